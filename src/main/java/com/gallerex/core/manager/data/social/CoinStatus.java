package com.gallerex.core.manager.data.social;

import java.util.ArrayList;
import java.util.List;

/**
 * Coin balance with the fee of each paid feature and the user's running subscriptions.
 */
public class CoinStatus {
	public int coins;
	public ArrayList<CoinStatusFees> fees;
	public List<CoinStatusSubscriptions> subscriptions;

	public static class CoinStatusFees {
		public int coins;
		public int days;
		public int feature;
	}

	public static class CoinStatusSubscriptions {
		public int feature;
		public int auto_renew;
		public String date_start;
		public String date_end;
	}
}
