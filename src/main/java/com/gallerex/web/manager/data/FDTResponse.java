/*
 * Generic envelope whose single data field holds a payload of type V.
 */
package com.gallerex.web.manager.data;

public class FDTResponse<V> {

	public V data;

}
