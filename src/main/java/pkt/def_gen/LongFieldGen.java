/*
 * Emits a public long data member and, for optional fields, a setter in which a designated omit
 * value marks the field absent instead of storing it.
 */
package pkt.def_gen;

import pkt.def.fields.BaseField;

import share.util.GenStringUtil;
import share.util.Tab;

class LongFieldGen extends BaseGen {
	@Override
	String genDataMember(int nLevel, BaseField field) {
		return Tab.tab(nLevel) + "public long " + field.getDataMember() + ";";
	}

	@Override
	String genGetSet(int nLevel, BaseField field) {
		// Mandatory longs get no setter; the public member is written directly.
		if(!field.isOptional())
			return null;
			
		GenStringUtil gsu = new GenStringUtil();
		gsu.println(Tab.tab(nLevel) + "public void set_" + field.getPropName() + "(long " + field.getPropName() + ")");
		gsu.println(Tab.tab(nLevel) + "{");
		if(field.isOptional()) {
			// If the argument matches Omits.isOmit, the generated setter raises only the omit flag
			// and keeps the old value. Otherwise it clears the flag and stores the argument, in
			// that order.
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
		// Written with print so the caller controls the line break after the closing brace.
		gsu.print(Tab.tab(nLevel) + "}");
		
		return gsu.toString();
	}

	@Override
	String genInnerClass(int nLevel, BaseField field) {
		return null;
	}

}
