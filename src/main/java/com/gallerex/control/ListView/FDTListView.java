/*
 * Builds a table-like list whose title and rows are each split into a fixed left part and a
 * horizontally scrollable right part, and scrolls every row in step with the title. The
 * constructor reads layout and style attributes, then init creates the title containers and an
 * HVListView. setAllData wraps a SortedCache of row maps in an FDTDataAdapter. The adapter builds
 * each row shell, binds LvData by field ID into FDTTextView and FDTImageView leaves, and can
 * attach one extra append view below a chosen row. HVListView turns horizontal drags into scrolls
 * of the title container and of each visible data row, holding them at the same offset.
 */
package com.gallerex.control.ListView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.crashlytics.android.Crashlytics;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.SortedCache;
import com.gallerex.control.ImageView.FDTImageView;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.resource.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class FDTListView extends LinearLayout {
	/**
	 * Id that setAppendRow stamps on the append view, so each row's append container can find it
	 * with findViewById and remove it when that row is no longer the chosen one.
	 */
	public static final int APPEND_VIEW_ID =Integer.MAX_VALUE;
	private LayoutInflater m_Inflater;
	private LinearLayout m_LlTitleNoScrollContainer;
	private LinearLayout m_LlTitleScrollContainer;
	/**
	 * Row data holds one map per row from field ID to LvData, in SortedCache order. The adapter
	 * reads rows by index through getAt and counts them with size.
	 */
	private SortedCache<String, HashMap<Integer, LvData>> m_LvData;
	private LinearLayout m_LlTitleContainer;
	private HVListView m_ListView;
	private View m_HeaderView;
	private View m_FooterView;
	private ListViewCallback m_callback;

	private int m_FooterViewResId;
	private int m_HeaderViewResId;
	private int m_TitleNoScrollResId;
	private int m_TitleScrollResId;
	private int m_RowNoScrollResId;
	private int m_RowScrollResId;
	private Drawable m_TitleBackground;
	private Drawable m_RowBackground;
	/**
	 * Total pixel width of the scrollable region, used to clamp horizontal drags. When it stays
	 * Integer.MIN_VALUE, the list's own width is used instead.
	 */
	private int m_ScrollWidth;
	private Drawable m_Divider;
	private int m_TitleHeight;
	private int m_RowHeight;
	private int m_DividerHeight;

	/**
	 * Saved scroll state: the first visible adapter position and the top pixel of the first child.
	 * getListViewCurrentPosition produces it and setListViewPosition restores it.
	 */
	public class Position {
		public int m_Position;
		public int m_top;
	}

	/**
	 * Styleable data shared by all instances. The array and the attribute indices below are looked
	 * up by name once, with null and -1 marking "not yet resolved".
	 */
	private static int[] m_StyleAble;
    private static int m_FDTListView_FooterViewResId = -1;
    private static int m_FDTListView_HeaderViewResId = -1;
    private static int m_FDTListView_TitleNoScrollResId = -1;
    private static int m_FDTListView_TitleScrollResId = -1;
    private static int m_FDTListView_RowNoScrollResId = -1;
    private static int m_FDTListView_RowScrollResId = -1;
    private static int m_FDTListView_TitleBackgroundColor = -1;
    private static int m_FDTListView_RowBackgroundColor = -1;
	private static int m_FDTListView_ScrollWidth = -1;
	private static int m_FDTListView_DividerColor = -1;
	private static int m_FDTListView_TitleHeight = -1;
	private static int m_FDTListView_RowHeight = -1;
	private static int m_FDTListView_DividerHeight = -1;

    /**
     * Resolves the styleable indices on first use, then reads each attribute, with
     * Integer.MIN_VALUE or null standing for an absent value. Only after that does it build the
     * child views, so every field that init reads is already set.
     */
    public FDTListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Obtain a typed array of attributes
        if(m_FDTListView_FooterViewResId == -1){
        	m_FDTListView_FooterViewResId = ResourceUtil.getStyleableIndex(getContext(),"FDTListView","FooterViewResId");
        }
        if(m_FDTListView_HeaderViewResId == -1){
        	m_FDTListView_HeaderViewResId = ResourceUtil.getStyleableIndex(getContext(),"FDTListView","HeaderViewResId");
        }
        if(m_FDTListView_TitleNoScrollResId == -1){
        	m_FDTListView_TitleNoScrollResId = ResourceUtil.getStyleableIndex(getContext(),"FDTListView","TitleNoScrollResId");
        }
        if(m_FDTListView_TitleScrollResId == -1){
        	m_FDTListView_TitleScrollResId = ResourceUtil.getStyleableIndex(getContext(),"FDTListView","TitleScrollResId");
        }
        if(m_FDTListView_RowNoScrollResId == -1){
        	m_FDTListView_RowNoScrollResId = ResourceUtil.getStyleableIndex(getContext(),"FDTListView","RowNoScrollResId");
        }
        if(m_FDTListView_RowScrollResId == -1){
        	m_FDTListView_RowScrollResId = ResourceUtil.getStyleableIndex(getContext(),"FDTListView","RowScrollResId");
        }
        if(m_FDTListView_TitleBackgroundColor == -1){
        	m_FDTListView_TitleBackgroundColor = ResourceUtil.getStyleableIndex(getContext(),"FDTListView","TitleBackgroundColor");
        }
        if(m_FDTListView_RowBackgroundColor == -1){
        	m_FDTListView_RowBackgroundColor = ResourceUtil.getStyleableIndex(getContext(),"FDTListView","RowBackgroundColor");
        }
        if(m_FDTListView_ScrollWidth == -1){
			m_FDTListView_ScrollWidth = ResourceUtil.getStyleableIndex(getContext(),"FDTListView","ScrollWidth");
		}
        if(m_FDTListView_DividerColor == -1){
			m_FDTListView_DividerColor = ResourceUtil.getStyleableIndex(getContext(),"FDTListView","DividerColor");
		}
        if(m_FDTListView_TitleHeight == -1){
			m_FDTListView_TitleHeight = ResourceUtil.getStyleableIndex(getContext(),"FDTListView","TitleHeight");
		}
        if(m_FDTListView_RowHeight == -1){
			m_FDTListView_RowHeight = ResourceUtil.getStyleableIndex(getContext(),"FDTListView","RowHeight");
		}
        if(m_FDTListView_DividerHeight == -1){
			m_FDTListView_DividerHeight = ResourceUtil.getStyleableIndex(getContext(),"FDTListView","DividerHeight");
		}

        // When the styleable array cannot be resolved, no attributes are read and init does not
        // run, so neither the title containers nor the list view are created.
        if(m_StyleAble == null){
        	m_StyleAble = ResourceUtil.getStyleableArray(getContext(),"FDTListView");
        }
        if(m_StyleAble != null){
            TypedArray a = context.obtainStyledAttributes(attrs,m_StyleAble);
            m_FooterViewResId = a.getResourceId(m_FDTListView_FooterViewResId, Integer.MIN_VALUE);
            m_HeaderViewResId = a.getResourceId(m_FDTListView_HeaderViewResId, Integer.MIN_VALUE);
            m_TitleNoScrollResId = a.getResourceId(m_FDTListView_TitleNoScrollResId, Integer.MIN_VALUE);
            m_TitleScrollResId = a.getResourceId(m_FDTListView_TitleScrollResId, Integer.MIN_VALUE);
            m_RowNoScrollResId = a.getResourceId(m_FDTListView_RowNoScrollResId, Integer.MIN_VALUE);
            m_RowScrollResId = a.getResourceId(m_FDTListView_RowScrollResId, Integer.MIN_VALUE);
            m_TitleBackground = a.getDrawable(m_FDTListView_TitleBackgroundColor);
            m_RowBackground = a.getDrawable(m_FDTListView_RowBackgroundColor);
            // A missing ScrollWidth stays at Integer.MIN_VALUE, which the horizontal scroll
            // handler treats as "use the list width".
            m_ScrollWidth = a.getDimensionPixelSize(m_FDTListView_ScrollWidth,Integer.MIN_VALUE);
            m_Divider = a.getDrawable(m_FDTListView_DividerColor);
			m_TitleHeight = a.getDimensionPixelSize(m_FDTListView_TitleHeight,Integer.MIN_VALUE);
            m_RowHeight = a.getDimensionPixelSize(m_FDTListView_RowHeight,Integer.MIN_VALUE);
            m_DividerHeight = a.getDimensionPixelSize(m_FDTListView_DividerHeight, Integer.MIN_VALUE);

			// The TypedArray is released before init, since init only uses the field values copied
			// out of it.
			a.recycle();

            init();
        }


    }

	/**
	 * Adapter over the shared SortedCache. It builds each row as nested LinearLayouts, fills the
	 * row from its LvData map and tracks a single optional append view shown under one row.
	 */
	private static class FDTDataAdapter extends BaseAdapter {
		private Context m_Context;
		private SortedCache<String, HashMap<Integer, LvData>> m_SortTable;
		private LayoutInflater m_Inflater;
		private LinearLayout m_LlTitleScrollContainer;
		private Drawable m_RowBackground;
		private int m_RowNoScrollResId = Integer.MIN_VALUE;
		private int m_RowScrollResId = Integer.MIN_VALUE;
		private int m_RowHeight = Integer.MIN_VALUE;

		/**
		 * Row index that currently shows m_AppendView; -1 means no row shows it.
		 */
		private int m_AppendIndex = -1;
		private View m_AppendView = null;
		private OnTouchListener m_Listener = null;
		/**
		 * Id of the last leaf view touched in any row. m_Listener writes it and getItemId returns
		 * it for every position.
		 */
		private int m_ID = -1;

		/**
		 * Walks the row tree depth first. Each view that is not a ViewGroup gets m_Listener, and
		 * those that are FDTImageView are collected in layout order. getFDTTextView walks the same
		 * tree, so every such leaf receives the same listener twice.
		 */
		private void getFDTImageView(View fDTView, ArrayList<FDTImageView> fDTImageViewList) {
			if (fDTView instanceof ViewGroup) {
				int count = ((ViewGroup) fDTView).getChildCount();
				for (int i = 0; i < count; i++) {
					getFDTImageView(((ViewGroup) fDTView).getChildAt(i),
							fDTImageViewList);
				}
			} else {
				fDTView.setOnTouchListener(m_Listener);
				if (fDTView instanceof FDTImageView)
					fDTImageViewList.add((FDTImageView) fDTView);
			}
		}

		/**
		 * Same depth-first walk as getFDTImageView, but collecting FDTTextView leaves. Only views
		 * that are not ViewGroups are tested.
		 */
		private void getFDTTextView(View fDTView, ArrayList<FDTTextView> fDTTextViewList) {
			if (fDTView instanceof ViewGroup) {
				int count = ((ViewGroup) fDTView).getChildCount();
				for (int i = 0; i < count; i++) {
					getFDTTextView(((ViewGroup) fDTView).getChildAt(i),
							fDTTextViewList);
				}
			} else {
				fDTView.setOnTouchListener(m_Listener);
				if (fDTView instanceof FDTTextView)
					fDTTextViewList.add((FDTTextView) fDTView);
			}
		}

		/**
		 * Keeps the append view only in the row at m_AppendIndex. The chosen row adds it only when
		 * it has no parent, first removing any other APPEND_VIEW_ID child. Every other row drops
		 * whatever APPEND_VIEW_ID child it holds, which detaches the view so the chosen row can
		 * take it on a later bind. Example: append index is 4 and the view still sits in a
		 * recycled row now bound to 9. Binding row 9 removes it, and binding row 4 afterwards adds
		 * it.
		 */
		private void resetLayout(final ViewHolder holder,
								 int position) {
			View appendView = holder.m_LlAppendRowContainer
					.findViewById(APPEND_VIEW_ID);
			if (m_AppendIndex == position) {
				if (m_AppendView.getParent() == null) {
					if (appendView != null) {
						holder.m_LlAppendRowContainer.removeView(appendView);
					}
					holder.m_LlAppendRowContainer.addView(m_AppendView);
				}
			} else {
				if (appendView != null) {
					holder.m_LlAppendRowContainer.removeView(appendView);
				}
			}
		}

		/**
		 * Cached parts of one row shell, stored as the row root's tag so recycled rows skip the
		 * tree walk.
		 */
		private static class ViewHolder {
			ArrayList<FDTTextView> m_FDTTextViewList = null;
			ArrayList<FDTImageView> m_FDTImageViewList = null;
			LinearLayout m_LlRowDataScrollContainer = null;
			LinearLayout m_LlAppendRowContainer = null;
			boolean m_HasAppendView = false;
		}

		/**
		 * Binds the row map to the cached views by each view's field ID; views whose ID has no
		 * entry keep their previous content. Integer.MAX_VALUE in a color field means "not given".
		 * A text background then falls back to transparent, while text color and image background
		 * keep their old values. A null row map leaves the views as they were.
		 */
		private void updateData(final ViewHolder holder,int position){
			HashMap<Integer, LvData> tData = getItem(position);
			if (tData != null) {
				try {
					for (final FDTTextView fDTTextView : holder.m_FDTTextViewList) {
						final LvData tLvData = tData.get(fDTTextView.getFieldID());
						if (tLvData != null) {
							fDTTextView.setFDTText(tLvData.m_FDT_TV_text);
							if (tLvData.m_FDT_TV_Bgcolor != Integer.MAX_VALUE) {
								fDTTextView
										.setBackgroundColor(tLvData.m_FDT_TV_Bgcolor);
							} else {
								fDTTextView.setBackgroundColor(Color.TRANSPARENT);
							}

							if (tLvData.m_FDT_TV_text_color != Integer.MAX_VALUE) {
								fDTTextView
										.setTextColor(tLvData.m_FDT_TV_text_color);
							}
							fDTTextView.setVisibility(tLvData.m_FDT_Visibility);
						}
					}
					for (final FDTImageView tFdtImageView : holder.m_FDTImageViewList) {
						final LvData tLvData = tData.get(tFdtImageView
								.getFieldID());
						if (tLvData != null) {
							if (tLvData.m_FDT_IMG_Bgcolor != Integer.MAX_VALUE) {
								tFdtImageView
										.setBackgroundColor(tLvData.m_FDT_IMG_Bgcolor);
							}
							tFdtImageView
									.setImageBitmap(tLvData.m_FDT_IMG_bitmap);
							tFdtImageView.setVisibility(tLvData.m_FDT_Visibility);
						}
					}
					resetLayout(holder, position);
				} catch (Exception e) {
					Crashlytics.log(BaseApplication.getInstance().getServiceManager()
							.currentFragment()
							+ " tData = " + tData);
					Crashlytics.logException(e);
				}
			}
		}

		/**
		 * The touch listener only records the touched view's id and returns false, so the view's
		 * own onTouchEvent still runs.
		 */
		public FDTDataAdapter(
				Context iContext,
				SortedCache<String, HashMap<Integer, LvData>> iSortTable,
				LinearLayout iLlTitleScrollContainer,Drawable iRowBackground,int iRowNoScrollResId,int iRowScrollResId,int iRowHeight) {

			m_Listener = new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					m_ID = v.getId();
					return false;
				}
			};
			m_Context = iContext;
			m_SortTable = iSortTable;
			m_Inflater = (LayoutInflater) m_Context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			m_LlTitleScrollContainer = iLlTitleScrollContainer;
			m_RowBackground = iRowBackground;
			m_RowNoScrollResId = iRowNoScrollResId;
			m_RowScrollResId = iRowScrollResId;
			m_RowHeight = iRowHeight;
		}

		/**
		 * appendedView must not be null. Its id is overwritten with APPEND_VIEW_ID, and the notify
		 * triggers a rebind so resetLayout moves the view under appendedIndex.
		 */
		public void setAppendRow(View appendedView, int appendedIndex) {
			m_AppendView = appendedView;
			m_AppendView.setId(APPEND_VIEW_ID);
			m_AppendIndex = appendedIndex;
			notifyDataSetChanged();
		}

		/**
		 * Only the index is cleared; resetLayout takes the view out of its row the next time that
		 * row is bound. Nothing happens if no append view was ever set.
		 */
		public void deleteAppendRow() {
			if (m_AppendView != null) {
				m_AppendIndex = -1;
				notifyDataSetChanged();
			}
		}

		/**
		 * Works as a toggle. The same index hides the append view, while a different index shows
		 * appendedView under that row instead. Example: shown at 2, swapAppendRow(v, 2) hides it;
		 * swapAppendRow(v, 5) shows v under row 5.
		 */
		public void swapAppendRow(View appendedView, int appendedIndex) {
			if (appendedIndex == m_AppendIndex) {
				deleteAppendRow();
			} else {
				deleteAppendRow();
				setAppendRow(appendedView, appendedIndex);
			}
		}

		/**
		 * Rebinds one row in place without notifying the whole list. Visible list positions become
		 * data positions by subtracting the header count. A position outside the visible range is
		 * skipped, since that row is bound when it scrolls into view. Example: one header, first
		 * visible 3 and last 10 give data range 2 to 9, and data position 5 maps to child 3.
		 */
		public void updateRow(HVListView listview,int position){
			int firstPos = listview.getFirstVisiblePosition() - listview.getHeaderViewsCount();
			int endPos = listview.getLastVisiblePosition() - listview.getHeaderViewsCount();
			if(position>=firstPos && position <=endPos){
				// This converts the data position into a child index, and the data position is
				// passed on to updateData.
				position -= firstPos;
				View view=listview.getChildAt(position);
				if(view!=null){
					Object tag = view.getTag();
					if(tag!=null &&tag instanceof ViewHolder){
						ViewHolder holder =(ViewHolder)tag;
						updateData(holder,position + firstPos);
					}
				}
			}
		}


		public int getCount() {
			return m_SortTable.size();
		}

		public HashMap<Integer, LvData> getItem(int position) {
			return m_SortTable.getAt(position);
		}

		public long getItemId(int position) {
			return m_ID;
		}

		/**
		 * Builds a new row shell when convertView is null, otherwise reuses the tagged holder. The
		 * shell is a vertical root holding a horizontal data container (fixed part, then
		 * scrollable part), with a vertical append container below it. HVListView's scroll handler
		 * depends on that child order. A negative position only builds the shell, as
		 * getRowContainer does.
		 */
		public View getView(int position, View convertView,
				ViewGroup parent) {

			ViewHolder holder = null;
			if (convertView == null) {
				LinearLayout llRowRoot = new LinearLayout(m_Context);
				convertView = llRowRoot;
				llRowRoot.setOrientation(LinearLayout.VERTICAL);
				if(m_RowBackground!=null) {
					llRowRoot
							.setBackgroundDrawable(m_RowBackground);
				}
				LinearLayout llRowDataContainer = new LinearLayout(m_Context);
				llRowDataContainer.setOrientation(LinearLayout.HORIZONTAL);
				llRowRoot.addView(llRowDataContainer);

				LinearLayout llRowDataNoScrollContainer = new LinearLayout(m_Context);
				llRowDataNoScrollContainer.setOrientation(LinearLayout.VERTICAL);
				llRowDataContainer.addView(llRowDataNoScrollContainer);

				LinearLayout llRowDataScrollContainer = new LinearLayout(m_Context);
				llRowDataScrollContainer.setOrientation(LinearLayout.VERTICAL);
				llRowDataContainer.addView(llRowDataScrollContainer);

				LinearLayout llAppendRowContainer = new LinearLayout(m_Context);
				llAppendRowContainer.setOrientation(LinearLayout.VERTICAL);
				llRowRoot.addView(llAppendRowContainer);
				// Row layouts are inflated straight into their containers; an absent resource
				// leaves that container empty.
				if(m_RowNoScrollResId!=Integer.MIN_VALUE) {
					m_Inflater.inflate(m_RowNoScrollResId,llRowDataNoScrollContainer);
				}
				if(m_RowScrollResId!=Integer.MIN_VALUE){
					m_Inflater.inflate(m_RowScrollResId, llRowDataScrollContainer);
				}

				// With no scrollable row layout, the fixed part and the data container fill the
				// width. Otherwise all three containers wrap their content, so the scrollable part
				// can extend past the screen. m_RowHeight, when set, fixes their height.
				if(m_RowHeight != Integer.MIN_VALUE){
					LinearLayout.LayoutParams layoutParamsWrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							m_RowHeight);
					if(m_RowScrollResId == Integer.MIN_VALUE){
						llRowDataScrollContainer.setLayoutParams(layoutParamsWrap);
						LinearLayout.LayoutParams layoutParamsMatch = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								m_RowHeight);
						llRowDataNoScrollContainer.setLayoutParams(layoutParamsMatch);
						llRowDataContainer.setLayoutParams(layoutParamsMatch);
					}else{
						llRowDataContainer.setLayoutParams(layoutParamsWrap);
						llRowDataNoScrollContainer.setLayoutParams(layoutParamsWrap);
						llRowDataScrollContainer.setLayoutParams(layoutParamsWrap);
					}
				}else{
					LinearLayout.LayoutParams layoutParamsWrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					if(m_RowScrollResId == Integer.MIN_VALUE){
						llRowDataScrollContainer.setLayoutParams(layoutParamsWrap);
						LinearLayout.LayoutParams layoutParamsMatch = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						llRowDataNoScrollContainer.setLayoutParams(layoutParamsMatch);
						llRowDataContainer.setLayoutParams(layoutParamsMatch);
					}else{
						llRowDataContainer.setLayoutParams(layoutParamsWrap);
						llRowDataNoScrollContainer.setLayoutParams(layoutParamsWrap);
						llRowDataScrollContainer.setLayoutParams(layoutParamsWrap);
					}
				}

				holder = new ViewHolder();
				holder.m_LlRowDataScrollContainer = llRowDataScrollContainer;
				holder.m_LlAppendRowContainer = llAppendRowContainer;
				ArrayList<FDTTextView> tFDTTextViewList = new ArrayList<FDTTextView>();
				// The text and image lists are collected once per shell and reused for every later
				// bind of that recycled view.
				getFDTTextView(convertView, tFDTTextViewList);
				holder.m_FDTTextViewList = tFDTTextViewList;
				ArrayList<FDTImageView> tFDTImageViewList = new ArrayList<FDTImageView>();
				getFDTImageView(convertView, tFDTImageViewList);
				holder.m_FDTImageViewList = tFDTImageViewList;
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// After binding, a recycled row is scrolled to the title's current horizontal offset
			// so its scrollable part lines up with the title columns.
			if (position >= 0) {
				updateData(holder,position);
				int titleScrollX = m_LlTitleScrollContainer.getScrollX();
				if (holder.m_LlRowDataScrollContainer
						.getScrollX() != titleScrollX) {
					holder.m_LlRowDataScrollContainer
							.scrollTo(
									m_LlTitleScrollContainer
											.getScrollX(),
									0);
				}
			}
			return convertView;
		}
	}

	public static interface ListViewCallback {
		/**
		 * a call back function when the screen is reached the top
		 */
		void onScrollTop();

		/**
		 * a call back function when the screen is reached the bottom
		 */
		void onScrollBottom();
	}

	public class HVListView extends ListView {

		private GestureDetector m_Gesture = null;
		/**
		 * onDown returns true, so the detector reports the down event as handled.
		 * dispatchTouchEvent then returns true, which keeps the rest of the gesture coming to this
		 * list.
		 */
		private GestureDetector.OnGestureListener m_OnGesture = new GestureDetector.SimpleOnGestureListener() {

			public boolean onFling(MotionEvent e1, MotionEvent e2,
					float velocityX, float velocityY) {
				return false;
			}

			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			// Moves the title and every visible data row by the horizontal drag, but only when
			// both title and row scrollable layouts exist. distanceX is clamped so the scroll
			// stays between 0 and the scroll width minus the visible scrollable width. Example:
			// scroll width 1000, visible width 600, current 380 and distanceX 50 sum to 1030,
			// which exceeds 1000. The delta becomes 20 and the offset ends at 400. A drag that
			// would go below 0 is dropped, so the offset stays where it was.
			public boolean onScroll(MotionEvent me1, MotionEvent me2,
					float distanceX, float distanceY) {
				synchronized (HVListView.this) {
					if (m_TitleScrollResId != Integer.MIN_VALUE && m_RowScrollResId != Integer.MIN_VALUE) {
						int iDelta = (int) distanceX;
						int iCurScrollX = m_LlTitleScrollContainer
								.getScrollX();
						int iScrollWidth=0;
						if(m_ScrollWidth == Integer.MIN_VALUE)
							iScrollWidth = getWidth();
						else
							iScrollWidth=m_ScrollWidth;
						if (iCurScrollX + iDelta < 0) {
							iDelta = 0;
						}
						if ((int) distanceX + iCurScrollX + getScreenWidth() > iScrollWidth) {
							iDelta = iScrollWidth - getScreenWidth()
									- iCurScrollX;
						}
						m_Offset += iDelta;
						// Loops only over child indexes that hold data rows, skipping header
						// children before i and footer children at j or beyond. Example: one
						// header, first visible 0, 8 children, 21 items and no footer give i = 1
						// and j = 8. With first visible 3, i = 0 and j = min(8, 18) = 8.
						for (int i = Math.max(0, getHeaderViewsCount() - getFirstVisiblePosition()), j = Math.min(getChildCount(),
								getCount() - getFooterViewsCount() - getFirstVisiblePosition()); i < j; i++) {
							// Child 0 of the row root is the data container, and its child 1 is
							// the scrollable part, matching the shell built in getView.
							ViewGroup bspan = (ViewGroup) getChildAt(i);
							bspan = (ViewGroup) bspan.getChildAt(0);
							View bsv = bspan.getChildAt(1);

							if (bsv.getScrollX() != m_Offset)
								bsv.scrollTo(m_Offset, 0);
						}
						// The title moves by the clamped delta while rows are set to the absolute
						// m_Offset. Both start at 0, so they stay equal as long as only this
						// handler and getView's sync scroll them.
						m_LlTitleScrollContainer.scrollBy(iDelta, 0);
					}
					requestLayout();
				}
				return true;
			};

		};

		/**
		 * Accumulated horizontal offset applied to every visible data row.
		 */
		private int m_Offset = (0);

		private boolean m_bScrollable = true;
		private int m_screenWidth;


		public HVListView(Context context) {
			super(context);
			m_Gesture = new GestureDetector(context, m_OnGesture);
		}

		/**
		 * Computed once and cached as the display width minus the fixed title width. The
		 * subtraction happens only if the list already has a child on that first call. Example: a
		 * 1080 px display and a 200 px fixed title give 880.
		 */
		public int getScreenWidth() {
			if (m_screenWidth == 0) {
				m_screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
				if( getChildAt(0)!=null)
					m_screenWidth = m_screenWidth - m_LlTitleNoScrollContainer.getMeasuredWidth();
			}
			return m_screenWidth;
		}

		/**
		 * The list always handles the event first; its result is discarded and the gesture
		 * detector's result is returned instead.
		 */
		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			super.dispatchTouchEvent(ev);
			return m_Gesture.onTouchEvent(ev);
		}

		/**
		 * When scrolling is disabled the list never intercepts, so touches reach the row views,
		 * and onTouchEvent below ignores them.
		 */
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			if (m_bScrollable)
				return super.onInterceptTouchEvent(ev);
			else
				return false;
		}

		public void setScrollable(boolean iScrollable) {
			m_bScrollable = iScrollable;
		}

		/**
		 * Exceptions from the list's own touch handling are printed, and the event is reported as
		 * not handled.
		 */
		public boolean onTouchEvent(MotionEvent event) {
			boolean ret = false;
			try {
				if (m_bScrollable) {
					ret = super.onTouchEvent(event);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}
	}

	/**
	 * ListView wraps its adapter in a HeaderViewListAdapter once headers or footers were added, so
	 * the FDTDataAdapter is unwrapped here. Returns null before setAllData installs an adapter.
	 */
	private FDTDataAdapter getAdapter(){
		FDTDataAdapter adapter;
		if (m_ListView.getAdapter() instanceof HeaderViewListAdapter) {
			HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) m_ListView.getAdapter();
			adapter = (FDTDataAdapter) headerAdapter.getWrappedAdapter();
		} else{
			adapter = (FDTDataAdapter) m_ListView.getAdapter();
		}

		return adapter;
	}

	public void deleteAppendRow() {
		FDTDataAdapter adapter=getAdapter();
		if(adapter!=null)
			adapter.deleteAppendRow();
	}

	public View getFooterView() {
		return m_FooterView;
	}

	public View getHeaderView() {
		return m_HeaderView;
	}

	public View getTitleView() {
		return m_LlTitleContainer;
	}

	/**
	 * The top comes from the first child, which may be a header view; with no children it is 0.
	 */
	public Position getListViewCurrentPosition() {
		Position ret = new Position();
		ret.m_Position = m_ListView.getFirstVisiblePosition();
		View view = m_ListView.getChildAt(0);
		ret.m_top = view != null ? view.getTop() : 0;
		return ret;
	}

	/**
	 * Builds the title row (fixed and scrollable containers side by side) above the HVListView and
	 * applies divider and style values. It adds the header and footer before any adapter is set.
	 */
	private void init() {
		m_Inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		m_LvData = new SortedCache<String, HashMap<Integer, LvData>>();
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		setOrientation(LinearLayout.VERTICAL);
		m_LlTitleContainer = new LinearLayout(getContext());
		m_LlTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
		if(m_TitleBackground!=null)
			m_LlTitleContainer.setBackgroundDrawable(m_TitleBackground);
		addView(m_LlTitleContainer);

		m_LlTitleNoScrollContainer = new LinearLayout(getContext());
		m_LlTitleNoScrollContainer.setOrientation(LinearLayout.VERTICAL);
		m_LlTitleContainer.addView(m_LlTitleNoScrollContainer);

		m_LlTitleScrollContainer = new LinearLayout(getContext());
		m_LlTitleScrollContainer.setOrientation(LinearLayout.VERTICAL);
		m_LlTitleContainer.addView(m_LlTitleScrollContainer);

		// Same sizing rules as the row shells in getView. Without a scrollable title the title
		// containers fill the width, otherwise all of them wrap. m_TitleHeight, when set, fixes
		// their height.
		if(m_TitleHeight != Integer.MIN_VALUE) {
			LayoutParams layoutParamsWrap = new LayoutParams(LayoutParams.WRAP_CONTENT,
					m_TitleHeight);
			if(m_TitleScrollResId == Integer.MIN_VALUE){
				m_LlTitleScrollContainer.setLayoutParams(layoutParamsWrap);
				LayoutParams layoutParamsMatch = new LayoutParams(LayoutParams.MATCH_PARENT,
						m_TitleHeight);
				m_LlTitleContainer.setLayoutParams(layoutParamsMatch);
				m_LlTitleNoScrollContainer.setLayoutParams(layoutParamsMatch);
			}else{
				m_LlTitleContainer.setLayoutParams(layoutParamsWrap);
				m_LlTitleNoScrollContainer.setLayoutParams(layoutParamsWrap);
				m_LlTitleScrollContainer.setLayoutParams(layoutParamsWrap);
			}
		}else{
			LayoutParams layoutParamsWrap = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			if(m_TitleScrollResId == Integer.MIN_VALUE){
				m_LlTitleScrollContainer.setLayoutParams(layoutParamsWrap);
				LayoutParams layoutParamsMatch = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				m_LlTitleContainer.setLayoutParams(layoutParamsMatch);
				m_LlTitleNoScrollContainer.setLayoutParams(layoutParamsMatch);
			}else{
				m_LlTitleContainer.setLayoutParams(layoutParamsWrap);
				m_LlTitleNoScrollContainer.setLayoutParams(layoutParamsWrap);
				m_LlTitleScrollContainer.setLayoutParams(layoutParamsWrap);
			}
		}


		m_ListView = new HVListView(getContext());
		m_ListView.setCacheColorHint(Color.TRANSPARENT);
		m_ListView
				.setSelector(new ColorDrawable(Color.TRANSPARENT));
		if(m_Divider!=null)
			m_ListView.setDivider(m_Divider);
		// Divider height defaults to 1 px and is replaced by the DividerHeight attribute when
		// given.
		m_ListView.setDividerHeight(1);
		if(m_DividerHeight!=Integer.MIN_VALUE)
			m_ListView.setDividerHeight(m_DividerHeight);
		m_ListView.setVerticalFadingEdgeEnabled(false);
		m_ListView.setFooterDividersEnabled(true);

		if(m_HeaderViewResId != Integer.MIN_VALUE){
			m_HeaderView = m_Inflater.inflate(m_HeaderViewResId, m_ListView, false);
			AbsListView.LayoutParams paramHeader = new AbsListView.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			m_HeaderView.setLayoutParams(paramHeader);
			m_ListView.addHeaderView(m_HeaderView);
		}
		if(m_FooterViewResId!=Integer.MIN_VALUE){
			m_FooterView =  m_Inflater.inflate(m_FooterViewResId, m_ListView, false);
			AbsListView.LayoutParams paramHeader = new AbsListView.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			m_FooterView.setLayoutParams(paramHeader);
			m_ListView.addFooterView(m_FooterView);
		}

		this.addView(m_ListView, params);

		if(m_TitleNoScrollResId != Integer.MIN_VALUE)
			m_Inflater.inflate(m_TitleNoScrollResId,m_LlTitleNoScrollContainer);

		if(m_TitleScrollResId != Integer.MIN_VALUE)
			m_Inflater.inflate(m_TitleScrollResId,m_LlTitleScrollContainer);

		// Keeps the latest first, visible and total counts from onScroll, which include header and
		// footer views. On each idle state it reports bottom or top to m_callback. Bottom is
		// checked first: it needs the last item visible and the last child's bottom equal to the
		// list height. Top needs position 0 first with its top at 0. Example: 5 items that fill
		// the list exactly fire only onScrollBottom; if they end above its bottom edge,
		// onScrollTop fires instead.
		m_ListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			private int m_nFirst = 0;
			private int m_nVisibleCount = 0;
			private int m_nTotalCount = 0;

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				m_nFirst = firstVisibleItem;
				m_nVisibleCount = visibleItemCount;
				m_nTotalCount = totalItemCount;
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& m_callback != null) {
					int topItemTop = -1;
					View topItem = m_ListView.getChildAt(0);
					if (topItem != null) {
						topItemTop = topItem.getTop();
					}
					int bottomItem = -1;
					View bottom = m_ListView
							.getChildAt(m_nVisibleCount - 1);
					if (bottom != null) {
						bottomItem = bottom.getBottom();
					}
					if (m_nVisibleCount + m_nFirst == m_nTotalCount
							&& bottomItem == view.getHeight()) {
						m_callback.onScrollBottom();// 滚动到底部
					} else if (m_nFirst == 0 && topItemTop == 0) {

						m_callback.onScrollTop();// 滚动到顶部
					}
				}
			}
		});

	}

	/**
	 * Requires setAllData to have installed an adapter.
	 */
	public void notifyDataSetChanged() {
		getAdapter().notifyDataSetChanged();

	}

	/**
	 * Smoothly scrolls to an adapter position, which counts header views; this one-argument method
	 * is separate from View.scrollTo.
	 */
	public void scrollTo(int iPosition) {

		if(m_ListView!=null)
			m_ListView.smoothScrollToPosition(iPosition);
	}
	/**
	 * Builds a detached row shell from a throwaway adapter. Position -1 skips data binding and the
	 * scroll sync, so the shell comes back empty.
	 */
	public LinearLayout getRowContainer(){
		FDTDataAdapter tAdapter =new FDTDataAdapter(getContext(), m_LvData, m_LlTitleScrollContainer,m_RowBackground,m_RowNoScrollResId,m_RowScrollResId,m_RowHeight);
		LinearLayout tContainer = (LinearLayout)tAdapter.getView(-1,null,m_ListView);
		return tContainer;
	}
	/**
	 * Replaces both the data and the adapter. A new adapter starts with no append row, so any
	 * shown append view is dropped. A null argument changes nothing.
	 */
	public void setAllData(
			SortedCache<String, HashMap<Integer, LvData>> iLvData) {
		if (iLvData != null) {
			m_LvData = iLvData;
			m_ListView.setVisibility(View.GONE);
			m_ListView.setAdapter(new FDTDataAdapter(getContext(), m_LvData, m_LlTitleScrollContainer,m_RowBackground,m_RowNoScrollResId,m_RowScrollResId,m_RowHeight));
			m_ListView.setVisibility(View.VISIBLE);
		}
	}

	public void setAppendRow(View appendedView, int appendedIndex) {
		FDTDataAdapter adapter=getAdapter();
		if(adapter!=null)
			adapter.setAppendRow(appendedView, appendedIndex);
	}

	public void setCallback(ListViewCallback iCallback) {
		m_callback = iCallback;
	}

	/**
	 * The empty view is added as a child of this layout, and ListView then shows either it or the
	 * list depending on whether the adapter is empty.
	 */
	public void setEmptyView(View emptyView) {
		addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
		m_ListView.setEmptyView(emptyView);
	}

	/**
	 * Replaces any current header with a newly inflated one and returns it.
	 */
	public View setHeaderView(int headerViewResID) {
		if(m_HeaderView!=null)
			m_ListView.removeHeaderView(m_HeaderView);
		m_HeaderView = m_Inflater.inflate(headerViewResID, m_ListView, false);
		AbsListView.LayoutParams paramHeader = new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		m_HeaderView.setLayoutParams(paramHeader);
		m_ListView.addHeaderView(m_HeaderView);
		return m_HeaderView;
	}

	/**
	 * Restores a value taken from getListViewCurrentPosition.
	 */
	public void setListViewPosition(Position position) {
		m_ListView.setSelectionFromTop(position.m_Position, position.m_top);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		m_ListView.setOnItemClickListener(listener);
	}

	public void setScrollable(boolean iScrollable) {
		m_ListView.setScrollable(iScrollable);

	}

	public void setSelection(int position) {
		m_ListView.setSelection(position);
	}

	public void swapAppendRow(View appendedView, int appendedIndex) {
		FDTDataAdapter adapter =getAdapter();
		if(adapter!=null)
			adapter.swapAppendRow(appendedView, appendedIndex);
	}
	/**
	 * Rebinds one data row in place; requires an adapter from setAllData.
	 */
	public void updateRow(int position){
		FDTDataAdapter adapter =getAdapter();
		adapter.updateRow(m_ListView,position);
	}
}
