/*
 * Slides a view out by animating its bottom margin, then hides it and reports the end to an
 * AnimatedListAdapter.OnFinishListener.
 */
package com.gallerex.social;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * The closing partner of MarginAnimation: slides a view's bottom margin from its current value to
 * minus the view's height, then hides the view and calls the listener once.
 */
public class SlideAnimation extends Animation {

    private View view;
    private ViewGroup.MarginLayoutParams params;
    private int startMargin;
    private int endMargin;
    private AnimatedListAdapter.OnFinishListener listener;
    private boolean finished = false;

    public SlideAnimation(View view, int duration, AnimatedListAdapter.OnFinishListener listener)
    {
        super();
        setDuration(duration);
        this.view = view;
        this.params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        this.listener = listener;
        startMargin = params.bottomMargin;
        // The height is read here, so the view must already be laid out; an unmeasured view gives
        // 0 and no slide.
        endMargin = -view.getHeight();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        super.applyTransformation(interpolatedTime, t);

        // The last frame can be applied more than once; finished limits the hide and the listener
        // call to the first time.
        if (interpolatedTime < 1.0f)
        {
            // Linear in interpolatedTime: going from 0 to -120, time 0.5 gives -60.
            params.bottomMargin = startMargin + (int)((endMargin - startMargin) * interpolatedTime);
            view.requestLayout();
        }
        else if (!finished)
        {
            params.bottomMargin = endMargin;
            view.setVisibility(View.GONE);
            view.requestLayout();
            listener.onFinish();
            finished = true;
        }
    }
}
