/*
 * Shows one social inbox notification: avatar, type icon, HTML text, time and up to two action
 * buttons. initView inflates the layout and keeps its child views; bind(ImageRequest) fills the
 * avatar, while bind(NotificationMessage) and bindHighlighted fill the rest. The message's work
 * type picks which buttons appear and what they do; most actions open the message's deep link
 * through the service manager or, for allowed links, call the inbox manager. Each bind sets a new
 * row listener, so a reused row opens the current message's link.
 */
package com.gallerex.thridparty.im.chatrow;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.common.DeepLinkHandler;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.popup.Popup_Contest_Invite_Picker;
import com.gallerex.thridparty.im.Data.ClipboardUtil;
import com.gallerex.thridparty.im.Data.social.NotificationMessage;

public class SocialItemView extends TextRow<NotificationMessage>{
	private ImageView photoView;
	private ImageView iconView;
	private ImageView button1;
	private ImageView button2;
	private TextView timeView;
	
	public SocialItemView(Context context) {
		super(context);
	}
	
	
	/**
	 * Returns the groupid query value of the link, "" when parsing throws (for example on a null
	 * link) and null when the parameter is absent; callers test with TextUtils.isEmpty, which
	 * covers both.
	 */
	private static String parseGroupId(String url){
		String groupId = "";
		try{
			Uri uri = Uri.parse(url);
			groupId = uri.getQueryParameter("groupid");
		}catch(Exception e){
			
		}
		return groupId;
	}
	
	/**
	 * Child views are looked up once here and reused on every bind; label is the text field
	 * inherited from TextRow.
	 */
	private void initViews(Context context){
		View view = View.inflate(context, AppResources.Layout.im_social_item, null);
		this.addView(view);
		label = (TextView)view.findViewById(AppResources.Id.im_social_item_tv_content);
		photoView = (ImageView)view.findViewById(AppResources.Id.im_social_item_img_photo);
		iconView = (ImageView)view.findViewById(AppResources.Id.im_social_item_img_icon);
		timeView = (TextView)view.findViewById(AppResources.Id.im_social_item_tv_time);
		button1 = (ImageView)view.findViewById(AppResources.Id.im_social_item_img_btn1);
		button2 = (ImageView)view.findViewById(AppResources.Id.im_social_item_img_btn2);
	}

	@Override
	protected void initView(Context context) {
		initViews(context);
	}
	
	@Override
	public void bind(final ImageRequest<NotificationMessage> req, boolean setTest) {
		super.bind(req, setTest);
		String avatorUrl = req.getData().getServingUrl();
		if(!AppUtils.StringUtils.isBlankOrNullText(avatorUrl)){
			// The default avatar is set first so a reused row does not keep the previous user's
			// photo; it stays when the request has no bitmap yet.
			photoView.setImageResource(AppResources.drawable.avatar_small);
			Bitmap bitmap = req.getBitmap(avatorUrl);
			if(null != bitmap)
			photoView.setImageBitmap(bitmap);
		}else{
			// No avatar URL, so a generic circle icon stands in.
			photoView.setImageResource(AppResources.drawable.icon_circlebull);
		}
		
	}
	
	@Override
	public void bind(final NotificationMessage msg, boolean setTest) {
		// Plain binding is bindHighlighted with no highlight range (-1, -1) and colour 0, which
		// leaves the text colour unchanged.
		bindHighlighted(msg, setTest, -1, -1, 0);
	}

	public void bindHighlighted(final NotificationMessage msg, boolean setTest, int highLightStart, int highLightEnd, int colorRes){
		final NotificationMessage.NotificationType type = msg.getType3();
		String icon = msg.getIcon();
		msg.getUserId();
		// Values are held in final locals because the click listeners created below capture them
		// and run later.
		final String targetId = msg.getTargetId();
		final String deepLink = msg.getDeepLink();
		
		// Each case sets both buttons' visibility itself because rows are reused; any work type
		// not listed hides both.
		switch (msg.getWorkType()) {
		case 3:{
			// exchange button
			button1.setVisibility(View.GONE);
			button2.setVisibility(View.VISIBLE);
			button2.setImageResource(AppResources.drawable.im_btn_exchange);
			button2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ForexApplication.getInstance2().getServiceManager().openConvertedUrl(deepLink, true);
				}
			});
			break;
		}
		case 5:{
			// add people button
			button1.setVisibility(View.GONE);
			button2.setVisibility(View.VISIBLE);
			button2.setImageResource(AppResources.drawable.im_btn_addpeople);
			button2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ForexApplication.getInstance2().getServiceManager().openConvertedUrl(deepLink, true);
				}
			});
			break;
		}
		case 4:{
			// invite button
			button1.setVisibility(View.GONE);
			button2.setVisibility(View.VISIBLE);
			button2.setImageResource(AppResources.drawable.im_btn_invite);
			button2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// For an allowed link the invite picker opens for the target id; otherwise the
					// link is opened as a URL.
					if (DeepLinkHandler.isAllowed(deepLink)) {
						Popup_Contest_Invite_Picker p = new Popup_Contest_Invite_Picker(BaseApplication.getInstance().getSession(),
								targetId);
						p.show();
					} else {
						ForexApplication.getInstance2().getServiceManager().openConvertedUrl(deepLink, true);
					}
				}
			});
			break;
		}
		case 7:{
			// refuse / accept buttons
			button1.setVisibility(View.VISIBLE);
			button2.setVisibility(View.VISIBLE);
			button1.setImageResource(AppResources.drawable.im_btn_refuse);
			button2.setImageResource(AppResources.drawable.im_btn_check);
			button1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// An allowed link must carry a groupid: a group invite is declined, a join
					// request is refused for the target user, and with no group id or another type
					// the tap does nothing. A link that is not allowed is opened as a URL instead.
					if (DeepLinkHandler.isAllowed(deepLink)) {
						String groupId = parseGroupId(deepLink);
						if(type == NotificationMessage.NotificationType.GroupInvite){
							if(!TextUtils.isEmpty(groupId)){
								ForexApplication.getInstance2().getServiceManager().toggleTransitionSnapshot(false);
								ForexApplication.getInstance2().getSocialManager().getInBoxManager().declineGroupInvite(groupId, msg);
							}
						}else if(type == NotificationMessage.NotificationType.RequestJoinGroup){
							if(!TextUtils.isEmpty(groupId)){
								ForexApplication.getInstance2().getServiceManager().toggleTransitionSnapshot(false);
								ForexApplication.getInstance2().getSocialManager().getInBoxManager().disapproveJoinGroup(groupId, targetId, msg);
							}
						}
					}else{
						ForexApplication.getInstance2().getServiceManager().openConvertedUrl(deepLink, true);
					}
				}
			});
			button2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Mirror of the refuse button: a group invite is joined and a join request is
					// approved for the target user.
					if (DeepLinkHandler.isAllowed(deepLink)) {
						String groupId = parseGroupId(deepLink);
						if(type == NotificationMessage.NotificationType.GroupInvite){
							if(!TextUtils.isEmpty(groupId)){
								ForexApplication.getInstance2().getServiceManager().toggleTransitionSnapshot(false);
								ForexApplication.getInstance2().getSocialManager().getInBoxManager().joinGroup(groupId, msg);
							}
						}else if(type == NotificationMessage.NotificationType.RequestJoinGroup){
							if(!TextUtils.isEmpty(groupId)){
								ForexApplication.getInstance2().getServiceManager().toggleTransitionSnapshot(false);
								ForexApplication.getInstance2().getSocialManager().getInBoxManager().approveJoinGroup(groupId, targetId, msg);
							}
						}
					}else{
						ForexApplication.getInstance2().getServiceManager().openConvertedUrl(deepLink, true);
					}
				}
			});
			break;
		}
		case 2:{
			// update button, shown only when an APK url is known
			String apkUrl = PreferenceCache.getInstance().getMemoryString("APK_URL","");
			if(DeepLinkHandler.isAllowed(deepLink) && !TextUtils.isEmpty(apkUrl)){
				button2.setVisibility(View.VISIBLE);
				button2.setImageResource(AppResources.drawable.im_btn_update);
				button2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ForexApplication.getInstance2().getConnectManager().updateApk(false);
					}
				});
			}else{
				button2.setVisibility(View.GONE);
			}
			 
			button1.setVisibility(View.GONE);
			break;
		}
		default:{
			button1.setVisibility(View.GONE);
			button2.setVisibility(View.GONE);
			break;
		}
	}
		
		// The icon resource is looked up by name, "im_" plus the message's icon, so icon "like"
		// gives "im_like"; a lookup that finds nothing (id 0 or less) falls back to the comment
		// icon.
		int iconId = ResourceUtil.getDrawableId(BaseApplication.getInstance(),"im_"+icon);
		if(iconId <= 0){
			iconId = AppResources.drawable.notifications_comment;
		}
		iconView.setImageResource(iconId);
		
		if (colorRes != 0) {
			label.setTextColor(getResources().getColor(colorRes));
		}
		
		// Highlight offsets count characters of the text after the HTML is rendered, not of the
		// raw markup: for "<b>Ann</b> joined", 0 to 3 colours "Ann". The end must not pass the
		// rendered length, or setSpan throws.
		if (highLightStart >= 0 && highLightEnd > highLightStart) {
			int highlightColor = BaseApplication.getInstance().getResources()
					.getColor(AppResources.ColorRes.sys_tab_text_focus);
			Spanned spannedStr0 = Html.fromHtml(msg.getHtmlMsg());
			SpannableString content = new SpannableString(spannedStr0);
			ForegroundColorSpan span = new ForegroundColorSpan(highlightColor);
			content.setSpan(span, highLightStart, highLightEnd,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			label.setText(content);
		} else {
			Spanned spannedStr = Html.fromHtml(msg.getHtmlMsg());
			label.setText(spannedStr);
		}
		
		timeView.setText(ClipboardUtil.formatTime(msg.getTimestamp()));
		// The row listener normalizes and opens the deep link, and does nothing when the link is
		// empty.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!TextUtils.isEmpty(deepLink)){
					String url = DeepLinkHandler.normalizeUrl(deepLink);
					ForexApplication.getInstance2().getServiceManager().openConvertedUrl(url, true);
				}
			}
		});
	}
	
	/**
	 * Returns the same avatar view that bind(ImageRequest) fills.
	 */
	public ImageView getImageView() {
		return photoView;
	}

}
