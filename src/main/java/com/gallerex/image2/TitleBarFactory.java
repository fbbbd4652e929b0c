/*
 * Builds title bar views in code by inflating one of two layouts into a black FrameLayout and
 * wiring up their buttons. One path uses the normal layout with left and right text actions; the
 * other uses the search-capable layout, and the String-titled helpers go through it. Each call
 * returns the outer FrameLayout, and the inflated views sit inside it.
 */
package com.gallerex.image2;

import android.graphics.Color;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.forex.AppResources;

public class TitleBarFactory {

    /**
     * Create a basic title bar.
     * 
     * @param resId Resource id of the title.
     * @return title bar.
     */
    public static View createTitleBar(int resId) {
        // Both actions are hidden, and the 0 ids keep the layout's own button text.
        return createTitleBarWithActions(resId, false, false, 0, 0, null, null);
    }

    /**
     * Create a title bar with optional actions.
     * 
     * @param resId Resource id of the title.
     * @param leftVisible Boolean value to indicate if the left action is visible.
     * @param rightVisible Boolean value to indicate if the right action is visible.
     * @param leftResId The resource id of the left button.
     * @param rightRes The resource id of the right button.
     * @param leftOnClick OnClickListener for left button.
     * @param rightOnClick OnClickListener for right button.
     * @return title bar.
     */
    public static View createTitleBarWithActions(int resId, boolean leftVisible,
            boolean rightVisible, int leftResId, int rightRes,
            View.OnClickListener leftOnClick, View.OnClickListener rightOnClick) {
        FrameLayout result = new FrameLayout(BaseApplication
                .getInstance().getSession());
        result.setBackgroundColor(Color.BLACK);
        result.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        // Inflating with a root attaches the layout to result and returns result, so the lookups
        // below search the whole bar.
        View titleView = LayoutInflater.from(BaseApplication.getInstance().getSession())
                .inflate(AppResources.Layout.title_bar_normal, result);
        TextView titleView1 = ((TextView) titleView.findViewById(AppResources.Id.tv_title));
        titleView1.setVisibility(View.VISIBLE);
        titleView1.setText(resId);
        TextView tvLeft = (TextView) titleView.findViewById(AppResources.Id.tv_left);
        // A resource id of 0 leaves the layout's default text on the left button.
        if (leftResId != 0) {
            tvLeft.setText(leftResId);
        }
        // INVISIBLE rather than GONE keeps the button's space, so the title stays where the layout
        // puts it.
        tvLeft.setVisibility(leftVisible ? View.VISIBLE : View.INVISIBLE);
        if (leftOnClick != null) {
            tvLeft.setOnClickListener(leftOnClick);
        }
        TextView tvRight = (TextView) titleView.findViewById(AppResources.Id.tv_right);
        if (rightRes != 0) {
            tvRight.setText(rightRes);
        }
        tvRight.setVisibility(rightVisible ? View.VISIBLE : View.INVISIBLE);
        if (rightOnClick != null) {
            tvRight.setOnClickListener(rightOnClick);
        }
        return result;
    }

    /**
     * Passing -1 for the hint and for the right text hides the right button and sets no hint;
     * isSearchMode false shows the title and hides the search box.
     */
    public static View createTitleBar(String title) {
        return createSearchBar(false, false, -1, title, false, -1, null, null, null);
    }

    /**
     * The action's label comes from actionResId; a value of 0 or less hides the right button,
     * though the listener is still attached.
     */
    public static View createTitleBarWithAction(String title, int actionResId,
            View.OnClickListener clickListener) {
        return createSearchBar(false, false, -1, title, false, actionResId, clickListener, null,
                null);
    }

    /**
     * isSearchMode switches between showing the title and showing the search field. searchText and
     * nameRes are resource ids, and a value of 0 or less means there is none.
     */
    public static View createSearchBar(boolean isCompose, boolean isSearchMode, int searchText,
            String title, boolean showRight, int nameRes, View.OnClickListener send,
            TextWatcher tw, View.OnKeyListener key) {
        FrameLayout result = new FrameLayout(BaseApplication.getInstance().getSession());
        result.setBackgroundColor(Color.BLACK);
        result.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        View titleView2 = LayoutInflater.from(BaseApplication.getInstance().getSession())
                .inflate(AppResources.Layout.im_title_bar, result);
        ImageView back = (ImageView) titleView2.findViewById(AppResources.Id.iv_back);
        // isCompose picks the arrow icon; otherwise the search-back icon is used.
        back.setImageResource(isCompose ? AppResources.drawable.btn_arrow : AppResources.drawable.btn_search_back);
        // The back icon always navigates back through the service manager, whichever mode is used.
        titleView2.findViewById(AppResources.Id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.getInstance().getServiceManager().goBack();
            }
        });
        TextView titleView =
                ((TextView) titleView2.findViewById(AppResources.Id.tv_title));
        titleView.setText(title);
        titleView.setVisibility(isSearchMode ? View.GONE : View.VISIBLE);
        TextView rt = (TextView) titleView2.findViewById(AppResources.Id.tv_right);
        if (send != null) {
            rt.setOnClickListener(send);
        }
        // The right button is shown only when a label id is given; the click listener above is set
        // even when the button stays hidden.
        if (nameRes > 0) {
            rt.setText(nameRes);
            rt.setVisibility(View.VISIBLE);
        } else {
            rt.setVisibility(View.GONE);
        }

        EditText search = (EditText) titleView2.findViewById(AppResources.Id.et_search);
        if (tw != null) {
            search.addTextChangedListener(tw);
        }
        if (key != null) {
            search.setOnKeyListener(key);
        }
        search.setVisibility(isSearchMode ? View.VISIBLE : View.GONE);
        // The hint is applied only for a positive id, so -1 keeps the layout's hint.
        if (searchText > 0) {
            search.setHint(searchText);
        }
        // A separate right-hand icon is shown only when showRight is true; the String helpers pass
        // false, so it stays hidden.
        titleView2.findViewById(AppResources.Id.iv_right).setVisibility(showRight ? View.VISIBLE : View.GONE);
        return result;
    }

}
