/*
 * Holds one page of concentration items together with an offset string kept as received.
 */
package com.gallerex.web.manager.data;

import java.util.List;

public class ConcentrationItems {

	public String offset;
	public List<ConcentrationItem> data;

}
