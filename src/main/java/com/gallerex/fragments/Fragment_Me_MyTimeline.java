/*
 * Shows one social user's timeline: a header with avatar, background, name and bio, followed by
 * that user's wall posts. Posts load in pages through the social manager and arrive as FeedEvent
 * on the event bus. The fragment is registered on that bus in onResume and unregistered in
 * onPause. Pull-to-refresh and becoming visible reload the wall, and an idle scroll that reaches
 * the end fetches the next page, while the title bar fades in as the header scrolls off. Tapping
 * the avatar or background asks for confirmation, records which one is being changed and opens the
 * album view. On the next resume, the picked photo id is applied and sent as a profile update.
 */
package com.gallerex.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.framework.core.ImageFileUtils;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.photo.PhotoItem;
import com.gallerex.common.photo.PhotoLibrary;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.core.manager.data.social.SocialPost;
import com.gallerex.core.manager.data.social.SocialUser;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.SocialPostRepository;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.popup.PopupConfirm;
import com.gallerex.social.ItemDelegateAdapter;
import com.gallerex.social.ItemWrapper;
import com.gallerex.social.SocialPostAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Me_MyTimeline extends BaseFragment {

    /**
     * Title overlay whose alpha follows the header's scroll position: 0 at the top, 1 once the
     * header is gone.
     */
    private View m_vTitle;
    private View m_vNoResultPanel;

    private ImageView m_vUserUpload;
    private ImageView m_vBGUpload;
    private ImageView m_vUserImg;
    private ImageView m_vBGMask;
    private ImageView m_vBGImg;
    private ProgressBar m_progressBar;
    private SwipeRefreshLayout m_swipeContainer;
    private ListView m_listView;

    /**
     * Wraps m_listData. onEvent(FeedEvent) changes that list and then calls notifyDataSetChanged
     * on this adapter.
     */
    private ItemDelegateAdapter m_adapter;

    private SocialUser m_user;

    private List<ItemWrapper> m_listData;

    private SocialPostAdapter m_manager;

    /**
     * Locally picked images. They take precedence over the user's URLs when the header is built.
     */
    private Bitmap m_UserBitmap;
    private Bitmap m_BGBitmap;
    /**
     * 0 means avatar and 1 means background. It is set by the header click listener and read in
     * onResume when a picked photo comes back.
     */
    private int m_intUploadMode;

    @Override
    public void loginOK() {
    }

    @Override
    public View getTitleBar() {
        return null;

    }

    private final int CODE_ALBUM = 999;
    private String m_strImageType = "";
    private PhotoItem m_photoItem = null;

    /**
     * Starts true and follows setUserVisibleHint. onResume reloads and applies a picked photo only
     * while it is true.
     */
    private boolean m_bInViewPager = true;

    /**
     * Key used for the Serializable user in the arguments and for its JSON copy in the saved
     * state.
     */
    public static final String USER_TAG = "UserTag";
    public static final String USERID_TAG = "UserIDTag";

    public Fragment_Me_MyTimeline() {
        m_user = null;
        m_listData = new ArrayList<ItemWrapper>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The fragment must be created with arguments, because getArguments() is dereferenced
        // without a null check.
        Bundle bundle = getArguments();

        m_user = (SocialUser) bundle.getSerializable(USER_TAG);

        if (m_user == null && savedInstanceState != null) {
            m_user = new Gson().fromJson(savedInstanceState.getString(USER_TAG), SocialUser.class);
        }

        // Once the argument is removed, a recreated fragment finds no Serializable user and falls
        // back to the JSON saved by onSaveInstanceState.
        bundle.remove(USER_TAG);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // As JSON: the user's fuel and wallet data are not Serializable.
        outState.putString(USER_TAG, new Gson().toJson(m_user));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(AppResources.Layout.me_mytimeline,
                container, false);

        m_swipeContainer = (SwipeRefreshLayout) view
                .findViewById(AppResources.Id.swipe_container);

        m_listView = (ListView) view
                .findViewById(AppResources.Id.me_mytimeline_list);

        m_vTitle = view
                .findViewById(AppResources.Id.me_mytimeline_Title_bg);

        m_progressBar = (ProgressBar) view
                .findViewById(AppResources.Id.me_mytimeline_progressBar);

        m_vNoResultPanel = view
                .findViewById(AppResources.Id.me_mytimeline_noresult);

        // The header starts at the top of the list, so the title overlay starts fully transparent.
        m_vTitle.setAlpha(0.0f);

        // Needs the views found above, because it wires the swipe container, the no-result panel
        // and the title overlay.
        initListView(inflater, container);

        return view;
    }

    private View initHeaderView(LayoutInflater inflater, ViewGroup container) {

        // Inflated with no parent, so it gets no list layout params. AbsListView params are set at
        // the end before the view is used as a list header.
        View vHeader = inflater.inflate(AppResources.Layout.me_mytimeline_header, null, false);

        m_vUserUpload = (ImageView) vHeader
                .findViewById(AppResources.Id.me_mytimeline_user_uploadphoto);

        m_vBGUpload = (ImageView) vHeader
                .findViewById(AppResources.Id.me_mytimeline_bg_uploadphoto);

        m_vUserImg = (ImageView) vHeader
                .findViewById(AppResources.Id.me_mytimeline_Photo_img);

        m_vBGImg = (ImageView) vHeader
                .findViewById(AppResources.Id.me_mytimeline_PhotoBG_img);

        m_vBGMask = (ImageView) vHeader
                .findViewById(AppResources.Id.me_mytimeline_PhotoBG_Mask);

        // One listener serves five header views. The tapped view picks the prompt and the upload
        // mode (avatar 0, background 1). Confirming loads the albums and opens view 85003, and the
        // chosen mode is read later in onResume.
        OnClickListener listener = new OnClickListener() {

            @Override
            public void onClick(View v) {

                PopupConfirm.IOnConfirmListener confirmListener = new PopupConfirm.IOnConfirmListener() {

                    @Override
                    public void onConfirm() {

                        PhotoLibrary.getInstance().loadAlbums(getActivity());

                        BaseApplication
                                .getInstance()
                                .getServiceManager()
                                .openViewAt(
                                        85003,
                                        null, false);

                    }
                };

                PopupConfirm pConfirm = new PopupConfirm(getActivity(),
                        confirmListener);

                // customize your pop
                pConfirm.setConfirmColor(ResourceUtil.getColor(
                        BaseApplication.getInstance(), "color_main_blue"));
                pConfirm.setCancelColor(ResourceUtil.getColor(
                        BaseApplication.getInstance(), "color_main_red"));

                if (v == m_vUserUpload || v == m_vUserImg) {

                    pConfirm.show(AppResources.StringIds.mytimeline_upload_photo);

                    m_intUploadMode = 0;

                } else if (v == m_vBGUpload || v == m_vBGImg || v == m_vBGMask) {

                    pConfirm.show(AppResources.StringIds.mytimeline_upload_background);

                    m_intUploadMode = 1;

                }

            }
        };

        m_vUserUpload.setOnClickListener(listener);
        m_vUserImg.setOnClickListener(listener);
        m_vBGUpload.setOnClickListener(listener);
        m_vBGImg.setOnClickListener(listener);
        m_vBGMask.setOnClickListener(listener);

        // Shows the username, or the userid when the username is null or empty.
        if (m_user.username != null && !m_user.username.equals("")) {

            ((TextView) vHeader.findViewById(AppResources.Id.me_mytimeline_Nickname_tv))
                    .setText(m_user.username);

        } else {

            ((TextView) vHeader.findViewById(AppResources.Id.me_mytimeline_Nickname_tv))
                    .setText(m_user.userid);

        }

        ((TextView) vHeader.findViewById(AppResources.Id.me_mytimeline_Dis_tv))
                .setText(m_user.bio);

        // Avatar precedence: a picked bitmap first, then servingUrl unless it is null, empty or
        // the literal text "null", then the default avatar_large drawable. The listener also uses
        // avatar_large as its default and error image.
        if (m_UserBitmap != null) {

            ((ImageView) vHeader.findViewById(AppResources.Id.me_mytimeline_Photo_img)).setImageBitmap(m_UserBitmap);

        } else if (m_user.servingUrl != null && !m_user.servingUrl.equals("")
                && !m_user.servingUrl.equals("null")) {

            ImageRequest<String> imgRequest = new ImageRequest<String>(
                    m_user.servingUrl, ImageLoader.getImageListener((ImageView) vHeader .findViewById(AppResources.Id.me_mytimeline_Photo_img),
                    AppResources.drawable.avatar_large,
                    AppResources.drawable.avatar_large)
            );

            imgRequest.load(m_user.servingUrl,
                    200, ImageRequest.CacheMode.Non
            );

            imgRequest.load(m_user.servingUrl);

        } else {

            ((ImageView) vHeader.findViewById(AppResources.Id.me_mytimeline_Photo_img)).setImageResource(AppResources.drawable.avatar_large);

        }

        // Background follows the same precedence. The mask is shown over a picked or remote
        // background and hidden over the built-in default.
        if (m_BGBitmap != null) {

            ((ImageView) vHeader.findViewById(AppResources.Id.me_mytimeline_PhotoBG_img)).setImageBitmap(m_BGBitmap);
            vHeader.findViewById(AppResources.Id.me_mytimeline_PhotoBG_Mask).setVisibility(View.VISIBLE);

        } else if (m_user.background_Url != null
                && !m_user.background_Url.equals("")
                && !m_user.background_Url.equals("null")) {

            ImageRequest<String> imgRequest = new ImageRequest<String>(
                    m_user.background_Url, ImageLoader.getImageListener((ImageView) vHeader.findViewById(AppResources.Id.me_mytimeline_PhotoBG_img),
                    AppResources.drawable.mytimeline_background,
                    AppResources.drawable.mytimeline_background)
            );

            imgRequest.load(
                    m_user.background_Url, 600,
                    ImageRequest.CacheMode.Non
            );

            imgRequest.load(m_user.background_Url);

            vHeader.findViewById(AppResources.Id.me_mytimeline_PhotoBG_Mask).setVisibility(View.VISIBLE);

        } else {

            try {

                // If decoding throws, including OutOfMemoryError, the trace is printed and the
                // header is still returned, just without this image.
                Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), AppResources.drawable.mytimeline_background);
                ((ImageView) vHeader.findViewById(AppResources.Id.me_mytimeline_PhotoBG_img)).setImageBitmap(mBitmap);

            } catch (OutOfMemoryError e) {

                e.printStackTrace();

            } catch (Exception e) {

                e.printStackTrace();

            }

            vHeader.findViewById(AppResources.Id.me_mytimeline_PhotoBG_Mask).setVisibility(View.INVISIBLE);

        }

        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);

        vHeader.setLayoutParams(params);

        return vHeader;
    }

    private void initListView(LayoutInflater inflater, ViewGroup container) {

        // setRefreshing(false) runs right after reload() starts. Progress from then on shows
        // through m_progressBar until onEvent hides it.
        m_swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                m_vTitle.setAlpha(0.0f);

                reload();

                m_swipeContainer.setRefreshing(false);

            }

        });

        View vHeader = initHeaderView(inflater, container);

        m_listView.addHeaderView(vHeader);

        // Measuring with UNSPECIFIED gives the header's natural height before any layout pass, for
        // sizing the panel below.
        vHeader.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int headerH = vHeader.getMeasuredHeight();

        int statusBarHeight = 0;
        // getIdentifier returns 0 when the dimen is missing, and statusBarHeight then stays 0.
        int resourceId = BaseApplication.getInstance().getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {

            statusBarHeight = BaseApplication.getInstance().getResources().getDimensionPixelSize(resourceId);

        }

        int screenHeight = BaseApplication.getInstance().getResources().getDisplayMetrics().heightPixels;

        // The no-result panel fills the area below the header. Example: a screen 1920 high, header
        // 700 and status bar 72 give a panel 1148 high, aligned to the bottom.
        RelativeLayout.LayoutParams nPanelParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (screenHeight - headerH - statusBarHeight));

        nPanelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        m_vNoResultPanel.setLayoutParams(nPanelParams);

        m_vNoResultPanel.invalidate();

        m_listView.setSelector(new ColorDrawable(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.order_bid_ask_bg)));

        m_listView.setOnScrollListener(new OnScrollListener() {

            // Values saved from the latest onScroll, used by onScrollStateChanged to decide when
            // to load more.
            private int m_nFirst = 0;
            private int m_nVisibleCount = 0;
            private int m_nTotalCount = 0;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                this.m_nFirst = firstVisibleItem;
                this.m_nVisibleCount = visibleItemCount;
                this.m_nTotalCount = totalItemCount;

                // While firstVisibleItem is 0, child 0 is the header view added above.
                View c = m_listView.getChildAt(0);

                if (firstVisibleItem == 0 && c != null) {

                    //计算每次滑动的距离占总距离的比例
                    int b = c.getBottom();
                    int t = c.getTop();
                    int titleH = m_vTitle.getHeight();

                    // Alpha rises as the header's bottom passes the title height. Example: header
                    // 600, title 100, bottom at 400 gives 1 - 300/600 = 0.5. A top of 0 forces 0,
                    // and a bottom below 100 forces 1.
                    if (t == 0) {

                        m_vTitle.setAlpha(0.0f);

                    } else if (b >= titleH) {

                        m_vTitle.setAlpha(1.0f - (b - titleH) * 1.0f / c.getHeight());

                    } else {

                        m_vTitle.setAlpha(1.00f);

                    }

                } else {

                    m_vTitle.setAlpha(1.00f);

                }

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Stays -1 when there is no child, so the at-top test fails.
                int nTop = -1;

                View c = m_listView.getChildAt(0);
                if (c != null) {
                    nTop = c.getTop();
                }

                //ListView到顶端
                if (m_nFirst == 0 && nTop >= 0) {

                    m_vTitle.setAlpha(0.00f);

                } else if (scrollState == SCROLL_STATE_IDLE) {

                    // Next page only when idle, with the last visible child being the last item
                    // and its bottom flush with the list. Example: first 5, visible 4, total 9,
                    // bottom equal to the list height.
                    c = m_listView.getChildAt(m_nVisibleCount - 1);
                    int nBottom = -1;

                    if (c != null) {
                        nBottom = c.getBottom();
                    }

                    if ((m_nVisibleCount + m_nFirst == m_nTotalCount) && nBottom == view.getHeight()) {

                        queryNext();

                    }

                }

            }
        });

        m_adapter = new ItemDelegateAdapter(getActivity(), m_listData);

        // Delegate that renders posts. It has its own event bus registration, paired in onResume
        // and onPause.
        m_manager = new SocialPostAdapter(getActivity());

        m_adapter.attachDelegate(m_manager);

        m_listView.setAdapter(m_adapter);

        m_listView.setDividerHeight(0);

        m_listView.setDivider(null);
    }

    /**
     * Passes false to load the next page of the wall. reload() passes true. Results come back
     * through onEvent(FeedEvent).
     */
    private void queryNext() {

        showLoading();

        ForexApplication.getInstance2().getSocialManager().getSocialUsers().loadUserWall(CommonParams.getAuthToken(), false);

    }

    private void reload() {

        showLoading();

        ForexApplication.getInstance2().getSocialManager().getSocialUsers().loadUserWall(CommonParams.getAuthToken(), true);

    }

    public enum reloadPhoto {

        USERPHOTO, BGPHOTO

    }

    /**
     * Shows the bitmap, keeps it for later header rebuilds, and sends the whole profile with the
     * picked photo's URI in the avatar slot (mode 0) or background slot (mode 1), the other slot
     * null. m_photoItem must be set first, as onResume does.
     */
    private void reloadPhoto(int mode, Bitmap bmp) {

        switch (mode) {
            case 0:

                m_UserBitmap = bmp;
                m_vUserImg.setImageBitmap(bmp);

                ForexApplication.getInstance2().getSocialManager().getSocialVotes()
                        .updateUserProfile(
                                m_user.username,
                                m_user.firstname, m_user.lastname,
                                m_user.org, m_user.bio,
                                m_user.email, m_user.country,
                                m_user.birthday, m_user.sex,
                                m_photoItem.getUri(), null
                        );

                break;
            case 1:

                m_BGBitmap = bmp;
                m_vBGImg.setImageBitmap(bmp);

                ForexApplication.getInstance2().getSocialManager().getSocialVotes()
                        .updateUserProfile(
                                m_user.username,
                                m_user.firstname, m_user.lastname,
                                m_user.org, m_user.bio,
                                m_user.email, m_user.country,
                                m_user.birthday, m_user.sex,
                                null, m_photoItem.getUri()
                        );

                break;
            default:
                break;
        }

    }

    private void showLoading() {

        m_progressBar.setVisibility(View.VISIBLE);

    }

    private void hideLoading() {

        m_progressBar.setVisibility(View.INVISIBLE);

    }

    /**
     * Post, comment, like and repost events are received here but change nothing in this fragment.
     */
    public void onEvent(SocialPostRepository.PostEvent event) {

    }

    public void onEvent(SocialPostRepository.PostCommentsEvent event) {

    }

    public void onEvent(SocialPostRepository.LikeEvent event) {

    }

    public void onEvent(SocialPostRepository.RepostEvent event) {

    }

    public void onEvent(SocialPostRepository.FeedEvent event) {

        // Both fresh and cached results fill the list. A refresh event clears it first, otherwise
        // the new posts are appended as the next page.
        if (event.type == CommonParams.ResultStatus.SUCCESS || event.type == CommonParams.ResultStatus.CACHE) {

            if (event.refresh) {

                m_listData.clear();

            }

            List<SocialPost> list = event.posts;

            if (list != null) {

                for (final SocialPost post : list) {

                    // Each post becomes an ImageRequest bound to the adapter. It loads the
                    // poster's avatar at 100 and the post image at screen width keyed by postid,
                    // then it is wrapped for the list.
                    ImageRequest<SocialPost> imgRequest = new ImageRequest<SocialPost>(
                            post, m_adapter);

                    imgRequest.load(post.userimg, 100,
                            ImageRequest.CacheMode.Non);

                    imgRequest.load(post.servingUrl,
                            BaseApplication.getInstance()
                                    .getScreenWidth(),
                            ImageRequest.CacheMode.Non, post.postid);

                    m_listData.add(new ItemWrapper(imgRequest));

                }

            }

            // The no-result panel is shown whenever the list ends up empty after this event,
            // including a refresh that returned no posts.
            if (m_listData.size() == 0) {

                m_vNoResultPanel.setVisibility(View.VISIBLE);

            } else {

                m_vNoResultPanel.setVisibility(View.GONE);

            }

            m_adapter.notifyDataSetChanged();
        }

        // A CACHE result leaves the loading indicators running. Any other type, failure included,
        // stops both.
        if (event.type != CommonParams.ResultStatus.CACHE) {

            m_swipeContainer.setRefreshing(false);

            hideLoading();

        }

    }

    @Override
    public void onPause() {

        // Paired with the register calls in onResume, so feed events are received only between
        // resume and pause.
        ForexApplication.getInstance2().getSocialManager().getSocialUsers()
                .getEventBus().unregister(this);

        m_manager.unregisterEventBus();

        super.onPause();
    }

    @Override
    public void onResume() {

        ForexApplication.getInstance2().getSocialManager().getSocialUsers()
                .getEventBus().register(this);

        m_manager.registerEventBus();

        // Only while visible: reload the wall, then apply a photo picked from the album view, if
        // any.
        if (m_bInViewPager) {

            reload();

            String strPhotoId = PreferenceCache.getInstance()
                    .getMemoryString("PhotoIdTag", "");

            // Cleared right after reading, so a picked photo is applied on only one resume.
            PreferenceCache.getInstance().putMemoryString("PhotoIdTag", "");

            if (strPhotoId != null && !strPhotoId.equals("")) {

                int iImageSize = BaseApplication.getInstance()
                        .getScreenWidth();

                try {
                    // The size is "Image_Max_Size" capped at screen width, using screen width when
                    // the value is 0 or unparsable. Example: screen 1080 with 2048 stored gives
                    // 1080, and 720 stored gives 720.
                    iImageSize = Integer.valueOf(PreferenceCache
                            .getInstance().getMemoryString(
                                    "Image_Max_Size", "0"));
                    if (iImageSize == 0) {
                        iImageSize = BaseApplication
                                .getInstance().getScreenWidth();
                    }
                    if (BaseApplication.getInstance()
                            .getScreenWidth() <= iImageSize) {
                        iImageSize = BaseApplication.getInstance()
                                .getScreenWidth();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    iImageSize = BaseApplication.getInstance()
                            .getScreenWidth();
                }

                m_photoItem = PhotoLibrary.getInstance().findPhotoById(
                        strPhotoId);

                Bitmap bitmap = ImageFileUtils.loadScaledBitmap(
                        m_photoItem.getUri(), iImageSize);

                // Uses the mode recorded when the avatar or background was tapped.
                reloadPhoto(m_intUploadMode, bitmap);

            }

        }

        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Kept for onResume, which reloads only while the page is visible.
        m_bInViewPager = isVisibleToUser;

        // Reloads on becoming visible only once the view exists, because reload() uses
        // m_progressBar, which is set in onCreateView.
        if (isVisibleToUser && this.getView() != null) {
            reload();
        }

    }

}
