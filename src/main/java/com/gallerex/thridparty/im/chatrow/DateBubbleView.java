/*
 * Renders a system-message row as a small centred time line with a date or notice bubble beneath
 * it. initView builds both text views and fixes their styling and layout, and bind only replaces
 * their text.
 */
package com.gallerex.thridparty.im.chatrow;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.common.AppUtils;
import com.gallerex.forex.AppResources;
import com.gallerex.thridparty.im.Data.ClipboardUtil;
import com.gallerex.thridparty.im.Data.SystemMessage;
import com.gallerex.thridparty.im.MessageTextFormatter;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class DateBubbleView extends TextRow<SystemMessage> {
	/**
	 * Pixel padding shared by every instance, set once in the static block when the class loads;
	 * the bubble's margins below are derived from it.
	 */
	protected static int defaultPadding = 0;
	protected static int extraPadding = 0;
	private TextView timeView;
	
	public DateBubbleView(Context context) {
		super(context);
	}
	
	static{
		defaultPadding = (int)AppUtils.dpToPx(10.0F);
	}

	@Override
	protected void initView(Context context) {
		// The ids must be set, because the label's BELOW rule finds the time view by its id.
		label = new TextView(context);
		timeView = new TextView(context);
		label.setId(AppResources.Id.im_msg_content);
		timeView.setId(AppResources.Id.im_msg_time);
		timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dpToPx(10.0F));
		timeView.setTextColor(0xFFCCCCCC);
		
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dpToPx(10.0F));
		label.setBackgroundResource(AppResources.drawable.im_msg_date_bg);
		label.setTextColor(0xFFFFFFFF);
		label.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);
		label.setGravity(Gravity.CENTER);
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		timeView.setLayoutParams(lp);
		
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Side margins are twice the padding (a shift left by one) and the top margin equals it,
		// so the bubble sits inset and spaced under the time.
		lp2.setMargins(defaultPadding<<1, defaultPadding, defaultPadding<<1, 0);
		lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp2.addRule(RelativeLayout.BELOW,AppResources.Id.im_msg_time);
		label.setLayoutParams(lp2);
		
		addView(timeView);
		addView(label);
		
		// Registering even an empty listener makes the row clickable, so taps on it are consumed
		// here and do nothing.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// no action on click
			}
		});
	}

	@Override
	public void bind(SystemMessage msg, boolean set) {
		// a group's notice names its members as they are known by now; other notices (block, unblock) keep their sentence
		label.setText(msg.getSequence() instanceof IMMessage && ((IMMessage) msg.getSequence()).getMsgType() == MsgTypeEnum.notification ? MessageTextFormatter.getMessageText((IMMessage) msg.getSequence()) : msg.getExtra());
		// The time line is refreshed from the message timestamp whichever text the bubble took.
		timeView.setText(ClipboardUtil.formatTime(msg.getTimestamp()));
	}
}
