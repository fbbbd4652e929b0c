/*
 * Walks a PacketDef field tree recursively to deep-copy or compare packets. duplicate hands the
 * top-level fields to copyFields, which skips pt, carries omit flags and passes each value to
 * copyValue; copyValue recurses back into copyFields for nested objects and into itself for
 * alternatives and array elements. isEqual and isValueEqual split comparison the same way. Free
 * map entries, which have no field definition, are handled after the named fields in both walks.
 */
package pkt.java;


import pkt.codec.EqualUtil;
import pkt.def.fields.AlterField;
import pkt.def.fields.ArrayField;
import pkt.def.fields.BaseField;
import pkt.def.fields.BytesField;
import pkt.def.fields.ElementValueField;
import pkt.def.fields.MapField;
import pkt.def.fields.ObjectField;
import pkt.def.fields.PacketField;
import pkt.fields.AlterFieldObject;
import pkt.fields.ArrayFieldObject;
import pkt.fields.MapFieldObject;

/**
 * Field-by-field copy and comparison of packets, following their PacketDef.
 */
public class PacketUtil
{
	/**
	 * Copies every field of src into dst, which must be a packet of the same class. Nested
	 * objects, arrays and maps are copied, not shared; omit flags are copied too.
	 */
	public static void duplicate(BasePacket src, BasePacket dst)
	{
		// The packets also serve as the top objects because top-level fields are members of the
		// packet class itself.
		copyFields(src, dst, src.getFields(), src, dst);
	}

	static void copyFields(BasePacket src, BasePacket dst, BaseField[] fields, Object srcObj, Object dstObj)
	{
		for (BaseField f : fields)
		{
			// The packet type comes from the PacketDef rather than a member, so there is nothing
			// to copy.
			if (f.isPt())
				continue;

			// An omitted field only gets its omit flag set in dst; its value there is left
			// untouched.
			if (src.isOmit(f, srcObj))
			{
				dst.setOmitFieldValue(f, dstObj, true);
				continue;
			}
			// Clearing the flag keeps a dst that was omitted before from staying omitted once the
			// value is copied in.
			if (f.isOptional())
				dst.setOmitFieldValue(f, dstObj, false);

			dst.setFieldValue(f, dstObj, copyValue(src, dst, f, src.getFieldValue(f, srcObj)));
		}
		// Free map entries are copied after the named fields; byte-array values are cloned, other
		// values are shared.
		if (srcObj instanceof MapFieldObject)
		{
			MapFieldObject srcMap = (MapFieldObject) srcObj;
			MapFieldObject dstMap = (MapFieldObject) dstObj;
			for (Object key : srcMap.keys())
				dstMap.put(key, srcMap.get(key) instanceof byte[] ? ((byte[]) srcMap.get(key)).clone() : srcMap.get(key));
		}
	}

	@SuppressWarnings("unchecked")
	static Object copyValue(BasePacket src, BasePacket dst, BaseField f, Object value)
	{
		// Null stays null for every field kind, ahead of the casts below.
		if (value == null)
			return null;

		if (f instanceof BytesField)
			return ((byte[]) value).clone();

		if (f instanceof PacketField)
			return ((BasePacket) value).clonePacket();

		if (f instanceof AlterField)
		{
			AlterField af = (AlterField) f;
			AlterFieldObject srcAlt = (AlterFieldObject) value;
			// A fresh instance of the source object's class receives a copy of every alternative,
			// then the same alternative is marked selected in dst through its Java member; with no
			// selection in src, none is set in dst.
			AlterFieldObject dstAlt = (AlterFieldObject) BasePacket.newInstance(value.getClass());
			for (BaseField member : af.getFields())
				dst.setFieldValue(member, dstAlt, copyValue(src, dst, member, src.getFieldValue(member, srcAlt)));

			ObjectField selected = src.getSelectField(af, srcAlt);
			if (selected != null)
				dst.setSelectField(dstAlt, dst.getJavaField(selected));
			return dstAlt;
		}

		// AlterField and MapField are both ObjectFields, so AlterField must be tested first; a
		// MapField lands here and copyFields also copies its free entries.
		if (f instanceof ObjectField)
		{
			Object copy = BasePacket.newInstance(value.getClass());
			copyFields(src, dst, ((ObjectField) f).getFields(), value, copy);
			return copy;
		}

		if (f instanceof ArrayField)
		{
			BaseField elm = ((ArrayField) f).getElementField();
			ArrayFieldObject<Object> srcArr = (ArrayFieldObject<Object>) value;
			ArrayFieldObject<Object> dstArr = (ArrayFieldObject<Object>) BasePacket.newInstance(value.getClass());
			for (Object e : srcArr)
			{
				// Plain elements are kept as they are except byte arrays, which are cloned; object
				// elements recurse with the element field, so an array of two objects yields two
				// new objects.
				if (elm instanceof ElementValueField)
					dstArr.add(e instanceof byte[] ? ((byte[]) e).clone() : e);
				else
					dstArr.add(copyValue(src, dst, elm, e));
			}
			return dstArr;
		}

		// numbers, booleans and strings are immutable
		return value;
	}

	/**
	 * True when the fields of o1 (held in packet p1) and o2 (held in p2) are all equal: the same
	 * fields omitted, and the present ones equal as EqualUtil compares values.
	 */
	public static boolean isEqual(BaseField[] fields, Object o1, BasePacket p1, Object o2, BasePacket p2)
	{
		for (BaseField f : fields)
		{
			if (f.isPt())
			{
				// The type is compared through get_pt, since pt has no member to read.
				if (p1.get_pt() != p2.get_pt())
					return false;
				continue;
			}

			// Two omitted fields count as equal without looking at values; one omitted and one
			// present differ.
			boolean bOmit1 = p1.isOmit(f, o1);
			if (bOmit1 != p2.isOmit(f, o2))
				return false;
			if (bOmit1)
				continue;

			if (!isValueEqual(f, p1.getFieldValue(f, o1), p1, p2.getFieldValue(f, o2), p2))
				return false;
		}
		// Free map entries must match in count and, key by key over m1, in value as EqualUtil
		// compares them.
		if (o1 instanceof MapFieldObject)
		{
			MapFieldObject m1 = (MapFieldObject) o1;
			MapFieldObject m2 = (MapFieldObject) o2;
			if (m1.size() != m2.size())
				return false;
			for (Object key : m1.keys())
			{
				if (!EqualUtil.isEqual(m1.get(key), m2.get(key)))
					return false;
			}
		}
		return true;
	}

	@SuppressWarnings("unchecked")
	static boolean isValueEqual(BaseField f, Object v1, BasePacket p1, Object v2, BasePacket p2)
	{
		// If either value is null, they are equal only when both are.
		if (v1 == null || v2 == null)
			return v1 == v2;

		if (f instanceof PacketField)
			return ((BasePacket) v1).isEqual((BasePacket) v2);

		if (f instanceof AlterField)
		{
			AlterField af = (AlterField) f;
			ObjectField s1 = p1.getSelectField(af, (AlterFieldObject) v1);
			ObjectField s2 = p2.getSelectField(af, (AlterFieldObject) v2);
			// Different selected alternatives make the values differ, compared by reference.
			if (s1 != s2)
				return false;
			// No selection on both sides counts as equal; otherwise only the selected objects are
			// compared, not the unselected alternatives.
			return s1 == null || isEqual(s1.getFields(), ((AlterFieldObject) v1).m_objSelect, p1, ((AlterFieldObject) v2).m_objSelect, p2);
		}

		// AlterField was handled above although it is also an ObjectField; objects and maps
		// compare field by field, with map entries checked in isEqual.
		if (f instanceof ObjectField || f instanceof MapField)
			return isEqual(((ObjectField) f).getFields(), v1, p1, v2, p2);

		if (f instanceof ArrayField)
		{
			BaseField elm = ((ArrayField) f).getElementField();
			ArrayFieldObject<Object> a1 = (ArrayFieldObject<Object>) v1;
			ArrayFieldObject<Object> a2 = (ArrayFieldObject<Object>) v2;
			// Arrays are equal only with the same length and pairwise equal elements in the same
			// order.
			if (a1.size() != a2.size())
				return false;
			for (int i = 0; i < a1.size(); i++)
			{
				boolean bEqual = elm instanceof ElementValueField ? EqualUtil.isEqual(a1.get(i), a2.get(i))
						: isValueEqual(elm, a1.get(i), p1, a2.get(i), p2);
				if (!bEqual)
					return false;
			}
			return true;
		}

		// Remaining plain values, including byte arrays, are left to EqualUtil.
		return EqualUtil.isEqual(v1, v2);
	}
}
