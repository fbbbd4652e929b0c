package com.gallerex.core.manager.data.social;

/**
 * An announcement; the button fields are comma separated lists of the same length.
 */
public class SocialAnnouncement {
	public String seqno;
	public String msg_title;
	public String msg_text;
	public String button_type;
	public String button_caption;
	public String button_action;
	public String repeat;
}
