/*
 * Carries a contest's join conditions as raw strings and lists, and is Serializable so it can be
 * passed whole; only the two money limits are parsed, on demand.
 */
package com.gallerex.web.manager.data;

import java.io.Serializable;
import java.util.ArrayList;

public class ContestRule implements Serializable {

	public String contest_id;
	public String join_cond_school_checking_before;
	public String join_cond_enable;
	public String join_cond_has_school;
	public String join_cond_has_phone;
	public ArrayList<String> join_cond_school_region;
	public ArrayList<String> join_cond_school_key;

	/**
	 * Parses join_cond_least_money on each call; null or non-numeric text yields 0, so "500" gives
	 * 500 and "abc" gives 0.
	 */
	public long getLeastMoney() {
		long l = 0;
		try {
			l = Long.valueOf(join_cond_least_money);
		} catch (Exception e) {
		}

		return l;
	}

	/**
	 * An absent or unparseable maximum falls back to Long.MAX_VALUE, so it never caps anything
	 * below the largest long.
	 */
	public long getMaxMoney() {
		long l = Long.MAX_VALUE;
		try {
			l = Long.valueOf(join_cond_max_money);
		} catch (Exception e) {
		}

		return l;
	}

	public String join_cond_least_money;
	public String join_cond_max_money;
	public String join_cond_before_the_end_day_can_not_join;

	public String status;
}
