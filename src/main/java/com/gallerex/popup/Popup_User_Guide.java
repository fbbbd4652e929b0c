/*
 * Builds a full-screen translucent dialog with a ViewPager of guide slides and a PagerIndicator
 * along the bottom. The constructor wires everything once. GuideAdapter builds each slide on
 * demand from resources found by name through GuideType.getResName and getResId. The page listener
 * keeps the indicator in step with the selected page. The type list is shared by the adapter, the
 * indicator and the tap handler, so its size is the page count everywhere.
 */
package com.gallerex.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallerex.common.AppUtils;
import com.gallerex.common.dialog.PopupDialog;
import com.gallerex.control.ViewPager.PagerIndicator;

import java.util.List;

/**
 * Guide slides, one per guide type, paged by swiping. A tap moves to the next slide and a tap on
 * the last one closes the guide. Each slide shows the type's art (guide_TYPE_bg, _phone, and _left
 * or _right where they exist), title (guide_TYPE_title) and introduction (guide_TYPE_introduction).
 * Opened at the app's start, the guide does not close with the back key.
 */
public class Popup_User_Guide {
    /**
     * Each constant's string is the middle part of every resource name for that guide.
     */
    public enum GuideType {
        ACCOUNT("account"),
        LEADERBOARD("leaderboard"),
        ORDER_QUANTITY("order_quantity"),
        PERFORMANCE("performance"),
        PRICE_ALERT("price_alert"),
        QUICK_TRADE("quick_trade"),
        SOCIAL_GROUPS("social_groups"),
        STOP_LOSS("stop_loss"),
        STOP_ORDER("stop_order"),
        STOP_ORDER2("stop_order2"),
        TIMELINES("timelines"),
        USER_VOTING("user_voting");

        private final String m_strName;

        GuideType(String name) {
            m_strName = name;
        }

        /**
         * For example, STOP_LOSS with part "title" gives guide_stop_loss_title.
         */
        public String getResName(String part) {
            return "guide_" + m_strName + "_" + part;
        }
    }

    private final Context m_context;
    /**
     * Kept as given, not copied; its order is the slide order.
     */
    private final List<GuideType> m_listType;
    private final PopupDialog m_popup;
    private final ViewPager m_pager;
    private final PagerIndicator m_indicator;

    public Popup_User_Guide(Context context, List<GuideType> types) {
        this(context, types, null);
    }

    public Popup_User_Guide(Context context, List<GuideType> types, DialogInterface.OnDismissListener listener) {
        m_context = context;
        m_listType = types;
        m_popup = new PopupDialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        // Without a listener the dialog keeps its default dismiss handling.
        if (listener != null)
            m_popup.setOnDismissListener(listener);

        FrameLayout layout = new FrameLayout(context);
        // ARGB with alpha CC: a partly see-through black backdrop behind the slides.
        layout.setBackgroundColor(0xCC000000);
        m_pager = new ViewPager(context);
        m_pager.setAdapter(new GuideAdapter());
        layout.addView(m_pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        m_indicator = new PagerIndicator(context);
        // Full width (-1 is MATCH_PARENT), 30dp tall, pinned to the bottom over the pager.
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(-1, (int) AppUtils.dpToPx(30), Gravity.BOTTOM);
        layout.addView(m_indicator, indicatorParams);
        // Starts the indicator on the first page; the listener below moves it as pages change.
        m_indicator.setData(types.size(), 0);
        m_pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                m_indicator.setData(m_listType.size(), position);
            }
        });
        m_popup.setContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT), Gravity.CENTER_HORIZONTAL);
    }

    public void setFromStart(boolean fromStart) {
        m_popup.setCancelable(!fromStart);
    }

    public void show() {
        // With no types there is no slide to show, so the dialog is not opened.
        if (m_listType.isEmpty())
            return;
        // Rewinds to the first slide, so a guide shown again does not open where it was left.
        m_pager.setCurrentItem(0);
        m_popup.show();
    }

    /**
     * Resources.getIdentifier yields 0 when no resource has that name and type, and every caller
     * treats 0 as "leave this part out".
     */
    private int getResId(String name, String type) {
        return m_context.getResources().getIdentifier(name, type, m_context.getPackageName());
    }

    private class GuideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return m_listType.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the slide view itself as the page key, so an identity check
            // is enough.
            return view == object;
        }

        /**
         * Builds one slide: an optional background, then a centred column of title, introduction
         * and a row of art images. Any part without a resource is skipped, so a type without art
         * still shows its text.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            GuideType type = m_listType.get(position);
            FrameLayout slide = new FrameLayout(m_context);
            int bg = getResId(type.getResName("bg"), "drawable");
            if (bg != 0)
                slide.setBackgroundResource(bg);

            LinearLayout column = new LinearLayout(m_context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL);
            int padding = (int) AppUtils.dpToPx(24);
            column.setPadding(padding, padding, padding, padding);

            TextView title = new TextView(m_context);
            title.setTextColor(Color.WHITE);
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            title.setGravity(Gravity.CENTER);
            int titleId = getResId(type.getResName("title"), "string");
            if (titleId != 0)
                title.setText(titleId);
            column.addView(title);

            TextView intro = new TextView(m_context);
            intro.setTextColor(Color.WHITE);
            intro.setGravity(Gravity.CENTER);
            int introId = getResId(type.getResName("introduction"), "string");
            if (introId != 0)
                intro.setText(introId);
            column.addView(intro);

            LinearLayout art = new LinearLayout(m_context);
            art.setGravity(Gravity.CENTER);
            // Fixed left-to-right order, so the phone sits between the side pictures when they
            // exist.
            for (String part : new String[]{"left", "phone", "right"}) {
                int id = getResId(type.getResName(part), "drawable");
                if (id != 0) {
                    ImageView iv = new ImageView(m_context);
                    iv.setImageResource(id);
                    art.addView(iv);
                }
            }
            column.addView(art);
            slide.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            slide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured for each slide. On three slides, a tap on slide 2 goes
                    // to slide 3, and a tap on slide 3 dismisses the dialog.
                    if (position + 1 < m_listType.size())
                        m_pager.setCurrentItem(position + 1);
                    else
                        m_popup.dismiss();
                }
            });
            // The pager needs the page added to the container here; destroyItem removes it again.
            container.addView(slide);
            return slide;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
