/*
 * Declares two no-argument hooks, one before and one after a click.
 */
package com.gallerex.social;

public interface ClickCallback {

	public void beforeClick();

	public void afterClick();
}
