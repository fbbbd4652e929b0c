/*
 * Animates a view's bottom margin from its current value to 0, asking for layout after each step,
 * and reports the end through an OnFinishListener. The margin is read from and written into the
 * object returned by getLayoutParams, for LinearLayout, RelativeLayout or FrameLayout params. The
 * constructor makes the view VISIBLE so that it takes part in layout while it animates.
 */
package com.gallerex.social;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class MarginAnimation extends Animation {

    private View view;
    private ViewGroup.LayoutParams params;
    private int startMargin;
    private int endMargin;
    private AnimatedListAdapter.OnFinishListener listener;
    /**
     * Guards the final frame, so onFinish runs once even if applyTransformation is called again at
     * time 1.
     */
    private boolean finished = false;
    
    public MarginAnimation(View view, int duration, AnimatedListAdapter.OnFinishListener listener)
    {
        super();
        setDuration(duration);
        this.view = view;
        this.params = view.getLayoutParams();
        this.listener = listener;
        
        // For other params types startMargin stays 0 and no margin is written, but onFinish still
        // fires.
        if (params instanceof LinearLayout.LayoutParams)
            startMargin = ((LinearLayout.LayoutParams)params).bottomMargin;
        else if (params instanceof RelativeLayout.LayoutParams)
            startMargin = ((RelativeLayout.LayoutParams)params).bottomMargin;
        else if (params instanceof FrameLayout.LayoutParams)
            startMargin = ((FrameLayout.LayoutParams)params).bottomMargin;
        
        endMargin = 0;
        
        // target view should be visible!
        view.setVisibility(View.VISIBLE);
    }
    
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        super.applyTransformation(interpolatedTime, t);
        
        // Starting from -200, an interpolatedTime of 0.25 gives -200 + (int)(200 * 0.25) = -150.
        if (interpolatedTime < 1.0f)
        {
            if (params instanceof LinearLayout.LayoutParams)
            {
                ((LinearLayout.LayoutParams)params).bottomMargin = startMargin + (int)((endMargin - startMargin) * interpolatedTime);
            }
            else if (params instanceof RelativeLayout.LayoutParams)
            {
                ((RelativeLayout.LayoutParams)params).bottomMargin = startMargin + (int)((endMargin - startMargin) * interpolatedTime);
            }
            else if (params instanceof FrameLayout.LayoutParams)
            {
                ((FrameLayout.LayoutParams)params).bottomMargin = startMargin + (int)((endMargin - startMargin) * interpolatedTime);
            }
            view.requestLayout();
        }
        else if (!finished)
        {
            if (params instanceof LinearLayout.LayoutParams)
            {
                ((LinearLayout.LayoutParams)params).bottomMargin = endMargin;
            }
            else if (params instanceof RelativeLayout.LayoutParams)
            {
                ((RelativeLayout.LayoutParams)params).bottomMargin = endMargin;
            }
            else if (params instanceof FrameLayout.LayoutParams)
            {
                ((FrameLayout.LayoutParams)params).bottomMargin = endMargin;
            }
            view.requestLayout();
            // listener must be non-null; it is called after the final margin has been applied.
            listener.onFinish();
            finished = true;
        }
    }
}
