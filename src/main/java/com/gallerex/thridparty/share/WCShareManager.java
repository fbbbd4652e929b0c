/*
 * Sends share requests through the IWXAPI held by WCLoginManager, always to the chat session
 * scene. The three-argument overload wraps the URL in a webpage object, while the bitmap overload
 * sends the image itself and puts the URL only in messageAction. Each request gets a transaction
 * id from buildTransaction.
 */
package com.gallerex.thridparty.share;

import android.graphics.Bitmap;

import com.gallerex.thridparty.login.WCLoginManager;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

public class WCShareManager extends ShareManager {
	@Override
	public boolean isInstalled() {
		return WCLoginManager.getWXAPI().isWXAppInstalled();
	}

	@Override
	public void share(String title, String content, String url) {
		IWXAPI api = WCLoginManager.getWXAPI();

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = content;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("url");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

	private String buildTransaction(final String type) {
		// Joins a type tag and the current millisecond time, giving "share_img_" followed by the
		// millis for an image share. Two requests of one type made in the same millisecond
		// therefore share an id.
		return "share_" + type + "_" + System.currentTimeMillis();
	}

	@Override
	public void share(String title, String content, String url, Bitmap bitmap) {
		IWXAPI api = WCLoginManager.getWXAPI();

		WXImageObject imgObj = new WXImageObject(bitmap);

		WXMediaMessage msg = new WXMediaMessage();
		msg.title = title;
		msg.description = content;
		msg.messageAction = url;
		msg.mediaObject = imgObj;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;

		api.sendReq(req);
	}
}
