/*
 * Expands one row at a time in a ListView by showing a child view of each row, found by the id set
 * with setExpandViewId. Subclasses build rows in getItemView, and getView then shows that child
 * only on the row whose list position equals expandedPosition and hides it on every other row.
 * updateExpansion takes a clicked adapter position, starts a MarginAnimation on the clicked row's
 * child and a SlideAnimation on the old expanded row, and records the new position. Finish
 * callbacks set canAnimate back to true, and while it is false updateExpansion does nothing.
 */
package com.gallerex.social;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * ArrayAdapter is given resource 0, so rows come only from getItemView through the final getView.
 */
public abstract class AnimatedListAdapter<T> extends ArrayAdapter<T> {

    /**
     * List position of the expanded row, counting header views, so it compares directly with
     * ListView positions; -1 means none. With 2 headers, adapter position 3 is stored as 5.
     */
    private int expandedPosition = -1;
    /**
     * Gate for updateExpansion; only the branch that animates two rows sets it false, and finish
     * callbacks set it true.
     */
    private boolean canAnimate = true;
    /**
     * Id of the expandable child in each row; set it to an id present in every row before calling
     * updateExpansion, which starts animations on the view it finds.
     */
    private int expandViewId = 0;
    /**
     * Duration in milliseconds given to each animation this adapter starts.
     */
    private int animationDuration = 300;
    
    public AnimatedListAdapter(Context context, List<T> objects)
    {
        super(context, 0, objects);
    }
    
    abstract public View getItemView(int position, View convertView, ViewGroup parent);

    public void setExpandViewId(int id)
    {
        expandViewId = id;
    }
    
    /**
     * clickPosition is an adapter position, without headers. Only rows on screen can be animated,
     * because their views come from ListView.getChildAt.
     */
    public void updateExpansion(int clickPosition, ListView listView)
    {
        if (canAnimate)
        {
            int headerSize = listView.getHeaderViewsCount();
            // With 1 header and first visible position 4, clickPosition 5 gives list position 6
            // and child index 2.
            int clickViewPosition = clickPosition + headerSize;
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int lastVisiblePosition = listView.getLastVisiblePosition();
            View clickView = null;
            View expandView = null;
            
            if (clickViewPosition >= firstVisiblePosition && clickViewPosition <= lastVisiblePosition)
                clickView = listView.getChildAt(clickViewPosition - firstVisiblePosition);
            // The old expanded row may have scrolled off screen, which leaves expandView null even
            // though expandedPosition is set.
            if (expandedPosition >= firstVisiblePosition && expandedPosition <= lastVisiblePosition)
                expandView = listView.getChildAt(expandedPosition - firstVisiblePosition);
            
            if (clickView != null)
            {
                View view = clickView.findViewById(expandViewId);
                
                // click view is not expand view
                if (expandView == null)
                {
                    // No visible row is expanded, so only the clicked row's child is animated;
                    // MarginAnimation makes it VISIBLE.
                    view.startAnimation(new MarginAnimation(view, animationDuration, new OnFinishListener() {
                        @Override
                        public void onFinish() {
                            canAnimate = true;
                        }
                    }));
                }
                
                // click view is the expand view
                else if (expandView == clickView)
                {
                    // A VISIBLE child means the clicked row is already open, so it gets
                    // SlideAnimation; otherwise it is revealed again.
                    if (view.getVisibility() == View.VISIBLE)
                    {
                        // Captured so the finish callback clears expandedPosition only if no other
                        // row was expanded while the animation ran.
                        final int collapsePosition = clickViewPosition;
                        view.startAnimation(new SlideAnimation(view, animationDuration, new OnFinishListener() {
                            @Override
                            public void onFinish() {
                                canAnimate = true;
                                if (expandedPosition == collapsePosition)
                                    expandedPosition = -1;
                            }
                        }));
                    }
                    else
                    {
                        view.startAnimation(new MarginAnimation(view, animationDuration, new OnFinishListener() {
                            @Override
                            public void onFinish() {
                                canAnimate = true;
                            }
                        }));
                    }
                }
                
                // click view is not expand view and another view is in expanded state
                else
                {
                    View expandView2 = expandView.findViewById(expandViewId);
                    
                    MarginAnimation animation = new MarginAnimation(view, animationDuration, new OnFinishListener() {
                            @Override
                            public void onFinish() {
                                canAnimate = true;
                            }
                    });
                    
                    SlideAnimation animation2 = new SlideAnimation(expandView2, animationDuration, new OnFinishListener() {
                            @Override
                            public void onFinish() {
                                canAnimate = true;
                            }
                    });
                    
                    // Blocks further calls until either of the two finish callbacks sets it back
                    // to true.
                    canAnimate = false;
                    view.startAnimation(animation);
                    expandView2.startAnimation(animation2);
                }
                
                // Set right away, before the animations end, so a redraw binds the new row as
                // expanded; the collapse callback may later reset it to -1.
                expandedPosition = clickViewPosition;
            }
            
            // a click position of -1 collapses the currently expanded view
            else if (clickViewPosition - headerSize == -1)
            {
                // If the expanded row is off screen or its child is already hidden, nothing is
                // animated and canAnimate is set true.
                if (expandView != null)
                {
                    View expandedPositionExpandView = expandView.findViewById(expandViewId);
                    
                    if (expandedPositionExpandView.getVisibility() == View.VISIBLE)
                    {
                        expandedPositionExpandView.startAnimation(new SlideAnimation(expandedPositionExpandView, animationDuration, new OnFinishListener() {
                            @Override
                            public void onFinish() {
                                canAnimate = true;
                            }
                        }));
                    }
                    else
                        canAnimate = true;
                }
                else
                    canAnimate = true;
                
                // No row is recorded as expanded after a collapse.
                expandedPosition = -1;
            }
            else
            {
                // The clicked row is off screen and this is not a collapse request, so nothing is
                // animated or recorded.
                canAnimate = true;
            }
        }
    }
    
    public void setAnimationDuration(int duration)
    {
        animationDuration = duration;
    }
    
    /**
     * The cast requires parent to be a ListView, because the header count is read from it.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View view = getItemView(position, convertView, parent);
        
        View expandView = view.findViewById(expandViewId);
        
        ListView listView = (ListView)parent;
        if (expandView != null)
        {
            if (expandedPosition == (position + listView.getHeaderViewsCount()))
            {
                expandView.setVisibility(View.VISIBLE);
                
                // A bottom margin other than 0 is reset so the expanded child shows fully. Only
                // LinearLayout, RelativeLayout and FrameLayout params are handled.
                ViewGroup.LayoutParams params = expandView.getLayoutParams();
                
                if (params instanceof LinearLayout.LayoutParams)
                {
                    if (((LinearLayout.LayoutParams)params).bottomMargin != 0)
                    {
                        ((LinearLayout.LayoutParams)params).bottomMargin = 0;
                        expandView.requestLayout();
                    }
                }
                else if (params instanceof RelativeLayout.LayoutParams)
                {
                    if (((RelativeLayout.LayoutParams)params).bottomMargin != 0)
                    {
                        ((RelativeLayout.LayoutParams)params).bottomMargin = 0;
                        expandView.requestLayout();
                    }
                }
                else if (params instanceof FrameLayout.LayoutParams)
                {
                    if (((FrameLayout.LayoutParams)params).bottomMargin != 0)
                    {
                        ((FrameLayout.LayoutParams)params).bottomMargin = 0;
                        expandView.requestLayout();
                    }
                }
            }
            else
            {
                // Also hides the child in recycled views that were expanded at another position.
                expandView.setVisibility(View.GONE);
            }
        }
        
        return view;
    }

    public static interface OnFinishListener
    {
        public void onFinish();
    }
}
