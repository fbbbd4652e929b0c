/*
 * Shares a title, summary and link through the Tencent instance from QQLoginManager, passing
 * BaseApplication's session as the first argument. The text-only overload calls shareToQzone, and
 * the bitmap overload saves the image to a file and calls shareToQQ with that file's path. Both
 * fill the same Bundle keys. Their listeners only log cancel, completion or error, so callers get
 * no result back.
 */
package com.gallerex.thridparty.share;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.common.log.Logger;
import com.gallerex.thridparty.login.QQLoginManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class QQShareManager extends ShareManager {
	@Override
	public boolean isInstalled() {
		// Returns true without any check, so callers never skip this sharer on that test.
		return true;
	}

	@Override
	public void share(String title, String content, String url) {
		final Tencent mTencent = QQLoginManager.getTencent();
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", content);
		params.putString("targetUrl", url);
		ArrayList<String> imgList = new ArrayList<String>();
		// The imageUrl key is always present here, holding an empty list.
		params.putStringArrayList("imageUrl", imgList);
		params.putInt("cflag", 1);

		mTencent.shareToQzone(BaseApplication.getInstance().getSession(), params, new IUiListener() {
			@Override
			public void onCancel() {
				Logger.debug("test1", "onCancel");
			}

			@Override
			public void onComplete(Object object) {
				Logger.debug("test1", "onComplete=" + object);
			}

			@Override
			public void onError(UiError e) {
				Logger.debug("test1", "onError=" + e);
			}
		});
	}

	@Override
	public void share(String title, String content, String url, Bitmap bitmap) {
		final Tencent mTencent = QQLoginManager.getTencent();
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", content);
		params.putString("targetUrl", url);
		// The file is named after the current millisecond time, so each share saves a new file,
		// and only its absolute path goes into the request.
		params.putString("imageUrl", AppUtils.saveBitmapAsJpg(bitmap, System.currentTimeMillis() + "").getAbsolutePath());
		params.putInt("cflag", 1);
		mTencent.shareToQQ(BaseApplication.getInstance().getSession(), params, new IUiListener() {
			@Override
			public void onCancel() {
				Logger.debug("test1", "onCancel");
			}

			@Override
			public void onComplete(Object object) {
				Logger.debug("test1", "onComplete=" + object);
			}

			@Override
			public void onError(UiError e) {
				Logger.debug("test1", "onError=" + e);
			}
		});
	}
}
