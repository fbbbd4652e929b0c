package com.gallerex.app;

import android.support.v4.app.FragmentActivity;

/**
 * Root of the app's activities: a support FragmentActivity, so every screen is a support fragment.
 */
public abstract class CoreActivity extends FragmentActivity {
}
