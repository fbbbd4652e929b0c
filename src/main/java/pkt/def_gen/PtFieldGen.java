package pkt.def_gen;

import pkt.def.fields.BaseField;

/**
 * The pt field has no member of its own: it is read through get_pt(), so nothing is emitted.
 */
class PtFieldGen extends BaseGen {
	@Override
	String genDataMember(int nLevel, BaseField field) {
		return null;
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
