/*
 * Shows one post photo full screen with like, repost, share and "more" action panels, or, when a
 * profile photo URL is passed in, acts as a plain photo viewer with the social panels hidden.
 * onCreate copies the post fields from the arguments, and onCreateView wires the panels to popups
 * and social manager calls. onResume registers on the social event bus, loads the image, runs a
 * zoom-in from the thumbnail rect and refreshes the icons; onPause unregisters. Like and repost
 * results come back as bus events that update the string flags before reload redraws the icons.
 * Delete and report requests go through one shared HttpClient2 and report their outcome with a
 * custom toast.
 */
package com.gallerex.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.network.http.HttpCallback;
import com.network.http.HttpClient2;
import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.core.manager.data.social.SocialGroup;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.SocialPostRepository;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.R;
import com.gallerex.image.ImageRequest;
import com.gallerex.image2.BitmapUtils;
import com.gallerex.popup.Popup_Post_More;
import com.gallerex.popup.Popup_Post_Report;
import com.gallerex.popup.Popup_Sharing;
import com.gallerex.popup.Popup_Social_Group_Picker;

import java.io.File;
import java.net.URI;
import java.util.HashMap;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class Fragment_Timelines_Post_Photo_Detail extends BaseFragment {

    /**
     * Tapping the photo goes back. It also receives the zoom-in animation and every bitmap loaded
     * by this fragment.
     */
    private PhotoView m_imgPhoto;
    private ImageView m_imgLike;
    private View m_vLikePanel_clipline;
    private ImageView m_imgRepost;
    private View m_vRepostPanel_clipline;
    private View m_vRepostPanel;
    private View m_vSharePanel_clipline;
    private ProgressBar m_progressBar;

    private View m_vLikePanel;
    private View m_vSharePanel;
    private View m_vMorePanel;
    private View m_Error;

    private String m_strPostID;
    /**
     * Only the value "1" counts as liked; any other value, including null, counts as not liked. A
     * successful LikeEvent sets it to "1" or null.
     */
    private String m_strPostLike;
    /**
     * Only "1" counts as reposted. This fragment only ever sets it to "1" and never clears it.
     */
    private String m_strPostRepost;
    private String m_strPostMessage;
    private String m_strPosterID;
    /**
     * Screen bounds of the thumbnail that was tapped, used as the start of the zoom-in animation;
     * when null the animation is skipped.
     */
    private Rect m_rect;
    private String m_strUserID;
    /**
     * A non-empty value switches the fragment to viewer mode: the social panels are hidden, the
     * image comes from this URL and "more" offers SAVEPHOTO.
     */
    private String m_strUserProfilePhotoURL;
    private String m_strRepostId;
    /**
     * Last bitmap decoded or downloaded. The share and "more" popups both read it, so it is null
     * until some image has loaded.
     */
    private Bitmap m_bitmap;

    private Popup_Post_More m_popupMore;

    /**
     * Decides how many back-stack entries are popped after a delete: 2 when true, 1 otherwise.
     */
    private boolean m_bIsFromDetail;

    private Popup_Social_Group_Picker m_groupPicker;

    public Fragment_Timelines_Post_Photo_Detail() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments every field stays null or false, so onResume loads no image, skips the
        // animation and shows the not-liked and not-reposted icons.
        Bundle args = getArguments();
        if (args != null) {
            m_strPostID = args.getString("postid");
            m_strRepostId = args.getString("repostid");
            m_strPostLike = args.getString("postlike");
            m_strPostRepost = args.getString("postrepost");
            m_strPostMessage = args.getString("postmessage");
            m_strPosterID = args.getString("posterid");
            m_bIsFromDetail = args.getBoolean("isfromdetail");
            m_strUserID = args.getString("userid");
            m_strUserProfilePhotoURL = args.getString("servingUrl");
            m_rect = (Rect) args.getParcelable("rect");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.timelines_post_photo_detail, container, false);

        m_Error = view.findViewById(R.id.rl_load_error);
        // The error view is shown only after a failed download, and tapping it leaves the screen.
        m_Error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForexApplication.getInstance2().getServiceManager().goBack();
            }
        });

        m_imgPhoto = (PhotoView)view.findViewById(R.id.post_photo_detail_img);
        m_vLikePanel = view.findViewById(R.id.post_photo_detail_panel_like);
        m_vRepostPanel = view.findViewById(R.id.post_photo_detail_panel_reposted);
        m_vSharePanel = view.findViewById(R.id.post_photo_detail_panel_share);
        m_vMorePanel = view.findViewById(R.id.post_photo_detail_panel_more);
        m_vLikePanel_clipline = view.findViewById(R.id.post_photo_detail_panel_like_clipline);
        m_vRepostPanel_clipline = view.findViewById(R.id.post_photo_detail_panel_reposted_clipline);
        m_vSharePanel_clipline = view.findViewById(R.id.post_photo_detail_panel_share_clipline);
        m_imgLike = (ImageView) view.findViewById(R.id.post_photo_detail_img_like);
        m_imgRepost = (ImageView) view.findViewById(R.id.post_photo_detail_img_reposted);
        m_progressBar = (ProgressBar) view.findViewById(R.id.post_photo_detail_progress_view);

        m_groupPicker = new Popup_Social_Group_Picker(getActivity());
        // Choosing a group starts the spinner. It stops when the RepostEvent arrives, because that
        // handler hides it whether or not the repost succeeded.
        m_groupPicker.setGroupPickerListener(new Popup_Social_Group_Picker.GroupPickerListener() {
            @Override
            public void onDoneClick(SocialGroup pGroup) {
                showLoading();
                ForexApplication.getInstance2().getSocialManager()
                        .getSocialUsers().repost(m_strPostID, pGroup.groupid);
            }
        });

        m_popupMore = new Popup_Post_More(this.getActivity());
        // The popup passes back the id given to its show call (post id or repost id), so
        // deletePost and reportPost receive a post id despite the parameter name.
        m_popupMore.setListener(new Popup_Post_More.PostMoreListener() {
            @Override
            public void onDelete(String pUserID) {
                deletePost(pUserID);
            }

            @Override
            public void onReport(String pUserID, Popup_Post_Report.PostReportMode pReportMode) {
                reportPost(pUserID, pReportMode);
            }
        });

        m_imgPhoto.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View pView, float pX, float pY) {
                BaseApplication.getInstance().getServiceManager().goBack();
            }
        });

        m_vLikePanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                // Requests the opposite of the current state: "1" sends false (unlike), while null
                // or anything else sends true. The icon changes only when a successful LikeEvent
                // arrives.
                boolean like = !(m_strPostLike != null && m_strPostLike.equals("1"));
                ForexApplication.getInstance2().getSocialManager().
                        getSocialUsers().togglePostLike(m_strPostID, like, 0);
            }
        });

        m_vRepostPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                m_groupPicker.show();
            }
        });

        m_vSharePanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                // A user who is not logged in is sent to another view by its numeric id instead of
                // seeing the share popup.
                if (DataManager2.getInstance().getAccountData().getLoginState() != LoginManager.LoginState.LOGIN_OK) {
                    BaseApplication.getInstance().getServiceManager().openViewAt(
                            70001, null, false);
                } else {
                    Popup_Sharing sharingPopup = new Popup_Sharing(BaseApplication.getInstance().getSession());
                    // Shares the current bitmap after AppUtils adds a share banner to it.
                    sharingPopup.show(AppUtils.addShareBanner(m_bitmap));
                }
            }
        });

        m_vMorePanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                // Picks the popup mode. In viewer mode it is SAVEPHOTO with the user id as the
                // last argument. Otherwise, if the poster id equals the auth token it is DELETE,
                // using the repost id when the repost flag is "1" and that id is non-empty and the
                // post id otherwise. Any other poster gets REPORT.
                if (m_strUserProfilePhotoURL == null || m_strUserProfilePhotoURL.equals("")) {
                    if (m_strPosterID.equals(CommonParams.getAuthToken())) {
                        if("1".equals(m_strPostRepost) && !TextUtils.isEmpty(m_strRepostId)) {
                            m_popupMore.show(Popup_Post_More.PostMoreMode.DELETE, m_strRepostId, m_bitmap, m_strRepostId);
                        } else {
                            m_popupMore.show(Popup_Post_More.PostMoreMode.DELETE, m_strPostID, m_bitmap, m_strPostID);
                        }
                    } else {
                        m_popupMore.show(Popup_Post_More.PostMoreMode.REPORT, m_strPostID, m_bitmap, m_strPostID);
                    }
                } else {
                    m_popupMore.show(Popup_Post_More.PostMoreMode.SAVEPHOTO, m_strPostID, m_bitmap, m_strUserID);
                }
            }
        });

        return view;
    }

    @Override
    public View getTitleBar() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and unregistered in onPause, so the onEvent handlers run only
        // while the fragment is in the foreground.
        ForexApplication.getInstance2().getSocialManager().getSocialUsers().getEventBus().register(this);

        // Shows a locally cached "<postid>.jpg" if one exists; with no such file the view keeps
        // whatever it had.
        if (m_strPostID != null && !m_strPostID.equals("")) {
            setImagePhoto(m_strPostID);
        }

        // Viewer mode hides the like, share and repost panels and their divider lines, but leaves
        // "more" visible for saving.
        if (m_strUserProfilePhotoURL != null && !m_strUserProfilePhotoURL.equals("")) {
            m_vLikePanel.setVisibility(View.INVISIBLE);
            m_vSharePanel.setVisibility(View.INVISIBLE);
            m_vRepostPanel.setVisibility(View.INVISIBLE);
            m_vLikePanel_clipline.setVisibility(View.INVISIBLE);
            m_vRepostPanel_clipline.setVisibility(View.INVISIBLE);
            m_vSharePanel_clipline.setVisibility(View.INVISIBLE);

            // A file: URL is decoded directly, sampled to the screen width, with no spinner and no
            // network request.
            if (URLUtil.isFileUrl(m_strUserProfilePhotoURL)) {
                File file = new File(URI.create(m_strUserProfilePhotoURL));
                m_bitmap = BitmapUtils.decodeSampledFile(file.getPath(), BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels, 0);
                m_imgPhoto.setImageBitmap(m_bitmap);
            } else {
                ImageRequest request = new ImageRequest<Object>(m_strUserProfilePhotoURL, new ImageLoader.ImageListener() {
                    public void onResponse(ImageLoader.ImageContainer pResponse, boolean isFromCache) {
                        // A response is applied only when its request URL starts with the requested URL.
                        if (pResponse.getRequestUrl().startsWith(m_strUserProfilePhotoURL)) {
                            m_bitmap = pResponse.getBitmap();
                            m_imgPhoto.setImageBitmap(m_bitmap);
                            hideLoading();
                        }
                    }

                    // On failure the photo is hidden and the error view shown, so the user taps it
                    // to go back.
                    public void onErrorResponse(VolleyError pErrorMessage) {
                        hideLoading();
                        m_imgPhoto.setVisibility(View.GONE);
                        m_Error.setVisibility(View.VISIBLE);
                    }
                });
                // Requests the image sized to the screen width with CacheMode.Non, and the
                // listener above receives the result.
                request.load(m_strUserProfilePhotoURL, BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels, ImageRequest.CacheMode.Non);

                //====================================
                // not cached yet: show the local copy while loading
                //====================================
                if (request.getBitmap(m_strUserProfilePhotoURL) == null) {
                    // The placeholder is the temp photo named after the user id, and the spinner
                    // runs until the response arrives.
                    setImagePhoto(m_strUserID);
                    showLoading();
                }
            }
        }

        //============================================
        // Animation - zoom in from the thumbnail rect
        //============================================
        if (m_rect != null) {
            // The thumbnail's width over the screen width gives the starting scale. For example, a
            // 270 px wide thumbnail on a 1080 px screen gives 0.25.
            final float startScale = (m_rect.right - m_rect.left) * 1.0f / getResources().getDisplayMetrics().widthPixels;

            int bigger = m_rect.bottom - m_rect.top;
            // Scales the thumbnail height up to full-width size. A 200 px tall thumbnail at 0.25
            // becomes 800 px.
            float trueH = bigger * 1.0f / startScale;

            // Half of the vertical space left around the photo once it is fitted to the screen
            // width. On a 1920 px screen with an 800 px photo this is (1920 - 800) / 2 = 560.
            float scaleH = (getResources().getDisplayMetrics().heightPixels - trueH) / 2;
            // Passing true makes both child animations share one interpolator, so scale and
            // translation move in step.
            final AnimationSet animationSet = new AnimationSet(true);

            // This constructor pivots at the view's top-left, which is why the translation below
            // starts from the rect's left and top instead of from the centre.
            final ScaleAnimation animScale = new ScaleAnimation(
                    startScale, 1.0f,
                    startScale, 1.0f);
            animScale.setDuration(300);
            animationSet.addAnimation(animScale);

            // Starts at the thumbnail's x and at its top minus the centring offset, e.g. top 900
            // gives 900 - 560 = 340, then slides to the view's own position.
            final TranslateAnimation animTrans = new TranslateAnimation(
                    m_rect.left,
                    0,
                    m_rect.top - (int) scaleH,
                    0);
            // Same 300 ms duration as the scale, so both parts finish together.
            animTrans.setDuration(300);
            animationSet.addAnimation(animTrans);

            m_imgPhoto.startAnimation(animationSet);
        }

        // Runs on every resume so the like and repost icons match the flags passed in or changed
        // by events.
        reload();
    }

    @Override
    public void onPause() {
        super.onPause();
        ForexApplication.getInstance2().getSocialManager().getSocialUsers().getEventBus().unregister(this);
    }

    @Override
    public void loginOK() {}

    //====================================
    // Event
    //====================================
    public void onEvent(SocialPostRepository.FeedEvent pEvent) {
    }

    public void onEvent(SocialPostRepository.PostCommentsEvent pEvent) {
    }

    public void onEvent(SocialPostRepository.PostEvent pEvent) {
    }

    /**
     * Only a successful result changes the flag, so a failed toggle leaves the icon as it was.
     */
    public void onEvent(SocialPostRepository.LikeEvent pEvent) {
        if (pEvent.type == CommonParams.ResultStatus.SUCCESS) {
            if (pEvent.liked) {
                m_strPostLike = "1";
            } else {
                m_strPostLike = null;
            }
            reload();
        }
    }

    /**
     * The spinner started by the group picker is hidden for every result, successful or not.
     */
    public void onEvent(SocialPostRepository.RepostEvent pEvent) {
        if (pEvent.type == CommonParams.ResultStatus.SUCCESS) {
            m_strPostRepost = "1";
            reload();
        }

        hideLoading();
    }

    /**
     * Private method
     */

    //====================================
    // Delete Post
    //====================================
    private HttpClient2 stm = new HttpClient2();

    /**
     * Posts the id as "postid" to the social API's deletePost endpoint. The spinner runs from
     * onStart until the success or error callback.
     */
    private void deletePost(final String pPostID) {
        HashMap<String, String> param = CommonParams.createParams();
        param.put("postid", pPostID);
        stm.request(BaseActivity.getSocialApi() + "deletePost", param, new HttpCallback() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();

                showToast(getString(R.string.postdetail_post_delete), true);

                // Stores the deleted id in the memory cache under "DeletePostID" before popping
                // the back stack.
                PreferenceCache.getInstance().putMemoryString("DeletePostID", pPostID);
                if (m_bIsFromDetail == true) {
                    // Two entries are popped when opened from a detail screen, one otherwise.
                    BaseApplication.getInstance().getServiceManager().popBackStack(2, false);
                } else {
                    BaseApplication.getInstance().getServiceManager().popBackStack(1, false);
                }
            }

            @Override
            public void onError(String url, String code, String message) {
                hideLoading();
                showToast(getString(R.string.postdetail_failed_try_again_later), false);
            }
        });
    }

    /**
     * Sends the id as "post_id" and the report mode's value as "type" to the postReport endpoint.
     */
    private void reportPost(final String pPostID, final Popup_Post_Report.PostReportMode pReportMode) {
        HashMap<String, String> param = CommonParams.createParams();
        param.put("post_id", pPostID);
        param.put("type", pReportMode.getValue());
        stm.request(BaseActivity.getSocialApi() + "postReport", param, new HttpCallback() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();

                showToast(BaseApplication.getInstance().getString(R.string.postdetail_report_sent), true);
            }

            @Override
            public void onError(String url, String code, String message) {
                hideLoading();

                // For code "400" the server's own message is shown; any other failure gets the
                // generic try-again text.
                if (code.equals("400")) {
                    showToast(message, false);
                } else {
                    showToast(BaseApplication.getInstance().getString(R.string.postdetail_failed_try_again_later), false);
                }
            }
        });
    }

    /**
     * Maps the two string flags to filled or plain icons; only the exact value "1" selects the
     * filled version.
     */
    private void reload() {
        if (m_strPostLike != null && m_strPostLike.equals("1")) {
            m_imgLike.setImageResource(R.drawable.post_likeb);
        } else {
            m_imgLike.setImageResource(R.drawable.post_like);
        }

        if (m_strPostRepost != null && m_strPostRepost.equals("1")) {
            m_imgRepost.setImageResource(R.drawable.post_repostb);
        } else {
            m_imgRepost.setImageResource(R.drawable.post_repost);
        }
    }

    private void showLoading() {
        m_progressBar.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        // INVISIBLE rather than GONE, so the layout does not shift when the spinner hides.
        m_progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Looks up "<name>.jpg" through AppUtils.findTempPhoto and decodes it at full size, with no
     * sampling. A missing file leaves both the view and m_bitmap unchanged.
     */
    private void setImagePhoto(final String pPhotoName) {
        File file = AppUtils.findTempPhoto(pPhotoName + ".jpg");
        if (file != null) {
            m_bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            m_imgPhoto.setImageBitmap(m_bitmap);
        }
    }

    /**
     * Builds a centred long toast whose default content is replaced by the toast_delete_post
     * layout, with a success or failure icon chosen by pIsSuccess.
     */
    private void showToast(final String pMessage, boolean pIsSuccess) {
        LayoutInflater inflater = LayoutInflater.from(BaseApplication.getInstance());
        View view = inflater.inflate(R.layout.toast_delete_post, null);

        Toast toast = Toast.makeText(BaseApplication.getInstance(), "", Toast.LENGTH_LONG);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);

        // Reuses the toast's own view as a container, clears its children and background, then
        // adds the custom layout.
        ViewGroup group = (ViewGroup) (toast.getView());
        group.setBackgroundColor(Color.TRANSPARENT);
        group.removeAllViews();
        group.addView(view);

        TextView text = (TextView) view.findViewById(R.id.toast_delete_post_tv);
        text.setText(pMessage);

        if (pIsSuccess) {
            ((ImageView) view.findViewById(R.id.toast_delete_post_img)).setImageResource(R.drawable.message_success);
        } else {
            ((ImageView) view.findViewById(R.id.toast_delete_post_img)).setImageResource(R.drawable.message_failed);
        }

        toast.show();
    }
}
