package com.gallerex.core.manager.data.social;

import java.util.List;

/**
 * A school with its brand ambassadors, listed like a group.
 */
public class SocialBASchool extends SocialGroup {
	public String Name;
	public String SchoolFlagUrl;
	public List<SocialBA> BA_List;
}
