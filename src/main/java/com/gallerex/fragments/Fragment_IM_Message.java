/*
 * Runs a chat screen for one conversation, with a person or a group: it shows the message history,
 * sends text, images and tagged trading symbols, and keeps a draft. History arrives through
 * queryFirst/queryNext and the HistoryQueryEvent handler, which merges pages into m_listData with
 * day separators. Live traffic arrives as MessageSendEvent: rows are added while sending and
 * updated on sent or error. onResume registers on the session and group event buses, opens the
 * conversation and loads data; onPause unregisters, closes the conversation and saves the input as
 * the draft. Symbol tags go into the draft as links through getInputText and are turned back into
 * tags by updateDraft.
 */
package com.gallerex.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppConfig;
import com.gallerex.common.AppUtils;
import com.gallerex.common.log.Logger;
import com.gallerex.common.photo.PhotoItem;
import com.gallerex.common.photo.PhotoLibrary;
import com.gallerex.common.net.NetworkType;
import com.gallerex.common.net.NetworkUtils;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.control.InputField.FDTInputField;
import com.gallerex.control.InputField.InputFieldQueryAdapter;
import com.gallerex.control.InputField.InputFieldQueryItem;
import com.gallerex.control.InputField.PopupQueryList;
import com.gallerex.control.ListView.ChatListView;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.image2.ToastUtils;
import com.gallerex.popup.Popup_InfoAlert;
import com.gallerex.popup.Popup_Search_Symbol;
import com.gallerex.thridparty.im.Data.ChatMessage;
import com.gallerex.thridparty.im.Data.BaseMessage;
import com.gallerex.thridparty.im.Data.ClipboardUtil;
import com.gallerex.thridparty.im.Data.DateMessage;
import com.gallerex.thridparty.im.Data.IMUser;
import com.gallerex.thridparty.im.Data.ImageMessage;
import com.gallerex.thridparty.im.Data.SystemMessage;
import com.gallerex.thridparty.im.Data.social.AddFriendMessage;
import com.gallerex.thridparty.im.Data.social.BlockUserMessage;
import com.gallerex.thridparty.im.IMGroupManager;
import com.gallerex.thridparty.im.ImClient;
import com.gallerex.thridparty.im.ImSessionBase;
import com.gallerex.thridparty.im.adapter.ChatMessageAdapter;
import com.gallerex.thridparty.im.db.IMUserStore;
import com.gallerex.thridparty.im.popup.GroupMenuPopup;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A view-level click listener for the send, image and symbol buttons; the rest of the input comes
 * through the adapter's and popups' callbacks.
 */
public class Fragment_IM_Message extends Fragment_Im_Base implements View.OnClickListener {

    /**
     * Argument key for the serialized IMUser of the conversation; onCreate falls back to a plain
     * "userid" string when it is absent.
     */
    public static final   String  CONTACT_USER = "ContactUserTag";

    /**
     * Handler message that asks the session for messages newer than the last listed one.
     */
    private static final  int     MSG_QUERY_NEW_MESSAGE = 101;

    /**
     * Matches client versions 0.x to 3.x, or 4.0 to 4.3 with no further digit: "3.9" and "4.2.1"
     * match, while "4.10" does not, because the lookahead rejects the 0 after "4.1".
     */
    private static final Pattern LowerVersion = Pattern.compile("(^[0-3]\\.\\d)|(^4\\.[0-3](?!\\d))");

    /**
     * The conversation partner or group; it is replaced by fresher copies from IMUserStore and
     * from user or group info events.
     */
    private               IMUser  m_user;

    private ChatListView              m_listView;
    private View                      m_btnSend;
    private FDTInputField             m_inputField;
    private View                      m_panelMask;
    private View                      m_panelSend;
    private View                      m_btnSendImage;
    private View                      m_btnSendSymbol;
    private TextView                  m_TvTitle;
    private TextView                  m_TvGroupNum;
    private ImageView                 m_muteView;
    private ChatMessageAdapter        m_adapter;
    /**
     * Backing list for the adapter, oldest row at index 0; each entry wraps a message with its
     * avatar loading state.
     */
    private List<ImageRequest<BaseMessage>> m_listData;
    /**
     * A message passed in under "im_msg" to be forwarded; it is sent once when the view is built,
     * then cleared.
     */
    private ChatMessage m_ForwardMessage;

    private Popup_Search_Symbol   m_Popup_Search_Symbol;

    /**
     * Set by each onCreateView so that the first onResume after it does the initial load just
     * once.
     */
    private boolean m_bCreate    = false;
    /**
     * Set when the photo picker is opened, so the next onResume looks for the chosen photo.
     */
    private boolean m_selectPhoto = false;
    /**
     * Set once user or group info has been accepted, or a group error has been shown; later info
     * events are then ignored and onResume stops requesting info.
     */
    private boolean m_bCheckUser  = false;

    /**
     * Draft text taken from the user in onCreate and put back in the input field by onCreateView.
     */
    private String m_Draft;

    private View m_loadProgress;

    /**
     * First visible list position, updated on every scroll so the idle check can tell the top has
     * been reached.
     */
    private int m_nFirst;
    /**
     * Guards against overlapping history queries; cleared when a HistoryQueryEvent arrives and in
     * onPause.
     */
    private boolean m_bQuerying = false;
    private View    m_progressReques;

    /**
     * Loads the page before the oldest message shown; it is started when scrolling stops at the
     * very top.
     */
    private void queryNext() {

        if (m_bQuerying)
            return;

        m_bQuerying = true;
        m_loadProgress.setVisibility(View.VISIBLE);
        // The anchor is the first ChatMessage in the adapter, so date and system rows are skipped;
        // with none found it is null, the same as queryFirst.
        ChatMessage msg = findFirstMsg();
        ForexApplication.getInstance2().getImManager().getSession().queryHistory(m_user, msg);
    }

    /**
     * Loads the newest page of history; a null anchor tells the session to start from the latest
     * message, and no progress bar is shown.
     */
    private void queryFirst()
    {
        if (m_bQuerying)
            return;

        m_bQuerying = true;

        BaseMessage msg = null;
        ForexApplication.getInstance2().getImManager().getSession().queryHistory(m_user, msg);
    }

    /**
     * Reads a one-shot flag from the in-memory preference cache and removes it, so a single
     * "need_refresh" causes a single reload; any other or missing value gives false.
     */
    private boolean isNeedRefresh() {
        boolean bNeedRefresh = PreferenceCache.getInstance().getMemoryString("im_need_refres", "no_need_refresh").equals("need_refresh");
        PreferenceCache.getInstance().removeKey("im_need_refres");
        return bNeedRefresh;
    }

    /**
     * Shows an alert that the IM login was kicked out; pressing OK dismisses it and goes back a
     * view. Nothing happens without an activity.
     */
    private void onImKickoff() {
        if (getActivity() != null) {
            final Popup_InfoAlert alert = new Popup_InfoAlert(getActivity());
            alert.setContent(AppResources.StringIds.sys_alert, AppResources.StringIds.im_login_kick_out1, AppResources.StringIds.ok);
            alert.setOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alert.dismiss();
                    ForexApplication.getInstance2().getServiceManager().goBack();
                }
            }, null);
        }
    }

    /**
     * Reads the conversation target, any message to forward and the draft from the arguments, and
     * builds the handler for delayed new-message queries.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null; when the serialized user is missing, an IMUser is built
        // from the "userid" argument.
        m_user = (IMUser) getArguments().getSerializable(CONTACT_USER);
        if (m_user == null) {
            String userid = getArguments().getString("userid");
            m_user = new IMUser(userid);
        }

        if (getArguments().containsKey("im_msg")) {
            m_ForwardMessage = (ChatMessage) getArguments().getSerializable("im_msg");
        }

        m_Draft = m_user.draft;

        // The handler reads the last entry of m_listData, which exists because onResume only posts
        // this message when the list is not empty.
        m_Handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_QUERY_NEW_MESSAGE:
                        BaseMessage baseMessage = m_listData.get(m_listData.size() - 1).getData();
                        ForexApplication.getInstance2().getImManager().getSession().queryNewMessages(m_user, baseMessage);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Matches a symbol link as written by getInputText: group 1 is the symbol id after
     * "symbolid=", group 2 the title after the "$"; either quote style is accepted.
     */
    static private Pattern SymbolPattern = Pattern.compile("<a href=['\"][^:]+://[^<>]+symbolid=([^<>]+)['\"]>\\$([^<>]+)</a>");

    /**
     * Turns the input into the text to send: tagged symbol spans become links, other spans and
     * plain text stay as typed. Example: "buy $GOLD now" with "$GOLD" tagged under key XAU gives
     * "buy " + prefix + "XAU\">$GOLD</a>" + non-breaking space + "now".
     */
    private String getInputText() {
        String str = m_inputField.getText().toString();
        // Every ForegroundColorSpan is collected here, but only those also in getTagSpans() are
        // written as links.
        ForegroundColorSpan[] spans = m_inputField.getEditableText().getSpans(0, m_inputField.getEditableText().length(), ForegroundColorSpan.class);

        List<ForegroundColorSpan> list = new ArrayList<>();
        for(int i = 0; i < spans.length; ++i)
            list.add(spans[i]);

        // getSpans gives no position order, so the spans are sorted by their start to walk the
        // text left to right.
        Collections.sort(list, new Comparator<ForegroundColorSpan>() {
            @Override
            public int compare(ForegroundColorSpan span1, ForegroundColorSpan span2) {
                return m_inputField.getText().getSpanStart(span1) < m_inputField.getText().getSpanStart(span2) ? -1 : 1;
            }
        });

        // With no spans, or empty text, the plain string is returned unchanged.
        if (str.length() > 0 && spans.length > 0) {
            // Link prefix built from the lowercased app name, in the form SymbolPattern reads
            // back.
            String prefix = "<a href=\"" + AppConfig.getAppName().toLowerCase() + "://fdt/portfolio/portfoliodetail?symbolid=";
            Set<InputFieldQueryItem> inputQueryItems = m_inputField.getTagItemByType("$");
            List<ForegroundColorSpan> foregroundColorSpans = m_inputField.getTagSpans();

            // Maps each tag's visible text ("$" plus title) to its item key, which is the symbol
            // id placed in the link.
            Map<String, String> map = new HashMap<String, String>();
            for(InputFieldQueryItem item : inputQueryItems) {
                String key = "$" + item.getTitle();
                map.put(key, item.getKey());
            }

            StringBuffer buf = new StringBuffer();
            int nLast = 0;
            for(int i = 0; i < spans.length; i ++) {
                ForegroundColorSpan span = list.get(i);

                int nStart = m_inputField.getText().getSpanStart(span);
                int nEnd   = m_inputField.getText().getSpanEnd(span);

                // Copies the plain text between the previous span and this one.
                buf.append(str.substring(nLast, nStart));
                String content = str.substring(nStart, nEnd);
                // The contains check uses identity of the same span objects, so only real tags
                // become links.
                if (foregroundColorSpans.contains(span)) {
                    String symbolId = map.get(content);
                    buf.append(prefix).append(symbolId).append("\">").append(content).append("</a>").append("\u00A0");
                }
                else {
                    buf.append(content);
                }

                // Skipping one character past each span drops the character that follows it; for a
                // tag the non-breaking space appended above takes its place.
                nLast = nEnd + 1;
            }

            if (nLast < str.length()) {
                buf.append(str.substring(nLast));
            }

            str = buf.toString();
            // A tag at the very end leaves a trailing non-breaking space, which is removed.
            if (str.endsWith("\u00A0"))
                str = str.substring(0, str.length() - "\u00A0".length());

        }

        return str;
    }

    /**
     * Rebuilds the input from a saved draft: each symbol link becomes a tag again, the text around
     * it is appended as is, and a draft without links is set as plain text. The second parameter
     * is not read.
     */
    private void updateDraft(String draft, HashSet<InputFieldQueryItem> inputQueryItemArrayList) {
        if (!TextUtils.isEmpty(draft)) {
            Matcher matcher = SymbolPattern.matcher(draft);
            if (matcher.find()) {
                Editable editable = m_inputField.getEditableText();
                int nStart = 0;

                // nStart tracks the end of the previous match, so each loop appends only the text
                // between links.
                do {
                    String text = draft.substring(nStart, matcher.start());
                    editable.append(text);

                    nStart = matcher.end();

                    String symbolId = matcher.group(1);
                    // The title, group 2, is used both as title and as display text, and the
                    // symbol id becomes the item key.
                    InputFieldQueryItem item = new InputFieldQueryItem("$", symbolId, matcher.group(2), matcher.group(2));

                    if (item != null) {
                        m_inputField.addQueryItem("$", item);
                        // Tags at the current end of the editable, right after the text appended
                        // before it.
                        m_inputField.tag(item.getType(), item.getKey(), editable.length(), editable.length());
                    }
                    else {
                        editable.append("$" + matcher.group(2));
                    }
                }
                while(matcher.find());

                // Appends any text after the last link, then puts the cursor at the end.
                if (nStart < draft.length()) {
                    editable.append(draft.substring(nStart));
                }

                m_inputField.requestFocus();
                m_inputField.setSelection((editable.length()));
            }
            else {
                m_inputField.setText(draft);
            }
        }
    }

    /**
     * Factory for the symbol search popup, kept separate so a subclass can supply its own.
     */
    protected Popup_Search_Symbol createSearchSymbolPopup() {
        return new Popup_Search_Symbol();
    }

    /**
     * Builds the view. The adapter and list data are made only once per fragment, so rows survive
     * a rebuilt view. The method wires the list, input, buttons and symbol popup, restores the
     * draft and sends any forwarded message.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(AppResources.Layout.im_message, container, false);


        // A stored user record, when one exists, replaces the one from the arguments, so fields
        // such as relation and group data are current.
        IMUser user = IMUserStore.getUser(m_user.userid);

        if (user != null) {
            m_user = user;
        }
        m_bCreate = true;

        if (m_adapter == null) {
            m_listData = new ArrayList<>();
            m_adapter = new ChatMessageAdapter(m_listData, m_user);
            // Row actions: copy, delete, forward, resend, select, approve and block.
            m_adapter.setActionListener(new ChatMessageAdapter.MessageActionListener() {

                @Override
                public void onCopy(ChatMessage message) {

                    String content = message.getContent();

                    // Content may hold HTML such as symbol links, so it is converted to plain text
                    // before copying; null copies an empty string.
                    ClipboardUtil.copyText(content != null ? Html.fromHtml(content).toString() : "");

                    ToastUtils.showToast(getActivity(), AppResources.StringIds.im_msg_copied_txt, true);

                }

                @Override
                public void onDelete(ChatMessage message) {
                    deleteMessage(message);
                }

                // Forwarding an image needs the network, so offline it only shows a toast.
                // Otherwise the content is prefixed with the sender's name, or id if unknown, and
                // the message is handed to view 70017 under "im_msg".
                @Override
                public void onForward(ChatMessage message) {
                    if (NetworkUtils.getNetworkType(getActivity()) == NetworkType.No
                            && message.getMessageType() == BaseMessage.MessageType.ImageMessage) {
                        ToastUtils.showToast(getActivity(), AppResources.StringIds.sys_check_your_network, false);
                    } else {
                        IMUser user = IMUserStore.getUser(message.getSenderId());

                        // setContent changes this message object itself, so the listed row shows
                        // the prefix too.
                        message.setContent((user != null ? user.username : message.getSenderId()) + ": " +message.getContent());

                        Bundle data = new Bundle();
                        data.putSerializable("im_msg", message);

                        ForexApplication.getInstance2().getServiceManager().openViewAt(70017, data, false);
                    }
                }

                // Resending sends a new copy first, then deletes the failed one from the session
                // and the list.
                @Override
                public void onResend(ChatMessage message) {
                    sendTextOrImage(message);
                    deleteMessage(message);
                }

                // Toggles the selection of the tapped message and redraws the rows.
                public void onSelectedMsg(ChatMessage message) {
                    message.setSelected(!message.isSelected());
                    int nSelected = 0;

                    for(ImageRequest<BaseMessage> request : m_listData) {
                        BaseMessage baseMessage = request.getData();

                        if (baseMessage instanceof ChatMessage) {
                            ChatMessage chatMessage = (ChatMessage) baseMessage;

                            if (chatMessage.isSelected()) {
                                ++ nSelected;
                            }
                        }
                    }

                    m_adapter.notifyDataSetChanged();

                }

                // Approves the friend request from the sender, passing the message content along.
                public void onApprove(ChatMessage message) {
                    ForexApplication.getInstance2().getImManager().getGroupManager().approveFriend(message.getSenderId(), message.getContent());
                }

                public void onBlock(ChatMessage message) {
                }
            });

        }

        m_loadProgress    = view.findViewById(AppResources.Id.load_progressBar);
        m_listView  = (ChatListView) view.findViewById(AppResources.Id.im_message_list);
        // Transparent dividers with a 20 dp height serve as the spacing between rows.
        m_listView.setDivider(new ColorDrawable(0x00000000));
        m_listView.setDividerHeight((int) AppUtils.dpToPx(20));

        {
            // A zero-height header and footer are added, so list positions and getCount() include
            // them; selecting getCount() - 1 scrolls to the footer, below the last message.
            View view2 = new View(getActivity());
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0);
            view2.setLayoutParams(params);
            m_listView.addHeaderView(view2);
        }

        {
            View view2 = new View(getActivity());
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0);
            view2.setLayoutParams(params);
            m_listView.addFooterView(view2);
        }

        m_listView.setAdapter(m_adapter);

        m_listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // at the very top when scrolling stops: load older messages
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // The first child's top is 0 only when the list is not scrolled past its top
                    // edge; with no children it is -1, so an empty list starts no query.
                    View view2 = m_listView.getChildAt(0);
                    int nTop = view2 == null ? -1 : view2.getTop();
                    if (m_nFirst == 0 && nTop == 0) {
                        queryNext();
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                m_nFirst = firstVisibleItem;
                // remember the last visible item while the list keeps its initial height
                if (m_listView.getInitBotton() == m_listView.getMeasuredHeight()){
                    lastViewPosition =	(firstVisibleItem + visibleItemCount) -1;
                }
            }
        });

        // The input, send, image and symbol views are found here; the three buttons share this
        // fragment's onClick.
        m_inputField = (FDTInputField) view.findViewById(AppResources.Id.im_message_input);
        m_btnSend = view.findViewById(AppResources.Id.im_message_send);
        m_btnSendImage = view.findViewById(AppResources.Id.im_send_image);
        m_btnSendSymbol = view.findViewById(AppResources.Id.im_send_symbol);

        m_panelSend = view.findViewById(AppResources.Id.im_message_panel_send);
        m_panelMask = view.findViewById(AppResources.Id.im_message_mask);
        // Returning true consumes every touch on the mask, which onResume shows for strangers, so
        // the input below it cannot be used.
        m_panelMask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        m_btnSend.setOnClickListener(this);
        m_btnSendImage.setOnClickListener(this);
        m_btnSendSymbol.setOnClickListener(this);


        // Every symbol of the current market becomes a "$" query item, with its code as the key
        // and its name as both title and text.
        ArrayList<SymbolInfo> symbols = ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentMarketData().getSymbols();
        HashSet<InputFieldQueryItem> inputQueryItemArrayList = new HashSet<InputFieldQueryItem>();
        for (SymbolInfo symbolInfo: symbols)
        {
            inputQueryItemArrayList.add(new InputFieldQueryItem("$", symbolInfo.getCode(), symbolInfo.getName(), symbolInfo.getName()) );
        }

        // Registers "$" as the tag trigger with this character pattern and the symbol items, and
        // draws tags in black.
        m_inputField.addType("$", "[A-Za-z0-9._-]*", InputFieldQueryAdapter.InputQueryItemMode.SIMPLE, inputQueryItemArrayList);
        m_inputField.setTagColor(Color.BLACK);

        m_Popup_Search_Symbol = createSearchSymbolPopup();
        // A symbol chosen in the popup is added as an item and tagged over the current selection.
        m_Popup_Search_Symbol.setOnSelectedListener(new PopupQueryList.OnSelectedListener() {
            @Override
            public void onSelected(InputFieldQueryItem item) {
                int nSelectionStart = m_inputField.getSelectionStart();
                int nSelectionEnd = m_inputField.getSelectionEnd();
                // A selection of -1, meaning no cursor, is treated as 0, so the tag goes at the
                // start.
                if (nSelectionStart == -1)
                    nSelectionStart = 0;
                if (nSelectionEnd == -1)
                    nSelectionEnd = 0;

                m_inputField.addQueryItem("$", item);
                m_inputField.tag(item.getType(), item.getKey(), nSelectionStart, nSelectionEnd);
            }
        });

        // The draft is restored after the "$" type is registered, because tagging needs it.
        updateDraft(m_Draft, inputQueryItemArrayList);

        // Sends the forwarded message now and clears it, so a rebuilt view does not send it again.
        sendTextOrImage(m_ForwardMessage);
        m_ForwardMessage = null;

        this.setListenerToRootView();


        return view;
    }

    /**
     * Back always opens view 99993 and selects its tab, and reports the press as handled.
     */
    @Override
    public boolean onBackPress() {
        ForexApplication.getInstance2().getServiceManager().openViewAt(99993, null, false);
        ForexApplication.getInstance2().getServiceManager().selectTabByViewId(99993);
        return true;
    }

    /**
     * Takes fresh user info for this conversation once: it updates the title and warns when the
     * partner's client version matches LowerVersion.
     */
    public void onEvent(IMGroupManager.UserInfoEvent event) {
        // the rows are bound again, so a sender whose info has come shows by name
        if (event.user != null)
            m_adapter.notifyDataSetChanged();
        // The user must match in both id and group kind; after the first match m_bCheckUser stops
        // later events from changing m_user.
        if (getActivity() != null && event.user != null && event.user.isGroup == m_user.isGroup && m_user.userid.equals(event.user.userid) && !m_bCheckUser) {
            m_bCheckUser = true;
            m_user = event.user;
            updateTitle();

            // An empty clientVersion skips the check; find() suffices because the pattern is
            // anchored with ^.
            if (!TextUtils.isEmpty(m_user.clientVersion) && LowerVersion.matcher(m_user.clientVersion).find()) {
                Popup_InfoAlert alert = new Popup_InfoAlert(getActivity());
                alert.setContent(0, AppResources.StringIds.im_msg_anothor_version_too_low, AppResources.StringIds.ok);
                alert.show();
            }
        }
    }

    /**
     * Takes group info for this conversation. On success it stores the group and updates the
     * title. On codes 777 and 778 it shows an alert whose button deletes the conversation and its
     * history and leaves the screen.
     */
    public void onEvent(IMGroupManager.GroupInfoEvent event) {
        if (getActivity() != null && event.user != null && m_user != null && event.user.isGroup == m_user.isGroup && m_user.userid.equals(event.user.userid) && !m_bCheckUser) {
            // A success sets m_bCheckUser, so later info events and onResume do not load group
            // info again.
            if (event.success) {
                m_bCheckUser = true;
                m_user = event.user;
                updateTitle();

                IMUserStore.saveUser(m_user);
            }
            else {
                final Popup_InfoAlert alert = new Popup_InfoAlert(getActivity());
                // 777 shows the not-a-member text and 778 the group-dismissed text.
                switch(event.code) {
                    case 777:
                        alert.setContent(AppResources.StringIds.timelines_user_list_title, AppResources.StringIds.im_not_group_member, AppResources.StringIds.configuration_coin_confirm_btn);
                        alert.show();
                        break;
                    case 778:
                        alert.setContent(AppResources.StringIds.timelines_user_list_title, AppResources.StringIds.im_group_msg_dismiss, AppResources.StringIds.configuration_coin_confirm_btn);
                        alert.show();
                        break;
                    // Other failure codes return without setting m_bCheckUser, so the next
                    // onResume asks for group info again.
                    default:
                        return;
                }

                // Set after the alert is shown, so a repeated failure event does not stack a
                // second alert.
                m_bCheckUser = true;
                alert.setOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alert.dismiss();

                        // The conversation and its history are removed before going back.
                        ForexApplication.getInstance2().getImManager().getSession().deleteConversation(m_user);
                        ForexApplication.getInstance2().getImManager().getSession().clearHistory(m_user);

                        BaseApplication.getInstance().getServiceManager().goBack();
                    }
                }, null);
            }
        }
    }

    @Override
    public void loginOK() {
    }

    @Override
    public void onEvent(ImClient.ConnectionEvent event) {
        super.onEvent(event);
    }

    /**
     * Handles live messages for this conversation. Received messages are appended, and block
     * notices from the own channel become system rows. Own messages are added while sending and
     * updated in place when they are sent or fail.
     */
    public void onEvent(ImSessionBase.MessageSendEvent event) {
        Logger.error("sambow", "Fragment - Msg - Event - type = " + event.status + "list.size() = " + event.message);

        ChatMessage msg = event.message;

        // Only messages whose receiver id equals this conversation's user id are taken; others are
        // ignored.
        if (event.status == ImSessionBase.SendStatus.RECIEVE && m_user.userid.equals(msg.getReceiverId())) {

            if(msg.getMessageType() == BaseMessage.MessageType.AddFriend){
            }

            String senderId = msg.getSenderId();

            AddFriendMessage.FriendFlag flag = AddFriendMessage.FriendFlag.Unknown;

            if (((flag == AddFriendMessage.FriendFlag.Approve && BaseApplication.getInstance().getChannel().equals(msg.getSenderId())) || (flag == AddFriendMessage.FriendFlag.Approve && m_user.userid.equals(msg.getSenderId())))) {

            } else if (flag == AddFriendMessage.FriendFlag.Unknown && msg instanceof BlockUserMessage) {
                // Block or unblock notices show only when the sender id equals the application's
                // channel, as a system row at the top of the list.
                if (BaseApplication.getInstance().getChannel().equals(msg.getSenderId())) {
                    BlockUserMessage.BlockFlag blockFlag = ((BlockUserMessage) msg).getFlag();

                    String content = "";
                    if (blockFlag == BlockUserMessage.BlockFlag.Block) {
                        content = String.format(getString(AppResources.StringIds.im_msg_block_someone), m_user.userid, m_user.userid, m_user.userid);
                    } else if (blockFlag == BlockUserMessage.BlockFlag.UnBlock) {
                        content = String.format(getString(AppResources.StringIds.im_msg_unblock_someone), m_user.userid, m_user.userid);
                    }

                    SystemMessage systemMessage = new SystemMessage(msg.getTimestamp(), msg.getSequence(), m_user.userid, m_user.userid, content);
                    ImageRequest<BaseMessage> messageImageRequest = new ImageRequest<BaseMessage>(systemMessage, m_adapter);

                    // Index 0 places the system row before all loaded messages.
                    m_listData.add(0, messageImageRequest);
                    m_adapter.notifyDataSetChanged();
                }
            }
            else {
                // A received message gets a row whose avatar is loaded at 40 dp from the cached
                // sender's servingUrl, without caching; with no cached sender there is no avatar
                // request.
                ImageRequest<BaseMessage> request = new ImageRequest<BaseMessage>(msg, m_adapter);

                IMUser user = ForexApplication.getInstance2().getImManager().getGroupManager().getCachedUser(senderId);
                if (user != null) {
                    request.load(user.servingUrl, (int) AppUtils.dpToPx(40), ImageRequest.CacheMode.Non);
                }

                m_listData.add(request);

                if (flag == AddFriendMessage.FriendFlag.Add && BaseApplication.getInstance().getChannel().equals(senderId)) {
                    SystemMessage systemMessage = new SystemMessage(msg.getTimestamp(), msg.getSequence(), m_user.userid, m_user.userid, getString(AppResources.StringIds.im_msg_add_friend_sys));
                    ImageRequest<BaseMessage> messageImageRequest2 = new ImageRequest<BaseMessage>(systemMessage, m_adapter);
                    m_listData.add(messageImageRequest2);
                }

                m_adapter.notifyDataSetChanged();
            }

            // Focus is cleared and the scroll is posted, so it runs after the list has laid out
            // the new row; getCount() - 1 is the footer, the very bottom.
            m_listView.clearFocus();
            // The posted selection runs once the data change above has been laid out.
            m_listView.post(new Runnable() {
                @Override
                public void run() {
                    m_listView.setSelection(m_listView.getCount() - 1);
                }
            });

        }
        else if (event.status == ImSessionBase.SendStatus.SENDING && BaseApplication.getInstance().getChannel().equals(msg.getSenderId())) {

            // Own message being sent: it is appended at once, so it shows before the server
            // confirms.
            ImageRequest<BaseMessage> request = new ImageRequest<BaseMessage>(msg, m_adapter);

            IMUser user = ForexApplication.getInstance2().getImManager().getGroupManager().getCachedUser(msg.getSenderId());
            if (user != null) {
                request.load(user.servingUrl, (int) AppUtils.dpToPx(40), ImageRequest.CacheMode.Non);
            }
            m_listData.add(request);

            m_adapter.notifyDataSetChanged();

            m_listView.clearFocus();
            m_listView.post(new Runnable() {
                @Override
                public void run() {
                    m_listView.setSelection(m_listView.getCount() - 1);
                }
            });

        }
        else if ((event.status == ImSessionBase.SendStatus.SENDED || event.status == ImSessionBase.SendStatus.ERROR) && BaseApplication.getInstance().getChannel().equals(msg.getSenderId())) {

            // Iterates over a copy of the list, and matches with ChatMessage.equals; only the
            // first match is updated from the event, carrying the new status.
            for(ImageRequest<BaseMessage> request : new ArrayList<ImageRequest<BaseMessage>>(m_listData)) {
                BaseMessage message = request.getData();
                if (!(message instanceof ChatMessage))
                    continue;

                ChatMessage chatMessage = (ChatMessage) message;
                if (chatMessage.equals(msg)) {
                    chatMessage.update(msg);
                    m_adapter.notifyDataSetChanged();
                    break;
                }
            }
        }

    }

    /**
     * Deletes a message in the session, then removes the first list row with the same message id.
     * DateMessage rows are skipped, and nothing changes in the list when no row matches.
     */
    private void deleteMessage(ChatMessage message) {
        ForexApplication.getInstance2().getImManager().getSession().deleteMessage(message);

        int nIndex = -1;
        for(int i = 0; i < m_listData.size(); ++i) {
            BaseMessage message2 = m_listData.get(i).getData();

            if (message2 instanceof DateMessage)
                continue;

            ChatMessage chatMessage = (ChatMessage) message2;
            // Matching is by message id, not identity, so a copy of the message still finds its
            // row.
            if (chatMessage.getMessageId().equals(message.getMessageId())) {
                nIndex = i;
                break;
            }
        }


        if (nIndex >= 0) {
            m_listData.remove(nIndex);
            m_adapter.notifyDataSetChanged();
        }
    }

    /**
     * Merges a page of history into the list. Messages are added in the event's direction, with
     * DateMessage separators where the day changes. Friend-request messages are left out, and
     * block notices become system rows. The list is then scrolled to keep the reader's place, or
     * to the bottom.
     */
    public void onEvent(ImSessionBase.HistoryQueryEvent event) {

        // Year plus day-of-year: two timestamps on the same calendar day give the same string,
        // which is how day changes are found.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-D");

        m_bQuerying = false;
        m_loadProgress.setVisibility(View.INVISIBLE);

        // Progress and the query guard are reset before this check, so an empty page still ends
        // the query.
        if (event.messages.size() == 0)
            return;

        BaseMessage firstMsg = null;
        long nLastTime = 0;
        String lastTimeStr;

        // With an empty list nLastTime stays 0, so no separator is added before the first message.
        if (m_listData.size() == 0) {
            lastTimeStr = format.format(new Date(0));
        }
        else {

            // The top separator is dropped, because a fresh one is added after the page is
            // prepended.
            if (m_listData.get(0).getData() instanceof DateMessage)
                m_listData.remove(0);

            firstMsg = m_listData.get(0).getData();
            nLastTime = firstMsg.getTimestamp();
            lastTimeStr = format.format(new Date(nLastTime));
        }

        for(BaseMessage message : event.messages) {

            if (message == null)
                continue;

            // Add-friend messages take their flag from the message; all others keep Unknown.
            boolean addFriendMessage = message.getMessageType() == BaseMessage.MessageType.AddFriend;

            ChatMessage chatMessage = (ChatMessage) message;

            String senderId = chatMessage.getSenderId();

            AddFriendMessage.FriendFlag flag = AddFriendMessage.FriendFlag.Unknown;

            if (addFriendMessage) {
                flag = ((AddFriendMessage)message).getFlag();
            }
            else if (flag == AddFriendMessage.FriendFlag.Unknown && message instanceof BlockUserMessage) {
                // Block notices not sent from the own channel are skipped entirely and do not move
                // the day tracking.
                if (!BaseApplication.getInstance().getChannel().equals(senderId))
                    continue;
            }

            // Formatting the timestamp works because SimpleDateFormat accepts a Number as well as
            // a Date.
            String timeStr = format.format(message.getTimestamp());

            // A separator is added when the day changes; it carries the previous message's time,
            // so it belongs to the day group just finished.
            if (nLastTime != 0 && !lastTimeStr.equals(timeStr)) {
                ImageRequest<BaseMessage> dateMsg = new ImageRequest<BaseMessage>(new DateMessage(nLastTime, null), m_adapter);
                addMessage(event.direction, dateMsg);
            }

            nLastTime        = message.getTimestamp();
            lastTimeStr = timeStr;

            // friend request and approval messages are not listed
            if ((flag == AddFriendMessage.FriendFlag.Add && BaseApplication.getInstance().getChannel().equals(senderId)) || flag == AddFriendMessage.FriendFlag.Add
                    || (flag == AddFriendMessage.FriendFlag.Approve && BaseApplication.getInstance().getChannel().equals(senderId)) || (flag == AddFriendMessage.FriendFlag.Approve)){
            }
            else if (flag == AddFriendMessage.FriendFlag.Unknown && message instanceof BlockUserMessage) {
                if (BaseApplication.getInstance().getChannel().equals(senderId)) {
                    BlockUserMessage.BlockFlag blockFlag = ((BlockUserMessage)message).getFlag();

                    String content = "";
                    if (blockFlag == BlockUserMessage.BlockFlag.Block) {
                        content = String.format(getString(AppResources.StringIds.im_msg_block_someone), m_user.username, m_user.username, m_user.username);
                    }
                    else if (blockFlag == BlockUserMessage.BlockFlag.UnBlock){
                        content = String.format(getString(AppResources.StringIds.im_msg_unblock_someone), m_user.username, m_user.username);
                    }

                    // The system row keeps the notice's time and sequence, and names the
                    // conversation user three or two times as the format string takes.
                    SystemMessage systemMessage = new SystemMessage(nLastTime, message.getSequence(), m_user.userid, m_user.userid, content);
                    ImageRequest<BaseMessage> messageImageRequest = new ImageRequest<BaseMessage>(systemMessage, m_adapter);
                    addMessage(event.direction, messageImageRequest);
                }

            }
            else {
                // Normal messages get a row with a 40 dp avatar request when the sender is cached.
                ImageRequest<BaseMessage> request = new ImageRequest<BaseMessage>(message, m_adapter);
                IMUser user = ForexApplication.getInstance2().getImManager().getGroupManager().getCachedUser(senderId);

                if (user != null) {
                    request.load(user.servingUrl, (int) AppUtils.dpToPx(40), ImageRequest.CacheMode.Non);
                }
                addMessage(event.direction, request);
            }

        }

        // Older pages end with a separator for the last processed message's day; new-message pages
        // do not add one.
        if (nLastTime != 0 && event.direction != QueryDirectionEnum.QUERY_NEW) {
            ImageRequest<BaseMessage> dateMsg = new ImageRequest<BaseMessage>(new DateMessage(nLastTime, null), m_adapter);
            addMessage(event.direction, dateMsg);
        }

        m_adapter.notifyDataSetChanged();

        // For history pages the old top message is the anchor: the list scrolls just above it to
        // keep the reader's place, or to the bottom when the list was empty.
        if (event.direction != QueryDirectionEnum.QUERY_NEW) {
            final BaseMessage anchor = firstMsg;
            m_listView.post(new Runnable() {
                @Override
                public void run() {
                    if (anchor == null) {
                        m_listView.setSelection(m_listView.getCount() - 1);
                    }
                    else {
                        // One above the anchor's index, clamped at 0 when the anchor is first or
                        // no longer found (-1).
                        int nIndex = indexOfMessage(anchor) - 1;
                        if (nIndex < 0)
                            nIndex = 0;
                        m_listView.setSelection(nIndex);
                    }
                }
            });
        }
        else {
            m_listView.post(new Runnable() {
                @Override
                public void run() {
                    m_listView.setSelection(m_listView.getCount() - 1);
                }
            });
        }
    }


    /**
     * Finds a row by identity of its message object, not by equals; -1 when absent.
     */
    private int indexOfMessage(BaseMessage message) {
        for (int i = 0; i < m_listData.size(); ++i) {
            if (m_listData.get(i).getData() == message)
                return i;
        }
        return -1;
    }

    /**
     * Adds a row in the query direction: QUERY_NEW appends, QUERY_OLD and other directions
     * prepend. Duplicates by message id are skipped.
     */
    private void addMessage(QueryDirectionEnum direction, ImageRequest<BaseMessage> msg) {
        // A null direction always prepends and skips the duplicate check.
        if (direction == null) {
            m_listData.add(0, msg);
        }
        else if (!isExits(msg)) {
            switch (direction) {
                case QUERY_OLD:
                    m_listData.add(0, msg);
                    break;
                case QUERY_NEW:
                    m_listData.add(msg);
                    break;
                default:
                    m_listData.add(0, msg);
                    break;
            }
        }
    }


    /**
     * Reports whether a chat message with the same id is already listed. Date rows and blank ids
     * never count as duplicates, and any exception, such as casting a non-chat row, yields false.
     */
    private boolean isExits(ImageRequest<BaseMessage> msg) {
        try {
            if (msg.getData() instanceof DateMessage)
                return false;

            if (AppUtils.StringUtils.isBlankOrNullText(((ChatMessage)msg.getData()).getMessageId())) {
                return false;
            }

            for(ImageRequest<BaseMessage> message : m_listData) {
                if (message.getData() instanceof DateMessage)
                    continue;

                if (((ChatMessage)message.getData()).getMessageId().equals(((ChatMessage)msg.getData()).getMessageId()))
                    return true;
            }

            return false;
        }
        catch(Exception e) {}

        return false;
    }

    /**
     * Returns the first ChatMessage in adapter order, the oldest loaded one, skipping date and
     * system rows; null when there is none.
     */
    private ChatMessage findFirstMsg() {
        int count = m_adapter.getCount();
        for(int i = 0; i < count; ++i) {
            ImageRequest<BaseMessage> data = m_adapter.getMessage(i);
            BaseMessage chatMessage = data.getData();
            if (chatMessage instanceof ChatMessage)
                return (ChatMessage)chatMessage;
        }
        return null;
    }


    /**
     * Sends an existing message again: text through sendText, images through sendFile. An image
     * without a local path waits for its listener. A null message does nothing.
     */
    private void sendTextOrImage(ChatMessage message) {
        if (message == null)
            return;

        // Only plain text and image messages are sent; other types fall to default and nothing is
        // sent.
        switch (message.getMessageType()) {
            case Message:
                IMUser user = IMUserStore.getUser(m_user.userid);
                final String content = message.getContent();
                ForexApplication.getInstance2().getImManager().getSession().sendText(m_user, content);
                break;
            case ImageMessage: {
                final ImageMessage tMessage = (ImageMessage) message;
                final String localPath = tMessage.getLocalPath();
                if (!AppUtils.StringUtils.isBlankOrNullText(localPath)) {
                    final File file = new File(localPath);
                    ForexApplication.getInstance2().getImManager().getSession().sendFile(m_user, file);
                } else {
                    // With no local file yet, sending waits for the image to become available;
                    // onSuccess then reads its local path, and onFail shows an error toast.
                    tMessage.setListener(new ImageMessage.ImageMessageListener() {
                        @Override
                        public void onSuccess() {
                            tMessage.toString();
                            final File file = new File(tMessage.getLocalPath());
                            ForexApplication.getInstance2().getImManager().getSession().sendFile(m_user, file);
                        }

                        @Override
                        public void onFail() {
                            ToastUtils.showToast(getActivity(), AppResources.StringIds.im_transform_error, false);
                            Logger.error("tony", "发送已存在的消息失败");
                        }
                    });
                }
                break;
            }
            default:
                break;
        }
    }



    /**
     * Sends the input as text with symbol links; the field is cleared first, and empty content
     * sends nothing. The row itself appears through the SENDING event.
     */
    private void sendText() {

        String content = getInputText();

        if (!TextUtils.isEmpty(content)) {

            // Clearing also drops the tag spans, so nothing of this message stays in the next
            // draft.
            m_inputField.setText("");

            ForexApplication.getInstance2().getImManager().getSession().sendText(m_user, content);
        }
    }

    /**
     * Sets the given status on every AddFriendMessage row.
     */
    private void updateAddStatus(AddFriendMessage.AddStatus status)
    {
        for(ImageRequest<BaseMessage> msg : m_listData) {
            if (msg.getData() instanceof AddFriendMessage) {
                Logger.error("sambow", "Fragment - message - updateAddStatus - " + status);
                ((AddFriendMessage) msg.getData()).setStatus(status);
            }
        }
    }

    /**
     * Opens the symbol search popup built in onCreateView; a subclass may change how it is shown.
     */
    protected void showSymbolTagPopup() {
        m_Popup_Search_Symbol.show();
    }

    /**
     * Send posts the text, image opens the photo picker and symbol opens the symbol search.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == AppResources.Id.im_message_send) {
            sendText();
        }
        else if (view.getId() == AppResources.Id.im_send_image) {
            // The flag and the "PhotoIdTag" memory value connect the picker in view 85003 to
            // onResume, which sends the chosen photo.
            m_selectPhoto = true;
            PhotoLibrary.getInstance().loadAlbums(getActivity());
            Bundle data = new Bundle();
            data.putString("title", getString(AppResources.StringIds.im_send_select_photo));
            BaseApplication.getInstance().getServiceManager().openViewAt(85003, data, false);
        }
        else if (view.getId() == AppResources.Id.im_send_symbol) {
            showSymbolTagPopup();
        }
    }

    /**
     * Leaves the conversation screen: stops events, resets loading state and saves the current
     * input, with links, as the user's draft.
     */
    @Override
    public void onPause() {
        super.onPause();

        // Pausing closes the conversation and reloads the recent list.
        ForexApplication.getInstance2().getImManager().getSession().getEventBus().unregister(this);
        ForexApplication.getInstance2().getImManager().getGroupManager().getEventBus().unregister(this);
        ForexApplication.getInstance2().getImManager().getClient().getEventBus().unregister(this);

        // Closes this conversation in the session and reloads the recent contacts.
        ForexApplication.getInstance2().getImManager().getSession().closeConversation();
        ForexApplication.getInstance2().getImManager().getSession().loadRecentContacts();

        m_bQuerying = false;

        if (m_loadProgress != null)
            m_loadProgress.setVisibility(View.INVISIBLE);

        // getInputText keeps symbol tags as links, which updateDraft can turn back into tags.
        String draft = getInputText();

        if (m_user.draft != null) {
            String oldDraft = m_user.draft;
        }
        // The draft is set even when empty, so a cleared input removes an older draft.
        m_user.draft = draft;

        IMUserStore.saveUser(m_user);
    }

    /**
     * Starts receiving events, opens and marks the conversation read, and on the first resume
     * after a view build loads history or new messages. It also sends a picked photo and requests
     * user or group info until it has been received.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Fragment_Im_Base.onResume has registered this on the client's bus already.
        ForexApplication.getInstance2().getImManager().getSession().getEventBus().register(this);
        ForexApplication.getInstance2().getImManager().getGroupManager().getEventBus().register(this);

        ForexApplication.getInstance2().getImManager().getSession().openConversation(m_user);
        ForexApplication.getInstance2().getImManager().getSession().markAsRead(m_user);

        // m_bCreate limits this block to the first resume after onCreateView; later resumes skip
        // the history load.
        if (m_bCreate) {
            m_bCreate = false;
            if (m_listData == null || m_listData.size() == 0) {
                queryFirst();
            }
            else {
                // A pending refresh flag queries from the newest message and clears the list, so
                // the fresh page replaces the old rows.
                if (isNeedRefresh()) {
                    queryFirst();
                    m_listData.clear();
                    if (m_adapter != null) {
                        m_adapter.notifyDataSetChanged();
                    }
                }
                else {
                    // Otherwise messages after the last one are queried after 500 ms.
                    Message msg = Message.obtain();
                    msg.what = MSG_QUERY_NEW_MESSAGE;
                    m_Handler.sendMessageDelayed(msg, 500);
                }
            }

            // Strangers get the mask over the input; others go through changeMode.
            if (m_user.getUserRelation() == IMUser.UserRelation.Stranger) {
                m_panelMask.setVisibility(View.VISIBLE);
            }
            else {
                changeMode();
            }
        }

        // Reads the photo id chosen in the picker and clears it, so it is sent only once; an
        // unknown id sends nothing.
        if (m_selectPhoto) {
            m_selectPhoto = false;
            String photoId = PreferenceCache.getInstance().getMemoryString("PhotoIdTag", "");
            PreferenceCache.getInstance().putMemoryString("PhotoIdTag", "");

            PhotoItem item = PhotoLibrary.getInstance().findPhotoById(photoId);
            if (item != null) {
                final File file = new File(item.getPath());
                ForexApplication.getInstance2().getImManager().getSession().sendFile(m_user, file);
            }
        }

        // Requests group or user info until an info event has been accepted; the answer comes back
        // through the onEvent handlers.
        if (!m_bCheckUser) {
            if (m_user.isGroup) {
                ForexApplication.getInstance2().getImManager().getGroupManager().loadGroupInfo(m_user.userid);
            }
            else {
                ForexApplication.getInstance2().getImManager().getGroupManager().loadUserInfo(m_user.userid);
            }
        }
    }

    /**
     * Created in onCreate; onResume uses it to delay the new-message query by 500 ms.
     */
    private Handler m_Handler;

    /**
     * System user ids get no send panel; otherwise blocked users have all add-friend rows set to
     * Block.
     */
    private void changeMode() {
        if (IMUser.IMUserType.getSystemUserIds().contains(m_user.userid)) {
            m_panelSend.setVisibility(View.GONE);
        }
        else if (m_user.isBlocked()){
            updateAddStatus(AddFriendMessage.AddStatus.Block);
        }
    }

    /**
     * Builds the title bar with title, group count, mute icon, a menu button and a back button;
     * the menu and back actions depend on m_user when tapped.
     */
    @Override
    public View getTitleBar() {
        FrameLayout view = new FrameLayout(getActivity());
        view.setBackgroundColor(Color.BLACK);
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        View titleBar = LayoutInflater.from(getActivity()).inflate(AppResources.Layout.title_bar_left, (ViewGroup) view);
        m_TvTitle = (TextView)titleBar.findViewById(AppResources.Id.title_bar_tv_title);
        m_TvTitle.setSingleLine(true);
        m_TvGroupNum = (TextView)titleBar.findViewById(AppResources.Id.title_bar_tv_title_group_num);
        updateTitle();

        m_muteView = (ImageView) titleBar.findViewById(AppResources.Id.title_bar_img_title_right);
        m_muteView.setImageResource(AppResources.drawable.im_session_muted);
        updateMuteStatus();

        ImageView comminuteView = (ImageView) titleBar.findViewById(AppResources.Id.title_bar_img_right1);
        comminuteView.setImageResource(AppResources.drawable.toolbar_menu);
        comminuteView.setVisibility(View.VISIBLE);

        comminuteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users whose type is not Normal open view 86023 with the user under "TargetUser";
                // Normal users get the group menu popup.
                if (m_user.getUserType() != (IMUser.IMUserType.Normal)) {
                    Bundle data = new Bundle();
                    data.putSerializable("TargetUser", m_user);
                    BaseApplication.getInstance().getServiceManager().openViewAt(86023, data, false);
                }
                else
                {
                    GroupMenuPopup popup = new GroupMenuPopup(getActivity(), m_user);
                    popup.show();
                }
            }
        });

        ImageView backView = (ImageView) titleBar.findViewById(AppResources.Id.title_bar_img_title_left);
        backView.setImageResource(AppResources.drawable.btn_search_back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPress();
            }
        });

        return view;
    }

    /**
     * Title from the group manager's display name; groups also show the member count, for example
     * "(12)".
     */
    private void updateTitle() {

        String title = ForexApplication.getInstance2().getImManager().getGroupManager().getDisplayName(m_user);
        // The null checks matter because info events can arrive before getTitleBar has made the
        // views.
        if (m_user.isGroup && m_TvGroupNum != null) {
            m_TvGroupNum.setText("(" + String.valueOf(m_user.groupMemberNum) + ")");
        }

        if (m_TvTitle != null) {
            m_TvTitle.setText(title);
        }
    }

    /**
     * The mute icon shows only while the conversation is muted.
     */
    private void updateMuteStatus() {
        if (m_user.isMute()) {
            m_muteView.setVisibility(View.VISIBLE);
        }
        else {
            m_muteView.setVisibility(View.GONE);
        }
    }

    /**
     * Height the window is taller than the content view, in pixels; recomputed on each layout.
     */
    int heightDiff;
    /**
     * Last visible list position, counted with the header, kept by the scroll listener.
     */
    private int lastViewPosition;
    //isOpened记录了上一次软键盘的打开关闭状态
    boolean isOpened = false;
    /**
     * The content view and its layout listener are kept so onDestroyView can remove the listener.
     */
    private View m_rootView;
    private ViewTreeObserver.OnGlobalLayoutListener m_layoutListener;

    /**
     * Removes the global layout listener before the view goes away, so it does not run against a
     * released view.
     */
    @Override
    public void onDestroyView() {
        if (m_rootView != null && m_layoutListener != null) {
            m_rootView.getViewTreeObserver().removeGlobalOnLayoutListener(m_layoutListener);
        }
        m_layoutListener = null;
        m_rootView = null;
        super.onDestroyView();
    }

    /**
     * Watches layout changes of the content view to detect the soft keyboard. When it opens while
     * the bottom was visible, the list scrolls to the last message.
     */
    public void setListenerToRootView(){
        final View activityRootView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        m_rootView = activityRootView;
        m_layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A content view shorter than its root by more than 100 px is taken as the
                // keyboard being open.
                heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();

                if (heightDiff > 100) {
                    if(!isOpened){
                        // The check runs only on the closed-to-open change. With 10 messages,
                        // positions are 0 header, 1 to 10 messages and 11 footer; when the last
                        // visible position was 11, 11 >= 10, so the list selects index 9.
                        if(lastViewPosition >= m_listData.size()){
                            m_listView.setSelection(m_listData.size() - 1);
                        }
                    }
                    isOpened = true;
                } else if(isOpened){

                    isOpened = false;
                }
                heightDiff = 0;
            }
        };
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(m_layoutListener);

    }

}
