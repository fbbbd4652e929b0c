/*
 * Shows one contest's detail page: a join button, a share action, a status and day countdown,
 * prize amounts and an HTML description, all drawn from a SocialContest passed in the arguments or
 * fetched by id. onCreate reads the arguments, onCreateView inflates the layout and wires the join
 * button, and initView fills the header from m_contest. onResume registers on the social mail
 * event bus, loads the icon and description via reload, and starts a fetch when only an id is
 * known; onPause unregisters. Fetch and join results arrive as bus events, handled by
 * onEventMainThread and onEvent, which redraw the page or open another view. m_contest.isLoading
 * is shared by the click handler, setJoinBtnStatus and the join result handler so that only one
 * join request is pending at a time.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.gallerex.app.BaseActivity;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.common.log.Logger;
import com.gallerex.control.ProgressBar.BubbleProgressBar;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager.LoginState;
import com.gallerex.core.manager.data.social.SocialContest;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.ContestApi;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.AppResources;
import com.gallerex.image.ImageRequest;
import com.gallerex.popup.Popup_Sharing;
import com.gallerex.thridparty.AnalyticsTracker;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Acts as the ImageLoader.ImageListener for the contest icon, so onResponse and onErrorResponse
 * put the image into whichever ImageView m_imgPhoto points to when the result arrives.
 */
public class Fragment_Discover_Contests_Join extends BaseFragment  implements ImageLoader.ImageListener {
    /**
     * Page-level spinner, shown while the contest is fetched by id and hidden when the fetch or a
     * failed join reports back.
     */
    private ProgressBar         m_progressBar;
    private WebView             m_wbConent;
    /**
     * Header image that receives the icon; initView repoints it to the small header image once the
     * contest has ended, so later image callbacks fill that view instead.
     */
    private ImageView m_imgPhoto;
    /**
     * Contest shown on the page; null until onCreate finds one in the arguments or a
     * ContestInfoEvent supplies it. Most methods return early or are guarded when it is null.
     */
    private SocialContest m_contest;

    /**
     * Id used to fetch the contest when no SocialContest was passed; it is only read from the
     * arguments when m_contest is null.
     */
    private String              mContestId;
    public enum JoinPageMode{
        NORNAL,
        JOINED,
    }
    /**
     * Set from the JOIN_PAGE_TAG argument, and NORNAL when that argument is absent.
     */
    private JoinPageMode m_enMode = JoinPageMode.NORNAL;
    private boolean             m_bIsFromList = true;
    private boolean m_bIsOnGoing = true;
    /**
     * Set when the user leaves to search for a school, so the next onResume refetches the contest
     * and picks up the new eligibility.
     */
    private boolean m_bSearchedSchool = false;
    /**
     * Set in initView to 1 before the start, 0 while running and 2 after the end; until then it is
     * -1 or the "ContestMode" argument. It is passed on in the bundle after a successful join.
     */
    private int m_iContestMode = -1;

    /**
     * Keys of the arguments bundle read in onCreate.
     */
    public static final String JOIN_PAGE_TAG = "JoinPageMode";
    public static final String JOIN_CONTEST_TAG = "JoinContestTag";
    public static final String JOIN_CONTEST_ID_TAG = "contestid";
    public static final String FROM_LIST_TAG = "FromListTag";

    @Override
    public View getTitleBar() {
        // Builds a black FrameLayout wrapper, inflates the shared title bar into it, sets the
        // title text and hides both side buttons so the bar shows only the title.
        FrameLayout titlebar_layout = new FrameLayout(getActivity());
        titlebar_layout.setBackgroundColor(Color.BLACK);
        android.widget.FrameLayout.LayoutParams titlebar_layout_params = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titlebar_layout.setLayoutParams(titlebar_layout_params);

        View titlebar = LayoutInflater.from(getActivity()).inflate(AppResources.Layout.title_bar, titlebar_layout);
        FDTTextView textview = (FDTTextView) titlebar.findViewById(AppResources.Id.textView1);
        textview.setText(AppResources.StringIds.dis_about);
        Button left_btn = (Button) titlebar.findViewById(AppResources.Id.button1);
        left_btn.setVisibility(View.INVISIBLE);
        Button rigbutton = (Button) titlebar.findViewById(AppResources.Id.button2);
        rigbutton.setVisibility(View.INVISIBLE);
        return titlebar_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must return a bundle, since every read below calls into it. FROM_LIST_TAG
        // defaults to false when missing and "ContestMode" defaults to -1.
        Bundle d = getArguments();
        Serializable o = d.getSerializable(JOIN_PAGE_TAG);
        m_enMode = o == null ? JoinPageMode.NORNAL : (JoinPageMode)o;
        m_contest = (SocialContest) d.getSerializable(JOIN_CONTEST_TAG);
        // When a full contest object is given, the id argument is ignored, and onResume then skips
        // the network fetch.
        if(m_contest == null) mContestId = d.getString(JOIN_CONTEST_ID_TAG);
        m_bIsFromList = d.getBoolean(FROM_LIST_TAG);
        m_iContestMode = d.getInt("ContestMode", -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.Layout.discover_contests_joinpage_new, container, false);
        // The placeholder drawable is set inside try so that an OutOfMemoryError while decoding it
        // loses only the placeholder, not the whole view.
        try {
            ImageView m_imgPhoto = (ImageView) view.findViewById(AppResources.Id.discover_contest_join_layout_header).findViewById(AppResources.Id.discover_contest_detail_header_img_photo);
            m_imgPhoto.setImageResource(AppResources.drawable.november_contest_button_joined);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        m_progressBar = (ProgressBar) view.findViewById(AppResources.Id.discover_contest_join_progress_bar);
        m_wbConent = (WebView) view.findViewById(AppResources.Id.discover_contest_join_wb_content);
        m_imgPhoto = (ImageView) view.findViewById(AppResources.Id.discover_contest_detail_header_img_photo);

        // Join button handler. A user who is not logged in gets view 70001; an eligible user with
        // no join pending starts a join; anyone else gets a dialog saying why joining is not
        // possible.
        view.findViewById(AppResources.Id.discover_contest_detail_header_tv_joinnow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(m_contest != null) {
                    if (DataManager2.getInstance().getAccountData().getLoginState() != LoginState.LOGIN_OK) {
                        BaseApplication.getInstance().getServiceManager().openViewAt(70001, null, false);
                    } else {
                        if(m_contest.Eligibility) {
                            // isLoading guards against double taps. It is set before the request
                            // and cleared only in onEvent(JoinContestEvent), so a second tap while
                            // the request is pending does nothing.
                            if(!m_contest.isLoading){
                                m_contest.isLoading = true;
                                // Called after isLoading is set so the button area switches to the
                                // join spinner at once.
                                setJoinBtnStatus(view);
                                ForexApplication.getInstance2().getSocialManager().getSocialMail().joinContest(m_contest.ContestID, ForexApplication.getInstance2().getDataManager().getAccountData().getUserId());
                            }
                        }
                        else{
                            // A school contest where the user has no school setting gets a dialog
                            // that offers a school search; every other ineligible case gets a
                            // dialog with only a close action.
                            if(m_contest.IsSchoolContest && !m_contest.UserSchoolSetting) {
                                String strTitle = BaseApplication.getInstance().getString(AppResources.StringIds.contest_list_dialog_title);
                                String strMsg = BaseApplication.getInstance().getString(AppResources.StringIds.contest_list_dialog_msg_no_shcool);

                                BaseActivity.DialogAction leftBtn = new BaseActivity.DialogAction(BaseApplication.getInstance().getString(AppResources.StringIds.contest_list_dialog_btn_close), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                BaseActivity.DialogAction rightBtn = new BaseActivity.DialogAction(BaseApplication.getInstance().getString(AppResources.StringIds.contest_list_dialog_btn_search_school), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Bundle args = new Bundle();
                                        args.putBoolean("IsFromEditProfile", true); // once the school is saved its list goes back to this contest
                                        BaseApplication.getInstance().getServiceManager().openViewAt(70006, args, false);
                                        // Read in onResume, which refetches the contest when the
                                        // user returns from the view opened here.
                                        m_bSearchedSchool = true;
                                    }
                                });

                                // The search action goes in the first button slot and close in the
                                // second; the not-eligible dialog below passes null in the first
                                // slot and only the close action.
                                BaseApplication.getInstance().getSession().showDialog(strTitle, strMsg, Gravity.CENTER, rightBtn, leftBtn);
                            }
                            else{
                                String strTitle = BaseApplication.getInstance().getString(AppResources.StringIds.contest_list_dialog_title);
                                String strMsg = BaseApplication.getInstance().getString(AppResources.StringIds.contest_list_dialog_msg_not_eligible);

                                BaseActivity.DialogAction leftBtn = new BaseActivity.DialogAction(BaseApplication.getInstance().getString(AppResources.StringIds.contest_list_dialog_btn_close), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });

                                BaseApplication.getInstance().getSession().showDialog(strTitle, strMsg, Gravity.CENTER, null, leftBtn);
                            }
                        }
                    }
                }
            }
        });
        // initView does nothing yet when the contest is known only by id; it runs again from
        // onEventMainThread after the fetch.
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered in onResume and unregistered in onPause, so fetch and join results are
        // handled only while the page is in the foreground.
        ForexApplication.getInstance2().getSocialManager().getSocialMail().getEventBus().register(this);

        // reload does nothing when m_contest is null; a fetched contest is loaded later by
        // onEventMainThread.
        reload();
        if (m_contest == null) {
            if( mContestId == null ){
                Logger.error("", new Object[]{});
                BaseApplication.getInstance().getServiceManager().goBack();
            }

            // The spinner stays visible until onEventMainThread hides it, on success or failure.
            showLoading();
            ForexApplication.getInstance2().getSocialManager().getSocialMail().fetchContestInfo(mContestId);
        }
        else{
            // Return from the school search: the flag is cleared first, so each search causes only
            // one refetch.
            if(m_bSearchedSchool){
                m_bSearchedSchool = false;
                ForexApplication.getInstance2().getSocialManager().getSocialMail().fetchContestInfo(m_contest.ContestID);
            }
        }
    }

    @Override
    public void onPause() {
        ForexApplication.getInstance2().getSocialManager().getSocialMail().getEventBus().unregister(this);

        super.onPause();
    }

    private void initView(View view){
        // Without a contest there is nothing to show; the method is called again once a fetch
        // succeeds.
        if(view == null || m_contest == null) return;

        setJoinBtnStatus(view);

        TextView strTitle = (TextView) view.findViewById(AppResources.Id.discover_contest_detail_header_tv_title);
        strTitle.setText(m_contest.ContestName);
        strTitle = (TextView) view.findViewById(AppResources.Id.discover_contest_detail_header_tv_detail);
        strTitle.setText(m_contest.ContestTitle);

        strTitle = (TextView) view.findViewById(AppResources.Id.discover_contest_detail_header_tv_time);
        strTitle.setText(m_contest.m_strTimeRange);

        view.findViewById(AppResources.Id.discover_contest_detail_header_tv_share).setVisibility(View.VISIBLE);
        view.findViewById(AppResources.Id.discover_contest_detail_header_img_share).setVisibility(View.VISIBLE);
        // Share handler. Like the join button it requires login; it then snapshots the join panel
        // root from its drawing cache, adds a banner with AppUtils.addShareBanner and shows the
        // result in a Popup_Sharing. Any exception during capture is printed and the share is
        // dropped.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(DataManager2.getInstance().getAccountData().getLoginState() != LoginState.LOGIN_OK){
                    BaseApplication.getInstance().getServiceManager().openViewAt(70001, null, false);
                }
                else{
                    try{
                        View viw = getView().findViewById(AppResources.Id.discover_contest_join_panel_root);
                        // The drawing cache is turned on only long enough to build the bitmap,
                        // then turned off again.
                        viw.setDrawingCacheEnabled(true);
                        Bitmap bmp = Bitmap.createBitmap(viw.getDrawingCache());
                        viw.setDrawingCacheEnabled(false);

                        Bitmap b  = AppUtils.addShareBanner(bmp);
                        Popup_Sharing popup = new Popup_Sharing(BaseApplication.getInstance().getSession());
                        popup.show(b);
                    }
                    catch( Exception e ){
                        e.printStackTrace();
                    }
                }
            }
        };
        view.findViewById(AppResources.Id.discover_contest_detail_header_tv_share).setOnClickListener(clickListener);
        view.findViewById(AppResources.Id.discover_contest_detail_header_img_share).setOnClickListener(clickListener);

        // Both dates come from GMT strings converted to local time. A string that fails to parse
        // becomes the current time, so a bad start date makes dayStart zero or negative and the
        // page falls into the running or ended branch.
        Date dateStart = getLocalDateTime(m_contest.StartDate);
        Date currentDate = new Date();
        Date dateEnd = getLocalDateTime(m_contest.EndDate);
        // Milliseconds until the start; a positive value means the contest has not started. The
        // day counts below divide by 86,400,000 and truncate, so 129,600,000 ms (1.5 days) shows
        // 1.
        long dayStart = dateStart.getTime() - currentDate.getTime();

        ImageView imgPoint = (ImageView) view.findViewById(AppResources.Id.discover_contest_detail_header_img_going);
        TextView content = (TextView) view.findViewById(AppResources.Id.discover_contest_detail_header_tv_detail);
        m_bIsOnGoing = true;
        // Three states. Not started sets mode 1, with the dot and title chosen by ContestEnable.
        // Running sets mode 0 and counts days to the end. Ended sets mode 2, hides the join and
        // ranking controls and shows 0 days.
        if(dayStart > 0){
            if(AppUtils.StringUtils.isYes(m_contest.ContestEnable)){
                imgPoint.setImageResource(AppResources.drawable.contest_dot_start);
                content.setText(AppResources.StringIds.discover_contest_status_title_activated);
            }
            else{
                imgPoint.setImageResource(AppResources.drawable.contest_dot_stop);
                content.setText(AppResources.StringIds.discover_contest_status_title_inactivated);
            }
            TextView tvDay = (TextView) view.findViewById(AppResources.Id.discover_contest_detail_header_tv_day);
            tvDay.setText(String.valueOf(dayStart / (1000 * 60 * 60 * 24)));
            tvDay = (TextView) view.findViewById(AppResources.Id.discover_contest_detail_header_tv_day_title);
            tvDay.setText(AppResources.StringIds.contest_list_days_to_start);

            m_iContestMode = 1;
        }
        else{
            long dayEnd = dateEnd.getTime() - currentDate.getTime();
            if(dayEnd > 0){
                imgPoint.setImageResource(AppResources.drawable.contest_dot_start);
                content.setText(AppResources.StringIds.contest_leader_status_title_started);
                TextView tvDay = (TextView) view.findViewById(AppResources.Id.discover_contest_detail_header_tv_day);
                tvDay.setText(String.valueOf(dayEnd / (1000 * 60 * 60 * 24)));
                tvDay = (TextView) view.findViewById(AppResources.Id.discover_contest_detail_header_tv_day_title);
                tvDay.setText(AppResources.StringIds.contest_list_days_to_end);

                m_iContestMode = 0;
            }
            else{
                m_bIsOnGoing = false;
                // An ended contest swaps to the small header image, and m_imgPhoto is repointed so
                // that reload and the image callbacks target it.
                m_imgPhoto.setVisibility(View.GONE);
                m_imgPhoto = (ImageView) view.findViewById(AppResources.Id.discover_contest_detail_header_img_photo_small);
                m_imgPhoto.setVisibility(View.VISIBLE);
                view.findViewById(AppResources.Id.discover_contest_detail_header_panel_joined).setVisibility(View.GONE);
                view.findViewById(AppResources.Id.discover_contest_detail_header_tv_joinnow).setVisibility(View.GONE);
                view.findViewById(AppResources.Id.discover_contest_detail_header_tv_ranking).setVisibility(View.GONE);
                view.findViewById(AppResources.Id.discover_contest_detail_header_tv_not_eligible).setVisibility(View.GONE);
                view.findViewById(AppResources.Id.discover_contest_detail_header_view_space).setVisibility(View.GONE);

                imgPoint.setImageResource(AppResources.drawable.contest_dot_stop);
                content.setText(AppResources.StringIds.contest_leader_status_title_endded);
                TextView tvDay = (TextView) view.findViewById(AppResources.Id.discover_contest_detail_header_tv_day);
                tvDay.setText(String.valueOf(0));
                tvDay = (TextView) view.findViewById(AppResources.Id.discover_contest_detail_header_tv_day_title);
                tvDay.setText(AppResources.StringIds.contest_list_days);

                m_iContestMode = 2;
            }
        }

        // A blank, null or "null" count becomes "0". Numeric text is truncated to an int, so
        // "12.0" becomes "12"; text that does not parse is shown unchanged.
        String strJoin = m_contest.ContestantsCurrentTotal;
        if(strJoin == null || strJoin.equals("") || strJoin.equals("null")){
            strJoin = String.valueOf(0);
        }
        else{
            try {
                double d = Double.parseDouble(strJoin);
                strJoin = String.valueOf((int)d);
            } catch (Exception e){}
        }

        // The same blank and "null" handling applies to max, mark, coin name and amount: the
        // numeric values fall back to "0" and the text values to an empty string.
        String strMax = m_contest.ContestMaxCoins;
        if(strMax == null || strMax.equals("") || strMax.equals("null")){
            strMax = String.valueOf(0);
        }

        String strMark = m_contest.CoinMark;
        if(strMark == null || strMark.equals("") || strMark.equals("null")){
            strMark = "";
        }

        String strCoinName = m_contest.CoinName;
        if(strCoinName == null || strCoinName.equals("") || strCoinName.equals("null")){
            strCoinName = "";
        }

        String strAmount = m_contest.ContestCurrentAmount;
        if(strAmount == null || strAmount.equals("") || strAmount.equals("null")){
            strAmount = String.valueOf(0);
        }

        // ContestVesion must be non-null here, since equals is called on it. Versions other than
        // "2" and "3" show the plain reward text and hide the total line. Versions 2 and 3 show
        // coin name, a space, the mark and the formatted current amount, plus a total line with
        // the max; for example name "X" and mark "$" give "X $" followed by the formatted amount.
        if(!m_contest.ContestVesion.equals("2") && !m_contest.ContestVesion.equals("3")){
            TextView textView = (TextView) view.findViewById(AppResources.Id.discover_contest_detail_header_tv_money);
            textView.setText(m_contest.ContestReward);
            textView = (TextView) view.findViewById(AppResources.Id.discover_contest_detail_header_tv_money_total);
            textView.setVisibility(View.GONE);
        }
        else{
            TextView textView = (TextView) view.findViewById(AppResources.Id.discover_contest_detail_header_tv_money);
            String strMoney = strCoinName + " " + strMark + AppUtils.formatNumberText(strAmount);
            textView.setText(strMoney);
            textView = (TextView) view.findViewById(AppResources.Id.discover_contest_detail_header_tv_money_total);
            strMoney = BaseApplication.getInstance().getString(AppResources.StringIds.contest_join_total_money_pre) + strMark + AppUtils.formatNumberText(strMax);
            textView.setText(strMoney);
            textView.setVisibility(View.VISIBLE);
        }

        strTitle = (TextView) view.findViewById(AppResources.Id.discover_contest_detail_header_tv_join);
        String str2 = strJoin + BaseApplication.getInstance().getResources().getString(AppResources.StringIds.discover_contest_joined);
        strTitle.setText(str2);

        TextView tv = (TextView) view.findViewById(AppResources.Id.discover_contest_detail_header_tv_join_total);
        // Version 3 with a positive active-user sum shows the formatted "of n to activate" string;
        // every other case shows the plain joined label.
        if (m_contest.ContestVesion.equals("3")
                && AppUtils.StringUtils
                .isIntGreaterThan(m_contest.ContestActiveUserSum, 0)) {
            tv.setText(getString(AppResources.StringIds.discover_contest_list_row_of_n_to_activate,
                    m_contest.ContestActiveUserSum));
        } else {
            tv.setText(AppResources.StringIds.contest_list_joined);
        }

        BubbleProgressBar bubbleProgressBar = (BubbleProgressBar) view.findViewById(AppResources.Id.discover_contest_detail_header_progress);
        // The progress bubble appears only for versions 2 and 3, and only until the contest ends.
        // Its range is given as strMax and 0, its value is reset to 0 without animation and then
        // animated to the current amount. strMax and strAmount must parse as numbers; they default
        // to "0" above when blank.
        if(m_contest.ContestVesion.equals("2") || m_contest.ContestVesion.equals("3")){
            long dayString = dateStart.getTime() - currentDate.getTime();
            if(dayString > 0){
                bubbleProgressBar.setVisibility(View.VISIBLE);
                bubbleProgressBar.stopAnimation();
                bubbleProgressBar.setPrefix(strMark);
                bubbleProgressBar.setRange((int)Double.parseDouble(strMax), 0);
                bubbleProgressBar.setValue(0, false);
                bubbleProgressBar.setValue((int)Double.parseDouble(strAmount), true);

                String strUnit = m_contest.PriceUnit;
                String strTotal = m_contest.ContestActiveUserSum;
                // The middle marker appears only for a contest that has not started, is not
                // enabled, and has unit, max and active-user total all present. Its portion is
                // unit / max * total, so unit 5, max 100 and total 20 give 1.0.
                if(AppUtils.StringUtils.isYes(m_contest.ContestEnable) || AppUtils.StringUtils.isBlankOrNullText(strUnit) || AppUtils.StringUtils.isBlankOrNullText(strMax) || AppUtils.StringUtils.isBlankOrNullText(strTotal)){
                    bubbleProgressBar.setMiddleEnabled(false);
                }
                else{
                    bubbleProgressBar.setMiddleEnabled(true);
                    bubbleProgressBar.setMiddleDrawable(AppResources.drawable.contest_user_needed);
                    float fNeed = Float.parseFloat(strUnit) / Float.parseFloat(strMax) * Float.parseFloat(strTotal);
                    bubbleProgressBar.setMiddlePortion(fNeed);
                    bubbleProgressBar.setMiddleValue(strTotal);
                }
            } else {
                long dayEnd = dateEnd.getTime() - currentDate.getTime();
                // A running contest shows the same bar without the middle marker; an ended contest
                // hides the bar.
                if (dayEnd > 0) {
                    bubbleProgressBar.setVisibility(View.VISIBLE);
                    bubbleProgressBar.stopAnimation();
                    bubbleProgressBar.setPrefix(strMark);
                    bubbleProgressBar.setRange((int)Double.parseDouble(strMax), 0);
                    bubbleProgressBar.setValue(0, false);
                    bubbleProgressBar.setValue((int)Double.parseDouble(strAmount), true);
                    bubbleProgressBar.setMiddleEnabled(false);
                } else {
                    bubbleProgressBar.setVisibility(View.GONE);
                }
            }
        }
        else{
            bubbleProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Compares the server message ignoring case; onEventMainThread uses it to choose the cancelled
     * dialog over a toast.
     */
    private boolean isCancelled(final String msg) {
        return "This game has been canceled.".equalsIgnoreCase(msg);
    }

    /**
     * Makes exactly one of four views visible: the spinner while a join is pending, otherwise
     * chosen by ContestJoinButton. "CANJOIN" shows the join button, "JOINED" the joined panel, and
     * any other value, null included, the not-eligible label. Ranking is always hidden here.
     */
    private void setJoinBtnStatus(View view){
        view.findViewById(AppResources.Id.discover_contest_detail_header_tv_ranking).setVisibility(View.INVISIBLE);
		if(m_contest.isLoading){
			view.findViewById(AppResources.Id.discover_contest_detail_header_pb_join).setVisibility(View.VISIBLE);
			view.findViewById(AppResources.Id.discover_contest_detail_header_tv_joinnow).setVisibility(View.INVISIBLE);
			view.findViewById(AppResources.Id.discover_contest_detail_header_panel_joined).setVisibility(View.INVISIBLE);
			view.findViewById(AppResources.Id.discover_contest_detail_header_tv_not_eligible).setVisibility(View.INVISIBLE);
		}
		else{
			if("CANJOIN".equals(m_contest.ContestJoinButton)){
				view.findViewById(AppResources.Id.discover_contest_detail_header_pb_join).setVisibility(View.INVISIBLE);
				view.findViewById(AppResources.Id.discover_contest_detail_header_tv_joinnow).setVisibility(View.VISIBLE);
				view.findViewById(AppResources.Id.discover_contest_detail_header_panel_joined).setVisibility(View.INVISIBLE);
				view.findViewById(AppResources.Id.discover_contest_detail_header_tv_not_eligible).setVisibility(View.INVISIBLE);
			}
			else if("JOINED".equals(m_contest.ContestJoinButton)){
				view.findViewById(AppResources.Id.discover_contest_detail_header_pb_join).setVisibility(View.INVISIBLE);
				view.findViewById(AppResources.Id.discover_contest_detail_header_tv_joinnow).setVisibility(View.INVISIBLE);
				view.findViewById(AppResources.Id.discover_contest_detail_header_panel_joined).setVisibility(View.VISIBLE);
				view.findViewById(AppResources.Id.discover_contest_detail_header_tv_not_eligible).setVisibility(View.INVISIBLE);
			}
			else{
				view.findViewById(AppResources.Id.discover_contest_detail_header_pb_join).setVisibility(View.INVISIBLE);
				view.findViewById(AppResources.Id.discover_contest_detail_header_tv_joinnow).setVisibility(View.INVISIBLE);
				view.findViewById(AppResources.Id.discover_contest_detail_header_panel_joined).setVisibility(View.INVISIBLE);
				view.findViewById(AppResources.Id.discover_contest_detail_header_tv_not_eligible).setVisibility(View.VISIBLE);
			}
		}
    }

    /**
     * Loads the contest icon and the HTML description; does nothing without a contest.
     */
    private void reload() {
        if(m_contest != null){
            String strPhotoUrl = m_contest.ContestIcon;
            if(strPhotoUrl != null && !strPhotoUrl.equals("") && !strPhotoUrl.equals("null")){
                // This fragment is the listener, so the result arrives in onResponse or
                // onErrorResponse. The URL is requested twice, first with 80 and CacheMode.Non,
                // then with the plain load.
                ImageRequest request = new ImageRequest<>(strPhotoUrl, this);
                request.load(strPhotoUrl, 80, ImageRequest.CacheMode.Non);
                request.load(strPhotoUrl);
            }
            else{
                // A missing, empty or "null" URL shows the placeholder directly.
                m_imgPhoto.setImageResource(AppResources.drawable.november_contest_button_joined);
            }

            try{
                String strDetail = m_contest.Description;
                if(strDetail == null){
                    strDetail = "";
                }
                try{
                    // Line breaks are removed before loading. A null description was turned into
                    // an empty string above, so the WebView loads an empty page.
                    strDetail = strDetail.replaceAll("\r?\n", "");
                }
                catch( Exception e ){
                    e.printStackTrace();
                }
                // No base URL is given, so the HTML is loaded as data with utf-8 encoding.
                m_wbConent.loadDataWithBaseURL(null, strDetail, "text/html", "utf-8", null);
            }
            catch( Exception e ){
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates a new SimpleDateFormat on each call. The input is first converted from GMT to local
     * time in the same pattern and then parsed. On ParseException it returns the current time, so
     * callers never receive null from a parse failure.
     */
    private Date getLocalDateTime(String strTime){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dateRet;
        try {
            dateRet = sdf.parse(AppUtils.convertGmtToLocal(strTime, "yyyy-MM-dd HH:mm:ss"));
        } catch (ParseException e1) {
            e1.printStackTrace();
            dateRet = new Date();
        }

        return dateRet;
    }

    private void showLoading(){
        m_progressBar.setVisibility(View.VISIBLE);
    }

    private void hideLoading(){
        m_progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Any icon load error falls back to the placeholder.
        m_imgPhoto.setImageResource(AppResources.drawable.november_contest_button_joined);
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer imageResponse, boolean isImmediate) {
        // Volley's ImageLoader can deliver an immediate response with no bitmap for an uncached
        // request; the placeholder is shown until the real bitmap arrives.
        if(imageResponse.getBitmap() != null){
            m_imgPhoto.setImageBitmap(imageResponse.getBitmap());
        }
        else{
            m_imgPhoto.setImageResource(AppResources.drawable.november_contest_button_joined);
        }
    }

    /**
     * Fetch result; the spinner is hidden in both cases. Success replaces m_contest and redraws
     * the header and content. Failure shows a dialog for a cancelled contest, whose close action
     * opens view 99992, and otherwise a toast with the server message.
     */
    public void onEventMainThread(ContestApi.ContestInfoEvent event) {
        hideLoading();
        if (event.status == CommonParams.ResultStatus.SUCCESS) {
            m_contest = event.contest;
            // initView runs before reload, so an ended contest has already swapped m_imgPhoto
            // before the icon is requested.
            initView(getView());
            reload();
        } else {
            if (isCancelled(event.message)) {
                BaseActivity.DialogAction leftBtn = new BaseActivity.DialogAction(BaseApplication.getInstance().getString(AppResources.StringIds.contest_list_dialog_btn_close), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BaseApplication.getInstance().getServiceManager().openViewAt(99992, null, false);
                    }
                });

                BaseApplication.getInstance().getSession().showDialog(null, event.message, Gravity.CENTER, leftBtn, null);
            } else {
                Toast.makeText(getActivity(), event.message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Join result. isLoading is cleared first on every outcome so the button can be tapped again;
     * m_contest must be non-null here. UI work goes through runOnUiThread so it runs on the UI
     * thread whichever thread delivered the event. With no activity, nothing else happens.
     */
    public void onEvent(ContestApi.JoinContestEvent event) {
        final CommonParams.ResultStatus status = event.status;
        final Activity activity = getActivity();
        m_contest.isLoading = false;
        if(activity != null && status == CommonParams.ResultStatus.SUCCESS) {

            // Records a joined event when the analytics tracker is available.
            AnalyticsTracker appsFlyer = ForexApplication.getInstance2()
                    .getAppsFlyerTracker();
            if (appsFlyer != null) {
                appsFlyer.trackEvent(AnalyticsTracker.EventType.CONTEST_JOINED.getValue(), null);
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(m_contest != null){
                        Bundle bundle = new Bundle();
                        // Hands the contest, its id, a join-then-invite flag and the current mode
                        // to view 85008. The "ContestMode" key is the same one onCreate reads.
                        bundle.putString("contestid", m_contest.ContestID);
                        bundle.putSerializable("LeaderContestTag", m_contest);
                        bundle.putSerializable("LeaderContestJoinThenInviteTag", true);
                        bundle.putInt("ContestMode", m_iContestMode);
                        BaseApplication.getInstance().getServiceManager().openViewAt(85008, bundle, false);
                    }
                }
            });
        } else if(activity != null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On failure the spinner is hidden, and setJoinBtnStatus redraws the button
                    // area from isLoading false if the view still exists.
                    hideLoading();
                    if(getView() != null) setJoinBtnStatus(getView());
                }
            });
        }
    }

    /**
     * Contest list events are received but ignored.
     */
    public void onEvent(ContestApi.ContestListEvent event) { }

    @Override
    public void loginOK() { }

}
