/*
 * Shows a full-screen popup with a grid of share targets and, when one is tapped, hands a saved
 * image or a text message to another app through a send intent or a share SDK. The constructor
 * picks the targets from the app language and the content type, and setItemArray lays them out in
 * rows with one click listener per cell. The show methods write the bitmap to a file and keep its
 * Uri and the ShareContent in fields that the listeners read later. The popup only appears after a
 * successful show, so those fields are set before any tap.
 */
package com.gallerex.popup;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppConfig;
import com.gallerex.common.AppUtils;
import com.gallerex.common.dialog.PopupDialog;
import com.gallerex.common.log.Logger;
import com.gallerex.control.TextView.FDTFontText;
import com.gallerex.control.TextView.FDTFontText.FONT_TYPE;
import com.gallerex.forex.AppResources;
import com.gallerex.thridparty.share.ShareManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Popup_Sharing {
	
	/**
	 * Number of cells per row. setItemArray reads it only from the constructor, so a later
	 * setColumnCount does not rearrange rows that are already built.
	 */
	private int m_nColimnCount = 3;
	private Context m_context;
	private PopupDialog m_popup;
	private LinearLayout m_vMenu;
	/**
	 * File Uri of the image saved by show. It stays null until a save succeeds, and the listeners
	 * treat null as a failure.
	 */
	private Uri m_uriImage;
	/**
	 * Content passed to show; it is null after show(Bitmap).
	 */
	private ShareContent m_shareContent;
	private ShareContentType m_shareContentType;
	
	/**
	 * Title, message and link to share, plus a bitmap. The constructor sets the bitmap to the
	 * launcher icon; show(ShareContent) saves it as the image and the QQ SDK path sends it.
	 */
	public static final class ShareContent{
		public String m_sTitle;
		public String m_sMessage;
		public String m_sImgUrl;
		public Bitmap m_bitmap;
		
		public ShareContent(String sTitle, String sMessage, String sImgUrl){
			m_sTitle = sTitle;
			m_sMessage = sMessage;
			m_sImgUrl = sImgUrl;
			m_bitmap = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), AppResources.drawable.ic_launcher);
		}
	}
	
	/** An enumeration describing details of a sharing type. */
	public enum ShareType{
		/**
		 * Arguments are icon, title string id, package fragment and activity class. For types
		 * without a class, the fragment is matched against resolved package and activity names.
		 * WECHAT, WECHATFRIEND and QQ use the package and class as an explicit component.
		 */
		FACEBOOK(AppResources.drawable.share_facebook,	AppResources.StringIds.popup_sharing_facebook, "facebook.composer", null),
		MESSENGER(AppResources.drawable.social_binding_messenger,	AppResources.StringIds.popup_sharing_messenger, "messenger", null),
		TWITTER(AppResources.drawable.share_twitter, AppResources.StringIds.popup_sharing_twitter, "twitter.android.composer", null),
		WHATSAPP(AppResources.drawable.social_binding_whatsapp, AppResources.StringIds.popup_sharing_whats_app, "whatsapp", null),
		LINE(AppResources.drawable.social_binding_line, AppResources.StringIds.popup_sharing_line, "jp.naver.line", null),
		EMAIL(AppResources.drawable.social_binding_email, AppResources.StringIds.popup_sharing_email, "mail", null),
		
		WECHAT(AppResources.drawable.social_binding_wechat, AppResources.StringIds.popup_sharing_wechat, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"),
		/**
		 * The SDK variants have no package, so the intent builders return null for them; they are
		 * only handled through shareViaSdk.
		 */
		WECHAT_SDK(AppResources.drawable.social_binding_wechat, AppResources.StringIds.popup_sharing_wechat, null, null),
		WECHATFRIEND(AppResources.drawable.social_binding_wechat_friend, AppResources.StringIds.popup_sharing_wechat_friend, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"),
		WEIBO(AppResources.drawable.share_weibo, AppResources.StringIds.popup_sharing_weibo, "weibo", null),
		QQ(AppResources.drawable.social_binding_qq, AppResources.StringIds.popup_sharing_qq, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"),
		QQ_SDK(AppResources.drawable.social_binding_qq, AppResources.StringIds.popup_sharing_qq, null, null),
		QQZONE(AppResources.drawable.social_binding_qqzone, AppResources.StringIds.popup_sharing_qq_zone, null, null);
		
		private int m_nIcon;
		private String m_strPkg;
		private String m_strClass;
		private int m_nTitle;
		
		ShareType(int nIcon, int nTitle, String strPkg, String strClass){
			m_nIcon = nIcon;
			m_nTitle = nTitle;
			m_strPkg = strPkg;
			m_strClass = strClass;
		}
		
		public String getClassName(){
			return m_strClass;
		}
		
		public int getIconRes(){
			return m_nIcon;
		}
		
		public String getPkg()
		{
			return m_strPkg;
		}
		
		/**
		 * The string is resolved on each call through the application instance, so it follows the
		 * current locale.
		 */
		public String getTitle(){
			return BaseApplication.getInstance().getString(m_nTitle);
		}
	};
	
	public static enum ShareContentType{
		SCREENSHOT_ONLY,
		SCREENSHOT_URL
	}
	
	public Popup_Sharing(Context context){
		this(context, ShareContentType.SCREENSHOT_ONLY);
	}
	
	public Popup_Sharing(Context context, ShareContentType contentType){
		m_context = context;
		m_shareContentType = contentType;
		
		m_popup = new PopupDialog(m_context, android.R.style.Theme_Translucent_NoTitleBar);
		FrameLayout layout = new FrameLayout(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		final View view = inflater.inflate(AppResources.Layout.popup_sharing, layout);
		m_vMenu = (LinearLayout) view.findViewById(AppResources.Id.popup_sharing_menu);
		view.findViewById(AppResources.Id.popup_sharing_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_popup.dismiss();
			}
		});
		
		List<ShareType> vList = new ArrayList<ShareType>();
		// Chinese users get Chinese targets. For URL content, WECHAT and QQ are replaced by their
		// SDK variants, which take title, message and link instead of an intent.
		if (AppConfig.getLanguage().isChinese()) {
			if (m_shareContentType == ShareContentType.SCREENSHOT_URL) {
				vList.add(ShareType.WECHAT_SDK);
                vList.add(ShareType.WECHATFRIEND);
                vList.add(ShareType.WEIBO);
                vList.add(ShareType.QQ_SDK);
                vList.add(ShareType.EMAIL);
			} else {
				vList.add(ShareType.WECHAT);
				vList.add(ShareType.WECHATFRIEND);
				vList.add(ShareType.WEIBO);
				vList.add(ShareType.QQ);
				vList.add(ShareType.EMAIL);
            }
		} else {
			vList.add(ShareType.FACEBOOK);
			vList.add(ShareType.MESSENGER);
			vList.add(ShareType.TWITTER);
			vList.add(ShareType.WHATSAPP);
			vList.add(ShareType.LINE);
			vList.add(ShareType.EMAIL);
		}
		// The grid is built once, here, before the content view is attached.
		setItemArray(vList);

		m_popup.setDismissible();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		m_popup.setContentView(layout, params, Gravity.CENTER_HORIZONTAL);
	}
	
	/**
	 * Builds the action for one target. It takes the image-stream path for SCREENSHOT_ONLY, the
	 * SDK or text path for SCREENSHOT_URL, and dismisses the popup after every tap whatever the
	 * outcome.
	 */
	private View.OnClickListener createListener(final ShareType pType){
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					if (m_shareContentType == ShareContentType.SCREENSHOT_ONLY) {
						Intent intent = getShareImgIntent(pType);
						// A null intent means no installed app matched. This path and a missing
						// saved image both produce the same error dialog, which names the target's
						// title.
						if (intent == null || m_uriImage == null) {
							String sTitle = BaseApplication.getInstance()
									.getResources().getString(
											AppResources.StringIds.sys_error);
							String sMsg = String.format(BaseApplication
									.getInstance().getResources().getString(
											AppResources.StringIds.referral_code_not_install),
											pType.getTitle());
							BaseApplication.getInstance().getSession().showOkDialog(sTitle, sMsg, 3);
						} else {
							intent.putExtra(Intent.EXTRA_STREAM, m_uriImage);
							// Explicit-component targets skip the resolve check, so an app that is
							// not installed surfaces here as ActivityNotFoundException.
							try {
								m_context.startActivity(intent);
							} catch (ActivityNotFoundException e) {
								String sTitle = BaseApplication.getInstance()
										.getResources().getString(
												AppResources.StringIds.sys_error);
								String sMsg = String.format(BaseApplication
										.getInstance().getResources().getString(
												AppResources.StringIds.referral_code_not_install),
										pType.getTitle());
								BaseApplication.getInstance().getSession().showOkDialog(sTitle, sMsg, 3);
							}
						}
					} else if (m_shareContentType == ShareContentType.SCREENSHOT_URL) {
						// The SDK types bypass intents entirely.
						if (pType == ShareType.QQ_SDK
								|| pType == ShareType.WECHAT_SDK) {
							shareViaSdk(pType);
						} else {
	                        Intent intent = getShareTextIntent(pType);
	                        // This text path also requires a saved image Uri, although only text
	                        // extras are attached.
	                        if (intent == null || m_uriImage == null) {
	                            String sTitle = BaseApplication.getInstance()
	                                    .getResources().getString(
	                                            AppResources.StringIds.sys_error);
	                            String sMsg = String.format(BaseApplication
	                                    .getInstance().getResources().getString(
	                                            AppResources.StringIds.referral_code_not_install),
	                                    pType.getTitle());
	                            BaseApplication.getInstance().getSession().showOkDialog(sTitle, sMsg, 3);
	                        } else {
	                            intent.putExtra(Intent.EXTRA_SUBJECT, m_shareContent.m_sTitle);
	                            // The message and the link are sent as one text, separated by a
	                            // newline.
	                            intent.putExtra(Intent.EXTRA_TEXT, m_shareContent.m_sMessage + "\n" + m_shareContent.m_sImgUrl);
	                            try {
	                                m_context.startActivity(intent);
	                            } catch (ActivityNotFoundException e) {
	                                String sTitle = BaseApplication.getInstance()
	                                        .getResources().getString(
	                                                AppResources.StringIds.sys_error);
	                                String sMsg = String.format(BaseApplication
	                                        .getInstance().getResources().getString(
	                                                AppResources.StringIds.referral_code_not_install),
	                                        pType.getTitle());
	                                BaseApplication.getInstance().getSession().showOkDialog(sTitle, sMsg, 3);
	                            }
	                        }
						}
					}
					m_popup.dismiss();
			}
		};
	}
	
	private Intent getShareImgIntent(ShareType pType) {
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("image/*");
		if (pType == ShareType.WECHAT || pType == ShareType.WECHATFRIEND || pType == ShareType.QQ) {
			Logger.error("test1", new Object[]{pType.getPkg()});
			Logger.error("test1", new Object[]{pType.getClassName()});
			share.setComponent(new ComponentName(pType.getPkg(), pType.getClassName()));
			return share;
		}

		PackageManager pm = BaseApplication.getInstance().getPackageManager();
		List<ResolveInfo> resInfo = pm.queryIntentActivities(share, 0);
		Logger.debug("ShareDebug", "resInfo="+resInfo);
		if(!resInfo.isEmpty()){
			boolean found = false;
			String pkg = pType.getPkg();
			if (pkg == null) {
				return null;
			}
            for (ResolveInfo info : resInfo) {
                // Only the resolved names are lowercased, so the fragments must already be
                // lowercase to match.
                if (info.activityInfo.packageName.toLowerCase().contains(pkg)||
                		info.activityInfo.name.toLowerCase().contains(pkg)) {
                	Logger.debug("ShareDebug", info.activityInfo.packageName);
                	Logger.debug("ShareDebug", info.activityInfo.name);
                	// Restricting the intent to the package lets the system choose within that app
                	// only.
                	share.setPackage(info.activityInfo.packageName);
                	found = true;
                    break;
                }
            }
            if (!found) {
				return null;
			}
            return share;
		}
		return null;
	}
	
	/**
	 * Same selection as getShareImgIntent, but for text/plain. The query can resolve a different
	 * set of apps, because apps register for each MIME type separately.
	 */
	private Intent getShareTextIntent(ShareType pType)
    {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        if (pType == ShareType.WECHAT || pType == ShareType.WECHATFRIEND
                || pType == ShareType.QQ) {
            Logger.error("test1", new Object[]{pType.getPkg()});
            Logger.error("test1", new Object[]{pType.getClassName()});
            share.setComponent(new ComponentName(pType.getPkg(), pType
                    .getClassName()));
            return share;
        }
        PackageManager pm = BaseApplication.getInstance().getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(share, 0);
        Logger.debug("ShareDebug", "resInfo=" + resInfo);
        if (!resInfo.isEmpty()) {
            boolean found = false;
            String pkg = pType.getPkg();
            if (pkg == null) {
                return null;
            }
            for (ResolveInfo info : resInfo) {
                if (info.activityInfo.packageName.toLowerCase().contains(pkg)
                        || info.activityInfo.name.toLowerCase().contains(pkg)) {
                    Logger.debug("ShareDebug", info.activityInfo.packageName);
                    Logger.debug("ShareDebug", info.activityInfo.name);
                    share.setPackage(info.activityInfo.packageName);
                    found = true;
                    break;
                }
            }
            if (!found) {
                return null;
            }
            return share;
        }
        return null;
    }
	
	/**
	 * Lays out the targets in rows of m_nColimnCount cells. The count is rounded up to a whole
	 * number of rows: 5 targets with 3 columns give nCount 6, so rows open at i=0 and i=3, and i=5
	 * adds nothing.
	 */
	private void setItemArray(List<ShareType> list){
		m_vMenu.removeAllViews();
		int nCount = list.size();
		
		{
			if(nCount % m_nColimnCount != 0){
				nCount = ( nCount / m_nColimnCount + 1) * m_nColimnCount;
			}
		}
		
		LinearLayout ll = null;
		// Sizes are converted from dp to pixels once for all cells.
		int p = (int) AppUtils.dpToPx(5);
		int textSize = (int) AppUtils.dpToPx(14);
		int iconSize = (int) AppUtils.dpToPx(60);
		for (int i = 0; i < nCount; i++) {
			if (i % m_nColimnCount == 0) {
				LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				ll = new LinearLayout(m_context);
				ll.setOrientation(LinearLayout.HORIZONTAL);
				m_vMenu.addView(ll, p1);
			}

			if (i < list.size()) {
				ShareType pType = list.get(i);
				// Zero width with weight 1 splits each row's width evenly among the cells added to
				// it.
				LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
				LinearLayout ll2 = new LinearLayout(m_context);
				ll2.setOrientation(LinearLayout.VERTICAL);
				ll2.setGravity(Gravity.CENTER);
				ll2.setPadding(0, p, 0, p);
				ll2.setOnClickListener(createListener(pType));
				ll.addView(ll2, p2);

				LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(iconSize, iconSize);
				ImageView img = new ImageView(m_context);
				img.setScaleType(ScaleType.FIT_CENTER);
				img.setImageResource(pType.getIconRes());
				ll2.addView(img, p3);
					
				LinearLayout.LayoutParams p4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				FDTFontText label = new FDTFontText(m_context);
				label.setGravity(Gravity.CENTER);
				// The size is already in pixels, so the pixel unit is used to avoid scaling it
				// again.
				label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				label.setFontType(FONT_TYPE.DIN_ALTERNATE_BOLD);
				label.setText(pType.getTitle());
				ll2.addView(label, p4);
			}
		}
	}
	
	/**
	 * Loads the platform manager by class name. Any exception is printed and leaves instance null,
	 * so the tap then does nothing visible. Sharing also needs m_shareContent. WeChat receives
	 * title, message and link, and QQ also receives the bitmap. The not-installed dialog is raised
	 * only for WECHAT_SDK.
	 */
	private void shareViaSdk(ShareType pType) {
		
		ShareManager instance = null;
		
		try {
			Object obj = null;
			if (pType == ShareType.QQ_SDK) {
				obj = AppUtils.newInstanceOf("com.gallerex.thridparty.share",
						"QQShareManager");
			} else if (pType == ShareType.WECHAT_SDK) {
				obj = AppUtils.newInstanceOf("com.gallerex.thridparty.share",
						"WCShareManager");
			}
			
			if (obj != null && obj instanceof ShareManager) {
				instance = (ShareManager) obj;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		if (instance != null && m_shareContent != null) {
			if (instance.isInstalled()) {
				if (pType == ShareType.WECHAT_SDK) {
					instance.share(m_shareContent.m_sTitle, m_shareContent.m_sMessage,
							m_shareContent.m_sImgUrl);
				} else if (pType == ShareType.QQ_SDK) {
					instance.share(m_shareContent.m_sTitle, m_shareContent.m_sMessage,
							m_shareContent.m_sImgUrl, m_shareContent.m_bitmap);
				}
			} else {
				if (pType == ShareType.WECHAT_SDK) {
					String sTitle = BaseApplication.getInstance()
							.getResources().getString(
									AppResources.StringIds.sys_error);
					String sMsg = String.format(BaseApplication
							.getInstance().getResources().getString(
									AppResources.StringIds.referral_code_not_install),
							pType.getTitle());
					BaseApplication.getInstance().getSession().showOkDialog(sTitle, sMsg, 3);
				}
			}
		}
		
	}
	
	/**
	 * The grid is built in the constructor, so this does not change the rows already shown.
	 */
	public void setColumnCount(int nCount){
		m_nColimnCount = nCount;
	}
	
	/**
	 * Passes no ShareContent, so m_shareContent becomes null.
	 */
	public void show(Bitmap bitmap) {
		show(bitmap, null);
	}

	/**
	 * Saves the bitmap as a PNG named after the current epoch milliseconds. The popup opens only
	 * if the file exists and is over 50 bytes; otherwise nothing is shown and both fields keep
	 * their old values.
	 */
	public void show(Bitmap bitmap, ShareContent shareContent) {
        File file = AppUtils.saveBitmapAsPng(bitmap, new Date().getTime()
                + ".png");
		if (file != null && file.exists() && file.length() > 50) {
			m_uriImage = Uri.fromFile(file);
			m_shareContent = shareContent;
			m_popup.show();
		}
	}

    /**
     * Saves the content's own bitmap as a JPEG, which is the launcher icon unless the caller
     * replaced it, under the same size check.
     */
    public void show(ShareContent shareContent) {
        File temp = AppUtils.saveBitmapAsJpg(shareContent.m_bitmap, new Date()
                .getTime() + ".jpg");
        if (temp != null && temp.exists() && temp.length() > 50) {
            m_uriImage = Uri.fromFile(temp);
            m_shareContent = shareContent;
            m_popup.show();
        }
    }
}
