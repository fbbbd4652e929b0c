package com.gallerex.core.manager.data.social;

import java.util.HashMap;

/**
 * A store product; params are extra request parameters sent when it is ordered.
 */
public class Product {
	public String productId;
	public String packageName;
	public float price;
	public String currency;
	public HashMap<String, String> params;
}
