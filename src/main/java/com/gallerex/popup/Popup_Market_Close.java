/*
 * Builds a popup that says the market is closed or on a break. The flag given at construction
 * picks which title and detail strings it shows. It plugs into Popup_Simple_Image by overriding
 * the methods that supply the layout, image and scale, and by filling in the texts in
 * customizeView.
 */
package com.gallerex.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.forex.AppResources;

public class Popup_Market_Close extends Popup_Simple_Image
{
    /**
     * Set once in the constructor. True selects the break strings and false selects the close
     * strings.
     */
    private boolean m_bJustBreak;

    public Popup_Market_Close(Context context, boolean bJustBreak)
    {
        super(context);
        m_bJustBreak = bJustBreak;
    }

    @Override
    protected boolean customizeView(Context context, View rootView)
    {
        int resTitle;
        int resDetail;
        if (m_bJustBreak)
        {
            // The break strings are looked up by name at runtime, while the close strings use
            // fixed ids.
            resTitle = ResourceUtil.getStringId(context, "popup_market_break_title");
            resDetail = ResourceUtil.getStringId(context, "popup_market_break_detail");
        }
        else
        {
            resTitle = AppResources.StringIds.popup_market_close_title;
            resDetail = AppResources.StringIds.popup_market_close_detail;
        }

        // Both texts must resolve to valid resources, otherwise the popup is not shown
        if (resTitle <= 0 || resDetail <= 0)
            return false;

        // Widths are fractions of the screen width in pixels. On a 1080-pixel screen the title
        // gets 756 and the detail gets 594.
        int width = context.getResources().getDisplayMetrics().widthPixels;

        // A missing view is skipped, so a layout without this TextView does not fail here.
        TextView tvTitle = (TextView) rootView.findViewById(AppResources.Id.popup_market_close_tv_title);
        if (tvTitle != null)
        {
            tvTitle.setLayoutParams(new LinearLayout.LayoutParams((int) (0.70 * width),
                    ViewGroup.LayoutParams.MATCH_PARENT));
            tvTitle.postInvalidate();
            tvTitle.setText(resTitle);
        }

        TextView tvDetail = (TextView) rootView.findViewById(AppResources.Id.popup_market_close_tv_detail);
        if (tvDetail != null)
        {
            tvDetail.setLayoutParams(new LinearLayout.LayoutParams((int)( 0.55 * width),
                    ViewGroup.LayoutParams.MATCH_PARENT));
            tvDetail.postInvalidate();
            tvDetail.setText(resDetail);
        }

        return true;
    }

    @Override
    protected int getImageRes()
    {
        return AppResources.drawable.market_closed_popup_z;
    }

    @Override
    protected int getLayoutRes()
    {
        return AppResources.Layout.popup_market_close;
    }

    @Override
    protected float getScaleRatio()
    {
        // Scale factor passed to the base class.
        return 0.90f;
    }
}
