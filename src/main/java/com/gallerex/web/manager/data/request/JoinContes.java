/*
 * Request fields for joining a contest; checkField starts as null, not as an empty list, until a
 * caller sets it.
 */
package com.gallerex.web.manager.data.request;

import java.util.ArrayList;

public class JoinContes {
	public String contest_id;
	public String protocol;
	public String testType;
	public ArrayList<String> checkField = null;
	
	public String account_value;
}
