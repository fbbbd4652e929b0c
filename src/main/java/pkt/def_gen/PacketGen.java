/*
 * Generates the Java source text of a packet class from a PacketDef. genPacketClass takes the
 * fields sorted by key code and appends the package and imports, then the class header, data
 * members, constructors, accessors, the GetValueByKeyCode and SetValueByKeyCode switches, and the
 * inner classes, in that order. Per-type text comes from BaseGen.getGen, and getOmitString picks
 * how an optional value is tested. Each optional field also gets a boolean omit flag; the
 * all-member constructor, the set_ methods and SetValueByKeyCode keep that flag in step with the
 * stored value.
 */
package pkt.def_gen;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pkt.def.FieldInfo;
import pkt.def.PacketDef;
import pkt.def.fields.AlterField;
import pkt.def.fields.ArrayField;
import pkt.def.fields.BaseField;
import pkt.def.fields.BooleanField;
import pkt.def.fields.BytesField;
import pkt.def.fields.DoubleField;
import pkt.def.fields.ElementValueField;
import pkt.def.fields.FieldVisitor;
import pkt.def.fields.FixIntField;
import pkt.def.fields.FloatField;
import pkt.def.fields.IntField;
import pkt.def.fields.LongField;
import pkt.def.fields.MapField;
import pkt.def.fields.ObjectField;
import pkt.def.fields.PacketField;
import pkt.def.fields.PtField;
import pkt.def.fields.StringField;

import share.log.FLog;
import share.util.GenStringUtil;
import share.util.Tab;

public class PacketGen
{
	/**
	 * Marks the points in genPacketClass where doGenExtra is asked for extra text.
	 */
	enum Phase
	{
		DataMember,
		Construcotr,
		GetSet,
		InnerClass
	}

	/**
	 * Appends the extra text for a phase only when it is non-null and non-empty, so no stray blank
	 * line is printed.
	 */
	static void doGenExtra(GenStringUtil sb,
			int nTab,
			final Phase ePhase,
			PacketDef pktDef)
	{
		String s = genExtra(nTab, ePhase, pktDef);
		if (s!=null && !s.equals(""))
			sb.println(s);
	}

	/**
	 * Builds a constructor taking every non-pt field in array order, e.g. fields int a and String
	 * b give "public X(int a, String b)". It returns null when f is empty or holds only pt fields,
	 * so callers skip it rather than emit a second no-argument constructor.
	 */
	static String genAllMemberConstructor(int nTab, String className, BaseField[] f)
	{
		GenStringUtil sb = new GenStringUtil();

		sb.print(Tab.tab(nTab)+"public "+className+"(");
		String sFirst = "";

		boolean found=false;
		for (BaseField f1 : f)
		{
			if (!f1.isPt()) {
				sb.print(sFirst + f1.getDataTypeName() + " " + f1.getPropName());
				sFirst = ", ";
				found = true;
			}
		}

		if (!found)
			return null;

		sb.println(")");
		sb.println(Tab.tab(nTab)+"{");
		// Runs the default constructor first, so a packet class still passes its PacketDef to
		// super before members are set.
		sb.println(Tab.tab(nTab+1)+"this();");

		for (BaseField f1 : f)
		{
			if (!f1.isPt())
			{
				if (f1.isOptional())
				{
					// For an optional field, sets the omit flag from the argument's omit test; the
					// member itself is assigned in either case.
					sb.println(Tab.tab(nTab+1) + getOmitString(f1));
					sb.println(Tab.tab(nTab+2) + f1.getOmitDataMember() + " = true;");
					sb.println(Tab.tab(nTab+1) + "else");
					sb.println(Tab.tab(nTab+2) + f1.getOmitDataMember() + " = false;");
					sb.println(Tab.tab(nTab+1) + f1.getDataMember() + " = " + f1.getPropName() + ";");
				}
				else
					sb.println(Tab.tab(nTab+1) + f1.getDataMember() + " = " + f1.getPropName() + ";");
			}
		}
		sb.println(Tab.tab(nTab)+"}");

		return sb.toString();
	}

	/**
	 * Emits a default constructor plus a varargs constructor that calls add on each element in
	 * argument order.
	 */
	static String genArrayClassConstructor(int nTab, ArrayField a)
	{
		GenStringUtil sb = new GenStringUtil();
		sb.print(genDefaultConstructor(nTab, a.getClassName()));

		BaseField ef = a.getElementField();
		sb.println(Tab.tab(nTab)+"public "+a.getClassName()+"("+ef.getDataTypeName()+"...aElement)");
		sb.println(Tab.tab(nTab)+"{");
		sb.println(Tab.tab(nTab+1)+"for ("+ef.getDataTypeName()+" elm: aElement)");
		sb.println(Tab.tab(nTab+1)+"{");
		sb.println(Tab.tab(nTab+2)+"add(elm);");
		sb.println(Tab.tab(nTab+1)+"}");
		sb.println(Tab.tab(nTab)+"}");

		return sb.toString();
	}

	/**
	 * Places the omit flag declaration, when the field is optional, on the line before the member,
	 * joined by CRLF; either part may be absent.
	 */
	static String genDataMember(int nTab, BaseField f)
	{
		BaseGen gen = BaseGen.getGen(f);
		String sDataMember = gen.genDataMember(nTab, f);
		String sOmit = genOmitDataMember(nTab, f);
		if (sOmit!=null)
		{
			if (sDataMember==null)
				sDataMember = sOmit;
			else
				sDataMember = sOmit + "\r\n" + sDataMember;
		}
		return sDataMember;
	}

	static String genDataMembers(int nTab, BaseField[] f)
	{
		GenStringUtil sb = new GenStringUtil();
		for (BaseField f1: f)
		{
			String s = genDataMember(nTab, f1);
			if (s!=null)
				sb.println(s);
		}
		return sb.toString();
	}

	/**
	 * A null sSuper yields an empty body with no super call.
	 */
	static String genDefaultConstructor(int nTab, String className, String sSuper)
	{
		GenStringUtil sb = new GenStringUtil();
		sb.println(Tab.tab(nTab)+"public "+className+"()");
		sb.println(Tab.tab(nTab)+"{");
		if (sSuper!=null)
			sb.println(Tab.tab(nTab + 1) + "super(" + sSuper + ");");
		sb.println(Tab.tab(nTab)+"}");
		return sb.toString();
	}

	static String genDefaultConstructor(int nTab, String className)
	{
		return genDefaultConstructor(nTab, className, null);
	}

	static String genExtra(int nTab, final Phase ePhase, PacketDef pktDef)
	{
		return null;
	}

	/**
	 * Besides each field's own accessors, looks for fields with JSON keys seq, err and msg; if
	 * several fields share a key, the last one wins.
	 */
	static String genGetSet(int nTab, BaseField[] f)
	{
		GenStringUtil sb = new GenStringUtil();
		BaseField fSeq = null, fErr = null, fMsg = null;

		for (BaseField f1: f)
		{
			String s1 = genOmitGetSet(nTab, f1);
			if (s1!=null)
				sb.println(s1);

			String s = BaseGen.getGen(f1).genGetSet(nTab, f1);
			if (s!=null)
				sb.println(s);

			if (f1.getJsonKey().equals("seq"))
				fSeq = f1;

			if (f1.getJsonKey().equals("err"))
				fErr = f1;

			if (f1.getJsonKey().equals("msg"))
				fMsg = f1;
		}

		// With all three keys present, one setter covers seq, err and msg; with only err and msg
		// it covers those two; seq alone adds nothing.
		if (fSeq!=null && fErr!=null && fMsg!=null)
		{
			sb.println(Tab.tab(nTab)+"public void set_seqerrmsg(int nSeq, String sErr, String sMsg)");
			sb.println(Tab.tab(nTab)+"{");
			sb.println(Tab.tab(nTab+1)+fSeq.getDataMember()+" = nSeq;");
			sb.println(Tab.tab(nTab+1)+fErr.getDataMember()+" = sErr;");
			sb.println(Tab.tab(nTab+1)+fMsg.getDataMember()+" = sMsg;");
			// Clears the omit flags so values set here are not treated as omitted.
			if (fSeq.isOptional())
				sb.println(Tab.tab(nTab+1)+fSeq.getOmitDataMember()+" = false;");
			if (fErr.isOptional())
				sb.println(Tab.tab(nTab+1)+fErr.getOmitDataMember()+" = false;");
			if (fMsg.isOptional())
				sb.println(Tab.tab(nTab+1)+fMsg.getOmitDataMember()+" = false;");
			sb.println(Tab.tab(nTab)+"}");
		}
		else if (fErr!=null && fMsg!=null)
		{
			sb.println(Tab.tab(nTab)+"public void set_errmsg(String sErr, String sMsg)");
			sb.println(Tab.tab(nTab)+"{");
			sb.println(Tab.tab(nTab+1)+fErr.getDataMember()+" = sErr;");
			sb.println(Tab.tab(nTab+1)+fMsg.getDataMember()+" = sMsg;");
			if (fErr.isOptional())
				sb.println(Tab.tab(nTab+1)+fErr.getOmitDataMember()+" = false;");
			if (fMsg.isOptional())
				sb.println(Tab.tab(nTab+1)+fMsg.getOmitDataMember()+" = false;");
			sb.println(Tab.tab(nTab)+"}");
		}

		return sb.toString();
	}

	/**
	 * Emits a switch with one case per field key code; unknown codes return null.
	 */
	static String genGetValueByKeyCode(int nTab, BaseField[] f)
	{
		GenStringUtil sb = new GenStringUtil();

		sb.println(Tab.tab(nTab)+"@Override");
		sb.println(Tab.tab(nTab)+"public Object GetValueByKeyCode(int nKeycode)");
		sb.println(Tab.tab(nTab)+"{");
		sb.println(Tab.tab(nTab+1)+"switch (nKeycode)");
		sb.println(Tab.tab(nTab+1)+"{");
		for (BaseField f1: f)
		{
			// The pt field is read through get_pt() rather than a data member; the key match
			// ignores case.
			if (f1.getJsonKey().equalsIgnoreCase(FieldInfo.PT_JSON))
				sb.println(Tab.tab(nTab+2)+"case "+f1.getKeyCode()+": return get_pt();");
			else
				sb.println(Tab.tab(nTab+2)+"case "+f1.getKeyCode()+": return "+f1.getDataMember()+";");
		}
		sb.println(Tab.tab(nTab+2)+"default: return null;");
		sb.println(Tab.tab(nTab+1)+"}");
		sb.println(Tab.tab(nTab)+"}");

		return sb.toString();
	}

	/**
	 * Each non-null inner class is preceded by a tab-indented blank line.
	 */
	static String genInnerClasses(int nTab, BaseField[] f)
	{
		GenStringUtil sb = new GenStringUtil();
		for (BaseField f1: f)
		{
			BaseGen gen = BaseGen.getGen(f1);
			String s = gen.genInnerClass(nTab, f1);
			if (s!=null)
			{
				sb.println(Tab.tab(nTab));
				sb.print(s);
			}
		}
		return sb.toString();
	}

	/**
	 * Emits a default constructor, the all-member constructor when there is one, and a trailing
	 * tab-indented blank line.
	 */
	static String genObjectClassConstructor(int nTab, ObjectField o)
	{
		GenStringUtil sb = new GenStringUtil();

		sb.print(genDefaultConstructor(nTab, o.getClassName()));

		String sAll = genAllMemberConstructor(nTab, o.getClassName(), o.getFields());
		if (sAll!=null)
			sb.print(sAll);
		sb.println(Tab.tab(nTab));

		return sb.toString();
	}

	static String genOmitDataMember(int nTab, BaseField f)
	{
		if (!f.isOptional())
			return null;
		return Tab.tab(nTab)+"public boolean "+f.getOmitDataMember()+" = false;";
	}

	static String genOmitGetSet(int nTab, BaseField f)
	{
		if (f.isOptional())
		{

		}
		return null;
	}

	/**
	 * sMore is printed before "class" as a modifier prefix only when it is not blank.
	 */
	static String genPacketClass(String sMore, PacketDef pktDef)
	{
		BaseField[] f = getFields(pktDef);
		GenStringUtil sb = new GenStringUtil();

		sb.println("package "+pktDef.getGenPackageName()+";");
		sb.println();
		sb.println("import pkt.def.*;");
		sb.println("import pkt.java.*;");
		sb.println("import pkt.fields.*;");
		sb.println("import pkt.codec.GetMember;");
		sb.println("import java.io.*;");
		sb.println("import java.math.*;");
		sb.println("import pkt.field.values.*;");
		sb.println();

		// A null or whitespace-only sMore leaves the header as just "class ...".
		if (sMore!=null && !sMore.trim().equals(""))
			sb.print(sMore+" ");
		sb.println("class "+pktDef.getGenClassName()+" extends BasePacket implements Serializable");
		sb.println("{");
		sb.tabln("//---------------------------------a");
		sb.print(genDataMembers(1, f));
		doGenExtra(sb, 1, Phase.DataMember, pktDef);

		sb.tabln("//---------------------------------b");
		sb.print(genPacketClassConstructor(1, pktDef));
		doGenExtra(sb, 1, Phase.Construcotr, pktDef);

		sb.tabln("//---------------------------------c");
		sb.print(genGetSet(1, f));
		sb.print(genGetValueByKeyCode(1, f));
		sb.print(genSetValueByKeyCode(1, f));
		doGenExtra(sb, 1, Phase.GetSet, pktDef);

		String sInner = genInnerClasses(1, f);
		if (!sInner.equals(""))
			sb.print(sInner);
		doGenExtra(sb, 1, Phase.InnerClass, pktDef);

		sb.println("}");

		return sb.toString();
	}

	static String genPacketClass(PacketDef pktDef)
	{
		return genPacketClass("", pktDef);
	}

	static String genPacketClassConstructor(int nTab, PacketDef pktDef)
	{
		GenStringUtil sb = new GenStringUtil();
		// The constructor name is formed from pktDef.name() plus "Packet", and super receives the
		// matching PacketDef constant.
		sb.print(genDefaultConstructor(nTab, pktDef.name()+"Packet", "PacketDef."+pktDef.name()));

		String sAll = genAllMemberConstructor(nTab, pktDef.name()+"Packet", getFields(pktDef));
		if (sAll!=null)
			sb.print(sAll);

		return sb.toString();
	}

	/**
	 * Emits the setter switch; the pt field gets no case, so setting its key code falls through to
	 * default and does nothing.
	 */
	static String genSetValueByKeyCode(int nTab, BaseField[] f)
	{
		GenStringUtil sb = new GenStringUtil();

		sb.println(Tab.tab(nTab)+"@Override");
		sb.println(Tab.tab(nTab)+"public void SetValueByKeyCode(int nKeycode, Object value)");
		sb.println(Tab.tab(nTab)+"{");
		sb.println(Tab.tab(nTab+1)+"switch (nKeycode)");
		sb.println(Tab.tab(nTab+1)+"{");
		for (BaseField f1: f)
		{
			if (!f1.getJsonKey().equalsIgnoreCase(FieldInfo.PT_JSON))
			{
				sb.println(Tab.tab(nTab+2)+"case "+f1.getKeyCode()+":");
				sb.println(Tab.tab(nTab+2)+"{");

				String sObj = f1.getDataObjectTypeName();

				// Numeric object types are converted through Number, so a boxed Long, for example,
				// can set an int member; any other type is a direct cast to the field's object
				// type name.
				if (sObj.equalsIgnoreCase("Integer"))
					sb.println(Tab.tab(nTab+3)+f1.getDataMember()+" = ((Number)value).intValue();");
				else if (sObj.equalsIgnoreCase("Short"))
					sb.println(Tab.tab(nTab+3)+f1.getDataMember()+" = ((Number)value).shortValue();");
				else if (sObj.equalsIgnoreCase("Long"))
					sb.println(Tab.tab(nTab+3)+f1.getDataMember()+" = ((Number)value).longValue();");
				else if (sObj.equalsIgnoreCase("Float"))
					sb.println(Tab.tab(nTab+3)+f1.getDataMember()+" = ((Number)value).floatValue();");
				else if (sObj.equalsIgnoreCase("Double"))
					sb.println(Tab.tab(nTab+3)+f1.getDataMember()+" = ((Number)value).doubleValue();");
				else
					sb.println(Tab.tab(nTab+3)+f1.getDataMember()+" = ("+f1.getDataObjectTypeName()+")value;");

				// A value written here clears the omit flag.
				if (f1.isOptional())
					sb.println(Tab.tab(nTab+3)+f1.getOmitDataMember()+" = false;");

				sb.println(Tab.tab(nTab+3)+"break;");
				sb.println(Tab.tab(nTab+2)+"}");
			}
		}
		sb.println(Tab.tab(nTab+2)+"default: break;");
		sb.println(Tab.tab(nTab+1)+"}");
		sb.println(Tab.tab(nTab)+"}");

		return sb.toString();
	}

	// fields sorted by ascending key code
	static BaseField[] getFields(PacketDef pktDef)
	{
		// Arrays.asList gives a list view backed by the returned array, which Collections.sort
		// then orders. The sort is stable, so fields with equal key codes keep their original
		// order.
		List<BaseField> fList = Arrays.asList(pktDef.getFields());
		Collections.sort(fList, new Comparator<BaseField>()
				{
					@Override
					public int compare(BaseField f1, BaseField f2)
					{
						return f1.getKeyCode()>f2.getKeyCode() ? 1 :
								f1.getKeyCode()<f2.getKeyCode() ? -1 : 0; 
					}
				});
		return fList.toArray(new BaseField[0]);
	}

	/**
	 * Returns the if-condition that tests a constructor argument for the omit value. Object-like
	 * fields (alter, array, map, object) compare against their type's Omit constant, e.g. prop foo
	 * of type Foo gives "if (foo == Foo.Omit)". Simple fields (bytes, numbers, strings) use
	 * Omits.isOmit, e.g. "if (Omits.isOmit(count))". Boolean fields fail an assertion, and
	 * element, fixint, packet and pt fields report an error.
	 */
	static String getOmitString(BaseField f1)
	{
		FieldVisitor<String> v = new FieldVisitor<String>()
		{
			void doObject(BaseField f)
			{
				setResult("if (" + f.getPropName() + " == " + f.getDataTypeName() + ".Omit)");
			}

			void doSimple(BaseField f)
			{
				setResult("if (Omits.isOmit(" + f.getPropName() + "))");
			}

			@Override
			public void visitAlter(AlterField f)
			{
				doObject(f);
			}

			@Override
			public void visitArray(ArrayField f)
			{
				doObject(f);
			}

			@Override
			public void visitBoolean(BooleanField f)
			{
				FLog.assertFalse("BooleanField cannot be omit, f=" + f);
			}

			@Override
			public void visitBytes(BytesField f)
			{
				doSimple(f);
			}

			@Override
			public void visitDouble(DoubleField f)
			{
				doSimple(f);
			}

			@Override
			public void visitElement(ElementValueField f)
			{
				error(f, "Cannot accept ElementValueField");
			}

			@Override
			public void visitFixInt(FixIntField f)
			{
				super.error(f, "Cannot accept FixIntField!");
			}

			@Override
			public void visitFloat(FloatField f)
			{
				doSimple(f);
			}

			@Override
			public void visitInt(IntField f)
			{
				doSimple(f);
			}

			@Override
			public void visitLong(LongField f)
			{
				doSimple(f);
			}

			@Override
			public void visitMap(MapField f)
			{
				doObject(f);
			}

			@Override
			public void visitObject(ObjectField f)
			{
				doObject(f);
			}

			@Override
			public void visitPacket(PacketField f)
			{
				error(f, "Cannot accept PacketField");
			}

			@Override
			public void visitPt(PtField f)
			{
				error(f, "Cannot accept PtField");
			}

			@Override
			public void visitString(StringField f)
			{
				doSimple(f);
			}
		};
		// The field dispatches to its matching visit method, and the result set there is returned.
		return f1.getVisitResult(v);
	}
}
