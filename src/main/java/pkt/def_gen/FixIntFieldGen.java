/*
 * Emits a final int member initialised to the field's fixed value, with no setter; for example, a
 * fixed value of 3 yields a declaration ending in " = 3;".
 */
package pkt.def_gen;

import pkt.def.fields.BaseField;
import pkt.def.fields.FixIntField;

import share.util.Tab;

class FixIntFieldGen extends IntFieldGen {
	@Override
	String genDataMember(int nLevel, BaseField field) {
		int nFixValue = ((FixIntField)field).getValue();		
		return Tab.tab(nLevel) + "public final int " + field.getDataMember() + " = " + nFixValue + ";";
	}
	
	@Override
	String genGetSet(int nLevel, BaseField field) {
		// A final member cannot be reassigned, so no setter is generated even for an optional
		// field.
		return null;
	}
}
