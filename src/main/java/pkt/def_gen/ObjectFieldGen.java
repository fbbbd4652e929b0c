/*
 * Generates code for a field holding a nested object: a public field initialized with a new
 * instance, and a static nested class whose base class depends on the field kind. The class body
 * is built in order from an Omit singleton, the object's data members, constructor, get/set code,
 * key-code lookups, kind-specific accessors and isOmit. Inner classes of the object's own fields
 * are then appended recursively through PacketGen.
 */
package pkt.def_gen;

import pkt.def.fields.AlterField;
import pkt.def.fields.BaseField;
import pkt.def.fields.MapField;
import pkt.def.fields.ObjectField;

import share.util.GenStringUtil;
import share.util.Tab;

class ObjectFieldGen extends BaseGen
{
	@Override
	String genDataMember(int iDeep, BaseField f)
	{
		ObjectField o = (ObjectField)f;
		return Tab.tab(iDeep) + "public " + o.getClassName() + " " + f.getDataMember() + " = new " + o.getClassName() + "();";
	}

	@Override
	String genGetSet(int iDeep, BaseField f)
	{
		return null;
	}

	@Override
	String genInnerClass(int iDeep, BaseField f)
	{
		final String s = Tab.tab(iDeep);
		GenStringUtil g = new GenStringUtil();
		ObjectField o = (ObjectField)f;
		g.print(s + "public static class " + o.getClassName());
		if (f instanceof MapField)
		{
			MapField m = (MapField)f;
			g.print(" extends MapFieldObject<" + m.getKeyType().toBigType() + ", " + m.getValueType().toBigType() + ">");
		}
		else if (f instanceof AlterField)
		{
			g.print(" extends AlterFieldObject");
		}
		else
		{
			g.print(" extends GetMember");
		}
		g.println(" implements Serializable");
		g.println(s + "{");
		g.println(Tab.tab(iDeep + 1) + "public static " + o.getClassName() + " Omit = new " + o.getClassName() + "();");
		g.println(Tab.tab(iDeep + 1) + "//---------------------------------1");
		g.print(PacketGen.genDataMembers(iDeep + 1, o.getFields()));
		g.println(Tab.tab(iDeep + 1) + "//---------------------------------1");
		g.print(PacketGen.genObjectClassConstructor(iDeep + 1, o));
		g.print(PacketGen.genGetSet(iDeep + 1, o.getFields()));
		// Alter objects get no key-code getter or setter.
		if(!(f instanceof AlterField))
		{
			g.print(PacketGen.genGetValueByKeyCode(iDeep + 1, o.getFields()));
			g.print(PacketGen.genSetValueByKeyCode(iDeep + 1, o.getFields()));
		}
		if (f instanceof MapField)
		{
			// These casts require this generator to be a MapFieldGen for map fields and an
			// AlterFieldGen for alter fields; otherwise a ClassCastException is thrown.
			g.print(((MapFieldGen)this).genMapAccessor(iDeep + 1, (MapField)f));
		}
		else if (f instanceof AlterField)
		{
			g.print(((AlterFieldGen)this).genAlterAccessor(iDeep + 1, (AlterField)f));
		}
		g.println(Tab.tab(iDeep + 1) + "public boolean isOmit()");
		g.println(Tab.tab(iDeep + 1) + "{");
		// Identity comparison, so only the shared Omit instance counts, never an equal new object.
		g.println(Tab.tab(iDeep + 2) + "return this == Omit;");
		g.println(Tab.tab(iDeep + 1) + "}");
		g.println(s + "}");
		// Emitted at the outer depth after the closing brace, so nested classes become siblings of
		// this class.
		g.print(PacketGen.genInnerClasses(iDeep, o.getFields()));
		return g.toString();
	}
}
