/*
 * Generates Java methods for an alternative field. For each member it emits one method that
 * selects that member and one that tests whether it is the selected one, and it returns all of
 * this text as one string.
 */
package pkt.def_gen;

import pkt.def.fields.AlterField;
import pkt.def.fields.BaseField;
import pkt.def.fields.ObjectField;

import share.util.GenStringUtil;
import share.util.Tab;

class AlterFieldGen extends ObjectFieldGen {
	String genAlterAccessor(int nLevel, AlterField field) {
		GenStringUtil gsu = new GenStringUtil();
		
		BaseField[] fields = field.getFields();
		for(BaseField f : fields) {
			// Every member is cast to ObjectField, so a member of any other field type throws
			// ClassCastException here.
			ObjectField of = (ObjectField) f;
			String prop = of.getPropName();
					
			gsu.println(Tab.tab(nLevel) + "public void enable_" + prop + "()");
			gsu.println(Tab.tab(nLevel) + "{");
			// The generated selector stores the member's data member itself in m_objSelect, so the
			// generated is_..._select test compares by reference.
			gsu.println(Tab.tab(nLevel+1) + "m_objSelect = " + of.getDataMember() + ";");
			// For an optional alternative, selecting any member also clears the omit flag, which
			// marks the whole field as present.
			if(field.isOptional()) {
				gsu.println(Tab.tab(nLevel+1) + field.getOmitDataMember() + " = false;");
			}
			gsu.println(Tab.tab(nLevel) + "}");
			
			gsu.println(Tab.tab(nLevel) + "public boolean is_" + prop + "_select()");
			gsu.println(Tab.tab(nLevel) + "{");
			gsu.println(Tab.tab(nLevel+1) + "return m_objSelect == " + of.getDataMember() + ";");
			gsu.println(Tab.tab(nLevel) + "}");
		}
		
		return gsu.toString();
	}

}
