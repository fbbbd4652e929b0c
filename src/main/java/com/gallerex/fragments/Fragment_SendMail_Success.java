/*
 * Confirms that a password-reset mail was sent, showing the address and offering resend and
 * finish. onCreate reads the user id and address from the arguments before onCreateView fills the
 * views. Resend calls resetPassword with that id, and the outcome comes back as a
 * SocialService.ResultEvent through the social settings event bus. The fragment joins that bus in
 * onResume and leaves it in onPause. Finish goes back.
 */
package com.gallerex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.SocialService;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image2.TitleBarFactory;
import com.gallerex.image2.ToastUtils;

public class Fragment_SendMail_Success extends BaseFragment {
    private String email;

    private String userId;

    private TextView m_TvMail;

    private TextView m_TvResend;

    private Button m_BtnFinish;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(AppResources.Layout.fragment_getpwdback_bymail, container, false);
        initView(v);
        return v;
    }

    @Override
    public void loginOK() {

    }

    /**
     * Missing arguments leave userId and email null, so the mail label is set to null and resend
     * passes a null id.
     */
    private void getData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("userid");
            email = bundle.getString("mail");
        }

    }

    private void initView(View contentView) {
        m_TvMail = (TextView) contentView.findViewById(AppResources.Id.tv_mail);
        m_TvMail.setText(email);

        m_TvResend = (TextView) contentView.findViewById(AppResources.Id.tv_resend);
        m_TvResend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // No result is handled here. Success or failure arrives later through onEvent, as
                // long as the fragment is registered on the bus.
                ForexApplication.getInstance2().getSocialManager().getSocialSettings().resetPassword(userId);
            }
        });

        m_BtnFinish = (Button) contentView.findViewById(AppResources.Id.btn_finish);
        m_BtnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseApplication.getInstance().getServiceManager().goBack();
            }
        });
    }

    @Override
    public View getTitleBar() {
        return TitleBarFactory.createTitleBar(AppResources.StringIds.already_send);
    }

    /**
     * Called by the event bus. Each outcome shows its toast through runOnUiThread, and any status
     * other than SUCCESS counts as failure.
     */
    public void onEvent(final SocialService.ResultEvent res) {
        if (res.status == CommonParams.ResultStatus.SUCCESS) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    ToastUtils.showToast(AppResources.StringIds.send_mail_success, true);
                }
            });

        } else {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    ToastUtils.showToast(AppResources.StringIds.send_mail_fail, false);
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with the register call in onResume, so events are received only
        // while the fragment is resumed.
        ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ForexApplication.getInstance2().getSocialManager().getSocialSettings().getEventBus().register(this);
    }

}
