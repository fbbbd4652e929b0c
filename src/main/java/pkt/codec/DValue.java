/*
 * Base of a typed value tree built from decoded JSON or MessagePack data. object2DValue wraps a
 * raw Java object in the matching leaf or container node. isMatch decides whether a node may be
 * read as a requested XType, and getValue_byType checks it first and then returns the value,
 * converting it to text for XString. Numeric leaves override isNumber and setMinus.
 */
package pkt.codec;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import pkt.def.XType;

import share.log.FLog;
import share.util.ByteUtil;

public abstract class DValue<T>
{
	public abstract T getValue();
	
	/**
	 * The numeric leaves override this to return true; isMatch relies on it to let numbers be read
	 * as XString.
	 */
	boolean isNumber()
	{
		return false;
	}
	
	/**
	 * Non-numeric nodes throw here, so call this only after isNumber returns true.
	 */
	void setMinus()
	{
		throw new RuntimeException("DValue is not number, cannot be setMinus, value=" + getValue());
	}
	
	@SuppressWarnings("unchecked")
	Object getValue_byType(XType type)
	{
		Object value = null;
		
		// On a mismatch the assertion is logged and null is returned.
		if (!isMatch(type))
		{
			FLog.assertFalse("DValue.getValue_byType error, type is not match, type=" + type + " value=" + this);
		}
		else
		{
			switch (type)
			{
			case XString:
				// XString converts the value: byte arrays become hex, and other leaves use
				// toString. For example, a DInt holding 42 gives "42" and a DBoolean gives "true".
				value = getValue() instanceof byte[] ? ByteUtil.toHex((byte[]) getValue()) : getValue().toString();
				break;
			case XInteger:
				value = getValue();
				break;
			case XLong:
				value = getValue();
				break;
			case XBoolean:
				value = getValue();
				break;
			case XFloat:
				value = getValue();
				break;
			case XDouble:
				value = getValue();
				break;
			case XBytes:
				value = getValue();
				break;
			case XAny:
				value = getValue();
				break;
			
			default:
				FLog.assertFalse("DValue.getValue_byType not support type: type=" + type);
				value = false;
			}
		}
		return value;
	}
	
	boolean isMatch(XType xtype)
	{
		boolean result = false;
		// XString accepts several leaf kinds and XAny accepts every node, containers included;
		// each other type needs its exact leaf class.
		switch (xtype)
		{
		case XString:
			if (this instanceof DString || isNumber() || this instanceof DBoolean || this instanceof DBytes)
			{
				result = true;
			}
			break;
		case XInteger:
			if (this instanceof DInt)
			{
				result = true;
			}
			break;
		case XLong:
			if (this instanceof DLong)
			{
				result = true;
			}
			break;
		case XBoolean:
			if (this instanceof DBoolean)
			{
				result = true;
			}
			break;
		case XFloat:
			if (this instanceof DFloat)
			{
				result = true;
			}
			break;
		case XDouble:
			if (this instanceof DDouble)
			{
				result = true;
			}
			break;
		case XBytes:
			if (this instanceof DBytes)
			{
				result = true;
			}
			break;
		case XAny:
			result = true;
			break;
		
		default:
			FLog.assertFalse("DValue.isMatch not support type: type=" + xtype);
		}
		return result;
	}
	
	@SuppressWarnings("unchecked")
	static DValue<?> object2DValue(Object obj)
	{
		// Null input returns null, and an unsupported class is logged and also gives null.
		// org.json arrays and objects become Json nodes, and any other Map or List becomes a
		// MsgPack node.
		DValue<?> value = null;
		
		if (obj != null)
		{
			if (obj instanceof String)
			{
				value = new DString((String) obj);
			}
			else if (obj instanceof Integer)
			{
				value = new DInt((Integer) obj);
			}
			else if (obj instanceof Long)
			{
				value = new DLong((Long) obj);
			}
			else if (obj instanceof Float)
			{
				value = new DFloat((Float) obj);
			}
			else if (obj instanceof Double)
			{
				value = new DDouble((Double) obj);
			}
			else if (obj instanceof Boolean)
			{
				value = new DBoolean((Boolean) obj);
			}
			else if (obj instanceof byte[])
			{
				value = new DBytes((byte[]) obj);
			}
			else if (obj instanceof JSONArray)
			{
				value = new JsonDArray((JSONArray) obj);
			}
			else if (obj instanceof JSONObject)
			{
				value = new JsonDObject((JSONObject) obj);
			}
			else if (obj instanceof Map)
			{
				value = new MsgPackDObject((Map) obj);
			}
			else if (obj instanceof List)
			{
				value = new MsgPackDArray((List) obj);
			}
			else
			{
				FLog.assertFalse("DValue.object2DValue value is not correct, obj=" + obj + "class=" + obj.getClass().getName());
			}
		}
		return value;
	}
	
}
