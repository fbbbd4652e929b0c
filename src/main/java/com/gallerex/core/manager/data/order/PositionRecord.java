/*
 * Tracks one symbol's net position from profit updates: side, quantity, available quantity and
 * average price, plus the orders placed on it. applyUpdate replaces these values and works out
 * whether quantity or side moved. It then calls recalculateProfit, which prices the position
 * against a live quote and calls notifyChanged. notifyChanged posts a PositionEvent on the
 * symbol's event bus and then calls the optional listener. addOrder stores orders keyed by order
 * id and posts the put result as an OrderListEvent.
 */
package com.gallerex.core.manager.data.order;

import com.gallerex.common.SortedCache;
import com.gallerex.common.UpdateResult;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.core.manager.data.order.Order.Side;
import com.gallerex.core.manager.data.position.AccountData.DescOrderComparator;

import pkts.ProfitUpdatePacket;

public class PositionRecord {
	public interface PositionListener {
		void onChanged(SymbolInfo account, PositionRecord position);
	}

	/**
	 * Posted on each notifyChanged; changed is true only for the first event after applyUpdate saw
	 * the quantity or side move.
	 */
	public static class PositionEvent {
		public SymbolInfo account;
		public PositionRecord position;
		public boolean changed;

		public PositionEvent(final SymbolInfo account, final PositionRecord position, final boolean changed) {
			this.account = account;
			this.position = position;
			this.changed = changed;
		}
	}

	public static class OrderListEvent {
		public UpdateResult<OrderRecord> orders;

		public OrderListEvent(final UpdateResult<OrderRecord> result) {
			orders = result;
		}
	}

	protected SymbolInfo account;
	protected Side side;
	protected long quantity;
	protected long avalQuantity;
	/**
	 * Volatile so that threads reading the profit see the value last written by recalculateProfit.
	 */
	protected volatile double profit;
	protected volatile double adjustedProfit;
	protected String priceText;
	protected double avgPrice;
	protected boolean changed;
	protected VisibilityController stats;
	protected SortedCache<String, OrderRecord> orders;
	protected PositionListener listener;

	public PositionRecord(final SymbolInfo account) {
		this.account = account;
		stats = new VisibilityController(account);
		orders = new SortedCache<String, OrderRecord>();
		orders.setComparator(new DescOrderComparator());
	}

	/**
	 * Walks a fallback chain of quote fields and takes the first non-zero one. Buy and sell share
	 * the first two fields and try the last two in opposite order, and 0 is returned when all four
	 * are zero.
	 */
	protected double getEntryPrice(final Side side) {
		if (side == Side.BUY) {
			double entryPrice = account.getDoubleQuote(31);
			if (entryPrice == 0) {
				entryPrice = account.getDoubleQuote(140);
				if (entryPrice == 0) {
					entryPrice = account.getDoubleQuote(132);
					if (entryPrice == 0) {
						entryPrice = account.getDoubleQuote(133);
					}
				}
			}
			return entryPrice;
		}
		double entryPrice = account.getDoubleQuote(31);
		if (entryPrice == 0) {
			entryPrice = account.getDoubleQuote(140);
			if (entryPrice == 0) {
				entryPrice = account.getDoubleQuote(133);
				if (entryPrice == 0) {
					entryPrice = account.getDoubleQuote(132);
				}
			}
		}
		return entryPrice;
	}

	/**
	 * Clears quantity, profit, price text and orders and hides the stats. side, avalQuantity and
	 * avgPrice keep their old values, and listeners are notified.
	 */
	public void reset() {
		quantity = 0L;
		profit = 0;
		adjustedProfit = 0;
		priceText = "";
		orders.clear();
		stats.hide();
		notifyChanged();
	}

	/**
	 * Keyed by orderId; the cache's put result is posted so order lists can apply the change, then
	 * the stats controller sees the order.
	 */
	public void addOrder(final OrderRecord order) {
		final UpdateResult<OrderRecord> result = orders.put(order.orderId, order);
		account.getEventBus().post(new OrderListEvent(result));
		stats.updateDisablingOrder(order);
	}

	public void setListener(final PositionListener listener) {
		this.listener = listener;
	}

	public void applyUpdate(final ProfitUpdatePacket.PL update) {
		final Side oldSide = side;
		final long oldQuantity = quantity;
		// The sign of the packet quantity gives the side, and zero counts as SELL; quantity and
		// available quantity are stored as magnitudes.
		side = update.m_qty > 0 ? Side.BUY : Side.SELL;
		quantity = Math.abs((long) update.m_qty);
		avalQuantity = Math.abs((long) update.m_avalqty);
		priceText = update.m_price;
		// An empty price string leaves avgPrice at 0, which makes recalculateProfit report zero
		// profit.
		if (!priceText.equals("")) {
			avgPrice = Double.valueOf(priceText);
		} else {
			avgPrice = 0;
		}

		// Changed when the size differs, or the side flips, or there was no earlier side: old BUY
		// 10 and m_qty -10 gives SELL 10, which counts as changed.
		changed = (oldQuantity != quantity);
		if (!changed && (oldSide == null || oldSide.getCode() != side.getCode())) {
			changed = true;
		}

		recalculateProfit(); // also notifies about changes
		// Shown on idle only while some quantity is available.
		stats.setVisibleOnIdle(hasAvalQuantity());
	}

	public VisibilityController getStats() {
		return stats;
	}

	public SymbolInfo getAccount() {
		return account;
	}

	public SortedCache<String, OrderRecord> getOrders() {
		return orders;
	}

	public boolean hasQuantity() {
		return this.quantity != 0;
	}
	
	public boolean hasAvalQuantity() {
		return this.avalQuantity != 0;
	}

	public Side getSide() {
		return side;
	}

	public long getQuantity() {
		return quantity;
	}

	public long getAvalQuantity() {
		return avalQuantity;
	}
	
	public String getQuantityText() {
		return String.valueOf(quantity);
	}

	/**
	 * Rounded to the nearest whole number, with halves rounding up, so 49.5 gives "50".
	 */
	public String getProfitText() {
		return String.valueOf(Math.round(profit));
	}

	public double getProfit() {
		return profit;
	}

	/**
	 * Get the profit as converted by the pending handler.
	 */
	public double getAdjustedProfit() {
		return adjustedProfit;
	}

	public String getPriceText() {
		return priceText;
	}

  public double getAvgPrice() {
    return avgPrice;
  }

  /**
   * Profit is zero when there is no quantity, no average price or no entry quote. Otherwise a buy
   * earns (entry - avg) × quantity × pricePerUnit: entry 105, avg 100, quantity 10 and a unit
   * value of 1 give 50. A sell uses the reverse difference, and every path ends by notifying.
   */
  public void recalculateProfit() {
		if (quantity == 0 || avgPrice == 0) {
			profit = 0;
			adjustedProfit = 0;
			notifyChanged();
			return;
		}

		final double entryPrice = getEntryPrice(side);
		if (entryPrice == 0) {
			profit = 0;
			adjustedProfit = 0;
			notifyChanged();
			return;
		}

		if (side == Side.BUY) {
			profit = ((entryPrice - avgPrice) * quantity) * account.getPricePerUnit();
		} else {
			profit = ((avgPrice - entryPrice) * quantity) * account.getPricePerUnit();
		}

		// When the symbol has a pending handler, the adjusted profit is its conversion of the
		// profit; otherwise the two are equal.
		if (account.getPendingHandler() != null) {
			adjustedProfit = account.getPendingHandler().convertPrice(profit);
		} else {
			adjustedProfit = profit;
		}
		notifyChanged();
	}

	/**
	 * The flag is captured into the event and then cleared, so later notifications without a new
	 * size or side change carry false.
	 */
	protected void notifyChanged() {
		final PositionEvent change = new PositionEvent(account, this, changed);
		changed = false;
		account.getEventBus().post(change);

		if (listener != null) {
			listener.onChanged(account, this);
		}
	}
}
