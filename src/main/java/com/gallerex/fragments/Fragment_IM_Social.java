/*
 * Shows the social center's notification messages in a list and keeps that list in step with
 * events from the IM session and social managers. onResume registers this fragment on three event
 * buses, asks the session for the history of a Social-type user built in onCreate, and marks that
 * history read; onPause unregisters from the same buses. HistoryQueryEvent replaces the list,
 * MessageSendEvent updates or inserts one notification, and MessageEvent removes a message on
 * success or shows an error toast otherwise. Every handler edits m_listData, the list m_adapter
 * was built on, and then notifies the adapter.
 */
package com.gallerex.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.image2.ToastUtils;
import com.gallerex.thridparty.im.Data.BaseMessage;
import com.gallerex.thridparty.im.Data.ChatMessage;
import com.gallerex.thridparty.im.Data.IMUser;
import com.gallerex.thridparty.im.Data.social.NotificationMessage;
import com.gallerex.thridparty.im.ImSessionBase;
import com.gallerex.thridparty.im.adapter.NotificationAdapter;

import java.util.ArrayList;
import java.util.List;

public class Fragment_IM_Social extends Fragment_Im_Base {
	/**
	 * Rows for the adapter; MessageSendEvent inserts new notifications at index 0, so the newest
	 * sent one is on top.
	 */
	private List<ImageRequest<NotificationMessage>> m_listData = new ArrayList<ImageRequest<NotificationMessage>>();
	private NotificationAdapter m_adapter;
	/**
	 * Built from the Social type value; it identifies the social center conversation for
	 * queryHistory and markAsRead.
	 */
	private IMUser m_user;

	private void initList(View root) {
		ListView listView = (ListView) root.findViewById(AppResources.Id.im_social_list);
		// A fully transparent divider of zero height, so rows sit flush.
		listView.setDivider(new ColorDrawable(0x00000000));
		listView.setDividerHeight(0);

		m_adapter = new NotificationAdapter(m_listData);
		listView.setAdapter(m_adapter);
	}

	/**
	 * Removes every row whose message id equals that of msg and notifies the adapter after each
	 * removal; nothing changes if no id matches.
	 */
	private void removeData(ChatMessage msg) {
		// iterate over a copy so entries can be removed from m_listData
		List<ImageRequest<NotificationMessage>> listTmp = new ArrayList<ImageRequest<NotificationMessage>>();
		listTmp.addAll(m_listData);
		for (ImageRequest<NotificationMessage> imageRequest : listTmp) {
			if (imageRequest.getData().getMessageId().equals(msg.getMessageId())) {
				m_listData.remove(imageRequest);
				m_adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public View getTitleBar() {
		FrameLayout frameLayout = new FrameLayout(getActivity());
		frameLayout.setBackgroundColor(Color.BLACK);
		frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LayoutInflater inf = LayoutInflater.from(getActivity());
		View root = inf.inflate(AppResources.Layout.title_bar_left, frameLayout);

		TextView textView = (TextView) root.findViewById(AppResources.Id.title_bar_tv_title);
		textView.setText(AppResources.StringIds.im_main_header_social_center);

		ImageView imageView = (ImageView) root.findViewById(AppResources.Id.title_bar_img_title_left);
		imageView.setImageResource(AppResources.drawable.btn_search_back);
		imageView.setVisibility(View.VISIBLE);

		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseApplication.getInstance().getServiceManager().goBack();
			}
		});

		return frameLayout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_user = new IMUser(IMUser.IMUserType.Social.getValue());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View root = inflater.inflate(AppResources.Layout.im_social, container,
				false);
		initList(root);

		return root;
	}

	@Override
	public void loginOK() {
	}

	public void onEvent(ImSessionBase.MessageEvent event) {
		// The transition is hidden on every MessageEvent, whether it succeeded or not.
		ForexApplication.getInstance2().getServiceManager().hideTransitionSafely();
		if (event.success) {
			removeData(event.message);
		} else {
			ToastUtils.showToast(getActivity(), AppResources.StringIds.sys_error, false);
		}
	}

	public void onEvent(ImSessionBase.MessageSendEvent event) {
		// Only notifications are handled; a null message or any other message type is ignored.
		if (event.message == null || !(event.message instanceof NotificationMessage)) {
			return;
		}

        ImageRequest<NotificationMessage> notificationRequest = null;
		for (ImageRequest<NotificationMessage> imageRequest : m_listData) {
			if (imageRequest.getData().getMessageId().equals(((NotificationMessage) event.message).getMessageId())) {
                notificationRequest = imageRequest;
                break;
            }
		}

        // A notification already in the list is updated in place by copyFrom and keeps its row
        // position and image request. An unknown one gets a new row at the top, with its avatar
        // loaded at 40dp when it has a serving URL.
        if (null != notificationRequest) {
            notificationRequest.getData().copyFrom((NotificationMessage) event.message);
            m_adapter.notifyDataSetChanged();
        } else {
            NotificationMessage message = (NotificationMessage) event.message;
            ImageRequest<NotificationMessage> request = new ImageRequest<NotificationMessage>(message, m_adapter);
            if (!TextUtils.isEmpty(message.getServingUrl())) {
                request.load(message.getServingUrl(), (int) AppUtils.dpToPx(40), ImageRequest.CacheMode.Non);
            }
            m_listData.add(0, request);
            m_adapter.notifyDataSetChanged();
        }
	}

	public void onEvent(ImSessionBase.HistoryQueryEvent event) {
		// A null or empty result returns early, so the list keeps the rows it already shows
		// instead of being cleared.
		if (event.messages == null || event.messages.size() == 0) {
			return;
		}

		// Otherwise the list is rebuilt in the order the history gives, keeping only notifications
		// not marked deleted.
		m_listData.clear();
		for (BaseMessage message : event.messages) {
            if (message instanceof NotificationMessage) {
                if (((NotificationMessage) message).isDelete()) {
                    continue;
                }

                NotificationMessage notificationMessage = (NotificationMessage) message;
                ImageRequest<NotificationMessage> request = new ImageRequest<NotificationMessage>(notificationMessage, m_adapter);
                if (!TextUtils.isEmpty(notificationMessage.getServingUrl())) {
                    request.load(notificationMessage.getServingUrl(), (int) AppUtils.dpToPx(40), ImageRequest.CacheMode.Non);
                }
                m_listData.add(request);
            }
		}

		m_adapter.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregistering here stops the handlers from editing the list while the fragment is
		// paused.
		ForexApplication.getInstance2().getImManager().getSession().getEventBus().unregister(this);
		ForexApplication.getInstance2().getSocialManager().getSocialGroups().getEventBus().unregister(this);
		ForexApplication.getInstance2().getSocialManager().getInBoxManager().getEventBus().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registering before queryHistory lets a HistoryQueryEvent posted in response reach this
		// fragment.
		ForexApplication.getInstance2().getImManager().getSession().getEventBus().register(this);
		ForexApplication.getInstance2().getSocialManager().getSocialGroups().getEventBus().register(this);
		ForexApplication.getInstance2().getSocialManager().getInBoxManager().getEventBus().register(this);
		ForexApplication.getInstance2().getImManager().getSession().queryHistory(m_user, (BaseMessage) null);
		ForexApplication.getInstance2().getImManager().getSession().markAsRead(m_user);
	}
}
