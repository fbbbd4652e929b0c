/*
 * Shows the first login screen, a logo with sign-up and sign-in buttons, and hands each choice to
 * a listener as a page mode for the parent to switch to.
 */
package com.gallerex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gallerex.forex.AppResources;

public class Fragment_Login_Index extends Fragment {

    /**
     * Null when the no-argument constructor was used; both clicks check for this and then do
     * nothing.
     */
    private Fragment_Login_New.LoginEvent m_listener;

    public Fragment_Login_Index() {
    }

    /**
     * The listener is held only in this field, so an instance rebuilt through the empty
     * constructor has none.
     */
    public Fragment_Login_Index(Fragment_Login_New.LoginEvent listener) {
        m_listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(AppResources.Layout.login_main_index, null);

        // Set logo
        try {
            ImageView imgLogo = (ImageView) view.findViewById(AppResources.Id.login_main_index_img_logo);
            imgLogo.setImageResource(AppResources.drawable.login_logo);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        // Sign up btn
        View btnSignup = view.findViewById(AppResources.Id.login_main_index_btn_signup);
        btnSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_listener != null)
                    m_listener.switchContent(Fragment_Login_New.LoginPageMode.SIGNUP);
            }
        });

        // Sign in btn
        View btnSignin = view.findViewById(AppResources.Id.login_main_index_btn_signin);
        btnSignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_listener != null)
                    m_listener.switchContent(Fragment_Login_New.LoginPageMode.SIGNIN);
            }
        });

        return view;
    }
}
