package com.gallerex.core.manager.data.social;

/**
 * A school group, listed with the user's groups.
 */
public class SocialSchool extends SocialGroup {
	public String SchoolID;
	public String Name;
	public String SchoolFlagUrl;
	public String School_Region;
	public String User_Count;
}
