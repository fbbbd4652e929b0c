package com.gallerex.core.manager.data.social;

import java.io.Serializable;

/**
 * The social account's wallet.
 */
public class User implements Serializable {
	public int coins;
	public int fuel;
}
