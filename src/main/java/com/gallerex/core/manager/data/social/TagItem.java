/*
 * Value and display text of one tag; it is serializable so that it can be held in a serializable
 * SocialPost.
 */
package com.gallerex.core.manager.data.social;

import java.io.Serializable;

public class TagItem implements Serializable {
	public String m_strValue;
	public String m_strText;

}
