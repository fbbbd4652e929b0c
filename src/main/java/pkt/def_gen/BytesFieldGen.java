/*
 * Emits a public byte[] data member for a bytes field; neither accessor nor nested-class text is
 * produced.
 */
package pkt.def_gen;

import pkt.def.fields.BaseField;

import share.util.Tab;

class BytesFieldGen extends BaseGen {
	@Override
	String genDataMember(int nLevel, BaseField field) {
		return Tab.tab(nLevel) + "public byte[] " + field.getDataMember() + ";";
	}

	@Override
	String genGetSet(int nLevel, BaseField field) {
		return null;
	}

	@Override
	String genInnerClass(int nLevel, BaseField field) {
		return null;
	}
}
