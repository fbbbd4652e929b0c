/*
 * Lets the user pick one recent IM contact and forward a chat message to them. The message comes
 * from the "im_msg" argument. Recent contacts are requested on each resume and arrive as an event
 * on the IM session bus, where they are filtered, wrapped as image requests with 40 dp avatars and
 * handed to the adapter. Tapping rows toggles a single selection kept in the adapter, a search bar
 * built in getTitleBar filters the adapter as the user types, and the forward button opens another
 * view with the selected user and the message.
 */
package com.gallerex.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.social.RecentContactAdapter;
import com.gallerex.thridparty.im.Data.ChatMessage;
import com.gallerex.thridparty.im.Data.FDTRecentContact;
import com.gallerex.thridparty.im.Data.IMUser;
import com.gallerex.thridparty.im.ImSessionBase;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Forward_Message extends Fragment_Im_Base implements View.OnClickListener, AdapterView.OnItemClickListener {

    private EditText m_edtSearch;
    private ImageView m_imgClear;
    private ListView m_ListView;
    private Button m_BtnSend;
    private RecentContactAdapter m_adapter;
    /**
     * Message to forward, read in onCreate; it stays null when the arguments lack "im_msg" and is
     * then passed on as null.
     */
    ChatMessage m_FdtMessage;
    /**
     * Row items shared with the adapter; onItemClick looks up the tapped contact in this list by
     * row position.
     */
    private List<ImageRequest<FDTRecentContact>> m_list = new ArrayList<ImageRequest<FDTRecentContact>>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("im_msg")) {
            m_FdtMessage = (ChatMessage) getArguments().getSerializable("im_msg");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.Layout.fragment_forward_message, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        m_ListView = (ListView) view.findViewById(AppResources.Id.lv_data);
        m_adapter = new RecentContactAdapter(getActivity(), m_list);
        m_ListView.setAdapter(m_adapter);
        m_ListView.setOnItemClickListener(this);
        m_BtnSend = (Button) view.findViewById(AppResources.Id.btn_forward);
        m_BtnSend.setOnClickListener(this);
    }

    @Override
    public View getTitleBar() {
        // m_edtSearch and m_imgClear are set only here, so searching works only once the host has
        // asked for this title bar.
        FrameLayout titleBarLayout = new FrameLayout(getActivity());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        titleBarLayout.setLayoutParams(params);
        View titleView = LayoutInflater.from(getActivity()).inflate(AppResources.Layout.title_bar_search, titleBarLayout);
        m_edtSearch = (EditText) titleView.findViewById(AppResources.Id.title_bar_search_edt_search);
        m_imgClear = (ImageView) titleView.findViewById(AppResources.Id.title_bar_search_img_clear);
        m_edtSearch.setHint(AppResources.StringIds.im_search_all_user);
        m_edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-filters the adapter, and the clear icon shows only while the text
                // is non-empty: typing "a" shows it, deleting back to "" hides it.
                m_adapter.getFilter().filter(s.toString());
                if (s.toString().equals("")) {
                    m_imgClear.setVisibility(View.GONE);
                } else {
                    m_imgClear.setVisibility(View.VISIBLE);
                }
            }
        });

        View viewBack = titleView.findViewById(AppResources.Id.title_bar_search_img_back);
        viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseApplication.getInstance().getServiceManager().goBack();
            }
        });

        m_imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ForexApplication.getInstance2().getSession().hideKeyboard();
                // Setting empty text fires afterTextChanged above, which filters with "" and hides
                // this icon.
                m_edtSearch.setText("");
            }
        });
        return titleBarLayout;
    }

    public void loginOK() {

    }

    /**
     * Only the forward button uses this listener. Nothing happens until a contact is selected;
     * then the selected user and the message go as "ContactUserTag" and "im_msg" to the view
     * opened through the service manager.
     */
    @Override
    public void onClick(View view) {
        FDTRecentContact contact = m_adapter.getSelectedContact();
        if (contact != null) {
            IMUser user = contact.getUser();

            Bundle bd = new Bundle();
            bd.putSerializable("ContactUserTag", user);
            bd.putSerializable("im_msg", m_FdtMessage);
            ForexApplication.getInstance2().getServiceManager().openViewAt(
                    86021, bd, false);
        }

    }

    /**
     * Rebuilds the rows from a fresh contact list: wrappers for the filtered contacts replace
     * m_list, each starting its avatar load at 40 dp converted to pixels, and the same contacts
     * are also given to the adapter through addContacts.
     */
    public void onEvent(ImSessionBase.RecentContactListEvent event) {
        List<FDTRecentContact> list = new ArrayList<FDTRecentContact>();
        String channelId = ForexApplication.getInstance2().getChannel();
        // keep only normal users other than the current one
        for (FDTRecentContact contact : event.contacts) {
            if (contact.getUser().getUserType() == IMUser.IMUserType.Normal
                    && !contact.getUser().userid.equals(channelId)) {
                list.add(contact);
            }
        }

        // Cleared before refilling, so the reply that follows each resume does not duplicate rows.
        m_list.clear();
        for (FDTRecentContact contact : list) {
            ImageRequest<FDTRecentContact> imageRequest = new ImageRequest<FDTRecentContact>(contact, m_adapter);
            imageRequest.load(contact.getUser().servingUrl, (int) AppUtils.dpToPx(40f),
                    ImageRequest.CacheMode.Non);
            m_list.add(imageRequest);
        }

        m_adapter.addContacts(list);
        m_adapter.notifyDataSetChanged();
    }

    /**
     * With nothing selected the tapped contact is selected; tapping the selected one (same userid)
     * clears it; tapping another moves the selection, so at most one contact is selected at a
     * time.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (m_adapter.getSelectedContact() == null) {
            m_adapter.setSelectedContact(m_list.get(i).getData());
            m_adapter.notifyDataSetChanged();
        } else {
            // clicking the selected contact again deselects it
            if (m_adapter.getSelectedContact().getUser().userid.equals(m_list.get(i).getData().getUser().userid)) {
                m_adapter.setSelectedContact(null);
            } else {
                m_adapter.setSelectedContact(m_list.get(i).getData());
            }
            m_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ForexApplication.getInstance2().getImManager().getSession().getEventBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Events are received only between onResume and onPause, and each resume asks for the
        // recent contacts again, whose reply lands in onEvent.
        ForexApplication.getInstance2().getImManager().getSession().getEventBus().register(this);
        ForexApplication.getInstance2().getImManager().getSession().loadRecentContacts();
    }
}
