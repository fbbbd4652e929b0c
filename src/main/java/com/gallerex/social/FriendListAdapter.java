/*
 * Shows friend rows with a name, a school and a follow button, and runs a follow request for one
 * friend at a time. A button tap marks the friend as loading and opens Popup_Follow; choosing an
 * action there records followType and calls followUser or, for premium, queries follow products.
 * Closing the popup without a choice clears the loading state, while picking one leaves it for
 * onEvent, which the event bus delivers after registerEventBus. onEvent writes the new follow code
 * into the pending friend and redraws.
 */
package com.gallerex.social;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.FollowApi;
import com.gallerex.core.manager.data.social.account.PaymentHandler;
import com.gallerex.core.manager.data.social.SocialFriend;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.popup.Popup_Follow;

import java.util.ArrayList;

/**
 * Rows come from this class's own items list, not from the list given to ArrayAdapter; getCount
 * and getView read only items.
 */
public class FriendListAdapter extends ArrayAdapter<ImageRequest<SocialFriend>>
{

    private Popup_Follow followPopup = null;
    /**
     * Index into items of the row whose follow request is in flight, or -1 for none. The result is
     * applied to pendingFriend, so replacing items while a request is pending does not move it.
     */
    private int pendingPosition = -1;
    private SocialFriend pendingFriend = null;
    private PaymentHandler.PaymentDialogListener uploadListener;
    /**
     * Cleared once the user picks an action, so dismissing the popup keeps pendingPosition for
     * onEvent. It goes back to true after any event.
     */
    private boolean resetOnDismiss = true;
    /**
     * Action last chosen in the popup; onEvent turns it into the new isfollowing code.
     */
    private FollowApi.FollowType followType = FollowApi.FollowType.FREEFOLLOW;
    /**
     * Filled in the constructor and by addItems; changes here do not reach ArrayAdapter's own
     * list.
     */
    private ArrayList<ImageRequest<SocialFriend>> items = new ArrayList<ImageRequest<SocialFriend>>();

    public FriendListAdapter(Context context, ArrayList<ImageRequest<SocialFriend>> objects)
    {
        super(context, 0, objects);
        items.addAll(objects);
        // No-op handlers for the upload dialog that is shown when the payment manager holds data
        // it has not uploaded.
        uploadListener = new PaymentHandler.PaymentDialogListener() {

            @Override
            public void tryAgain()
            {
            }

            @Override
            public void close()
            {
            }

            @Override
            public void contactUs()
            {
            }
        };

        followPopup = new Popup_Follow(context, new Popup_Follow.PopupFollowListener() {
            @Override
            public void didClickFollow(String user_id, FollowApi.FollowType followType)
            {
                // Each chosen action clears resetOnDismiss, so closing the popup keeps the pending
                // row loading until onEvent arrives.
                if (followType == FollowApi.FollowType.FREEFOLLOW)
                {
                    resetOnDismiss = false;
                    FriendListAdapter.this.followType = FollowApi.FollowType.FREEFOLLOW;
                    ForexApplication.getInstance2().getSocialManager().getSocialGroups().followUser(user_id, FollowApi.FollowType.FREEFOLLOW);
                }
                else if (followType == FollowApi.FollowType.UNFOLLOW)
                {
                    resetOnDismiss = false;
                    FriendListAdapter.this.followType = FollowApi.FollowType.UNFOLLOW;
                    ForexApplication.getInstance2().getSocialManager().getSocialGroups().followUser(user_id, FollowApi.FollowType.UNFOLLOW);
                }
                else if (followType == FollowApi.FollowType.PREMIUMFOLLOW)
                {
                    resetOnDismiss = false;
                    FriendListAdapter.this.followType = FollowApi.FollowType.PREMIUMFOLLOW;
                    PaymentHandler paymentManager = ForexApplication.getInstance2().getPaymentManager();
                    if (paymentManager != null)
                    {
                        // Premium follow starts a product query for the current account instead of
                        // calling followUser; followType is still stored, so a later success event
                        // maps it to code "2".
                        paymentManager.queryFollowProducts(user_id, ForexApplication.getInstance2()
                                .getDataManager().getMarketData().getCurrentAccount().getAccountId());
                    }
                }
            }
        });

        followPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                // True only when the popup closes with no action chosen; the row then stops
                // loading and the pending entry is dropped.
                if (resetOnDismiss)
                {
                    if (pendingFriend != null)
                        pendingFriend.isLoading = false;
                    pendingPosition = -1;
                    pendingFriend = null;
                    notifyDataSetChanged();
                }
            }

        });
    }

    private void bindView(View view, final int position)
    {
        FriendViewHolder viewHolder = (FriendViewHolder) view.getTag();
        // The click handlers below capture this item, so they act on it even if items is replaced
        // later.
        final ImageRequest<SocialFriend> item = items.get(position);

        viewHolder.titleText.setText(item.getData().username);
        viewHolder.subtitleText.setText(item.getData().school_name);

        String isfollowing = item.getData().isfollowing;
        // With a null isfollowing, no status is known, so the button and progress bar are hidden.
        if (item.getData().isfollowing != null)
        {
            // While loading, the progress bar takes the button's place; the button is INVISIBLE,
            // so it keeps its space.
            if (item.getData().isLoading)
            {
                viewHolder.followButton.setVisibility(View.INVISIBLE);
                viewHolder.progressBar.setVisibility(View.VISIBLE);
            }
            else
            {
                // Codes: "0" shows the follow drawable, "2" shows the premium drawable, and any
                // other value shows the following drawable.
                if ("0".equals(isfollowing))
                {
                    viewHolder.followButton.setBackgroundResource(AppResources.drawable.list_btn_follow);
                    viewHolder.followButton.setVisibility(View.VISIBLE);
                    viewHolder.progressBar.setVisibility(View.GONE);
                }
                else if ("2".equals(isfollowing))
                {
                    viewHolder.followButton.setBackgroundResource(AppResources.drawable.list_btn_follow_premium);
                    viewHolder.followButton.setVisibility(View.VISIBLE);
                    viewHolder.progressBar.setVisibility(View.GONE);
                }
                else
                {
                    viewHolder.followButton.setBackgroundResource(AppResources.drawable.list_btn_following);
                    viewHolder.followButton.setVisibility(View.VISIBLE);
                    viewHolder.progressBar.setVisibility(View.GONE);
                }
            }
        }
        else
        {
            viewHolder.followButton.setVisibility(View.INVISIBLE);
            viewHolder.progressBar.setVisibility(View.GONE);
        }

        viewHolder.followButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Taps are ignored while a request for this friend is in flight, and nothing
                // happens when there is no payment manager.
                if(!item.getData().isLoading){
                    PaymentHandler paymentManager = ForexApplication.getInstance2().getPaymentManager();
                    if (paymentManager != null)
                    {
                        // Pending uploads block following: the upload dialog is shown instead of
                        // the popup.
                        if (paymentManager.hasNotUploadedData())
                        {
                            paymentManager.showUploadedDialog(
                                    null,
                                    BaseApplication.getInstance().getResources()
                                            .getString(AppResources.StringIds.payment_transaction_failed_network),
                                    uploadListener);
                        }
                        else if (item.getData().isfollowing != null && followPopup != null)
                        {
                            // Loading is set and redrawn before the popup opens, so the button
                            // turns into a progress bar at once; the popup starts from the
                            // friend's current state through FollowType.fromCode.
                            item.getData().isLoading = true;
                            notifyDataSetChanged();
                            pendingPosition = position;
                            pendingFriend = item.getData();
                            followPopup.show(item.getData().username, item.getData().user_id,
                                    FollowApi.FollowType.fromCode(item.getData().isfollowing), null);
                        }
                    }
                }
            }
        });

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                // A tap on the user's own row opens one view with IsAlone set to false; any other
                // row opens a different view and passes it the friend's user id.
                if (item.getData().user_id.equals(ForexApplication.getInstance2().getDataManager().getAccountData().getUserId()))
                {
                    Bundle b = new Bundle();
                    b.putBoolean("IsAlone", false);
                    BaseApplication.getInstance().getServiceManager().openViewAt(99977, b, false);
                }
                else
                {
                    Bundle b = new Bundle();
                    b.putString("userid", item.getData().user_id);
                    BaseApplication.getInstance().getServiceManager().openViewAt(85001, b, false);
                }
            }
        });
    }

    /**
     * clearItems, addItems and replaceItems do not call notifyDataSetChanged, so the list redraws
     * only on a later call to it.
     */
    public void clearItems()
    {
        items.clear();
    }

    public void addItems(ArrayList<ImageRequest<SocialFriend>> items)
    {
        this.items.addAll(items);
    }

    /**
     * onEvent receives follow results only after this call; unregisterEventBus stops them.
     */
    public void registerEventBus()
    {
        ForexApplication.getInstance2().getSocialManager().getSocialGroups().getEventBus().register(this);
    }

    public void replaceItems(ArrayList<ImageRequest<SocialFriend>> items)
    {
        clearItems();
        addItems(items);
    }

    public void unregisterEventBus()
    {
        ForexApplication.getInstance2().getSocialManager().getSocialGroups().getEventBus().unregister(this);
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A row is inflated once and then reused; its FriendViewHolder tag caches the child views,
        // so bindView does no lookups.
        View view = convertView;
        if (view == null)
        {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(AppResources.Layout.find_people_friends_list_itme, null);

            FriendViewHolder viewHolder = new FriendViewHolder();
            viewHolder.photoView = (ImageView) view
                    .findViewById(AppResources.Id.find_people_friend_list_item_photo_img);
            viewHolder.titleText = (TextView) view.findViewById(AppResources.Id.find_people_friend_list_item_line1);
            viewHolder.subtitleText = (TextView) view.findViewById(AppResources.Id.find_people_friend_list_item_line2);
            viewHolder.followButton = (Button) view.findViewById(AppResources.Id.find_people_friend_list_item_follow);
            viewHolder.progressBar = (ProgressBar) view
                    .findViewById(AppResources.Id.find_people_friend_list_item_follow_progress);
            view.setTag(viewHolder);
        }

        bindView(view, position);

        return view;
    }

    @Override
    public int getViewTypeCount()
    {
        return 1;
    }

    private class FriendViewHolder
    {
        private ImageView photoView;
        private TextView titleText;
        private TextView subtitleText;
        private Button followButton;
        private ProgressBar progressBar;
    }

    /**
     * Event bus callback, received only between registerEventBus and unregisterEventBus. It is
     * applied to pendingFriend, the friend stored with pendingPosition.
     */
    public void onEvent(FollowApi.FollowEvent event)
    {
        // The pending friend stops loading on every result, whether it succeeded or not.
        if (pendingPosition != -1)
            pendingFriend.isLoading = false;

        // Only a success changes isfollowing and ends the pending request; after a failure
        // pendingFriend stays set.
        if(event.status == CommonParams.ResultStatus.SUCCESS && pendingPosition != -1)
        {
            // A successful FREEFOLLOW sets "1", which bindView shows with the following drawable;
            // UNFOLLOW falls to the else branch and sets "0".
            if (followType == FollowApi.FollowType.FREEFOLLOW)
                pendingFriend.isfollowing = "1";
            else if (followType == FollowApi.FollowType.PREMIUMFOLLOW)
                pendingFriend.isfollowing = "2";
            else
                pendingFriend.isfollowing = "0";
            pendingPosition = -1;
            pendingFriend = null;
        }
        // Set back to true so that the next popup closed without a choice resets the pending state
        // again.
        resetOnDismiss = true;
        notifyDataSetChanged();
    }
}
