package com.framework.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/** Small animator builders. */
public class AnimationHelper {
    /** Moves view by translation from (fromX, fromY) to (toX, toY) in ms milliseconds; not yet started. */
    public static Animator translate(View view, float fromX, float toX, float fromY, float toY, long ms) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "translationX", fromX, toX),
                ObjectAnimator.ofFloat(view, "translationY", fromY, toY));
        set.setDuration(ms);
        return set;
    }
}
