/*
 * Keeps chat users and guests for the logged-in account in two SQLite tables reached through
 * IMStorageConfig, with LRU caches in front. Every public method except a cache hit in getUser
 * goes through getDatabase, which opens the current account's storage, clears both caches when the
 * account changes, and returns null when nobody is logged in; the method then does nothing or
 * returns null or an empty map. getUser reads the caches, then the user table, then the guest
 * table, and finally asks the group manager to fetch the user. Batch saves fill a cache and then
 * write all rows in one transaction with compiled statements.
 */
package com.gallerex.thridparty.im.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.gallerex.common.database.base.BaseContentProvider;
import com.gallerex.forex.ForexApplication;
import com.gallerex.thridparty.im.Data.IMUser;
import com.gallerex.thridparty.im.model.ChatUser;
import com.gallerex.thridparty.im.storage.IMStorageConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMUserStore extends BaseContentProvider {
	/**
	 * These hold at most 200 and 100 entries, dropping the least recently used; both are static,
	 * shared by all callers and emptied on account switch.
	 */
	private static LruCache<String, ChatUser> userCache = new LruCache<String, ChatUser>(200);
	private static LruCache<String, ChatUser> guestCache = new LruCache<String, ChatUser>(100);
	
	/**
	 * True once load() has read the user table for the current account; getDatabase resets it on
	 * account switch.
	 */
	private static boolean cacheLoaded = false;
	private static IMStorageConfig database;
	
	private static ContentValues toContentValues(ChatUser user){
		ContentValues cv = new ContentValues();
		cv.put("c_userid", user.getUserId());
		cv.put("c_nickname", user.getNickname());
		cv.put("c_head", user.getHeadUrl());
		cv.put("c_type", user.getType());
		cv.put("c_state", user.getState());
		cv.put("c_draft", user.getDraft());
		cv.put("c_int_data1", user.getIntData1());
		// Stored negated, so a later save gives a smaller value than an earlier one.
		cv.put("c_top_time", -System.currentTimeMillis());
		return cv;
	}
	
	private static IMUser queryUser(ContentProvider db,String userId,Uri uri){
		// Returns null when no row matches; a found row is also put into a cache and wrapped in a
		// new IMUser.
		IMUser ret = null;
		Cursor cursor = db.query(uri, ChatUser.COLUMNS, 
				"c_userid=?", new String[]{userId}, null);
		if(null != cursor){
			if(cursor.moveToFirst()){
				ChatUser user = new ChatUser(cursor);
				if(user != null){
					if(uri == ImUris.Guest.CONTENT_URI){
						userCache.put(user.getUserId(), user);
					}else{
						guestCache.put(user.getUserId(), user);
					}
				}
				ret = new IMUser(user);
			}
			
			cursor.close();
		}
		return ret;
	}
	
	public static IMUser getUser(String userId){
		IMUser ret = null;
		// A null or empty id returns null at once.
		if(!TextUtils.isEmpty(userId)){
			ChatUser user = null;
			user = guestCache.get(userId);
			if(null == user){
				user = userCache.get(userId);
			}
			
			if(null != user){
				// A cache hit skips the database entirely.
				ret = new IMUser(user);
			}else{
				IMStorageConfig db = getDatabase();
				if(null != db){
					ret = queryUser(db, userId, ImUris.User.CONTENT_URI);
					
					if(null == ret){
						ret = queryUser(db, userId, ImUris.Guest.CONTENT_URI);
					}
					
					// Found in neither table: a load is requested from the group manager, and this
					// call still returns null.
					if(null == ret){
						ForexApplication.getInstance2().getImManager().getGroupManager().loadUserInfo(userId);
					}
				}
			}
		}
		return ret;
	}
	
	/**
	 * Fills the user cache from the user table, once per account, so names resolve from memory.
	 */
	public static void load(){
		// getDatabase must run before the flag is tested, since switching accounts there resets
		// cacheLoaded and empties the cache.
		ContentProvider db = getDatabase();
		if(db != null && !cacheLoaded){
			Cursor cursor = db.query(ImUris.User.CONTENT_URI, ChatUser.COLUMNS, null, null, null);
			if(null != cursor){
				while(cursor.moveToNext()){
					ChatUser t = new ChatUser(cursor);
					userCache.put(t.getUserId(), t);
				}
				cursor.close();
			}
			cacheLoaded = true;
		}
	}

	public static Map<String,IMUser> getAllUsers(){
		Map<String,IMUser> ret = new HashMap<String, IMUser>();
		ContentProvider db = getDatabase();
		if(db != null){
			// Reads the user table directly, neither using nor filling the caches; the map is
			// empty when there is no account or no rows, and a later row with the same id replaces
			// an earlier one.
			Cursor cursor = db.query(ImUris.User.CONTENT_URI, ChatUser.COLUMNS, null, null, null);
			if(null != cursor){
				if(cursor.moveToFirst()){
					do{
						ChatUser t = new ChatUser(cursor);
						ret.put(t.getUserId(), new IMUser(t));
					}while(cursor.moveToNext());
				}
				cursor.close();
			}
		}
		return ret;
	}
	
	public static void saveUser(IMUser user){
		ContentProvider db = getDatabase();
		if(null != db && user != null){
			ChatUser t = new ChatUser(user);
			guestCache.put(user.userid, t);
			ContentValues cv = toContentValues(t);
			db.insert(ImUris.User.CONTENT_URI, cv);
		}
	}
	
	public static void saveUsers(List<IMUser> users){
		IMStorageConfig db = getDatabase();
		if(null != db){
			int len = users.size();
			for(int i=0;i<len;++i){
				ChatUser t = new ChatUser(users.get(i));
				guestCache.put(t.getUserId(), t);
			}
			// Both statements are compiled once and rebound for each user; every placeholder is
			// bound each time, so no value carries over from the previous user.
			SQLiteDatabase sqliteDb = db.getDatabaseHelper().getWritableDatabase();
			String insertContactsSql = "insert into im_chat_user(c_userid,c_nickname,c_head,c_int_data1,c_type,c_state) values (?,?,?,?,?,?)";
			SQLiteStatement insertContactsSta = sqliteDb
					.compileStatement(insertContactsSql);
			
			String updateContactsSql = "update im_chat_user set c_nickname=?,c_head=?,c_int_data1=?,c_type=?,c_state=? where c_userid=?";
			SQLiteStatement updateContactsSta = sqliteDb.compileStatement(updateContactsSql);
			
			sqliteDb.beginTransaction();
			try {
				ChatUser user;
				// Upsert per user: the update runs first, and the user is inserted only when it
				// changed no row. Neither statement writes the draft or top time.
				for (int i = 0; i < len; i++) {
					user = new ChatUser(users.get(i));
					bindString(updateContactsSta, 1, user.getNickname());
					bindString(updateContactsSta, 2, user.getHeadUrl());
					updateContactsSta.bindLong(3, user.getIntData1());
					updateContactsSta.bindLong(4, user.getType());
					updateContactsSta.bindLong(5, user.getState());

					bindString(updateContactsSta, 6, user.getUserId());
					int row = updateContactsSta.executeUpdateDelete();

					if (row <= 0) {
						// insert
						bindString(insertContactsSta, 1, user.getUserId());
						bindString(insertContactsSta, 2, user.getNickname());
						bindString(insertContactsSta, 3, user.getHeadUrl());
						insertContactsSta.bindLong(4, user.getIntData1());
						insertContactsSta.bindLong(5, user.getType());
						insertContactsSta.bindLong(6, user.getState());

						insertContactsSta.executeInsert();
					}

				}

				// Reached only if every row succeeded; if anything throws, the catch skips this
				// and endTransaction rolls back the whole batch.
				sqliteDb.setTransactionSuccessful();
			} catch (Exception e) {
			} finally {
				sqliteDb.endTransaction();
			}
			
			insertContactsSta.close();
			updateContactsSta.close();
		}
	}
	
	private static IMStorageConfig getDatabase(){
		ForexApplication app = ForexApplication.getInstance2();
		String userId = app.getDataManager().getAccountData().getUserId();
		if(TextUtils.isEmpty(userId)){
			return null;
		}
		synchronized (IMUserStore.class) {
			// Reopens storage when none exists yet or the logged-in account differs from the one
			// it was opened for; the class lock keeps two threads from swapping it at once.
			if(null == database || !database.getUserId().equals(userId)){
				database = new IMStorageConfig(app, userId);
				userCache.evictAll();
				guestCache.evictAll();
				cacheLoaded = false;
			}
			return database;
		}
	}
	
	public static void updateState(IMUser chatUser){
		ContentProvider db = getDatabase();
		if(null != db){
			ChatUser t = new ChatUser(chatUser);
			ContentValues cv = new ContentValues();
			// Only the state column of the user table changes; cached entries keep their earlier
			// state.
			cv.put("c_state", t.getState());
			db.update(ImUris.User.CONTENT_URI, cv, "c_userid=?", new String[]{t.getUserId()});
		}
	}
	
	public static void saveGuest(IMUser guest){
		ContentProvider db = getDatabase();
		if(null != db){
			ChatUser t = new ChatUser(guest);
			userCache.put(t.getUserId(), t);
			db.insert(ImUris.Guest.CONTENT_URI, toContentValues(t));
		}
	}

	public static void saveGuests(List<IMUser> guests){
		IMStorageConfig db = getDatabase();
		if(null != db && guests != null){
			int len = guests.size();
			for(int i=0;i<len;++i){
				ChatUser t = new ChatUser(guests.get(i));
				userCache.put(t.getUserId(), t);
			}
			SQLiteDatabase sqliteDb = db.getDatabaseHelper().getWritableDatabase();
			String insertContactsSql = "insert into im_guest_user(c_userid,c_nickname,c_head,c_int_data1,c_type,c_state) values (?,?,?,?,?,?)";
			SQLiteStatement insertContactsSta = sqliteDb
					.compileStatement(insertContactsSql);
			sqliteDb.beginTransaction();
			try {
				ChatUser user;
				// Plain inserts with no update first; an insert that throws rolls back every guest
				// in the batch, as in saveUsers.
				for (int i = 0; i < len; i++) {
					user = new ChatUser(guests.get(i));
					bindString(insertContactsSta, 1, user.getUserId());
					bindString(insertContactsSta, 2, user.getNickname());
					bindString(insertContactsSta, 3, user.getHeadUrl());
					insertContactsSta.bindLong(4, user.getIntData1());
					insertContactsSta.bindLong(5, user.getType());
					insertContactsSta.bindLong(6, user.getState());

					insertContactsSta.executeInsert();
				}

				sqliteDb.setTransactionSuccessful();
			} catch (Exception e) {
			} finally {
				sqliteDb.endTransaction();
			}
			insertContactsSta.close();
		}
	}
}
