package com.gallerex.fragments;

import static com.gallerex.fragments.AccountScreens.waitForScreen;
import static com.gallerex.fragments.AccountScreens.waitUntil;

import android.view.View;
import android.widget.TextView;

import com.gallerex.forex.AppHarness;
import com.gallerex.forex.MainActivity;
import com.gallerex.forex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 34 (and 17's alerts), system chats: a filled order in the trade chat, a new follower in the social center. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // screens drawn as a device draws them
public class ImSystemChatTest {

    @Test
    public void aFillReachesTheTradeChatAndAFollowerTheSocialCenter() throws Exception {
        MainActivity app = ImScreens.startLoggedIn();
        String me = TimelineScreens.me();
        ImScreens.follow(ImScreens.BOB, me);
        // what the gateway stub posts when an order of the user fills
        ImScreens.call("/im/nim/system", "from", "im_trade", "to", me, "content", "Bought 1000 Euro at 1.0850", "attach",
                "{\"type\":\"3\",\"data\":{\"msgType\":2,\"KeyValue\":\"EURUSD.FX,1.0850,1000,BOUGHT,0\"}}");

        Fragment_IM home = ImScreens.imTab(app);
        TextView socialCount = (TextView) home.getView().findViewById(R.id.im_main_header_tv_social_count);
        waitUntil("the social center's unread count", () -> socialCount.getVisibility() == View.VISIBLE
                && "1".equals(socialCount.getText().toString()));
        TimelineScreens.waitForText(home, "started following you");
        TimelineScreens.waitForText(home, "Trade");
        // the trade chat's row shows the fill's own text
        TimelineScreens.waitForText(home, "Bought 1000 Euro at 1.0850");
        AppHarness.screenshot(app, "im_system_chats");

        ImScreens.tapItem(home, R.id.im_main_list_view, 1);
        TimelineScreens.waitForText(waitForScreen(Fragment_IM_Message.class), "EURUSD");

        app.onBackPressed();
        AccountScreens.settle(300);
        Fragment_IM back = waitForScreen(Fragment_IM.class);
        AppHarness.tap(back.getView().findViewById(R.id.im_main_header_panel_social));
        AccountScreens.settle(100);
        TimelineScreens.waitForText(waitForScreen(Fragment_IM_Social.class), "Bob Lin started following you");
    }
}
