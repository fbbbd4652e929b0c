/*
 * Shows a user's pass card: an ID, a nickname, an avatar and a QR code that links to a referral
 * URL. The ID, name and image URL can come from the fragment arguments, and the ID otherwise
 * defaults to the application's channel value. onResume registers on the social event bus,
 * requests the profile when the name or image is missing, and fetches the referral code over HTTP.
 * The profile answer arrives in onEvent, which stores the name and image and reruns refreshUser.
 * The referral response is turned into a QR bitmap by generalBitmap and encodeAsBitmap. resizeView
 * sizes the card panels from the screen height once, when the view is created.
 */
package com.gallerex.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.network.http.HttpCallback;
import com.network.http.HttpClient2;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.SocialService;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class Fragment_Me_FDTPass extends BaseFragment
{
    /**
     * Argument bundle keys that onCreate reads.
     */
    public static final String USER_ID_KEY = "UserIDKey";
    public static final String USER_NAME_KEY = "UserNameKey";
    public static final String USER_IMAGE_KEY = "UserImageKey";

    /**
     * The field initializer runs at construction, so the channel value is the ID even when no
     * arguments are set.
     */
    private String m_strUserID = BaseApplication.getInstance().getChannel();
    private String m_strUserName = "";
    private String m_strUserImage = "";
    private TextView m_tvID;
    private TextView m_tvName;
    private ImageView m_imgPhoto;
    private ImageView m_imgCode;
    private View m_panelTop;
    private View m_panelBottom;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            // Bundle.getString with a default returns the default when the key is absent or maps
            // to null, so these three fields are never null after this step.
            m_strUserID = getArguments().getString(USER_ID_KEY, BaseApplication.getInstance().getChannel());
            m_strUserName = getArguments().getString(USER_NAME_KEY, "");
            m_strUserImage = getArguments().getString(USER_IMAGE_KEY, "");
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        super.onCreateView(inflater, container, savedInstanceState);

        View fragmentView = inflater.inflate(AppResources.Layout.me_fdt_pass, container, false);

        m_tvID = (TextView) fragmentView.findViewById(AppResources.Id.me_fdt_pass_txt_userid);
        m_tvName = (TextView) fragmentView.findViewById(AppResources.Id.me_fdt_pass_txt_nickname);
        m_imgPhoto = (ImageView) fragmentView.findViewById(AppResources.Id.me_fdt_pass_img_user);
        m_imgCode = (ImageView) fragmentView.findViewById(AppResources.Id.me_fdt_pass_img_code);
        m_panelTop = fragmentView.findViewById(AppResources.Id.me_fdt_pass_panel_top);
        m_panelBottom = fragmentView.findViewById(AppResources.Id.me_fdt_pass_panel_bottom);

        try
        {
            // decodeResource can throw OutOfMemoryError, which is an Error and not an Exception,
            // hence the separate catch. On either failure the image view keeps its layout default.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), AppResources.drawable.bg_bull_pass);
            ImageView imageView = (ImageView) fragmentView.findViewById(AppResources.Id.me_fdt_pass_img_bull);
            imageView.setImageBitmap(bitmap);
        } catch (OutOfMemoryError e)
        {
            e.printStackTrace();
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // resizeView needs the panel and code views bound above. refreshUser fills the ID, name
        // and avatar from whatever onCreate collected.
        resizeView();

        refreshUser();

        return fragmentView;
    }

    @Override
    public void onPause( )
    {
        super.onPause();
        // Unregistering pairs with the register call in onResume, so onEvent is not delivered
        // while the fragment is paused.
        ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus().unregister(this);
    }

    @Override
    public void onResume( )
    {
        super.onResume();
        // Registering before the profile request ensures the SocialUserEvent it produces can reach
        // onEvent.
        ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus().register(this);

        // The profile is requested only when the name or image is null or empty. reload runs on
        // every resume, regenerating the QR code each time.
        if((m_strUserName == null) || (m_strUserImage == null) || (m_strUserName.equals("")) || (m_strUserImage.equals("")))
        {
            ForexApplication.getInstance2().getSocialManager().getSocialSettings().loadUserProfileById(m_strUserID);
        }
        reload();
    }

    @Override
    public View getTitleBar( )
    {
        FrameLayout panelTitle = new FrameLayout(getActivity());
        panelTitle.setBackgroundColor(Color.BLACK);
        panelTitle.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        View titlebar = LayoutInflater.from(getActivity()).inflate(AppResources.Layout.title_bar, panelTitle);
        TextView textView1 = (TextView) titlebar.findViewById(AppResources.Id.textView1);
        textView1.setText(AppResources.StringIds.me_profile_fdt_pass);
        Button button1 = (Button) titlebar.findViewById(AppResources.Id.button1);
        button1.setVisibility(View.INVISIBLE);
        Button button2 = (Button) titlebar.findViewById(AppResources.Id.button2);
        button2.setVisibility(View.INVISIBLE);
        ImageView ivQuestion = (ImageView) titlebar.findViewById(AppResources.Id.buttonRight1);
        // The right icon becomes a question mark that opens a web view, with the learn-more URL
        // and title passed through a bundle to openViewAt.
        ivQuestion.setImageResource(AppResources.drawable.icon_nav_question_default);
        ivQuestion.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                Bundle bundle = new Bundle();
                bundle.putString("WebViewUrlTag", BaseApplication.getInstance().getResources().getString(AppResources.StringIds.me_profile_fdt_pass_learn_more_url));
                bundle.putString("WebViewTitleTag", BaseApplication.getInstance().getResources().getString(AppResources.StringIds.me_profile_fdt_pass));
                BaseApplication.getInstance().getServiceManager().openViewAt(86011, bundle, false);
            }
        });

        return panelTitle;
    }

    private void resizeView( )
    {
        // Each panel gets half the screen height left after the status bar, the title bar and two
        // image paddings. For example, at density 3 with a 1920 px screen and a 60 px status bar:
        // 1920 − 150 − 60 − 180 = 1530, halved to 765; the width is 765 × 578 / 488 ≈ 906, and the
        // code square is 765 × 296 / 488 ≈ 464.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        int statusBarHeight = 0;

        // If the system dimension is not found, the identifier is 0 and the status bar height
        // stays 0.
        int resourceId = BaseApplication.getInstance().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
            statusBarHeight = BaseApplication.getInstance().getResources().getDimensionPixelSize(resourceId);

        int titleBarHeight = (int) AppUtils.dpToPx(50);
        int imgPadding = (int) AppUtils.dpToPx(30);
        int height = screenHeight - titleBarHeight - statusBarHeight - imgPadding * 2;
        height = height / 2;
        float width = height * 578.0F / 488.0F;
        float imgWidth = height * 296.0F / 488.0F;

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) width, height);

        m_panelTop.setLayoutParams(lp);
        m_panelTop.invalidate();

        // Each panel gets its own LayoutParams instance with the same size.
        lp = new LinearLayout.LayoutParams((int) width, height);
        m_panelBottom.setLayoutParams(lp);
        m_panelBottom.invalidate();

        // The QR image is a square of imgWidth on each side, centred in its parent.
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams((int) imgWidth, (int) imgWidth);
        relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        m_imgCode.setLayoutParams(relativeLayoutParams);
        m_imgCode.invalidate();
    }

    private void reload( )
    {
        HttpClient2 client = new HttpClient2();
        HashMap<String, String> params = CommonParams.createParams();

        // Posts to the social API's referral-code endpoint with the common request parameters.
        client.request(BaseActivity.getSocialApi() + "getReferralCode", params, new HttpCallback()
        {
            @Override
            public void onSuccess( String result )
            {
                // The response can arrive after the fragment has detached or its view has been
                // destroyed. Returning early avoids getString and m_imgCode being used then.
                if (getActivity() == null || getView() == null)
                {
                    return;
                }
                // meta is filled by the callback base class from the response
                String input = "" + meta.get("referralCode");
                // Builds the resource base URL plus "/friend?referralcode=" plus the code. A
                // missing code concatenates as the text "null".
                String domain = getString(AppResources.StringIds.me_profile_fdt_pass_url);
                domain += "/friend?referralcode=" + input;

                // generalBitmap returns null on failure, and setImageBitmap(null) then clears the
                // code image.
                Bitmap bitmap = generalBitmap(domain);
                m_imgCode.setImageBitmap(bitmap);
            }

            @Override
            public void onError( String url, String code, String message )
            {
                // Errors are only logged, so the previous QR image, if any, stays in place.
                Log.e("test1", "result=" + url);
            }

            @Override
            public void onStart( )
            {

            }
        });
    }

    private void refreshUser( )
    {
        // Called from onCreateView and again from onEvent once the profile arrives, so it must
        // tolerate an empty name and image URL.
        m_tvID.setText(m_strUserID);
        m_tvName.setText(m_strUserName);
        int size = (int) AppUtils.dpToPx(60);
        ImageLoader.ImageListener listen = new ImageLoader.ImageListener()
        {
            @Override
            public void onResponse( ImageLoader.ImageContainer response, boolean isImmediate )
            {
                // Volley's ImageLoader may call onResponse immediately with a null bitmap while
                // the request is still loading, which briefly clears the avatar.
                Bitmap bitmap = response.getBitmap();
                m_imgPhoto.setImageBitmap(bitmap);
            }

            @Override
            public void onErrorResponse( VolleyError error )
            {
                // On any load error the bundled small avatar is shown instead.
                m_imgPhoto.setImageResource(AppResources.drawable.avatar_small);
            }
        };
        ImageRequest imageRequest = new ImageRequest(m_strUserImage, listen);

        // Both load calls report to the same listener, the first with a 60 dp size and cached
        // mode.
        imageRequest.load(m_strUserImage, size, ImageRequest.CacheMode.CACHED);
        imageRequest.load(m_strUserImage);
    }

    private Bitmap generalBitmap( String data )
    {
        Bitmap bitmap = null;
        FileOutputStream out = null;

        // A 140 dp square is requested from the encoder, which determines the final bitmap size.
        int imgWidth = (int) AppUtils.dpToPx(140);
        int imgHeight = (int) AppUtils.dpToPx(140);
        try
        {
            // Any exception, including WriterException, is printed and null is returned.
            bitmap = encodeAsBitmap(data, BarcodeFormat.QR_CODE, imgWidth, imgHeight);
            return bitmap;
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (out != null)
            {
                try
                {
                    out.close();
                } catch (Exception e)
                {
                }
            }
        }
        return bitmap;
    }

    private Bitmap encodeAsBitmap( String str, BarcodeFormat format, int width, int height ) throws WriterException
    {
        // Hints stay null when every character is at or below 0xFF, leaving ZXing to use its
        // default character set; otherwise UTF-8 is requested.
        Map<EncodeHintType, Object> hints = null;
        String encoding = guessAppropriateEncoding(str);

        if (encoding != null)
        {
            hints = new HashMap<EncodeHintType, Object>(2);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }

        BitMatrix result = new MultiFormatWriter().encode(str, format, width, height, hints);
        int imgWidth = result.getWidth();
        int imgHeight = result.getHeight();
        // The pixel array is row-major, so the pixel (x, y) sits at y × width + x.
        int[] pixels = new int[imgWidth * imgHeight];

        for (int y = 0; y < imgHeight; y++)
        {
            int offset = y * imgWidth;
            for (int x = 0; x < imgWidth; x++)
            {
                // Set modules are opaque black. Unset modules are 0x00FFFFFF, whose alpha is zero,
                // so they are transparent and the card background shows through.
                pixels[offset + x] = result.get(x, y) ? 0xFF000000 : 0x00FFFFFF;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, imgWidth, 0, 0, imgWidth, imgHeight);

        return bitmap;
    }

    /**
     * Returns "UTF-8" at the first character above 0xFF. For example, "abc" gives null, and so
     * does an empty string.
     */
    private static String guessAppropriateEncoding( CharSequence contents )
    {
        for (int i = 0; i < contents.length(); i++)
        {
            if (contents.charAt(i) > 0xFF)
            {
                return "UTF-8";
            }
        }
        return null;
    }

    /**
     * Delivered by the social event bus while the fragment is registered. It is ignored once the
     * fragment is detached or its view is gone, and only a SUCCESS status updates the name and
     * image before refreshUser redraws them.
     */
    public void onEvent( SocialService.SocialUserEvent event )
    {
        if(this.getActivity() == null || this.getView() == null)
        {
            return;
        }
        if (event.status == CommonParams.ResultStatus.SUCCESS)
        {
            m_strUserName = event.user.username;
            m_strUserImage = event.user.servingUrl;
            refreshUser();
        }
    }

    @Override
    public void loginOK( )
    {
    }
}
