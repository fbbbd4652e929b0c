/*
 * Builds a discover list of separators, top traders, popular traders, "view more" rows and spacers
 * from a private copy of ImageRequest items, picking a layout and a view holder by each item's
 * view_type. A trader's follow button marks the row as loading and opens one shared follow popup.
 * The popup's choice either calls the social groups follow API or starts a premium product query.
 * The popup's dismiss and the FollowEvent received by onEvent share pendingPosition,
 * resetOnDismiss and followType to clear the spinner and set the new follow state. register and
 * unregister attach and detach the adapter from the social groups event bus that carries those
 * events.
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
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.core.manager.data.social.SocialPopularTrader;
import com.gallerex.core.manager.data.social.SocialTopTrader;
import com.gallerex.core.manager.data.social.SocialTrader;
import com.gallerex.core.manager.data.social.account.CommonParams.ResultStatus;
import com.gallerex.core.manager.data.social.account.FollowApi;
import com.gallerex.core.manager.data.social.account.FollowApi.FollowEvent;
import com.gallerex.core.manager.data.social.account.FollowApi.FollowType;
import com.gallerex.core.manager.data.social.account.PaymentHandler;
import com.gallerex.core.manager.data.social.account.PaymentHandler.PaymentDialogListener;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.popup.Popup_Follow;
import com.gallerex.popup.Popup_Follow.PopupFollowListener;

import java.util.ArrayList;

// View types: 0/4 separators, 1 top trader, 5 popular trader, 2/6 "view more", 3/7 spacing.
public class TraderListAdapter extends ArrayAdapter<Object> {
	/**
	 * Private copy that getCount, getItemViewType and the binders read; clearItems, addItems and
	 * replaceItems change only this list, not the one passed to ArrayAdapter.
	 */
	private ArrayList<Object> items;
	/**
	 * Used by isCurrentUser to hide the follow button on the user's own row; when empty, no row
	 * matches.
	 */
	private String currentUserId;
	/**
	 * One popup serves every row, so only one follow can be pending at a time through
	 * pendingPosition.
	 */
	private Popup_Follow followPopup = null;
	/**
	 * Index in items of the row whose follow is in progress, or -1 for none.
	 */
	private int pendingPosition = -1;
	/**
	 * True while a popup dismiss should count as a plain close that clears the pending spinner; a
	 * choice in the popup sets it false so the spinner stays until onEvent.
	 */
	private boolean resetOnDismiss = true;

	@Override
	public boolean isEnabled(int position) {
		// Only the "view more" types 2 and 6 are clickable list items; trader rows take clicks
		// through their own listeners set in the binders, and other types fall back to the base
		// result.
		int itemType = getItemViewType(position);
		boolean ret = super.isEnabled(position);

		if (itemType == 6
				|| itemType == 2) {
			ret = true;
		} else if (itemType == 5
				|| itemType == 1
				|| itemType == 4
				|| itemType == 0
				|| itemType == 7
				|| itemType == 3) {
			ret = false;
		}

		return ret;
	}

	/**
	 * Callbacks that do nothing, handed to the upload failure dialog.
	 */
	private PaymentHandler.PaymentDialogListener dialogListener;
	/**
	 * The last choice made in the popup, read by onEvent to pick the new isfollowing code.
	 */
	private FollowApi.FollowType followType = FollowApi.FollowType.FREEFOLLOW;

	public TraderListAdapter(Context context, ArrayList<Object> items) {
		super(context, 0, items);
		// Copies the given items, so later changes to the caller's list do not reach the rows.
		this.items = new ArrayList<Object>();
		this.items.addAll(items);

		currentUserId = BaseApplication.getInstance().getChannel();

		dialogListener = new PaymentDialogListener() {
			@Override
			public void tryAgain() {}

			@Override
			public void contactUs() {}

			@Override
			public void close() {}
		};

		followPopup = new Popup_Follow(context, new PopupFollowListener() {
			@Override
			public void didClickFollow(String userId, FollowApi.FollowType type) {
				// Each branch first sets resetOnDismiss false so the dismiss that follows the
				// choice leaves the row loading until onEvent runs.
				if (type == FollowApi.FollowType.FREEFOLLOW) {
					resetOnDismiss = false;
					followType = FollowApi.FollowType.FREEFOLLOW;
					ForexApplication.getInstance2().getSocialManager().getSocialGroups().followUser(userId, FollowApi.FollowType.FREEFOLLOW);
				} else if (type == FollowApi.FollowType.UNFOLLOW) {
					resetOnDismiss = false;
					followType = FollowApi.FollowType.UNFOLLOW;
					ForexApplication.getInstance2().getSocialManager().getSocialGroups().followUser(userId, FollowApi.FollowType.UNFOLLOW);
				} else if (type == FollowApi.FollowType.PREMIUMFOLLOW) {
					resetOnDismiss = false;
					followType = FollowApi.FollowType.PREMIUMFOLLOW;
					PaymentHandler handler = ForexApplication.getInstance2().getPaymentManager();

					if (handler == null) return;

					// The premium path queries follow products for the current market account
					// instead of calling followUser.
					handler.queryFollowProducts(userId, ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount().getAccountId());
				}
			}
		});

		followPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Example: the user opens the popup from row 4 and closes it without choosing, so
				// resetOnDismiss is still true, row 4 stops loading and pendingPosition returns to
				// -1.
				if (resetOnDismiss && pendingPosition != -1) {
					((SocialTrader) ((ImageRequest) items.get(pendingPosition)).getData()).isLoading = false;
					pendingPosition = -1;
					notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public int getCount() {
		return items.size();
	}

	private Object getItemAt(int pos) {
		return items.get(pos);
	}

	@Override
	public int getViewTypeCount() {
		// Every view_type returned by getItemViewType must lie in 0 to 7 for ListView recycling to
		// work.
		return 8;
	}

	@Override
	public int getItemViewType(int position) {
		// Every item must be an ImageRequest whose data is a SocialTrader, or this cast fails.
		return ((SocialTrader) ((ImageRequest) items.get(position)).getData()).view_type;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		int type = getItemViewType(position);

		// ListView hands back only a view built for the same type, so an existing view's tag
		// already holds the matching holder.
		if (view == null) {
			switch (type) {
			case 0:
			case 4: SeparatorHolder sepholder = new SeparatorHolder();
														view = LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.discover_find_people_separator, null);
														sepholder.label = (TextView) view.findViewById(AppResources.Id.discover_find_people_separator_text);
														view.setTag(sepholder);
														break;

			case 1: TopTraderHolder tholder = new TopTraderHolder();
													view = LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.find_people_top_traders_list_itme, null);

													tholder.photo = (ImageView) view.findViewById(AppResources.Id.find_people_top_traders_list_item_photo_img);
													tholder.nameText = (TextView) view.findViewById(AppResources.Id.find_people_top_traders_list_item_line1);
													tholder.roiText = (TextView) view.findViewById(AppResources.Id.find_people_top_traders_list_item_roi_value);
													tholder.rankIcon = (ImageView) view.findViewById(AppResources.Id.find_people_top_traders_list_item_roi_ranking);
													tholder.followButton = (Button) view.findViewById(AppResources.Id.find_people_top_traders_list_item_follow);
													tholder.progress = (ProgressBar) view.findViewById(AppResources.Id.find_people_top_traders_list_item_follow_progress);
													view.setTag(tholder);
													break;

			case 5: PopularTraderHolder pholder = new PopularTraderHolder();
														view = LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.find_people_popular_traders_list_itme, null);

														pholder.photo = (ImageView) view.findViewById(AppResources.Id.find_people_popular_traders_list_item_photo_img);
														pholder.nameText = (TextView) view.findViewById(AppResources.Id.find_people_popular_traders_list_item_line1);
														pholder.valueText = (TextView) view.findViewById(AppResources.Id.find_people_popular_traders_list_item_follower);
														pholder.followButton = (Button) view.findViewById(AppResources.Id.find_people_popular_traders_list_item_follow);
														pholder.progress = (ProgressBar) view.findViewById(AppResources.Id.find_people_popular_traders_list_item_follow_progress);
														view.setTag(pholder);
														break;

			case 2:
			case 6: ViewMoreHolder vholder = new ViewMoreHolder();
														view = LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.discover_find_people_view_more, null);
														vholder.label = (TextView) view.findViewById(AppResources.Id.discover_find_people_view_more_text);
														view.setTag(vholder);
														break;

			case 3:
			// Spacer rows are a plain transparent view 10 dp high with no tag, and bindViewHolder
			// has no case for them.
			case 7: view = new View(parent.getContext());
													 view.setBackgroundResource(android.R.color.transparent);
													 view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)AppUtils.dpToPx(10)));
													 break;
			}
		}

		// Runs for new and recycled views alike, so every field is set again on each call.
		bindViewHolder(view, position);

		return view;
	}

	private void bindViewHolder(View view, int position) {
			int type = getItemViewType(position);

		switch (type) {
		// Types 0 and 4 share the separator layout but take different label strings.
		case 0: ((SeparatorHolder) view.getTag()).label.setText(AppResources.StringIds.separator_top_trader_this_week);
	
										break;
	
		case 1: bindTopTrader(view, position);
							break;
							
		case 4: ((SeparatorHolder) view.getTag()).label.setText(AppResources.StringIds.separator_popular_trader_this_week);
									break;
		
		case 5: bindPopularTrader(view, position);
				
									break;
		
		case 2:
		case 6: ((ViewMoreHolder) view.getTag()).label.setText(AppResources.StringIds.find_people_view_more);
		
										break;
		}
	}
	
	private boolean isCurrentUser(String userId) {
		// An empty id from getChannel means no row counts as the current user.
		if (TextUtils.isEmpty(currentUserId)) return false;
		return currentUserId.equals(userId);
	}

	/**
	 * Fills a top trader row from its SocialTopTrader and sets the button and row clicks, which
	 * capture this position and request.
	 */
	private void bindTopTrader(final View view, final int position) {
		Context context = view.getContext();

		TopTraderHolder holder = (TopTraderHolder) view.getTag();
		final ImageRequest<SocialTopTrader> request = (ImageRequest) this.getItemAt(position);

		holder.nameText.setText(request.getData().username);
		String url = request.getData().serving_url;

		// An empty address or the literal text "null" gets the avatar, as does an address whose
		// bitmap is not loaded yet.
		if (!TextUtils.isEmpty(url)  && !url.equals("null")) {
			Bitmap bitmap = request.getBitmap(url);
			if (bitmap != null) {
				holder.photo.setImageBitmap(bitmap);
			} else {
				holder.photo.setImageResource(AppResources.drawable.avatar_small);
			}
		}
		else
			holder.photo.setImageResource(AppResources.drawable.avatar_small);

		holder.roiText.setText(context.getString(AppResources.StringIds.find_people_roi_amount, request.getData().roi, "%"));

		// A roi of zero counts as up: for example 0 takes the up colour and ranking_up, -1.5 takes
		// the down colour and ranking_down.
		if (Float.valueOf(request.getData().roi) >= 0) {
			holder.roiText.setTextColor(context.getResources().getColor(AppResources.ColorRes.sys_up));
			holder.rankIcon.setImageResource(AppResources.drawable.ranking_up);
		} else {
			holder.roiText.setTextColor(context.getResources().getColor(AppResources.ColorRes.sys_down));
			holder.rankIcon.setImageResource(AppResources.drawable.ranking_down);
		}

		if (isCurrentUser(request.getData().user_id)) {
			holder.followButton.setVisibility(View.INVISIBLE);
			holder.progress.setVisibility(View.GONE);
		} else {
			String isFollow = request.getData().isfollowing;
			// A null follow state hides the button; otherwise a loading row shows the spinner, "0"
			// shows follow, "2" shows premium follow, and any other code shows following.
			if (request.getData().isfollowing != null) {
				if (request.getData().isLoading) {
					holder.followButton.setVisibility(View.INVISIBLE);
					holder.progress.setVisibility(View.VISIBLE);
				}
				else if ("0".equals(isFollow)) {
					holder.followButton.setBackgroundResource(AppResources.drawable.list_btn_follow);
					holder.followButton.setVisibility(View.VISIBLE);
					holder.progress.setVisibility(View.GONE);
				} else if ("2".equals(isFollow)) {
					holder.followButton.setBackgroundResource(AppResources.drawable.list_btn_follow_premium);
					holder.followButton.setVisibility(View.VISIBLE);
					holder.progress.setVisibility(View.GONE);
				} else {
					holder.followButton.setBackgroundResource(AppResources.drawable.list_btn_following);
					holder.followButton.setVisibility(View.VISIBLE);
					holder.progress.setVisibility(View.GONE);
				}
			} else {
				holder.followButton.setVisibility(View.INVISIBLE);
				holder.progress.setVisibility(View.GONE);
			}

			holder.followButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The isLoading flag blocks a second tap while a follow is in progress; each
					// early exit clears it and refreshes so the spinner goes away.
					if (!request.getData().isLoading) {
						request.getData().isLoading = true;
						notifyDataSetChanged();
						PaymentHandler handler = ForexApplication.getInstance2().getPaymentManager();

						if (handler == null) {
							request.getData().isLoading = false;
							notifyDataSetChanged();
							return;
						}
						// With payment data still waiting to upload, a network failure dialog is
						// shown instead of the popup.
						if (handler.hasNotUploadedData()) {
							request.getData().isLoading = false;
							notifyDataSetChanged();
							 handler.showUploadedDialog(null, BaseApplication.getInstance().getResources().getString(AppResources.StringIds.payment_transaction_failed_network), dialogListener);
							 return;
						}

						if (request.getData().isfollowing == null || followPopup == null) {
							request.getData().isLoading = false;
							notifyDataSetChanged();
							return;
						}

						// Remembers the row for onEvent. This is an index, which replaceItems
						// looks up again in the new rows.
						pendingPosition = position;
						// The popup gets the code mapped by FollowType.fromCode, and its choice
						// comes back through didClickFollow.
						followPopup.show(request.getData().username, request.getData().user_id, FollowType.fromCode(request.getData().isfollowing), request.getData().serving_url);
					}
				}
			});
		}

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the row opens one view when the trader is the signed in account user
				// and another with the trader's id otherwise; this check uses account data, not
				// currentUserId.
				if (request.getData().user_id.equals(ForexApplication.getInstance2().getDataManager().getAccountData().getUserId())) {
					Bundle bundle = new Bundle();
					bundle.putBoolean("IsAlone", false);

					BaseApplication.getInstance().getServiceManager().openViewAt(99977, bundle, false);
				}
				else {
					Bundle bundle = new Bundle();
					bundle.putString("userid", request.getData().user_id);
	
					BaseApplication.getInstance().getServiceManager().openViewAt(85001, bundle, false);
				}
			}
		});
	}

	/**
	 * Same flow as bindTopTrader, with the follower count in place of the roi line and the rank
	 * icon.
	 */
	private void bindPopularTrader(final View view, final int position) {
		Context context = view.getContext();
		final PopularTraderHolder holder = (PopularTraderHolder) view.getTag();
		final ImageRequest<SocialPopularTrader> request = (ImageRequest) this.getItemAt(position);
		holder.nameText.setText(request.getData().username);
		String url = request.getData().serving_url;

		if (!TextUtils.isEmpty(url)  && !url.equals("null")) {
			Bitmap bitmap = request.getBitmap(url);
			if (bitmap != null) {
				holder.photo.setImageBitmap(bitmap);
			} else {
				holder.photo.setImageResource(AppResources.drawable.avatar_small);
			}
		}
		else
			holder.photo.setImageResource(AppResources.drawable.avatar_small);

		// The follower count fills the single slot of the follower amount string.
		holder.valueText.setText(context.getString(AppResources.StringIds.find_people_follower_amount, request.getData().followers));

		if (isCurrentUser(request.getData().user_id)) {
			holder.followButton.setVisibility(View.INVISIBLE);
			holder.progress.setVisibility(View.GONE);
		} else {
			String isFollow = request.getData().isfollowing;
			if (request.getData().isfollowing != null) {
				if (request.getData().isLoading) {
					holder.followButton.setVisibility(View.INVISIBLE);
					holder.progress.setVisibility(View.VISIBLE);
				}
				else if ("0".equals(isFollow)) {
					holder.followButton.setBackgroundResource(AppResources.drawable.list_btn_follow);
					holder.followButton.setVisibility(View.VISIBLE);
					holder.progress.setVisibility(View.GONE);
				} else if ("2".equals(isFollow)) {
					holder.followButton.setBackgroundResource(AppResources.drawable.list_btn_follow_premium);
					holder.followButton.setVisibility(View.VISIBLE);
					holder.progress.setVisibility(View.GONE);
				} else {
					holder.followButton.setBackgroundResource(AppResources.drawable.list_btn_following);
					holder.followButton.setVisibility(View.VISIBLE);
					holder.progress.setVisibility(View.GONE);
				}
			} else {
				holder.followButton.setVisibility(View.INVISIBLE);
				holder.progress.setVisibility(View.GONE);
			}

			holder.followButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!request.getData().isLoading) {
						request.getData().isLoading = true;
						notifyDataSetChanged();
						PaymentHandler handler = ForexApplication.getInstance2().getPaymentManager();

						if (handler == null) {
							request.getData().isLoading = false;
							notifyDataSetChanged();
							return;
						}
						if (handler.hasNotUploadedData()) {
							request.getData().isLoading = false;
							notifyDataSetChanged();
							 handler.showUploadedDialog(null, BaseApplication.getInstance().getResources().getString(AppResources.StringIds.payment_transaction_failed_network), dialogListener);
							 return;
						}

						if (request.getData().isfollowing == null || followPopup == null) {
							request.getData().isLoading = false;
							notifyDataSetChanged();
							return;
						}

						pendingPosition = position;
						followPopup.show(request.getData().username, request.getData().user_id, FollowType.fromCode(request.getData().isfollowing), request.getData().serving_url);
					}
				}
			});
		}

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (request.getData().user_id.equals(ForexApplication.getInstance2().getDataManager().getAccountData().getUserId())) {
					Bundle bundle = new Bundle();
					bundle.putBoolean("IsAlone", false);

					BaseApplication.getInstance().getServiceManager().openViewAt(99977, bundle, false);
				}
				else {
					Bundle bundle = new Bundle();
					bundle.putString("userid", request.getData().user_id);
	
					BaseApplication.getInstance().getServiceManager().openViewAt(85001, bundle, false);
				}
			}
		});
	}

	/**
	 * Changes only the private copy and the pending row, and does not notify. The list updates
	 * on the next notifyDataSetChanged.
	 */
	public void clearItems() {
		this.items.clear();
		pendingPosition = -1;
		resetOnDismiss = true;
	}

	public void addItems(ArrayList<Object> _items) {
		// Appends to the private copy without notifying; call notifyDataSetChanged afterwards to
		// show the rows.
		this.items.addAll(_items);
	}

	public void register() {
		// After this call the event bus delivers FollowEvent results to onEvent; pair it with
		// unregister.
		ForexApplication.getInstance2().getSocialManager().getSocialGroups().getEventBus().register(this);
	}

	public void replaceItems(ArrayList<Object> _items) {
		// The pending row's object is taken before clearItems, which resets pendingPosition to -1.
		Object pending = pendingPosition != -1 ? items.get(pendingPosition) : null;
		clearItems();
		addItems(_items);
		// A pending row that is still listed keeps its request at its new index.
		pendingPosition = items.indexOf(pending);
	}

	public void unregister() {
		ForexApplication.getInstance2().getSocialManager().getSocialGroups().getEventBus().unregister(this);
	}

	/**
	 * Holders keep the found child views in the row tag so a recycled row is bound without another
	 * findViewById.
	 */
	private class SeparatorHolder {
		private TextView label;
	}

	private class TopTraderHolder {
		private ImageView photo;
		private TextView nameText;
		private TextView roiText;
		private ImageView rankIcon;
		private Button followButton;
		private ProgressBar progress;
	}

	private class PopularTraderHolder {
		private ImageView photo;
		private TextView nameText;
		private TextView valueText;
		private Button followButton;
		private ProgressBar progress;
	}

	private class ViewMoreHolder {
		private TextView label;
	}

	@SuppressWarnings("unused")
	public void onEvent(FollowEvent event) {
		// The spinner stops on any result, success or not, as long as a row is pending.
		if (pendingPosition != -1)
			((SocialTrader) ((ImageRequest) items.get(pendingPosition)).getData()).isLoading = false;

		// On success the code follows the last choice: free follow gives "1", premium follow gives
		// "2", and unfollow gives "0".
		if (event.status == ResultStatus.SUCCESS && pendingPosition != -1)
		{
			if (followType == FollowType.FREEFOLLOW) {
				((SocialTrader) ((ImageRequest) items.get(pendingPosition)).getData()).isfollowing = "1";
			} else if (followType == FollowType.PREMIUMFOLLOW) {
				((SocialTrader) ((ImageRequest) items.get(pendingPosition)).getData()).isfollowing = "2";
			}
			else
				((SocialTrader) ((ImageRequest) items.get(pendingPosition)).getData()).isfollowing = "0";

			// Resets the row so the next popup starts clean.
			pendingPosition = -1;
		}
		// A dismiss after any result is again a plain close.
		resetOnDismiss = true;

		// Redraws the rows so the new button state and the hidden spinner show.
		this.notifyDataSetChanged();
	}
}
