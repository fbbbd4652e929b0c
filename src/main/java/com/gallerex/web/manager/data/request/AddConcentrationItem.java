/*
 * Request body carrying only the name of a concentration to add.
 */
package com.gallerex.web.manager.data.request;

public class AddConcentrationItem {

	public String name;
}
