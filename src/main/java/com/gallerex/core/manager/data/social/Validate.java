package com.gallerex.core.manager.data.social;

/**
 * Answer of a purchase validation.
 */
public class Validate {
	public String status;
	public String transact_id;
}
