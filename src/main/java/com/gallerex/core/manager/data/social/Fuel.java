/*
 * Plain holder of four public int fuel counters with no behaviour.
 */
package com.gallerex.core.manager.data.social;

public class Fuel {
	public int fuelHold;
	public int fuelMaxLimit;
	public int fuelCanChangeLimit;
	public int fuelChangeCoinQuantity;
}
