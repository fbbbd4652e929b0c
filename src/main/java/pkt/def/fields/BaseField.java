package pkt.def.fields;

import java.lang.reflect.Field;
import java.util.ArrayList;

import pkt.def.PacketDef;

import share.log.FLog;

/**
 * One field of a packet definition, placed at its key code under its parent field (null at the
 * top level). The Java member is "m_" + the JSON key, its omit flag "m_omit_" + the JSON key.
 */
public abstract class BaseField
{
	String m_sJsonKey;
	boolean m_bOptional;
	int m_nKeyCode;
	BaseField m_parent;
	PacketDef m_def;
	Class<?> m_enclosingClass;
	Field m_javaField;
	Field m_omitJavaField;

	BaseField(String sJsonKey, boolean bOptional)
	{
		m_sJsonKey = sJsonKey;
		m_bOptional = bOptional;
	}

	/**
	 * Places the field in its packet; called once when the PacketDef builds its fields.
	 */
	public void setup(PacketDef def, BaseField parent, int nKeyCode)
	{
		m_def = def;
		m_parent = parent;
		m_nKeyCode = nKeyCode;
	}

	public int getKeyCode()
	{
		return m_nKeyCode;
	}

	public String getJsonKey()
	{
		return m_sJsonKey;
	}

	public String getPropName()
	{
		return m_sJsonKey;
	}

	public String getDataMember()
	{
		return "m_" + getPropName();
	}

	public String getOmitDataMember()
	{
		return "m_omit_" + getPropName();
	}

	public abstract String getDataTypeName();

	public abstract String getDataObjectTypeName();

	public boolean isOptional()
	{
		return m_bOptional;
	}

	public boolean isPt()
	{
		return false;
	}

	public BaseField getParentField()
	{
		return m_parent;
	}

	public PacketDef getPacketDef()
	{
		return m_def;
	}

	/**
	 * The next field on the path from the top-level field down to this one: the top-level field
	 * when cur is null, otherwise the child of cur on that path.
	 */
	public BaseField getTopField_until(BaseField cur)
	{
		ArrayList<BaseField> path = new ArrayList<BaseField>();
		for (BaseField f = this; f != null; f = f.m_parent)
			path.add(0, f);

		if (cur == null)
			return path.get(0);

		int n = path.indexOf(cur);
		if (n < 0 || n + 1 >= path.size())
			return this;
		return path.get(n + 1);
	}

	/**
	 * The class that declares this field's member: the packet class at the top level, else the
	 * nested class of the parent object. An object that is an array element is created as its own
	 * class, so that class is returned for it.
	 */
	public Class<?> getJavaEnclosingClass()
	{
		if (m_enclosingClass == null)
		{
			Class<?> pktCls = m_def.getJavaClass();
			String sNested = null;

			if (this instanceof ObjectField && m_parent instanceof ArrayField)
				sNested = ((ObjectField) this).getClassName();
			else if (m_parent instanceof ObjectField)
				sNested = ((ObjectField) m_parent).getClassName();
			else if (m_parent instanceof ArrayField)
				sNested = ((ArrayField) m_parent).getClassName();

			if (sNested == null)
				m_enclosingClass = pktCls;
			else
			{
				try
				{
					m_enclosingClass = Class.forName(pktCls.getName() + "$" + sNested);
				}
				catch (ClassNotFoundException e)
				{
					FLog.assertException(e);
				}
			}
		}
		return m_enclosingClass;
	}

	public Field getJavaField()
	{
		return m_javaField;
	}

	public void setJavaField(Field f)
	{
		m_javaField = f;
	}

	public Field getOmitJavaField()
	{
		return m_omitJavaField;
	}

	public void setOmitJavaField(Field f)
	{
		m_omitJavaField = f;
	}

	abstract void accept(FieldVisitor<?> v);

	public <T> T getVisitResult(FieldVisitor<T> v)
	{
		accept(v);
		return v.getResult();
	}

	@Override
	public String toString()
	{
		return getClass().getSimpleName() + "[" + m_sJsonKey + ":" + m_nKeyCode + (m_bOptional ? ", optional" : "") + "]";
	}
}
