/*
 * Models an order request built by chained setters, together with nested enums that map integer
 * codes to constants and to localized labels, colors and drawables. The labels, colors and
 * drawables are fetched by name through ResourceUtil from the application instance. setSymbol
 * resolves the symbol into a SymbolInfo held in instrument. validate, getMaxQuantity and
 * getOrderQuantity all work from that instrument; the latter two delegate to
 * instrument.getMarket().getOrder(). Prices arrive as strings and are kept both parsed and as
 * given. validate returns the result of the last check that failed and shows at most one alert.
 */
package com.gallerex.core.manager.data.order;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppConfig;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.forex.AppResources;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Set;

/**
 *  Instances represent an order request: symbol, side, price type, quantity and prices.
 */
public class Order {
    
    /**
     * Status codes are not contiguous: 0 to 15 for the working and final states, then 99 for NONE;
     * fromCode finds them through codeLookup.
     */
    public enum OrderStatus {

        NEW(0), PARTIAL_FILL(1), FILL(2), DONE_FOR_DAY(3), CANCEL(4), REPLACE(5), PENDING_CANCEL(6), STOP(7), REJECT(
                8), SUSPEND(9), PENDING_NEW(10), CALCULATE(11), EXPIRE(12), ACCPET_FOR_BIDDING(13), PENDING_REPLACE(
                14), STRATEGY_PRICE1(15), NONE(99);

        /**
         * Filled once by the static block below, which runs after every constant exists. Keys are
         * the codes, so codes must stay unique or a later constant would replace an earlier one in
         * the map.
         */
        private static HashMap<Integer, OrderStatus> codeLookup = new HashMap<Integer, OrderStatus>();

        static {
            for (OrderStatus status : OrderStatus.values()) {
                codeLookup.put(status.getCode(), status);
            }

        }

        /**
         * Returns null for a code that has no constant, and also for a null argument. The other
         * fromCode methods in this class fall back to a default constant instead.
         */
        public static OrderStatus fromCode(Integer code) {
            return codeLookup.get(code);
        }

        protected int code;

        OrderStatus(int code) {
            this.code = code;
        }

        public Integer getCode() {
            return this.code;
        }

        private static final Set<OrderStatus> cancellableStatuses = Collections.unmodifiableSet(EnumSet.of(NEW,
                REPLACE, PARTIAL_FILL, SUSPEND, ACCPET_FOR_BIDDING, STOP, PENDING_NEW, PENDING_CANCEL, PENDING_REPLACE));
        private static final Set<OrderStatus> workingStatuses = Collections.unmodifiableSet(EnumSet.of(NEW, REPLACE,
                PARTIAL_FILL, SUSPEND, ACCPET_FOR_BIDDING, STOP));

        private static final Set<OrderStatus> pendingStatuses = Collections.unmodifiableSet(EnumSet.of(PENDING_NEW,
                PENDING_CANCEL, PENDING_REPLACE));

        private static final Set<OrderStatus> finalStatuses = Collections.unmodifiableSet(EnumSet.of(CALCULATE, FILL,
                DONE_FOR_DAY, CANCEL, EXPIRE, REJECT));
        
        private static final Set<OrderStatus> fillableStatuses = Collections.unmodifiableSet(EnumSet.of(NEW,
                REPLACE, PARTIAL_FILL));

        /**
         * True only for NEW, REPLACE and PARTIAL_FILL, so PARTIAL_FILL.isFillable() is true and
         * PENDING_NEW.isFillable() is false.
         */
        public boolean isFillable() {
        	return fillableStatuses.contains(this);
        }
    }

    public enum OrderAction {

        UPDATE(0), ENTER(1), AMEND(2), CANCEL(3), STOPLOSS(4), GET(5);

        protected int code;

        OrderAction(int code) {
            this.code = code;
        }

    }

    public enum PriceType {

        MARKET(1), LIMIT(2);

        protected int code;

        PriceType(int code) {
            this.code = code;
        }

        /**
         * Codes other than 1 and 2 fall back to MARKET rather than failing, so an unknown code
         * reads as a market order.
         */
        public static PriceType fromCode(int code) {
            switch (code) {
            case 1:
                return MARKET;
            case 2:
                return LIMIT;
            }

            return MARKET;
        }

        /**
         * Reads the label from the BSSide resource group. The trailing empty string is returned
         * only for a code that matches neither case, which neither constant has.
         */
        public String getLabel() {
            switch (this.code) {
            case 1:
                return ResourceUtil.getLocalizedString(BaseApplication.getInstance(), ResourceUtil.ResourceType.BSSide,
                        "order_type_market");
            case 2:
                return ResourceUtil.getLocalizedString(BaseApplication.getInstance(), ResourceUtil.ResourceType.BSSide,
                        "order_type_limit");
            }

            return "";
        }

        public int getCode() {
            return this.code;
        }
    }

    public enum RequestType {
        NEW, AMEND, CANCEL;
    }

    public enum Side {

        BUY(1), SELL(2);

        protected int code;

        Side(int code) {
            this.code = code;
        }

        /**
         * Codes other than 1 and 2 fall back to BUY.
         */
        public static Side fromCode(int code) {
            switch (code) {
            case 1:
                return BUY;
            case 2:
                return SELL;
            }

            return BUY;
        }

        /**
         * Uses the same BSSide lookup as PriceType.getLabel, keyed by bsside_buy or bsside_sell.
         */
        public String getLabel() {
            Resources r = BaseApplication.getInstance().getResources();
            switch (this.code) {
            case 1:
                return ResourceUtil.getLocalizedString(BaseApplication.getInstance(), ResourceUtil.ResourceType.BSSide,
                        "bsside_buy");
            case 2:
                return ResourceUtil.getLocalizedString(BaseApplication.getInstance(), ResourceUtil.ResourceType.BSSide,
                        "bsside_sell");
            }

            return "";
        }

        /**
         * isEnter true selects sys_side_buy or sys_side_sell. False selects sys_side_bought or
         * sys_side_sold.
         */
        public String getActionLabel(boolean isEnter) {
            switch (this.code) {
            case 1:
                return isEnter ? ResourceUtil.getLocalizedString(BaseApplication.getInstance(), ResourceUtil.ResourceType.BSSide,
                        "sys_side_buy") : ResourceUtil.getLocalizedString(
                        BaseApplication.getInstance(), ResourceUtil.ResourceType.BSSide, "sys_side_bought");
            case 2:
                return isEnter ? ResourceUtil.getLocalizedString(BaseApplication.getInstance(), ResourceUtil.ResourceType.BSSide,
                        "sys_side_sell") : ResourceUtil.getLocalizedString(
                        BaseApplication.getInstance(), ResourceUtil.ResourceType.BSSide, "sys_side_sold");
            }

            return "";
        }

        public int getCode() {
            return this.code;
        }

        /**
         * Starts from the sys_even color id and replaces it with sys_buy for code 1 or sys_sell
         * for code 2, so any other code keeps sys_even.
         */
        public int getLabelResId() {
            int resId = ResourceUtil.getColorId(BaseApplication.getInstance(), "sys_even");
            if (this.code == 1) {
                resId = ResourceUtil.getColorId(BaseApplication.getInstance(), "sys_buy");
            } else if (this.code == 2) {
                resId = ResourceUtil.getColorId(BaseApplication.getInstance(), "sys_sell");
            }
            return resId;
        }

        /**
         * Builds a color selector from an XML resource chosen by code. Code 1 loads
         * sys_selecor_btn_sell_text, and any other code loads sys_selecor_btn_buy_text.
         */
        public ColorStateList getTextColor() {
            ColorStateList color = null;
            
            XmlResourceParser xml = null; 
            if(this.code == 1 )
            {
   

            	xml = BaseApplication.getInstance().getResources().getXml(ResourceUtil.getDrawableId(BaseApplication.getInstance(),"sys_selecor_btn_sell_text"));
            }
            else
            {

            	xml = BaseApplication.getInstance().getResources().getXml(ResourceUtil.getDrawableId(BaseApplication.getInstance(),"sys_selecor_btn_buy_text"));
            	
            }
            // A parse failure is swallowed and leaves color null, so callers must cope with a null
            // ColorStateList; the parser is closed in finally on both paths.
            try{
            	
				color = ColorStateList.createFromXml(BaseApplication.getInstance().getResources(),  xml );
            }
            catch(Exception ex){
            	
            }
            
            finally{
            	xml.close();
            }
            return color;
        }

        /**
         * Returns null for a code other than 1 or 2. The drawable id is resolved by name through
         * ResourceUtil on every call, not cached.
         */
        public Drawable getBackground() {
            Resources r = BaseApplication.getInstance().getResources();
            Drawable drawable = null;
            
            if(this.code == 1 )
            {

            	drawable= r.getDrawable(ResourceUtil.getDrawableId(BaseApplication.getInstance(),"sys_selecor_btn_sell_bg"));
            }
            else if(this.code == 2 )
            {
 
            	drawable= r.getDrawable(ResourceUtil.getDrawableId(BaseApplication.getInstance(),"sys_selecor_btn_buy_bg"));
            	
            }
            
            return drawable;
        }

        /**
         * Selects drawables the same way getBackground does, using the thunder selector drawables.
         */
        public Drawable getThunderBackground() {
            Resources r = BaseApplication.getInstance().getResources();
            Drawable drawable = null;
            
            if(this.code == 1 )
            {

            	drawable= r.getDrawable(ResourceUtil.getDrawableId(BaseApplication.getInstance(),"sys_selector_btn_thunder_sell"));
            }
            else if(this.code == 2 )
            {
 
            	drawable= r.getDrawable(ResourceUtil.getDrawableId(BaseApplication.getInstance(),"sys_selector_btn_thunder_buy"));
            	
            }
            
            return drawable;
        }

	}

    public enum OrderReason {
        /*
         * Order Reason description. Including: Close, STOPLOSS, etc.
         */
        NORMAL(0), CLOSE(1), STOPORDER(2), STOPLOSS(3), CALL(4), TRAILINGSTOP(5), DAYEND(6), CO_STOPLOSS(7), CO_POS_STOPLOSS(
                8), CO_DAY_STOPLOSS(9), ACNT_STOPLOSS(10), DAY_STOPLOSS(11), DAY_TRADE(12), POS_STOPLOSS(13), TRADE_MODE(
                14);

        protected int code;

        OrderReason(int code) {
            this.code = code;
        }

        /**
         * Maps 1 to 14 to the matching constant. 0 and any unknown code reach the default branch
         * and become NORMAL.
         */
        public static OrderReason fromCode(int code) {
            OrderReason ret;
            switch (code) {
            case 1:
                ret = OrderReason.CLOSE;
                break;
            case 2:
                ret = OrderReason.STOPORDER;
                break;
            case 3:
                ret = OrderReason.STOPLOSS;
                break;
            case 4:
                ret = OrderReason.CALL;
                break;
            case 5:
                ret = OrderReason.TRAILINGSTOP;
                break;
            case 6:
                ret = OrderReason.DAYEND;
                break;
            case 7:
                ret = OrderReason.CO_STOPLOSS;
                break;
            case 8:
                ret = OrderReason.CO_POS_STOPLOSS;
                break;
            case 9:
                ret = OrderReason.CO_DAY_STOPLOSS;
                break;
            case 10:
                ret = OrderReason.ACNT_STOPLOSS;
                break;
            case 11:
                ret = OrderReason.DAY_STOPLOSS;
                break;
            case 12:
                ret = OrderReason.DAY_TRADE;
                break;
            case 13:
                ret = OrderReason.POS_STOPLOSS;
                break;
            case 14:
                ret = OrderReason.TRADE_MODE;
                break;    
            default:
                ret = OrderReason.NORMAL;
            }
            return ret;
        }

        public int getCode() {
            return this.code;
        }

        /**
         * Several reasons share one note: STOPLOSS with POS_STOPLOSS, CO_STOPLOSS with
         * CO_POS_STOPLOSS, and DAY_TRADE with TRADE_MODE. NORMAL and DAYEND have no case and
         * return an empty string.
         */
        public String getNote() {
            switch (this.code) {
            case 1:
                return ResourceUtil.getLocalizedString(BaseApplication.getInstance(), ResourceUtil.ResourceType.OrderNote,
                        "sys_ordernote_closeOrder");
            case 2:
                return ResourceUtil.getLocalizedString(BaseApplication.getInstance(), ResourceUtil.ResourceType.OrderNote,
                        "sys_ordernote_stopOrder");
            case 3:
            case 13:
                return ResourceUtil.getLocalizedString(BaseApplication.getInstance(), ResourceUtil.ResourceType.OrderNote,
                        "sys_ordernote_positionStopLoss");
            case 4:
                return ResourceUtil.getLocalizedString(BaseApplication.getInstance(), ResourceUtil.ResourceType.OrderNote,
                        "sys_ordernote_marginCall");
            case 5:
                return ResourceUtil.getLocalizedString(BaseApplication.getInstance(), ResourceUtil.ResourceType.OrderNote,
                        "sys_ordernote_trailingStop");
            case 7:
            case 8:
                return ResourceUtil.getLocalizedString(BaseApplication.getInstance(), ResourceUtil.ResourceType.OrderNote,
                        "sys_ordernote_companyPositionStopLoss");
            case 9:
                return ResourceUtil.getLocalizedString(BaseApplication.getInstance(), ResourceUtil.ResourceType.OrderNote,
                        "sys_ordernote_companyDailyStopLoss");
            case 10:
                return ResourceUtil.getLocalizedString(BaseApplication.getInstance(), ResourceUtil.ResourceType.OrderNote,
                        "sys_ordernote_accountStopLoss");
            case 11:
                return ResourceUtil.getLocalizedString(BaseApplication.getInstance(), ResourceUtil.ResourceType.OrderNote,
                        "sys_ordernote_dailyStopLoss");
            case 12:
            case 14:
                return ResourceUtil.getLocalizedString(BaseApplication.getInstance(), ResourceUtil.ResourceType.OrderNote,
                        "sys_ordernote_dayTradingMode");
            }
            return "";
        }
    }

    public enum Routing {

        SDMA(1), STOP(2);

        protected int code;

        Routing(int code) {
            this.code = code;
        }

        /**
         * Codes other than 1 and 2 fall back to SDMA.
         */
        public static Routing fromCode(int code) {
            switch (code) {
            case 1:
                return SDMA;
            case 2:
                return STOP;
            }

            return SDMA;
        }

        public int getCode() {
            return this.code;
        }

        /**
         * Only STOP has a label, read through getStringId and Resources.getString rather than
         * getLocalizedString; SDMA returns an empty string.
         */
        public String getLabel() {
            Resources r = BaseApplication.getInstance().getResources();

            switch (this.code) {
            case 2:
                return r.getString(ResourceUtil.getStringId(BaseApplication.getInstance(), "order_type_stop"));
            }

            return "";
        }
    }

    /**
     * Returned by validate, which gives SUCCESS when no check fails or when no instrument has been
     * resolved.
     */
    public enum ValidationResult {
        SUCCESS, ERR_QUANTITIY_OVER_MAXIMUM, ERR_QUANTITIY_UNDER_MINIMUM, ERR_PRICE_EQUAL_TO_ZERO, ERR_PRICE_NOT_TICKED;
    }

    private String symbol;

    private String account;

    /**
     * Double.MIN_VALUE is the smallest positive double, not a negative number, so an unset price
     * reads as a tiny positive value rather than zero.
     */
    private double price = Double.MIN_VALUE;

    private double triggerPrice = Double.MIN_VALUE;

    /**
     * Initialized from the price default, so before setPrice is called the text is the string form
     * of Double.MIN_VALUE, not an empty string.
     */
    private String priceText = String.valueOf(price);

    private String triggerPriceText = String.valueOf(triggerPrice);
    
    /**
     * getQuantity returns Long.MIN_VALUE until setQuantity is called.
     */
    private long quantity = Long.MIN_VALUE;

    private Side side;

    private PriceType priceType;

    /**
     * Stays SDMA unless setRouting replaces it.
     */
    private Routing routing = Routing.SDMA;

    private String orderNo;

    private RequestType requestType;

    /**
     * Set by setSymbol and null until then. While it is null, validate skips every check.
     */
    private SymbolInfo instrument;

    public SymbolInfo getInstrument() {
        return instrument;
    }

    /**
     * Dereferences instrument and its market without a null check, so setSymbol must have resolved
     * a symbol first. The limit comes from the market's order object, which receives this Order.
     */
    public long getMaxQuantity() {
        return instrument.getMarket().getOrder().getMaxQty(this);
    }

    /**
     * Has the same precondition as getMaxQuantity; the quantity is computed by the market's order
     * object from this Order.
     */
    public long getOrderQuantity() {
        return instrument.getMarket().getOrder().getOrderQty(this);
    }


    /**
     * Checks the quantity and price arguments, not the fields, but takes side and priceType from
     * the fields. Each failing check overwrites ret and msg, so the last failure wins. Example: a
     * limit order with quantity 5 at price 0 and a lot size of 10 first sets
     * ERR_QUANTITIY_UNDER_MINIMUM. It then sets ERR_PRICE_EQUAL_TO_ZERO, which is returned unless
     * the tick check also fails.
     */
    public ValidationResult validate(long quantity, double price) {

        ValidationResult ret = ValidationResult.SUCCESS;
        String msg = "";

        if (instrument != null) {

            // A max lot of 0 or less turns off the upper bound.
            if (instrument.getMaxLot() > 0 && quantity > instrument.getMaxLot()) {
                ret = ValidationResult.ERR_QUANTITIY_OVER_MAXIMUM;
                msg = BaseApplication.getInstance().getResources()
                        .getString(AppResources.StringIds.order_max_quantity_error_msg)
                        + " " + instrument.getMaxLot();
            }

            // For stock instruments the lot-size minimum applies only to buys, so a sell below one
            // lot passes. For other market types both sides are checked.
            if (this.instrument.getMarketType() == AppConfig.ProductType.Stock) {
                if (this.side == Side.BUY && instrument.getLotSize() > 0 && quantity < instrument.getLotSize()) {
                    ret = ValidationResult.ERR_QUANTITIY_UNDER_MINIMUM;
                    msg = String
                            .format(BaseApplication.getInstance().getResources()
                                    .getString(AppResources.StringIds.order_quantity_error_msg), String
                                    .valueOf(instrument.getLotSize()));
                }
            } else {
                if (instrument.getLotSize() > 0 && quantity < instrument.getLotSize()) {
                    ret = ValidationResult.ERR_QUANTITIY_UNDER_MINIMUM;
                    msg = String
                            .format(BaseApplication.getInstance().getResources()
                                    .getString(AppResources.StringIds.order_quantity_error_msg), String
                                    .valueOf(instrument.getLotSize()));
                }
            }

            // Only limit orders need a positive price; market orders skip both price checks.
            if (priceType == PriceType.LIMIT && price <= 0) {
                ret = ValidationResult.ERR_PRICE_EQUAL_TO_ZERO;
                msg = BaseApplication.getInstance().getResources()
                        .getString(AppResources.StringIds.quote_detail_toast_message_price_zero);
            }
            
            if (priceType == PriceType.LIMIT) {
                // Compares doubles exactly: the price passes only when roundPrice for this side
                // returns the identical value.
                if (price != this.instrument.roundPrice(price, side)) {
                    ret = ValidationResult.ERR_PRICE_NOT_TICKED;
                    msg = BaseApplication.getInstance().getResources()
                            .getString(AppResources.StringIds.quote_detail_toast_message_price_not_ticked);
                }
            }
        }

        // Shows one alert per call, carrying the message of the last failing check; a call that
        // ends with SUCCESS shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            BaseApplication.getInstance().getSession().showAlert(
                    BaseApplication.getInstance().getResources().getString(AppResources.StringIds.sys_error), msg);
        }

        return ret;
    }

    /**
     * Setters return this so calls can be chained, e.g. new
     * Order().setSymbol(s).setSide(Side.BUY).setQuantity(100).
     */
    public Order setQuantity(long quantity) {
        this.quantity = quantity;
        return this;
    }

    public Order setSide(Order.Side side) {
        this.side = side;
        return this;
    }

    public Order setRequestType(RequestType requestType) {
        this.requestType = requestType;
        return this;
    }

    public Order setPriceType(PriceType priceType) {
        this.priceType = priceType;
        return this;
    }

    public Order setRouting(Routing routing) {
        this.routing = routing;
        return this;
    }

    public Order setAccount(String account) {
        this.account = account;
        return this;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public PriceType getPriceType() {
        return priceType;
    }

    public Order setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }
    /**
     * Besides storing the symbol, re-resolves instrument from the trade data on every call. It
     * must run before validate, getMaxQuantity or getOrderQuantity can use the instrument.
     */
    public Order setSymbol(String symbol) {
        this.symbol = symbol;
        this.instrument = DataManager2.getInstance().getTradeData().getSymbol(this.symbol);
        return this;
    }


    public String getAccount() {
        return account;
    }

    /**
     * On success the text is stored exactly as given, so "1.50" yields price 1.5 and text "1.50".
     * Any parse failure, including null or "abc", sets 0.0 and "0.0" and prints the stack trace
     * instead of throwing.
     */
    public Order setPrice(String price) {
        try {
            this.price = Double.parseDouble(price);
            this.priceText = price;
        } catch (Exception e) {
            this.priceText = "0.0";
            this.price = 0.0;
            e.printStackTrace();
        }
        return this;
    }

    public String getSymbol() {
        return symbol;
    }

    public Side getSide() {
        return side;
    }

    /**
     * Applies the same parsing and fallback rules as setPrice to the trigger price and its text.
     */
    public Order setTriggerPrice(String price) {
        try {
            this.triggerPrice = Double.parseDouble(price);
            this.triggerPriceText = price;
        } catch (Exception e) {
            this.triggerPriceText = "0.0";
            this.triggerPrice = 0.0;
            e.printStackTrace();
        }
        return this;
    }

    public Routing getRouting() {
        return routing;
    }

    public double getPrice() {
        return price;
    }
    public double getTriggerPrice() {
        return triggerPrice;
    }

    public String getPriceText() {
        return priceText;
    }
    
    public String getTriggerPriceText() {
        return triggerPriceText;
    }

    public long getQuantity() {
        return quantity;
    }
}
