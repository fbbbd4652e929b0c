package com.gallerex.core.manager.data.social;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A social group. type is "public", "private" or "school"; notification is "on" or "off".
 * The group with id "-1" stands for the user's own timeline.
 */
public class SocialGroup implements Serializable {
	public String groupid;
	public String name;
	public String description;
	public String type;
	public String notification;
	public String servingUrl;
	public String create_userid;
	public int numMembers;
	public int numInvited;
	public ArrayList<String> member_userids;
	public ArrayList<String> requested_userids;
	public ArrayList<SocialUser> member_users;
	public ArrayList<SocialUser> invited_users;

	public static SocialGroup groupAll() {
		SocialGroup group = new SocialGroup();
		group.groupid = "-1";
		return group;
	}
}
