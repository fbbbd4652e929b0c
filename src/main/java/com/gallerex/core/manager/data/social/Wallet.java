/*
 * Plain record of a user's fuel and coin balances, with its owner id and last update time.
 */
package com.gallerex.core.manager.data.social;

public class Wallet {
	public int fuel;
	public int coin;
	public String user_id;
	public String last_update_time; 
}
