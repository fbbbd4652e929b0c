/*
 * Provides the three share actions of the referral screen. customShare starts the text intent
 * returned by getShareIntent. customShare2 sends an image intent to a fixed component, with a
 * formatted referral message and the launcher icon copied to external storage. customShare3 loads
 * a ShareManager by reflection. customShare2 and customShare3 build the same referral link, the
 * me_profile_fdt_pass_url string plus /friend?referralcode= plus the code shown in m_tvCode. When
 * the target cannot be found, customShare and customShare2 call showAlert with the target name,
 * while customShare3 does nothing.
 */
package com.gallerex.fragments;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.gallerex.app.BaseApplication;
import com.gallerex.forex.R;
import com.gallerex.common.AppUtils;
import com.gallerex.common.log.Logger;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.thridparty.share.ShareManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The Class Stock_Fragment_ReferralCode.
 */
public class Stock_Fragment_ReferralCode extends Fragment_ReferralCode {
    /**
     * No extra view setup for this variant.
     */
    @Override
    protected void customView(View view) {
    }

    /**
     * The icon is written only when the file is missing, so an existing file is reused as is.
     */
    private void checkIcon(File iconFile) {
        if (!iconFile.exists())
            saveIcon(iconFile);
    }

    private void saveIcon(File iconFile) {
        try {
            // Copies the launcher resource in 1024-byte chunks until read returns zero or less,
            // and an IOException is printed but not rethrown.
            InputStream inputStream = getResources().openRawResource(R.drawable.ic_launcher);
            OutputStream outputStream = new FileOutputStream(iconFile);
            byte[] buff = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buff)) > 0)
                outputStream.write(buff, 0, len);
            outputStream.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.gallerex.fragments.Fragment_ReferralCode#customShare()
     */
    @Override
    protected void customShare() {
        // getShareIntent returns null when no matching target exists, and in that case an alert is
        // shown instead of starting an activity.
        Intent intent = getShareIntent("qq", "text/plain");
        if (intent != null)
            startActivity(intent);
        else {
            showAlert("QQ");
            Logger.debug("jdoe", "qq not found");
        }
    }

    /*
     * (non-Javadoc)
     * @see com.gallerex.fragments.Fragment_ReferralCode#customShare2()
     */
    @Override
    protected void customShare2() {
        Intent shareMeifiguo = new Intent();
        shareMeifiguo.setType("image/*");
        // The target package and activity are fixed, so if they are absent startActivity throws
        // ActivityNotFoundException, which is caught below to show an alert.
        ComponentName name = new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        shareMeifiguo.setComponent(name);
        shareMeifiguo.setAction(Intent.ACTION_SEND);

        final String url = BaseApplication.getInstance().getString(R.string.me_profile_fdt_pass_url)
                + "/friend?referralcode=" + m_tvCode.getText().toString();
        // The Referral_Msg template gets the code and the URL as its two format arguments, and
        // literal backslash-n sequences in the stored template become real line breaks.
        shareMeifiguo.putExtra(
                "Kdescription",
                String.format(PreferenceCache.getInstance().getMemoryString("Referral_Msg", ""),
                        (m_tvCode.getText().toString()), url).replace("\\n", "\n"));

        // The TempPhoto folder under the external Download directory is created on first use, and
        // the result of mkdirs is not checked.
        String tempDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Download/TempPhoto";
        File file = new File(tempDir);
        if (!file.exists())
            file.mkdirs();

        File iconFile = new File(file, "icon.png");
        checkIcon(iconFile);
        // The icon is attached as a file URI in EXTRA_STREAM.
        Uri u = Uri.fromFile(iconFile);
        shareMeifiguo.putExtra(Intent.EXTRA_STREAM, u);

        try {
            startActivity(shareMeifiguo);
        } catch (ActivityNotFoundException ex) {
            showAlert("Wechat");
        }
    }

    /*
     * (non-Javadoc)
     * @see com.gallerex.fragments.Fragment_ReferralCode#customShare3()
     */
    @Override
    protected void customShare3() {
        ShareManager shareManager = null;
        try {
            // Any exception, a null result or an object that is not a ShareManager leaves
            // shareManager null, and the method then shares nothing.
            Object instance = AppUtils.newInstanceOf("com.gallerex.thridparty.share",
                    "QQShareManager");
            if (instance != null && instance instanceof ShareManager)
                shareManager = (ShareManager) instance;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (shareManager != null) {
            final String url = BaseApplication.getInstance()
                    .getString(R.string.me_profile_fdt_pass_url)
                    + "/friend?referralcode=" + m_tvCode.getText().toString();
            // The title comes from Referral_Title, falling back to app_name; the message formats
            // Referral_Msg_QZone with only the code; the URL is passed as its own argument.
            shareManager.share(
                    PreferenceCache.getInstance().getMemoryString("Referral_Title",
                            BaseApplication.getInstance().getResources().getString(R.string.app_name)),
                    String.format(PreferenceCache.getInstance().getMemoryString("Referral_Msg_QZone", ""),
                            (m_tvCode.getText().toString())
                            ),
                    url);
        }
    }
}
