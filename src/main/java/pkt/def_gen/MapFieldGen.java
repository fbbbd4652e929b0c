/*
 * Builds the source text of typed wrapper methods for a generated map class, each forwarding to
 * the superclass method of the same name; ObjectFieldGen.genInnerClass calls it on a MapFieldGen
 * instance when emitting a map field's class.
 */
package pkt.def_gen;

import pkt.def.XType;
import pkt.def.fields.MapField;

import share.util.GenStringUtil;
import share.util.Tab;

class MapFieldGen extends ObjectFieldGen
{
	String genMapAccessor(int iDeep, MapField m)
	{
		final XType kType = m.getKeyType();
		final XType vType = m.getValueType();
		// Key parameters use the key's small type, while values, the keys() array and its class
		// literal use big types.
		final String sKeyT = kType.toSmallType();
		final String sValT = vType.toBigType();
		final String t = Tab.tab(iDeep);
		final String t1 = Tab.tab(iDeep + 1);
		GenStringUtil s = new GenStringUtil();
		s.println(t + "public " + sValT + " get(" + sKeyT + " key)");
		s.println(t + "{");
		s.println(t1 + "return super.get(key);");
		s.println(t + "}");
		s.println(t + "public void put(" + sKeyT + " key, " + sValT + " value)");
		s.println(t + "{");
		s.println(t1 + "super.put(key, value);");
		s.println(t + "}");
		// Only a String value type gets an extra int overload, which stores the number as its
		// decimal text, so 42 is put as "42".
		if (sValT.equals("String"))
		{
			s.println(t + "public void put(" + sKeyT + " key, int value)");
			s.println(t + "{");
			s.println(t1 + "put(key, Integer.toString(value));");
			s.println(t + "}");
		}
		s.println(t + "public void remove(" + sKeyT + " key)");
		s.println(t + "{");
		s.println(t1 + "super.remove(key);");
		s.println(t + "}");
		s.println(t + "public void clear()");
		s.println(t + "{");
		s.println(t1 + "super.clear();");
		s.println(t + "}");
		s.println(t + "public "+m.getKeyType().toBigType()+"[] keys()");
		s.println(t + "{");
		s.println(t1 + "return super.keys("+m.getKeyType().toBigType()+".class);");
		s.println(t + "}");
		return s.toString();
	}
}
