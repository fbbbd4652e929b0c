/*
 * Profile of a social user, held as public fields. It includes names, ids, contact and school
 * details, nested Fuel and Wallet records, third-party accounts, and follower, master and group
 * counts.
 */
package com.gallerex.core.manager.data.social;

import java.io.Serializable;
import java.util.ArrayList;

public class SocialUser implements Serializable{
	public String firstname;
	public String lastname;
	public String userid;
	public String username;
	public String openid;
	public String unionid;
	public String identify;
	public String is_verified;
	public String isfollowing;
	public String servingUrl;
	public String background_Url;
	public String concentration_name;
	public ArrayList<SocialThirdPartyUser> third_party_user;
	public boolean isLoading = false;
	public Fuel fuelData;
	public Wallet walletData;
	public boolean select;
	public String email;
	public String bio;
	public String org;
	public String phone;
	public String birthday;
	public String sex;
	public String country;
	public String province;
	public String city;
	public String school_name;
	public String school_key;
	public String end_year;
	public String qq_vip;
	public String wechat_privilege;
	public int numFollower;
	public int numMaster;
	public int numGroup;
	
	
}
