/*
 * An edit field that spots a tag being typed after a registered type marker and offers matching
 * items, either in an inline list or in a popup. It writes a chosen item into the text as the
 * type, the item's tag and a trailing space. Callers first register each type with addType, giving
 * a regex rule for what may follow the marker, a display mode and the candidate items. Every
 * changed text runs tagAction, which opens the inline list filtered by the typed key or hides it.
 * refreshTag then recolors tagged text and forgets tagged items whose text is gone, while
 * isInputFreezed stops the field's own edits from being parsed again.
 */
package com.gallerex.control.InputField;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gallerex.app.BaseApplication;
import com.gallerex.control.EditText.FDTEditText;
import com.gallerex.control.InputField.InputFieldQueryAdapter.InputQueryItemMode;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.image.ImageRequest;
import com.gallerex.image.ImageRequest.CacheMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class FDTInputField extends FDTEditText {

	public interface InputFieldListener {
		/**
		 * Called by setListViewVisibility each time the inline list is set to VISIBLE or GONE.
		 */
		public void onListViewVisibilityChanged(int visibility); // visibility of the
																	// query list view
	}

	private InputFieldQueryAdapter m_adapter;
	/**
	 * True while the field edits its own text or spans; tagAction does nothing while it is set.
	 */
	private boolean isInputFreezed = false;
	private InputFieldListener m_listener = null;
	private PopupQueryList m_popup;
	private ListView m_listQuery;
	/**
	 * The text range of the tag being typed, saved by onTag; a click in the inline list replaces
	 * this range.
	 */
	private int tagStartIndex = 0;
	private int tagEndIndex = 0;

	/**
	 * Candidate items per type, searched by the inline list and handed to the popup by showPopup.
	 */
	private HashMap<String, HashSet<InputFieldQueryItem>> m_mapQueryItem = new HashMap<String, HashSet<InputFieldQueryItem>>();
	/**
	 * Per type, the regex part that must match everything after the marker up to the cursor.
	 */
	private HashMap<String, String> m_mapQueryRule = new HashMap<String, String>();
	/**
	 * Items currently written into the text, per type; refreshTag drops those whose tag text no
	 * longer appears.
	 */
	private HashMap<String, Set<InputFieldQueryItem>> m_mapTagData = new HashMap<String, Set<InputFieldQueryItem>>();
	private HashMap<String, InputQueryItemMode> m_mapQueryMode = new HashMap<String, InputFieldQueryAdapter.InputQueryItemMode>();
	/**
	 * Spans added by the last refreshTag, kept so the next run can remove exactly those.
	 */
	private List<ForegroundColorSpan> m_setColorSpan = new LinkedList<ForegroundColorSpan>();

	/**
	 * -1 means no color was set, and refreshTag then uses the sys_bg resource color.
	 */
	private int m_TagColor = -1;

	public FDTInputField(Context ctx) {
		super(ctx);
		initialize(ctx, 0);
	}

	/**
	 * Reads the default icon, shown when there is no image available, from
	 * the defaultIconRes attribute.
	 */
	public FDTInputField(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				ResourceUtil.getStyleableArray(getContext(), "FDTInputField"));
		// Integer.MIN_VALUE when the attribute is absent; the one-argument constructor passes 0
		// instead.
		int defaultIconId = a.getResourceId(
				ResourceUtil.getStyleableIndex(getContext(), "FDTInputField",
						"defaultIconRes"), Integer.MIN_VALUE);
		a.recycle();
		initialize(context, defaultIconId);
	}

	public FDTInputField(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				ResourceUtil.getStyleableArray(getContext(), "FDTInputField"));
		int defaultIconId = a.getResourceId(
				ResourceUtil.getStyleableIndex(getContext(), "FDTInputField",
						"defaultIconRes"), Integer.MIN_VALUE);
		a.recycle();
		initialize(context, defaultIconId);
	}

	private void initialize(Context ctx, int defaultIconId) {
		m_popup = new PopupQueryList(ctx, defaultIconId);
		// Each reported item is written over the current selection, and tag then moves the cursor
		// past it, so several items reported one after another are inserted in sequence.
		m_popup.setOnSelectedListener(new PopupQueryList.OnSelectedListener() {

			@Override
			public void onSelected(InputFieldQueryItem item) {
				int start = getSelectionStart();
				int end = getSelectionEnd();
				// A field with no cursor reports -1, so the tag goes in at the start.
				if(start == -1) start = 0;
				if(end == -1) end = 0;
				tag(item.getType(), item, start, end);
			}
		});

		m_listQuery = new ListView(ctx);
		m_adapter = new InputFieldQueryAdapter(ctx,
				new ArrayList<ImageRequest<InputFieldQueryItem>>(), defaultIconId);
		setListViewVisibility(GONE);
		m_listQuery.setDividerHeight(0);
		m_listQuery.setDivider(null);
		m_listQuery.setAdapter(m_adapter);
		m_listQuery.setBackgroundColor(Color.WHITE);

		m_listQuery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Uses the range saved by the last onTag, so the half-typed key is replaced by the
				// full tag.
				InputFieldQueryItem item = ((ImageRequest<InputFieldQueryItem>)m_adapter.getItem(position)).getData();
				tag(item.getType(), item);
			}
		});

		addTextChangedListener(new TextWatcher() {

			private String lastValue = "";

			@Override
			public void afterTextChanged(Editable editable) {
				String finish = editable.toString();
				// Span changes leave the string as it was, so only a real edit of the text runs
				// tag detection.
				if (!finish.equals(lastValue)) {
					lastValue = finish;
					tagAction();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

		});

	}

	/**
	 * The cursor is not in a tag, so the list is hidden; tags are still recolored because the edit
	 * may have broken one.
	 */
	private void onNonTag(int start) {
		tagEndIndex = start;
		setListViewVisibility(GONE);
		refreshTag();
		setSelection(tagEndIndex);
	}

	private void onTag(String type, String key, int start, int end) {
		tagStartIndex = start;
		tagEndIndex = end;
		// Strips every copy of the marker, e.g. "@jo" with type "@" gives the key "jo".
		key = key.replace(type, "");
		query(key, type);
		setListViewVisibility(VISIBLE);
		refreshTag();
		setSelection(tagEndIndex);
	}

	private void query(String key, String type) {
		m_adapter.clear();
		// The type must have been registered with addType. A match is a key or title containing
		// the typed key anywhere, so a bare marker (empty key) lists every item that has both.
		for (InputFieldQueryItem item : m_mapQueryItem.get(type)) {
			
			if(item.getKey() == null || item.getTitle() == null ) continue;
			
			if (item.getKey().contains(key)
					|| item.getTitle().contains(key)) {
				ImageRequest<InputFieldQueryItem> tempItem = new ImageRequest<InputFieldQueryItem>(item, m_adapter);
				tempItem.load(item.getImgUrl(), 100, CacheMode.Non);
				m_adapter.add(tempItem);
			}
		}
		// Rows are drawn in the mode registered for this type.
		m_adapter.setMode(m_mapQueryMode.get(type));
		m_adapter.notifyDataSetChanged();
	}

	private void refreshTag() {
		// Set so that span edits below are not taken as typing.
		isInputFreezed = true;
		String str = getText().toString();
		Spannable editable = (Spannable) getText();

		for (ForegroundColorSpan span : m_setColorSpan) {
			editable.removeSpan(span);
		}
		m_setColorSpan.clear();

		int totalCount = 0;
		Set<String> types = m_mapTagData.keySet();
		for (String type : types) {
			List<InputFieldQueryItem> removedItem = new ArrayList<InputFieldQueryItem>();
			Set<InputFieldQueryItem> items = m_mapTagData.get(type);
			for (InputFieldQueryItem item : items) {

				// Tagged text is type, tag and a space; the span covers all but the space.
				String itemTagString = type + item.getTag() + " ";
				int start = str.indexOf(itemTagString);
				int end = start + itemTagString.length() - 1;
				if (start == -1) {
					removedItem.add(item);
				} else {
					int offset = 0;
					// Each pass colors one occurrence. For "@a @a " and "@a ": first pass spans 0
					// to 2 with offset 2; " @a " gives index 1, so the second pass spans 3 to 5; "
					// " gives -1 and the loop ends.
					while (start != -1) {
						totalCount++;
						start = start + offset;
						end = start + itemTagString.length() - 1;
						offset = end;

						ForegroundColorSpan span;
						if (m_TagColor != -1) {
							span = new ForegroundColorSpan(m_TagColor);
						} else {

							span = new ForegroundColorSpan(
									ResourceUtil.getColor(
											BaseApplication.getInstance(),"sys_bg"));
						}
						editable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						m_setColorSpan.add(span);
						// The index is relative to offset and is added back at the start of the
						// next pass.
						start = str.substring(offset).indexOf(itemTagString);

					}
				}
			}

			// Removed after the loop, since removing while iterating the set would throw.
			for (InputFieldQueryItem item : removedItem) {
				items.remove(item);
			}
		}
		isInputFreezed = false;
	}

	private void setListViewVisibility(int v) {
		m_listQuery.setVisibility(v);
		if (m_listener != null) {
			m_listener.onListViewVisibilityChanged(v);
		}
	}

	public void showPopup(String key, String type) {
		// The key is shown as the search hint; for an unregistered type the data is null and the
		// popup does not open.
		m_popup.show(key, m_mapQueryItem.get(type), m_mapQueryMode.get(type));
	}

	private void tag(String type, InputFieldQueryItem item) {
		tag(type, item, tagStartIndex, tagEndIndex);
	}
	
	private void tag(String type, InputFieldQueryItem item, int start, int end) {
		// The type must be registered, or there is no tag set to add to.
		m_mapTagData.get(type).add(item);
		String tagString = type + item.getTag() + " ";
		// Frozen so the replace below is not parsed by tagAction as typing.
		isInputFreezed = true;
		getText().replace(start, end, tagString);
		isInputFreezed = false;
		refreshTag();
		// E.g. replacing "@jo" at 3 to 6 with "@john " puts the cursor at 3 + 6 = 9.
		setSelection(start + tagString.length());
		setListViewVisibility(GONE);
	}
	
	private void tagAction() {
		try {
			if (!isInputFreezed) {
				boolean isTagged = false;
				int index = 0;
				int selectionStart = getSelectionStart(); // cursor position
				// Only text before the cursor counts, so a tag is detected only while the cursor
				// is at its end.
				String str = getText().toString().substring(0, selectionStart);

				Set<String> types = m_mapQueryRule.keySet();
				for (String type : types) {
					// The last marker before the cursor is the one being typed.
					index = str.lastIndexOf(type);
					if (index != -1) {
						String possibleTagContext = str.substring(index);
						// The backslash makes a symbol marker such as @ match literally; with rule
						// \w* and text "hi @jo", "@jo" matches and onTag gets the range 3 to 6.
						String regex = "\\" + type + m_mapQueryRule.get(type);
						if (possibleTagContext.matches(regex)) {
							onTag(type, possibleTagContext, index, index
									+ possibleTagContext.length());
							isTagged = true;
						}
					}
				}
				if (!isTagged)
					onNonTag(getSelectionEnd());
			}
		} catch (Exception ex) {
			// Any exception is printed and the text change is otherwise ignored.
			ex.printStackTrace();
		}

	}

	// ###################### Public ########################

	public void addQueryItem(String type, InputFieldQueryItem item) {
		// Works on a copy so a set already passed to the popup is left as it was. Ignored for an
		// unregistered type or a null item, and an equal item (same type and key) is not added
		// twice.
		HashSet<InputFieldQueryItem> set = m_mapQueryItem.get(type);
		if(set != null && item != null){
			HashSet<InputFieldQueryItem> newSet = new HashSet<InputFieldQueryItem>(set);
			newSet.add(item);
			m_mapQueryItem.put(type, newSet);
		}
	}

	/**
	 * Registering a type again replaces its data, rule and mode and empties its tagged items.
	 */
	public void addType(String type, String rule, InputQueryItemMode mode, HashSet<InputFieldQueryItem> data) {

		if(data == null)
			m_mapQueryItem.put(type, new HashSet<InputFieldQueryItem>());
		else
			m_mapQueryItem.put(type, data);
		m_mapQueryRule.put(type, rule);

		m_mapQueryMode.put(type, mode);
		m_mapTagData.put(type, new HashSet<InputFieldQueryItem>());
	}

	/**
	 * Types stay registered; text and spans are untouched until the next text change.
	 */
	public void clearTagData() {
		Set<String> types = m_mapTagData.keySet();
		for (String type : types) {
			m_mapTagData.put(type, new HashSet<InputFieldQueryItem>());
		}
	}

	public ListView getListView() {
		return m_listQuery;
	}

	/**
	 * Get all data from FDTInputField
	 * 
	 * @return HashMap<type, Set<InputFieldQueryItem>> data
	 */
	public HashMap<String, Set<InputFieldQueryItem>> getTagData() {
		// The live map, so changes by the caller affect the field.
		return m_mapTagData;
	}

	/**
	 * Get all item in tag data
	 * 
	 * @param type
	 * @return Set<InputFieldQueryItem> items
	 */
	public Set<InputFieldQueryItem> getTagItemByType(String type) {
		// The live set, or null for a type never registered.
		return m_mapTagData.get(type);
	}

	/**
	 * Get the tags of all items in tag data by tag type
	 * 
	 * @return HashMap<type, List<tag>> data
	 */
	public HashMap<String, List<String>> getTagKeyData() {
		HashMap<String, List<String>> data = new HashMap<String, List<String>>();
		Set<String> keySet = m_mapTagData.keySet();
		for (String key : keySet) {
			Set<InputFieldQueryItem> items = m_mapTagData.get(key);
			if (items != null) {
				ArrayList<String> itemsKey = new ArrayList<String>();
				for (InputFieldQueryItem item : items) {
					itemsKey.add(item.getTag());
				}
				data.put(key, itemsKey);
			}
		}

		return data;
	}

	public List<ForegroundColorSpan> getTagSpans() {
		// The live list, emptied and refilled by each refreshTag.
		return m_setColorSpan;
	}

	public void restoreTagData(HashMap<String, Set<InputFieldQueryItem>> data) {
		// Replaces whole per-type sets with the caller's sets, which refreshTag may later remove
		// items from.
		m_mapTagData.putAll(data);
	}

	public void setInputFieldListener(InputFieldListener l) {
		m_listener = l;
	}

	public void setTagColor(int c) {
		m_TagColor = c;
	}

	public void tag(String type, String tag, int start, int end) {
		// Compares the given tag with each item's key, not its tag; each item with an equal key is
		// written at the same range, and an unregistered type does nothing.
		HashSet<InputFieldQueryItem> items = m_mapQueryItem.get(type);
		if(items != null)
		for(InputFieldQueryItem item : items){
			if(item.getKey() != null)
			if(item.getKey().equals(tag))
				tag(type, item, start, end);
		}
	}
	
}
