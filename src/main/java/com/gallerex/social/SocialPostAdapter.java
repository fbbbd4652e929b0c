package com.gallerex.social;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.SubscriptSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.common.AppUtils.TagClickListener;
import com.gallerex.common.net.NetworkUtils;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.core.manager.data.social.SocialGroup;
import com.gallerex.core.manager.data.social.SocialPost;
import com.gallerex.core.manager.data.social.account.CommonParams.ResultStatus;
import com.gallerex.core.manager.data.social.account.SocialPostRepository.CachedPostEvent;
import com.gallerex.core.manager.data.social.account.SocialPostRepository.FeedEvent;
import com.gallerex.core.manager.data.social.account.SocialPostRepository.LikeEvent;
import com.gallerex.core.manager.data.social.account.SocialPostRepository.PostCommentsEvent;
import com.gallerex.core.manager.data.social.account.SocialPostRepository.PostEvent;
import com.gallerex.core.manager.data.social.account.SocialPostRepository.RepostEvent;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.popup.Popup_Sharing;
import com.gallerex.popup.Popup_Social_Group_Picker;

/**
 * Items are wrapped twice, so every method reaches the post through
 * getItem(position).getValue().getData(); getValue also yields the ImageRequest whose getBitmap
 * supplies already loaded avatar and photo bitmaps keyed by URL.
 */
public class SocialPostAdapter extends AdapterDelegate<ImageRequest<SocialPost>> {
    /**
     * Receives beforeClick when the group picker closes after a group was confirmed, and
     * onEventFinished plus afterClick when a RepostEvent arrives; when null, all three calls are
     * skipped.
     */
    private PostEventListener eventListener;
    /**
     * Brackets a like request: beforeClick runs when the like panel sends it, and afterClick runs
     * in the LikeEvent handler after the list is refreshed; when null, both are skipped.
     */
    private ClickCallback likeCallback;
    /**
     * Brackets navigation from the poster's name span, the avatar, the reposter name and @ tags
     * with beforeClick and afterClick; when null, those taps navigate without the calls.
     */
    private ClickCallback userClickCallback;
    /**
     * Brackets navigation from $ tag taps in the same way; when null, those taps navigate without
     * the calls.
     */
    private ClickCallback symbolClickCallback;
    /**
     * Brackets every tap that opens view 83002 (name view, text, row and comment panel) with
     * beforeClick and afterClick; when null, those taps open the view without the calls.
     */
    private ClickCallback repostCallback;
    /**
     * One picker per adapter, built in the constructor and shared by every row; its listeners read
     * pendingPosition to learn which post the repost is for.
     */
    private Popup_Social_Group_Picker groupPicker = null;
    /**
     * Index of the post whose repost panel was tapped, or -1 for none. The done handler checks it
     * against getCount() before use because the list can change while the picker is open.
     */
    private int pendingPosition = -1;
    /**
     * Starts true. onDoneClick sets it to false so the dismiss listener can tell a confirmed
     * choice from a plain cancel, and the dismiss listener sets it back to true.
     */
    private boolean groupPicked = true;
    /**
     * Set to true by each span handler (name, @ tag, $ tag, link). The next click handled by the
     * name view, text view, row, comment panel or share panel sees it, clears it and does nothing
     * else, so a tap that landed on a span does not also open the post or the share popup. The
     * avatar, reposter name, like and repost handlers do not read it.
     */
    private boolean suppressClick = false;

    /**
     * Builds the shared group picker and wires its two listeners. eventListener is read only when
     * those callbacks or RepostEvent fire, so setEventListener may be called after construction.
     */
    public SocialPostAdapter(Context context) {
        super(context);
        groupPicker = new Popup_Social_Group_Picker(context);
        groupPicker.setGroupPickerListener(new Popup_Social_Group_Picker.GroupPickerListener() {

            @Override
            public void onDoneClick(SocialGroup group) {
                groupPicked = false;
                // Both bounds matter: -1 means no panel tap is pending, and an index at or past
                // getCount() names no item. For example, with 5 items a pendingPosition of 5 is
                // skipped.
                if (pendingPosition >= 0 && getCount() > pendingPosition) {
                    if (group != null) {
                        ForexApplication.getInstance2().getSocialManager().getSocialUsers().repost(getItem(pendingPosition).getValue().getData().postid,
                                                                                                   group.groupid);
                    }
                }
            }

        });
        groupPicker.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {
                if (!groupPicked) {
                    groupPicked = true;
                    if (eventListener != null) {
                        eventListener.beforeClick();
                    }
                } else {
                    pendingPosition = -1;
                }
            }

        });
    }

    /**
     * Builds the placeholder row in code rather than from a layout. A large icon, a title line and
     * a smaller detail line with a trailing icon are centred in a vertical layout. Every view uses
     * the application's session as its Context, not the list parent's context.
     */
    private LinearLayout createEmptyView(ItemWrapper<ImageRequest<SocialPost>> post) {
        LinearLayout view = new LinearLayout(BaseApplication.getInstance().getSession());
        view.setOrientation(LinearLayout.VERTICAL);
        LinearLayout view_text = new LinearLayout(BaseApplication.getInstance().getSession());
        view.setGravity(Gravity.CENTER);
        int mainIcon = (int) AppUtils.dpToPx(48);
        ImageView main = new ImageView(BaseApplication.getInstance().getSession());

        main.setImageResource(AppResources.drawable.empty_post);
        main.setScaleType(ScaleType.FIT_CENTER);
        view.addView(main, new LinearLayout.LayoutParams(mainIcon, mainIcon));
        TextView label = new TextView(BaseApplication.getInstance().getSession());
        label.setText(AppResources.StringIds.list_empty_view_no_data_post);

        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dpToPx(16));

        view.addView(label, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        view_text.setOrientation(LinearLayout.HORIZONTAL);
        view_text.setGravity(Gravity.CENTER);
        TextView label2 = new TextView(BaseApplication.getInstance().getSession());
        label2.setText(AppResources.StringIds.list_empty_view_no_data_post_detail);
        label2.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dpToPx(12));
        view_text.addView(label2, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        int detailIcon = (int) AppUtils.dpToPx(20);
        ImageView detail = new ImageView(BaseApplication.getInstance().getSession());
        // OutOfMemoryError is caught while loading the detail icon, so the placeholder is still
        // returned, only without this icon.
        try {
            detail.setImageResource(AppResources.drawable.empty_post_edit);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
        detail.setScaleType(ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(detailIcon, detailIcon);
        lp.setMargins((int) AppUtils.dpToPx(5), 0, 0, 0);
        view_text.addView(detail, lp);
        view.addView(view_text, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LinearLayout parent = new LinearLayout(BaseApplication.getInstance().getSession());
        // The wrapper fills the width and takes its height from the placeholder item's numLike
        // field, read as pixels; for example, numLike 400 gives a 400 px tall row. By Android's
        // LayoutParams constants, -1 and -2 would act as MATCH_PARENT and WRAP_CONTENT.
        parent.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, post.getValue().getData().numLike));
        return parent;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        PostViewHolder holder;
        ItemWrapper<ImageRequest<SocialPost>> post = getItem(position);
        if (convertView == null) {
            // Only an item with view_type 0 gets the inflated post layout; every other case goes
            // to createEmptyView.
            if (post != null && post.getValue().getData().view_type == 0) {
                // only create new convertView when its empty
                convertView = LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.list_social_post_new, parent, false);
                // The holder caches every child lookup once per inflated view. bindPost reads it
                // back from the tag, so a view without this tag must not reach the post-binding
                // part of bindPost.
                holder = new PostViewHolder();
                holder.repostContainer = convertView.findViewById(AppResources.Id.repost_container);
                holder.publishTime = (TextView) convertView.findViewById(AppResources.Id.post_time);
                holder.repostUserName = (TextView) convertView.findViewById(AppResources.Id.repost_user_name);
                holder.avatar = (ImageView) convertView.findViewById(AppResources.Id.post_user_img);
                holder.userName = (TextView) convertView.findViewById(AppResources.Id.post_user_name);
                holder.content = (TextView) convertView.findViewById(AppResources.Id.post_content);
                holder.postPanel = convertView.findViewById(AppResources.Id.post_panel);
                holder.likeIcon = (ImageView) convertView.findViewById(AppResources.Id.post_img_like);
                holder.commentIcon = (ImageView) convertView.findViewById(AppResources.Id.post_img_comment);
                holder.repostIcon = (ImageView) convertView.findViewById(AppResources.Id.post_img_reposted);
                holder.likeText = (TextView) convertView.findViewById(AppResources.Id.post_tv_liketext);
                holder.commentText = (TextView) convertView.findViewById(AppResources.Id.post_tv_commenttext);
                holder.repostText = (TextView) convertView.findViewById(AppResources.Id.post_tv_repostedtext);
                holder.likeCount = (TextView) convertView.findViewById(AppResources.Id.post_tv_like);
                holder.commentCount = (TextView) convertView.findViewById(AppResources.Id.post_tv_comment);
                holder.repostCount = (TextView) convertView.findViewById(AppResources.Id.post_tv_reposted);
                holder.likeTitle = (TextView) convertView.findViewById(AppResources.Id.post_tv_like_title);
                holder.commentTitle = (TextView) convertView.findViewById(AppResources.Id.post_tv_comment_title);
                holder.repostTitle = (TextView) convertView.findViewById(AppResources.Id.post_tv_reposted_title);
                holder.likePanel = convertView.findViewById(AppResources.Id.post_panel_like);
                holder.commentPanel = convertView.findViewById(AppResources.Id.post_panel_comment);
                holder.repostPanel = convertView.findViewById(AppResources.Id.post_panel_reposted);
                holder.sharePanel = convertView.findViewById(AppResources.Id.post_panel_share);
                holder.likeProgress = (ProgressBar) convertView.findViewById(AppResources.Id.post_pb_like);
                holder.contentPhoto = (ImageView) convertView.findViewById(AppResources.Id.post_content_photo_img);
                holder.contentLoading = (ImageView) convertView.findViewById(AppResources.Id.post_content_loading_img);
                holder.loadingMask = convertView.findViewById(AppResources.Id.post_loading_mask);
                holder.resendIcon = (ImageView) convertView.findViewById(AppResources.Id.post_img_resend);
                holder.giveUpIcon = (ImageView) convertView.findViewById(AppResources.Id.post_img_giveup);
                holder.resendTitle = (TextView) convertView.findViewById(AppResources.Id.post_tv_resend_title);
                holder.uploadSeekBar = (SeekBar) convertView.findViewById(AppResources.Id.post_seek_bar);
                holder.maskTop = convertView.findViewById(AppResources.Id.post_mask_space_top);
                holder.bottomButtonPanel = convertView.findViewById(AppResources.Id.post_bottom_btn_panel);
                holder.bottomUpperLine = convertView.findViewById(AppResources.Id.post_bottom_btn_panel_upperline);
                holder.countPanel = convertView.findViewById(AppResources.Id.post_count_panel);

                holder.root = convertView;
                convertView.setTag(holder);
            } else {
                convertView = createEmptyView(post);

            }
        } else {
            // A recycled post view is kept as is, but a placeholder is rebuilt on every call, so
            // its height follows the current item's numLike.
            if (post != null && post.getValue().getData().view_type == 1) {
                convertView = createEmptyView(post);
            }
        }

        bindPost(convertView, position);
        return convertView;
    }

    /**
     * Fills a post row and replaces all its click listeners on every call, so each listener closes
     * over this position's post and holder. Because rows are recycled, each visibility, text and
     * image set here must be set in every branch, or the previous post's state stays visible.
     */
    public void bindPost(View convertView, final int position) {
        final ImageRequest<SocialPost> requestpost = getItem(position).getValue();
        final SocialPost post = requestpost.getData();
        // Placeholder rows carry no PostViewHolder tag, so returning here keeps the cast below
        // from failing.
        if (post.view_type == 1) {
            // its an empty item,do nothing
            return;
        }
        final PostViewHolder holder = (PostViewHolder) convertView.getTag();
        // cacheStatus is compared as a string and must be non-null. "0" shows the plain post with
        // its buttons and counts, while "1" and "2" cover the post with the loading mask and hide
        // the buttons. Any other value leaves these views as the recycled row had them.
        if (post.cacheStatus.equals("0")) {
            holder.loadingMask.setVisibility(View.INVISIBLE);
            holder.maskTop.setVisibility(View.GONE);
            holder.bottomButtonPanel.setVisibility(View.VISIBLE);
            holder.bottomUpperLine.setVisibility(View.VISIBLE);
            holder.countPanel.setVisibility(View.VISIBLE);
        } else if (post.cacheStatus.equals("1")) {
            holder.loadingMask.setVisibility(View.VISIBLE);
            holder.maskTop.setVisibility(View.VISIBLE);
            holder.bottomButtonPanel.setVisibility(View.GONE);
            holder.bottomUpperLine.setVisibility(View.GONE);
            holder.countPanel.setVisibility(View.GONE);
            holder.resendIcon.setVisibility(View.VISIBLE);
            holder.giveUpIcon.setVisibility(View.VISIBLE);
            holder.resendTitle.setVisibility(View.VISIBLE);
            holder.uploadSeekBar.setVisibility(View.INVISIBLE);
        } else if (post.cacheStatus.equals("2")) {
            holder.loadingMask.setVisibility(View.VISIBLE);
            holder.maskTop.setVisibility(View.VISIBLE);
            holder.bottomButtonPanel.setVisibility(View.GONE);
            holder.bottomUpperLine.setVisibility(View.GONE);
            holder.countPanel.setVisibility(View.GONE);
            holder.resendIcon.setVisibility(View.INVISIBLE);
            holder.giveUpIcon.setVisibility(View.INVISIBLE);
            holder.resendTitle.setVisibility(View.INVISIBLE);
            holder.uploadSeekBar.setVisibility(View.VISIBLE);
            // A maxSize of zero or below shows zero progress and avoids dividing by zero.
            if (post.maxSize <= 0) {
                holder.uploadSeekBar.setProgress(0);
            } else {
                // Progress is scaled to thousandths, with the multiplication done in long so it
                // cannot overflow int before the division. For example, currentSize 3000000 of
                // maxSize 12000000 gives 3000000000 / 12000000 = 250, even though 3000000000
                // exceeds int. The result stays in 0..1000 while currentSize does not exceed
                // maxSize.
                holder.uploadSeekBar.setProgress((int) ((long) 1000 * post.currentSize / post.maxSize));
            }

        }
        // A non-null reposterid marks a repost. The reposter's name is then shown above the post,
        // and a listener set further down makes it tappable.
        if (post.reposterid != null) {
            holder.repostContainer.setVisibility(View.VISIBLE);
            holder.repostUserName.setText(post.repostername);
        } else {
            holder.repostContainer.setVisibility(View.GONE);
        }

        String url = post.servingUrl;

        // A remote URL takes priority over a local cacheImg URI. The empty string and the literal
        // string "null" both count as no URL.
        if (url != null && !url.equals("") && !url.equals("null")) {
            // The URL is stored as the photo's content description, which the cacheImg branch uses
            // as a marker of what this view currently shows.
            holder.contentPhoto.setContentDescription(url);

            // A null bitmap shows the loading image in the photo's place; the photo appears on a
            // later bind, once getBitmap returns one.
            if (requestpost.getBitmap(url) != null) {
                holder.contentPhoto.setVisibility(View.VISIBLE);
                holder.contentLoading.setVisibility(View.GONE);
                holder.contentPhoto.setImageBitmap(requestpost.getBitmap(url));
            } else {
                holder.contentPhoto.setVisibility(View.GONE);
                holder.contentLoading.setVisibility(View.VISIBLE);
            }
        } else if (post.cacheImg != null) {
            // Decoding is skipped when the content description already equals this URI, so
            // rebinding the same row does not reload the image. Any other description, including a
            // URL from the first branch or "", forces a decode.
            if (holder.contentPhoto.getContentDescription() == null
                        || !post.cacheImg.toString().equals(holder.contentPhoto.getContentDescription().toString())) {
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), post.cacheImg);
                    // scale down
                    int realwidth = bitmap.getWidth();
                    int realheight = bitmap.getHeight();
                    // Only images taller than the view's max height are scaled, and the aspect
                    // ratio is kept. For example, a 4000x3000 bitmap with a max height of 600
                    // gives percent 0.2 and a new size of 800x600; the compound assignments
                    // truncate to int.
                    if (realheight > holder.contentPhoto.getMaxHeight()) {
                        float percent = holder.contentPhoto.getMaxHeight() * 1.0f / realheight;
                        realwidth *= percent;
                        realheight *= percent;
                        bitmap = Bitmap.createScaledBitmap(bitmap, realwidth, realheight, false);
                    }
                    holder.contentPhoto.setImageBitmap(bitmap);
                    // The URI is recorded only after a successful decode, so a failed decode is
                    // tried again on the next bind.
                    holder.contentPhoto.setContentDescription(post.cacheImg.toString());
                    holder.contentPhoto.setVisibility(View.VISIBLE);
                    holder.contentLoading.setVisibility(View.GONE);
                } catch (OutOfMemoryError error) {
                    error.printStackTrace();
                    holder.contentPhoto.setContentDescription("");
                    holder.contentPhoto.setVisibility(View.GONE);
                    holder.contentLoading.setVisibility(View.VISIBLE);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    holder.contentPhoto.setContentDescription("");
                    holder.contentPhoto.setVisibility(View.GONE);
                    holder.contentLoading.setVisibility(View.GONE);
                }
            }
        } else {
            // With neither a URL nor a URI, the image area collapses and the marker is cleared, so
            // a recycled row cannot keep showing the previous post's photo.
            holder.contentPhoto.setContentDescription("");
            holder.contentPhoto.setVisibility(View.GONE);
            holder.contentLoading.setVisibility(View.GONE);

        }

        // The listener is set even when the photo is hidden. On a tap it passes the photo's
        // on-screen bounds as "rect", together with the post's ids, like and repost flags and
        // text, to view 85005 with isfromdetail false.
        holder.contentPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] location = new int[2] ;
                v.getLocationOnScreen(location);
                // The rectangle is built from the screen position plus the view size. For example,
                // a 300x200 view at (40, 500) gives left 40, top 500, right 340, bottom 700.
                Rect startRect = new Rect(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
               Bundle bundle = new Bundle();
                bundle.putString("postid", post.postid);
                bundle.putString("repostid", post.repostid);
                bundle.putString("postlike", post.liked);
                bundle.putString("postrepost", post.reposted);
                bundle.putString("postmessage", post.msg);
                bundle.putString("posterid", post.userid);
                bundle.putBoolean("isfromdetail", false);
                bundle.putParcelable("rect", startRect);
                BaseApplication.getInstance().getServiceManager()
                    .openViewAt(85005, bundle, false);
            }
        });

        String avatar = post.userimg;

        // The avatar falls back to the default small image when the URL is missing, is "null" or
        // is not loaded yet. Because every branch sets an image, a recycled row's old avatar is
        // always replaced.
        if (avatar != null && !avatar.equals("") && !avatar.equals("null")) {
            if (requestpost.getBitmap(avatar) != null) {
                holder.avatar.setImageBitmap(requestpost.getBitmap(avatar));
            } else {
                holder.avatar.setImageResource(AppResources.drawable.avatar_small);
            }
        } else {
            holder.avatar.setImageResource(AppResources.drawable.avatar_small);
        }

        // A missing publish time clears the text, so a recycled row does not show the previous
        // post's time.
        if (post.publishtime != null) {
            holder.publishTime.setText(AppUtils.formatRelativeTimeString(post.publishtime));
        } else {
            holder.publishTime.setText("");
        }
        if (post.username != null) {
            // A space is appended after the name, but the span set below covers only the name's
            // characters.
            SpannableString username = new SpannableString(post.username + " ");

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // 99977 stays the target when the poster is the signed-in user, and only in
                    // that case is IsAlone false sent. Any other user switches the target to 85001
                    // and puts their id in the bundle as userid.
                    int viewid = 99977;
                    if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
                        String strMsg = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.sys_no_network);
                        BaseApplication.getInstance().getSession().showToast(strMsg, false);
                    } else {
                        // Set before navigating, so that if the name view's own click listener
                        // fires for the same tap, it returns without opening the post view.
                        suppressClick = true;
                        boolean clickcallback = (userClickCallback == null ? false : true);
                        Bundle bnd;
                        if (clickcallback) {
                            userClickCallback.beforeClick();
                            bnd = new Bundle();
                            // post.userid must be non-null here, since equals is called on it to
                            // compare with the signed-in account's id.
                            if (post.userid.equals(ForexApplication.getInstance2().getDataManager().getAccountData().getUserId())) {
                                bnd.putBoolean("IsAlone", false);
                            } else {
                                bnd.putString("userid", post.userid);
                                // goto another user timeline
                                viewid = 85001;
                            }
                            // When not logged in, the intended target goes into the bundle as
                            // ViewID and view 70001 opens instead; afterClick runs on both paths.
                            // For example, tapping another user while logged out opens 70001 with
                            // that userid and ViewID 85001.
                            if (DataManager2.getInstance().getAccountData().getLoginState() != LoginManager.LoginState.LOGIN_OK) {
                                bnd.putInt("ViewID", viewid);
                                BaseApplication.getInstance().getServiceManager().openViewAt(70001, bnd, false);
                                userClickCallback.afterClick();
                            } else {
                                BaseApplication.getInstance().getServiceManager().openViewAt(viewid, bnd, false);
                                userClickCallback.afterClick();
                            }
                        } else {
                            // Same routing as the branch above, without the callback calls.
                            bnd = new Bundle();

                            if (post.userid.equals(ForexApplication.getInstance2().getDataManager().getAccountData().getUserId())) {
                                bnd.putBoolean("IsAlone", false);
                            } else {
                                bnd.putString("userid", post.userid);
                                // goto another user timeline
                                viewid = 85001;
                            }
                            if (DataManager2.getInstance().getAccountData().getLoginState() != LoginManager.LoginState.LOGIN_OK) {
                                bnd.putInt("ViewID", viewid);
                                BaseApplication.getInstance().getServiceManager().openViewAt(70001, bnd, false);
                            } else {
                                BaseApplication.getInstance().getServiceManager().openViewAt(viewid, bnd, false);
                            }
                        }
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.BLACK);
                    ds.setUnderlineText(false);
                }
            };
            // SPAN_EXCLUSIVE_EXCLUSIVE over 0..username.length keeps the appended space outside
            // the clickable range; for example, the name "ann" is spanned over 0..3 of the
            // four-character text.
            username.setSpan(clickableSpan, 0, post.username.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            holder.userName.setMovementMethod(LinkMovementMethod.getInstance());
            holder.userName.setText(username);
        } else {
            holder.userName.setText("");
        }

        String message = post.msg;
        if (message == null) {
            message = "";
        }

        // A null message becomes "". The Spannable is created once, and the three passes below add
        // @ user spans, $ symbol spans and link spans to it before it is shown.
        Spannable v = new SpannableString(message);

        // append user:, symbol: and url:
        AppUtils.highlightTags(v, message, "@", post.tagUsers, new TagClickListener() {

            @Override
            public void onClickTag(String name) {
                // The tag text arrives as name, is compared with the account's user id and is sent
                // as userid, so it is handled as a user id. Routing, login gating and
                // suppressClick match the poster-name span.
                int viewid = 99977;
                if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
                    String strMsg = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.sys_no_network);
                    BaseApplication.getInstance().getSession().showToast(strMsg, false);
                } else {
                    suppressClick = true;
                    boolean clickcallback = (userClickCallback == null ? false : true);
                    if (clickcallback) {
                        userClickCallback.beforeClick();
                        Bundle bnd = new Bundle();
                        if (name.equals(ForexApplication.getInstance2().getDataManager().getAccountData().getUserId())) {
                            bnd.putBoolean("IsAlone", false);
                        } else {
                            bnd.putString("userid", name);
                            // goto another user timeline
                            viewid = 85001;
                        }
                        if (DataManager2.getInstance().getAccountData().getLoginState() != LoginManager.LoginState.LOGIN_OK) {
                            bnd.putInt("ViewID", viewid);
                            BaseApplication.getInstance().getServiceManager().openViewAt(70001, bnd, false);
                            userClickCallback.afterClick();
                        } else {
                            BaseApplication.getInstance().getServiceManager().openViewAt(viewid, bnd, false);
                            userClickCallback.afterClick();
                        }
                    } else {
                        Bundle bnd = new Bundle();
                        if (name.equals(ForexApplication.getInstance2().getDataManager().getAccountData().getUserId())) {
                            bnd.putBoolean("IsAlone", false);
                        } else {
                            bnd.putString("userid", name);
                            // goto another user timeline
                            viewid = 85001;
                        }
                        if (DataManager2.getInstance().getAccountData().getLoginState() != LoginManager.LoginState.LOGIN_OK) {
                            bnd.putInt("ViewID", viewid);
                            BaseApplication.getInstance().getServiceManager().openViewAt(70001, bnd, false);
                        } else {
                            BaseApplication.getInstance().getServiceManager().openViewAt(viewid, bnd, false);
                        }
                    }
                }
            }
            });
        // $ tags open view 84002 with the tag text as "record". When logged out, view 70001 gets
        // ViewID 84002 along with the same record. Unlike the user handlers, no network check
        // comes first.
        AppUtils.highlightTags(v, message, "$", post.tagSymbols, new TagClickListener() {

            @Override
            public void onClickTag(String name) {
                suppressClick = true;
                boolean clickcallback = (symbolClickCallback == null ? false : true);
                if (clickcallback) {
                    symbolClickCallback.beforeClick();
                    Bundle bnd = new Bundle();
                    bnd.putString("record", name);

                    if (DataManager2.getInstance().getAccountData().getLoginState() != LoginManager.LoginState.LOGIN_OK) {
                        int viewid = 84002;
                        bnd.putInt("ViewID", viewid);
                        BaseApplication.getInstance().getServiceManager().openViewAt(70001, bnd, false);
                        symbolClickCallback.afterClick();
                    } else {
                        BaseApplication.getInstance().getServiceManager().openViewAt(84002, bnd, false);
                        symbolClickCallback.afterClick();
                    }
                } else {
                    Bundle bnd = new Bundle();
                    bnd.putString("record", name);

                    if (DataManager2.getInstance().getAccountData().getLoginState() != LoginManager.LoginState.LOGIN_OK) {
                        int viewid = 84002;
                        bnd.putInt("ViewID", viewid);
                        BaseApplication.getInstance().getServiceManager().openViewAt(70001, bnd, false);
                    } else {
                        BaseApplication.getInstance().getServiceManager().openViewAt(84002, bnd, false);
                    }
                }
            }
        });
        AppUtils.replaceUrlSpans(v, new TagClickListener() {

            @Override
            public void onClickTag(String name) {

                // Set so that a following click on the text view or row, if it fires for the same
                // tap, does not also open the post.
                suppressClick = true;
                // url click here
                BaseApplication.getInstance().getSession().openWebView(name);
            }
        });
        // Needed for the user, symbol and link spans added above to receive taps.
        holder.content.setMovementMethod(LinkMovementMethod.getInstance());
        // The SubscriptSpan is added last and covers the whole message, lowering its baseline; for
        // an empty message it spans zero characters.
        v.setSpan(new SubscriptSpan(), 0, v.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.content.setText(v);

        // Each of liked, commented and reposted counts as set only when it equals "1"; null or any
        // other value draws the plain icon and the fixed text colour. Both branches set the icon
        // and the colour, so recycled rows are reset.
        if (post.liked != null && post.liked.equals("1")) {
            holder.likeIcon.setImageResource(AppResources.drawable.post_likeb);
            holder.likeText.setTextColor(context.getResources().getColor(AppResources.ColorRes.color_main_red));
        } else {
            holder.likeIcon.setImageResource(AppResources.drawable.post_like);
            holder.likeText.setTextColor(Color.parseColor("#8E8E9F"));
        }

        if (post.commented != null && post.commented.equals("1")) {
            holder.commentIcon.setImageResource(AppResources.drawable.post_commentb);
            holder.commentText.setTextColor(context.getResources().getColor(AppResources.ColorRes.sys_bg));
        } else {
            holder.commentIcon.setImageResource(AppResources.drawable.post_comment);
            holder.commentText.setTextColor(Color.parseColor("#8E8E9F"));
        }

        if (post.reposted != null && post.reposted.equals("1")) {
            holder.repostIcon.setImageResource(AppResources.drawable.post_repostb);
            holder.repostText.setTextColor(context.getResources().getColor(AppResources.ColorRes.sys_bg));
        } else {
            holder.repostIcon.setImageResource(AppResources.drawable.post_repost);
            holder.repostText.setTextColor(Color.parseColor("#8E8E9F"));
        }

        holder.userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the name view opens view 83002 with the post's ids, its repost data and
                // the whole SocialPost serialised as PostObj. A suppressClick left by a span tap
                // is consumed here instead. With no network, a toast is shown and the flag is left
                // as it is.
                if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
                    String strMsg = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.sys_no_network);
                    BaseApplication.getInstance().getSession().showToast(strMsg, false);
                } else if (suppressClick) {
                    suppressClick = false;
                } else {
                    boolean clickcallback = (repostCallback == null ? false : true);
                    if (clickcallback) {
                        repostCallback.beforeClick();
                        Bundle bnd = new Bundle();
                        bnd.putString("postid", post.postid);
                        bnd.putString("ReposterID", post.reposterid);
                        bnd.putString("ReposterName", post.repostername);
                        bnd.putString("RepostID", post.repostid);
                        bnd.putString("Reposted", post.reposted);
                        bnd.putSerializable("PostObj", post);
                        BaseApplication.getInstance().getServiceManager().openViewAt(83002, bnd, false);
                        repostCallback.afterClick();
                    } else {
                        Bundle bnd = new Bundle();
                        bnd.putString("postid", post.postid);
                        bnd.putString("ReposterID", post.reposterid);
                        bnd.putString("ReposterName", post.repostername);
                        bnd.putString("RepostID", post.repostid);
                        bnd.putString("Reposted", post.reposted);
                        bnd.putSerializable("PostObj", post);
                        BaseApplication.getInstance().getServiceManager().openViewAt(83002, bnd, false);

                    }
                }
            }
        });
        // Same as the name view handler, except that with no network it also clears suppressClick.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
                    suppressClick = false;
                    String strMsg = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.sys_no_network);
                    BaseApplication.getInstance().getSession().showToast(strMsg, false);
                } else if (suppressClick) {
                    suppressClick = false;
                } else {
                    boolean clickcallback = (repostCallback == null ? false : true);
                    if (clickcallback) {
                        repostCallback.beforeClick();
                        Bundle bnd = new Bundle();
                        bnd.putString("postid", post.postid);
                        bnd.putString("ReposterID", post.reposterid);
                        bnd.putString("ReposterName", post.repostername);
                        bnd.putString("RepostID", post.repostid);
                        bnd.putString("Reposted", post.reposted);
                        bnd.putSerializable("PostObj", post);
                        BaseApplication.getInstance().getServiceManager().openViewAt(83002, bnd, false);
                        repostCallback.afterClick();
                    } else {
                        Bundle bnd = new Bundle();
                        bnd.putString("postid", post.postid);
                        bnd.putString("ReposterID", post.reposterid);
                        bnd.putString("ReposterName", post.repostername);
                        bnd.putString("RepostID", post.repostid);
                        bnd.putString("Reposted", post.reposted);
                        bnd.putSerializable("PostObj", post);
                        BaseApplication.getInstance().getServiceManager().openViewAt(83002, bnd, false);

                    }
                }
            }
        });
        // The singular label is used only for exactly 1; 0 and every other count get the plural
        // string.
        if (post.numLike == 1) {
            holder.likeTitle.setText(AppResources.StringIds.mytimeline_like);
        } else {
            holder.likeTitle.setText(AppResources.StringIds.mytimeline_likes);
        }
        if (post.numComment == 1) {
            holder.commentTitle.setText(AppResources.StringIds.mytimeline_comment);
        } else {
            holder.commentTitle.setText(AppResources.StringIds.mytimeline_comments);
        }

        if (post.numRepost == 1) {
            holder.repostTitle.setText(AppResources.StringIds.mytimeline_repost);
        } else {
            holder.repostTitle.setText(AppResources.StringIds.mytimeline_reposts);
        }
        // Counts are turned into text by string concatenation, so 12 shows as "12" and 0 as "0".
        holder.likeCount.setText(post.numLike + "");
        holder.commentCount.setText(post.numComment + "");
        holder.repostCount.setText(post.numRepost + "");
        // The whole row also opens view 83002, with the same network and suppressClick checks as
        // the text views.
        holder.root.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
                    String strMsg = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.sys_no_network);
                    BaseApplication.getInstance().getSession().showToast(strMsg, false);
                } else if (suppressClick) {
                    suppressClick = false;
                } else {
                    boolean clickcallback = (repostCallback == null ? false : true);
                    if (clickcallback) {
                        repostCallback.beforeClick();
                        Bundle bnd = new Bundle();
                        bnd.putString("postid", post.postid);
                        bnd.putString("ReposterID", post.reposterid);
                        bnd.putString("ReposterName", post.repostername);
                        bnd.putString("RepostID", post.repostid);
                        bnd.putString("Reposted", post.reposted);
                        bnd.putSerializable("PostObj", post);
                        BaseApplication.getInstance().getServiceManager().openViewAt(83002, bnd, false);
                        repostCallback.afterClick();
                    } else {
                        Bundle bnd = new Bundle();
                        bnd.putString("postid", post.postid);
                        bnd.putString("ReposterID", post.reposterid);
                        bnd.putString("ReposterName", post.repostername);
                        bnd.putString("RepostID", post.repostid);
                        bnd.putString("Reposted", post.reposted);
                        bnd.putSerializable("PostObj", post);
                        BaseApplication.getInstance().getServiceManager().openViewAt(83002, bnd, false);

                    }
                }
            }
        });
        // isLoading lives on the post itself, not on the view, so a row rebound while a like is
        // pending still shows the progress bar.
        if (post.isLoading) {
            holder.likePanel.setVisibility(View.INVISIBLE);
            holder.likeProgress.setVisibility(View.VISIBLE);
        } else {
            holder.likePanel.setVisibility(View.VISIBLE);
            holder.likeProgress.setVisibility(View.INVISIBLE);
        }
        // The like panel checks login but not network. A logged-out tap opens 70001 with no
        // bundle.
        holder.likePanel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (DataManager2.getInstance().getAccountData().getLoginState() != LoginManager.LoginState.LOGIN_OK) {
                    BaseApplication.getInstance().getServiceManager().openViewAt(70001, null, false);
                    return;
                }
                // The pending flag on the post blocks a second request until the LikeEvent handler
                // clears it.
                if (post.isLoading) {
                    return;
                }

                post.isLoading = true;
                holder.likePanel.setVisibility(View.INVISIBLE);
                holder.likeProgress.setVisibility(View.VISIBLE);
                // liked is the requested new state: it is true when the post is not currently
                // liked. For example, liked "1" sends false, while null sends true.
                boolean liked = (post.liked == null || !post.liked.equals("1"));

                if (likeCallback != null) {
                    likeCallback.beforeClick();
                }
                // The LikeEvent handler finds its item by event.position, so the result is applied
                // by list index rather than by post id.
                ForexApplication.getInstance2().getSocialManager().getSocialUsers().togglePostLike(post.postid, liked, position);
            }
        });

        // The order of checks is network, then a pending suppressClick, then login. Only then is
        // view 83002 opened, with the same data as a row tap.
        holder.commentPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
                    String strMsg = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.sys_no_network);
                    BaseApplication.getInstance().getSession().showToast(strMsg, false);
                } else if (suppressClick) {
                    suppressClick = false;
                } else if (DataManager2.getInstance().getAccountData().getLoginState() != LoginManager.LoginState.LOGIN_OK) {
                    BaseApplication.getInstance().getServiceManager().openViewAt(70001, null, false);
                } else {
                    boolean clickcallback = (repostCallback == null ? false : true);
                    if (clickcallback) {
                        repostCallback.beforeClick();
                        Bundle bnd = new Bundle();
                        bnd.putString("postid", post.postid);
                        bnd.putString("ReposterID", post.reposterid);
                        bnd.putString("ReposterName", post.repostername);
                        bnd.putString("RepostID", post.repostid);
                        bnd.putString("Reposted", post.reposted);
                        bnd.putSerializable("PostObj", post);
                        // The only difference from a row tap is this flag.
                        bnd.putBoolean("showKeyboard", true);
                        BaseApplication.getInstance().getServiceManager().openViewAt(83002, bnd, false);
                        repostCallback.afterClick();
                    } else {
                        Bundle bnd = new Bundle();
                        bnd.putString("postid", post.postid);
                        bnd.putString("ReposterID", post.reposterid);
                        bnd.putString("ReposterName", post.repostername);
                        bnd.putString("RepostID", post.repostid);
                        bnd.putString("Reposted", post.reposted);
                        bnd.putSerializable("PostObj", post);
                        bnd.putBoolean("showKeyboard", true);
                        BaseApplication.getInstance().getServiceManager().openViewAt(83002, bnd, false);

                    }
                }
            }
        });
        // Reposting requires login. When logged in, the position is stored for the picker's
        // listeners and the picker is shown; the repost itself is sent from onDoneClick.
        holder.repostPanel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager2.getInstance().getAccountData().getLoginState() != LoginManager.LoginState.LOGIN_OK) {
                    BaseApplication.getInstance().getServiceManager().openViewAt(70001, null, false);
                } else {
                    pendingPosition = position;
                    groupPicker.show();
                }
            }
        });
        holder.sharePanel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (suppressClick) {
                    suppressClick = false;
                } else if (DataManager2.getInstance().getAccountData().getLoginState() != LoginManager.LoginState.LOGIN_OK) {
                    BaseApplication.getInstance().getServiceManager().openViewAt(70001, null, false);
                } else {
                    View view = holder.postPanel;
                    view.setDrawingCacheEnabled(true);
                    // The post panel is captured through its drawing cache, and the bitmap is
                    // created before the cache is disabled. It then gets a share banner from
                    // AppUtils and is shown in a new sharing popup.
                    Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
                    view.setDrawingCacheEnabled(false);
                    Popup_Sharing sharing = new Popup_Sharing(BaseApplication.getInstance().getSession());
                    sharing.show(AppUtils.addShareBanner(bitmap));
                }
            }
        });
        // Routes exactly like the poster-name span, but does not set suppressClick.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int viewid = 99977;
                if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
                    String strMsg = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.sys_no_network);
                    BaseApplication.getInstance().getSession().showToast(strMsg, false);
                } else {
                    boolean clickcallback = (userClickCallback == null ? false : true);
                    Bundle bnd;
                    if (clickcallback) {
                        userClickCallback.beforeClick();
                        bnd = new Bundle();

                        if (post.userid.equals(ForexApplication.getInstance2().getDataManager().getAccountData().getUserId())) {
                            bnd.putBoolean("IsAlone", false);
                        } else {
                            bnd.putString("userid", post.userid);
                            // goto another user timeline
                            viewid = 85001;
                        }
                        if (DataManager2.getInstance().getAccountData().getLoginState() != LoginManager.LoginState.LOGIN_OK) {
                            bnd.putInt("ViewID", viewid);
                            BaseApplication.getInstance().getServiceManager().openViewAt(70001, bnd, false);
                            userClickCallback.afterClick();
                        } else {
                            BaseApplication.getInstance().getServiceManager().openViewAt(viewid, bnd, false);
                            userClickCallback.afterClick();
                        }
                    } else {
                        bnd = new Bundle();
                        if (post.userid.equals(ForexApplication.getInstance2().getDataManager().getAccountData().getUserId())) {
                            bnd.putBoolean("IsAlone", false);
                        } else {
                            bnd.putString("userid", post.userid);
                            // goto another user timeline
                            viewid = 85001;
                        }
                        if (DataManager2.getInstance().getAccountData().getLoginState() != LoginManager.LoginState.LOGIN_OK) {
                            bnd.putInt("ViewID", viewid);
                            BaseApplication.getInstance().getServiceManager().openViewAt(70001, bnd, false);
                        } else {
                            BaseApplication.getInstance().getServiceManager().openViewAt(viewid, bnd, false);
                        }
                    }
                }
            }
        });
        // Navigates to the reposter rather than the poster, with the same routing. This view is
        // only visible when reposterid is non-null, because bindPost hides the repost container
        // otherwise.
        holder.repostUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int viewid = 99977;
                if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
                    String strMsg = BaseApplication.getInstance().getResources().getString(AppResources.StringIds.sys_no_network);
                    BaseApplication.getInstance().getSession().showToast(strMsg, false);
                } else {
                    boolean clickcallback = (userClickCallback == null ? false : true);
                    Bundle bnd;
                    if (clickcallback) {
                        userClickCallback.beforeClick();
                        bnd = new Bundle();
                        if (post.reposterid.equals(ForexApplication.getInstance2().getDataManager().getAccountData().getUserId())) {
                            bnd.putBoolean("IsAlone", false);
                        } else {
                            bnd.putString("userid", post.reposterid);
                            // goto another user timeline
                            viewid = 85001;
                        }
                        if (DataManager2.getInstance().getAccountData().getLoginState() != LoginManager.LoginState.LOGIN_OK) {
                            bnd.putInt("ViewID", viewid);
                            BaseApplication.getInstance().getServiceManager().openViewAt(70001, bnd, false);
                            userClickCallback.afterClick();
                        } else {
                            BaseApplication.getInstance().getServiceManager().openViewAt(viewid, bnd, false);
                            userClickCallback.afterClick();
                        }
                    } else {
                        bnd = new Bundle();

                        if (post.reposterid.equals(ForexApplication.getInstance2().getDataManager().getAccountData().getUserId())) {
                            bnd.putBoolean("IsAlone", false);
                        } else {
                            bnd.putString("userid", post.reposterid);
                            // goto another user timeline
                            viewid = 85001;
                        }
                        if (DataManager2.getInstance().getAccountData().getLoginState() != LoginManager.LoginState.LOGIN_OK) {
                            bnd.putInt("ViewID", viewid);
                            BaseApplication.getInstance().getServiceManager().openViewAt(70001, bnd, false);
                        } else {
                            BaseApplication.getInstance().getServiceManager().openViewAt(viewid, bnd, false);
                        }

                    }
                }

            }
        });
        holder.loadingMask.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // swallow clicks so they do not reach the post below the mask
            }
        });
        // Resend and give-up both hand the post object itself to the social users manager; neither
        // changes the row directly.
        holder.resendIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ForexApplication.getInstance2().getSocialManager().getSocialUsers().submitPost(post);
            }
        });
        holder.giveUpIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ForexApplication.getInstance2().getSocialManager().getSocialUsers().deleteCachedPost(post);
            }
        });
    }

    /**
     * Replaces any earlier listener; null turns the picker and repost notifications off.
     */
    public void setEventListener(PostEventListener listener) {
        eventListener = listener;
    }

    /**
     * Only real posts can be selected; placeholders and null items are disabled.
     */
    @Override
    public boolean isItemEnabled(int position) {
        ItemWrapper<ImageRequest<SocialPost>> post = getItem(position);
        return post != null && post.getValue().getData().view_type == 0;
    }

    /**
     * Two types, 0 for posts and 1 for placeholders. ListView requires getItemViewType to return a
     * value below this count, so view_type must only ever be 0 or 1.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * view_type is returned unchanged, which ties it to the range rule stated on getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getValue().getData().view_type;
    }

    /**
     * Registers the adapter itself on the social users bus; the onEvent handlers below receive
     * nothing before this call.
     */
    public void registerEventBus() {
        ForexApplication.getInstance2().getSocialManager().getSocialUsers().getEventBus().register(this);
    }

    /**
     * Must use the same bus as registerEventBus, and should be paired with it so the adapter stops
     * receiving events.
     */
    public void unregisterEventBus() {
        ForexApplication.getInstance2().getSocialManager().getSocialUsers().getEventBus().unregister(this);
    }

    public void onEvent(PostEvent event) {
    }

    public void onEvent(PostCommentsEvent event) {
    }

    /**
     * The pending flag is cleared on every outcome, so the spinner goes away even after a failure.
     * On success, liked becomes "1" or null and numLike takes the event's count; for example,
     * liked true with likeCount 8 stores "1" and 8. afterClick pairs with the like panel's
     * beforeClick.
     */
    public void onEvent(LikeEvent event) {
        getItem(event.position).getValue().getData().isLoading = false;
        if (event.type == ResultStatus.SUCCESS) {
            if (event.liked) {
                getItem(event.position).getValue().getData().liked = "1";
            } else {
                getItem(event.position).getValue().getData().liked = null;
            }
            getItem(event.position).getValue().getData().numLike = event.likeCount;
        }
        refresh();
        if (likeCallback != null) {
            likeCallback.afterClick();
        }
    }

    public void onEvent(FeedEvent event) {
    }

    /**
     * Ends the repost started in onDoneClick by forwarding the event and calling afterClick, which
     * pairs with the beforeClick from the picker's dismiss listener.
     */
    public void onEvent(RepostEvent event) {
        if (eventListener != null) {
            eventListener.onEventFinished(event);
            eventListener.afterClick();
        }
    }

    /**
     * The list is refreshed first in every case. For any result other than CACHE or ERROR, the
     * first item whose SocialPost equals event.post is removed and the list is refreshed again.
     * CACHE and ERROR keep the item and refresh once more.
     */
    public void onEventMainThread(CachedPostEvent event) {
        ResultStatus type = event.type;
        refresh();
        if (type != ResultStatus.CACHE) {
            if (type != ResultStatus.ERROR) {
                // The count is read once, so the break right after removal is needed before the
                // shortened list would be indexed past its end; only the first match is removed.
                for(int i = 0, count = getCount(); i < count; ++i) {
                    if (getItem(i).getValue().getData().equals(event.post)) {
                        removeItem(getItem(i));
                        break;
                    }
                }
                refresh();
                return;
            }
        }
        refresh();
    }

    /**
     * Adds onEventFinished to ClickCallback's beforeClick and afterClick; the adapter calls all
     * three around a repost.
     */
    public interface PostEventListener extends ClickCallback {
        void onEventFinished(RepostEvent event);
    }

    /**
     * Holds the views looked up once in getItemView and stored as the row's tag, so bindPost
     * avoids repeated findViewById calls.
     */
    static class PostViewHolder {

        /**
         * The whole inflated row; it receives the row click.
         */
        View root;
        View repostContainer;
        TextView publishTime;
        TextView repostUserName;
        ImageView avatar;
        TextView userName;
        TextView content;
        /**
         * The area that the share panel captures as a bitmap.
         */
        View postPanel;
        ImageView likeIcon;
        ImageView commentIcon;
        ImageView repostIcon;
        TextView likeText;
        TextView commentText;
        TextView repostText;
        TextView likeCount;
        TextView commentCount;
        TextView repostCount;
        TextView likeTitle;
        TextView commentTitle;
        TextView repostTitle;
        View likePanel;
        View commentPanel;
        View repostPanel;
        View sharePanel;
        ProgressBar likeProgress;
        ImageView contentPhoto;
        ImageView contentLoading;
        /**
         * Covers the post while cacheStatus is "1" or "2"; its own listener takes clicks on the
         * covered area.
         */
        View loadingMask;
        ImageView resendIcon;
        ImageView giveUpIcon;
        TextView resendTitle;
        SeekBar uploadSeekBar;
        View maskTop;
        View bottomButtonPanel;
        View bottomUpperLine;
        View countPanel;

    }

}
