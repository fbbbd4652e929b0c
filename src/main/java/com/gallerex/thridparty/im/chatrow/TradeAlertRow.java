/*
 * Shows a price alert or a trade notification in the chat list. initView inflates the layout,
 * caches its child views and loads the sold and bought labels. bind chooses the avatar of the
 * system user that matches the alert type. bindContact fills the text: price alerts show currency
 * and price with the price-alert icon, and trades show a side, quantity and price line coloured by
 * side, plus an optional close reason. Tapping the alert area opens the message's deep link.
 */
package com.gallerex.thridparty.im.chatrow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallerex.common.AppConfig;
import com.gallerex.common.AppUtils;
import com.gallerex.common.DeepLinkHandler;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.thridparty.im.Data.IMUser;
import com.gallerex.thridparty.im.Data.social.AlertMessage;

public class TradeAlertRow extends TextRow<AlertMessage> {

    private ImageView headerView;
    private TextView symbolText;
    private TextView contentText;
    private TextView reasonText;
    private TextView timeText;
    private ImageView priceAlertIcon;
    private View alertContainer;
    private String soldLabel;
    private String boughtLabel;
    private ImageSpan priceImageSpan;


    public TradeAlertRow(ViewGroup contactListView) {
        super(contactListView.getContext());
    }

    /**
     * Maps the alert's count value from 1 to 15 onto a close-reason string resource; for example,
     * 3 gives the stop-loss reason. Any other value returns 0, and bindContact treats 0 as no
     * reason and hides the reason line.
     */
    private int reasonResId(AlertMessage message) {
        int resId = 0;
        switch (message.getCount()) {
            case 1:
                resId = AppResources.StringIds.im_trade_reason_manual_close;
                break;
            case 2:
                resId = AppResources.StringIds.im_trade_reason_stop_order;
                break;
            case 3:
                resId = AppResources.StringIds.im_trade_reason_stop_loss;
                break;
            case 4:
                resId = AppResources.StringIds.im_trade_reason_margin_call;
                break;
            case 5:
                resId = AppResources.StringIds.im_trade_reason_trailing_stop;
                break;
            case 6:
                resId = AppResources.StringIds.im_trade_reason_day_end;
                break;
            case 7:
                resId = AppResources.StringIds.im_trade_reason_company_stop_loss;
                break;
            case 8:
                resId = AppResources.StringIds.im_trade_reason_company_position_stop_loss;
                break;
            case 9:
                resId = AppResources.StringIds.im_trade_reason_company_daily_stop_loss;
                break;
            case 10:
                resId = AppResources.StringIds.im_trade_reason_account_stop_loss;
                break;
            case 11:
                resId = AppResources.StringIds.im_trade_reason_daily_stop_loss;
                break;
            case 12:
                resId = AppResources.StringIds.im_trade_reason_day_trading_mode;
                break;
            case 13:
                resId = AppResources.StringIds.im_trade_reason_position_stop_loss;
                break;
            case 14:
                resId = AppResources.StringIds.im_trade_reason_trading_mode;
                break;
            case 15:
                resId = AppResources.StringIds.im_trade_reason_company_manual_close;
                break;
            default:
                break;
        }
        return resId;
    }


    /**
     * Builds the span on first use only and then reuses the same instance on later binds of this
     * row.
     */
    private ImageSpan getPriceImageSpan() {
        if (priceImageSpan == null) {
            Drawable drawable = this.getContext().getResources().getDrawable(AppResources.drawable.im_yes);
            priceImageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        }
        return priceImageSpan;
    }

    @Override
    protected void initView(Context context) {
        int resId = AppResources.Layout.msg_view_alert_and_trade;
        // Inflated with attachToRoot false so the layout is added exactly once, by the explicit
        // addView below.
        View content = LayoutInflater.from(context).inflate(resId, this, false);
        headerView = (ImageView) content.findViewById(AppResources.Id.header_view);
        symbolText = (TextView) content.findViewById(AppResources.Id.symbol_text);
        contentText = (TextView) content.findViewById(AppResources.Id.content_text);
        reasonText = (TextView) content.findViewById(AppResources.Id.reason_text);
        timeText = (TextView) content.findViewById(AppResources.Id.time_text);
        alertContainer = content.findViewById(AppResources.Id.alert_and_trade);
        priceAlertIcon = (ImageView) content.findViewById(AppResources.Id.iv_price_alert);
        this.addView(content);

        // The no-op listener makes the row itself clickable; taps on alertContainer get their own
        // listener in bindContact.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // The labels are resolved once per row, and the null checks keep any values that are
        // already set.
        if (soldLabel == null) {
            soldLabel = context.getResources().getString(AppResources.StringIds.notification_trade_row_sold);
        }
        if (boughtLabel == null) {
            boughtLabel = context.getResources().getString(AppResources.StringIds.notification_trade_row_bought);
        }
    }

    @Override
    public void bind(ImageRequest<AlertMessage> request, boolean forceUpdate) {
        super.bind(request, forceUpdate);

        final AlertMessage alert = request.getData();

        // Price alerts use the avatar of the Price system user; every other alert type uses the
        // Trade user.
        IMUser.IMUserType userType = alert.getType2() == AlertMessage.AlertType.Price ? IMUser.IMUserType.Price : IMUser.IMUserType.Trade;
        IMUser alertUser = ForexApplication.getInstance2().getImManager().getGroupManager().getCachedUser(userType.getValue());
        // When the user is not cached, headerView is left unchanged.
        if (alertUser != null) {
            String avatar = alertUser.servingUrl;
            // An empty URL or the literal string "null" counts as missing, and the default small
            // avatar is shown instead.
            if (avatar == null || avatar.equals("") || avatar.equals("null")) {
                headerView.setImageResource(AppResources.drawable.avatar_small);
            } else {
                Bitmap bmp = request.getBitmap(alertUser.servingUrl);
                headerView.setImageBitmap(bmp);
            }
        }
    }


    @Override
    public void bindContact(final AlertMessage alert, boolean forceUpdate) {
        // Price alerts hide the reason line, use the sys_bg text colour and show the price-alert
        // icon.
        if (alert.getType2() == AlertMessage.AlertType.Price) {
            reasonText.setVisibility(View.GONE);
            contentText.setTextColor(this.getResources().getColor(AppResources.ColorRes.sys_bg));

            SpannableString ss = new SpannableString(alert.getPrice());
            ImageSpan span = this.getPriceImageSpan();
            ss.setSpan(span, 0, alert.getPrice().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // The currency is joined to the price with no separator; for example, currency "USD"
            // and price "1.2345" display as "USD1.2345".
            contentText.setText(alert.getCurrency() + alert.getPrice());

            priceAlertIcon.setVisibility(View.VISIBLE);
        } else {
            // Trade branch: the icon is hidden and the content is coloured with the bought colour
            // unless isSold switches it to the sold colour.
            priceAlertIcon.setVisibility(View.GONE);
            int contentTextColor = AppResources.ColorRes.im_trade_bot;
            if (alert.isSold()) {
                contentTextColor = AppResources.ColorRes.im_trade_sld;
            }
            // Builds "label / quantity / price"; for example, a sold alert reads as soldLabel,
            // then " / ", the quantity formatted by AppUtils.formatKiloValue, then " / " and the
            // price.
            String text = (alert.isSold() ? soldLabel : boughtLabel) + " / " + AppUtils.formatKiloValue(alert.getQuantity(), 10) + " / " + alert.getPrice();
            contentText.setText(text);
            contentText.setTextColor(this.getResources().getColor(contentTextColor));
            // The reason line is shown only when the count maps to a resource; a 0 result hides
            // it, so a reused row keeps no stale reason.
            int reason = reasonResId(alert);
            if (reason != 0) {
                reasonText.setVisibility(View.VISIBLE);
                reasonText.setText(reason);
            } else {
                reasonText.setVisibility(View.GONE);
            }
        }
        // The symbol text is localized using the app's configured language.
        symbolText.setText(alert.getDisplayText(AppConfig.getLanguage()));
        timeText.setText(alert.getTimeText());

        // The listener is recreated on every bind so it captures the alert currently shown,
        // normalizes its deep link and opens it through the service manager.
        alertContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = DeepLinkHandler.normalizeUrl(alert.getDeeplink());
                ForexApplication.getInstance2().getServiceManager().openConvertedUrl(url, true);
            }
        });
    }
}
