package com.gallerex.thridparty.share;

import android.graphics.Bitmap;

public abstract class ShareManager {
	public abstract boolean isInstalled();

	public abstract void share(String title, String content, String url);

	/**
	 * 分享
	 * @param title 标题
	 * @param content 内容
	 * @param url 分享的链接
	 * @param bitmap 分享的bitmap
	 */
	public abstract void share(String title, String content, String url, Bitmap bitmap);
}
