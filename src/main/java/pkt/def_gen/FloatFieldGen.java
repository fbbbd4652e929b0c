/*
 * Emits a public float data member and, for optional fields, a setter in which a designated omit
 * value means absence instead of being stored.
 */
package pkt.def_gen;

import pkt.def.fields.BaseField;

import share.util.GenStringUtil;
import share.util.Tab;

class FloatFieldGen extends BaseGen {
	@Override
	String genDataMember(int nLevel, BaseField field) {
		return Tab.tab(nLevel) + "public float " + field.getDataMember() + ";";
	}

	@Override
	String genGetSet(int nLevel, BaseField field) {
		// Mandatory floats get no setter and are written through the public member.
		if(!field.isOptional())
			return null;
			
		GenStringUtil gsu = new GenStringUtil();
		gsu.println(Tab.tab(nLevel) + "public void set_" + field.getPropName() + "(float " + field.getPropName() + ")");
		gsu.println(Tab.tab(nLevel) + "{");
		if(field.isOptional()) {
			// If the argument matches Omits.isOmit, the generated code only raises the omit flag
			// and keeps the previous value. Otherwise it clears the flag and then stores the
			// argument.
			gsu.println(Tab.tab(nLevel+1) + "if(Omits.isOmit(" + field.getPropName() + "))");
			gsu.println(Tab.tab(nLevel+2) + field.getOmitDataMember() + " = true;");
			gsu.println(Tab.tab(nLevel+1) + "else");
			gsu.println(Tab.tab(nLevel+1) + "{");
			gsu.println(Tab.tab(nLevel+2) + field.getOmitDataMember() + " = false;"  );
			gsu.println(Tab.tab(nLevel+2) + field.getDataMember() + " = " + field.getPropName() + ";"  );
			gsu.println(Tab.tab(nLevel+1) + "}"  );
		}
		else {
			gsu.println(Tab.tab(nLevel+1) + field.getDataMember() + " = " + field.getPropName() + ";");
		}
		// Written with print so the caller controls the line break after the method.
		gsu.print(Tab.tab(nLevel) + "}");
		
		return gsu.toString();
	}

	@Override
	String genInnerClass(int nLevel, BaseField field) {
		return null;
	}

}
