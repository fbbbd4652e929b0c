/*
 * Lists top traders, one row per ImageRequest of a SocialTopTrader, showing avatar, name, ROI with
 * an up or down ranking icon and colour, and a follow button; tapping a row opens a profile view.
 * Rows live in the adapter's own items list, which getCount and getView read. A follow tap marks
 * the row loading and opens a shared Popup_Follow for it; the action picked there starts a follow,
 * unfollow or premium product query and records followType. onEvent, reached through the event bus
 * joined in register, writes the new status to the row, saves it and reposts it, while
 * selectedPosition, followPending and followType carry state between these callbacks.
 */
package com.gallerex.social;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.core.manager.data.social.SocialTopTrader;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.FollowApi;
import com.gallerex.core.manager.data.social.account.PaymentHandler;
import com.gallerex.core.manager.data.social.account.SocialService;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.popup.Popup_Follow;

import java.util.ArrayList;

public class TopTraderAdapter extends ArrayAdapter<ImageRequest<SocialTopTrader>> {
	private Popup_Follow popup = null;
	/**
	 * Index into items of the row whose follow popup is open or whose follow request is in flight;
	 * -1 means none. replaceItems looks the row up again in the new items.
	 */
	private int selectedPosition = -1;
	/**
	 * Stays true until the user picks a popup action; while true, dismissing the popup clears the
	 * selected row's spinner. onEvent restores it to true.
	 */
	private boolean followPending = true;
	/**
	 * Handed to showUploadedDialog when unsent payment data blocks a follow; its three callbacks
	 * have empty bodies.
	 */
	private PaymentHandler.PaymentDialogListener followListener;
	/**
	 * Remembered from the popup so onEvent can turn it into a status string: FREEFOLLOW "1",
	 * PREMIUMFOLLOW "2", UNFOLLOW "0".
	 */
	private FollowApi.FollowType followType = FollowApi.FollowType.FREEFOLLOW;
	/**
	 * The adapter's own row list, separate from the one given to super; getCount, getView and
	 * onEvent all index into it.
	 */
	private ArrayList<ImageRequest<SocialTopTrader>> items = new ArrayList<ImageRequest<SocialTopTrader>>();

	public TopTraderAdapter(Context context,
			ArrayList<ImageRequest<SocialTopTrader>> list) {
		// Resource id 0 is passed because getView inflates its own row layout.
		super(context, 0, list);

		items.addAll(list);

		followListener = new PaymentHandler.PaymentDialogListener() {

			public void tryAgain() {
			}

			public void contactUs() {
			}

			public void close() {
			}
		};

		// A single popup is reused for every row; bindView fills it from the tapped row before
		// showing it.
		popup = new Popup_Follow(context, new Popup_Follow.PopupFollowListener() {
			@Override
			public void didClickFollow(String user_id, FollowApi.FollowType type) {
				// Every action sets followPending false first, so closing the popup afterwards
				// leaves the row loading until onEvent reports a result.
				if (type == FollowApi.FollowType.FREEFOLLOW) {
					followPending = false;
					followType = FollowApi.FollowType.FREEFOLLOW;
					ForexApplication.getInstance2().getSocialManager()
							.getSocialGroups()
							.followUser(user_id, FollowApi.FollowType.FREEFOLLOW);
				} else if (type == FollowApi.FollowType.UNFOLLOW) {
					followPending = false;
					followType = FollowApi.FollowType.UNFOLLOW;
					ForexApplication.getInstance2().getSocialManager()
							.getSocialGroups()
							.followUser(user_id, FollowApi.FollowType.UNFOLLOW);
				} else if (type == FollowApi.FollowType.PREMIUMFOLLOW) {
					// For premium follow only the payment manager's product query is started, for
					// the current account's id, and only if a payment manager exists.
					followPending = false;
					followType = FollowApi.FollowType.PREMIUMFOLLOW;
					PaymentHandler paymentManager = ForexApplication
							.getInstance2().getPaymentManager();
					if (paymentManager != null) {
						paymentManager.queryFollowProducts(user_id,
								ForexApplication.getInstance2()
										.getDataManager().getMarketData()
										.getCurrentAccount().getAccountId());
					}
				}
			}
		});

		// When the popup closes with no action chosen, the selected row's loading flag is cleared,
		// the selection reset and the list redrawn.
		popup.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (followPending) {
					if (selectedPosition != -1) {
						items.get(selectedPosition).getData().isLoading = false;
					}
					selectedPosition = -1;
					notifyDataSetChanged();
				}
			}
		});

		// Fixed at construction; isCurrentUser uses it to hide the follow button on the user's own
		// row.
		currentUserId = BaseApplication.getInstance().getChannel();
	}

	/**
	 * Rebinds a new or recycled row; every branch sets visibility of both button and progress bar
	 * and all listeners are reattached, so nothing from a previous row survives reuse.
	 */
	private void bindView(View view, final int position) {
		TopTraderViewHolder holder = (TopTraderViewHolder) view
				.getTag();
		final ImageRequest<SocialTopTrader> request = items.get(position);

		holder.nameView.setText(request.getData().username);

		String photourl = request.getData().serving_url;
		// An empty URL or the text "null" means no photo; a URL with no bitmap yet from getBitmap
		// also gets avatar_small.
		if (!TextUtils.isEmpty(photourl) && !photourl.equals("null")) {
			Bitmap bm = request.getBitmap(photourl);
			if (null != bm) {
				holder.photoView.setImageBitmap(bm);
			} else {
				holder.photoView.setImageResource(AppResources.drawable.avatar_small);
			}
		} else {
			holder.photoView.setImageResource(AppResources.drawable.avatar_small);
		}

		holder.roiView.setText(view
				.getContext()
				.getString(AppResources.StringIds.find_people_roi_amount,
						request.getData().roi, "%"));

		// Zero or positive ROI gets ranking_up and the sys_up colour; e.g. a roi of -3.5 gets
		// ranking_down and sys_down.
		if (Float.valueOf(request.getData().roi) >= 0) {
			holder.rankingIcon.setImageResource(AppResources.drawable.ranking_up);
			holder.roiView.setTextColor(view.getContext().getResources()
					.getColor(AppResources.ColorRes.sys_up));
		} else {
			holder.rankingIcon
					.setImageResource(AppResources.drawable.ranking_down);
			holder.roiView.setTextColor(view.getContext().getResources()
					.getColor(AppResources.ColorRes.sys_down));
		}

		if (isCurrentUser(request.getData().user_id)) {
			holder.followButton.setVisibility(View.INVISIBLE);
			holder.progressBar.setVisibility(View.GONE);
		} else {
			// "0": not following, "2": premium follow, anything else: following
			String followStatus = request.getData().isfollowing;
			// When isfollowing is null, the button and progress bar are hidden.
			if (null != request.getData().isfollowing) {
				// While loading, only the progress bar is visible regardless of follow status.
				if (request.getData().isLoading) {
					holder.followButton.setVisibility(View.INVISIBLE);
					holder.progressBar.setVisibility(View.VISIBLE);
				} else {
					if ("0".equals(followStatus)) {
						holder.followButton
								.setBackgroundResource(AppResources.drawable.list_btn_follow);
						holder.followButton.setVisibility(View.VISIBLE);
						holder.progressBar.setVisibility(View.GONE);
					} else if ("2".equals(followStatus)) {
						holder.followButton
								.setBackgroundResource(AppResources.drawable.list_btn_follow_premium);
						holder.followButton.setVisibility(View.VISIBLE);
						holder.progressBar.setVisibility(View.GONE);
					} else {
						holder.followButton
								.setBackgroundResource(AppResources.drawable.list_btn_following);
						holder.followButton.setVisibility(View.VISIBLE);
						holder.progressBar.setVisibility(View.GONE);
					}
				}
			} else {
				holder.followButton.setVisibility(View.INVISIBLE);
				holder.progressBar.setVisibility(View.GONE);
			}
			holder.followButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Taps on a row that is already loading do nothing; otherwise the spinner is
					// shown before any check runs.
					if (!request.getData().isLoading) {
						request.getData().isLoading = true;
						TopTraderAdapter.this.notifyDataSetChanged();
						// Records whether the popup opened; every path that does not open it
						// clears loading again below, including the unsent data dialog, a missing
						// payment manager, a null isfollowing or a null popup.
						boolean shown = false;

						PaymentHandler paymentManager = ForexApplication.getInstance2().getPaymentManager();
						if (paymentManager != null) {
							if (paymentManager.hasNotUploadedData()) {
								paymentManager.showUploadedDialog(null, BaseApplication.getInstance().getResources().getString(AppResources.StringIds.payment_transaction_failed_network), followListener);
							} else if (null != request.getData().isfollowing) {
								if (popup != null) {
									selectedPosition = position;
									popup.show(request.getData().username,
											request.getData().user_id,
											FollowApi.FollowType.fromCode(request
													.getData().isfollowing),
											request.getData().serving_url);
									shown = true;
								}
							}
						}
						// With the popup open the row stays loading until the popup is dismissed
						// without a choice or onEvent arrives.
						if (!shown) {
							request.getData().isLoading = false;
							TopTraderAdapter.this.notifyDataSetChanged();
						}
					}
				}
			});
		}

		// Tapping the row opens a profile view; the own-profile test compares with the account
		// data's user id, not currentUserId.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (request.getData().user_id.equals(ForexApplication
						.getInstance2().getDataManager().getAccountData()
						.getUserId())) {
					// own profile page
					Bundle b = new Bundle();
					b.putBoolean("IsAlone", false);
					BaseApplication.getInstance()
							.getServiceManager()
							.openViewAt(99977,
									b, false);
				} else {
					// another user's profile page
					Bundle b = new Bundle();
					b.putString("userid", request.getData().user_id);
					BaseApplication.getInstance()
							.getServiceManager()
							.openViewAt(85001,
									b, false);
				}
			}
		});
	}

	private String currentUserId;

	/**
	 * Returns false if currentUserId is null or empty, so every row then keeps its follow button.
	 */
	private boolean isCurrentUser(String userId) {
		return !TextUtils.isEmpty(currentUserId)
				&& currentUserId.equals(userId);
	}

	public void clearItems() {
		items.clear();
	}

	public void appendItems(
			ArrayList<ImageRequest<SocialTopTrader>> list) {
		items.addAll(list);
	}

	/**
	 * Joins the social groups event bus through which onEvent gets FollowEvents; unregister leaves
	 * it again.
	 */
	public void register() {
		ForexApplication.getInstance2().getSocialManager().getSocialGroups()
				.getEventBus().register(this);
	}

	/**
	 * Example: a selected request at index 2 that reappears, or an equal one, at index 5 leaves
	 * selectedPosition at 5; if it is absent, indexOf returns -1 and no row stays selected.
	 * Callers must still call notifyDataSetChanged.
	 */
	public void replaceItems(
			ArrayList<ImageRequest<SocialTopTrader>> list) {
		ImageRequest<SocialTopTrader> selected = selectedPosition != -1 ? items.get(selectedPosition) : null;
		clearItems();
		appendItems(list);
		// A selected row that is still listed keeps its request at its new index.
		selectedPosition = items.indexOf(selected);
	}

	public void unregister() {
		ForexApplication.getInstance2().getSocialManager().getSocialGroups()
				.getEventBus().unregister(this);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		// Inflates a row and caches its child views in a holder only when no convertView is
		// supplied.
		if (null == view) {
			LayoutInflater inflater = LayoutInflater
					.from(parent.getContext());
			view = inflater
					.inflate(AppResources.Layout.find_people_top_traders_list_itme, null);

			TopTraderViewHolder holder = new TopTraderViewHolder();
			holder.photoView = (ImageView) view
					.findViewById(AppResources.Id.find_people_top_traders_list_item_photo_img);
			holder.nameView = (TextView) view
					.findViewById(AppResources.Id.find_people_top_traders_list_item_line1);
			holder.roiView = (TextView) view
					.findViewById(AppResources.Id.find_people_top_traders_list_item_roi_value);
			holder.rankingIcon = (ImageView) view
					.findViewById(AppResources.Id.find_people_top_traders_list_item_roi_ranking);
			holder.followButton = (Button) view
					.findViewById(AppResources.Id.find_people_top_traders_list_item_follow);
			holder.progressBar = (ProgressBar) view
					.findViewById(AppResources.Id.find_people_top_traders_list_item_follow_progress);

			view.setTag(holder);
		}

		bindView(view, position);

		return view;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	private class TopTraderViewHolder {
		private ImageView photoView;
		private TextView nameView;
		private TextView roiView;
		private ImageView rankingIcon;
		private Button followButton;
		private ProgressBar progressBar;
	}

	/**
	 * Handles a follow result. The selected row always stops loading; on SUCCESS with a selection,
	 * followType becomes its status, e.g. PREMIUMFOLLOW sets "2", which is saved with
	 * updateWishTraderFollowing and posted with the "type_top" tag. Afterwards the selection is
	 * cleared, followPending reset and the list redrawn, whatever the status.
	 */
	public void onEvent(FollowApi.FollowEvent event) {
		if (selectedPosition != -1) {
			items.get(selectedPosition).getData().isLoading = false;
		}
		if (event.status == CommonParams.ResultStatus.SUCCESS && selectedPosition != -1) {
			String status = "0";
			if (followType == FollowApi.FollowType.FREEFOLLOW) {
				status = "1";
			} else if (followType == FollowApi.FollowType.PREMIUMFOLLOW) {
				status = "2";
			}
			ImageRequest<SocialTopTrader> req = items.get(selectedPosition);
			req.getData().isfollowing = status;
			ForexApplication
					.getInstance2()
					.getSocialManager()
					.getSocialSettings()
					.updateWishTraderFollowing(req.getData().user_id,
							status);
			ForexApplication
			.getInstance2()
			.getSocialManager()
			.getSocialSettings()
			.getEventBus()
			.post(new SocialService.Params("type_top", req.getData().user_id, status));
		}
		selectedPosition = -1;
		followPending = true;

		notifyDataSetChanged();
	}
}
