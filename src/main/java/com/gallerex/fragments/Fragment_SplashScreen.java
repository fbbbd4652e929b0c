/*
 * Shows a full-width splash image passed in the arguments, with a Skip button that counts down
 * five seconds and then opens view 99995 and selects its tab. Tapping the image follows the link
 * from the arguments, either as an http intent or through the DeepLink memory string and
 * checkDeepLink. If the image cannot be shown, onResume skips the countdown and moves on at once.
 * clear cancels the timer and drops the link and the Skip view. It runs on the skip, finish and
 * link paths and in onDestroyView.
 */
package com.gallerex.fragments;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.control.TextView.FDTFontText;
import com.gallerex.forex.AppResources;

public class Fragment_SplashScreen extends BaseFragment {

    public static final String SPLASH_SCREEN_BITMAP = "SplashScreenBitmap";
    public static final String SPLASH_SCREEN_DEEP_LINK = "SplashScreenDeepLink";
    FDTFontText m_TvSkip;
    String m_strLink;
    private CountDownTimer m_countDownTimer;
    /**
     * Set by any exception while showing the bitmap, including a missing one. It makes onResume
     * move on at once instead of counting down.
     */
    private boolean m_OOM = false;

    /**
     * onTick checks m_TvSkip for null, so a tick that arrives after clear changes nothing.
     */
    public void clear(){
      if (m_countDownTimer != null) {
        m_countDownTimer.cancel();
        m_countDownTimer = null;
      }
        m_strLink = null;
        m_TvSkip = null;
    }

    @Override
    public View getTitleBar() { return null; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Bitmap b = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            b = bundle.getParcelable(SPLASH_SCREEN_BITMAP);
            // The bitmap and link are read once and their argument entries overwritten. A later
            // onCreateView with the same arguments finds neither, and the missing bitmap then sets
            // m_OOM.
            bundle.putParcelable(SPLASH_SCREEN_BITMAP, null);
            m_strLink = bundle.getString(SPLASH_SCREEN_DEEP_LINK);
            bundle.putString(SPLASH_SCREEN_DEEP_LINK, "");
        }

        View rootView = inflater.inflate(AppResources.Layout.splash_screen, container, false);

        // Three rounded rectangles, each with radius 16 at every corner and a 2 px stroke. gd1
        // differs from the other two only by the 0xBF alpha on its stroke and fill. The text
        // colours below follow the same pattern, with one 0xBF entry.
        GradientDrawable gd1 = new GradientDrawable();
        gd1.setCornerRadii(new float[] { 16, 16, 16, 16, 16, 16, 16, 16, });
        gd1.setStroke(2, 0xBF555555, 0, 0);
        gd1.setColor(0xBFFFFFFF);

        GradientDrawable gd2 = new GradientDrawable();
        gd2.setCornerRadii(new float[] { 16, 16, 16, 16, 16, 16, 16, 16, });
        gd2.setStroke(2, 0xFF555555, 0, 0);
        gd2.setColor(0xFFFFFFFF);

        GradientDrawable gd3 = new GradientDrawable();
        gd3.setCornerRadii(new float[] { 16, 16, 16, 16, 16, 16, 16, 16, });
        gd3.setStroke(2, 0xFF555555, 0, 0);
        gd3.setColor(0xFFFFFFFF);

        StateListDrawable background = AppUtils.buildButtonBackground(gd1, gd2, gd3);

        ColorStateList textColor = AppUtils.createColorStateList(0xBF333333, 0xFF333333, 0xFF333333, 0xFF333333);

        m_TvSkip = (FDTFontText) rootView.findViewById(AppResources.Id.splash_screen_tv_skip);
        m_TvSkip.setBackgroundDrawable(background);
        m_TvSkip.setTextColor(textColor);
        m_TvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseApplication.getInstance().getServiceManager().openViewAt(99995, null, false);
                BaseApplication.getInstance().getServiceManager().selectTabByViewId(99995);
                clear();
            }
        });

        ImageView img = (ImageView) rootView.findViewById(AppResources.Id.splash_screen_img_main);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A link containing http is opened with an ACTION_VIEW intent. Any other link
                    // is stored as DeepLink, and clear runs only if checkDeepLink returns true. A
                    // null link makes this block throw, and the catch only prints the stack trace.
                    Uri uri = Uri.parse(m_strLink);
                    if(m_strLink.contains("http")) {
                        clear();
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }else{
                        PreferenceCache.getInstance().putMemoryString("DeepLink", m_strLink);
                        if(checkDeepLink()){
                            clear();
                        }
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
        try{
            img.setImageBitmap(b);
            int width = BaseApplication.getScreenWidth();
            // Scales the image to the screen width while keeping its aspect ratio; a 1080-wide
            // screen and a 540-wide bitmap give a ratio of 2.0 on both axes. A null bitmap throws
            // here and lands in the catch.
            float ratio = width * 1f / b.getWidth();
            Matrix m = new Matrix();
            m.setScale(ratio, ratio);
            img.setImageMatrix(m);
        } catch(Exception e) {
            m_OOM = true;
        }

        return rootView;
    }

    @Override
    public void loginOK() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // With no usable image, the fragment moves straight on at each resume.
        if(m_OOM) {
            BaseApplication.getInstance().getServiceManager().openViewAt(99995, null, false);
            BaseApplication.getInstance().getServiceManager().selectTabByViewId(99995);
        }else
            startCountdown();
    }

    @Override
    public void onDestroyView() {
        clear();
        super.onDestroyView();
    }

    private void startCountdown() {
        // Any old timer is cancelled first, so repeated resumes never run two countdowns.
        if (m_countDownTimer != null) {
            m_countDownTimer.cancel();
            m_countDownTimer = null;
        }

        // Runs 5000 ms in total, ticking every 500 ms.
        m_countDownTimer = new CountDownTimer(5000, 500) {

            @Override
            public void onFinish() {
                // After 5 seconds
                BaseApplication.getInstance().getServiceManager().openViewAt(99995, null, false);
                BaseApplication.getInstance().getServiceManager().selectTabByViewId(99995);
                clear();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                String strSkip = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.skip);
                // Integer division truncates, so 4700 ms left shows the skip string followed by 4.
                long timeLeft = millisUntilFinished / 1000;
                if (m_TvSkip != null) {
                    m_TvSkip.setText(strSkip + " " + timeLeft);
                }
            }
        }.start();
    }
}
