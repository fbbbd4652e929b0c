/*
 * Models one social feed post, both as received and as a locally cached post. Cached posts
 * round-trip through one delimited string: getCacheStr writes seven fields in a fixed order, and
 * the string-based getCachePost reads them back in that order. convertTags turns the raw mention
 * lists into TagItem lists and must be called again whenever those lists change.
 */
package com.gallerex.core.manager.data.social;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class SocialPost implements Serializable{
	private static final long serialVersionUID = 1234567890L;
	public String objecttype;
	public String userid;
	public String username;
	public String reposterid;
	public String repostername;
	public String reposterimg;
	public String userimg;
	public String publishtime;
	public String liked;
	public String msg;
	public ArrayList<String> mentionuseridarray;
	public ArrayList<String> mentioncur;

	public ArrayList<TagItem> tagUsers;
	public ArrayList<TagItem> tagSymbols;

	public String commented;
	public String reposted;
	public int numComment;
	public int numLike;
	public int numRepost;
	public String postid;
	public String repostid;
	public String parent_postid;
	public String objectid;
	/**
	 * cacheImg, cacheId, cacheStatus and cacheGroupId are the cached-post fields that getCacheStr
	 * stores; cacheStatus starts at "0".
	 */
	public Uri cacheImg = null;
	public String cacheId;
	public String cacheStatus = "0";
	public String cacheGroupId;
	public long maxSize = 0;
	public long currentSize = 0;
	public String servingUrl;
	public String tag = "";
	
	public int view_type = 0;
	public boolean isLoading = false;

	/**
	 * Returns null unless the string splits into exactly seven parts. The separator is a regular
	 * expression, and String.split drops trailing empty parts, so an empty cacheStatus or a msg
	 * containing the separator also gives null. With separator "#", "g#u1,u2##hi##7#0" gives group
	 * "g", users [u1, u2], no symbols, msg "hi", no image, id "7" and status "0".
	 */
	public static SocialPost getCachePost(String cacheString, String separator) {
		SocialPost post = null;
		String[] datas = cacheString.split(separator);
		if (datas.length == 7) {
			post = new SocialPost();
			post.cacheGroupId = datas[0];
			ArrayList<String> mentionuseridarray = new ArrayList<String>();
			// Splitting an empty part yields one empty string, which this check drops, so the list
			// ends up empty.
			for (String s : datas[1].split(",")) {
				if (s != null && !s.equals("")) {
					mentionuseridarray.add(s);
				}
			}
			post.mentionuseridarray = mentionuseridarray;
			ArrayList<String> mentioncur = new ArrayList<String>();
			for (String s : datas[2].split(",")) {
				if (s != null && !s.equals("")) {
					mentioncur.add(s);
				}
			}
			post.mentioncur = mentioncur;
			post.msg = datas[3];
			String imgPath = datas[4];
			if (imgPath != null && !imgPath.equals("")) {
				post.cacheImg = Uri.fromFile(new File(imgPath));
			}
			post.cacheId = datas[5];
			post.cacheStatus = datas[6];
			post.numComment = 0;
			post.numLike = 0;
			post.numRepost = 0;
		}
		return post;
	}
	
	/**
	 * msg must not be null because it is trimmed. The tag lists are copied, so later changes to
	 * the caller's lists do not reach the post. Null tags or symbols leave the lists null, and
	 * getCacheStr then writes them as empty.
	 */
	public static SocialPost getCachePost(String id, String groupId, String msg, List<String> tags, List<String> symbols, Uri path) {
		SocialPost post = new SocialPost();
		post.cacheId = id;
		post.cacheGroupId = groupId;
		if (path != null) {
			post.cacheImg = path;
		}
		if (tags != null) {
			post.mentionuseridarray = new ArrayList<String>(tags);
		}
		if (symbols != null) {
			post.mentioncur = new ArrayList<String>(symbols);
		}
		post.msg = msg.trim();
		post.numComment = 0;
		post.numLike = 0;
		post.numRepost = 0;
		return post;
	}

	/**
	 * cacheGroupId must not be null, because the StringBuilder constructor rejects it. A null msg
	 * is written as "null".
	 */
	public String getCacheStr(String separator) {
		StringBuilder builder = new StringBuilder(cacheGroupId);
		builder.append(separator).append(mentionuseridarray == null ? "" : TextUtils.join(",", mentionuseridarray));
		builder.append(separator).append(mentioncur == null ? "" : TextUtils.join(",", mentioncur));
		builder.append(separator).append(msg);
		String imgPath = cacheImg != null ? cacheImg.getPath() : "";
		builder.append(separator).append(imgPath);
		builder.append(separator).append(cacheId);
		builder.append(separator).append(cacheStatus);
		return builder.toString();
	}

	/**
	 * Rebuilds both lists on each call and leaves them empty when the source is null. A user entry
	 * "42:a%20b" gives value "42" and decoded text "a b". Text after a second colon is dropped,
	 * and an entry without a colon serves as both value and text.
	 */
	public void convertTags() {
		tagUsers = new ArrayList<TagItem>();
		if(mentionuseridarray != null){
			for (String s : mentionuseridarray) {
				TagItem t = new TagItem();
				if (s.contains(":")) {
					String[] content = s.split(":");
					t.m_strValue = content[0];
					try {
						t.m_strText = URLDecoder.decode(content[1], "UTF-8");
					} catch (UnsupportedEncodingException e) {
						t.m_strText = content[1];
						e.printStackTrace();
					}
				} else {
					t.m_strValue = s;
					t.m_strText = s;
				}
				tagUsers.add(t);
			}
		}
		tagSymbols = new ArrayList<TagItem>();
		if(mentioncur != null){
			for (String s : mentioncur) {
				TagItem t = new TagItem();
				t.m_strValue = s;
				t.m_strText = s;
				tagSymbols.add(t);
			}
		}
	}
	
}
