/*
 * Pairs a caption with a link string for one dialog button.
 */
package com.gallerex.web.manager.data;

public class DialogDeepLinkButton {

	public String caption;
	public String link;

}
