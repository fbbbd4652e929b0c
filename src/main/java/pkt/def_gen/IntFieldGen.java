/*
 * Emits a public int data member and, for optional fields, a setter in which a designated omit
 * value marks the field absent. FixIntFieldGen extends this class and inherits its null
 * nested-class result.
 */
package pkt.def_gen;

import pkt.def.fields.BaseField;

import share.util.GenStringUtil;
import share.util.Tab;

class IntFieldGen extends BaseGen {
	@Override
	String genDataMember(int nLevel, BaseField field) {
		return Tab.tab(nLevel) + "public int " + field.getDataMember() + ";";
	}

	@Override
	String genGetSet(int nLevel, BaseField field) {
		// Only optional ints get a setter; mandatory ones are set through the public member.
		if(!field.isOptional())
			return null;
			
		GenStringUtil gsu = new GenStringUtil();
		gsu.println(Tab.tab(nLevel) +  "public void set_" + field.getPropName() + "(int " + field.getPropName() + ")");
		gsu.println(Tab.tab(nLevel) + "{");
		if(field.isOptional()) {
			// In the generated setter, an argument matching Omits.isOmit sets the omit flag and
			// leaves the member unchanged. Any other argument clears the flag and is stored.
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
		// Written with print rather than println, so the caller decides what follows the closing
		// brace.
		gsu.print(Tab.tab(nLevel) + "}");
		
		return gsu.toString();
	}

	@Override
	String genInnerClass(int nLevel, BaseField field) {
		return null;
	}

}
