/*
 * Confirmation screen with yes, no and close actions, each of which forwards the fragment's
 * arguments bundle to another view. onCreate keeps getArguments() in m_bundle, and onCreateView
 * loads two title images and wires the three click handlers. The no and close handlers modify that
 * same bundle before passing it on, so their changes stay in the fragment's arguments.
 */
package com.gallerex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gallerex.app.BaseApplication;
import com.gallerex.forex.AppResources;

public class Fragment_FDTAccount_Confirm extends com.gallerex.fragments.BaseFragment {
    private Bundle m_bundle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        // With a null parent, layout attributes on the layout's root element are not applied
        // against a container.
        View v = inflater.inflate(AppResources.Layout.fdtaccount_confirm, null);

        // Each title image is set inside its own try, so a failure to load one, including
        // OutOfMemoryError, leaves the other image and the rest of the screen working.
        try {
            ImageView imgTitleBG = (ImageView) v.findViewById(AppResources.Id.fdtaccount_confirm_img_title_bg);
            imgTitleBG.setImageResource(AppResources.drawable.fdtaccount_title_bg);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ImageView imgTitle = (ImageView) v.findViewById(AppResources.Id.fdtaccount_confirm_img_title);
            imgTitle.setImageResource(AppResources.drawable.fdtaccount_title);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        v.findViewById(AppResources.Id.fdtaccount_confirm_tv_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes passes the bundle to view 86015 unchanged.
                BaseApplication.getInstance().getServiceManager().openViewAt(86015, m_bundle, false);
            }
        });

        v.findViewById(AppResources.Id.fdtaccount_confirm_tv_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No marks the bundle for customized sign-up in phase 1, then opens view 99998.
                // m_bundle is null unless the fragment was given arguments, so arguments are
                // required here.
                m_bundle.putSerializable("SignUpModeTag", Fragment_SignUP.SignUpMode.Customize);
                m_bundle.putBoolean("IsPhase1Tag", true);
                BaseApplication.getInstance().getServiceManager().openViewAt(99998, m_bundle, false);
            }
        });

        v.findViewById(AppResources.Id.fdtaccount_confirm_img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close sets the login page mode to INDEX and removes both verification keys
                // before opening view 70001 with the bundle.
                m_bundle.putString("LoginPageMode", Fragment_Login_New.LoginPageMode.INDEX.toString());
                m_bundle.remove("VerifyTag");
                m_bundle.remove("VerifyMail");
                BaseApplication.getInstance().getServiceManager().openViewAt(70001, m_bundle, false);
            }
        });
        return v;
    }

    @Override
    public View getTitleBar() { return null; }

    @Override
    public void loginOK() {
        
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        m_bundle = getArguments();
    }
}
