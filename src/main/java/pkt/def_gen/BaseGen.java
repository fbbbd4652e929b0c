/*
 * Declares the three fragments every field generator produces: data member, accessors and nested
 * class. getGen finds the generator for a field at runtime by naming convention.
 */
package pkt.def_gen;

import pkt.def.fields.BaseField;

import share.log.FLog;

abstract class BaseGen {
	abstract String genDataMember(int nLevel, BaseField field);
	abstract String genGetSet(int nLevel, BaseField field);
	abstract String genInnerClass(int nLevel, BaseField field);
	
	static BaseGen getGen(BaseField field) {
		BaseGen ret = null;
		
		try {
			String szFieldType = field.getClass().getName();
			// The simple class name plus "Gen" is resolved in this package; for example, a field
			// class IntField maps to IntFieldGen, which must have a no-argument constructor.
			String szGenType = szFieldType.substring(szFieldType.lastIndexOf(".")+1);
			Class<?> clsGen = Class.forName(BaseGen.class.getPackage().getName() + "." + szGenType + "Gen");
			ret = (BaseGen) clsGen.newInstance();
		} catch (InstantiationException e) {
			// On any of these reflection failures the exception goes to FLog and null is returned.
			FLog.assertException(e);		
		} catch (IllegalAccessException e) {
			FLog.assertException(e);		
		} catch (ClassNotFoundException e) {
			FLog.assertException(e);		
		}
		
		return ret;
	}
}
