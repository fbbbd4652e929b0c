/*
 * Turns trading actions (placing, amending, cancelling and closing orders, querying orders and max
 * quantity, resetting an account) into request packets sent through the application's connection
 * manager, each stamped with a fresh sequence number and, for most, a new transaction id. Incoming
 * server packets enter through dispatchPacket, which routes each type to a handler that updates
 * the matching AccountData or caches order results. The accounts map and currentAccount are the
 * shared state: handlers look accounts up by id and fall back to the current one. registerEvents
 * must be called before login, logout and market-status events reach the onEvent methods.
 */
package com.gallerex.core.manager.data.order;

import com.gallerex.common.AppConfig;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.gallerex.core.manager.connect.ConnectManager;
import com.gallerex.core.manager.connect.PendingRequests;
import com.gallerex.core.manager.data.DataManager;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.core.manager.data.callback.OrderCallback;
import com.gallerex.core.manager.data.chart.MarketDataManager;
import com.gallerex.core.manager.data.chart.QuoteDataManager;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.core.manager.data.position.AccountData;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ToastTask;
import com.gallerex.thridparty.AnalyticsTracker;

import java.util.HashMap;

import pkt.field.values.Omits;
import pkt.java.BasePacket;

import pkts.AccountResetPacket;
import pkts.AccountResetUpdatePacket;
import pkts.AccountStateUpdatePacket;
import pkts.AmendOrderPacket;
import pkts.CancelOrderPacket;
import pkts.CloseOrderUpdatePacket;
import pkts.ClosedPositionUpdatePacket;
import pkts.EnterOrderPacket;
import pkts.FollowMasterInfoUpdatePacket;
import pkts.FollowMastersPositionUpdatePacket;
import pkts.GetMaxOrderQtyAllowPacket;
import pkts.GetOrderPacket;
import pkts.MaxOrderQtyAllowUpdatePacket;
import pkts.OrderUpdatePacket;
import pkts.ProfitUpdatePacket;

public class TradeManager extends DataManager
{
    /**
     * Posted on this manager's event bus by onAccountReset; success is true only when the reply
     * carried no error, and message may be an empty string.
     */
    public static class ResultEvent
    {
        public boolean success;
        public String message;
        public ResultEvent(boolean success, String message)
        {
            this.success = success;
            this.message = message;
        }
    }

    /**
     * Accounts keyed by account id string; emptied on logout and read by getAccount,
     * refreshAccounts and getAccounts.
     */
    HashMap<String, AccountData> accounts = new HashMap<String, AccountData>();
    /**
     * Fallback target for packets whose account id has no map entry, and the only target for
     * account-wide updates such as state, follow-master and max-quantity replies.
     */
    AccountData currentAccount;

    // Reports the first trade to analytics only once.
    private void trackFirstTrade() {

        // The flag defaults to false, so a device with no stored value counts as not yet having
        // traded.
        boolean first = PreferenceCache.getInstance().getPrefBoolean(
                "FirstTradeMade", StorageConstants.appTag, false);

        if (!first) {
            AnalyticsTracker tracker = ForexApplication.getInstance2().getAppsFlyerTracker();
            // When the tracker is missing, nothing is recorded, so the check runs again on the
            // next trade.
            if (tracker != null)
            {
                tracker.trackEvent(AnalyticsTracker.EventType.FIRST_TRADE_MADE.getValue(), null);
                PreferenceCache.getInstance().putPref("FirstTradeMade", "true",
                        StorageConstants.appTag);
            }
        }
    }

    /**
     * A missing id, or an empty map, yields currentAccount instead of null. For example, with no
     * entry for "A1" the current account is returned, which may itself be null before
     * setCurrentAccount is called.
     */
    public AccountData getAccount(String account)
    {
        AccountData acc = accounts.get(account);
        return acc != null ? acc : currentAccount;
    }


    /**
     * Subscribes this object to both the account and trade event buses; without this call the
     * onEvent methods never run.
     */
    public void registerEvents()
    {
        DataManager2.getInstance().getAccountData().getEventBus().register(this);
        DataManager2.getInstance().getTradeData().getEventBus().register(this);
    }

    public void setCurrentAccount(AccountData account)
    {
        this.currentAccount = account;
    }

    public void onMarketOpen(MarketDataManager market)
    {
    }

    /**
     * Fire-and-forget: the packet is written without waiting for a reply, and the result later
     * arrives through onOrderUpdate under the same txid.
     */
    public void placeOrder(Order order)
    {
        EnterOrderPacket pack = new EnterOrderPacket();
        pack.m_seq = ConnectManager.nextSeq();
        pack.m_account = order.getOrderNo();
        pack.m_sym = order.getSymbol();
        pack.m_side = order.getSide().getCode();
        pack.m_otype = order.getPriceType().getCode();
        // Only limit orders carry a price; for any other price type the omit flag tells the server
        // to leave it out.
        if (pack.m_otype == Order.PriceType.LIMIT.getCode()) {
            pack.m_price = order.getPrice();
        } else  {
            pack.m_omit_price = true;
        }
        pack.m_qty = order.getQuantity();
        pack.m_strategy = order.getRouting().getCode();
        // The trigger price is sent only for STOP routing; other routings mark it omitted.
        if (order.getRouting() == Order.Routing.STOP)
        {
            pack.m_strategy_prc1 = order.getTriggerPrice();
        } else {
            pack.m_omit_strategy_prc1 = true;
        }
        pack.m_txid = ConnectManager.newUniqueId();
        ForexApplication.getInstance2().getConnectManager().writePacket(pack);

        trackFirstTrade();
    }

    /**
     * For limit orders the price sent is the caller's marketPrice, not the order's own price. The
     * answer is handled by onMaxOrderQtyAllow on the current account.
     */
    public void queryMaxOrderQty(Order order, double marketPrice, MarketDataManager market, String userId, String accountId)
    {
        GetMaxOrderQtyAllowPacket pack = new GetMaxOrderQtyAllowPacket();
        pack.m_seq = ConnectManager.nextSeq();
        pack.m_market = market.getMarket();
        pack.m_id = userId;
        pack.m_acc = accountId;
        pack.m_sym = order.getSymbol();
        pack.m_side = order.getSide().getCode();
        pack.m_otype = order.getPriceType().getCode();
        if (pack.m_otype == Order.PriceType.LIMIT.getCode())
        {
            pack.m_price = marketPrice;
        } else {
            pack.m_omit_price = true;
        }
        pack.m_txid = ConnectManager.newUniqueId();
        ForexApplication.getInstance2().getConnectManager().writePacket(pack);

    }

    /**
     * Matches the packet's type code to its handler and casts to the packet class that handler
     * expects; codes not listed are dropped without any effect.
     */
    public void dispatchPacket(BasePacket msg)
    {
        switch (msg.get_pt()) {
            case 304:
                onOrderUpdate((OrderUpdatePacket) msg);
                break;
            case 305:
                onProfitUpdate((ProfitUpdatePacket) msg);
                break;
            case 320:
                onAccountReset((AccountResetUpdatePacket) msg);
                break;
            case 310:
                onCloseOrderUpdate((CloseOrderUpdatePacket) msg);
                break;
            case 325:
                onAccountState((AccountStateUpdatePacket) msg);
                break;
            case 307:
                onClosedPosition((ClosedPositionUpdatePacket) msg);
                break;
            case 319:
                onFollowMasterInfo((FollowMasterInfoUpdatePacket) msg);
                break;
            case 321:
                onFollowMastersPosition((FollowMastersPositionUpdatePacket) msg);
                break;
            case 331:
                onMaxOrderQtyAllow((MaxOrderQtyAllowUpdatePacket) msg);
                break;
            default:
                break;
        }
    }

    /**
     * Three outcomes: no error clears the current account (if any) and reports success; an error
     * with no message reports failure with an empty text; otherwise the error code and message are
     * turned into display text by the common data error lookup.
     */
    public void onAccountReset(AccountResetUpdatePacket msg)
    {
        if (msg.m_err == null)
        {
            AccountData acc = getCurrentAccount();
            if (acc != null)
                acc.clear();
            getEventBus().post(new ResultEvent(true,""));
        } else if (msg.m_msg == null)
        {
            getEventBus().post(new ResultEvent(false, ""));
        } else
        {
            getEventBus().post(new ResultEvent(false,
                    DataManager2.getInstance().getCommonData().getErrorMessage(msg.m_err, msg.m_msg)));
        }

    }

    /**
     * Account-state replies always go to the current account, never to one looked up by id;
     * nothing happens when no account is current.
     */
    public void onAccountState(AccountStateUpdatePacket msg)
    {
        AccountData acc = getCurrentAccount();
        if (acc != null)
            acc.onAccountState(msg);

    }

    /**
     * Shows a toast only when the packet carries a message; otherwise the close reply is silent
     * here.
     */
    public void onCloseOrderUpdate(CloseOrderUpdatePacket msg)
    {
        if (!msg.m_omit_msg)
            new ToastTask().execute(DataManager2.getInstance().getCommonData().getErrorMessage(msg.m_err, msg.m_msg));
    }

    public void onClosedPosition(ClosedPositionUpdatePacket msg)
    {
        // Uses the id lookup, so a reply for an unknown account is applied to the current account.
        AccountData acc = getAccount(msg.m_account);
        if (acc != null)
            acc.onClosedPosition(msg.m_closedpos);

    }

    public void onFollowMasterInfo(FollowMasterInfoUpdatePacket msg)
    {
        AccountData acc = getCurrentAccount();
        if (acc != null)
            acc.onFollowMasterInfo(msg);

    }

    public void onFollowMastersPosition(FollowMastersPositionUpdatePacket msg)
    {
        AccountData acc = getCurrentAccount();
        if (acc != null)
            acc.onFollowMastersPosition(msg);

    }

    public void onMaxOrderQtyAllow(MaxOrderQtyAllowUpdatePacket msg)
    {
        AccountData acc = getCurrentAccount();
        if (acc != null)
            acc.onMaxOrderQtyAllow(msg);

    }

    /**
     * The first order entry, or null when the list is empty or missing, is cached under the
     * reply's txid so a waiting caller can pick up the result; nothing is cached if no account
     * resolves.
     */
    public void onOrderUpdate(OrderUpdatePacket msg)
    {
        AccountData acc = getAccount(msg.m_account);
        if (acc != null)
        {
            acc.onOrderUpdate(msg);

            OrderUpdatePacket.Order order =  msg.m_data != null && msg.m_data.size() > 0 ? msg.m_data.get(0) : null;
            DataManager2.getInstance().getDataCache().putOrderResult(msg.m_txid, order);
        }
    }

    public void onProfitUpdate(ProfitUpdatePacket msg)
    {
        AccountData acc = getAccount(msg.m_account);
        if (acc != null)
        {
            // The account-level profit is applied only when the packet includes it; per-position
            // entries are handled either way.
            if (!msg.m_omit_accpl)
                acc.onProfitUpdate(msg.m_accpl);
            for (ProfitUpdatePacket.PL pl : msg.m_pos)
            {
                SymbolInfo info = DataManager2.getInstance().getTradeData().getSymbol(pl.m_sym);
                // Positions for symbols unknown to the trade data are skipped rather than failing
                // the whole update.
                if (info == null)
                    continue;
                info.getPriceAlerts().applyUpdate(pl);
                // The symbol's price-alert state is updated first, so hasQuantity reflects this
                // packet when the account decides whether the instrument is still held.
                acc.updateInstrument(info.getPriceAlerts().hasQuantity(), info);
            }
        }
    }

    /**
     * Returns false without sending anything when the symbol is unknown or no quantity is held.
     * For example, a held BUY of 1000 produces a SELL of 1000 tagged with the CLOSE reason.
     */
    public boolean closePosition(Order order, PendingRequests.ResponseCallback callback, OrderCallback cb)
    {
        boolean succ = false;

        EnterOrderPacket pack = new EnterOrderPacket();
        SymbolInfo info = DataManager2.getInstance().getTradeData().getSymbol(order.getSymbol());
        if (info != null && info.getPriceAlerts().hasQuantity())
        {
            pack.m_seq = ConnectManager.nextSeq();
            pack.m_account = order.getOrderNo();
            pack.m_sym = order.getSymbol();
            // Closing sends the opposite side for the whole held quantity.
            pack.m_side = info.getPriceAlerts().getSide() == Order.Side.BUY ? Order.Side.SELL.getCode() : Order.Side.BUY
                    .getCode();
            pack.m_otype = order.getPriceType().getCode();
            if (pack.m_otype == Order.PriceType.LIMIT.getCode()) {
                pack.m_price = order.getPrice();
            } else {
                pack.m_omit_price = true;
            }
            pack.m_qty = info.getPriceAlerts().getQuantity();
            pack.m_strategy = order.getRouting().getCode();
            // Closing never sends a trigger price, whatever the order's routing is.
            pack.m_omit_strategy_prc1 = true;
            pack.m_reason = Order.OrderReason.CLOSE.getCode();
            pack.m_txid = ConnectManager.newUniqueId();
            // The order callback is stored under the txid before the packet is written, so a fast
            // reply can already find it.
            if (cb != null) {
                DataManager2.getInstance().getDataCache().putOrderCallback(pack.m_txid, cb);
            }
            // With a response callback the send waits for the matching reply; without one it is a
            // plain write, and either way the returned flag becomes the result.
            if (callback != null) {
                succ = ForexApplication.getInstance2().getConnectManager()
                        .writeAndWait(pack, 206, callback);
            } else {
                succ = ForexApplication.getInstance2().getConnectManager().writePacket(pack);
            }

            trackFirstTrade();
        }

        return succ;
    }

    public AccountData getCurrentAccount()
    {
        return this.currentAccount;
    }

    public void onMarketClose(MarketDataManager market)
    {
    }

    public void amendOrder(Order order)
    {
        AmendOrderPacket pack = new AmendOrderPacket();
        pack.m_seq = ConnectManager.nextSeq();
        // An order being amended or cancelled carries its id in account and its account in orderNo
        // (OrderRecord.orderId and clientId, as every caller fills it).
        pack.m_account = order.getOrderNo();
        pack.m_id = order.getAccount();
        // Each of price, quantity and trigger price is included or omitted on its own, based on
        // whether the order holds the omit marker, so a caller can amend just one field.
        if (Omits.isOmit(order.getPrice()))
        {
            pack.m_omit_price = true;
        } else {
            pack.m_omit_price = false;
            pack.m_price = order.getPrice();
        }
        if (Omits.isOmit(order.getQuantity()))
        {
            pack.m_omit_qty = true;
        } else {
            pack.m_omit_qty = false;
            pack.m_qty = order.getQuantity();
        }
        if (Omits.isOmit(order.getTriggerPrice()))
        {
            pack.m_omit_strategy_prc1 = true;
        } else {
            pack.m_omit_strategy_prc1 = false;
            pack.m_strategy_prc1 = order.getTriggerPrice();
        }
        pack.m_txid = ConnectManager.newUniqueId();
        ForexApplication.getInstance2().getConnectManager().writePacket(pack);
    }

    /**
     * Passing null asks for orders without naming an account, which refreshAccounts does when no
     * accounts are known yet.
     */
    public void queryOrder(String account)
    {
        GetOrderPacket pack = new GetOrderPacket();
        pack.m_seq = ConnectManager.nextSeq();
        pack.set_account(account);
        ForexApplication.getInstance2().getConnectManager().writePacket(pack);
    }

    public HashMap<String,AccountData> getAccounts()
    {
        return accounts;
    }

    public void cancelOrder(Order order)
    {
        CancelOrderPacket pack = new CancelOrderPacket();
        pack.m_seq = ConnectManager.nextSeq();
        pack.m_account = order.getOrderNo();
        pack.m_id = order.getAccount();
        pack.m_txid = ConnectManager.newUniqueId();
        ForexApplication.getInstance2().getConnectManager().writePacket(pack);
    }

    /**
     * Expects a current account to be set, because its id is read directly; the return value only
     * reports whether the packet was written.
     */
    public boolean resetAccount(String coinId)
    {
        AccountResetPacket pack = new AccountResetPacket();
        pack.m_seq = ConnectManager.nextSeq();
        pack.m_txid = ConnectManager.newUniqueId();
        pack.m_user = DataManager2.getInstance().getAccountData().getUserId();
        pack.m_account = getCurrentAccount().getAccountId();
        pack.m_market = DataManager2.getInstance().getTradeData().getCurrentMarketName();
        pack.m_coinid = coinId;
        return ForexApplication.getInstance2().getConnectManager().writePacket(pack);
    }

    /**
     * Does nothing unless logged in. Each known account is reset before its orders are queried
     * again, so old data is not mixed with the fresh replies.
     */
    public void refreshAccounts()
    {
        if (!DataManager2.getInstance().getAccountData().isLoggedIn())
            return;
        for (AccountData acc : this.accounts.values())
        {
            acc.reset();
            queryOrder(acc.getAccountId());
        }

        if (this.accounts.size() == 0)
            queryOrder(null);
    }

    /**
     * Only a successful login triggers the refresh; failed attempts leave account state untouched.
     */
    public void onEvent(LoginManager.LoginResult rel)
    {
        if (rel.isSuccessfulLogin()) {
            refreshAccounts();
        }
    }

    /**
     * Each account is logged out and cleared before the map is emptied, so no AccountData keeps
     * stale data after its reference is dropped.
     */
    public void onEvent(LoginManager.LogoutEvent rel)
    {
        for (AccountData acc : this.accounts.values())
            acc.logoutAndClear();
        this.accounts.clear();
        this.currentAccount = null;
    }

    /**
     * PreOpen and PreMarket both count as opening; only Close counts as closing, and any other
     * status is ignored.
     */
    public void onEvent(QuoteDataManager.MarketEntry entry)
    {
        if (entry.type == AppConfig.TradingStatus.PreOpen || entry.type == AppConfig.TradingStatus.PreMarket) {
            onMarketOpen(entry.parent);
        } else if (entry.type == AppConfig.TradingStatus.Close) {
            onMarketClose(entry.parent);
        }
    }

}
