/*
 * Models one comment on a post, holding raw mention lists plus a convertTags that builds display
 * TagItem lists from them.
 */
package com.gallerex.core.manager.data.social;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class SocialPostComment {
	public String userid;
	public String username;
	public String userimg;
	public String publishtime;
	public String comment;
	public String liked;
	public int numLike;
	public ArrayList<String> mentionuseridarray;
	public ArrayList<String> mentioncur;

	public ArrayList<TagItem> tagUsers;
	public ArrayList<TagItem> tagSymbols;

	public String commentid;
	public String replyuserid;
	public String replyusername;

	/**
	 * Works like SocialPost.convertTags. The lists are rebuilt on each call, and a
	 * "value:encodedText" user entry is split at the colon with its text URL-decoded. Each symbol
	 * serves as both value and text.
	 */
	public void convertTags() {
		tagUsers = new ArrayList<TagItem>();
		if (mentionuseridarray != null) {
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
		if (mentioncur != null) {
			for (String s : mentioncur) {
				TagItem t = new TagItem();
				t.m_strValue = s;
				t.m_strText = s;
				tagSymbols.add(t);
			}
		}
	}
}
