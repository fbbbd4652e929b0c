/*
 * Builds a horizontal row of tabs from an array of titles and tracks which tab is highlighted.
 * setTabTitle, setFocusColor and setSeperateLineColor each rebuild all children from scratch: one
 * vertical tab per title (a marquee text view over an underline strip), each followed by a thin
 * separator, and then tab 0 is selected. Selecting a tab by click, by setSelect or by a rebuild
 * recolours every tab and then reports the index to the registered ITabControl, if there is one.
 * Register the listener before setting the titles to receive the initial selection.
 */
package com.gallerex.control.TabControl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.gallerex.common.AppUtils;
import com.gallerex.control.TextView.FDTTextView;

import java.util.ArrayList;

public class FDTTabControl extends LinearLayout {
    private final float AVG_WEIGHT = 1.0f;
    private final float DEFAULT_TEXT_SIZE = 15.0f;
    private final int DEFAULT_UNDERLINE_HEIGHT = 10;
    private final int DEFAULT_SEP_LINE_WIDTH = 2;
    private final int DEFAULT_SEP_LINE_MARGIN = 10;

    private int m_nFocusColor = Color.BLUE;
    private int m_nUnFocusColor = Color.BLACK;
    private int m_nSeperateLineColor = Color.GRAY;
    private final int INIT_INDEX = 0;

    private String[] m_arTabTitle = null;
    /**
     * Holds only the tab containers, in title order, so a list index equals the tab's position;
     * separators go into the layout but not into this list.
     */
    private ArrayList<LinearLayout> m_arTabList = new ArrayList<LinearLayout>();

    private LayoutInflater m_Inflater;
    private Context m_context;
    /**
     * Stays null until registerInterface is called; selection still works without it, it just
     * reports to no one.
     */
    private ITabControl m_interface;

    public interface ITabControl {
        public abstract void onTabSelect(int nTabIndex);
    }

    public FDTTabControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_context = context;
        setOrientation(HORIZONTAL);
    }

    private static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    private LinearLayout getSeperateLine() {
        LinearLayout line = new LinearLayout(m_context);
        // The separator's width and margins are raw pixels, unlike the text size and underline
        // height, which go through dpToPx.
        LayoutParams linearParams = new LayoutParams((int)(DEFAULT_SEP_LINE_WIDTH), LayoutParams.MATCH_PARENT); //need to set margins
        line.setLayoutParams(linearParams);
        LinearLayout.LayoutParams layout = (LayoutParams) line.getLayoutParams();
        layout.setMargins(0, (int)(DEFAULT_SEP_LINE_MARGIN), 0, (int)(DEFAULT_SEP_LINE_MARGIN));
        line.setLayoutParams(layout);
        line.setBackgroundColor(m_nSeperateLineColor);
        return line;
    }

    private LinearLayout getSingleTab(String strContent, int nPosition) {
        LinearLayout parent = new LinearLayout(m_context);
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, AVG_WEIGHT));

        FDTTextView tvTitle = new FDTTextView(m_context);
        tvTitle.setText(strContent);
        tvTitle.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, AVG_WEIGHT));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dpToPx(DEFAULT_TEXT_SIZE));
        tvTitle.setGravity(Gravity.CENTER);
        // The position stored as the tag is what the click listener reads back to select this tab.
        tvTitle.setTag(nPosition);
        tvTitle.setSingleLine(true);
        tvTitle.setMarqueeRepeatLimit(-1);
        tvTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvTitle.setHorizontallyScrolling(true);
        tvTitle.setFocusable(true);
        // Marquee scrolling with unlimited repeats starts only while the view is selected, so long
        // titles scroll instead of being cut off.
        tvTitle.setSelected(true);
        tvTitle.setPadding(10, 0, 10, 0);
        setTabClickListener(tvTitle);
        parent.addView(tvTitle);

        // The underline strip has no content; selectTab shows focus by painting its background.
        LinearLayout underline = new LinearLayout(m_context);
        underline.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) (AppUtils.dpToPx(DEFAULT_UNDERLINE_HEIGHT)), AVG_WEIGHT));
        parent.addView(underline);
        return parent;
    }

    /**
     * m_arTabTitle must be non-null, so setTabTitle has to be called before setFocusColor or
     * setSeperateLineColor. All old views are dropped and rebuilt, which resets the selection to
     * tab 0 and fires the callback again.
     */
    private void refreshTabControlView() {
        if(!m_arTabList.isEmpty()) {
            m_arTabList.clear();
        }
        if(getChildCount()!=0) {
            this.removeAllViews();
        }

        for(int i = 0; i < m_arTabTitle.length; i++) {
            m_arTabList.add(getSingleTab(m_arTabTitle[i], i));
        }

        // A separator follows every tab, including the last, so three titles produce six children
        // that alternate between tab and separator.
        for(int i = 0; i < m_arTabList.size(); i++) {
            addView(m_arTabList.get(i));
            addView(getSeperateLine());
        }

        selectTab(INIT_INDEX);
    }

    private void selectTab(int nIndex) {
        // An index at or past the tab count is ignored and sends no callback; with no tabs at all,
        // nothing happens.
        if(nIndex<m_arTabList.size()) {
            for(int i = 0; i < m_arTabList.size(); i++) {
                int textColor = m_nUnFocusColor;
                // A background of 0 is fully transparent, which hides the underline of unselected
                // tabs.
                int bgColor = 0;
                if(i == nIndex) {
                    textColor = m_nFocusColor;
                    bgColor = m_nFocusColor;
                }
                setTabColor(m_arTabList.get(i), textColor, bgColor);           //set text color and background color
            }

            if(m_interface!=null) {
                m_interface.onTabSelect(nIndex);
            }
        }
    }

    private void setTabClickListener(final FDTTextView tvTitle) {
        tvTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag was set to the tab's position in getSingleTab.
                int i = (Integer) tvTitle.getTag();
                selectTab(i);
            }
        });
    }

    private void setTabColor(LinearLayout tab, int textColor, int bgColor) {
        for(int i = 0; i < tab.getChildCount(); i++) {
            View view = tab.getChildAt(i);
            // The text view gets the text colour and the underline strip gets the background
            // colour; the tab container itself is left uncoloured.
            if(view instanceof FDTTextView) {
                ((FDTTextView)view).setTextColor(textColor);
            } else if(view instanceof LinearLayout) {
                view.setBackgroundColor(bgColor);
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////////
    //                                  Interface
    //////////////////////////////////////////////////////////////////////////////////

    public void registerInterface(ITabControl control) {
        m_interface = control;
    }

    /**
     * Changing the colour rebuilds all tabs, so the selection returns to tab 0 instead of staying
     * on the current one.
     */
    public void setFocusColor(int nColor) {
        m_nFocusColor = nColor;
        refreshTabControlView();
    }

    public void setSelect(int nIndex) {
        // Unlike a rebuild, this only recolours the existing views and notifies the listener.
        selectTab(nIndex);
    }

    public void setSeperateLineColor(int nColor) {
        m_nSeperateLineColor = nColor;
        refreshTabControlView();
    }

    public void setTabTitle(String[] arContent) {
        m_arTabTitle = arContent;
        refreshTabControlView();
    }
}
