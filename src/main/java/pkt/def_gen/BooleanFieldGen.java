/*
 * Emits a public boolean data member and, for optional fields only, a setter that stores the value
 * and clears the omit flag. Booleans produce no nested class.
 */
package pkt.def_gen;

import pkt.def.fields.BaseField;

import share.util.GenStringUtil;
import share.util.Tab;

class BooleanFieldGen extends BaseGen {
	@Override
	String genDataMember(int nLevel, BaseField field) {
		return Tab.tab(nLevel) + "public boolean " + field.getDataMember() + ";";
	}

	@Override
	String genGetSet(int nLevel, BaseField field) {
		// Mandatory booleans get no setter, so the public member is the only way to set them.
		if(!field.isOptional())
			return null;
		
		GenStringUtil gsu = new GenStringUtil();
		gsu.println(Tab.tab(nLevel) + "public void set_" + field.getPropName() + "(boolean " + field.getPropName() + ")");
		gsu.println(Tab.tab(nLevel) + "{");
		gsu.println(Tab.tab(nLevel+1) + field.getDataMember() + " = " + field.getPropName() + ";");
		if(field.isOptional()) {
			// Unlike the numeric generators, no Omits.isOmit test is emitted, so calling the
			// setter always marks the field present.
			gsu.println(Tab.tab(nLevel+1) + field.getOmitDataMember() + " = false;"  );
		}
		gsu.print(Tab.tab(nLevel) + "}");

		return gsu.toString();
	}


	@Override
	String genInnerClass(int nLevel, BaseField field) {
		return null;
	}

}
