/*
 * Generates the source for a String field as a public String member, with no inner class. A set_
 * method is emitted only for optional fields: when the argument is an omit value it sets the omit
 * flag instead of storing the value.
 */
package pkt.def_gen;

import pkt.def.fields.BaseField;

import share.util.GenStringUtil;
import share.util.Tab;

class StringFieldGen extends BaseGen
{
	@Override
	String genDataMember(int nTab, BaseField f)
	{
		return Tab.tab(nTab)+"public String "+f.getDataMember()+";";
	}

	@Override
	String genGetSet(int nTab, BaseField f)
	{
		// Non-optional string fields get no generated setter; the public member is assigned
		// directly.
		if (!f.isOptional())
			return null;

		GenStringUtil sb = new GenStringUtil();

		sb.println(Tab.tab(nTab)+"public void set_"+f.getPropName()+"(String "+f.getPropName()+")");
		sb.println(Tab.tab(nTab)+"{");
		if (f.isOptional())
		{
			// An omitted value leaves the previous member value in place and only raises the flag.
			sb.println(Tab.tab(nTab+1)+"if(Omits.isOmit("+f.getPropName()+"))");
			sb.println(Tab.tab(nTab+2)+f.getOmitDataMember()+" = true;");
			sb.println(Tab.tab(nTab+1)+"else");
			sb.println(Tab.tab(nTab+1)+"{");
			sb.println(Tab.tab(nTab+2)+f.getOmitDataMember()+" = false;");
			sb.println(Tab.tab(nTab+2)+f.getDataMember()+" = "+f.getPropName()+";");
			sb.println(Tab.tab(nTab+1)+"}");
		}
		else
			sb.println(Tab.tab(nTab+1)+f.getDataMember()+" = "+f.getPropName()+";");
		sb.print(Tab.tab(nTab)+"}");

		return sb.toString();
	}

	@Override
	String genInnerClass(int nTab, BaseField f)
	{
		return null;
	}
}
