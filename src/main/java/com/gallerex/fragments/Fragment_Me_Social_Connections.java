/*
 * Shows the account-binding screen, with one row each for mobile, mail, WeChat, QQ and Facebook,
 * and starts a binding flow when a row is tapped. onCreateView wires the rows through initView.
 * onResume registers with two event buses and asks for the user profile; profile and mapping
 * events then reach the onEvent overloads, which repaint rows through updateView. A tap goes
 * through socialBind to thirdPartyLogin, which records each mapping request's key in m_mapBind so
 * that a later failure event can name the service that failed. Registration happens in onResume
 * and is undone in onPause, so events are handled only while the screen is resumed.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppConfig;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.gallerex.common.AppUtils.StringUtils;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.core.manager.data.account.LoginManager.UserMappingDetachEvent;
import com.gallerex.core.manager.data.account.LoginManager.UserMappingListEvent.MappingItem;
import com.gallerex.core.manager.data.account.LoginManager.UserMappingListEvent.MappingStatus;
import com.gallerex.core.manager.data.account.LoginManager.UserType;
import com.gallerex.core.manager.data.social.SocialThirdPartyUser;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.SocialService.SocialUserEvent;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.MainActivity;
import com.gallerex.image2.TitleBarFactory;
import com.gallerex.image2.ToastUtils;
import com.gallerex.popup.PopupConfirm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Fragment_Me_Social_Connections extends BaseFragment {
    /**
     * Row containers for each account kind. Once updateView has painted a row, the row carries a
     * MappingItem tag, and the click listener uses that tag to tell a bound row from an unbound
     * one.
     */
    protected View m_BindFaceBook;
    protected View m_BindMail;
    protected View m_BindMobile;
    protected View m_BindQQ;
    protected View m_BindWechat;
    /**
     * Arrow images at the end of each row: enter_arrow when unbound, icon_social_connect when
     * bound.
     */
    protected ImageView m_IvFaceBook;
    protected ImageView m_IvMail;
    protected ImageView m_IvMobile;
    protected ImageView m_IvQQ;
    protected ImageView m_IvWechat;
    /**
     * Per-row logos, switched between the "__disable" and "__active" drawables by updateView.
     */
    protected ImageView m_LogoFacebook;
    protected ImageView m_LogoMail;
    protected ImageView m_LogoMobile;
    protected ImageView m_LogoQQ;
    protected ImageView m_LogoWechat;
    /**
     * Row titles, turned grey when unbound and black when bound.
     */
    protected TextView m_TitleFacebook;
    protected TextView m_TitleMail;
    protected TextView m_TitleMobile;
    protected TextView m_TitleQQ;
    protected TextView m_TitleWechat;
    /**
     * Per-row status text: the unbound label, the under-binding label, a cached display name, the
     * e-mail address or the phone number.
     */
    protected TextView m_TvFaceBook;
    protected TextView m_TvMail;
    protected TextView m_TvMobile;
    protected TextView m_TvQQ;
    protected TextView m_TvWechat;
    private ImageView m_imgBinding1;
    private ImageView m_imgBinding2;
    /**
     * Maps the key returned by detachUserMapping to the user type that was requested, so that
     * onEvent(UserMappingDetachEvent) can look up event.transactionId and pick the service name
     * for an error toast.
     */
    private Map<String, LoginManager.UserType> m_mapBind = new HashMap<String, LoginManager.UserType>();

    /**
     * Finds the five rows and their child views by the layout ids suffixed 0 to 4 (mobile, mail,
     * WeChat, QQ, Facebook). It picks which rows are visible from the app language and attaches
     * one shared click listener to all five rows.
     */
    private void initView(View view) {
        android.view.View.OnClickListener listener = new android.view.View.OnClickListener() {

            public void onClick(final View view) {
                // A non-null tag means updateView has already marked this row as bound. A null tag
                // means the row is still unbound.
                Object tag = view.getTag();

                if (tag != null) {
                    LoginManager.UserMappingListEvent.MappingItem item = (LoginManager.UserMappingListEvent.MappingItem) tag;
                    // While a row's mapping is UnderMapping, taps do nothing. Otherwise the user
                    // must confirm a change of binding before anything happens.
                    if (item.status != MappingStatus.UnderMapping) {
                        PopupConfirm.IOnConfirmListener listener = new PopupConfirm.IOnConfirmListener() {

                            public void onConfirm() {
                                if (view == m_BindMobile) {
                                    BaseApplication.getInstance().getServiceManager().openViewAt(70008, null, false);
                                } else if (view == m_BindMail) {
                                    BaseApplication.getInstance().getServiceManager().openViewAt(70009, null, false);
                                } else if (view == m_BindWechat) {
                                    socialBind(LoginManager.UserType.WeChat);
                                } else if (view == m_BindQQ) {
                                    socialBind(LoginManager.UserType.QQ);
                                } else {
                                    ForexApplication.getInstance2().getMainActivity()
                                            .changeLoginProvider(LoginManager.UserType.FaceBook, Fragment_Me_Social_Connections.this,
                                                    new MainActivity.LoginSuccessCallback() {

                                                        @Override
                                                        public void onSuccess(Map<String, String> thirdPartyInfo) {
                                                            socialBind(LoginManager.UserType.FaceBook);
                                                        }

                                                    });
                                }
                            }
                        };

                        // The confirm and cancel buttons both use the "color_main_blue" colour
                        // resource.
                        PopupConfirm pc =
                                new PopupConfirm(Fragment_Me_Social_Connections.this.getActivity(), listener);
                        pc.setConfirmColor(
                                ResourceUtil.getColor(BaseApplication.getInstance(), "color_main_blue"));
                        pc.setCancelColor(ResourceUtil.getColor(BaseApplication.getInstance(), "color_main_blue"));

                        // The prompt is chosen in the same order as the branches in onConfirm:
                        // mobile, mail, WeChat, QQ, and otherwise Facebook.
                        pc.show(view == m_BindMobile ? AppResources.StringIds.change_bind_mobile
                                : view == m_BindMail ? AppResources.StringIds.change_bind_mail
                                        : view == m_BindWechat ? AppResources.StringIds.change_bind_wechat
                                                : view == m_BindQQ ? AppResources.StringIds.change_bind_qq
                                                        : AppResources.StringIds.change_bind_facebook);
                    }
                } else {
                    if (view == m_BindMobile) {
                        BaseApplication.getInstance().getServiceManager().openViewAt(70008, null, false);
                    } else if (view == m_BindMail) {
                        BaseApplication.getInstance().getServiceManager().openViewAt(70009, null, false);
                    } else if (view == m_BindWechat) {
                        socialBind(LoginManager.UserType.WeChat);
                    } else if (view == m_BindQQ) {
                        socialBind(LoginManager.UserType.QQ);
                    } else if (view == m_BindFaceBook) {
                        socialBind(LoginManager.UserType.FaceBook);
                    }
                }
            }
        };

        // The suffixes 0 to 4 match the index that updateView receives, so the same row number
        // also selects its icon drawable.
        m_BindMobile = view.findViewById(AppResources.Id.social_connections_btn_0);
        m_BindMail = view.findViewById(AppResources.Id.social_connections_btn_1);
        m_BindWechat = view.findViewById(AppResources.Id.social_connections_btn_2);
        m_BindQQ = view.findViewById(AppResources.Id.social_connections_btn_3);

        m_BindFaceBook = view.findViewById(AppResources.Id.social_connections_btn_4);

        // In Chinese, mobile, mail, WeChat and QQ are shown and Facebook is hidden. In any other
        // language, WeChat and QQ are hidden and Facebook is shown. Mobile and mail are visible in
        // both cases.
        if (AppConfig.getLanguage().isChinese()) {
            m_BindMobile.setVisibility(View.VISIBLE);
            m_BindMail.setVisibility(View.VISIBLE);
            m_BindWechat.setVisibility(View.VISIBLE);
            m_BindQQ.setVisibility(View.VISIBLE);

            m_BindFaceBook.setVisibility(View.GONE);
        } else {
            m_BindMobile.setVisibility(View.VISIBLE);
            m_BindMail.setVisibility(View.VISIBLE);
            m_BindWechat.setVisibility(View.GONE);
            m_BindQQ.setVisibility(View.GONE);

            m_BindFaceBook.setVisibility(View.VISIBLE);
        }

        m_BindMobile.setOnClickListener(listener);
        m_BindMail.setOnClickListener(listener);
        m_BindWechat.setOnClickListener(listener);
        m_BindQQ.setOnClickListener(listener);
        m_BindFaceBook.setOnClickListener(listener);

        m_TvMobile = (TextView) view.findViewById(AppResources.Id.social_connections_tv_state_0);
        m_TvMail = (TextView) view.findViewById(AppResources.Id.social_connections_tv_state_1);
        m_TvWechat = (TextView) view.findViewById(AppResources.Id.social_connections_tv_state_2);
        m_TvQQ = (TextView) view.findViewById(AppResources.Id.social_connections_tv_state_3);
        m_TvFaceBook = (TextView) view.findViewById(AppResources.Id.social_connections_tv_state_4);

        m_IvMobile = (ImageView) view.findViewById(AppResources.Id.social_connections_img_arrow_0);
        m_IvMail = (ImageView) view.findViewById(AppResources.Id.social_connections_img_arrow_1);
        m_IvWechat = (ImageView) view.findViewById(AppResources.Id.social_connections_img_arrow_2);
        m_IvQQ = (ImageView) view.findViewById(AppResources.Id.social_connections_img_arrow_3);
        m_IvFaceBook = (ImageView) view.findViewById(AppResources.Id.social_connections_img_arrow_4);

        m_LogoMobile = (ImageView) view.findViewById(AppResources.Id.social_connections_img_logo_0);
        m_LogoMail = (ImageView) view.findViewById(AppResources.Id.social_connections_img_logo_1);
        m_LogoWechat = (ImageView) view.findViewById(AppResources.Id.social_connections_img_logo_2);
        m_LogoQQ = (ImageView) view.findViewById(AppResources.Id.social_connections_img_logo_3);
        m_LogoFacebook = (ImageView) view.findViewById(AppResources.Id.social_connections_img_logo_4);

        m_TitleMobile = (TextView) view.findViewById(AppResources.Id.social_connections_tv_title_0);
        m_TitleMail = (TextView) view.findViewById(AppResources.Id.social_connections_tv_title_1);
        m_TitleWechat = (TextView) view.findViewById(AppResources.Id.social_connections_tv_title_2);
        m_TitleQQ = (TextView) view.findViewById(AppResources.Id.social_connections_tv_title_3);
        m_TitleFacebook = (TextView) view.findViewById(AppResources.Id.social_connections_tv_title_4);
    }

    /**
     * Hook called at the end of onCreateView, after every view field is bound. It is empty here,
     * and a subclass can override it to adjust the layout.
     */
    protected void customView() {}

    @Override
    public View getTitleBar() {
        return TitleBarFactory.createTitleBar(AppResources.StringIds.me_social_connections_title);
    }

    @Override
    public void loginOK() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The layout is inflated with attachToRoot false, so the returned view is attached by the
        // fragment machinery and not by this call.
        View v = inflater.inflate(AppResources.Layout.me_social_connections, container, false);

        // initView must run before customView, because customView may use the fields that initView
        // assigns.
        initView(v);
        m_imgBinding1 = (ImageView) v.findViewById(AppResources.Id.social_connections_img_state_1);
        m_imgBinding2 = (ImageView) v.findViewById(AppResources.Id.social_connections_img_state_2);
        customView();

        return v;
    }

    /**
     * Handles the result of a detachUserMapping request. On error, it shows a toast naming the
     * service. On success, for an attach rather than a detach, it repaints the matching row as
     * bound.
     */
    public void onEvent(final UserMappingDetachEvent event) {
        if (event.isError) {
            // Only keys stored by thirdPartyLogin are found here. The first detach call for plain
            // WeChat or Facebook is not recorded, so its errors reach the else branch and return
            // without a toast.
            UserType lastBindUserType = m_mapBind.get(event.transactionId);
            int resId;

            // Only the union types and QQ give a message. For example, a key stored for
            // WeChatUnion gives bind_wechat, which is inserted into bind_error_msg.
            if (lastBindUserType == UserType.FaceBookUnion) {
                resId = AppResources.StringIds.bind_facebook;
            } else if (lastBindUserType == UserType.QQ) {
                resId = AppResources.StringIds.bind_qq;
            } else if (lastBindUserType == UserType.WeChatUnion) {
                resId = AppResources.StringIds.bind_wechat;
            } else {
                return;
            }
            String errorMsg = getString(AppResources.StringIds.bind_error_msg, getString(resId));

            ToastUtils.showToast(getActivity(), errorMsg, false);
        } else if (!event.isDetach) {
            final Activity activity = getActivity();
            // The fragment may already be detached when the event arrives. In that case there is
            // nothing to repaint.
            if (activity == null) {
                return;
            }

            // Views may only be changed on the UI thread, so the repaint is posted there.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    LoginManager.UserMappingListEvent.MappingItem item =
                            new LoginManager.UserMappingListEvent.MappingItem(event.userType, event.user3rd, null);

                    // Only QQ, WeChatUnion and FaceBookUnion repaint a row. Any other user type in
                    // the event is ignored here.
                    if (event.userType == UserType.QQ) {
                        updateView(m_BindQQ, m_LogoQQ, m_IvQQ, m_TitleQQ, m_TvQQ, item, 3);
                    } else if (event.userType == UserType.WeChatUnion) {
                        updateView(m_BindWechat, m_LogoWechat, m_IvWechat, m_TitleWechat, m_TvWechat, item, 2);
                    } else if (event.userType == UserType.FaceBookUnion) {
                        updateView(m_BindFaceBook, m_LogoFacebook, m_IvFaceBook, m_TitleFacebook, m_TvFaceBook, item, 4);
                    }
                }
            });
        }
    }

    /**
     * Rebuilds the row states from the loaded profile, or shows a toast with an error message when
     * the load did not succeed.
     */
    public void onEvent(final SocialUserEvent updateEvent) {
        if (getActivity() == null) {
            return;
        }

        if (updateEvent.status == CommonParams.ResultStatus.SUCCESS) {
            ArrayList<SocialThirdPartyUser> users = updateEvent.user.third_party_user;
            // A union binding takes precedence over the plain WeChat / Facebook one
            boolean isBindWeChatUnion = false;
            boolean isBindFaceBookUnion = false;

            if (users != null) {
                // Order matters. If a WeChatUnion entry comes before a plain WeChat entry, the
                // plain one is skipped. If the plain one comes first, it is drawn and then
                // overwritten by the union entry. Either way the union wins.
                for (SocialThirdPartyUser v : users) {
                    // Any exception while handling one entry is printed, and the loop moves on to
                    // the next entry.
                    try {
                        UserType userType = UserType.fromCode(v.utype);
                        LoginManager.UserMappingListEvent.MappingItem item =
                                new LoginManager.UserMappingListEvent.MappingItem(userType, v.id, null);

                        if (userType == UserType.QQ) {
                            updateView(m_BindQQ, m_LogoQQ, m_IvQQ, m_TitleQQ, m_TvQQ, item, 3);
                        } else if (userType == UserType.WeChatUnion) {
                            isBindWeChatUnion = true;
                            updateView(m_BindWechat, m_LogoWechat, m_IvWechat, m_TitleWechat, m_TvWechat, item, 2);
                        } else if (!isBindWeChatUnion && userType == UserType.WeChat) {
                            updateView(m_BindWechat, m_LogoWechat, m_IvWechat, m_TitleWechat, m_TvWechat, item, 2);
                        } else if (userType == UserType.FaceBookUnion) {
                            isBindFaceBookUnion = true;
                            updateView(m_BindFaceBook, m_LogoFacebook, m_IvFaceBook, m_TitleFacebook, m_TvFaceBook, item,
                                    4);
                        } else if (!isBindFaceBookUnion && userType == UserType.FaceBook) {
                            updateView(m_BindFaceBook, m_LogoFacebook, m_IvFaceBook, m_TitleFacebook, m_TvFaceBook, item,
                                    4);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // A non-blank e-mail marks the mail row as bound. The MappingItem with a null userType
            // makes updateView set the generic binding text, which the next line replaces with the
            // address.
            if (!StringUtils.isBlankOrNullText(updateEvent.user.email)) {
                updateView(m_BindMail, m_LogoMail, m_IvMail, m_TitleMail, m_TvMail,
                        new MappingItem(null, null, null), 1);
                m_TvMail.setText(updateEvent.user.email);
            }

            if (!StringUtils.isBlankOrNullText(updateEvent.user.phone)) {
                updateView(m_BindMobile, m_LogoMobile, m_IvMobile, m_TitleMobile, m_TvMobile,
                        new MappingItem(null, null, null), 0);
                // The char '+' concatenated with the phone String gives a String, so a phone of
                // "441234" is shown as "+441234".
                m_TvMobile.setText('+' + updateEvent.user.phone);
            }
        } else {
            String message;
            // Two server codes are mapped to localized messages: under mapping and no password.
            // Any other message is shown as received.
            if (updateEvent.message.equals("1000000")) {
                message = BaseApplication.getInstance()
                        .getString(AppResources.StringIds.me_social_connections_err_msg_under_mapping);
            } else if (updateEvent.message.equals("1000001")) {
                message = BaseApplication.getInstance()
                        .getString(AppResources.StringIds.me_social_connections_err_msg_no_password);
            } else {
                message = updateEvent.message;
            }
            ToastUtils.showToast(getActivity(), message, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters from the same two buses that onResume registers with, so the onEvent
        // handlers stop once the screen is paused.
        ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus().unregister(this);
        DataManager2.getInstance().getAccountData().getEventBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration comes before the profile request, so a reply to that request can reach
        // onEvent(SocialUserEvent).
        ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus().register(this);
        DataManager2.getInstance().getAccountData().getEventBus().register(this);
        // A fresh profile is requested every time the screen resumes. The rows are painted later
        // by the onEvent handlers, not here.
        ForexApplication.getInstance2().getSocialManager().getSocialSettings()
                .loadUserProfileById(BaseApplication.getInstance().getChannel());
    }

    /**
     * Paints one row as unbound (item null) or bound, and stores item as the row's tag for the
     * click listener. The index picks the drawable; for example, index 2 gives
     * "icon_social_type2__active".
     */
    private void updateView(View viewContent, ImageView logo, ImageView arrow, TextView title, TextView tv,
            MappingItem item, int index) {
        // The tag is set before the branches, so a null item also clears the row's bound state for
        // the click listener.
        viewContent.setTag(item);
        if (item == null) {
            logo.setImageResource(ResourceUtil.getDrawableId(BaseApplication.getInstance(),
                    "icon_social_type" + index + "__disable"));
            title.setTextColor(ResourceUtil.getColor(BaseApplication.getInstance(), "sys_grey"));
            tv.setTextColor(ResourceUtil.getColor(BaseApplication.getInstance(), "sys_grey"));

            tv.setText(AppResources.StringIds.me_social_connections_unbinding);
            arrow.setImageResource(AppResources.drawable.enter_arrow);
        } else {
            logo.setImageResource(ResourceUtil.getDrawableId(BaseApplication.getInstance(), "icon_social_type" + index + "__active"));

            title.setTextColor(Color.BLACK);
            tv.setTextColor(Color.parseColor("#4AB133"));
            // For a bound row, the text is chosen in this order: under binding, then the generic
            // binding label when there is no userType (mail and mobile), then a cached display
            // name when one exists.
            if (item.status == MappingStatus.UnderMapping) {
                tv.setText(AppResources.StringIds.me_social_connections_under_binding);
            } else {
                if (item.userType == null) {
                    tv.setText(AppResources.StringIds.me_social_connections_binding);
                } else {
                    // The cache is read with an empty default, so a missing name falls back to the
                    // generic binding label.
                    String strName =
                            "ThirdPartyName" + item.userId;
                    String name =
                            PreferenceCache.getInstance().getPrefString(strName,
                                    StorageConstants.appTag, "");
                    if (!TextUtils.isEmpty(name)) {
                        tv.setText(name);
                    } else {
                        tv.setText(AppResources.StringIds.me_social_connections_binding);
                    }
                }
            }
            arrow.setImageResource(AppResources.drawable.icon_social_connect);
        }
    }

    /**
     * Binding entry point used by the click listener. It is protected so that a subclass can
     * replace the flow, and by default it goes straight to thirdPartyLogin.
     */
    protected void socialBind(UserType pType) {
        thirdPartyLogin(pType);
    }

    /**
     * Runs the third-party authorization through the main activity. On success, it goes back one
     * view, switches WeChat and Facebook to their union ids, caches the username, and requests the
     * mapping, remembering the request key.
     */
    protected final void thirdPartyLogin(final UserType pType) {
        ForexApplication.getInstance2().getMainActivity().authorizeLogin(pType, this,
                new MainActivity.LoginSuccessCallback() {

                    @Override
                    public void onSuccess(Map<String, String> thirdPartyInfo) {
                        BaseApplication.getInstance().getServiceManager().goBack();

                        String thirdPartyId = thirdPartyInfo.get("id");
                        UserType ptype = pType;
                        // WeChat and Facebook are bound by their union id / e-mail
                        if (ptype == UserType.WeChat) {
                            // The plain mapping is requested first with the raw id. The union type
                            // is then used with unionid for WeChat, or email for Facebook, as the
                            // id.
                            DataManager2.getInstance().getAccountData().detachUserMapping(ptype, thirdPartyId);
                            ptype = UserType.WeChatUnion;
                            thirdPartyId = thirdPartyInfo.get("unionid");
                        } else if (ptype == UserType.FaceBook) {
                            DataManager2.getInstance().getAccountData().detachUserMapping(ptype, thirdPartyId);
                            ptype = UserType.FaceBookUnion;
                            thirdPartyId = thirdPartyInfo.get("email");
                        }

                        // A missing or empty id stops the flow before anything is cached or
                        // recorded. For example, a Facebook login that returns no email binds
                        // nothing past the first request.
                        if (thirdPartyId == null || thirdPartyId.equals("")) {
                            return;
                        }

                        // The username is cached under "ThirdPartyName" plus the type prefix plus
                        // the id in lower case.
                        PreferenceCache.getInstance().putPref(
                                "ThirdPartyName" + ptype.getPrefix() + thirdPartyId.toLowerCase(),
                                thirdPartyInfo.get("username"), StorageConstants.appTag);

                        String mappingKey =
                                DataManager2.getInstance().getAccountData().detachUserMapping(ptype, thirdPartyId);
                        // Recording the union type here is what lets a failure event map back to
                        // bind_wechat or bind_facebook.
                        m_mapBind.put(mappingKey, ptype);

                    }
                });
    }
}
