/*
 * Minimal trader list entry. Its strings start empty and isfollowing starts at "0", so none of
 * them is null unless assigned so.
 */
package com.gallerex.core.manager.data.social;

public class SocialTrader {
	public String user_id = "";
	public String username = "";
	public String serving_url = "";
	public String isfollowing = "0";
	
	public int view_type;
	public boolean isLoading;
}
