/*
 * Keeps per-market watchlist groups of symbols. It fills them from a JSON cache file at
 * construction, refreshes them from server reply packets, and writes them back to disk and the
 * server. Requests go out as packets through the connect manager, and replies arrive in the
 * on...Update handlers. Those handlers fill `groups` under `listLock` and post events on the trade
 * data event bus. `symbolList` is an editable working copy of one group's items, rebuilt by
 * `getSymbolItems` or `reloadSymbols` and sent back by `saveGroupSymbols`. Search results build up
 * page by page in `searchResults` under `searchLock`, with `searchPaging` tracking the page
 * position.
 */
package com.gallerex.core.manager.data.chart;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppConfig;
import com.gallerex.common.ProgressTracker;
import com.gallerex.common.SortedCache;
import com.gallerex.core.manager.resource.ResourceUtil;
import com.gallerex.core.manager.connect.ConnectManager;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.core.manager.data.cache.PortfolioCache;
import com.gallerex.forex.ForexApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import pkts.GetSymbolListGroupsPacket;
import pkts.GetSymbolListPacket;
import pkts.SearchSymbolPacket;
import pkts.SearchSymbolUpdatePacket;
import pkts.SetSymbolListGroupsPacket;
import pkts.SetSymbolListPacket;
import pkts.SymbolChangedUpdatePacket;
import pkts.SymbolListGroupsUpdatePacket;
import pkts.SymbolListUpdatePacket;

import share.util.FileUtil;

public class PortfolioManager {

	/**
	 * Last user that groups or lists were requested for; an empty string means no user.
	 * `requestSymbolList` compares against it to decide whether a new request is needed.
	 */
	String currentUser = "";
	/**
	 * Created lazily by `getMobileGroup` with a fresh unique id. It stands for the group the
	 * server and the cache file call "Mobile". `saveGroupSymbols` resets it to null when that
	 * group is saved.
	 */
	private SymbolGroup mobileGroup = null;
	private final String portfolioFileName = "Portfolio.txt";
	/**
	 * Relative to the app files directory; each market gets its own subdirectory under it.
	 */
	private final String cacheDirName = "FDT/PortfolioCache/";

	/**
	 * Posted by `onSearchSymbolUpdate`. The constructor copies the passed list into a new one, so
	 * later changes to that list do not reach the event; the items themselves are shared.
	 */
	public static class SymbolSearchEvent {
		public boolean success;
		public String message;
		public ArrayList<SymbolItem> results;
		public boolean hasMore;
		public SearchCategory category;
		public String keyword;

		SymbolSearchEvent(boolean success, String msg, String keyword, SearchCategory cateogory, ArrayList<SymbolItem> results, boolean hasMore) {
			this.success = success;
			this.message = msg;
			this.hasMore = hasMore;
			this.category = cateogory;
			this.keyword = keyword;
			if (results != null) {
				this.results = new ArrayList<SymbolItem>();
				for (SymbolItem item : results)
					this.results.add(item);
			} else
				this.results = null;
		}
	}

	/**
	 * Posted by `onSymbolListUpdate`; like the search event, it copies the symbol list and keeps a
	 * null list as null.
	 */
	public static class SymbolListEvent {
		public boolean success;
		public String groupId;
		public String groupName;
		public ArrayList<SymbolInfo> symbols;

		public SymbolListEvent(boolean success, String id, String name,
				ArrayList<SymbolInfo> rs) {
			this.groupId = id;
			this.success = success;
			this.groupName = name;
			if (rs != null) {
				this.symbols = new ArrayList<SymbolInfo>();
				for (SymbolInfo item : rs)
					this.symbols.add(item);
			} else
				this.symbols = null;
		}
	}

	/**
	 * Identity is the id alone: `equals` and `hashCode` ignore `name`, which is why lookups build
	 * a throwaway `SymbolGroup(id, "")` key. As an inner class, each instance belongs to a
	 * `PortfolioManager`.
	 */
	public class SymbolGroup {
		private String id = "";
		public String name = "";

		/**
		 * Takes a new unique id from `ConnectManager`, so every call gives a group unequal to all
		 * earlier ones.
		 */
		public SymbolGroup(String name) {
			this.id = ConnectManager.newUniqueId();
			this.name = name;
		}

		SymbolGroup(String id, String name) {
			this.id = id;
			this.name = name;
		}

		public String getId() {
			return id;
		}

		@Override
		public boolean equals(Object o) {
			boolean equals = false;
			if ((o != null) && (o instanceof SymbolGroup)) {
				SymbolGroup group = (SymbolGroup)o;
				if (group.id != null && group.id.equals(id))
					equals = true;
			}
			return equals;
		}

		@Override
		public int hashCode() {
			// Hashes a one-element list of the id, which keeps the hash consistent with `equals`
			// comparing ids only.
			return Arrays.asList(this.id).hashCode();
		}
	}

	/**
	 * Wraps the list without copying it; `getSymbols` hands out this same list object.
	 */
	public class SymbolListHolder {
		public ArrayList<SymbolInfo> symbols;

		SymbolListHolder(ArrayList<SymbolInfo> symbols) {
			this.symbols = symbols;
		}
	}

	/**
	 * Numeric language code sent in the `m_qtype` and `m_type` packet fields. `detect` maps the
	 * app's language code, and any code other than CN or TW falls back to EN.
	 */
	public enum Language {
		EN(1), CN(2), TW(3);

		int value;

		Language(int value) {
			this.value = value;
		}

		public static Language detect() {
			String lang = AppConfig.getLanguage().getCode();
			if (lang.equals("CN")) {
				return CN;
			} else if (lang.equals("TW")) {
				return TW;
			} else {
				return EN;
			}
		}

		public int getValue() {
			return this.value;
		}
	}

	/**
	 * `fromValue` returns null for a number outside 1–3 (for example 4); `onSearchSymbolUpdate`
	 * passes that null category into its event.
	 */
	public enum SearchCategory {
		Popular(3), Volatile(2), ALL(1);

		int value;

		SearchCategory(int value) {
			this.value = value;
		}

		public static SearchCategory fromValue(int value) {
			SearchCategory category = null;
			switch (value) {
				case 3:
					category = Popular;
					break;
				case 2:
					category = Volatile;
					break;
				case 1:
					category = ALL;
					break;
				default:
					break;
			}
			return category;
		}

		public int getValue() {
			return this.value;
		}
	}

	/**
	 * Display item for lists and search results. `equals` compares only `code`, so `contains` and
	 * `remove` match by symbol code, and `code` must be non-null on the receiving item.
	 */
	public class SymbolItem  {
		public String code;
		public String typeName;
		public String stName;
		public String subName;
		public String typeDesc;

		public SymbolItem(SymbolInfo info) {
			this.code = info.getCode();
			this.typeName = info.getName();
			this.stName = info.getDisplayName();
			this.subName = info.getSubName();
			this.typeDesc = "";
		}

		/**
		 * Uses the server's type name when present. Otherwise it uses the English name, replaced
		 * by the CN or TW name when the app language matches and that name is not omitted. For
		 * example, with TW and `m_omit_tw_name` true, `typeName` stays `m_en_name`. Omitted short
		 * and sub names stay null.
		 */
		public SymbolItem(SearchSymbolUpdatePacket.Symbols sym) {
			this.code = sym.m_sym;
			typeName = sym.m_type_name;
			if (typeName == null) {

				String currentLang = AppConfig.getLanguage().getCode();

				typeName = sym.m_en_name;
				if (currentLang.equals("CN") &&
						sym.m_omit_cn_name == false) {
					typeName = sym.m_cn_name;
				} else if (currentLang.equals("TW") &&
						sym.m_omit_tw_name == false) {
					typeName = sym.m_tw_name;
				}
			}
			if (sym.m_omit_st_name == false)
				stName = sym.m_st_name;
			if (sym.m_omit_sub_name == false)
				subName = sym.m_sub_name;
			if (sym.m_omit_type_desc == false)
				typeDesc = sym.m_type_desc;
			else
				typeDesc = "";

		}

		@Override
		public boolean equals(Object o) {
			return o != null && o instanceof SymbolItem && this.code.equals(((SymbolItem) o).code);
		}
	}

	/**
	 * `listLock` guards `groups`; `searchLock` guards `searchResults`. Both are reentrant, so
	 * methods holding the read lock can call `getSymbols`, which locks again.
	 */
	ReentrantReadWriteLock listLock = new ReentrantReadWriteLock();
	ReentrantReadWriteLock searchLock = new ReentrantReadWriteLock();

	MarketDataManager market;
	/**
	 * Group order here matters: index 0 is treated as the current group by `refreshSymbols` and
	 * `getCurrentSymbols`.
	 */
	SortedCache<SymbolGroup, SymbolListHolder> groups;
	ArrayList<SymbolItem> symbolList;
	ArrayList<SymbolItem> searchResults;
	/**
	 * `searchSymbols` sends a request only while `isActive` is true. Its progress and limit become
	 * the requested page and page size.
	 */
	ProgressTracker searchPaging;

	@SuppressWarnings("unchecked")
	private void loadCache(MarketDataManager marketDataManager) {
		// cache path
		File sdDir = BaseApplication.getInstance().getFilesDir();
		File cacheDir = new File(sdDir + "/" + cacheDirName, marketDataManager.getMarket());
		// No directory means nothing was cached for this market, so `groups` stays empty.
		if (cacheDir.exists() == false) return;

		// cache file
		File cache = new File(cacheDir, portfolioFileName);
		try {
			if (cache.exists()) {
				String cacheData = FileUtil.loadString(cache.getAbsolutePath(), "UTF-8");
				ArrayList<PortfolioCache> list =  new Gson().fromJson(cacheData, new TypeToken<ArrayList<PortfolioCache>>(){}.getType());
				for(PortfolioCache item : list){
					ArrayList<SymbolInfo> symbols = new ArrayList<SymbolInfo>();
					for (String symbolCode : item.m_symbol){
						symbols.add(marketDataManager.getSymbol(symbolCode));
					}
					SymbolGroup symbolGroup = (item.m_strID.equals("Mobile") ? getMobileGroup() : new SymbolGroup(item.m_strID, item.m_strName));
					groups.put(symbolGroup, new SymbolListHolder(symbols));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The collections must exist before `loadCache` runs, because it puts into `groups`.
	 */
	public PortfolioManager(MarketDataManager manager) {
		this.market = manager;
		this.groups = new SortedCache<SymbolGroup, SymbolListHolder>();
		this.symbolList = new ArrayList<SymbolItem>();
		this.searchResults = new ArrayList<SymbolItem>();
		this.searchPaging = new ProgressTracker();
		loadCache(manager);
	}

	/**
	 * The title comes from the `portfolio_list_titlebar` string resource. The same group and id
	 * are returned until `mobileGroup` is reset.
	 */
	private SymbolGroup getMobileGroup() {
		if (mobileGroup == null) {
			String title = BaseApplication.getInstance().getResources().getString(ResourceUtil.getStringId(BaseApplication.getInstance(), "portfolio_list_titlebar"));
			mobileGroup = newGroup(title);
		}
		return mobileGroup;
	}

	/**
	 * Sends `GetSymbolListPacket` only when the user differs from `currentUser` or the cached
	 * group has no symbols. For example, the same user with 3 cached symbols sends nothing, while
	 * a new user always triggers a request. `allowEmpty` is forwarded as `m_allowemp`.
	 */
	private void requestSymbolList(String user, String grpid, String title,
			int allowEmpty) {

		int size = 0;
		try {
			listLock.readLock().lock();
			ArrayList<SymbolInfo> list = getSymbols(grpid);
			size = list.size();
		} finally {
			listLock.readLock().unlock();
		}

		// Null is turned into "" so the comparison below works; an empty user is then sent with
		// `m_omit_user` set.
		if (user == null)
			user = "";

		if (!user.equals(currentUser) || (size <= 0)) {
			// Updated before sending, so a later call for the same user is skipped unless the
			// group is still empty.
			currentUser = user;
			GetSymbolListPacket packet = new GetSymbolListPacket();
			packet.m_seq = ConnectManager.nextSeq();
			packet.m_txid = ConnectManager.newUniqueId();
			if (user == null || user.equals("")) {
				packet.m_omit_user = true;
			} else {
				packet.m_user = currentUser;
				packet.m_omit_user = false;
			}

			packet.m_market = market.getMarket();
			packet.m_group = grpid;
			packet.m_qtype = Language.detect().getValue();
			packet.m_allowemp = allowEmpty;

			ForexApplication.getInstance2().getConnectManager().writePacket(packet);
		}
	}

	/**
	 * Without a user, it clears the groups and asks directly for the "Mobile" list; after the
	 * clear the size is 0, so that request is always sent. With a user, it asks for the group
	 * list, which `onGroupsUpdate` answers.
	 */
	private void requestGroups(String user) {
		if (user == null || user.equals("")) {
			clearGroups();
			requestSymbolList(user, "Mobile", "Mobile", 0);
		} else {
			currentUser = user;
			// Request user groups
			GetSymbolListGroupsPacket packet = new GetSymbolListGroupsPacket();
			packet.m_seq = ConnectManager.nextSeq();
			packet.m_txid = ConnectManager.newUniqueId();
			packet.m_market = market.getMarket();
			packet.m_user = user;
			ForexApplication.getInstance2().getConnectManager().writePacket(packet);
		}
	}

	// Get user groups
	public ArrayList<SymbolGroup> getGroups() {
		// Returns new `SymbolGroup` copies, so callers editing `name` do not touch the cache keys;
		// the copies still equal the originals by id.
		ArrayList<SymbolGroup> rs = new ArrayList<SymbolGroup>();
		try {
			listLock.readLock().lock();
			int symbolGroup = groups.size();
			for (int i = 0; i < symbolGroup; i++) {
				SymbolGroup group = groups.getKeyAt(i);
				if(group != null){
					rs.add(new SymbolGroup(group.getId(), group.name));
				}
			}
		} finally {
			listLock.readLock().unlock();
		}
		return rs;
	}

	// Save the current symbols to a group
	public void loadGroupSymbols(String groupId) {
		saveGroupSymbols(groupId, symbolList);
	}

	// Search symbol by packet
	public void searchSymbols(SearchCategory category, String market, String keyword,
			boolean hasMore) {
		// `hasMore` false starts a fresh search from reset paging, while true continues from the
		// tracked page. Nothing is sent unless the account is logged in.
		if (hasMore == false) {
			searchPaging.reset();
		}
		if (searchPaging.isActive() && DataManager2.getInstance().getAccountData().getLoginState() == LoginManager.LoginState.LOGIN_OK) {
			// send packet
			SearchSymbolPacket packet = new SearchSymbolPacket();
			packet.m_seq = ConnectManager.nextSeq();
			packet.m_txid = ConnectManager.newUniqueId();
			packet.m_type = Language.detect().getValue();
			packet.m_keyword = keyword;
			packet.m_category = category.getValue();
			packet.m_market = market;
			packet.m_page = searchPaging.getProgress();
			packet.m_symppage = searchPaging.getLimit();
			ForexApplication.getInstance2().getConnectManager().writePacket(packet);
		}
	}

	// Save symbols to group
	public void saveGroupSymbols(String id, ArrayList<SymbolItem> list) {
		if (DataManager2.getInstance().getAccountData().getLoginState() == LoginManager.LoginState.LOGIN_OK) {
			// saving the mobile group drops it and saves the remaining groups first
			if (this.mobileGroup != null && id.equals(this.mobileGroup.getId())) {
				// Cleared before calling `saveGroups`, which would otherwise call back into this
				// method for the mobile group and repeat this branch.
				this.mobileGroup = null;
				this.saveGroups(getGroups());
			}

			SetSymbolListPacket packet = new SetSymbolListPacket();
			packet.m_seq = ConnectManager.nextSeq();
			packet.m_txid = ConnectManager.newUniqueId();
			packet.m_user = DataManager2.getInstance().getAccountData().getUserId();
			packet.m_market = market.getMarket();
			packet.m_group = id;
			packet.m_qtype = Language.detect().getValue();
			packet.m_allowemp = 1;
			// Symbols are sent by code in list order; the server's list is replaced by this one.
			for (SymbolItem item : list)
				packet.m_data.add(new SetSymbolListPacket.Symbols(item.code));
			ForexApplication.getInstance2().getConnectManager().writePacket(packet);
		}
	}

	// Delete symbol item by index
	public void removeSymbolAt(int idx) {
		// An out-of-range index is ignored.
		if (idx < 0 || idx >= symbolList.size())
			return;
		symbolList.remove(idx);
	}

	// Add Symbols
	public boolean addSymbolAt(int idx, SymbolItem item) {
		boolean result = false;
		// The list holds at most 20 items; `idx` may equal the size to append. For example, with
		// 20 items, or with `idx` 5 on a 3-item list, the method returns false.
		if (symbolList.size() < 20 && idx >= 0 && idx <= symbolList.size()) {
			symbolList.add(idx, item);
			result = true;
		}
		return result;
	}

	/* groups */

	// delete a symbol item
	public void removeSymbol(SymbolItem item) {
		// Removes the first item with the same code, per `SymbolItem.equals`.
		symbolList.remove(item);
	}

	// clear all groups
	public void clearGroups() {
		try {
			listLock.writeLock().lock();
			groups.clear();
		} finally {
			listLock.writeLock().unlock();
		}
	}

	// return true if contains the id, otherwisw false
	public boolean hasGroup(String id) {
		return groups.containsKey(new SymbolGroup(id, ""));
	}

	// return group name which has the same id, otherwise empty string
	public String getGroupName(String id) {
		// Looked up by id only; returns "" when `getKeyAt` gives no group for the found index.
		int idx = groups.indexOfKey(new SymbolGroup(id, ""));
		SymbolGroup group = groups.getKeyAt(idx);
		return group != null ? group.name : "";
	}

	// return a group symbols
	public ArrayList<SymbolInfo> getSymbols(String grpId) {
		// Returns the cached list itself, not a copy, so changes by the caller alter the group. An
		// unknown id gets a new empty list.
		ArrayList<SymbolInfo> result = new ArrayList<SymbolInfo>();
		try {
			listLock.readLock().lock();
			SymbolListHolder holder = groups.get(new SymbolGroup(grpId, ""));
			if (holder != null && holder.symbols != null) {
				result = holder.symbols;
			}
		} finally {
			listLock.readLock().unlock();
		}
		return result;
	}

	public ArrayList<SymbolItem> getSymbolItems(String grpId) {
		// Rebuilds `symbolList` in place and returns that same object, so references from earlier
		// calls see the new contents.
		symbolList.clear();
		try {
			listLock.readLock().lock();
			ArrayList<SymbolInfo> symbols = getSymbols(grpId);
			for(SymbolInfo item : symbols)
				symbolList.add(new SymbolItem(item));
		} finally {
			listLock.readLock().unlock();
		}
		return symbolList;
	}

	// refresh symbols to server
	public void refreshSymbols() {
		String grpid;
		try{
			// Saves to the first group in cache order. With no groups, `get(0)` throws, the
			// exception is printed and nothing is sent.
			grpid = getGroups().get(0).getId();
		}
		catch(Exception ex){
			ex.printStackTrace();
			grpid = null;
		}

		if(grpid != null) {
			saveGroupSymbols(grpid, symbolList);
		}
	}

	public ArrayList<SymbolInfo> getCurrentSymbols(){
		String groupId = "";
		try{
			// With no groups, `groupId` stays "", which normally finds no group and yields an
			// empty list.
			groupId = getGroups().get(0).getId();
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		return getSymbols(groupId);
	}

	public void saveGroups(ArrayList<SymbolGroup> groups) {
		// Does nothing when not logged in or when the list is null or empty. The parameter hides
		// the `groups` field.
		if (DataManager2.getInstance().getAccountData().getLoginState() == LoginManager.LoginState.LOGIN_OK && groups != null && groups.size() != 0) {

			// save mobile group's symbols first.
			if (this.mobileGroup != null) {
				// Sends the mobile group's cached symbols before the group list.
				saveGroupSymbols(mobileGroup.getId(), toSymbolItems(getSymbols(mobileGroup.getId())));
			}

			SetSymbolListGroupsPacket packet = new SetSymbolListGroupsPacket();
			packet.m_seq = ConnectManager.nextSeq();
			packet.m_txid = ConnectManager.newUniqueId();
			packet.m_user = DataManager2.getInstance().getAccountData().getUserId();
			packet.m_market = market.getMarket();

			for (int x = 0; x < groups.size(); x++) {
				SetSymbolListGroupsPacket.SymGroups grp = new SetSymbolListGroupsPacket.SymGroups();
				grp.m_grpid = groups.get(x).getId();
				grp.m_grpname = groups.get(x).name;

				// make sure grp id and grp name is valid
				if (grp.m_grpid == null || grp.m_grpid.equals("") || grp.m_grpname == null || grp.m_grpname.equals(""))
					continue;
				packet.m_data.add(grp);
			}

			ForexApplication.getInstance2().getConnectManager().writePacket(packet);
		}
	}

	public ArrayList<SymbolItem> reloadSymbols() {
		// Fills `symbolList` from the first group and returns the same list object that
		// `getSymbolItems` returns.
		symbolList.clear();
		symbolList.addAll(toSymbolItems(getCurrentSymbols()));
		return symbolList;
	}

	// Reload groups from server
	public void reloadGroups() {
		// Clears, then requests again for `currentUser`. For no user, this goes the direct
		// "Mobile" list path.
		clearGroups();
		loadGroups(currentUser);
	}

	// Create a group
	public SymbolGroup newGroup(String title) {
		// Gets a fresh id each call and is not added to `groups`.
		SymbolGroup group = new SymbolGroup(title);
		return group;
	}

	/* search paging */

	public boolean hasMoreSearchPages() {
		return searchPaging.isActive();
	}

	/*****************************************
	 * Event Listeners
	 *****************************************/

	public void onSearchSymbolUpdate(SearchSymbolUpdatePacket packet) {
		// Succeeds when the packet has no error field and the category is non-zero. Page 1 clears
		// the results; later pages append and skip codes already present. For example, page 1 with
		// A,B and then page 2 with B,C gives A,B,C.
		if (packet.m_omit_err
				&& packet.m_category != 0) {
			ArrayList<SymbolItem> copy = null;
			try {
				searchLock.writeLock().lock();
				if (packet.m_page == 1) {
					searchResults.clear();
				}

				// update paging
				searchPaging.setProgressAndTarget(packet.m_page, packet.m_totalpage);
				// load symbols
				for (SearchSymbolUpdatePacket.Symbols sym : packet.m_data) {
					SymbolItem item = new SymbolItem(sym);
					if (searchResults.contains(item) == false) {
						searchResults.add(item);
					}
				}
				// The copy is taken under the lock, so the posted event does not share
				// `searchResults`, and the event is posted after the lock is released.
				copy = new ArrayList<SymbolItem>(searchResults);
			} finally {
				searchLock.writeLock().unlock();
			}

			String keyword = packet.m_keyword;
			SearchCategory category = SearchCategory.fromValue(packet.m_category);

			DataManager2.getInstance().getTradeData().getEventBus()
					.post(new SymbolSearchEvent(true, "", keyword, category, copy, searchPaging.isActive()));
		} else {
			// failed
			DataManager2.getInstance().getTradeData().getEventBus()
					.post(new SymbolSearchEvent(false, DataManager2.getInstance().getCommonData().getErrorMessage(packet.m_err,
							packet.m_msg), null, null, null, false));
		}
	}

	public void onSymbolChanged(SymbolChangedUpdatePacket packet) {
		// Any symbol change triggers a full group reload from the server.
		reloadGroups();
	}

	public void onGroupsUpdate(SymbolListGroupsUpdatePacket packet) {
		// When the packet carries an error, or has no user, only an empty mobile group is kept and
		// its symbols are requested. A reply for a user other than `currentUser` leaves the groups
		// cleared.
		clearGroups();
		if (!packet.m_omit_err) {
			getMobileGroup();
			groups.put(mobileGroup, new SymbolListHolder(new ArrayList<SymbolInfo>()));
			requestSymbolList(currentUser, mobileGroup.getId(), mobileGroup.name, 0);
		} else {
			if (packet.m_user == null) {
				getMobileGroup();
				groups.put(mobileGroup, new SymbolListHolder(new ArrayList<SymbolInfo>()));
				requestSymbolList(currentUser, mobileGroup.getId(), mobileGroup.name, 0);
			} else if (currentUser.equals(packet.m_user)) {
				String user = packet.m_user;
				// Each group is first placed with an empty holder. This is needed because
				// `onSymbolListUpdate` accepts lists only for groups already in the cache.
				if (packet.m_data != null && packet.m_data.size() > 0) {
					// create groups
					for (SymbolListGroupsUpdatePacket.SymGroups grp : packet.m_data) {
						if ("Mobile".equals(grp.m_grpid)) {
							getMobileGroup();
							groups.put(mobileGroup, new SymbolListHolder(new ArrayList<SymbolInfo>()));
						} else {
							groups.put(new SymbolGroup(grp.m_grpid, grp.m_grpname), new SymbolListHolder(
									new ArrayList<SymbolInfo>()));
						}
					}

					// request group symbols
					for (SymbolListGroupsUpdatePacket.SymGroups grp : packet.m_data) {
						// Server groups are requested with `allowEmpty` 1, while the default
						// mobile group uses 0.
						requestSymbolList(user, grp.m_grpid, grp.m_grpname, 1);
					}
				} else {
					// no groups, we create a default mobile group and request
					// its symbols
					getMobileGroup();
					groups.put(mobileGroup, new SymbolListHolder(new ArrayList<SymbolInfo>()));
					requestSymbolList(user, mobileGroup.getId(), mobileGroup.name, 0);
				}
			}
		}
	}

	public ArrayList<SymbolItem> toSymbolItems(ArrayList<SymbolInfo> list) {
		ArrayList<SymbolItem> result = new ArrayList<PortfolioManager.SymbolItem>();
		try{
			listLock.readLock().lock();
			// Builds new items from the given list under the read lock, since that list may be a
			// cached group list.
			for(SymbolInfo item : list){
				result.add(new SymbolItem(item));
			}
		} finally {
			listLock.readLock().unlock();
		}
		return result;
	}

	public void onSymbolListUpdate(SymbolListUpdatePacket packet) {
		// Each incoming symbol passes through the market manager named in the packet. Null results
		// and duplicates are dropped before the write lock is taken.
		try {
			MarketDataManager manager = DataManager2.getInstance().getTradeData().getMarket(packet.m_market);
			ArrayList<SymbolInfo> symbols = new ArrayList<SymbolInfo>();
			for (SymbolListUpdatePacket.Symbols sym : packet.m_data) {
				SymbolInfo info = manager.updateSymbol(sym);
				if (info != null && !symbols.contains(info)) {
					symbols.add(info);
				}
			}

			listLock.writeLock().lock();
			if (packet.m_group != null) {
				// A "Mobile" reply is stored under the mobile group's id. Other groups are stored
				// only if already cached, so replies for unknown ids are dropped.
				if (mobileGroup != null && "Mobile".equals(packet.m_group)) {
					groups.put(new SymbolGroup(mobileGroup.getId(), ""), new SymbolListHolder(symbols));
					DataManager2.getInstance().getTradeData().getEventBus()
							.post(new SymbolListEvent(true, mobileGroup.getId(), "", symbols));
				} else {
					SymbolGroup group = new SymbolGroup(packet.m_group, "");
					if (groups.containsKey(group)) {
						groups.put(group, new SymbolListHolder(symbols));
						DataManager2.getInstance().getTradeData().getEventBus()
								.post(new SymbolListEvent(true, packet.m_group, "", symbols));
					}
				}
			} else if (packet.m_user == null || packet.m_user.equals("")) {
				// Clear groups
				if (groups.size() != 0) {
					groups.clear();
				}
				String title = BaseApplication.getInstance().getResources().getString(ResourceUtil.getStringId(BaseApplication.getInstance(), "portfolio_list_titlebar"));
				SymbolGroup group = newGroup(title);
				groups.put(new SymbolGroup(group.getId(), group.name), new SymbolListHolder(symbols));
				DataManager2.getInstance().getTradeData().getEventBus()
						.post(new SymbolListEvent(true, group.getId(), "", symbols));
			}
		} finally {
			// The lock is taken only partway through, so an exception before that point must not
			// unlock a lock this thread does not hold.
			if (listLock.isWriteLockedByCurrentThread()) {
				listLock.writeLock().unlock();
			}
		}
	}

	/**
	 * Writes the groups as a JSON array of `PortfolioCache` entries. The mobile group's id is
	 * stored as "Mobile" so `loadCache` can map it back. With no groups nothing is written and an
	 * older file stays.
	 */
	public synchronized void saveCache() {
		// cache path
		File sdDir = BaseApplication.getInstance().getFilesDir();
		File cacheDir = new File(sdDir + "/" + cacheDirName, market.getMarket());
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}

		// cache file
		File cache = new File(cacheDir, portfolioFileName);

		// cache items
		try {
			if (!cache.exists()) {
				cache.createNewFile();
			}

			ArrayList<PortfolioCache> list = new ArrayList<PortfolioCache>();
			List<SymbolGroup> tempGroups = getGroups();
			for(SymbolGroup item : tempGroups){
				PortfolioCache saveItem = new PortfolioCache();
				ArrayList<String> currSymbolCodes = new ArrayList<String>();
				List<SymbolInfo> symbols = getSymbols(item.getId());
				for (SymbolInfo info : symbols) {
					currSymbolCodes.add(info.getCode());
				}

				// the mobile group is stored under the fixed id "Mobile"
				if (item.equals(mobileGroup)) {
					saveItem.m_strID = "Mobile";
				} else {
					saveItem.m_strID = item.getId();
				}
				saveItem.m_strName = item.name;
				saveItem.m_symbol = currSymbolCodes;

				list.add(saveItem);
			}

			if(list.size() > 0){
				Gson gson = new Gson();
				String jsonObj = gson.toJson(list);
				FileUtil.saveString(cache.getAbsolutePath(), jsonObj, "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Each symbol of the trade data's current market then saves its own cache, whatever
		// happened above; that market need not be this manager's market.
		ArrayList<SymbolInfo> symbolInfos = ForexApplication.getInstance2().getDataManager().getTradeData().getCurrentMarketData().getSymbols();
		for (SymbolInfo info : symbolInfos) {
			info.saveCache();
		}
	}

	/**
	 * Entry point for loading groups; replies come back through `onGroupsUpdate` or
	 * `onSymbolListUpdate`.
	 */
	public void loadGroups(String user) {
		requestGroups(user);
	}

}
