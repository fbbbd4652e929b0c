/*
 * Shows short, centered toasts that use a custom layout with a message and a success or failure
 * icon. The overloads that take an Activity move the work onto that activity's UI thread, and the
 * other overloads run on the calling thread. Every overload ends in showToast(String, boolean),
 * which builds and shows the toast.
 */
package com.gallerex.image2;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallerex.app.BaseApplication;
import com.gallerex.forex.AppResources;

/**
 * Utilities for displaying Toast messages.
 */
public class ToastUtils {

    /**
     * Resolves the text through the session's resources and shows it on the calling thread, with
     * no switch to the UI thread.
     */
    public static void showToast(int resId, boolean isSuccess) {
        String msg = BaseApplication.getInstance().getSession().getResources().getString(resId);
        showToast(msg, isSuccess);
    }

    public static void showToast(final Activity activity, final int resId, final boolean isSuccess) {
        // A null activity skips the toast entirely.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // The string is resolved inside the Runnable, on the UI thread, through the
                    // activity's own resources.
                    String msg = activity.getString(resId);
                    showToast(msg, isSuccess);
                }
            });
        }
    }

    public static void showToast(final Activity activity, final String msg, final boolean isSuccess) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    showToast(msg, isSuccess);
                }
            });
        }
    }

    public static void showToast(String msg, boolean isSuccess) {
        // The empty-text toast from makeText is used only as a container; its default view's
        // children are swapped out below.
        Toast result = Toast.makeText(BaseApplication.getInstance(), "", Toast.LENGTH_SHORT);
        View titleView = LayoutInflater.from(BaseApplication.getInstance())
                .inflate(AppResources.Layout.toast_delete_post, null);
        result.setDuration(Toast.LENGTH_SHORT);
        result.setGravity(Gravity.CENTER, 0, 0);
        // This cast assumes makeText gave the toast a default view that is a ViewGroup; the custom
        // layout replaces its contents, and the background is made transparent so only the
        // layout's own styling shows.
        ViewGroup group = (ViewGroup) result.getView();
        group.setBackgroundColor(Color.TRANSPARENT);
        group.removeAllViews();
        group.addView(titleView);
        ((TextView) result.getView().findViewById(AppResources.Id.toast_delete_post_tv)).setText(msg);

        // isSuccess only decides which icon goes next to the message; the text and duration are
        // the same either way.
        if (isSuccess) {
            ((ImageView) result.getView().findViewById(AppResources.Id.toast_delete_post_img))
                    .setImageResource(AppResources.drawable.message_success);
        } else {
            ((ImageView) result.getView().findViewById(AppResources.Id.toast_delete_post_img))
                    .setImageResource(AppResources.drawable.message_failed);
        }
        result.show();
    }
}
