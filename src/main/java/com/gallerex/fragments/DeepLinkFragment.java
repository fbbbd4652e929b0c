package com.gallerex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stands in a deep-link back stack for a view below the top one, so that view is only created
 * when the user goes back to it: it carries the view's menu item and reload data, and once it is
 * shown again on the way back it puts the real fragment in its place.
 */
public class DeepLinkFragment extends BaseFragment {
    private BaseFragment m_target;
    private boolean m_bIsBack = false;

    public void setTargetFragment(BaseFragment target) {
        m_target = target;
        setMenuItem(target.getMenuItem());
        getReloadData().putAll(target.getReloadData());
    }

    public void setIsBack(boolean isBack) {
        m_bIsBack = isBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (m_bIsBack && m_target != null && getFragmentManager() != null) {
            getFragmentManager().beginTransaction().replace(getId(), m_target).commitAllowingStateLoss();
        }
    }

    @Override
    public View getTitleBar() {
        return null;
    }

    @Override
    public void loginOK() {
    }
}
