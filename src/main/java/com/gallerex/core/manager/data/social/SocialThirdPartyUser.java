package com.gallerex.core.manager.data.social;

import java.io.Serializable;

/**
 * A third-party account bound to a social user; utype is the login type code.
 */
public class SocialThirdPartyUser implements Serializable {
	public String id;
	public int utype;
}
