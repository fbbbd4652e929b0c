/*
 * Holds one concentration entry, a key and a name, with Gson mapping the JSON fields
 * concentration_key and name onto it; toString prints both.
 */
package com.gallerex.web.manager.data;

import com.google.gson.annotations.SerializedName;

public class ConcentrationItem {

	@SerializedName(value = "concentration_key")
	public String key;
	@SerializedName(value = "name")
	public String name;

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("key=");
		sb.append(key);
		sb.append(", name=");
		sb.append(name);
		return sb.toString();
	}
}
