/*
 * Lets the user reorder, rename, delete and add the portfolio symbol groups of the current
 * PortfolioManager, then saves the final order when Done is pressed. Each group is shown as an
 * inflated row tagged with its SymbolGroup, and m_arrDragViews keeps those rows in display order.
 * reloadView places row i at a top margin of i slots inside a RelativeLayout, so the list order is
 * the on-screen order. Drag, delete, rename and add handlers all change that list and then call
 * reloadView. Done passes the tags to saveGroups in list order, and back press triggers Done.
 */
package com.gallerex.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.app.BaseActivity.DialogAction;
import com.gallerex.common.AppUtils;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.chart.PortfolioManager;
import com.gallerex.forex.AppResources;
import com.gallerex.popup.Popup_Portfolio_Create_Group;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Fragment_Portfolio_Edit_Group extends BaseFragment {
    public static final String PORTFOLIO_GROUP_LIST = "PortfolioGropListTag";
    /**
     * Panel that holds every row; reloadView sets its height to slot height times row count,
     * because rows are placed by margins rather than stacked.
     */
    private RelativeLayout   m_panelGroup; 
    private TextView         m_tvCreateTitle;
    private TextView         m_tvCreateDetail;
    private ImageView        m_imgCreateIcon;
    private Button           m_btnDone;
    /**
     * Rows in display order, and the only record of the pending order, deletions and additions
     * until Done saves them.
     */
    private List<View>       m_arrDragViews; 
    
    /**
     * Full screen width in pixels, read in onCreate; used as the width of every row.
     */
    private int m_nRowWidth;
    private int m_nRowHeight;
    /**
     * Row height plus a 1dp gap, so a slot is 51dp; all drag and layout arithmetic works in whole
     * slots of this size.
     */
    private int m_nItemHeight;
    /**
     * Distance the inner row slides left to uncover the delete text.
     */
    private int m_nDeleteWidth;
    /**
     * Largest number of groups; reloadView disables the create control once the row count reaches
     * it.
     */
    private int m_nGroupLimit;
    
    /**
     * Row whose delete text is currently uncovered, or null; opening another row's delete closes
     * this one first.
     */
    private View m_vSelectView;

    /**
     * On ACTION_DOWN this closes the first row whose delete is open and consumes the touch by
     * returning true. Other touches return false and fall through to the view.
     */
    private View.OnTouchListener m_CloseListner = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                for(View child : m_arrDragViews) { 
                   View innerlayout = child.findViewById(AppResources.Id.portfolio_edit_group_item_row);
                   View img_delete = innerlayout.findViewById(AppResources.Id.portfolio_edit_group_item_img_delete);
                   
                   // The open state is kept as the string "true" or "false" in the delete icon's
                   // tag and parsed back here.
                   if( Boolean.valueOf(img_delete.getTag().toString()) == true) {
                       img_delete.setTag(Boolean.toString(false));
                       innerlayout.findViewById(AppResources.Id.portfolio_edit_group_item_img_drag).setEnabled(true);
                       innerlayout.findViewById(AppResources.Id.portfolio_edit_group_item_img_edit).setEnabled(true);
                       
                       RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(m_nRowWidth, m_nRowHeight);
                       params.setMargins(0, 0, 0, 0);
                       innerlayout.setLayoutParams(params);
                       
                       m_vSelectView = null;
                       
                       // The animation starts one delete width to the left of the restored zero
                       // margin, so the row appears to slide back right over 300 ms.
                       Animation translate = new TranslateAnimation(0-m_nDeleteWidth, 0, 0, 0);
                       translate.setDuration(300);
                       
                       innerlayout.startAnimation(translate);

                       return true;
                   }
                }
            }
            
            return false;
        }
    };
    
    /**
     * Builds the listener for one row's drag handle. It captures the group, not the view, so the
     * row is looked up on each touch-down. State kept between events: m_fDownY is the raw Y at
     * touch-down, m_vCurrent is the dragged row and m_nCount is the whole slots moved at the last
     * move.
     */
    private View.OnTouchListener createDragListener(final PortfolioManager.SymbolGroup pData) {
        return new View.OnTouchListener() {
            private PortfolioManager.SymbolGroup m_strKey = pData;
            private float m_fDownY = Float.MIN_VALUE;
            private View m_vCurrent = null;
            private int m_nCount = 0;
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean bOK = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    m_fDownY = event.getRawY();
                    
                    // The row is found again on each press because renaming replaces the row view
                    // while the group object stays the same.
                    m_vCurrent = findRowByTag(m_strKey);
                    
                    if (m_vCurrent != null) {
                        // Dimming and bringing the row to front keeps it visibly drawn above the
                        // rows it passes over.
                        m_vCurrent.setAlpha(0.3f);
                        m_vCurrent.bringToFront();
                    }
                    
                    // Forwards the press to close any open delete row. Returning true makes this
                    // view receive the later MOVE and UP events.
                    m_CloseListner.onTouch(v, event);
                    bOK = true;
                    
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Truncating division splits the offset into whole slots and a remainder with
                    // the same sign. With a 153 px slot, 400 px down gives nItem 2 and nSpace 94,
                    // and -400 gives -2 and -94.
                    int nMoveY = (int)(event.getRawY() - m_fDownY);
                    int nSpace = nMoveY % m_nItemHeight;
                    int nItem = nMoveY / m_nItemHeight;
                    
                    int nCurrent = m_arrDragViews.indexOf(m_vCurrent);
                    // nTarget is the slot the dragged row has fully passed into. nMoveItem is the
                    // next row, which it partly overlaps; that row is pushed by the same
                    // remainder.
                    int nTarget = nCurrent + nItem;
                    
                    boolean boValue = nMoveY > 0;
                    int nMoveItem = -1;
                    // rows passed by the dragged one shift one slot against the drag direction
                    int nOffset = 1;
                    
                    // Dragging down: the row just below the target gives way. Past the last row,
                    // the target clamps to the last slot, nMoveItem becomes size (so no row
                    // matches it) and the remainder is dropped.
                    if(boValue) {
                        nMoveItem = nTarget + 1;
                        nOffset = -1;
                        if(nMoveItem >= m_arrDragViews.size()) {
                            nTarget = m_arrDragViews.size() - 1;
                            nMoveItem = m_arrDragViews.size();
                            nSpace = 0;
                            nItem = nTarget - nCurrent;
                        }
                    } else {
                        // Dragging up: the row just above the target gives way, and passed rows
                        // move down one slot. Past the first row, the target clamps to slot 0.
                        nMoveItem = nTarget - 1;
                        if(nMoveItem < 0) {
                            nTarget = 0;
                            nSpace = 0;
                            nMoveItem = -1;
                            nItem = 0 - nCurrent;
                        }
                    }
                    
                    // Whole slots moved, after clamping, kept for rounding on release.
                    m_nCount = nItem;
                    for(int i = 0 ; i < m_arrDragViews.size() ; i++) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(new ViewGroup.MarginLayoutParams(m_nRowWidth, m_nItemHeight));
                        
                        int top = m_nItemHeight * i;
                        
                        // Example with 5 rows, dragging row 1 down 2 slots plus 94 px: row 1 sits
                        // at 3 slots plus 94, rows 2 and 3 move up to slots 1 and 2, and row 4
                        // rises 94 px from slot 4.
                        if(i == nCurrent) {
                            top = (nTarget * m_nItemHeight) + nSpace;
                        } else if (i == nMoveItem) {
                            top = (nMoveItem * m_nItemHeight) - nSpace;
                        } else if(boValue && i > nCurrent && i <= nTarget) {
                            top = m_nItemHeight * (i + nOffset);
                        } else if(!boValue && i < nCurrent && i >= nTarget) {
                            top = m_nItemHeight * (i + nOffset);
                        }
                        
                        params.setMargins(0, top, 0, 0);
                        m_arrDragViews.get(i).setLayoutParams(params);
                    }
                    
                } else { // end ..
                    // Reached for any action other than DOWN or MOVE, including cancel. Rounds the
                    // drop: if at least half a slot of remainder remains, the row moves one more
                    // slot in the drag direction. For example, 94 px left over in a 153 px slot
                    // turns 2 slots into 3.
                    int nCurrent = m_arrDragViews.indexOf(m_vCurrent);
                    int nMoveY = (int)(event.getRawY() - m_fDownY);
                  
                    if( Math.abs(nMoveY % m_nItemHeight) >= (m_nItemHeight/2)) {
                        if(nMoveY > 0) {
                            m_nCount = m_nCount + 1;
                        } else {
                            m_nCount = m_nCount - 1;
                        }
                    }
                    
                    // Clamps the move to plus or minus (size - 1). The second test is the same as
                    // count <= -size.
                    if(m_nCount >= m_arrDragViews.size()) { 
                        m_nCount = m_arrDragViews.size() - 1;
                    } else if(m_nCount <= m_arrDragViews.size() - (m_arrDragViews.size() * 2))  {
                        m_nCount = 0 - (m_arrDragViews.size() - 1);
                    }
                    
                    // Keeps the final index within 0 to size - 1 whatever the start row.
                    int nTarget = nCurrent + m_nCount;
                    if(nTarget >= m_arrDragViews.size()) { 
                        nTarget = m_arrDragViews.size() - 1;
                    } else if (nTarget<0) {
                        nTarget = 0;
                    }
                    
                    // After the row is removed, inserting at nTarget leaves it exactly at index
                    // nTarget. reloadView then snaps every row back into whole slots in the new
                    // order.
                    m_arrDragViews.remove(m_vCurrent);
                    m_arrDragViews.add(nTarget, m_vCurrent);
                    m_vCurrent.setAlpha(1f);
                    
                    reloadView();

                    // Clearing state makes the next press start fresh. Returning false ends the
                    // gesture.
                    m_vCurrent = null;
                    m_fDownY = Float.MIN_VALUE;
                    m_nCount = 0;
                    bOK = false;
                }
                
                return bOK;
            }
        };
    }
    
    /**
     * Inflates one row and tags it with its group. findRowByTag and Done both rely on that tag.
     * The delete icon starts in the closed state "false".
     */
    private View createItem(LayoutInflater inflater, PortfolioManager.SymbolGroup pData) {
        final PortfolioManager.SymbolGroup v = pData;
        View child = inflater.inflate(AppResources.Layout.portfolio_edit_group_item, null);
        child.setTag(v);
        View img_delete = child.findViewById(AppResources.Id.portfolio_edit_group_item_img_delete);
        img_delete.setTag(Boolean.toString(false));
        
        View img_edit = child.findViewById(AppResources.Id.portfolio_edit_group_item_img_edit);
        TextView tv = (TextView)child.findViewById(AppResources.Id.portfolio_edit_group_item_tv_title);
        tv.setText(v.name);
        
        child.findViewById(AppResources.Id.portfolio_edit_group_item_tv_delete).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	// Acts only while this row's delete is open, so a tap on the hidden delete text
            	// does nothing. With one row left, a one-button notice is shown and nothing is
            	// removed, so at least one group always remains.
            	final View tRow = findRowByTag(pData);
                View img_delete = tRow.findViewById(AppResources.Id.portfolio_edit_group_item_img_delete);
                
                Boolean boCan = Boolean.valueOf(img_delete.getTag().toString());
                if(boCan == true) {
                	if(m_arrDragViews.size() <= 1) {
                		BaseApplication app = BaseApplication.getInstance();
                		app.getSession().showDialogByResId(AppResources.StringIds.multiple_portfolio_edit_group_delete_cant_title, 
                                AppResources.StringIds.multiple_portfolio_edit_group_delete_cant_detail, 
                                Gravity.CENTER,
                                new DialogAction(AppResources.StringIds.me_alert_delete_confirm_btn, new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										
									}
								}), null);
                	} else {
                		final PortfolioManager portfolioManager = DataManager2.getInstance().getTradeData().getCurrentQuoteData();
                		String strMsg = String.format(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.multiple_portfolio_edit_group_delete_comfirm_title), pData.name);
                		// The detail text includes how many symbols the group holds, taken from
                		// the manager by group id.
                		String strDetail = String.format(BaseApplication.getInstance().getResources().getString(AppResources.StringIds.multiple_portfolio_edit_group_delete_comfirm_detail), portfolioManager.getSymbols(pData.getId()).size());
                		BaseApplication app = BaseApplication.getInstance();
                		app.getSession().showDialog(strMsg, strDetail, 
                                                 Gravity.CENTER,
                                                 new DialogAction(AppResources.StringIds.me_alert_delete_confirm_btn, new DialogInterface.OnClickListener() {
													
													@Override
													public void onClick(DialogInterface arg0, int arg1) {
														// Deleting only drops the row; the manager learns of
														// it when Done passes the remaining groups to
														// saveGroups.
														m_arrDragViews.remove(tRow);
														m_panelGroup.removeView(tRow);
														reloadView();
													}
												}), 
												new DialogAction(AppResources.StringIds.me_alert_delete_cancel_btn, new DialogInterface.OnClickListener() {
													
													@Override
													public void onClick(DialogInterface arg0, int arg1) {
								
													}
												}));   
                	}
                }
            }
        });
        
        // Opens this row's delete. Drag and edit are disabled while it is open, and a negative
        // left margin of one delete width slides the inner row left to uncover the delete text.
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final View row = findRowByTag(pData);
                View innerlayout = row.findViewById(AppResources.Id.portfolio_edit_group_item_row);
                
                v.setTag(Boolean.toString(true));
                innerlayout.findViewById(AppResources.Id.portfolio_edit_group_item_img_drag).setEnabled(false);
                innerlayout.findViewById(AppResources.Id.portfolio_edit_group_item_img_edit).setEnabled(false);
                
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(m_nRowWidth, m_nRowHeight);
                params.setMargins(0-m_nDeleteWidth, 0, 0, 0);
                innerlayout.setLayoutParams(params);
                
                // Closes the previously opened row the same way the close listener does, so at
                // most one row shows its delete at a time.
                if (m_vSelectView != null) {
                    View selectRow = m_vSelectView.findViewById(AppResources.Id.portfolio_edit_group_item_row);
                    View select_img_delete = m_vSelectView.findViewById(AppResources.Id.portfolio_edit_group_item_img_delete);
                    
                    select_img_delete.setTag(Boolean.toString(false));
                    selectRow.findViewById(AppResources.Id.portfolio_edit_group_item_img_drag).setEnabled(true);
                    selectRow.findViewById(AppResources.Id.portfolio_edit_group_item_img_edit).setEnabled(true);
                    
                    RelativeLayout.LayoutParams selectParams = new RelativeLayout.LayoutParams(m_nRowWidth, m_nRowHeight);
                    selectParams.setMargins(0, 0, 0, 0);
                    selectRow.setLayoutParams(selectParams);
                    
                    Animation translate = new TranslateAnimation(0-m_nDeleteWidth, 0, 0, 0);
                    translate.setDuration(300);
                    
                    selectRow.startAnimation(translate);
                }
                
                m_vSelectView = row;
                
                // Starting one delete width to the right of the new margin makes the row appear to
                // slide left from where it was.
                Animation translate = new TranslateAnimation(m_nDeleteWidth, 0, 0, 0);
                translate.setDuration(300);
                
                innerlayout.startAnimation(translate);
            }
        });
        
        // The handle drags the row, while a press on the rest of the row closes any open delete.
        child.findViewById(AppResources.Id.portfolio_edit_group_item_img_drag).setOnTouchListener(createDragListener(pData));
        child.findViewById(AppResources.Id.portfolio_edit_group_item_row).setOnTouchListener(m_CloseListner);
        
        // Reacts on touch-down rather than click and returns false. The popup opens with the
        // current name filled in.
        img_edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN ) {
                    Popup_Portfolio_Create_Group create_group = new Popup_Portfolio_Create_Group(getActivity());
                    create_group.setCallback(new Popup_Portfolio_Create_Group.Popup_Create_Group_Callback() {
                        
                        @Override
                        public void onEditGroupName(boolean isOK, String strName) {
                        	if(isOK) {
                                // The name is changed on the shared SymbolGroup itself. The row is
                                // rebuilt at the same index so its title and listeners come from
                                // the renamed group, and findRowByTag still matches it because the
                                // tag is the same object.
                                pData.name = strName;
                                final View oldRow = findRowByTag(pData);
                                int index = m_arrDragViews.indexOf(oldRow);
                                m_arrDragViews.remove(index);
                                m_panelGroup.removeView(oldRow);
                                
                                LayoutInflater inflater = LayoutInflater.from(getActivity());
                                View newRow = createItem(inflater, pData);
                                m_arrDragViews.add(index, newRow);
                              
                                m_panelGroup.addView(newRow);
                                reloadView();
                        	}
                        }
                    });
                    create_group.show(pData.name);
                }
                
                return false;
            }
        });
        
        return child;
    }
    /**
     * Linear search comparing each row's tag to the group with equals; returns the first match, or
     * null if no row has it.
     */
    private View findRowByTag(PortfolioManager.SymbolGroup pName) {
        for(View view : m_arrDragViews) {
            Object obj = view.getTag();
            if(obj != null && obj.equals(pName)) return view; 
        }
        
        return null;
    }

    private List<String> getCurrentData() {
        List<String> arrCurrentList = new ArrayList<String>();
        for(View child : m_arrDragViews) {
            arrCurrentList.add("" + child.getTag());    
        }
        
        return arrCurrentList;
    }
    /**
     * Called after every change to the list. Each row goes to slot i, the panel is resized to hold
     * all rows, and the create control is refreshed. At or above the limit, for example 5 rows
     * with limit 5, the title turns grey, the over-limit text shows and the icon is disabled;
     * below it they return to black, hidden and enabled.
     */
    private void reloadView() {
        for(int i = 0 ; i < m_arrDragViews.size() ; i++) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(m_nRowWidth, m_nItemHeight);
            
            int top = m_nItemHeight * i;
            

            params.setMargins(0, top, 0, 0);
            m_arrDragViews.get(i).setLayoutParams(params);
        }
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(m_nRowWidth, m_nItemHeight * m_arrDragViews.size());
        m_panelGroup.setLayoutParams(params);
        
        if(m_arrDragViews.size() >= m_nGroupLimit) {
            m_tvCreateTitle.setTextColor(ResourceUtil.getColor(BaseApplication.getInstance(), "sys_grey"));
            m_tvCreateDetail.setVisibility(View.VISIBLE);
            m_imgCreateIcon.setImageResource(AppResources.drawable.icon_create_disable_portfolio_editportfolio);
            m_imgCreateIcon.setEnabled(false);
            
        } else {
            m_tvCreateTitle.setTextColor(0xFF000000);
            m_tvCreateDetail.setVisibility(View.INVISIBLE);
            m_imgCreateIcon.setImageResource(AppResources.drawable.icon_create_portfolio_editportfolio);
            m_imgCreateIcon.setEnabled(true);
        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // All sizes are converted from dp once here, and every later calculation relies on them.
        m_nRowHeight = (int)AppUtils.dpToPx(50);
        m_nItemHeight =  (int)AppUtils.dpToPx(1) + m_nRowHeight;
        m_nRowWidth = BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
        m_nDeleteWidth = (int)AppUtils.dpToPx(100);
        m_arrDragViews = new ArrayList<View>();
        
        // The limit is read from the in-memory preference "SymbolGroupLimit", defaulting to 5.
        m_nGroupLimit =  PreferenceCache.getInstance().getMemoryInt("SymbolGroupLimit", 5);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View layoutMain = inflater.inflate(AppResources.Layout.portfolio_edit_group, container, false);
        
        // Pressing the empty screen or the add panel also closes an open delete row.
        layoutMain.setOnTouchListener(m_CloseListner);
        layoutMain.findViewById(AppResources.Id.portfolio_edit_group_panel_add).setOnTouchListener(m_CloseListner);
        
        m_panelGroup = (RelativeLayout)layoutMain.findViewById(AppResources.Id.portfolio_edit_group_panel_group);
        m_tvCreateTitle = (TextView)layoutMain.findViewById(AppResources.Id.portfolio_edit_group_tv_add);
        m_tvCreateDetail = (TextView)layoutMain.findViewById(AppResources.Id.portfolio_edit_group_tv_over);
        m_imgCreateIcon = (ImageView)layoutMain.findViewById(AppResources.Id.portfolio_edit_group_img_add);
        // Forwards the press to the close listener but returns false so the click listener below
        // still fires.
        m_imgCreateIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) 
                    m_CloseListner.onTouch(v, event);
                return false;
            }
        });
        m_imgCreateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds only while below the limit. The popup opens with an empty name, and the
                // group is created in the manager with newGroup before its row is appended.
                if(m_arrDragViews.size() < m_nGroupLimit) {
                    Popup_Portfolio_Create_Group create_group = new Popup_Portfolio_Create_Group(getActivity());
                    create_group.setCallback(new Popup_Portfolio_Create_Group.Popup_Create_Group_Callback() {
                        
                        @Override
                        public void onEditGroupName(boolean isOK, String strName) {
                        	if(isOK) {
                        		PortfolioManager portfolioManager = DataManager2.getInstance().getTradeData().getCurrentQuoteData();
                        		PortfolioManager.SymbolGroup symbolGroup = portfolioManager.newGroup(strName);
                                LayoutInflater inflater = LayoutInflater.from(getActivity());
                                View child = createItem(inflater, symbolGroup);
                                m_arrDragViews.add(child);
                              
                                m_panelGroup.addView(child);
                                reloadView();
                        	}
                        }
                    });

                    create_group.show("");
                }
            }
        });
                
        ArrayList<String> arrList = this.getArguments().getStringArrayList(PORTFOLIO_GROUP_LIST);
        if(null == arrList) {
        	arrList = new ArrayList<String>();
        }
        // Rows are built in the order the manager returns its groups.
        PortfolioManager portfolioManager = DataManager2.getInstance().getTradeData().getCurrentQuoteData();
        List<PortfolioManager.SymbolGroup> arrGroup = portfolioManager.getGroups();
        for(PortfolioManager.SymbolGroup group : arrGroup) {
            View child = createItem(inflater, group);
            m_arrDragViews.add(child);
          
            m_panelGroup.addView(child);
        }
        
        reloadView();
        
        return layoutMain;
    }
    @Override
    public View getTitleBar() {
        // Builds a black frame that holds the shared title bar layout and shows only the title and
        // Done button.
        FrameLayout layout = new FrameLayout(getActivity());
        layout.setBackgroundColor(0xFF000000);
        layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        View view = LayoutInflater.from(getActivity()).inflate(AppResources.Layout.title_bar, layout);
        
        TextView tv = (TextView)view.findViewById(AppResources.Id.textView1);
        tv.setText(AppResources.StringIds.multiple_portfolio_edit_group);

        m_btnDone = (Button)view.findViewById(AppResources.Id.button1);
        m_btnDone.setText(AppResources.StringIds.portfolio_edit_done);
        m_btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Collects the groups from the rows in their current order, skipping tags that are
            	// not SymbolGroup. Deleted rows are absent, and reordered rows appear in their new
            	// positions. It saves them and then leaves the screen.
            	PortfolioManager portfolioManager = DataManager2.getInstance().getTradeData().getCurrentQuoteData();
            	ArrayList<PortfolioManager.SymbolGroup> updateList = new  ArrayList<PortfolioManager.SymbolGroup>(); 
            	Iterator<View> iterator = m_arrDragViews.iterator();
            	while(iterator.hasNext()) {
            		View row = iterator.next();
                    Object obj = row.getTag();
                    if(obj != null && (obj instanceof PortfolioManager.SymbolGroup)) {
                    	updateList.add((PortfolioManager.SymbolGroup)obj);
                    }
            	}
            	portfolioManager.saveGroups(updateList);
                BaseApplication.getInstance().getServiceManager().goBack();
            }
        });

        view.findViewById(AppResources.Id.button2).setVisibility(View.INVISIBLE);
        view.findViewById(AppResources.Id.button3).setVisibility(View.INVISIBLE);
        view.findViewById(AppResources.Id.buttonRight1).setVisibility(View.INVISIBLE);
        view.findViewById(AppResources.Id.buttonRight2).setVisibility(View.INVISIBLE);
        view.findViewById(AppResources.Id.buttonLeft1).setVisibility(View.INVISIBLE);
        
        return layout;
    }
    /**
     * Back runs the same save and exit as Done and reports the press as handled. m_btnDone is set
     * in getTitleBar, so that must have run before back is pressed.
     */
    @Override
    public boolean onBackPress() {
        m_btnDone.performClick();
        return true;
    }
    @Override
    public void loginOK() {

    }
}
