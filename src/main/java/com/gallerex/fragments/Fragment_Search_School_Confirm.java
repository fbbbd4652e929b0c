/*
 * Confirmation screen that offers to search for a school, or to skip through a two-choice dialog.
 * onCreate keeps the incoming arguments, which may be null, and reads IsFromSignup. The search
 * button forwards the same bundle to the next view. Skip and close both open the same dialog,
 * whose choices open one of two views with that bundle. The screen has no title bar, and
 * onBackPress always returns true.
 */
package com.gallerex.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.forex.AppResources;

public class Fragment_Search_School_Confirm extends BaseFragment{

    private Bundle m_bundle = null;
    private boolean m_bIsFromSignup = false;

    @Override
    public View getTitleBar() {
        return null;
    }

    @Override
    public boolean onBackPress() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_bundle = getArguments();
        if (m_bundle != null) {
            m_bIsFromSignup = m_bundle.getBoolean("IsFromSignup", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(AppResources.Layout.search_school_confirm, container, false);
        TextView tv_des = (TextView) view.findViewById(AppResources.Id.search_school_confirm_tv_des);
        tv_des.setText(Html.fromHtml(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.search_school_confirm_des)));
        view.findViewById(AppResources.Id.search_school_confirm_btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.getInstance().getServiceManager().openViewAt(70006, m_bundle, false);
            }
        });

        view.findViewById(AppResources.Id.search_school_confirm_btn_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        view.findViewById(AppResources.Id.search_school_confirm_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        return view;
    }

    /**
     * The positive choice creates a bundle when there were no arguments, because it must set
     * IsFromSignup to true before forwarding. The negative choice forwards m_bundle as it is,
     * which may be null.
     */
    private void showDialog(){

        BaseApplication.getInstance().getSession().showDialog(null,
                BaseApplication.getInstance().getResources().getString(AppResources.StringIds.sign_up_go_editprofile_msg),
                3,
                new BaseActivity.DialogAction(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.edit_profile_dialog_yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (m_bundle == null) {
                                    m_bundle = new Bundle();
                                }
                                m_bundle.putBoolean("IsFromSignup", true);
                                BaseApplication.getInstance().getServiceManager().openViewAt(99982, m_bundle, false);
                            }
                        }),
                new BaseActivity.DialogAction(BaseApplication.getInstance().getResources()
                        .getString(AppResources.StringIds.edit_profile_dialog_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        BaseApplication.getInstance().getServiceManager().openViewAt(99995, m_bundle, false);
                    }
                }));
    }

    @Override
    public void loginOK() {
    }
}
