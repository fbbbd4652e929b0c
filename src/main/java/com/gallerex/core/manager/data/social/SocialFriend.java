package com.gallerex.core.manager.data.social;

/**
 * A friend found from the user's social contacts.
 */
public class SocialFriend extends SocialTrader {
	public String school_name;
}
