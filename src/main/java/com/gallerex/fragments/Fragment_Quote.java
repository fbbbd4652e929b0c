/*
 * Shows a quote screen for one trading symbol: a pager with a detail page and a views page, a
 * round tab bar kept in step with the pager, and a title bar whose arrows step through a list of
 * symbol codes. onCreate reads options and the code list from the arguments, onCreateView looks up
 * the symbol under "symbolid", subscribes to its event bus and builds the pager, and getTitleBar
 * builds the title bar and its click handlers. Switching symbols rewrites "symbolid" in the shared
 * arguments bundle and installs a fresh adapter, so the pages are rebuilt for the new code.
 * setTitle and setTitleButtonStatus use views that getTitleBar creates.
 */
package com.gallerex.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gallerex.app.BaseApplication;
import com.gallerex.control.TabControl.FDTRoundTab;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.control.ViewPager.FDTViewPager;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.core.manager.data.social.SocialGroup;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.forex.ForexApplication;
import com.gallerex.forex.AppResources;

import java.util.ArrayList;
import java.util.Iterator;

public class Fragment_Quote extends BaseFragment {

    /**
     * Keys read from the arguments bundle; the "symbolid" value under QuoteDetailKey_SymbolCode is
     * the key that onCreateView and the arrow handlers read and write as a literal.
     */
    public static final String QuoteDetailKey_Short_Name = "QuoteDetail Short Name";
    public static final String QuoteDetailKey_Sub_Name = "QuoteDetail Sub Name";
    public static final String QuoteDetailKey_Name = "QuoteDetail Name";
    public static final String QuoteDetailKey_SymbolCode = "symbolid";
    public static final String QuoteDetailKey_CanChangeSymbol = "QuoteDetail Can Change Symbol";
    public static final String QuoteDetailKey_SymbolCodeArray = "Symbol Code Array";
    protected SymbolInfo m_symbol;
    protected boolean m_canChangeSymbol = true;
    protected String  m_Name;
    protected String  m_SubName;
    protected String  m_ShortName;

    private BaseFragment m_Quote_Detail;

    /**
     * Lets the views page ask for a bitmap of this fragment's title bar through a callback set in
     * getItem.
     */
    interface IFragment_Quote {
        Bitmap getTitleBitmap();
    }


    private FDTViewPager  m_ViewPager;
    private FDTRoundTab   m_tabControl;
    private String[]      m_Titles;
    /**
     * Mirrors the pager's selected index, updated in onPageSelected.
     */
    private int           m_nCurrent = 0;
    private View          m_titleBar;
    protected ImageView   navBtnR2;
    private ImageView     navBtnR1;
    protected FDTTextView m_Title;
    /**
     * Ordered codes the title bar arrows cycle through; filled once in onCreate, and while it
     * holds fewer than two codes the arrows do nothing.
     */
    private ArrayList<String> m_SymbolCodeArray = new ArrayList<String>();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The number of titles is also the page count returned by getCount, and a single title
        // hides the tab bar.
        m_Titles = BaseApplication.getInstance().getResources().getStringArray(AppResources.StringRes.quote_main_title_tabs_name);
        Bundle bundle = this.getArguments();
        // Without arguments the defaults stay: switching allowed, names null (setTitle's null
        // check covers m_Name) and an empty code list.
        if(bundle != null)
        {
            m_canChangeSymbol = bundle.getBoolean(QuoteDetailKey_CanChangeSymbol,true);
            m_Name = bundle.getString(QuoteDetailKey_Name,"");
            m_SubName = bundle.getString(QuoteDetailKey_Sub_Name,"");
            m_ShortName = bundle.getString(QuoteDetailKey_Short_Name,"");
            ArrayList<String> symbolCodeArray = bundle.getStringArrayList(QuoteDetailKey_SymbolCodeArray);
            if(symbolCodeArray != null)
            {
                // Copies the codes into this fragment's own list rather than keeping the bundle's
                // list.
                m_SymbolCodeArray.addAll(symbolCodeArray);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the arguments without a null check, so this fragment needs arguments carrying
        // "symbolid"; registering makes onEventMainThread receive this symbol's updates until
        // onDestroyView unregisters it.
        m_symbol = ForexApplication.getInstance2().getDataManager().getTradeData().getSymbol(this.getArguments().getString("symbolid"));
        m_symbol.getEventBus().register(this);
        View view = inflater.inflate(AppResources.Layout.quote_main, container, false);
        view.findViewById(AppResources.Id.quote_main_panel_share).setVisibility(View.GONE);
        m_ViewPager = (FDTViewPager) view.findViewById(AppResources.Id.quote_main_pager);
        m_tabControl = (FDTRoundTab) view.findViewById(AppResources.Id.quote_main_tab);
        // Swiping updates the right button, the stored index and the tab focus; the tab listener
        // below goes the other way by moving the pager, which then fires onPageSelected again.
        m_ViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                setTitleButtonStatus(i);
                m_nCurrent = i;
                m_tabControl.setFocusIndex(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        m_tabControl.setFontType(ResourceUtil.getTypeface(BaseApplication.getInstance(), "fonts/DIN Alternate Bold.ttf"));
        m_tabControl.setFocusColor(ResourceUtil.getColor(BaseApplication.getInstance(), "sys_bg"));
        m_tabControl.setTitleSizeWithDp(14);
        m_tabControl.setTitleColor(Color.WHITE);
        m_tabControl.setItemArray(m_Titles);
        m_tabControl.setFocusIndex(0);
        m_tabControl.setListener(new FDTRoundTab.ITabListener() {
            @Override
            public void onSelected(int nIndex, String title) {
                FDTViewPager pager = m_ViewPager;
                pager.setCurrentItem(nIndex);
            }
        });
        if (m_Titles.length == 1) {
            m_tabControl.setVisibility(View.GONE);
        }
        // The child fragment manager makes the pages children of this fragment, and restoreState
        // removes them through the same manager.
        QuotePagerAdapter adapter = new QuotePagerAdapter(getChildFragmentManager());
        m_ViewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        m_symbol.getEventBus().unregister(this);
    }


    /**
     * Compares by identity, so only updates for the symbol currently shown refresh the title.
     */
    public void onEventMainThread(SymbolInfo.SymbolUpdatedEvent event) {
        if(event.symbol == m_symbol)
            setTitle();
    }

    /**
     * When switching is allowed the title always follows the symbol; otherwise a non-empty fixed
     * name wins, so m_canChangeSymbol false with m_Name "" still shows the symbol name.
     */
    protected void setTitle() {
        if(m_canChangeSymbol)
        {
            m_Title.setText(m_symbol.getName());
        } else
        {
            if(m_Name != null && !m_Name.equals(""))
            {
                m_Title.setText(m_Name);
            }else
            {
                m_Title.setText(m_symbol.getName());
            }
        }
    }

    @Override
    public void loginOK() {
    }

    /**
     * Hook for subclasses to supply another detail page; getItem stores whatever it returns in
     * m_Quote_Detail for canChangeOrientation.
     */
    protected BaseFragment createDetailFragment() {
        return new Fragment_Quote_Detail();
    }

    /**
     * Each page receives this fragment's arguments bundle, so a "symbolid" written before a new
     * adapter is created reaches the pages that adapter builds.
     */
    private class QuotePagerAdapter extends FragmentStatePagerAdapter {
        private QuotePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            BaseFragment fragment = null;

            if (i == 0) {
                // Replaced every time page 0 is created, so canChangeOrientation asks the most
                // recent detail page.
                m_Quote_Detail = createDetailFragment();
                m_Quote_Detail.setArguments(Fragment_Quote.this.getArguments());
                fragment = m_Quote_Detail;
            } else if (i == 1) {
                Fragment_Quote_Views views_frg = new Fragment_Quote_Views();
                // The views page gets a capture of the title bar through this callback instead of
                // a reference to this fragment.
                views_frg.setCallback(new IFragment_Quote() {
                    public Bitmap getTitleBitmap() {
                        return captureTitleBar();
                    }
                });
                views_frg.setArguments(Fragment_Quote.this.getArguments());
                fragment = views_frg;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return m_Titles.length;
        }

        /**
         * Instead of restoring saved pages, removes every fragment saved under a key starting with
         * "f" and runs the removal at once, so getItem builds fresh pages; super is not called, so
         * saved page states are dropped.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            try {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                if (state != null) {
                    Bundle bundle = (Bundle) state;
                    Iterator<String> keyIt = bundle.keySet().iterator();
                    while (keyIt.hasNext()) {
                        String key = keyIt.next();
                        if (!key.startsWith("f"))
                            continue;
                        Fragment f = getChildFragmentManager().getFragment(bundle, key);
                        if (f != null)
                            transaction.remove(f);
                        else
                            Log.w("QuotePagerAdapter", "Bad fragment at key " + key);
                    }
                    // Allows state loss because this can run while the fragment's state is already
                    // saved.
                    transaction.commitAllowingStateLoss();
                    getChildFragmentManager().executePendingTransactions();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * False before the pager exists and on the views page (index 1); on the detail page the answer
     * comes from it only when it is a Fragment_Quote_Detail, otherwise false.
     */
    @Override
    public boolean canChangeOrientation(){
        if (m_ViewPager == null)
            return false;
        else if (m_ViewPager.getCurrentItem() ==1 )
            return false;
        else if ( m_Quote_Detail !=null && m_Quote_Detail instanceof Fragment_Quote_Detail ){
            return  ((Fragment_Quote_Detail)m_Quote_Detail).canChangeOrientation();
        }
        return false;
    }

    @Override
    public View getTitleBar() {
        // Black frame that wraps the inflated title layout; inflating with a root attaches the
        // layout and returns the frame itself.
        FrameLayout titleBar = new FrameLayout(getActivity());
        titleBar.setBackgroundColor(0xFF000000);
        titleBar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(AppResources.Layout.quote_title_bar, titleBar);

        navBtnR1 = (ImageView) view.findViewById(AppResources.Id.buttonRight1);
        // Hidden at first; setTitleButtonStatus shows it on every page other than 0.
        navBtnR1.setVisibility(View.GONE);
        navBtnR1.setImageResource(AppResources.drawable.top_write);
        navBtnR1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Carries the all-groups target and the current symbol code to the opened view.
                Bundle bundle = new Bundle();
                bundle.putSerializable("target",
                        SocialGroup.groupAll());
                bundle.putString("Symbol", m_symbol.getCode());
                // logged-in users open the new-opinion view directly, others go through login first
                if (ForexApplication.getInstance2().getDataManager().getAccountData().
                        getLoginState() == LoginManager.LoginState.LOGIN_OK) {
                    BaseApplication.getInstance().getServiceManager().openViewAt(83004, bundle, false);
                } else {
                    bundle.putInt("ViewID",
                                  83004);
                    BaseApplication.getInstance().getServiceManager().openViewAt(70001, bundle, false);
                }
            }
        });

        navBtnR2 = (ImageView) view.findViewById(AppResources.Id.buttonRight2);

        m_Title = (FDTTextView) view.findViewById(AppResources.Id.textView1);
        // m_Title must be assigned just above before setTitle can write to it.
        setTitle();
        ((Button) view.findViewById(AppResources.Id.button1)).setVisibility(View.INVISIBLE);
        View left_img= view.findViewById(AppResources.Id.left_img);
        if (!m_canChangeSymbol )
        {
            left_img.setVisibility(View.INVISIBLE);
        }
        left_img.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps to the previous code and wraps: with codes [A, B, C] and A shown, index 0
                // minus 1 is negative so C (index 2) is picked; a code missing from the list gives
                // indexOf -1, which also wraps to the last entry.
                if (m_symbol !=null
                        &&  m_SymbolCodeArray.size() > 1 ) {
                    int current = m_SymbolCodeArray.indexOf(m_symbol.getCode());
                    if (current -1  < 0)
                    {
                        current = m_SymbolCodeArray.size()-1;
                    }
                    else
                    {
                        current --;
                    }
                    SymbolInfo m_newSymbol = DataManager2.getInstance().getTradeData().getSymbol(m_SymbolCodeArray.get(current) );
                    // Moves the subscription to the new symbol so updates keep matching m_symbol
                    // and onDestroyView unregisters the right bus.
                    m_symbol.getEventBus().unregister(Fragment_Quote.this);
                    m_newSymbol.getEventBus().register(Fragment_Quote.this);
                    m_symbol = m_newSymbol;
                    setTitle();
                    // Written into the shared arguments before the new adapter is built, so the
                    // recreated pages and any later onCreateView read the new code.
                    Fragment_Quote.this.getArguments().putString("symbolid", m_symbol.getCode());
                    // A new adapter rebuilds every page; restoring the saved index keeps the user
                    // on the same tab.
                    int id =  m_ViewPager.getCurrentItem();
                    PagerAdapter adapter = new QuotePagerAdapter(Fragment_Quote.this.getChildFragmentManager());
                    m_ViewPager.setAdapter(adapter);
                    m_ViewPager.setCurrentItem(id);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        ((Button) view.findViewById(AppResources.Id.button2)).setVisibility(View.INVISIBLE);
        View right_img =view.findViewById(AppResources.Id.right_img);
        if (!m_canChangeSymbol )
        {
            right_img.setVisibility(View.INVISIBLE);
        }
        right_img.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Steps to the next code and wraps: with [A, B, C] and C shown, 2 plus 1 equals
                // the size so A (index 0) is picked; a code missing from the list gives -1 plus 1,
                // so the first entry is picked.
                if (m_symbol !=null
                        &&  m_SymbolCodeArray.size() > 1 ) {
                    int current =    m_SymbolCodeArray.indexOf(m_symbol.getCode())  ;
                    if (current +1 == m_SymbolCodeArray.size())
                    {
                        current = 0;
                    }
                    else
                    {
                        current ++;
                    }
                    SymbolInfo m_newSymbol =DataManager2.getInstance().getTradeData().getSymbol(m_SymbolCodeArray.get(current) ) ;
                    m_symbol.getEventBus().unregister(Fragment_Quote.this);
                    m_newSymbol.getEventBus().register(Fragment_Quote.this);
                    m_symbol = m_newSymbol;
                    setTitle();
                    Fragment_Quote.this.getArguments().putString("symbolid", m_symbol.getCode());
                    int id =  m_ViewPager.getCurrentItem();
                    PagerAdapter adapter = new QuotePagerAdapter(Fragment_Quote.this.getChildFragmentManager());
                    m_ViewPager.setAdapter(adapter);
                    m_ViewPager.setCurrentItem(id);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Reads m_ViewPager, so onCreateView must have run before the title bar is built.
        setTitleButtonStatus(m_ViewPager.getCurrentItem());
        m_titleBar = titleBar;
        return titleBar;
    }


    /**
     * Builds a bitmap from the title bar's drawing cache, then turns the cache off again;
     * m_titleBar is only set by getTitleBar, which must run first.
     */
    private Bitmap captureTitleBar() {
        m_titleBar.setDrawingCacheEnabled(true);
        Bitmap result = Bitmap.createBitmap(m_titleBar.getDrawingCache());
        m_titleBar.setDrawingCacheEnabled(false);
        return result;
    }


    /**
     * Page 0 hides the write button and every other page shows it.
     */
    protected void setTitleButtonStatus(int pos) {
        if (pos == 0) {
            navBtnR1.setVisibility(View.GONE);
        } else {
            navBtnR1.setVisibility(View.VISIBLE);
        }
    }
}
