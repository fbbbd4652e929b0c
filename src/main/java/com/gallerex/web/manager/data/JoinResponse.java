/*
 * Holds a join reply: status, callback URL, title texts, and a list of dialog buttons next to a
 * separately stored button count.
 */
package com.gallerex.web.manager.data;

import java.util.ArrayList;

public class JoinResponse {

	public String status;
	public String callbackUrl;
	public String titleMsg;
	public String subTitleMsg;
	public int buttonSum;
	public ArrayList<DialogDeepLinkButton> buttonList;
}
