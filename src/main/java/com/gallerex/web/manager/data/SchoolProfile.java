/*
 * Holds one school entry of a profile as plain strings: the school, the years, the concentration,
 * a verification flag and two URLs.
 */
package com.gallerex.web.manager.data;

public class SchoolProfile {

	public String school_key;
	public String school_name;
	public String start_year;
	public String end_year;
	public String concentration_key;
	public String concentration_name;
	public String is_verified;
	public String url1;
	public String url2;

	public SchoolProfile() {
	}

	/**
	 * Copies each field from sp, which must not be null; the fields are immutable Strings, so
	 * either object can be changed without affecting the other.
	 */
	public SchoolProfile(SchoolProfile sp) {
		this();
		this.school_key = sp.school_key;
		this.school_name = sp.school_name;
		this.start_year = sp.start_year;
		this.end_year = sp.end_year;
		this.concentration_key = sp.concentration_key;
		this.concentration_name = sp.concentration_name;
		this.is_verified = sp.is_verified;
		this.url1 = sp.url1;
		this.url2 = sp.url2;
	}
}
