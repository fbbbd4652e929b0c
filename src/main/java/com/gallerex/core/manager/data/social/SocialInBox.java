package com.gallerex.core.manager.data.social;

/**
 * Inbox of social notifications.
 */
public class SocialInBox {

	/**
	 * One notification; time is GMT as sent, action names the SocialType, hasread is "1" once read.
	 */
	public static class InBoxMsg {
		public String inbox_id;
		public String action;
		public String msg;
		public String htmlmsg;
		public String time;
		public String hasread;
		public String userid;
		public String user;
		public String from_userid;
		public String servingurl;
		public String group_id;
		public String group_name;
		public String post_id;
		public String contest_id;
		public String comment;
		public String country;
		public String currency;
		public String newstime;
	}
}
