/*
 * Generates Java source for array-typed packet fields. It emits a public data member initialised
 * to a new instance, and a nested static class that extends ArrayFieldObject over the element's
 * Java type. getElementType maps each supported element field kind to the type name used as the
 * generic argument. genInnerClass builds the array class and, for object elements, goes through
 * BaseGen.getGen to emit the element's own nested class next to it.
 */
package pkt.def_gen;

import pkt.def.fields.ArrayField;
import pkt.def.fields.BaseField;
import pkt.def.fields.BytesField;
import pkt.def.fields.ElementValueField;
import pkt.def.fields.IntField;
import pkt.def.fields.ObjectField;
import pkt.def.fields.PacketField;
import pkt.def.fields.StringField;

import share.log.FLog;
import share.util.GenStringUtil;
import share.util.Tab;

class ArrayFieldGen extends BaseGen {
	@Override
	String genDataMember(int nLevel, BaseField field) {
		// The member's declared type is the class named by getClassName, which is the same class
		// that genInnerClass declares.
		return Tab.tab(nLevel) + "public " + ((ArrayField)field).getClassName() + " " + field.getDataMember() + " = new " + ((ArrayField)field).getClassName() + "();";
	}
	
	String genDataMember_old(int nLevel, String szAccess, BaseField field) {
		String szType = getElementType((ArrayField)field);
		
		if(szType != null) {
			return Tab.tab(nLevel) + szAccess + " ArrayFieldObject<" + szType + "> " + field.getDataMember() + " = new ArrayFieldObject<" + szType + ">();";
		}
		FLog.assertFalse("ArrayFieldObject genDataMember error!");
		return null;
	}

	/**
	 * Returns null for any element kind not listed here. For example, an IntField element yields
	 * "Integer", which gives ArrayFieldObject<Integer>.
	 */
	String getElementType(ArrayField field) {
		BaseField fld1 = field.getElementField();

		if(fld1 instanceof IntField) {
			return "Integer";
		}
		else if(fld1 instanceof StringField) {
			return "String";
		}
		else if(fld1 instanceof ObjectField) {
			return ((ObjectField)fld1).getClassName();
		}
		else if(fld1 instanceof BytesField) {
			return "byte[]";
		}
		else if(fld1 instanceof PacketField) {
			return "BasePacket";
		}
		else if(fld1 instanceof ElementValueField) {
			// Element-value fields supply the type name through their own type object's toBigType.
			return ((ElementValueField)fld1).getType().toBigType();
		}
		return null;
	}
	
	@Override
	String genGetSet(int nLevel, BaseField field) {
		// Returning null means no accessor text is emitted for an array field.
		return null;
	}
	
	String genGetSet_old(int nLevel, BaseField field) {
		GenStringUtil gsu = new GenStringUtil();

		String szType = getElementType((ArrayField)field);

		gsu.println(Tab.tab(nLevel) + "public " + szType + " get(int nIndex)");
		gsu.println(Tab.tab(nLevel) + "{");		
		gsu.println(Tab.tab(nLevel+1) + "return super.get(nIndex);");
		gsu.println(Tab.tab(nLevel) + "}");	
		
		gsu.println(Tab.tab(nLevel) + "public " + szType + " append()");
		gsu.println(Tab.tab(nLevel) + "{");
		gsu.println(Tab.tab(nLevel+1) + szType + " ret = new " + szType + "();");
		gsu.println(Tab.tab(nLevel+1) + "super.add(ret);");
		gsu.println(Tab.tab(nLevel+1) + "return ret;");
		gsu.println(Tab.tab(nLevel) + "}");	

		gsu.println(Tab.tab(nLevel) + "public int size()");
		gsu.println(Tab.tab(nLevel) + "{");		
		gsu.println(Tab.tab(nLevel+1) + "return super.size();");
		gsu.println(Tab.tab(nLevel) + "}");		
		
		return gsu.toString();
	}
	
	@Override
	String genInnerClass(int nLevel, BaseField field) {
		ArrayField derived = (ArrayField)field;
		BaseField element = derived.getElementField();
		String szElementType = getElementType(derived);
		if(szElementType == null)
			FLog.assertFalse("ArrayFieldObject genDataMember error!");
		
		GenStringUtil gsu = new GenStringUtil();
		gsu.print(Tab.tab(nLevel) + "public static class " + derived.getClassName() +" extends ArrayFieldObject<" + szElementType + ">");
		gsu.println(" implements Serializable");
		gsu.println(Tab.tab(nLevel) + "{");
		
		// Each generated array class gets one shared static Omit instance. isOmit compares by
		// identity, so only that exact object counts as omitted, not an empty array.
		gsu.println(Tab.tab(nLevel+1) + "public static " + derived.getClassName() +" Omit = new " + derived.getClassName() + "();");
		gsu.println(Tab.tab(nLevel+1));		
		
		// The constructor text comes from PacketGen and is indented one level deeper, inside the
		// class body.
		gsu.println(PacketGen.genArrayClassConstructor(nLevel+1, (ArrayField)field));
		
		gsu.println(Tab.tab(nLevel+1) + "public void add(" + szElementType + " value)");
		gsu.println(Tab.tab(nLevel+1) + "{");
		gsu.println(Tab.tab(nLevel+2) + "super.add(value);");
		gsu.println(Tab.tab(nLevel+1) + "}");
		
		gsu.println(Tab.tab(nLevel+1) + "public boolean isOmit()");
		gsu.println(Tab.tab(nLevel+1) + "{");
		gsu.println(Tab.tab(nLevel+2) + "return this == Omit;");
		gsu.println(Tab.tab(nLevel+1) + "}");				
		
		// Arrays of String also get an add(int) overload that stores the decimal text; for
		// example, add(42) appends "42".
		if(szElementType.equals("String")) {
			gsu.println(Tab.tab(nLevel+1) + "public void add(int nValue)");
			gsu.println(Tab.tab(nLevel+1) + "{");
			gsu.println(Tab.tab(nLevel+2) + "add(Integer.toString(nValue));");
			gsu.println(Tab.tab(nLevel+1) + "}");						
		}

		gsu.println(Tab.tab(nLevel) + "}");
		
		// Int, string, element-value, bytes and packet elements need no extra class. An
		// ObjectField element gets its own nested class, emitted at the same nesting level right
		// after the array class. Any other kind is reported through FLog.
		if( (element instanceof IntField) || 
			(element instanceof StringField) || 
			(element instanceof ElementValueField)) {

		}
		else if(element instanceof ObjectField) {
			// The generator is chosen from the element's runtime class name, so the element's
			// matching Gen class produces the nested class.
			BaseGen g = getGen(element);
			gsu.println(g.genInnerClass(nLevel, element));
		}
		else if( (element instanceof BytesField) || (element instanceof PacketField) ) {
		}
		else {
			FLog.assertFalse("ArrayPacketField genInnerClass error!  elmFiled.class=" + element.getClass().getName());
		}
				
		return gsu.toString();
	}
}
