/*
 * Describes packet fields through static factories that build a tree of FieldInfo, with object,
 * array and map entries holding child infos. PacketDef passes its top-level infos to createAll,
 * which assigns key codes and calls create on each. create builds the matching BaseField, calls
 * setup with the def, parent and key code, then recurses into the children with codes counting
 * from 1. key and optMap change an instance after it is built, so a FieldInfo's settings are final
 * only once it is passed to its PacketDef.
 */
package pkt.def;

import pkt.def.fields.AlterField;
import pkt.def.fields.ArrayField;
import pkt.def.fields.BaseField;
import pkt.def.fields.BooleanField;
import pkt.def.fields.BytesField;
import pkt.def.fields.DoubleField;
import pkt.def.fields.ElementValueField;
import pkt.def.fields.FixIntField;
import pkt.def.fields.FloatField;
import pkt.def.fields.IntField;
import pkt.def.fields.LongField;
import pkt.def.fields.MapField;
import pkt.def.fields.ObjectField;
import pkt.def.fields.PacketField;
import pkt.def.fields.StringField;

/**
 * How a field is written in a PacketDef: its JSON key, kind and whether it may be omitted. The
 * PacketDef turns it into a BaseField at its key code: fields are numbered in the order given,
 * from 2 at the top level (1 is pt) and from 1 inside an object, and key(n) sets a number that
 * the following fields count on from. It is also the handle by which a packet's member is
 * looked up (BasePacket.getFieldValue).
 */
public class FieldInfo
{
	/**
	 * Key code 1 is reserved for pt; PacketDef starts its other fields at PT + 1.
	 */
	public static final int PT = 1;
	public static final String PT_JSON = "pt";

	/**
	 * The factory sets the Kind, and create maps it to a BaseField subclass. ARRAY has no case in
	 * create's switch and is built separately.
	 */
	enum Kind { INT, LONG, FLOAT, DOUBLE, BOOLEAN, BYTES, STRING, FIX, OBJECT, MAP, ALTER, ARRAY, ELEMENT, PACKET }

	Kind m_kind;
	String m_sKey;
	boolean m_bOpt;
	String m_sClass;
	FieldInfo[] m_children;
	XType m_type;
	XType m_valueType;
	/**
	 * Used only by FIX.
	 */
	int m_nFix;
	/**
	 * 0 means "next in sequence"; a positive value from key() restarts numbering there.
	 */
	int m_nKeyCode = 0;

	FieldInfo(Kind kind, String sKey, boolean bOpt)
	{
		m_kind = kind;
		m_sKey = sKey;
		m_bOpt = bOpt;
	}

	public String getJsonKey()
	{
		return m_sKey;
	}

	/**
	 * In ChangeUserPasswordUpdate, user gets 2, err with key(4) gets 4 and msg gets 5, so code 3
	 * is left unused. Returns this for chaining.
	 */
	public FieldInfo key(int nKeyCode)
	{
		m_nKeyCode = nKeyCode;
		return this;
	}

	/**
	 * Only these kinds have optional variants; b and pkt are always required.
	 */
	public static FieldInfo i(String k) { return new FieldInfo(Kind.INT, k, false); }
	public static FieldInfo optI(String k) { return new FieldInfo(Kind.INT, k, true); }
	public static FieldInfo l(String k) { return new FieldInfo(Kind.LONG, k, false); }
	public static FieldInfo optL(String k) { return new FieldInfo(Kind.LONG, k, true); }
	public static FieldInfo f(String k) { return new FieldInfo(Kind.FLOAT, k, false); }
	public static FieldInfo optF(String k) { return new FieldInfo(Kind.FLOAT, k, true); }
	public static FieldInfo d(String k) { return new FieldInfo(Kind.DOUBLE, k, false); }
	public static FieldInfo optD(String k) { return new FieldInfo(Kind.DOUBLE, k, true); }
	public static FieldInfo b(String k) { return new FieldInfo(Kind.BOOLEAN, k, false); }
	public static FieldInfo bytes(String k) { return new FieldInfo(Kind.BYTES, k, false); }
	public static FieldInfo optBytes(String k) { return new FieldInfo(Kind.BYTES, k, true); }
	public static FieldInfo str(String k) { return new FieldInfo(Kind.STRING, k, false); }
	public static FieldInfo optStr(String k) { return new FieldInfo(Kind.STRING, k, true); }
	public static FieldInfo pkt(String k) { return new FieldInfo(Kind.PACKET, k, false); }

	public static FieldInfo fix(String k, int nValue)
	{
		// FIX fields are never optional, and m_nFix is handed to FixIntField.
		FieldInfo fi = new FieldInfo(Kind.FIX, k, false);
		fi.m_nFix = nValue;
		return fi;
	}

	static FieldInfo group(Kind kind, String k, boolean bOpt, String sClass, FieldInfo... children)
	{
		FieldInfo fi = new FieldInfo(kind, k, bOpt);
		fi.m_sClass = sClass;
		// The varargs array is kept as passed, and create reads it in order.
		fi.m_children = children;
		return fi;
	}

	public static FieldInfo obj(String k, String sClass, FieldInfo... fields) { return group(Kind.OBJECT, k, false, sClass, fields); }
	public static FieldInfo optObj(String k, String sClass, FieldInfo... fields) { return group(Kind.OBJECT, k, true, sClass, fields); }
	public static FieldInfo alter(String k, String sClass, FieldInfo... objects) { return group(Kind.ALTER, k, false, sClass, objects); }
	public static FieldInfo optAlter(String k, String sClass, FieldInfo... objects) { return group(Kind.ALTER, k, true, sClass, objects); }

	/** An array of class sClass; element is elem(type) or elemObj(...). */
	public static FieldInfo arr(String k, String sClass, FieldInfo element) { return group(Kind.ARRAY, k, false, sClass, element); }
	public static FieldInfo optArr(String k, String sClass, FieldInfo element) { return group(Kind.ARRAY, k, true, sClass, element); }

	public static FieldInfo elem(XType type)
	{
		// Every element has JSON key "element". create gives it key code 0.
		FieldInfo fi = new FieldInfo(Kind.ELEMENT, "element", false);
		fi.m_type = type;
		return fi;
	}

	/** An object element of an array, of class sClass. */
	public static FieldInfo elemObj(String sClass, FieldInfo... fields) { return group(Kind.OBJECT, sClass, false, sClass, fields); }

	public static FieldInfo map(String k, String sClass, XType keyType, XType valueType, FieldInfo... fields)
	{
		FieldInfo fi = group(Kind.MAP, k, false, sClass, fields);
		// For a map, m_type is the key type.
		fi.m_type = keyType;
		fi.m_valueType = valueType;
		return fi;
	}

	public static FieldInfo optMap(String k, String sClass, XType keyType, XType valueType, FieldInfo... fields)
	{
		// Builds the required map, then marks it optional.
		FieldInfo fi = map(k, sClass, keyType, valueType, fields);
		fi.m_bOpt = true;
		return fi;
	}

	/**
	 * For example, infos [seq, err.key(4), msg] with nFirstKey 2 → 2, 4, 5. A key() lower than the
	 * running count restarts there and can collide; PacketDef.checkDuplicated reports that.
	 */
	static BaseField[] createAll(PacketDef def, BaseField parent, FieldInfo[] infos, int nFirstKey)
	{
		BaseField[] ret = new BaseField[infos.length];
		int nKey = nFirstKey;
		for (int n = 0; n < infos.length; n++)
		{
			if (infos[n].m_nKeyCode > 0)
				nKey = infos[n].m_nKeyCode;
			ret[n] = infos[n].create(def, parent, nKey);
			nKey++;
		}
		return ret;
	}

	BaseField create(PacketDef def, BaseField parent, int nKeyCode)
	{
		BaseField f;
		// The array is allocated empty and given to the parent's constructor. It is filled at 615,
		// after setup, because each child needs the finished parent f.
		BaseField[] children = m_children == null ? null : new BaseField[m_children.length];

		switch (m_kind)
		{
		case INT: f = new IntField(m_sKey, m_bOpt); break;
		case LONG: f = new LongField(m_sKey, m_bOpt); break;
		case FLOAT: f = new FloatField(m_sKey, m_bOpt); break;
		case DOUBLE: f = new DoubleField(m_sKey, m_bOpt); break;
		case BOOLEAN: f = new BooleanField(m_sKey, m_bOpt); break;
		case BYTES: f = new BytesField(m_sKey, m_bOpt); break;
		case STRING: f = new StringField(m_sKey, m_bOpt); break;
		case PACKET: f = new PacketField(m_sKey, m_bOpt); break;
		case FIX: f = new FixIntField(m_sKey, m_nFix); break;
		case ELEMENT: f = new ElementValueField(m_type); break;
		case OBJECT: f = new ObjectField(m_sKey, m_bOpt, m_sClass, children); break;
		case MAP: f = new MapField(m_sKey, m_bOpt, m_sClass, m_type, m_valueType, children); break;
		case ALTER: f = new AlterField(m_sKey, m_bOpt, m_sClass, children); break;
		// ARRAY reaches here and is handled below before f is used.
		default: f = null;
		}

		if (m_kind == Kind.ARRAY)
		{
			// The element is built before its ArrayField exists, so it is first set up with a null
			// parent and key 0. It is set up again below once af exists.
			ArrayField af = new ArrayField(m_sKey, m_bOpt, m_sClass, m_children[0].create(def, null, 0));
			af.setup(def, parent, nKeyCode);
			// the element points back at its array
			af.getElementField().setup(def, af, 0);
			return af;
		}

		// Setup comes before the children so that they are created with f as their parent.
		f.setup(def, parent, nKeyCode);
		if (children != null)
		{
			// Children count from 1 no matter what code the parent has.
			BaseField[] created = createAll(def, f, m_children, 1);
			System.arraycopy(created, 0, children, 0, created.length);
		}
		return f;
	}
}
