/*
 * Shows the contests of one mode as a scrolling list, each row built from a contest record with
 * its icon, prize progress, joined count and a countdown to start or end. reload() asks the social
 * mail manager for the list, and the answer comes back later as a ContestListEvent on the event
 * bus, which the fragment only hears between onResume and onPause. That event replaces the
 * contents of m_arrData, a list the adapter holds by reference, and a JoinContestEvent marks one
 * entry as joined. The adapter's getView turns each entry into a row, wiring image loads and a
 * click that opens a detail view with the contest in a Bundle.
 */
package com.gallerex.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.control.ProgressBar.BubbleProgressBar;
import com.gallerex.core.manager.data.social.SocialContest;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.core.manager.data.social.account.ContestApi;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.thridparty.AnalyticsTracker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One instance per contest mode; the mode decides which list is fetched, which list events are
 * accepted, and whether rows show the joined panel and progress bar.
 */
public class Fragment_Discover_Contests_List extends BaseFragment {

    /**
     * Contest mode sent with each fetch and compared with the type of every ContestListEvent; it
     * stays 0 when no arguments are set.
     */
    private int m_iContestMode = 0;
    /**
     * True for modes 0 and 1; the constructor and onCreate keep it in step with m_iContestMode.
     */
    private boolean m_bIsGoingMode = true;
    private ListView m_list;
    /**
     * Backing list shared by reference with the adapter; the event handlers clear and refill it or
     * edit it on the UI thread, then notify the adapter.
     */
    private List<ImageRequest<SocialContest>> m_arrData;
    private ProgressBar m_progressBar;
    /**
     * Last visibility hint from a pager; it starts true so that a fragment that never gets a hint
     * still reloads in onResume.
     */
    private boolean m_bInViewPager = true;
    private View gRootView;

    public Fragment_Discover_Contests_List() {
        super();
    }

    /**
     * Modes 0 and 1 count as "going" mode. That mode alone shows the joined panel and progress bar
     * and reacts to join events. The mode is kept in the arguments too, so a fragment that the
     * system recreates through the no-argument constructor reads it back in onCreate.
     */
    public Fragment_Discover_Contests_List(int pType) {
        super();
        m_iContestMode = pType;
        m_bIsGoingMode = (pType == 0 || pType == 1);
        Bundle args = new Bundle();
        args.putInt("ContestMode", pType);
        setArguments(args);
    }

    @Override
    public View getTitleBar() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        this.isAlone = true;

        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // getInt returns 0 for a missing key, so such a fragment ends up in mode 0, which is a
            // going mode.
            m_iContestMode = args.getInt("ContestMode");
            m_bIsGoingMode = (m_iContestMode == 0 || m_iContestMode == 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        gRootView = inflater.inflate(AppResources.Layout.discover_contests_list, container, false);

        // ListView
        m_list = (ListView) gRootView.findViewById(AppResources.Id.discover_contest_going_list);
        m_progressBar = (ProgressBar) gRootView.findViewById(AppResources.Id.dis_contest_list_progressBar);

        // The ListView shows this view in place of rows whenever the adapter reports zero items,
        // e.g. before the first fetch returns or when the server sends an empty list.
        View tEmptyView = gRootView.findViewById(AppResources.Id.discover_contest_empty_view);
        ((ImageView) tEmptyView.findViewById(AppResources.Id.list_empty_view_img)).setImageResource(AppResources.drawable.icon_contest_empty_discover);
        TextView tEmptyText =((TextView) tEmptyView.findViewById(AppResources.Id.list_empty_view_tv));
        tEmptyText.setText(AppResources.StringIds.discover_empty_view_contest);
        m_list.setEmptyView(tEmptyView);

        // A fresh list is made each time the view is built. It must exist before the adapter,
        // which keeps this same reference rather than a copy.
        m_arrData = new ArrayList<ImageRequest<SocialContest>>();

        ContestGoingAdapter tAdapter = new ContestGoingAdapter(getActivity(), m_arrData);
        m_list.setSelector(new ColorDrawable(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.order_bid_ask_bg)));
        m_list.setDivider(new ColorDrawable(BaseApplication.getInstance().getResources().getColor(AppResources.ColorRes.sys_layout_boarder)));
        // A height of 0 means no divider is drawn, even though a divider drawable is set.
        m_list.setDividerHeight(0);
        m_list.setAdapter(tAdapter);

        return gRootView;
    }

    private void reload() {
        // Needs m_progressBar, so it must run only after onCreateView; that is why
        // setUserVisibleHint checks getView(). The fetch returns nothing here: the result arrives
        // as a ContestListEvent, and onEvent hides the bar again.
        startLoading();
        ForexApplication.getInstance2().getSocialManager().getSocialMail().fetchContestList(
                ForexApplication.getInstance2().getDataManager().getAccountData().getUserId(), m_iContestMode);
    }

    private void startLoading () {
        m_progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the bar's space in the layout, unlike GONE.
     */
    private void stopLoading () {
        m_progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void loginOK() {

    }

    @Override
    public void onResume() {
        // Registered before reload so the reply to the fetch cannot be posted before this fragment
        // listens for it.
        ForexApplication.getInstance2().getSocialManager().getSocialMail().getEventBus().register(this);

        // A page the pager last reported as hidden skips the fetch here; it reloads when its hint
        // turns true.
        if (m_bInViewPager) reload();

        super.onResume();

        ((ContestGoingAdapter) m_list.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        // While paused the fragment handles no events, including replies to fetches it started
        // earlier.
        ForexApplication.getInstance2().getSocialManager().getSocialMail().getEventBus().unregister(this);

        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        m_bInViewPager = isVisibleToUser;
        // Visibility hints can arrive before the view exists. In that case only the flag is
        // stored, and onResume does the fetch.
        if (isVisibleToUser && getView() != null) reload();
    }

    public void onEvent(final ContestApi.ContestListEvent pEvent) {
        // Fragments in other modes fetch lists on the same bus; only the event whose type equals
        // this mode is applied.
        if (pEvent.type != m_iContestMode) return;
        final CommonParams.ResultStatus tStatus = pEvent.status;
        // If the fragment has no activity, the event is dropped and the progress bar is left as it
        // is.
        final Activity tActivity = getActivity();

        if (tActivity != null && tStatus == CommonParams.ResultStatus.SUCCESS) {
            // The handler may run off the main thread, so the list and view changes are posted to
            // the UI thread.
            tActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The list is replaced wholesale, not merged, so a contest absent from the new
                    // result disappears from the list.
                    m_arrData.clear();

                    for (SocialContest tContest : pEvent.contests) {
                        // Each entry wraps the contest together with the adapter, then starts
                        // loads of both the contest icon and the join icon at 80 dp with
                        // CacheMode.Non.
                        ImageRequest<SocialContest> tData = new ImageRequest<SocialContest>(tContest, ((ContestGoingAdapter)m_list.getAdapter()));
                        tData.load(tContest.ContestIcon, (int) AppUtils.dpToPx(80.0F), ImageRequest.CacheMode.Non);
                        tData.load(tContest.ContestJoinIcon, (int) AppUtils.dpToPx(80.0F), ImageRequest.CacheMode.Non);
                        m_arrData.add(tData);
                    }

                    ((ContestGoingAdapter) m_list.getAdapter()).notifyDataSetChanged();
                    stopLoading();
                }
            });
        } else if (tActivity != null) {
            // On failure the old rows stay, and only the progress bar is hidden.
            tActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopLoading();
                }
            });

        }
    }

    public void onEvent(ContestApi.JoinContestEvent pEvent) {
        final CommonParams.ResultStatus tStatus = pEvent.status;
        final String tContestID = pEvent.contestId;
        final Activity tActivity = this.getActivity();

        // Joins matter only in going mode, the only mode whose rows show the joined panel.
        if (!m_bIsGoingMode) return;

        if (tActivity != null && tStatus == CommonParams.ResultStatus.SUCCESS) {
            tActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopLoading();
                    SocialContest tContest = null;
                    // Linear search by ContestID. tContest is reset to null after each mismatch,
                    // so after the loop it is non-null only when a match broke out of it.
                    for (ImageRequest<SocialContest> tReq : m_arrData) {
                        tContest = tReq.getData();
                        if (tContestID.equals(tContest.ContestID)) break;
                        tContest = null;
                    }
                    // The shared contest object is changed in place, so the next getView for that
                    // row shows the joined panel; when no row has the id, a short toast is shown
                    // instead.
                    if (tContest != null) {
                        tContest.InContest = true;
                        ((ContestGoingAdapter) m_list.getAdapter()).notifyDataSetChanged();
                    }
                    else Toast.makeText(tActivity, "ContestID對應不到Contest", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (tActivity != null) {
            // A failed join changes no rows; only the progress bar is hidden.
            tActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopLoading();
                }
            });

        }
    }


    /**
     * Row adapter over the fragment's m_arrData. As an inner class it reads the fragment's mode
     * fields when binding rows and building click bundles.
     */
    class ContestGoingAdapter extends BaseAdapter {

        Context m_context;
        List<ImageRequest<SocialContest>> m_data;

        public ContestGoingAdapter(Context context, List<ImageRequest<SocialContest>> arlistItems) {
            m_context = context;
            m_data = arlistItems;
        }

        public int getCount() {
            return m_data.size();
        }

        public ImageRequest<SocialContest> getItem(int position) {
            return m_data.get(position);
        }

        public long getItemId(int position) {
            // The position doubles as the id, so an id follows the row's place in the list, not
            // the contest.
            return position;
        }

        /**
         * Converts a GMT yyyy-MM-dd HH:mm:ss string to local time with AppUtils, then parses it
         * with the same pattern. On a ParseException it returns the current time, which getView's
         * countdown treats as already reached: a bad start date falls through to the end-date
         * check, and a bad end date shows the contest as ended.
         */
        private Date getLocalDateTime(String pStr) {
            // A new formatter is made per call, since a SimpleDateFormat instance keeps mutable
            // parsing state.
            SimpleDateFormat tSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date tDate;
            try {
                tDate = tSdf.parse(AppUtils.convertGmtToLocal(pStr, "yyyy-MM-dd HH:mm:ss"));
            } catch (ParseException e) {
                e.printStackTrace();
                tDate = new Date();
            }
            return tDate;
        }

        public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
            View gContestView = null;
            TextView m_strTitle;
            TextView m_strDetail;
            TextView m_strTime;
            BubbleProgressBar m_strProgressBar;
            TextView m_strJoin;
            TextView m_strJoinTotal;
            TextView m_strMoney;
            TextView m_strMoneyTotal;
            TextView m_strStart;
            TextView m_strStartTitle;
            TextView m_strGoing;
            final ImageView m_imgPhoto;
            ImageView m_imgGoing;
            View m_panelJoined;

            // Recycled rows are reused as they are, so every bind below must set each view's text
            // and visibility, or a row would keep the previous contest's values.
            if (null == convertView) {
                // Inflated with a null parent, so the layout parameters on the XML root are not
                // resolved against the list.
                gContestView = LayoutInflater.from(m_context).inflate(AppResources.Layout.discover_contestpage_list_row_new, null);
            } else {
                gContestView = convertView;
            }

            final ImageRequest<SocialContest> tReq = m_data.get(position);
            final SocialContest tContest = tReq.getData();

            m_strTitle = (TextView) gContestView.findViewById(AppResources.Id.discover_contest_list_row_tv_title);
            m_strDetail = (TextView) gContestView.findViewById(AppResources.Id.discover_contest_list_row_tv_detail);
            m_strTime = (TextView) gContestView.findViewById(AppResources.Id.discover_contest_list_row_tv_time);
            m_strJoin = (TextView) gContestView.findViewById(AppResources.Id.discover_contest_list_row_tv_join);
            m_strJoinTotal = (TextView) gContestView.findViewById(AppResources.Id.discover_contest_list_row_tv_join_total);
            m_strMoney = (TextView) gContestView.findViewById(AppResources.Id.discover_contest_list_row_tv_money);
            m_strMoneyTotal = (TextView) gContestView.findViewById(AppResources.Id.discover_contest_list_row_tv_money_total);
            m_strStart = (TextView) gContestView.findViewById(AppResources.Id.discover_contest_list_row_tv_start);
            m_strStartTitle = (TextView) gContestView.findViewById(AppResources.Id.discover_contest_list_row_tv_start_title);
            m_strGoing = (TextView) gContestView.findViewById(AppResources.Id.discover_contest_list_row_tv_going);
            m_imgPhoto = (ImageView) gContestView.findViewById(AppResources.Id.discover_contest_list_row_img_photo);
            m_strProgressBar = (BubbleProgressBar) gContestView.findViewById(AppResources.Id.discover_contest_list_row_progress);

            // The listener is set on every bind so that it captures this position's contest, not
            // the one the recycled row showed before. The Bundle carries the id, the serialized
            // contest, the going flag and the mode to view 85008.
            gContestView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Bundle tBundle = new Bundle();
                    tBundle.putString("contestid", tContest.ContestID);
                    tBundle.putSerializable("LeaderContestTag", tContest);
                    tBundle.putBoolean("LeaderContestGoingTag", m_bIsGoingMode);
                    tBundle.putInt("ContestMode",m_iContestMode);
                    BaseApplication.getInstance().getServiceManager().openViewAt(85008, tBundle, false);
                    AnalyticsTracker tTracker = ForexApplication.getInstance2().getAppsFlyerTracker();
                    // The click event is tracked only when a tracker is available.
                    if (tTracker != null)
                        tTracker.trackEvent(AnalyticsTracker.EventType.CONTEST_CLICK.getValue(), null);

                }
            });

            m_strTitle.setText(tContest.ContestName);
            m_strDetail.setText(tContest.ContestTitle);
            m_strTime.setText(tContest.m_strTimeRange);

            String tstrJoin = tContest.ContestantsCurrentTotal;
            String tstrTotal = tContest.ContestMaxCoins;
            String tstrCoinUnit = tContest.CoinMark;
            String tstrCoinName = tContest.CoinName;
            String tstrCurrentAmount = tContest.ContestCurrentAmount;
            // Server strings may be null, empty or the literal text null; each such value is
            // replaced by 0 or an empty string before the concatenation and parsing below.
            if (tstrJoin == null || tstrJoin.equals("") || tstrJoin.equals("null"))
                tstrJoin = String.valueOf(0);
            else {
                try {
                    // Parsed as a double and truncated, e.g. 12.0 gives 12 and 12.7 gives 12. Text
                    // that is not a number is left unchanged, because the exception is ignored.
                    tstrJoin = String.valueOf((int)Double.parseDouble(tstrJoin));
                } catch (Exception ex) {};
            }

            if(tstrTotal == null || tstrTotal.equals("") || tstrTotal.equals("null"))
                tstrTotal = String.valueOf(0);
            if(tstrCoinUnit == null || tstrCoinUnit.equals("") || tstrCoinUnit.equals("null"))
                tstrCoinUnit = "";
            if(tstrCoinName == null || tstrCoinName.equals("") || tstrCoinName.equals("null"))
                tstrCoinName = "";
            if(tstrCurrentAmount == null || tstrCurrentAmount.equals("") || tstrCurrentAmount.equals("null"))
                tstrCurrentAmount = String.valueOf(0);

            // Versions 2 and 3 show an animated prize bar; any other version shows ContestReward
            // as plain text. ContestVesion is called on directly, so it must be non-null.
            if (tContest.ContestVesion.equals("2") || tContest.ContestVesion.equals("3")) { // contest version 2 or 3
                m_strProgressBar.setVisibility(View.VISIBLE);
                m_strProgressBar.stopAnimation();
                m_strProgressBar.setPrefix(tstrCoinUnit);
                m_strProgressBar.setRange((int)Double.parseDouble(tstrTotal), 0);
                // The bar is reset to 0 before the current amount is set, so a recycled row does
                // not start from the previous contest's value. Amounts are truncated to int, e.g.
                // 1500.75 becomes 1500.
                m_strProgressBar.setValue(0,false);
                m_strProgressBar.setValue((int)Double.parseDouble(tstrCurrentAmount), true);
                // E.g. a name of Gold, a unit of $ and an amount of 1500 give Gold $ followed by
                // the AppUtils-formatted 1500.
                m_strMoney.setText(tstrCoinName + " " + tstrCoinUnit + AppUtils.formatNumberText(tstrCurrentAmount));
                m_strMoneyTotal.setVisibility(View.VISIBLE);
                // The total line is the prefix string, then the unit, then the formatted total,
                // then the suffix string, with both strings taken from resources.
                m_strMoneyTotal.setText(BaseApplication.getInstance().getString(
                        AppResources.StringIds.contest_list_total_money_pre)
                        + tstrCoinUnit + AppUtils.formatNumberText(tstrTotal)
                        + BaseApplication.getInstance().getString(AppResources.StringIds.contest_list_total_money_suf));
            } else { // other contest versions
                m_strProgressBar.setVisibility(View.GONE);
                m_strMoney.setText(tContest.ContestReward);
                m_strMoneyTotal.setVisibility(View.GONE);
            }

            m_strJoin.setText(tstrJoin + BaseApplication.getInstance().getResources().getString(AppResources.StringIds.discover_contest_joined));
            // Version 3 with a positive ContestActiveUserSum shows how many active users are
            // needed; any other case shows a fixed joined label.
            if (tContest.ContestVesion.equals("3") && AppUtils.StringUtils.isIntGreaterThan(tContest.ContestActiveUserSum, 0))
                m_strJoinTotal.setText(getString(AppResources.StringIds.discover_contest_list_row_of_n_to_activate, tContest.ContestActiveUserSum));
            else
                m_strJoinTotal.setText(AppResources.StringIds.contest_list_joined);

            // Runs after the version branch and overrides its bar visibility: going mode always
            // shows the bar, even for versions that hid it, and the other modes always hide it.
            if (m_bIsGoingMode) {
                if (tContest.InContest) {
                    m_panelJoined = gContestView.findViewById(AppResources.Id.discover_contest_list_row_panel_joined);
                    m_panelJoined.setVisibility(View.VISIBLE);
                } else {
                    m_panelJoined = gContestView.findViewById(AppResources.Id.discover_contest_list_row_panel_joined);
                    m_panelJoined.setVisibility(View.INVISIBLE);
                }
                m_strProgressBar.setVisibility(View.VISIBLE);
                m_strProgressBar.needDrawText(true);
            } else {
                m_panelJoined = gContestView.findViewById(AppResources.Id.discover_contest_list_row_panel_joined);
                m_panelJoined.setVisibility(View.INVISIBLE);
                m_strProgressBar.setVisibility(View.GONE);
                m_strProgressBar.needDrawText(false);
            }
            final String tURL = tContest.ContestIcon;
            // The request is detached from the adapter and given a listener bound to this row's
            // ImageView, so a finished load sets the bitmap straight into the row.
            tReq.setAdapter((BaseAdapter) null);
            tReq.setImageListener(new ImageLoader.ImageListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A load failure falls back to the same fixed drawable used for a blank URL.
                    m_imgPhoto.setImageResource(AppResources.drawable.november_contest_button_joined);
                }

                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    m_imgPhoto.setImageBitmap(response.getBitmap());
                }
            });
            // A blank or literal-null icon URL skips the load entirely.
            if (tURL == null || tURL.equals("") || tURL.equals("null")) {
                m_imgPhoto.setImageResource(AppResources.drawable.november_contest_button_joined);
            } else {
                tReq.load(tURL);
            }

            Date tStart = getLocalDateTime(tContest.StartDate);
            Date tNow = new Date();

            // Milliseconds until the start; a positive value means the contest has not begun.
            long diff = tStart.getTime() - tNow.getTime();

            if (diff > 0) {

                // Integer division drops the remainder, e.g. 36 hours (129,600,000 ms) gives 1
                // day, and anything under 24 hours shows 0.
                diff = diff / 1000 / 60 / 60 / 24;

                m_strStart.setText(String.valueOf(diff));
                m_strStartTitle.setText(AppResources.StringIds.contest_list_days_to_start);

                // Before the start, ContestEnable picks the dot and the status text.
                boolean bPlayerEnable = AppUtils.StringUtils.isYes(tContest.ContestEnable);
                if (bPlayerEnable) {
                    m_imgGoing = (ImageView) gContestView.findViewById(AppResources.Id.discover_contest_list_row_img_going);
                    m_imgGoing.setImageResource(AppResources.drawable.contest_dot_start);
                    m_strGoing.setText(AppResources.StringIds.discover_contest_status_title_activated);
                }else {
                    m_imgGoing = (ImageView) gContestView.findViewById(AppResources.Id.discover_contest_list_row_img_going);
                    m_imgGoing.setImageResource(AppResources.drawable.contest_dot_stop);
                    m_strGoing.setText(AppResources.StringIds.discover_contest_status_title_inactivated);
                }

                String priceUnit = tContest.PriceUnit;
                String activeUserSum = tContest.ContestActiveUserSum;
                if (tContest.ContestVesion.equals("2") || tContest.ContestVesion.equals("3")) { // contest version 2 or 3
                    // A middle marker is drawn only for a contest that is not yet enabled and
                    // whose price unit, total and active user sum are all present. Its portion is
                    // priceUnit / total * activeUserSum, e.g. 100 / 10000 * 20 = 0.2.
                    if (!bPlayerEnable && !AppUtils.StringUtils.isBlankOrNullText(priceUnit) &&
                            !AppUtils.StringUtils.isBlankOrNullText(tstrTotal) && !AppUtils.StringUtils.isBlankOrNullText(activeUserSum)) {
                        m_strProgressBar.setMiddleEnabled(true);
                        m_strProgressBar.setMiddleDrawable(AppResources.drawable.contest_user_needed);
                        m_strProgressBar.setMiddlePortion((Float.parseFloat(priceUnit) / Float.parseFloat(tstrTotal)) * Float.parseFloat(activeUserSum));
                        m_strProgressBar.setMiddleValue(activeUserSum);
                    } else {
                        m_strProgressBar.setMiddleEnabled(false);
                    }
                }

            } else {
                // Once the contest has started there is no middle marker, and the countdown
                // switches to the end date.
                m_strProgressBar.setMiddleEnabled(false);

                Date tEnd = getLocalDateTime(tContest.EndDate);
                diff = tEnd.getTime() - tNow.getTime();

                if (diff > 0) {

                    diff = diff / 1000 / 60 / 60 / 24;
                    m_strStart.setText(String.valueOf(diff));
                    m_strStartTitle.setText(AppResources.StringIds.contest_list_days_to_end);
                    m_imgGoing = (ImageView) gContestView.findViewById(AppResources.Id.discover_contest_list_row_img_going);
                    m_imgGoing.setImageResource(AppResources.drawable.contest_dot_start);
                    m_strGoing.setText(AppResources.StringIds.contest_leader_status_title_started);

                } else {
                    // An ended contest shows 0 days with the ended status.
                    m_strStart.setText(String.valueOf(0));
                    m_strStartTitle.setText(AppResources.StringIds.contest_list_days);
                    m_imgGoing = (ImageView) gContestView.findViewById(AppResources.Id.discover_contest_list_row_img_going);
                    m_imgGoing.setImageResource(AppResources.drawable.contest_dot_stop);
                    m_strGoing.setText(AppResources.StringIds.contest_leader_status_title_endded);
                }

            }
            return gContestView;
        }

    }

}
