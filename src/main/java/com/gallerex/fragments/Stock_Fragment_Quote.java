/*
 * Adds a dropdown quote panel to the quote screen for stock symbols. The title bar's second right
 * button builds a Popup_Quote, which fills its views from the symbol's current quotes and
 * registers on the trade data event bus. It also subscribes the symbol for ORDER quotes, so
 * SymbolSubscription events keep the views current on the UI thread. Dismissing the popup
 * unregisters it, calls subscribeQuotes again and restores the button icon and the mask. The
 * button shows only for stock symbols on title index 0, and the screen cannot rotate while the
 * popup is open.
 */
package com.gallerex.fragments;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gallerex.app.BaseApplication;
import com.gallerex.forex.R;
import com.gallerex.common.AppConfig;
import com.gallerex.common.AppDefine;
import com.gallerex.common.AppUtils;
import com.gallerex.common.dialog.PopupDialog;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.chart.QuoteDataManager;
import com.gallerex.core.manager.data.chart.SubscribeQuoteTypes;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.forex.ForexApplication;

import java.util.ArrayList;
import java.util.Set;

public class Stock_Fragment_Quote extends Fragment_Quote {

    /**
     * Callback the fragment passes in so it can reset its own title button and mask when the popup
     * closes.
     */
    public interface Popup_Quote_Dismiss_Listener {
        void onDismiss();
    }

    /**
     * Non-static inner class, so each instance is tied to the enclosing fragment. One is built on
     * every button click, and show() must be called to fill, subscribe and display it.
     */
    public class Popup_Quote {
        private Context m_Context;
        private PopupDialog m_popup;
        private SymbolInfo m_Symbol;
        private Popup_Quote_Dismiss_Listener m_DismissListener;

        public Popup_Quote(Context context, SymbolInfo symbol, Popup_Quote_Dismiss_Listener dismissListener) {
            m_Context = context;
            m_DismissListener = dismissListener;
            m_Symbol = symbol;

            // A translucent, untitled theme lets the popup sit over the screen, with only its
            // white content area visible.
            m_popup = new PopupDialog(m_Context, android.R.style.Theme_Translucent_NoTitleBar);

            ViewGroup rootView = new FrameLayout(m_Context);

            LayoutInflater inflater = LayoutInflater.from(m_Context);
            // Passing rootView as the parent attaches the inflated layout to it, so the lookups
            // below search the popup's whole view tree.
            View mainView = inflater.inflate(R.layout.popup_quote, rootView);
            m_fdtTvVolume = (FDTTextView) mainView.findViewById(R.id.popup_quote_volume);
            m_fdtTvHigh = (FDTTextView) mainView.findViewById(R.id.popup_quote_high);
            m_fdtTvLow = (FDTTextView) mainView.findViewById(R.id.popup_quote_low);
            m_fdtTvOpen = (FDTTextView) mainView.findViewById(R.id.popup_quote_open);
            m_fdtTvPreclose = (FDTTextView) mainView.findViewById(R.id.popup_quote_preclose);
            m_fdtTvTurnOverRt = (FDTTextView) mainView.findViewById(R.id.popup_quote_turnoverrt);
            m_fdtTvValRfRt = (FDTTextView) mainView.findViewById(R.id.popup_quote_valpftrt);
            m_fdtTvBuyDealVol = (FDTTextView) mainView.findViewById(R.id.popup_quote_buydealvol);
            m_fdtTvSellDealVol = (FDTTextView) mainView.findViewById(R.id.popup_quote_selldealvol);
            m_fdtTvRatio = (FDTTextView) mainView.findViewById(R.id.popup_quote_ratio);
            m_fdtTvOutValue = (FDTTextView) mainView.findViewById(R.id.popup_quote_outvalue);
            m_fdtTvTotalValue = (FDTTextView) mainView.findViewById(R.id.popup_quote_totalvalue);
            m_fdtTvAmount = (FDTTextView) mainView.findViewById(R.id.popup_quote_amount);

            rootView.setBackgroundColor(Color.WHITE);

            FrameLayout.LayoutParams rootViewLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

            mainView.setLayoutParams(rootViewLayoutParams);
            // Place the popup just below the title bar and the status bar
            rootViewLayoutParams.topMargin = (int) AppUtils.dpToPx(50.0f) + getStatusBarHeight();

            mainView.invalidate();

            // Gravity.TOP anchors the content to the top of the window, so the top margin decides
            // where the panel appears.
            m_popup.setContentView(rootView, rootViewLayoutParams, Gravity.TOP);
            m_popup.getWindow().setWindowAnimations(R.style.FdtDialogStyle);
            m_popup.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The code goes in the second list of subscribeQuotes, the opposite slot from
                    // show(), before the popup stops taking events.
                    ArrayList<String> symbols = new ArrayList<String>();
                    symbols.add(m_Symbol.getCode());
                    ForexApplication.getInstance2().getDataManager().getTradeData().subscribeQuotes(null, symbols,
                            new SubscribeQuoteTypes(AppDefine.SubscribeQuoteType.ORDER));
                    // Unregistering here stops onEvent from touching views that are no longer on
                    // screen.
                    ForexApplication.getInstance2().getDataManager().getTradeData().getEventBus().unregister(Popup_Quote.this);
                    // The listener may be null, so it is checked before the fragment is notified.
                    if (m_DismissListener != null) {
                        m_DismissListener.onDismiss();
                    }
                }
            });
        }

        /**
         * Fills the views from the quote keys the symbol already holds, so the popup has content
         * before any live event arrives.
         */
        public void show() {
            updateQuote(m_Symbol, m_Symbol.getQuoteKeys());

            // Registering before subscribing means events caused by the subscription can reach
            // this popup.
            ForexApplication.getInstance2().getDataManager().getTradeData().getEventBus().register(this);

            ArrayList<String> symbols = new ArrayList<String>();
            symbols.add(m_Symbol.getCode());
            ForexApplication.getInstance2().getDataManager().getTradeData().subscribeQuotes(symbols, null,
                    new SubscribeQuoteTypes(AppDefine.SubscribeQuoteType.ORDER));

            m_popup.show();
        }

        /**
         * Matches by reference, so only events for this exact SymbolInfo instance update the
         * popup. The event may come off the UI thread, so the view update is posted to it.
         */
        public void onEvent(QuoteDataManager.SymbolSubscription pEvent) {
            if (m_Symbol == pEvent.symbol) {
                BaseApplication.getInstance().getSession().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateQuote(pEvent.symbol, pEvent.subscribedIds);
                    }
                });
            }
        }

        public void onEvent(QuoteDataManager.SymbolBinding pEvent) {

        }

        /**
         * Sets a second, PopupDialog-level listener, separate from the DialogInterface listener
         * set in the constructor. The assignment is skipped if the dialog does not exist.
         */
        public void setOnDismissListener(PopupDialog.DismissListener dismissListener) {
            if (m_popup != null) {
                m_popup.dismissListener = dismissListener;
            }
        }

        public boolean isShowing() {
            return m_popup.isShowing();
        }

        /**
         * For each subscribed ID, fetches the symbol's quote string and color, then sends them to
         * the per-field switch.
         */
        private void updateQuote(SymbolInfo symbol, Set<Integer> subscribedIds) {
            for (Integer quoteID : subscribedIds) {
                updateQuote(quoteID, symbol.getQuote(quoteID), symbol.getColor(quoteID));
            }
        }

        /**
         * Sends each quote ID to the one view it updates and ignores IDs with no case. The four
         * cases that take colorDef change color only when it is non-null, otherwise keeping the
         * previous color. 20014 and 20015 always use the fixed DOWN and UP colors, and the rest
         * leave text color as it is.
         */
        protected void updateQuote(int quoteID, String quoteString, AppDefine.ColorDef colorDef) {
            switch (quoteID) {
            case 332:
                m_fdtTvHigh.setFDTText(quoteString);
                if (colorDef != null) {
                    m_fdtTvHigh.setTextColor(colorDef.getColor());
                }
                break;
            case 333:
                m_fdtTvLow.setFDTText(quoteString);
                if (colorDef != null) {
                    m_fdtTvLow.setTextColor(colorDef.getColor());
                }
                break;
            case 1025:
                m_fdtTvOpen.setFDTText(quoteString);
                if (colorDef != null) {
                    m_fdtTvOpen.setTextColor(colorDef.getColor());
                }
                break;
            case 140:
                m_fdtTvPreclose.setFDTText(quoteString);
                if (colorDef != null) {
                    m_fdtTvPreclose.setTextColor(colorDef.getColor());
                }
                break;
            case 14:
                m_fdtTvVolume.setFDTText(quoteString);
                break;
            case 20014:
                m_fdtTvBuyDealVol.setFDTText(quoteString);
                m_fdtTvBuyDealVol.setTextColor(AppDefine.ColorDef.DOWN.getColor());
                break;
            case 20015:
                m_fdtTvSellDealVol.setFDTText(quoteString);
                m_fdtTvSellDealVol.setTextColor(AppDefine.ColorDef.UP.getColor());
                break;
            case 20025:
                m_fdtTvTurnOverRt.setFDTText(quoteString);
                break;
            case 20026:
                m_fdtTvValRfRt.setFDTText(quoteString);
                break;
            case 20027:
                m_fdtTvTotalValue.setFDTText(quoteString);
                break;
            case 20028:
                m_fdtTvOutValue.setFDTText(quoteString);
                break;
            case 20029:
                m_fdtTvRatio.setFDTText(quoteString);
                break;
            case 20011:
                m_fdtTvAmount.setFDTText(quoteString);
                break;
            }
        }

        /**
         * Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0
         * when no such resource exists, and the height then stays 0.
         */
        public int getStatusBarHeight() {
            int result = 0;
            int resourceId = BaseApplication.getInstance().getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = BaseApplication.getInstance().getResources().getDimensionPixelSize(resourceId);
            }
            return result;
        }

        /**
         * Filled in the constructor from the popup_quote layout, with each view written by one
         * case in updateQuote.
         */
        private FDTTextView m_fdtTvVolume;
        private FDTTextView m_fdtTvHigh;
        private FDTTextView m_fdtTvLow;
        private FDTTextView m_fdtTvOpen;
        private FDTTextView m_fdtTvPreclose;
        private FDTTextView m_fdtTvTurnOverRt;
        private FDTTextView m_fdtTvValRfRt;

        private FDTTextView m_fdtTvBuyDealVol;
        private FDTTextView m_fdtTvSellDealVol;

        private FDTTextView m_fdtTvRatio;
        private FDTTextView m_fdtTvOutValue;
        private FDTTextView m_fdtTvTotalValue;
        private FDTTextView m_fdtTvAmount;
    }

    /**
     * Second title line; setTitle only updates it once getTitleBar has assigned it.
     */
    FDTTextView m_SubTitle;
    /**
     * Most recently created popup, null until the first click; canChangeOrientation reads it.
     */
    Popup_Quote m_Popup_Quote;
    /**
     * Assigned in onViewCreated; shown while the popup is open and hidden on dismiss.
     */
    View m_Mask;

    @Override
    public View getTitleBar() {
        View title = super.getTitleBar();
        navBtnR2.setImageResource(R.drawable.icon_navi_arrow_data_show);
        navBtnR2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup gets the current session as its context and the fragment's current
                // m_symbol.
                m_Popup_Quote = new Popup_Quote(BaseApplication.getInstance().getSession(), m_symbol,
                        new Popup_Quote_Dismiss_Listener() {
                            @Override
                            public void onDismiss() {
                                // Restores the show icon and hides the mask, undoing what the
                                // click set up after show().
                                navBtnR2.setImageResource(R.drawable.icon_navi_arrow_data_show);
                                m_Mask.setVisibility(View.GONE);
                            }
                        });
                // This listener passes the code as the first list to subscribeQuotes, the opposite
                // slot from the dialog's own dismiss handler.
                m_Popup_Quote.setOnDismissListener(new PopupDialog.DismissListener() {

                    @Override
                    public void onDismiss() {
                        ArrayList<String> symbols = new ArrayList<String>();
                        symbols.add(m_symbol.getCode());
                        ForexApplication.getInstance2().getDataManager().getTradeData().subscribeQuotes(symbols, null,
                                new SubscribeQuoteTypes(AppDefine.SubscribeQuoteType.ORDER));
                    }
                });
                m_Popup_Quote.show();
                navBtnR2.setImageResource(R.drawable.icon_navi_arrow_data_hide);
                m_Mask.setVisibility(View.VISIBLE);
            }
        });
        // The subtitle must be assigned before setTitle runs, because setTitle does nothing to it
        // while it is null.
        m_SubTitle = (FDTTextView) title.findViewById(R.id.textView2);
        m_SubTitle.setVisibility(View.VISIBLE);
        m_SubTitle.setGravity(Gravity.TOP);

        setTitle();
        return title;
    }

    @Override
    protected void setTitle() {
        super.setTitle();
        if (m_SubTitle != null) {
            // Stock symbols get the popup button and a display name, or the short name when symbol
            // changes are disabled and a non-empty short name exists. Other symbols hide the
            // button and show the market's chart name.
            if (m_symbol.getMarketType() == AppConfig.ProductType.Stock) {
                navBtnR2.setVisibility(View.VISIBLE);
                if (m_canChangeSymbol) {
                    m_SubTitle.setText(m_symbol.getDisplayName());
                } else {
                    if (m_ShortName == null || m_ShortName.equals(""))
                        m_SubTitle.setText(m_symbol.getDisplayName());
                    else
                        m_SubTitle.setText(m_ShortName);
                }
            } else {
                navBtnR2.setVisibility(View.GONE);
                m_SubTitle.setText(m_symbol.getMarket().getSymbol().getChartName(m_symbol));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup container = (ViewGroup) view.findViewById(R.id.quote_main_mask_container);
        // Lets the container animate changes to its children, so the mask fades in and out rather
        // than snapping.
        LayoutTransition layoutTransition = new LayoutTransition();
        container.setLayoutTransition(layoutTransition);
        m_Mask = view.findViewById(R.id.quote_main_mask);
    }

    @Override
    public boolean canChangeOrientation() {
        boolean canChangeOrientation = super.canChangeOrientation();
        if (m_Popup_Quote != null) {
            // Rotation is allowed only when the base class allows it and no popup is showing; a
            // popup that was created and then dismissed does not block it.
            canChangeOrientation = m_Popup_Quote.isShowing() || !canChangeOrientation ? false : true;
        }
        return canChangeOrientation;
    }

    @Override
    protected void setTitleButtonStatus(int index) {
        super.setTitleButtonStatus(index);
        // The popup button is visible only for stock symbols on title index 0; every other case
        // hides it.
        if (m_symbol.getMarketType() == AppConfig.ProductType.Stock) {
            if (index == 0) {
                navBtnR2.setVisibility(View.VISIBLE);
            } else {
                navBtnR2.setVisibility(View.GONE);
            }
        } else {
            navBtnR2.setVisibility(View.GONE);
        }
    }

    @Override
    protected BaseFragment createDetailFragment() {
        // The detail view uses the stock-specific detail fragment.
        return new Stock_Fragment_Quote_Detail();
    }
}
