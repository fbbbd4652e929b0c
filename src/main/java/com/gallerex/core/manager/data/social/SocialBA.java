/*
 * Serializable record of one brand ambassador, as carried in a SocialBASchool's BA_List, with
 * name, faculty, year and profile link.
 */
package com.gallerex.core.manager.data.social;

import java.io.Serializable;

/**
 * A brand ambassador of a school.
 */
public class SocialBA implements Serializable {
	public String User_ID;
	public String First_Name;
	public String Last_Name;
	public String Faculty;
	public String Year;
	public String Depiction;
	public String Profile_Url;
}
