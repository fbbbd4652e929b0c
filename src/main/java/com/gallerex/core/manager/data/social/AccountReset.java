package com.gallerex.core.manager.data.social;

/**
 * Answer of an account reset: the coin record used and the coins left.
 */
public class AccountReset {
	public String coin_id;
	public String coin_num;
}
