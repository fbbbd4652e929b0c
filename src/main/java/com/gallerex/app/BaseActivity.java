/*
 * Base activity that gives every screen a shared layout, captures deep links from incoming
 * intents, and offers helpers for the keyboard, toasts and dialogs. onCreate records the deep link
 * and screen metrics, inflates the common layout and collapses the network-error panel.
 * onNewIntent captures deep links again for later intents. Dialogs come in three forms, all posted
 * to the UI thread: showAlert and showCustomDialog build an AlertDialog from DialogAction slots,
 * and showButtonDialog fills a styled Dialog with DialogButton rows. Only showAlert and
 * showCustomDialog honour dialogsEnabled. handlePushChannel in onResume acts only after
 * isPushChannel has been called.
 */
package com.gallerex.app;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallerex.common.AppConfig;
import com.gallerex.common.AppUtils;
import com.gallerex.common.handler.MainViewManager;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.core.manager.connect.BundleDownloader;
import com.gallerex.forex.AppResources;
import com.gallerex.popup.Popup_WebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Subclasses must supply initContent. The lifecycle overrides below add deep-link capture, badge
 * refresh and teardown around the CoreActivity callbacks.
 */
public abstract class BaseActivity extends CoreActivity {
    /**
     * Holds the latest dialog built by showAlert or showCustomDialog so that onDestroy can dismiss
     * it. Dialogs from showButtonDialog are never stored here.
     */
    protected AlertDialog                        alertDialog;
    protected BundleDownloader                   connectionManager;
    /**
     * When false, showAlert and showCustomDialog return without showing anything. showButtonDialog
     * and the helpers built on it ignore this flag.
     */
    protected boolean                            dialogsEnabled = true;

    // 网络错误提示框
    protected TextView                           errorMessage;
    /**
     * onCreate gives this panel zero height, so it starts collapsed until something resizes it.
     */
    protected View                               errorPanel;
    protected ImageView                          errorImage;
    protected BaseActivity       parentActivity;

    /**
     * Built on the first showToast call and reused afterwards, so later calls only swap its text
     * and icon.
     */
    private Toast 		toast;
    /**
     * Set only by isPushChannel. While false, handlePushChannel does nothing.
     */
    protected boolean channelChecked =false;
    

    /**
     * Does nothing for a null view. SHOW_IMPLICIT marks the request as implicit rather than
     * forced.
     */
    public void showKeyboard(final View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * A style of "0" inflates the white button layout and any other style inflates the blue one.
     * The DialogButton constructors default an empty style to "0". On click, the button's
     * beforeDismiss listener runs first and the dialog is dismissed afterwards, so the listener
     * runs while the dialog is still showing.
     */
    private Button createDialogButton(final Dialog dialog, final DialogButton button) {
        Button buttonView;
        if (button.style.equals("0")) {
            buttonView = (Button) getLayoutInflater().inflate(AppResources.Layout.dialog_white_button, null);
        } else {
            buttonView = (Button) getLayoutInflater().inflate(AppResources.Layout.dialog_blue_button, null);
        }
        buttonView.setText(button.text);
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button.onClicked();
                dialog.dismiss();
            }
        });
        buttonView.setVisibility(View.VISIBLE);
        return buttonView;
    }

    /**
     * Reads the cached SOCIAL_API value first. If that is empty, it derives the value from SOCIAL
     * by appending "/apis/" when that segment is missing, for example "base" becomes "base/apis/",
     * and caches the result so later calls take the first branch. A SOCIAL value that already
     * contains "/apis/" is returned unchanged and is not cached. Returns empty when both keys are
     * empty.
     */
    public static String getSocialApi() {
        String socialApi = PreferenceCache.getInstance().getMemoryString("SOCIAL_API", "");
        if (TextUtils.isEmpty(socialApi)) {
            socialApi = PreferenceCache.getInstance().getMemoryString("SOCIAL", "");
            if (!TextUtils.isEmpty(socialApi) && !socialApi.contains("/apis/")) {
                socialApi += "/apis/";
                PreferenceCache.getInstance().putMemoryString("SOCIAL_API", socialApi);
            }
        }
        return socialApi;
    }

    /**
     * Removes every "/apis/" occurrence and appends "/im/", so "base/apis/" becomes "base/im/".
     * When no social API is configured, the result is just "/im/".
     */
    public static String getImApiUrl() {
        return getSocialApi().replace("/apis/", "") + "/im/";
    }


    /**
     * Runs in onCreate before setContentView, so the width in pixels and the density are in
     * BaseApplication before any view is inflated.
     */
    private void initDisplayMetrics() {
        BaseApplication.setScreenMetrics(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().density);
    }

    /**
     * Runs on every onResume, but only after isPushChannel has set channelChecked. A
     * com.parse.Channel extra that is non-null and not "apptentive" opens view 99993 through the
     * service manager and selects tab 1. Because the intent persists, this repeats on each resume
     * until onNewIntent replaces it. Any exception is swallowed.
     */
    private void handlePushChannel(){
        if(channelChecked&& getIntent() !=null && getIntent().getExtras() !=null){
            try {
                String channel = getIntent().getExtras().getString("com.parse.Channel");
                if (channel != null && !channel.equals("apptentive")) {
                    BaseApplication.getInstance().getServiceManager().openViewAt(99993, null, false);
                    BaseApplication.getInstance().getServiceManager().selectTab(1);
                }
            }catch(Exception e){
                
            }
        }
    }

    public BundleDownloader getConnectionManager() {
        return connectionManager;
    }

    /**
     * Applies the same channel test as handlePushChannel but only reports the answer, without
     * navigating. Calling it also enables handlePushChannel for later resumes. A missing intent,
     * missing extras or a lookup exception all give false.
     */
    public boolean isPushChannel() {
        channelChecked =true;
        boolean b =false;
        if(getIntent() !=null && getIntent().getExtras() !=null){
            try {
                String channel = getIntent().getExtras().getString("com.parse.Channel");
                if (channel != null && !channel.equals("apptentive")) {
                    b = true;
                }
            }catch(Exception e){

            }
        }
        return b;
    }


    protected abstract void initContent();

    /**
     * Below Froyo it calls restartPackage directly. Otherwise a thread named "Process Killer"
     * calls killBackgroundProcesses for this package and prints any failure. It is called from
     * onDestroy after the dialog and preference cleanup.
     */
    private void killApp(final Context context) {
        // kill application and all its activities.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            am.restartPackage(getPackageName());
        } else {
            new Thread(new Runnable() {
                public void run() {

                    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    try {
                        am.killBackgroundProcesses(getPackageName());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            }, "Process Killer").start();
        }
    }

    /**
     * Reads two sources into the same "DeepLink" memory key: the intent's data string when a
     * scheme is present, then a "deeplink" string inside the JSON held in the com.parse.Data
     * extra. When both exist, the JSON value is written second and wins. Uri.parse results are
     * discarded. A missing "deeplink" key makes JSONObject.get throw, and that exception is caught
     * and logged like a malformed payload.
     */
    private void handleDeepLink(final Intent intent) {
        String action = intent.getDataString();
        if (action != null && intent.getScheme() != null) {
            try { Uri.parse(action);
                PreferenceCache.getInstance().putMemoryString("DeepLink", action);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String json = bundle.getString("com.parse.Data");
            if(json != null){
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    Object obj = jsonObj.get("deeplink");
                    if (obj != null && obj instanceof String) {
                        String deepLink = (String) obj;
                        Uri.parse(deepLink);
                        PreferenceCache.getInstance().putMemoryString("DeepLink", deepLink);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
    /**
     * "No" uses style "0" (white) with no listener, so it only dismisses. "Yes" uses style "1"
     * (blue) and finishes the session before the dialog closes. The message is centred.
     */
    private void showLeaveAppDialog() {
        ArrayList<DialogButton> buttons = new ArrayList<DialogButton>();
        buttons.add(new DialogButton(getString(ResourceUtil.getStringId(BaseApplication.getInstance(), "sys_no")), "0", null));
        DialogButton yesButton =new DialogButton(getString(ResourceUtil.getStringId(BaseApplication.getInstance(), "sys_yes")), "1", new DialogButton.BeforeDismissListener() {
            @Override
            public void beforeDismiss() {
            	BaseApplication.getInstance().getSession().finish();
            }
        });
        buttons.add(yesButton);
       
        
        showButtonDialog(getString(ResourceUtil.getStringId(BaseApplication.getInstance(), "sys_msg")), getString(ResourceUtil.getStringId(BaseApplication.getInstance(), "leave_app")), buttons, Gravity.CENTER);
    }

    /**
     * An id of 0, or a lookup that throws, leaves the title or message null, and showCustomDialog
     * then omits that part.
     */
    public void showDialogByResId(int titleId, int messageId, int gravity, DialogAction positive, DialogAction negative) {
        String title = null;
        String message = null;
        if (titleId != 0) {
            try {
                title = BaseApplication.getInstance().getResources().getString(titleId);
            } catch (Exception e) {
            }
        }
        if (messageId != 0) {
            try {
                message = BaseApplication.getInstance().getResources().getString(messageId);
            } catch (Exception e) {
            }
        }
        showDialog(title, message, gravity, positive, negative);
    }

    /**
     * Posts to the view's queue with a 100 ms delay. The view is made focusable in touch mode
     * before requestFocus so that focus can be taken, then the keyboard is requested with no
     * flags.
     */
    public void focusAndShowKeyboard(final EditText editText) {
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                InputMethodManager keyboard = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(editText, 0);
            }
        }, 100L);
    }

    /**
     * A null or empty link is ignored. Otherwise the URL travels under "WebViewUrlTag" in a bundle
     * to view 86011.
     */
    public void openWebView(String link) {
        if (!TextUtils.isEmpty(link)) {
            Bundle bundle = new Bundle();
            bundle.putString("WebViewUrlTag", link);
            BaseApplication.getInstance().getServiceManager().openViewAt(86011, bundle, false);
        }
    }

    /**
     * Shows one Close button that only dismisses. Back can cancel the dialog, but touching outside
     * cannot. Styling is applied after show(), because the dialog's internal views such as
     * android.R.id.message are looked up only then.
     */
    public void showAlert(final String title, final String message) {
        if (dialogsEnabled) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder alert = new AlertDialog.Builder(
                            BaseActivity.this
                            , AlertDialog.THEME_DEVICE_DEFAULT_DARK
                    );
                    if (title != null) {
                        alert.setTitle(title);
                    }
                    if (message != null) {
                        alert.setMessage(message);
                    }
                    alert.setNeutralButton(
                            ResourceUtil.getStringId(BaseApplication.getInstance(), "btn_close")
                            , new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }
                    );
                    alert.setCancelable(true);
                    alertDialog = alert.create();
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();

                    // modify message text size
                    TextView msgView = (TextView) alertDialog.findViewById(android.R.id.message);
                    // Converts 18 dp to pixels and sets the size in COMPLEX_UNIT_PX, so the text
                    // keeps 18 dp whatever the user's font scale.
                    msgView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dpToPx(18.0f));
                    // modify divider color
                    AppUtils.setDialogDividerColor(alertDialog, getResources().getColor(AppResources.ColorRes.sys_bg));
                    // modify title style
                    AppUtils.setDialogTitleStyle(alertDialog, 20, Color.WHITE);
                    AppUtils.setDialogButtonTextSize(alertDialog, 14);
                }
            });
        }
    }

    /**
     * Shows a single white OK button with no listener, so clicking it only dismisses the dialog.
     */
    public void showOkDialog(String title, String message, int gravity) {
        ArrayList<DialogButton> buttons = new ArrayList<DialogButton>();
        buttons.add(new DialogButton(AppResources.StringIds.sys_ok, "0", null));
        showButtonDialog(title, message, buttons, gravity);
    }

    /**
     * Shows two buttons with no initializer. neutral is passed as null, so only the positive and
     * negative slots can appear.
     */
    public void showDialog(String title, String message, int gravity, DialogAction positive, DialogAction negative) {
        showCustomDialog(title, message, gravity, positive, null, negative, null);
    }

    /**
     * Same as showDialog, but with the neutral slot filled.
     */
    public void showDialogWithThreeButtons(final String title
            , final String message
            , final int gravity
            , final DialogAction positive
            , final DialogAction neutral
            , final DialogAction negative) {
        showCustomDialog(title, message, gravity, positive, neutral, negative, null);
    }

    /**
     * Each non-null DialogAction fills its own AlertDialog slot. Because the builder and the
     * dialog are both set non-cancelable, back and outside touches cannot close it, and the
     * buttons are the only way out. The initializer runs last, after the default styling, so it
     * can override any of it.
     */
    public void showCustomDialog(
            final String msgTitle
            , final String message
            , final int gravity
            , final DialogAction positive
            , final DialogAction neutral
            , final DialogAction negative
            , final DialogInitializer initializer) {
        if (dialogsEnabled) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder alert = new AlertDialog.Builder(
                            BaseActivity.this
                            , AlertDialog.THEME_DEVICE_DEFAULT_DARK
                    );
                    if (msgTitle != null) {
                        alert.setTitle(msgTitle);
                    }
                    if (message != null) {
                        alert.setMessage(message);
                    }
                    if (positive != null) {
                        alert.setPositiveButton(positive.getText(), positive.getListener());
                    }
                    if (negative != null) {
                        alert.setNegativeButton(negative.getText(), negative.getListener());
                    }
                    if (neutral != null) {
                        alert.setNeutralButton(neutral.getText(), neutral.getListener());
                    }
                    // Without this fallback the dialog would have no button and could not be
                    // closed. The Close button has a null listener, so it just dismisses.
                    if (positive == null && negative == null && neutral == null) {
                        alert.setPositiveButton(
                                ResourceUtil.getStringId(BaseApplication.getInstance(), "btn_close")
                                , null
                        );
                    }
                    alert.setCancelable(false);
                    alertDialog = alert.create();
                    alertDialog.setCancelable(false);
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                    // modify message text size
                    TextView msgView = (TextView) alertDialog.findViewById(android.R.id.message);
                    // Only the message view takes the caller's gravity. The title keeps the
                    // styling applied by AppUtils.
                    msgView.setGravity(gravity);
                    msgView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dpToPx(18.0f));
                    // modify divider color
                    AppUtils.setDialogDividerColor(alertDialog, getResources().getColor(AppResources.ColorRes.sys_bg));
                    // modify title style
                    AppUtils.setDialogTitleStyle(alertDialog, 20, Color.WHITE);
                    AppUtils.setDialogButtonTextSize(alertDialog, 14);

                    if (initializer != null) {
                        initializer.onDialogCreated(alertDialog);
                    }
                }
            });
        }
    }

    /**
     * null buttons fall back to a single OK button. An empty list is passed through, and
     * showButtonDialog then adds no buttons. Both paths align the message left.
     */
    public void showDialogWithButtons(final String title, final String message, final ArrayList<DialogButton> buttons) {
        if (buttons != null) {
            showButtonDialog(title, message, buttons, Gravity.LEFT);
        }
        else {
            showOkDialog(title, message, Gravity.LEFT);
        }
    }

    /**
     * Does not check dialogsEnabled and does not store the dialog in alertDialog, so onDestroy
     * cannot dismiss it.
     */
    public void showButtonDialog(final String title, final String message, final ArrayList<DialogButton> buttons, final int gravity) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Dialog dialog = new Dialog(BaseActivity.this, AppResources.StyleResources.FdtDialogDesignedStyle);
                
                dialog.setContentView(AppResources.Layout.dialog_fdt_style);
                // modify title

                TextView dialogTitle = (TextView) dialog.findViewById(AppResources.Id.tv_title);
                // The title view is made visible and filled only for non-empty text. Otherwise it
                // keeps whatever visibility the layout gives it.
                if (!TextUtils.isEmpty(title)) {
                    dialogTitle.setVisibility(View.VISIBLE);
                    dialogTitle.setText(title);
                }
                
                ScrollView mScrollView =  (ScrollView) dialog.findViewById(AppResources.Id.sv_msg);
                
                // modify message
                if (!TextUtils.isEmpty(message)) {
                    TextView messageView = (TextView) dialog.findViewById(AppResources.Id.tv_msg);
                    messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
                    messageView.setGravity(gravity);
                    messageView.setText(message);

                } else {
                	// With no message, the scroll area is removed and the title gets 24 dp of
                	// bottom padding to make up the spacing.
                	dialogTitle.setPadding(0, 0, 0, (int)AppUtils.dpToPx(24.0f));
                	mScrollView.setVisibility(View.GONE);
                }

                // take buttons
                LinearLayout buttonPanel = (LinearLayout) dialog.findViewById(AppResources.Id.dialog_footer);

                // A single button has a fixed width of 124 dp, weight 0 and no padding. Several
                // buttons share the width equally with weight 1, each 36 dp tall, with an 8 dp
                // right margin on all but the last. For example, three buttons get margins of 8, 8
                // and 0.
                if (buttons != null && !buttons.isEmpty()) {
                    int DIALOG_BUTTON_HEIGHT = (int) AppUtils.dpToPx(36.0f);
                    if (buttons.size() == 1) {
                        DialogButton btn = buttons.get(0);
                        Button buttonView = createDialogButton(dialog, btn);

                        LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(
                                (int) AppUtils.dpToPx(124.0f)
                                , DIALOG_BUTTON_HEIGHT
                                , 0.0f);
                        buttonView.setPadding(0, 0, 0, 0);
                        buttonView.setLayoutParams(buttonLp);
                        buttonPanel.addView(buttonView);
                    }
                    else {
                        for (int i = 0; i < buttons.size(); i++) {
                            DialogButton btn = buttons.get(i);
                            Button buttonView = createDialogButton(dialog, btn);
                            LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(0, DIALOG_BUTTON_HEIGHT, 1.0f);
                            buttonLp.rightMargin = (i == buttons.size() - 1) ? 0 : (int) AppUtils.dpToPx(8.0f);
                            buttonView.setLayoutParams(buttonLp);
                            buttonPanel.addView(buttonView);
                        }
                    }
                }

                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });
    }
    
    
    /**
     * Builds the toast from the application context, so it does not depend on this activity. The
     * default toast view is emptied, made transparent and given the custom layout. The LONG
     * duration replaces the SHORT one passed to makeText. When Result is true the success icon is
     * shown; otherwise the failure icon is shown.
     */
    public void showToast(final String message, boolean Result){
    	if(toast ==null){
    		LayoutInflater inflater = LayoutInflater.from(BaseApplication.getInstance()); 
            View view = inflater.inflate(AppResources.Layout.toast_delete_post, null);

            toast =  Toast.makeText(BaseApplication.getInstance(), "", Toast.LENGTH_SHORT);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
                	                        
            ViewGroup group = (ViewGroup) toast.getView();
            group.setBackgroundColor(Color.TRANSPARENT);
            group.removeAllViews();
            group.addView(view);
    	}
        
        ((TextView) toast.getView().findViewById(AppResources.Id.toast_delete_post_tv)).setText(message);

        if(Result){
        	((ImageView) toast.getView().findViewById(AppResources.Id.toast_delete_post_img)).setImageResource(AppResources.drawable.message_success);
        }else{
        	((ImageView) toast.getView().findViewById(AppResources.Id.toast_delete_post_img)).setImageResource(AppResources.drawable.message_failed);	
        }
        
       toast.show();
    }

    /**
     * Like showOkDialog, but goes through showDialogWithButtons, so the message is left-aligned.
     */
    public void showInfoDialog(String title, String message) {
        ArrayList<DialogButton> buttons = new ArrayList<BaseActivity.DialogButton>();
        DialogButton okButton = new DialogButton(AppResources.StringIds.sys_ok, "0", null);
        buttons.add(okButton);
        showDialogWithButtons(title, message, buttons);
    }

    /**
     * Needs a focused view for its window token, so it does nothing when no view has focus.
     */
    public void hideKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * With two or more fragments, the current fragment first gets onBackPress. If it does not
     * consume the press, a fragment whose menu item has IsAddTab set to "Y", or the first
     * fragment, brings up the leave-app dialog; any other fragment goes back through the service
     * manager. With fewer fragments, or a null list, the default handling runs and any exception
     * is logged.
     */
    @Override
    public void onBackPressed() {
        hideKeyboard();
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() >= 2) {
            if (!BaseApplication.getInstance().getServiceManager().currentFragment().onBackPress()) {
				if (BaseApplication.getInstance().getServiceManager().currentFragment().getMenuItem().getValue("IsAddTab").equals("Y")
					 || BaseApplication.getInstance().getServiceManager().currentFragment().equals(fragments.get(0)) ) {
					showLeaveAppDialog();
				}else {
					BaseApplication.getInstance().getServiceManager().goBack();
				}
            }
        }
        else {
            try {
                super.onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Order matters. The deep link is stored before any view work, and screen metrics are recorded
     * before setContentView so the inflated layout can use them. The error views come from
     * share_common_main by name and only exist after setContentView. The web popup is created
     * last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleDeepLink(getIntent());
        initDisplayMetrics();
        setContentView(ResourceUtil.getLayoutId(BaseApplication.getInstance(), "share_common_main"));
        com.i.analytics.AnalyticsAgent.setAppKey(AppConfig.getMetaData("AppID", "EN"));
        errorMessage = (TextView) findViewById(ResourceUtil.getId(BaseApplication.getInstance(), "network_error_message"));
        errorPanel = findViewById(ResourceUtil.getId(BaseApplication.getInstance(), "network_error_messge_panel"));
        errorImage = (ImageView) findViewById(ResourceUtil.getId(BaseApplication.getInstance(), "network_error_img"));
        errorPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        webPopup = new Popup_WebView(this);
        
    }

    /**
     * Created in onCreate with this activity. It is null before onCreate runs.
     */
    protected Popup_WebView webPopup;

    
    /**
     * Dismisses the stored AlertDialog and drops the reference. It then resets ShowNoNetwork to
     * "0" and calls killApp, after super.onDestroy has run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }

        PreferenceCache.getInstance().putMemoryString("ShowNoNetwork", "0");
        killApp(this);

    }   

    /**
     * setIntent makes later getIntent calls, such as those in isPushChannel and handlePushChannel,
     * see the new intent rather than the launch one.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleDeepLink(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }



    /**
     * Badges are refreshed only when the service manager exists. The push-channel check runs after
     * that.
     */
    @Override
    protected void onResume() {
        super.onResume();
        
       MainViewManager mvm = BaseApplication.getInstance().getServiceManager();
       if(mvm!=null){
    	   mvm.refreshBadges();
       }   
        handlePushChannel();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
     
    
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();        
    }
    
    
    /**
     * Describes one button for showButtonDialog: its label, a style where "0" means white and
     * anything else blue, and an optional hook that runs before the dialog dismisses.
     */
    public static class DialogButton {
        String                               text           = "";
        String                               style          = "";
        BeforeDismissListener                dismissListener = null;

        public static interface BeforeDismissListener {
            public void beforeDismiss();
        }

        /**
         * If the string lookup fails, the label becomes empty. A null or empty style becomes "0".
         */
        public DialogButton(int resId, String style, BeforeDismissListener dismiss) {
            try {
                this.text = BaseApplication.getInstance().getResources().getString(resId);
            } catch (Exception e) {
                this.text = "";
            }
            if (!TextUtils.isEmpty(style)) {
                this.style = style;
            }
            else {
                this.style = "0";
            }
            this.dismissListener = dismiss;
        }

        /**
         * A null label becomes empty, and style defaults the same way as in the resource
         * constructor.
         */
        public DialogButton(String text, String style, BeforeDismissListener dismiss) {
            this.text = (text == null) ? "" : text;
            if (!TextUtils.isEmpty(style)) {
                this.style = style;
            }
            else {
                this.style = "0";
            }
            this.dismissListener = dismiss;
        }

        /**
         * Called by the click handler in createDialogButton before dismissal. A null listener
         * makes the click only dismiss the dialog.
         */
        public void onClicked() {
            if (dismissListener != null) {
                dismissListener.beforeDismiss();
            }
        }
    }

    /**
     * Pairs a label with a listener for one AlertDialog slot in showCustomDialog. A null listener
     * leaves the default behaviour, which is to dismiss the dialog.
     */
    public static class DialogAction {
        String                                   text     = "";
        DialogInterface.OnClickListener          listener = null;

        /**
         * If the resource lookup fails, the label becomes empty instead of the constructor
         * throwing.
         */
        public DialogAction(int resId, DialogInterface.OnClickListener listener) {
            try {
                this.text = BaseApplication.getInstance().getResources().getString(resId);
            } catch (Exception e) {
                this.text = "";
            }
            this.listener = listener;
        }

        public DialogAction(String text, DialogInterface.OnClickListener listener) {
            this.text = (text == null) ? "" : text;
            this.listener = listener;
        }

        public String getText() {
            return text;
        }

        public DialogInterface.OnClickListener getListener() {
            return listener;
        }
    }
    
    /**
     * Receives the dialog from showCustomDialog after it is shown and styled, so changes made here
     * take precedence.
     */
    public static interface DialogInitializer {
        public void onDialogCreated(Dialog dialog);
    }
}
