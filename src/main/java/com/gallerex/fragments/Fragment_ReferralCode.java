/*
 * Shows the user's referral code, lets them enter the code of whoever referred them, and shares
 * their own code through messaging apps. On each resume, reload fetches the user's code and
 * referral status from the social API, and the reply decides whether the input and confirm button
 * stay usable; sendCode posts an entered code and applies the same lock-or-enable rule. Each share
 * button builds an ACTION_SEND text intent and pins it to the first installed activity whose
 * package or class name contains a keyword, or shows a not-installed dialog when nothing matches.
 * The share text is built from whatever m_tvCode currently shows.
 */
package com.gallerex.fragments;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.network.http.HttpCallback;
import com.network.http.HttpClient2;
import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppConfig;
import com.gallerex.common.log.Logger;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.control.TextView.FDTFontText;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class Fragment_ReferralCode extends BaseFragment {
    /**
     * Argument key for a code to prefill into the input; onResume reads it once and then clears
     * it.
     */
    public static final String REFERRAL_CODE = "referralcode";

    /**
     * Holds the user's own code from the server; getShareIntent reads its text to build both the
     * share message and the link.
     */
    protected TextView m_tvCode;
    private View m_vFacebook, m_vWeChat, m_vEmail, m_vLine, m_vWhatsapp;
    private EditText m_edtCode;
    private FDTFontText m_btnConfirm;
    private ProgressBar m_progressBar;


    /**
     * One listener serves every button and dispatches by comparing the clicked view with the
     * stored fields, so a view wired to it but not matched here does nothing.
     */
    private View.OnClickListener m_listener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v==m_vFacebook){
                customShare();
            }else if (v==m_vWeChat){
                // The same button targets WeChat when the app language is Chinese and the Twitter
                // composer otherwise; the keyword is matched against package and activity names.
                if(AppConfig.getLanguage().isChinese()){
                    Intent i = getShareIntent("tencent.mm", "text/plain");
                    if (i != null) {
                        startActivity(i);
                    }else{
                        showAlert("Wechat");
                        Logger.debug("rtaylor","wechat not found");
                    }

                }else{
                     Intent i = getShareIntent("twitter.android.composer", "text/plain");
                     if (i != null) {
                        startActivity(i);
                    }else{
                         showAlert("Twitter");
                         Logger.debug("Fragment_ReferralCode","Twitter not found");
                    }

                }
            }else if (v==m_vLine){
                customShare2();
            }else if (v==m_vWhatsapp){
                customShare3();
            }else if (v==m_vEmail){
                Intent i = getShareIntent("email", "text/plain");
                if (i != null) {
                    startActivity(i);
                } else {
                    showAlert("email");
                    Logger.debug("rtaylor", "email not found");
                }

            }else if (v==m_btnConfirm){
                if (checkCode()){
                    String referralcode = m_edtCode.getText().toString();
                    sendCode(referralcode);
                }
            }
        }
    };

    @Override
    public void loginOK() {

    }

    /**
     * Returns false only for the empty string; no trimming or format check happens here.
     */
    private boolean checkCode(){
        if (m_edtCode.getText().toString().equals("")){
            return false;
        }

        return true;
    }

    /**
     * Fetches the user's code and referral status; the button stays disabled while the request
     * runs and on error, and is enabled only when the server shows no referrer yet.
     */
    private void reload(){
        HttpClient2 client= new HttpClient2();
        HashMap<String, String> params= CommonParams.createParams();
        String url= BaseActivity.getSocialApi()+"getReferralCode";

        client.request(url, params, new HttpCallback() {
            @Override
            public void onError(String code, String body, String message) {
                setConfirmButtonBackground(false);
                m_progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onStart() {
                m_progressBar.setVisibility(View.VISIBLE);
                setConfirmButtonBackground(false);

            }

            @Override
            public void onSuccess(String body) {
                // meta is read from the callback after the reply arrives; concatenating with an
                // empty string turns a missing key into the text "null" instead of throwing.
                m_tvCode.setText(""+meta.get("referralCode"));
                String referredBy= ""+meta.get("referredBy");
                // Both "" and "null" mean no referrer: an absent key gives ""+null, which is
                // "null", so that case must be tested too. A referred user gets a disabled button
                // with the referred label and a hidden input.
                if (!referredBy.equals("") && !referredBy.equals("null") ) {
                    //user already confirmed refer code
                    setConfirmButtonBackground(false);
                    m_btnConfirm.setText(AppResources.StringIds.me_referral_btn_referred);
                    m_edtCode.setVisibility(View.GONE);
                }else{
                    //user can input
                    setConfirmButtonBackground(true);
                }

                m_progressBar.setVisibility(View.INVISIBLE);

            }
        });

    }

    /**
     * Posts the entered code; on success the reply's referredBy decides whether the screen locks,
     * and on error the button is re-enabled so the user can try again.
     */
    private void sendCode(String referralCode){
        HttpClient2 client= new HttpClient2();
        HashMap<String, String> params= CommonParams.createParams();

        params.put("referralCode", referralCode);
        String url= BaseActivity.getSocialApi()+"setReferralCode";

        client.request(url, params, new HttpCallback() {
            @Override
            public void onError(String code, String body, String message) {
                // When the error reply carries an error_code, the shown text is looked up from
                // common data by that code, with the server message passed as the fallback.
                if(meta!=null){
                    Object obj = meta.get("error_code");
                    if(obj!=null){
                        String error_code = obj.toString();
                        message = ForexApplication.getInstance2().getDataManager().getCommonData().getErrorMessage(error_code, message);
                    }
                }
                String title= BaseApplication.getInstance().getResources().getString(AppResources.StringIds.sys_error);
                BaseApplication.getInstance().getSession().showOkDialog(title, message, 3);

                m_progressBar.setVisibility(View.INVISIBLE);
                setConfirmButtonBackground(true);
            }

            @Override
            public void onStart() {
                setConfirmButtonBackground(false);
                m_progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            public void onSuccess(String body) {
                String referredBy= ""+meta.get("referredBy");
                // Same referrer test as reload; on a confirmed referral the referrer value is
                // formatted into the success dialog text, otherwise the button is simply
                // re-enabled.
                if (!referredBy.equals("") && !referredBy.equals("null") ) {
                    setConfirmButtonBackground(false);
                    m_btnConfirm.setText(AppResources.StringIds.me_referral_btn_referred);
                    m_edtCode.setVisibility(View.GONE);
                    String title= BaseApplication.getInstance().getResources().getString(AppResources.StringIds.referral_code_success);
                    String message= String.format(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.referral_code_confirmed), referredBy);
                    BaseApplication.getInstance().getSession().showDialog(title, message, Gravity.LEFT, null, null);
                }else{
                    setConfirmButtonBackground(true);
                }

                m_progressBar.setVisibility(View.INVISIBLE);

            }
        });
    }

    /**
     * Swaps between the selector background and flat grey and toggles clickability in the same
     * call; the null check skips all of it when a callback fires before onCreateView has bound the
     * button.
     */
    private void setConfirmButtonBackground(boolean isEnable){
        if (m_btnConfirm!=null){
            Resources resources= BaseApplication.getInstance().getResources();
            if (isEnable){
                m_btnConfirm.setBackground(resources.getDrawable(AppResources.drawable.sys_selecor_btn_rectangle));
            }else{
                m_btnConfirm.setBackgroundColor(resources.getColor(AppResources.ColorRes.sys_grey));
            }

            m_btnConfirm.setEnabled(isEnable);
        }
    }

    /**
     * Handles the m_vFacebook button by targeting apps whose package or activity name contains
     * "messenger".
     */
    protected void customShare(){
        Intent i = getShareIntent("messenger", "text/plain");
        if (i != null) {
            startActivity(i);
        }else{
            showAlert("Messenger");
            Logger.debug("rtaylor","facebook not found");
        }
    }

    //line
    protected void customShare2(){
        Intent i = getShareIntent("line", "text/plain");
        if (i != null) {
            startActivity(i);
        }else{
            showAlert("Line");
            Logger.debug("rtaylor","line not found");
        }
    }

    //whatsapp
    protected void customShare3(){
        Intent i = getShareIntent("whatsapp", "text/plain");
        if (i != null) {
            startActivity(i);
        }else{
            showAlert("Whatsapp");
            Logger.debug("rtaylor","whatsapp not found");
        }
    }

    /**
     * Starts a plain ACTION_SEND intent of the given MIME type and lets the private overload pick
     * the target app; returns null when no matching app is installed.
     */
    protected Intent getShareIntent( String type, String mimeType){
        Intent share= new Intent(Intent.ACTION_SEND);
        share.setType(mimeType);

        return getShareIntent(share,type);
    }

    /**
     * Shows an error dialog whose text is formatted with the given app label; every share path
     * uses it when no target is found.
     */
    protected void showAlert(String referByApp){
        String title= BaseApplication.getInstance().getResources().getString(AppResources.StringIds.sys_error);
        String message= String.format(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.referral_code_not_install),referByApp);
        BaseApplication.getInstance().getSession().showDialog(title, message, Gravity.LEFT, null, null);
    }
    /**
     * Binds the Line and WhatsApp buttons to the shared listener, the same binding onCreateView
     * performs itself.
     */
    protected void customView(View v){
        m_vLine = v.findViewById(AppResources.Id.me_referral_code_v_line);
        m_vWhatsapp= v.findViewById(AppResources.Id.me_referral_code_v_whatsapp);
        m_vLine.setOnClickListener(m_listener);
        m_vWhatsapp.setOnClickListener(m_listener);
    }

    /**
     * Queries every activity able to receive the intent, then takes the first whose lowercased
     * package or class name contains type. For example, type "line" matches a package named
     * com.example.line.app, and also any name that merely contains those letters, such as one
     * containing "online".
     */
    private Intent getShareIntent(Intent share, String type){
        boolean found= false;
        String mes,sub,share_url;
        //finding apps that can handle share intent
        List<ResolveInfo> resInfo= BaseApplication.getInstance().getPackageManager().queryIntentActivities(share, 0);
        Logger.debug("rtaylor","resInfo="+resInfo);
        if (!resInfo.isEmpty()){
            for (ResolveInfo info: resInfo){
                if(info.activityInfo.packageName.toLowerCase().contains(type)
                        ||info.activityInfo.name.toLowerCase().contains(type)){

                    // The subject comes from the cached Referral_Title value, falling back to the
                    // app name.
                    sub= PreferenceCache.getInstance().getMemoryString("Referral_Title", BaseApplication.getInstance().getResources().getString(AppResources.StringIds.app_name));
                    // The link appends the code as a query parameter, so code AB12 gives the pass
                    // URL followed by /friends?referralcode=AB12.
                    share_url = BaseApplication.getInstance().getString(AppResources.StringIds.me_profile_fdt_pass_url)+"/friends?referralcode="+m_tvCode.getText().toString();
                    // Referral_Msg is a format string taking the code first and the link second;
                    // its literal backslash-n pairs become real line breaks, and the empty default
                    // yields an empty message.
                    mes=  String.format(PreferenceCache.getInstance().getMemoryString("Referral_Msg", ""), m_tvCode.getText().toString(), share_url).replace("\\n", "\n");
                    share.putExtra(Intent.EXTRA_SUBJECT,sub);
                    share.putExtra(Intent.EXTRA_TEXT,mes);
                    share.putExtra(Intent.EXTRA_TITLE,sub);
                    // Pinning the package sends the intent straight to the matched app instead of
                    // showing a chooser.
                    share.setPackage(info.activityInfo.packageName);
                    found = true;
                    break;
                }
            }
            // Extras are added only on a match, and an unmatched intent is discarded by returning
            // null.
            if (!found)
                return null;

            return share;
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the layout and binds every view before wiring listeners; m_tvCode must be bound
        // here because the share handlers read it.
        View v= inflater.inflate(AppResources.Layout.me_referral_code, container, false);

        m_tvCode= (TextView) v.findViewById(AppResources.Id.me_referral_code_tv_code);
        m_vFacebook= v.findViewById(AppResources.Id.me_referral_code_v_facebook);
        m_vWeChat= v.findViewById(AppResources.Id.me_referral_code_v_wechat);
        m_vEmail= v.findViewById(AppResources.Id.me_referral_code_v_email);
        m_edtCode= (EditText) v.findViewById(AppResources.Id.me_referral_code_edt_code);
        m_btnConfirm= (FDTFontText) v.findViewById(AppResources.Id.me_referral_code_btn_confirm);
        m_progressBar= (ProgressBar) v.findViewById(AppResources.Id.me_referral_code_progressBar);

        m_vLine = v.findViewById(AppResources.Id.me_referral_code_v_line);
        m_vWhatsapp= v.findViewById(AppResources.Id.me_referral_code_v_whatsapp);
        m_vLine.setOnClickListener(m_listener);
        m_vWhatsapp.setOnClickListener(m_listener);

        m_vFacebook.setOnClickListener(m_listener);
        m_vWeChat.setOnClickListener(m_listener);
        m_vEmail.setOnClickListener(m_listener);
        m_btnConfirm.setOnClickListener(m_listener);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload runs on every resume, so returning to the screen refreshes the code and referral
        // state; the request is asynchronous, so the prefill below happens before its reply.
        reload();
        Bundle b= getArguments();
        if (b!=null){
            String referralCode=b.getString(REFERRAL_CODE);
            if (referralCode!=null){
                // Clearing the argument after use lets later resumes keep what the user typed
                // instead of reapplying the prefilled code.
                b.putString(REFERRAL_CODE, null);
                m_edtCode.setText(referralCode);
            }
        }
    }

    @Override
    public View getTitleBar(){
        // Builds a black title bar from the shared title layout, showing the referral title text.
        FrameLayout titleView= new FrameLayout(getActivity());
        titleView.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
        titleView.setLayoutParams(params);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View barView= inflater.inflate(AppResources.Layout.title_bar, titleView);
        FDTTextView tv= (FDTTextView) barView.findViewById(AppResources.Id.textView1);
        tv.setText(AppResources.StringIds.me_profile_referral_code_title);
        Button btn1= (Button) barView.findViewById(AppResources.Id.button1);
        // INVISIBLE hides both side buttons but keeps their space, so the title text keeps its
        // position.
        btn1.setVisibility(View.INVISIBLE);
        Button btn2= (Button) barView.findViewById(AppResources.Id.button2);
        btn2.setVisibility(View.INVISIBLE);
        return titleView;
    }

}
