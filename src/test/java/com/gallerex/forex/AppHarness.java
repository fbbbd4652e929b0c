package com.gallerex.forex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToastPresenter;

import com.gallerex.common.dialog.PopupDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

/** Runs the app under Robolectric against the stub servers: start, wait on the main looper, screenshots, texts. */
public final class AppHarness {
    private AppHarness() {
    }

    /**
     * TabHost as a device has it: Robolectric's own TabHost/TabSpec shadows keep tabs in a list and never put the
     * indicators into the TabWidget; these shadows let the framework's TabHost do its real work.
     */
    @Implements(TabHost.class)
    public static class DeviceTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class DeviceTabSpec {
    }

    /** A text toast as a device gives it to an app of targetSdk 29: with its text view, which the app swaps. */
    @Implements(Toast.class)
    public static class DeviceToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            Toast toast = ShadowToast.makeText(context, text, duration);
            toast.setView(ToastPresenter.getTextToastView(context, text));
            return toast;
        }
    }

    /** Starts the stubs and the launcher activity, as a person starting the app would. */
    public static ActivityController<MainActivity> startApp() throws Exception {
        StubServers.start();
        ownTaskOnTop();
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        passFirstStart();
        answerAnnouncement();
        return app;
    }

    /**
     * Once the guide has closed, the portfolio shows the social API's one-time announcement; the new user answers it
     * with its first button (Later). It is drawn to target/screens/first_start_announcement.png first.
     */
    private static void answerAnnouncement() throws Exception {
        Dialog[] shown = {null};
        if (!waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d.isShowing() && d.findViewById(R.id.dialog_footer) != null)
                    shown[0] = d;
            return shown[0] != null;
        }, 10000))
            return;
        View root = shown[0].getWindow().getDecorView();
        screenshot(root, "first_start_announcement");
        tap(((ViewGroup) root.findViewById(R.id.dialog_footer)).getChildAt(0));
    }

    /**
     * What a new user does at the first start: agrees to the licence, then taps the guide's slides until it closes;
     * each popup is drawn to target/screens/first_start_N.png first.
     */
    private static void passFirstStart() throws Exception {
        for (int n = 1; n < 20; n++) {
            Dialog top = null;
            for (Dialog d : ShadowDialog.getShownDialogs())
                top = d.isShowing() && d instanceof PopupDialog ? d : top; // the app's popups
            if (top == null)
                return;
            View root = top.getWindow().getDecorView();
            screenshot(root, "first_start_" + n);
            View agree = root.findViewById(R.id.eula_btn_agree);
            if (agree != null) {
                tap(root.findViewById(R.id.eula_tv_link)); // the terms of use, in the web popup, left by its close icon
                Dialog terms = ShadowDialog.getLatestDialog();
                screenshot(terms.getWindow().getDecorView(), "first_start_terms");
                tap(terms.findViewById(R.id.popup_webview_img_close));
                if (terms.isShowing())
                    throw new AssertionError("the terms of use stay open");
                tap(agree);
            }
            else
                tap(root);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the slide scrolls in
        }
    }

    /**
     * A finger's tap on the view: it must be shown with a size and on screen, and the touch goes to its window at
     * the middle of the view's visible part, so that a view lying under another does not get it.
     */
    public static void tap(View view) {
        float[] at = aim(view);
        float x = at[0], y = at[1];
        View root = view.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // a list clicks its row after showing it pressed
    }

    /** A finger held on the view (aimed as tap aims) past the long-press timeout, then lifted. */
    public static void longPress(View view) {
        float[] at = aim(view);
        View root = view.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        // in a list the press shows after the tap timeout, the long press is due a timeout later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0], at[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Where a finger touches the view in its window: the middle of its visible part; fails if no finger can reach it. */
    private static float[] aim(View view) {
        Rect visible = new Rect();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0 || !view.getLocalVisibleRect(visible))
            throw new AssertionError("no finger can reach " + view + " (" + view.getWidth() + "x" + view.getHeight() + ", shown " + view.isShown() + ")");
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // the visible rect is in the view's scrolled content (a single-line centred TextView scrolls far)
        return new float[]{at[0] + visible.exactCenterX() - view.getScrollX(), at[1] + visible.exactCenterY() - view.getScrollY()};
    }

    /** The row at this position of a list as laid out on screen, the list scrolled to it first as a finger would. */
    public static View rowAt(AbsListView list, int position) {
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null)
            throw new AssertionError("row " + position + " of " + list + " is not on screen");
        return row;
    }

    /** The app's own task, with MainActivity on top, as a device reports it to the app. */
    public static void ownTaskOnTop() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    /**
     * Runs the main looper until the condition holds, its clock kept in step with the real time that the app's
     * network threads and the stub servers take, so that delayed messages run when they are due.
     */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Writes the activity's window to target/screens/NAME.png and returns the texts it shows. */
    public static List<String> screenshot(Activity activity, String name) throws Exception {
        return screenshot(activity.getWindow().getDecorView(), name);
    }

    /** Writes a window's view (an activity's or a dialog's) to target/screens/NAME.png and returns its texts. */
    public static List<String> screenshot(View root, String name) throws Exception {
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== screen " + name + " (target/screens/" + name + ".png): " + texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.toString().trim().length() > 0) {
                texts.add(t.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
