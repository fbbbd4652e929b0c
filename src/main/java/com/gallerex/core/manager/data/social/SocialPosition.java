package com.gallerex.core.manager.data.social;

/**
 * An open position shown on a user's profile.
 */
public class SocialPosition {
	public String symbol;
	public String side;
	public String quantity;
	public String price;
	public String pl;
}
