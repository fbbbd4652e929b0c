/*
 * Binds a list of social users to rows with an avatar, a name and a follow-state button, and
 * drives follow, unfollow and premium-follow requests from a shared popup. A button tap marks the
 * row loading and records pendingPosition. The popup choice sends a request through the social
 * groups or payment manager and clears idle. Results come back as bus events to the onEvent
 * methods, which update the row's isfollowing code, clear its spinner and reset idle. register
 * must run before events can arrive, and unregister pairs with it. The listener's beforeClick and
 * afterClick bracket each busy period, and reload follows a successful payment.
 */
package com.gallerex.social;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gallerex.app.BaseApplication;
import com.gallerex.core.manager.data.social.Product;
import com.gallerex.core.manager.data.social.SocialUser;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.CommonParams.ResultStatus;
import com.gallerex.core.manager.data.social.account.FollowApi;
import com.gallerex.core.manager.data.social.account.FollowApi.FollowEvent;
import com.gallerex.core.manager.data.social.account.FollowApi.FollowType;
import com.gallerex.core.manager.data.social.account.PaymentHandler;
import com.gallerex.core.manager.data.social.account.PaymentHandler.PaymentDialogListener;
import com.gallerex.core.manager.data.social.account.PaymentHandler.PaymentResult;
import com.gallerex.core.manager.data.social.account.PaymentHandler.PaymentStatus;
import com.gallerex.core.manager.data.social.account.PaymentHandler.ProductListEvent;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.popup.Popup_Follow;

import java.util.HashMap;
import java.util.List;

public class FollowUserAdapter extends BaseAdapter {
    /**
     * Adds reload, which is called after a successful payment so the owner can refetch the list.
     */
    public interface FollowUserCallback extends ClickCallback{
        public void reload();
    }
    
	static class FollowViewHolder {
		ImageView avatar;
		TextView name;
		TextView userId;
		ImageView followButton;
		ProgressBar progress;
	}

	/**
	 * The caller's list, held by reference; rows are read from it and their SocialUser flags are
	 * changed in place.
	 */
	private List<ImageRequest<SocialUser>> users = null;

    private ClickCallback callback = null;
    /**
     * Gets beforeClick and afterClick around each follow or payment step, and reload on payment
     * success. Most uses check it for null, but register calls it directly.
     */
    private FollowUserCallback listener = null;
	private Popup_Follow followPopup = null;

	/**
	 * Index in users of the row whose popup is open or whose request is pending; -1 means no row.
	 */
	private int pendingPosition = -1;

	/**
	 * Set false when a popup choice sends a request and true again after any FollowEvent.
	 * The dismiss listener uses it to tell a choice from a plain close.
	 */
	private boolean idle = true;

	/**
	 * The kind of the last free follow or unfollow sent; onEvent(FollowEvent) maps it to the row's
	 * new isfollowing code.
	 */
	private FollowType followType = FollowType.FREEFOLLOW;

	/**
	 * Passed to the payment handler's upload dialog. Closing the dialog or choosing contact ends
	 * the busy state through listener.afterClick.
	 */
	private PaymentHandler.PaymentDialogListener dialogListener = new PaymentDialogListener() {

		@Override
		public void tryAgain() {
		 
		}

		@Override
		public void contactUs() {
			if(listener != null)
			{
				listener.afterClick();
			}
		}

		@Override
		public void close() {
			if(listener != null)
			{
				listener.afterClick();
			}
		}
	};
 
	public FollowUserAdapter(List<ImageRequest<SocialUser>> users,
			Context context) {
 
		this.users = users;
		// One popup is built per adapter and reused for every row, so its callback acts on
		// whichever row pendingPosition names.
		followPopup = new Popup_Follow(context, new Popup_Follow.PopupFollowListener() {

			@Override
			public void didClickFollow(String userId, FollowType type) {
				// Free follow and unfollow go straight to followUser. Premium follow first queries
				// products for the current account, and the reply arrives as a ProductListEvent. A
				// type matching none of the three leaves idle true, so the dismiss listener treats
				// it as a plain close.
				if (type  == FollowApi.FollowType.FREEFOLLOW) {
					idle = false;
					followType = FollowApi.FollowType.FREEFOLLOW;
					ForexApplication.getInstance2()
							.getSocialManager()
							.getSocialGroups()
							.followUser(userId,
									FollowApi.FollowType.FREEFOLLOW);

				} else if (type == FollowApi.FollowType.UNFOLLOW) {
					idle = false;
					followType = FollowApi.FollowType.UNFOLLOW;
					ForexApplication.getInstance2()
							.getSocialManager()
							.getSocialGroups()
							.followUser(userId, FollowApi.FollowType.UNFOLLOW);
				} else if (type == FollowApi.FollowType.PREMIUMFOLLOW) {
					idle = false;
					PaymentHandler paymentHandle = ForexApplication.getInstance2().getPaymentManager();
					if (paymentHandle != null) {
						paymentHandle.queryFollowProducts(userId,
								ForexApplication.getInstance2().getDataManager().getMarketData().getCurrentAccount().getAccountId());
					}
				}

			}
		});
		followPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// After a choice, keep pendingPosition for the coming result and signal that work
				// has started. Without a choice, clear the row's spinner and forget the row.
				if (!idle) {
				    if(listener != null)
				    {
				        listener.beforeClick();
				    }
				} else {
					if (pendingPosition != -1) {
						users.get(pendingPosition).getData().isLoading = false;
						FollowUserAdapter.this.notifyDataSetChanged();
					}
					pendingPosition = -1;
				}

			}
		});
	}


 	
	
	public ImageRequest<SocialUser> getUser(int i) {
		return users.get(i);
	}


 

	/**
	 * Subscribes this adapter to the social groups bus and, when a payment manager exists, to that
	 * manager's bus too. If payment data is still waiting to upload, it signals busy and starts
	 * the upload; otherwise it signals that work has ended. setListener must come first in that
	 * case, because listener is called here directly.
	 */
	public void register() {
		ForexApplication.getInstance2().getSocialManager().getSocialGroups()
				.getEventBus().register(this);
		PaymentHandler paymentHandle = ForexApplication.getInstance2()
				.getPaymentManager();
		if (paymentHandle != null) {
			paymentHandle.getEventBus().register(this);
			if (paymentHandle.hasNotUploadedData()) {
			    listener.beforeClick();
			    
			    
				paymentHandle.UploadedData();
			} else {
			    listener.afterClick();
			}
		}
	}

	/**
	 * Fills a recycled row from users[position] and installs fresh click listeners on every bind,
	 * so a reused view never keeps the previous row's handlers.
	 */
	public void bindView(final View v, final int position) {
        final FollowViewHolder holder = (FollowViewHolder) v.getTag();
        final ImageRequest<SocialUser> item = (ImageRequest<SocialUser>) users.get(position);
     
        
        holder.name.setText(item.getData().username);
        holder.userId.setVisibility(View.GONE);
        String url = item.getData().servingUrl;
     
        // A null, empty or literal "null" URL, or a bitmap that has not loaded yet, shows the
        // default small avatar.
        if(url != null && ! url.equals("") && !url.equals("null"))
        {
            if(item.getBitmap(url) != null)
            {
                holder.avatar.setImageBitmap(item.getBitmap(url));
            }
            else
            {
                holder.avatar.setImageResource(AppResources.drawable.avatar_small);
            }
        }
        else
        {
            holder.avatar.setImageResource(AppResources.drawable.avatar_small);
        }
        
        v.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // A row with an empty userid ignores taps. The current account's own id opens the
                // own-profile view; any other id opens a view that receives that id under
                // "userid". When a callback exists, the navigation is wrapped in beforeClick and
                // afterClick.
                boolean hasCallback = (callback == null) ? false : true;
                String target_id = item.getData().userid;
                if(!TextUtils.isEmpty(target_id))
                {
                    if(hasCallback)
                    {
                        callback.beforeClick();
                        if(target_id.equals(ForexApplication.getInstance2().getDataManager().getAccountData().getUserId()))
                        {
                            Bundle data = new Bundle();
                            data.putBoolean("IsAlone",false);
                            BaseApplication.getInstance().getServiceManager().openViewAt(99977, data, false);
                        }
                        else
                        {
                            Bundle data = new Bundle();
                            data.putString("userid", target_id);
                            BaseApplication.getInstance().getServiceManager().openViewAt(85001, data, false);
                        }
                        callback.afterClick();
                    }
                    else
                    {
                        if(target_id.equals(ForexApplication.getInstance2().getDataManager().getAccountData().getUserId()))
                        {
                            Bundle data = new Bundle();
                            data.putBoolean("IsAlone",false);
                            BaseApplication.getInstance().getServiceManager().openViewAt(99977, data, false);
                        }
                        else
                        {
                            Bundle data = new Bundle();
                            data.putString("userid", target_id);
                            BaseApplication.getInstance().getServiceManager().openViewAt(85001, data, false);
                        }
                    }
                }
            }
        });
        
		// isfollowing codes: "0" not following, "2" premium, any other non-null value following.
		// isLoading comes first and shows the spinner. A null code hides both views.
		if (item.getData().isfollowing != null) {
			if (item.getData().isLoading) {
				holder.followButton.setVisibility(View.INVISIBLE);
				holder.progress.setVisibility(View.VISIBLE);
			} else if (item.getData().isfollowing.equals("0")) {
				holder.followButton
						.setImageResource(AppResources.drawable.list_btn_follow);
				holder.followButton.setVisibility(View.VISIBLE);
				holder.progress.setVisibility(View.INVISIBLE);
			} else if (item.getData().isfollowing.equals("2")) {
				holder.followButton
						.setImageResource(AppResources.drawable.list_btn_follow_premium);
				holder.followButton.setVisibility(View.VISIBLE);
				holder.progress.setVisibility(View.INVISIBLE);
			} else {
				holder.followButton
						.setImageResource(AppResources.drawable.list_btn_following);
				holder.followButton.setVisibility(View.VISIBLE);
				holder.progress.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.followButton.setVisibility(View.INVISIBLE);
			holder.progress.setVisibility(View.INVISIBLE);
		}

        // The row whose userid equals CommonParams.getAuthToken() never shows a follow button. The
        // else branch shows the button again for other rows that have a code and are not loading,
        // because a recycled view may still carry the hidden state from such a row.
        if(item.getData().userid != null && item.getData().userid.equals(CommonParams.getAuthToken()))
        {
            holder.followButton.setVisibility(View.INVISIBLE);
        }
        else if (item.getData().isfollowing != null && !item.getData().isLoading)
        {
            holder.followButton.setVisibility(View.VISIBLE);
        }
        
		holder.followButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isLoading blocks a second tap while one is pending. It is set and redrawn before
				// the popup opens; the upload path clears it, as the upload dialog holds the busy state.
				if (!item.getData().isLoading) {
					item.getData().isLoading = true;
					FollowUserAdapter.this.notifyDataSetChanged();
					// Pending upload data takes precedence over the popup: the row is unmarked,
					// busy is signalled, and the upload dialog is shown instead.
					PaymentHandler paymentHandle = ForexApplication.getInstance2().getPaymentManager();
					if (paymentHandle != null) {
						if (paymentHandle.hasNotUploadedData()) {
							item.getData().isLoading = false;
							FollowUserAdapter.this.notifyDataSetChanged();
						    if(listener != null)
						    {
						        listener.beforeClick();
						    }
							paymentHandle
									.showUploadedDialog(
											null,
											BaseApplication
													.getInstance()
													.getResources()
													.getString(
															AppResources.StringIds.payment_transaction_failed_network),
											dialogListener);
						} else {
							// The popup opens only for a row with a known code;
							// FollowType.fromCode turns that code into the state the popup starts
							// from.
							if (item.getData().isfollowing != null) {
								if (followPopup != null) {
									// Recorded before show, so the popup's choice and the later
									// FollowEvent apply to this row.
									pendingPosition = position;
									followPopup.show(
											item.getData().username,
											item.getData().userid,
											FollowType.fromCode(item.getData().isfollowing),
											item.getData().servingUrl);
								}
							}
						}
					}
				}
			}
		});

	}

	public void setListener(FollowUserCallback listener) {
		this.listener = listener;
	}

	public void unregister() {
		ForexApplication.getInstance2().getSocialManager().getSocialGroups()
				.getEventBus().unregister(this);
		PaymentHandler paymentHandle = ForexApplication.getInstance2()
				.getPaymentManager();
		if (paymentHandle != null) {
			paymentHandle.getEventBus().unregister(this);
		}
	}



	@Override
	public int getCount() {
		 
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return getUser(position);
	}

	@Override
	public long getItemId(int position) {
		 
		// Row ids are positions, so they are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
	 
		// Only a new row is inflated. Its child views are looked up once into a FollowViewHolder
		// stored as the tag, and recycled rows reuse it.
		if (v == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			v = inflater.inflate(
					AppResources.Layout.timelines_follow_user_list_item, null);
			FollowViewHolder holder = new FollowViewHolder();

			holder.avatar = (ImageView) v
					.findViewById(AppResources.Id.social_follow_user_list_photo_img);
			holder.followButton = (ImageView) v
					.findViewById(AppResources.Id.social_follow_user_list_follow_img);
			holder.name = (TextView) v
					.findViewById(AppResources.Id.social_follow_user_list_nickName_tv);
			holder.userId = (TextView) v
					.findViewById(AppResources.Id.social_follow_user_list_userId_tv);
			holder.progress = (ProgressBar) v
					.findViewById(AppResources.Id.social_follow_user_list_follow_progress);

			v.setTag(holder);
		}

		bindView(v, position);
		return v;
	}

	/**
	 * Handles the payment outcome from the payment bus. SUCCESS ends busy and asks for a reload;
	 * ERROR shows a short toast and ends busy; UNDONE shows the upload dialog, whose buttons end
	 * busy through dialogListener. Any other status changes nothing.
	 */
	public void onEvent(PaymentResult res) {
		if (res.status == PaymentStatus.SUCCESS) {
 			if(listener != null)
 			{
 				listener.afterClick();

 				listener.reload();
 			}
		} else if (res.status == PaymentStatus.ERROR) {
			Toast.makeText(
					BaseApplication.getInstance().getSession(),
					AppResources.StringIds.payment_transaction_failed, Toast.LENGTH_SHORT).show();

			if(listener != null)
			{
				listener.afterClick();
			}

		} else if (res.status == PaymentStatus.UNDONE) {
			res.payment.showUploadedDialog(
					null,
					BaseApplication
							.getInstance()
							.getResources()
							.getString(
									AppResources.StringIds.payment_transaction_failed_network),
					dialogListener);
		}
	}

	/**
	 * Handles the reply to the premium-follow product query. A successful query with a non-null
	 * list leads to a payment call with a Product built here; any other result ends the busy
	 * state.
	 */
	public void onEvent(ProductListEvent event) {

			if (event.status == ResultStatus.SUCCESS
					&& event.products != null) {
				Product payProduct = new Product();
				payProduct.price = 0.10f;
	 
				payProduct.packageName = "dshdshsdhs";
				payProduct.params = new HashMap<>();
				payProduct.productId = "5c";
				PaymentHandler paymentHandle = ForexApplication.getInstance2()
						.getPaymentManager();
				if (paymentHandle != null && payProduct != null) {
					paymentHandle.payment(payProduct);
				}
			} else {
			 
				if(listener != null)
				{
					listener.afterClick();
				}
			}		 
	}

	/**
	 * Handles the result of a follow or unfollow request from the social groups bus. It ends the
	 * busy state through afterClick whenever a listener is set, whatever the status.
	 */
	public void onEvent(FollowEvent event) {
		// The pending row's spinner is cleared even on failure. On success the code becomes "1"
		// (FREEFOLLOW), "2" (PREMIUMFOLLOW) or "0" otherwise, and pendingPosition resets. idle resets on any result.
		// The list must not change while a request is pending, or the index points at another row.
		if (pendingPosition != -1) {
			users.get(pendingPosition).getData().isLoading = false;
		}
		if (event.status == ResultStatus.SUCCESS && pendingPosition != -1) {
			if (followType == FollowApi.FollowType.FREEFOLLOW) {
				users.get(pendingPosition).getData().isfollowing = "1";
			} else if (followType == FollowApi.FollowType.PREMIUMFOLLOW) {
				users.get(pendingPosition).getData().isfollowing = "2";
			} else {
				users.get(pendingPosition).getData().isfollowing = "0";
			}
			pendingPosition = -1;
		}
		idle = true;
		this.notifyDataSetChanged();
 		if(listener != null)
		{
			listener.afterClick();
		}
	}

}
