/*
 * Runs a contest-entry check as a chain of optional steps (bind phone, edit school, verify, reset
 * account), each turned on by a boolean argument, and then returns to the previous view. onCreate
 * builds a jdeferred pipe chain and onCreateView starts it by resolving m_Promise once. Each step
 * creates its own deferred; when its flag is set it shows a child fragment or starts the reset
 * request and waits, otherwise it resolves at once with RULE_IGNORE. The child fragments and the
 * event handlers (registered on three buses in onResume) resolve or reject the step deferreds.
 * Full success stores SETTING_DONE under the contest id in the memory preference cache before
 * going back; any rejection goes back without storing.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.menu.data.MenuItemData;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.core.manager.data.order.TradeManager;
import com.gallerex.core.manager.data.social.SocialUser;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.UserAccountRequest;
import com.gallerex.core.manager.data.social.account.SocialService;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.popup.Popup_ResetAccount;

import org.jdeferred.impl.DeferredObject;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.DonePipe;

import java.util.ArrayList;
import java.util.HashMap;

public class Fragment_Discover_Check_Contest_Rule extends BaseFragment {
    /**
     * Argument keys read by the chain steps; a missing key counts as false, so that step is
     * skipped.
     */
    public static final String NEED_BIND_PHONE = "NEED_BIND_PHONE";
    public static final String NEED_EDIT_SCHOOL = "NEED_EDIT_SCHOOL";
    public static final String NEED_VERIFY = "NEED_VERIFY";
    public static final String NEED_RESET_ACCOUNT = "NEED_RESET_ACCOUNT";
    /**
     * Argument key for the contest id, whose value also becomes the preference cache key when the
     * chain completes.
     */
    public static final String CONTEST_ID = "contestid";

    /**
     * Values passed along the chain; the pipes ignore the value they receive, so only resolve
     * versus reject decides the outcome.
     */
    public static final String RULE_START = "RULE_START";
    public static final String RULE_SUCCESS = "RULE_SUCCESS";
    public static final String RULE_IGNORE = "RULE_IGNORE";
    public static final String RULE_FAIL = "RULE_FAIL";

    public static final String SETTING_DONE = "SETTING_DONE";
    public static final String SETTING_FAIL = "SETTING_FAIL";

    /**
     * Lazily built copy of the base menu item with its own params map, so the reset step's put
     * changes only this copy's map.
     */
    private MenuItemData m_CustomMenuItem;

    /**
     * Head of the chain, resolved with RULE_START from onCreateView.
     */
    private DeferredObject<String, String, Void> m_Promise;
    /**
     * Each step deferred is null until its step runs; the event handlers check for null so events
     * arriving before the reset step are ignored.
     */
    private DeferredObject<String, String, Void> m_PromiseBindPhone;
    private DeferredObject<String, String, Void> m_PromiseEditSchool;
    private DeferredObject<String, String, Void> m_PromiseVerify;
    private DeferredObject<String, String, Void> m_PromiseResetAccount;

    @Override
    public MenuItemData getMenuItem() {
        // When the base returns null this stays null, null is returned, and the next call tries
        // again.
        if (null == m_CustomMenuItem) {
            MenuItemData item = super.getMenuItem();
            if(null != item) {
                m_CustomMenuItem = new MenuItemData();
                m_CustomMenuItem.setTitle(item.getTitle());
                // The HashMap copy constructor makes a new map holding the same entries.
                HashMap params = new HashMap(item.getParams());
                m_CustomMenuItem.setParams(params);
            }
        }
        return m_CustomMenuItem;
    }

    @Override
    public View getTitleBar() {
        return null;
    }

    @Override
    public void loginOK() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.isAlone = true;

        // The chain is built once per instance. onCreateView passes RULE_START only while
        // m_Promise.isResolved() is false.
        m_Promise = new DeferredObject<String, String, Void>();

        // Each step shows its screen when the arguments ask for it, otherwise it passes straight on
        m_Promise.then(new DonePipe<String, String, String, Void>() {
            @Override
            public Promise<String, String, Void> pipeDone(String result) {
                // Created before the flag check so a skipped step can still hand back a deferred;
                // resolve returns the same deferred already resolved, letting the chain move on at
                // once.
                m_PromiseBindPhone = new DeferredObject<String, String, Void>();
                if (getArguments().getBoolean(NEED_BIND_PHONE, false)) {
                    // The child replaces whatever is in the root container;
                    // Custom_Fragment_Bind_Phone resolves m_PromiseBindPhone through its parent
                    // when the code succeeds.
                    getChildFragmentManager()
                            .beginTransaction()
                            .replace(AppResources.Id.discover_check_contest_rule_root, new Custom_Fragment_Bind_Phone())
                            .commit();
                    return m_PromiseBindPhone;
                }
                return m_PromiseBindPhone.resolve(RULE_IGNORE);
            }
        }).then(new DonePipe<String, String, String, Void>() {

            @Override
            public Promise<String, String, Void> pipeDone(String result) {
                m_PromiseEditSchool = new DeferredObject<String, String, Void>();
                if (getArguments().getBoolean(NEED_EDIT_SCHOOL, false)) {
                    // Custom_Edit_School_Fragment_Me_EditSchool resolves m_PromiseEditSchool once
                    // the school is saved.
                    getChildFragmentManager()
                            .beginTransaction()
                            .replace(AppResources.Id.discover_check_contest_rule_root, new Custom_Edit_School_Fragment_Me_EditSchool())
                            .commit();
                    return m_PromiseEditSchool;
                }
                return m_PromiseEditSchool.resolve(RULE_IGNORE);
            }
        }).then(new DonePipe<String, String, String, Void>() {

            @Override
            public Promise<String, String, Void> pipeDone(String result) {
                m_PromiseVerify = new DeferredObject<String, String, Void>();
                if (getArguments().getBoolean(NEED_VERIFY, false)) {
                    // Custom_Verify_Fragment_Me_EditSchool resolves m_PromiseVerify once the
                    // upload hook runs.
                    getChildFragmentManager()
                            .beginTransaction()
                            .replace(AppResources.Id.discover_check_contest_rule_root, new Custom_Verify_Fragment_Me_EditSchool())
                            .commit();
                    return m_PromiseVerify;
                }
                return m_PromiseVerify.resolve(RULE_IGNORE);
            }
        }).then(new DonePipe<String, String, String, Void>() {
            @Override
            public Promise<String, String, Void> pipeDone(String result) {
                // This runs as soon as the verify step resolves, whether or not the reset is
                // requested.
                getMenuItem().getParams().put("IsAddHistory", "N");
                // Assigned before resetAccount is called because the dialog callback and the event
                // handlers use this field.
                m_PromiseResetAccount = new DeferredObject<String, String, Void>();
                if (getArguments().getBoolean(NEED_RESET_ACCOUNT, false)) {
                    resetAccount();
                    return m_PromiseResetAccount;
                }
                return m_PromiseResetAccount.resolve(RULE_IGNORE);
            }
        }).done(new DoneCallback<String>() {

            @Override
            public void onDone(String result) {
                // An empty default means a missing or empty contest id skips the cache write but
                // still goes back.
                String contest_id = getArguments().getString(CONTEST_ID, "");
                if (!contest_id.equals("")) {
                    PreferenceCache.getInstance().putMemoryString(contest_id, SETTING_DONE);
                }
                BaseApplication.getInstance().getServiceManager().goBack();
            }
        }).fail(new FailCallback<String>() {
            @Override
            public void onFail(String result) {
                // A rejection from any step lands here, so a failed check leaves the view without
                // storing SETTING_DONE.
                BaseApplication.getInstance().getServiceManager().goBack();
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(AppResources.Layout.discover_check_contest_rule, container, false);
        // The guard starts the chain only once, even when the view is created again for the same
        // instance.
        if (!m_Promise.isResolved())
            m_Promise.resolve(RULE_START);
        return root;
    }

    /**
     * Completes the reset step from a trade manager result, on the UI thread; nothing happens
     * while the reset step has not started.
     */
    public void onEvent(final TradeManager.ResultEvent pEvent) {
        Activity activity = getActivity();
        if (null != activity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(null != m_PromiseResetAccount) {
                        if (pEvent.success) {
                            // Resolving lets the done callback store the contest result and go
                            // back; the success dialog is then shown.
                            m_PromiseResetAccount.resolve(RULE_SUCCESS);
                            BaseApplication.getInstance().getSession().showOkDialog(
                                    null,
                                    BaseApplication.getInstance().getResources().getString(AppResources.StringIds.me_setting_account_reset_success),
                                    Gravity.CENTER);
                        } else {
                            String err = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.me_setting_account_reset_err);
                            // A non-empty message from the event replaces the generic reset error
                            // text.
                            if (null != pEvent.message && !pEvent.message.equals("")) {
                                err = pEvent.message;
                            }
                            Toast.makeText(BaseApplication.getInstance(), err, Toast.LENGTH_SHORT).show();
                            // Rejecting makes the fail callback go back.
                            m_PromiseResetAccount.reject(RULE_FAIL);
                        }
                        ForexApplication.getInstance2().getServiceManager().hideTransitionSafely();
                    }
                }
            });
        }
    }

    /**
     * On success with reset data this only asks market data to reset the account with the returned
     * coin id and leaves the step open; on failure or missing data it shows a toast, hides the
     * transition and rejects.
     */
    public void onEvent(UserAccountRequest.AccountResetEvent event) {
        if (null != m_PromiseResetAccount) {
            FragmentActivity context = getActivity();
            if (null != context) {
                if (event.type == CommonParams.ResultStatus.SUCCESS && null != event.reset) {
                    ForexApplication.getInstance2().getDataManager().getMarketData().resetAccount(event.reset.coin_id);
                } else {
                    Toast.makeText(context, AppResources.StringIds.payment_transaction_failed, Toast.LENGTH_SHORT).show();
                    ForexApplication.getInstance2().getServiceManager().hideTransitionSafely();
                    m_PromiseResetAccount.reject(RULE_FAIL);
                }
            }
        }
    }

    /**
     * Handles the coin status requested by resetAccount; success with another request type is
     * ignored, and any failure rejects the step.
     */
    public void onEvent(UserAccountRequest.CoinStatusEvent event) {
        if (null != m_PromiseResetAccount) {
            FragmentActivity context = getActivity();
            if (null != context) {
                if (event.type == CommonParams.ResultStatus.SUCCESS) {
                    if (event.requestType == UserAccountRequest.CoinRequestType.RESETACCOUNT) {
                        Popup_ResetAccount resetPopup = new Popup_ResetAccount(context);
                        SocialUser user = ForexApplication.getInstance2().getSocialManager().getSocialSettings().user;
                        // Stores the fresh coin count on the cached user when a wallet exists,
                        // before the popup is shown.
                        if (null != user && null != user.walletData) {
                            user.walletData.coin = event.coinStatus.coins;
                        }
                        resetPopup.setOnDismissListener(new Popup_ResetAccount.ResetAccountPopupDismissListener() {
                            @Override
                            public void onDismiss(Popup_ResetAccount.ResetAccountActionMode mode) {
                                // Dismissing in RESET_ACCOUNT or NOT_ENOUGH_COIN mode leaves the
                                // step open for later events; any other mode rejects it and ends
                                // the check.
                                if (Popup_ResetAccount.ResetAccountActionMode.RESET_ACCOUNT != mode && Popup_ResetAccount.ResetAccountActionMode.NOT_ENOUGH_COIN != mode) {
                                    m_PromiseResetAccount.reject(RULE_FAIL);
                                }
                            }
                        });
                        resetPopup.show(event.coinStatus);
                    }
                } else {
                    Toast.makeText(context, AppResources.StringIds.network_timeout_retry, Toast.LENGTH_SHORT).show();
                    m_PromiseResetAccount.reject(RULE_FAIL);
                }
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Unregistering from the same three buses registered in onResume stops events reaching a
        // paused fragment.
        ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus().unregister(this);
        ForexApplication.getInstance2().getSocialManager().getSocialRankings().getEventBus().unregister(this);
        ForexApplication.getInstance2().getDataManager().getMarketData().getEventBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus().register(this);
        ForexApplication.getInstance2().getSocialManager().getSocialRankings().getEventBus().register(this);
        ForexApplication.getInstance2().getDataManager().getMarketData().getEventBus().register(this);
    }


    /**
     * The base binds the checked phone; a bound phone completes the bind step. A failed bind goes
     * to the base handling, and the step stays open.
     */
    public static class Custom_Fragment_Bind_Phone extends Fragment_Bind_Phone {
        @Override
        public MenuItemData getMenuItem() {
            return BaseApplication.getInstance().getLocalDataManager().getMenuItem(70008);
        }

        @Override
        public void onEvent(SocialService.CodeEvent pEvent) {
            // The transition is hidden for every code event, before the result is checked.
            BaseApplication.getInstance().getServiceManager().hideTransitionSafely();
            if (pEvent.status == CommonParams.ResultStatus.SUCCESS) {
                ((Fragment_Discover_Check_Contest_Rule) getParentFragment()).m_PromiseBindPhone.resolve(RULE_SUCCESS);
            } else {
                super.onEvent(pEvent);
            }
        }

    }

    /**
     * Edit-school step: the title-bar save button is hidden and the in-page send button,
     * relabelled as save, triggers it instead.
     */
    public static class Custom_Edit_School_Fragment_Me_EditSchool extends Fragment_Me_EditSchool {
        private TextView m_tvCustomSend;
        private View m_btnSave;

        @Override
        public MenuItemData getMenuItem() {
            return BaseApplication.getInstance().getLocalDataManager().getMenuItem(87001);
        }

        @Override
        public View getTitleBar() {
            final View view = super.getTitleBar();
            // m_btnSave is only assigned here, so the send button's click needs getTitleBar to
            // have been called first.
            m_btnSave = view.findViewById(AppResources.Id.button2);
            m_btnSave.setVisibility(View.GONE);
            return view;
        }

        @Override
        protected void checkSendStatus() {
        }

        @Override
        public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = super.onCreateView(inflater, container, savedInstanceState);

            TextView tvSchool = (TextView) view.findViewById(AppResources.Id.me_edit_school_tv_school);
            // The watcher reads m_tvCustomSend when the text changes, not when it is added, so
            // assigning that field further down is in time for later edits.
            tvSchool.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String sddSchool = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.edit_school_sdd_school);
                    // The button is enabled once the school text differs from the
                    // edit_school_sdd_school string; while the text still equals it, the button is
                    // disabled.
                    if (!s.toString().equals(sddSchool)) {
                        m_tvCustomSend.setSelected(true);
                        m_tvCustomSend.setEnabled(true);
                    } else {
                        m_tvCustomSend.setSelected(false);
                        m_tvCustomSend.setEnabled(false);
                    }
                }
            });

            m_tvCustomSend = (TextView) view.findViewById(AppResources.Id.me_edit_school_btn_send);
            m_tvCustomSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwards to the hidden title-bar save button so the base save path runs.
                    m_btnSave.performClick();
                }
            });
            m_tvCustomSend.setText(AppResources.StringIds.sys_str_save);

            view.findViewById(AppResources.Id.me_edit_school_tv_hint_bottom).setVisibility(View.GONE);
            view.findViewById(AppResources.Id.me_edit_school_panel_photo).setVisibility(View.GONE);

            return view;
        }

        @Override
        protected boolean shouldOverrideSchoolUploadBeforeDismiss() {
            return true;
        }

        @Override
        protected boolean shouldOverrideSchoolSavedBeforeDismiss() {
            ((Fragment_Discover_Check_Contest_Rule) getParentFragment()).m_PromiseEditSchool.resolve(RULE_SUCCESS);
            return true;
        }
    }


    public static class Custom_Verify_Fragment_Me_EditSchool extends Fragment_Me_EditSchool {
        private View m_btnSave;

        @Override
        public MenuItemData getMenuItem() {
            return BaseApplication.getInstance().getLocalDataManager().getMenuItem(87001);
        }

        @Override
        public View getTitleBar() {
            final View view = super.getTitleBar();
            m_btnSave = view.findViewById(AppResources.Id.button2);
            m_btnSave.setVisibility(View.GONE);
            return view;
        }

        @Override
        public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = super.onCreateView(inflater, container, savedInstanceState);

            // Verify step reuses the edit-school screen but hides the time, school and
            // concentration rows and their divider lines.
            view.findViewById(AppResources.Id.me_edit_school_btn_time).setVisibility(View.GONE);
            view.findViewById(AppResources.Id.me_edit_school_btn_school).setVisibility(View.GONE);
            view.findViewById(AppResources.Id.me_edit_school_btn_concentration).setVisibility(View.GONE);
            view.findViewById(AppResources.Id.me_edit_school_concentration_under_line).setVisibility(View.GONE);
            view.findViewById(AppResources.Id.me_edit_school_school_under_line).setVisibility(View.GONE);
            view.findViewById(AppResources.Id.me_edit_school_time_under_line).setVisibility(View.GONE);
            return view;
        }

        @Override
        protected boolean shouldOverrideSchoolUploadBeforeDismiss() {
            ((Fragment_Discover_Check_Contest_Rule) getParentFragment()).m_PromiseVerify.resolve(RULE_SUCCESS);
            return true;
        }

        @Override
        protected boolean shouldOverrideSchoolSavedBeforeDismiss() {
            return true;
        }

    }

    public void resetAccount() {
        // When the connection is not ready, a dialog is shown whose single button rejects the
        // reset step before it closes; otherwise the coin status for the current account id is
        // requested with RESETACCOUNT, the type the CoinStatusEvent handler acts on.
        if (!ForexApplication.getInstance2().getConnectManager().isReady()) {
            BaseApplication.getInstance().getSession().showButtonDialog(getString(AppResources.StringIds.lts_cant_get_new_data_now),
                    getString(AppResources.StringIds.lts_updating_stop_update_data),
                    new ArrayList<BaseActivity.DialogButton>() {{
                        add(new BaseActivity.DialogButton(AppResources.StringIds.lts_ok_i_got_it, "1", new BaseActivity.DialogButton.BeforeDismissListener() {
                            @Override
                            public void beforeDismiss() {
                                m_PromiseResetAccount.reject(RULE_FAIL);
                            }
                        }));
                    }}, Gravity.CENTER);
        } else {
            String coinId = ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount().getAccountId();
            ForexApplication.getInstance2().getSocialManager()
                    .getSocialRankings().getCoinStatus(UserAccountRequest.CoinRequestType.RESETACCOUNT, coinId);
        }
    }
}
