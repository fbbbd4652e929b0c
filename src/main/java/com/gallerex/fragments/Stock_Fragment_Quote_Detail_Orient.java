/*
 * Tailors the quote-detail screen to the symbol's market type by returning an anonymous OrientSub
 * whose hooks branch on m_symbol.getMarketType(). Stocks get a shortened main chart with a bar
 * layer beneath it and a visible volume row, while futures get a full-height chart and no volume
 * row. onViewCreated looks up the extra bid, ask and volume views that updateQuote and setVolumn
 * later write to, so it has to run before them. setButtonStatus lets the base class apply
 * visibility first, then overrides the sell and close panels for stocks or the buy button for
 * futures.
 */
package com.gallerex.fragments;

import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;

import com.gallerex.forex.R;
import com.gallerex.common.AppConfig;
import com.gallerex.common.AppDefine;
import com.gallerex.control.ChartView.Layer.Layer;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.order.Order;
import com.gallerex.core.manager.data.order.VisibilityController;
import com.gallerex.core.manager.data.position.AccountData;
import com.gallerex.forex.ForexApplication;
import com.gallerex.popup.Popup_Horizontal_Order;
import com.gallerex.popup.Stock_Popup_Horizontal_Order;

/**
 * The Class Stock_Fragment_Quote_Detail_Orient.
 */
public class Stock_Fragment_Quote_Detail_Orient extends Fragment_Quote_Detail_Orient {
    /**
     * Identifier given to the extra bar layer that is added only for stocks.
     */
    private final String m_strBarID = "Bar";

    @Override
    protected BaseFragment createOrientSubFragment() {
        // The three fields below stay null until onViewCreated assigns them.
        return new Fragment_Quote_Detail_Orient.OrientSub() {
            FDTTextView m_fdtTvAskV1;
            FDTTextView m_fdtTvBidV1;

            FDTTextView m_fdtVolumn;

            @Override
            protected void customChartSetting() {
                if (m_symbol.getMarketType() == AppConfig.ProductType.Stock) {
                    // Stocks shrink the main chart to 0.75 of the height so the bar layer can take
                    // the remaining 0.25 below it, whereas futures keep the whole 0-to-1 area.
                    basicChartSetting(new RectF(0, 0, 1, 0.75f));

                    m_FDTChart.getLayer("KBar").setIsShowXAxis(false);

                    Layer barLayers = new Layer(Layer.ChartTypeEnum.BAR, new RectF(0, 0.75f, 1, 0.25f),
                            m_strBarID);
                    // The bar layer draws no Y axis or Y coordinate of its own.
                    barLayers.setIsShowYAxis(false);
                    barLayers.setIsShowYCoordinate(false);
                    m_FDTChart.addLayer(barLayers);
                } else if (m_symbol.getMarketType() == AppConfig.ProductType.Futures) {
                    basicChartSetting(new RectF(0, 0, 1, 1f));
                }
            }

            @Override
            protected Popup_Horizontal_Order createOrderPopup(Context context, String title) {
                // Order popups on this screen are always the stock variant, whatever the market
                // type.
                return new Stock_Popup_Horizontal_Order(context, title);
            }

            @Override
            public void onViewCreated(View view, Bundle savedInstanceState) {
                super.onViewCreated(view, savedInstanceState);

                // init symbol title
                FDTTextView subTitle = (FDTTextView) view.findViewById(R.id.fdttv_sub_title);
                // The sub-title is always made visible, and only its text depends on the market
                // type below.
                subTitle.setVisibility(View.VISIBLE);

                m_fdtTvBidV1 = (FDTTextView) view.findViewById(R.id.quote_detail_bidv1);
                m_fdtTvAskV1 = (FDTTextView) view.findViewById(R.id.quote_detail_askv1);
                m_fdtVolumn = (FDTTextView) view.findViewById(R.id.fdttv_volumn_data);

                // Stocks show the display name and the volume row, while every other type takes
                // its name from the market symbol's getChartName and hides the volume row.
                if (m_symbol.getMarketType() == AppConfig.ProductType.Stock) {
                    subTitle.setText(m_symbol.getDisplayName());
                    view.findViewById(R.id.volumn_container).setVisibility(View.VISIBLE);
                } else {
                    subTitle.setText(m_symbol.getMarket().getSymbol().getChartName(m_symbol));
                    view.findViewById(R.id.volumn_container).setVisibility(View.GONE);
                }
            }

            @Override
            protected void setButtonStatus(VisibilityController.Visibility visibility) {
                // The base class sets visibility first, and the branches below then override the
                // stock panels or the futures buy button.
                super.setButtonStatus(visibility);

                if (m_symbol.getMarketType() == AppConfig.ProductType.Stock) {
                    // A null, INVISIBLE or DISABLE value hides both the sell and close panels, and
                    // only VISIBLE shows them.
                    if (visibility == null || visibility == VisibilityController.Visibility.INVISIBLE) {
                        m_vSellPanel.setVisibility(View.GONE);
                        m_vClossPanel.setVisibility(View.GONE);
                    } else if (visibility == VisibilityController.Visibility.DISABLE) {
                        m_vSellPanel.setVisibility(View.GONE);
                        m_vClossPanel.setVisibility(View.GONE);
                    } else if (visibility == VisibilityController.Visibility.VISIBLE) {
                        m_vSellPanel.setVisibility(View.VISIBLE);
                        m_vClossPanel.setVisibility(View.VISIBLE);
                    }
                } else if (m_symbol.getMarketType() == AppConfig.ProductType.Futures) {
                    final AccountData accountData = ForexApplication.getInstance2().getDataManager()
                            .getMarketData().getCurrentAccount();

                    // With no current account or with hedging off, buy stays visible, and the
                    // early return skips the position check.
                    if (accountData == null || !accountData.isHedgeEnabled()) {
                        m_tvBuy.setVisibility(View.VISIBLE);
                        return;
                    }

                    // With hedging on, buy shows only when the symbol's position record holds a
                    // quantity on the SELL side, so a BUY-side or empty position hides it.
                    if (m_symbol.getPriceAlerts().hasQuantity()
                            && m_symbol.getPriceAlerts().getSide() == Order.Side.SELL)
                        m_tvBuy.setVisibility(View.VISIBLE);
                    else
                        m_tvBuy.setVisibility(View.GONE);
                }
            }

            @Override
            protected void setVolumn(String volumn) {
                // m_fdtVolumn is set in onViewCreated, so this must not be called before the view
                // exists.
                m_fdtVolumn.setFDTText(volumn);
            }

            @Override
            protected void updateQuote(int nTag, String text, AppDefine.ColorDef upDown, AppDefine.ColorDef flash) {
                // nTag picks the target view, and any tag not listed leaves this null so the
                // update is dropped.
                FDTTextView fdtTextView = null;

                switch (nTag) {
                    case 132:
                        fdtTextView = m_fdtTvBid;
                        break;
                    case 134:
                        fdtTextView = m_fdtTvBidV1;
                        break;
                    case 31:
                        // Tag 31 also pushes the price text into the order popup before updating
                        // the last-price view.
                        m_popupOrder.setCurrentPrice(text);
                        fdtTextView = m_fdtTvLast;
                        break;
                    case 133:
                        fdtTextView = m_fdtTvAsk;
                        break;
                    case 135:
                        fdtTextView = m_fdtTvAskV1;
                        break;
                    case 20004:
                        fdtTextView = m_fdtTvChg;
                        break;
                    case 20005:
                        fdtTextView = m_fdtTvChgPct;
                        break;
                }
                if (fdtTextView != null) {
                    fdtTextView.setFDTText(text);

                    // Text colour changes only when upDown is given, and the background changes
                    // only when flash is not NONE, so a NONE flash keeps the current background.
                    if (upDown != null) {
                        fdtTextView.setTextColor(upDown.getColor());
                    }
                    if (flash != AppDefine.ColorDef.NONE) {
                        fdtTextView.setBackgroundColor(flash.getColor());
                    }
                }
            }
        };
    }
}
