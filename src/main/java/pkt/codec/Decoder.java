/*
 * Builds a packet object from a JSON object or from MessagePack bytes. Each entry point wraps its
 * input in a DMap. decode(DMap) reads the packet-type value to find the PacketDef, and
 * decode(PacketDef, DMap) creates the packet class and fills it through decodeObject. decodeObject
 * walks the field definitions, checks and converts each DValue, and recurses into nested objects,
 * arrays, maps, alternative (AlterField) groups and embedded packets, removing consumed keys from
 * the map as it goes. findAlterMatchField and matchField pick the alternative of an AlterField
 * whose sub-fields fit the incoming value types.
 */
package pkt.codec;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import pkt.codec.msgpack.InvalidMsgPackDataException;
import pkt.def.FieldInfo;
import pkt.def.PacketDef;
import pkt.def.XType;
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
import pkt.fields.AlterFieldObject;
import pkt.fields.ArrayFieldObject;
import pkt.fields.MapFieldObject;
import pkt.java.BasePacket;
import pkt.java.PacketDecodeException;
import pkt.java.PacketFieldNotFoundException;

import share.log.FLog;

/**
 * Has only static methods and keeps no state between calls, but the DMap passed in is changed,
 * because decoded keys are removed from it.
 */
public class Decoder
{
	// 根据pt字段找到PacketDef，再解码成对应的packet
	static <Key> BasePacket decode(DMap<Key> map) throws PacketDecodeException
	{
		DValue dvalueType = null;
		// The packet-type key differs by format: JSON maps are read with FieldInfo.PT_JSON and
		// MessagePack maps with FieldInfo.PT. Any other DMap implementation is rejected before any
		// field is read.
		if(map instanceof JsonDMap)
		{
			JsonDMap JsonDMap = (JsonDMap)map;
			dvalueType = JsonDMap.get_byKey(FieldInfo.PT_JSON);
		}
		else if(map instanceof MsgPackDMap)
		{
			MsgPackDMap MsgPackDMap = (MsgPackDMap)map;
			dvalueType = MsgPackDMap.get_byKey(FieldInfo.PT);
		}
		else
		{
			throw new PacketDecodeException("data format is not MessagePack or Json");
		}
		

		if (dvalueType == null)
			throw new PacketDecodeException("doesn't find PacketType field");
		// Only an integer value is accepted as the packet type; it is the id looked up in the
		// PacketDef registry below.
		if (!(dvalueType instanceof DInt))
			throw new PacketDecodeException("packet type format wrong，it should be string format [" + dvalueType + "]");
		
		int ptValue = ((DInt) dvalueType).getValue();
		PacketDef packetDef = PacketDef.getPacketDef(ptValue);
		// A null definition means no packet is registered for this id, so decoding stops here
		// instead of creating an object.
		if (packetDef == null)
			throw new PacketDecodeException("can't find this PacketDef, packettype=" + dvalueType);
		
		return Decoder.decode(packetDef, map);
	}

	static <Key> BasePacket decode(PacketDef pktDef, DMap<Key> map) throws PacketDecodeException
	{
		// packetDef.getJavaClass()创建出来的不会是null
		try {
			// newInstance calls the class's no-argument constructor. If reflection fails, the
			// error is logged and control falls through to the generic PacketDecodeException at
			// the end.
			BasePacket newPacket = (BasePacket)pktDef.getJavaClass().newInstance();
			// At the top level the packet is both the owner of the reflection helpers and the
			// object being filled; fieldParent is null because a packet is not a map field.
			decodeObject(newPacket, newPacket, newPacket.getFields(), map, null);
			return newPacket;
		} catch (IllegalAccessException e) {
			FLog.assertException(e);
		} catch (InstantiationException e) {
			FLog.assertException(e);
		}

		throw new PacketDecodeException("Decoder.decode has problem");
	}
	
	/**
	 * pkt supplies setFieldValue, getFieldValue and the omit flags; objParent is the object that
	 * receives values, and fieldParent is objParent's own definition, which is used only when
	 * objParent is a MapFieldObject. Keys that no field consumes stay in map after the loop.
	 */
	@SuppressWarnings("unchecked")
	static <Key> void decodeObject(	BasePacket pkt, 
									Object objParent,
									BaseField[] objectFields, 
									DMap<Key> map,
									BaseField fieldParent) throws PacketDecodeException
	{
		for (BaseField f : objectFields)
		{
			// 如果是Pt，从map中删掉Pt字段
			if (f.isPt())
			{
				// The packet type was already read by decode(DMap); removing it keeps it out of
				// the leftover keys that a map object would take as entries.
				map.remove(f);
				continue;
			}
			
			DValue value = map.get(f);

			// 可能value为null，因为该字段可以被忽略
			if (value == null)
			{
				// A missing value is an error unless the field may be omitted. In that case the
				// field's omit flag on objParent is set to true and the field keeps whatever value
				// it already had.
				if (!pkt.isAllowOmit(f))
				{
					throw new PacketFieldNotFoundException("pkt=" + pkt.getClass().getSimpleName() + " " + f.getJsonKey() + "("
							+ f.getKeyCode() + ") is not omit, but we can't find it！");
				}

				try {
					pkt.getOmitJavaField(f).setBoolean(objParent, true);
				} catch (IllegalAccessException e) {
					FLog.assertException(e);
				}
				continue;
			}

			// set值为false
			if (pkt.isAllowOmit(f))
			{
				try {
					pkt.getOmitJavaField(f).setBoolean(objParent, false);
				} catch (IllegalAccessException e) {
					FLog.assertException(e);
				}
			}
			
			if (f instanceof IntField)
			{
				if (!(value instanceof DInt))
					throw new PacketDecodeException(f.getJsonKey() + " is Int type, but it's not defined as Int in packet. value=[" + value + "]");
				
				// FixIntField不赋值
				if(f instanceof FixIntField)
				{
					
				}
				else
				{
					pkt.setFieldValue(f, objParent, ((DInt) value).getValue());
				}

				// copy以后从map中删掉处理完的字段
				map.remove(f);
			}
			else if (f instanceof LongField)
			{
				// A long field also takes a DInt, so small numbers sent in the shorter integer
				// form still decode.
				if (value instanceof DLong)
				{
					pkt.setFieldValue(f, objParent, ((DLong) value).getValue());
					map.remove(f);
				}
				else if (value instanceof DInt)
				{
					pkt.setFieldValue(f, objParent, ((DInt) value).getValue());
					map.remove(f);
				}
				else
				{
					throw new PacketDecodeException(f.getJsonKey() + " is Long type, but it's not defined as Long in packet. value=[" + value + "]");
				}
			}
			else if (f instanceof FloatField)
			{
				// A float field accepts DFloat, DDouble or DInt, and each raw value is handed to
				// setFieldValue.
				if (value instanceof DFloat)
				{
					pkt.setFieldValue(f, objParent, ((DFloat) value).getValue());
					map.remove(f);
				}
				else if(value instanceof DDouble)
				{
					pkt.setFieldValue(f, objParent, ((DDouble) value).getValue());
					map.remove(f);
				}
				else if (value instanceof DInt)
				{
					pkt.setFieldValue(f, objParent, ((DInt) value).getValue());
					map.remove(f);
				}
				else
				{
					throw new PacketDecodeException(f.getJsonKey() + " is Float type, but it's not defined as Float in packet. value=[" + value + "]");
				}
			}
			else if (f instanceof DoubleField)
			{
				// A double field accepts all four numeric value kinds, so a JSON value such as 3
				// with no decimal point still decodes.
				if (value instanceof DDouble)
				{
					pkt.setFieldValue(f, objParent, ((DDouble) value).getValue());
					map.remove(f);
				}
				else if (value instanceof DFloat)
				{
					pkt.setFieldValue(f, objParent, ((DFloat) value).getValue());
					map.remove(f);
				}
				else if (value instanceof DInt)
				{
					pkt.setFieldValue(f, objParent, ((DInt) value).getValue());
					map.remove(f);
				}
				else if (value instanceof DLong)
				{
					pkt.setFieldValue(f, objParent, ((DLong) value).getValue());
					map.remove(f);
				}
				else
				{
					throw new PacketDecodeException(f.getJsonKey() + " is Double type, but it's not defined as Double in packet. value=[" + value + "]");
				}
			}
			else if (f instanceof BooleanField)
			{
				// A DBoolean is copied directly. A DInt is also accepted: 0 gives false, and any
				// other value, such as 2 or -1, gives true.
				if (value instanceof DBoolean)
				{
					pkt.setFieldValue(f, objParent, ((DBoolean) value).getValue());
					map.remove(f);
				}
				else if (value instanceof DInt)
				{
					// 为了兼容1,0
					pkt.setFieldValue(f, objParent, ((DInt) value).getValue() != 0);
					map.remove(f);
				}
				else
				{
					throw new PacketDecodeException(f.getJsonKey() + " is Boolean type, but it's not defined as Boolean in packet. value=[" + value + "]");
				}
			}
			else if (f instanceof BytesField)
			{
				if (value instanceof DBytes)
				{
					pkt.setFieldValue(f, objParent, ((DBytes)value).getValue());
					map.remove(f);
				}
				// Bytes也可能以base64字符串的形式传过来
				else if(value instanceof DString)
				{
					pkt.setFieldValue(f, objParent, CodecUtil.unbase64(((DString) value).getValue()));
					map.remove(f);
				}
				else
				{
					throw new PacketDecodeException(f.getJsonKey() + " is Bytes type, but it's not defined as Bytes in packet. value=[" + value + "]");
				}
			}
			else if (f instanceof StringField)
			{
				if (value instanceof DString)
				{
					pkt.setFieldValue(f, objParent, ((DString) value).getValue());
					map.remove(f);
				}
				else
				{
					throw new PacketDecodeException(f.getJsonKey() + "  is String type, but it's not defined as String in packet. value=[" + value + "]");
				}
			}
			else if (f instanceof PtField)
			{
				// Pt fields are removed by the isPt check at the top of the loop, so this branch
				// only logs.
				FLog.assertFalse("it's impossible to get PtField here");
			}
			else if (f instanceof AlterField)
			{
				// find match
				AlterField alterField = (AlterField)f;
				// This branch must stay ahead of the ObjectField branch, because alter fields are
				// also ObjectFields (see the array case) and would otherwise be decoded as plain
				// objects. The alternative's sub-fields are looked up in the current map, not
				// inside value, and the recursive call consumes them from that same map.
				ObjectField fieldMatch = findAlterMatchField(pkt, alterField, map);
				if (fieldMatch != null)
				{
					Field fieldSelect = pkt.getJavaField(fieldMatch);
					// The parent already holds the AlterFieldObject. setSelectField installs the
					// chosen member so that m_objSelect exists before the recursion fills it.
					AlterFieldObject obj = (AlterFieldObject)pkt.getFieldValue(f, objParent);
					// 需要主动设置一个必须对象，因为decodeObject中不能复制该对象
					pkt.setSelectField(obj, fieldSelect);
					decodeObject(pkt, obj.m_objSelect, fieldMatch.getFields(), map, fieldMatch);
					map.remove(f);
				}
				else
				{
					// decode的时候，这里应该不会进来
					FLog.assertFalse("AlterField can't find mapping field");
					throw new PacketDecodeException("AlterField can't find mapping field");
				}
			}
			else if (f instanceof ObjectField || f instanceof MapField)
			{
				// Map fields share this branch, and the cast to ObjectField below requires
				// MapField to be a subtype of ObjectField.
				if (!(value instanceof DObject))
					throw new PacketDecodeException(f.getJsonKey() + " is Object type, but it's not defined as Object in packet. value=[" + value + "]");

				DMap valueObj = ((DObject) value).getValue();

				Object obj2 = pkt.getFieldValue(f, objParent);
				// The nested object already held by the parent is filled in place. Passing f as
				// fieldParent lets leftover keys in the nested map become entries when obj2 is a
				// MapFieldObject.
				decodeObject(pkt, obj2, ((ObjectField) f).getFields(), valueObj, f);

				map.remove(f);
			}
			else if (f instanceof ArrayField)
			{
				if (!(value instanceof DArray))
					throw new PacketDecodeException(f.getJsonKey() + " is Array type, but it's not defined as Array in packet. value=[" + value + "]");

				DArray valueArray = (DArray) value;
				ArrayList dvalues = valueArray.getValue();
				ArrayField arrayField = (ArrayField) f;
				// Elements are appended to the array object the parent already holds; it is not
				// cleared first.
				ArrayFieldObject arrayObj = (ArrayFieldObject) pkt.getFieldValue(f, objParent);
				BaseField elmField = arrayField.getElementField();

				int size = dvalues.size();
				// Plain-value elements are each checked against the declared XType and then
				// converted. For example, with int elements and data [1, "a"], 1 is added before
				// "a" throws.
				if (elmField instanceof ElementValueField)
				{
					for (int k = 0; k < size; k++)
					{
						DValue value2 = (DValue) dvalues.get(k);
						ElementValueField elmValueField = (ElementValueField) elmField;
						XType xtype = elmValueField.getType();
						// 检查传过来的类型是否和协议定义的类型一致
						if(!value2.isMatch(xtype))
						{
							throw new PacketDecodeException("Array element type is different to packet's defination， " +
										"type：" + elmValueField.getType() + " packet's value：" + value2 );
						}
						Object valueObj = value2.getValue_byType(xtype);
						arrayObj.add(valueObj);
					}
					
					map.remove(f);
				}
				else
				{
					// Each packet element carries its own packet type and is decoded on its own
					// through decode(DMap). A DString element is parsed as JSON text, and any
					// other kind is logged and skipped while the loop goes on.
					if (elmField instanceof PacketField)
					{
						for (int j = 0; j < size; j++)
						{
							DValue value2 = (DValue) dvalues.get(j);
							if (value2 instanceof MsgPackDObject)
							{
								DMap valueObj = ((MsgPackDObject) value2).getValue();
								BasePacket packetValue = Decoder.decode(valueObj);
								arrayObj.add(packetValue);
							}
							else if(value2 instanceof JsonDObject)
							{
								JsonDMap valueObj = (JsonDMap) value2.getValue();
								BasePacket packetValue = Decoder.decode(valueObj);
								arrayObj.add(packetValue);
							}
							else if(value2 instanceof DString)
							{
								BasePacket packetValue = BasePacket.fromJson(((DString) value2).getValue());
								arrayObj.add(packetValue);
							}
							else
							{
								FLog.assertFalse("Decoder.decodeObject fail, valueNow=" + value2);
							}
						}
						
						map.remove(f);
					}
					else if(elmField instanceof ObjectField)
					{
						for (int j = 0; j < size; j++)
						{
							DValue value2 = (DValue) dvalues.get(j);
							if(!(value2 instanceof DObject))
							{
								throw new PacketDecodeException("Array element should be an object, but it's not");
							}

							DObject valueObj = (DObject) value2;
							// The new element is added to the array before its fields are decoded,
							// so if decoding throws, the array already holds a partly filled
							// element.
							Object obj2 = BasePacket.newInstance(elmField.getJavaEnclosingClass());
							arrayObj.add(obj2);

							if(elmField instanceof AlterField)
							{
								// 处理AlterField
								AlterField alterField = (AlterField)elmField;

								// Unlike a single alter field, an alter element searches for its
								// alternative inside the element's own map.
								ObjectField alterFieldMatch = findAlterMatchField(pkt, alterField, valueObj.getValue());
								if (alterFieldMatch != null)
								{
									Field fieldSelect = pkt.getJavaField(alterFieldMatch);		// select
									// 主动设置一个Select对象
									AlterFieldObject objSelect = (AlterFieldObject)obj2;
									pkt.setSelectField(objSelect, fieldSelect);
									decodeObject(pkt, objSelect.m_objSelect, alterFieldMatch.getFields(), valueObj.getValue(), alterFieldMatch);
								}
								else
								{
									// decode的时候，这里应该不会进来
									FLog.assertFalse("AlterField can't find mapping field");
								}
							}
							else
							{
								// 其他ObjectField
								decodeObject(pkt, obj2, ((ObjectField)elmField).getFields(), valueObj.getValue(), elmField);
							}
						}
						
						map.remove(f);
					}
					else
					{
						FLog.assertFalse("Error! ArrayField should not include Element Fielde, elmField=" + elmField);
					}
				}
			}
			else if (f instanceof PacketField)
			{
				// 其他任何Packet子类
				if (value instanceof MsgPackDObject)
				{
					DMap valueObj = ((MsgPackDObject) value).getValue();
					BasePacket newPacket = Decoder.decode(valueObj);
					pkt.setFieldValue(f, objParent, newPacket);
				}
				else if (value instanceof JsonDObject)
				{
					JsonDMap valueObj = (JsonDMap) value.getValue();
					BasePacket newPacket = Decoder.decode(valueObj);
					pkt.setFieldValue(f, objParent, newPacket);
				}
				else if(value instanceof DString)
				{
					BasePacket packetValue = BasePacket.fromJson(((DString) value).getValue());
					pkt.setFieldValue(f, objParent, packetValue);
				}
				else
				{
					FLog.assertFalse("Decoder.decodeObject fail, value=" + value);
				}
				map.remove(f);
			}
			else if(f instanceof ElementValueField)
			{
				// 如果是ElementValueField，不应该出现在Value中
				FLog.assertFalse("Error! should not see ValueField here, f=" +f);
			}
			else
			{
				FLog.assertFalse("Decoder.decodeObject error! value field is not supported，f=" + f);
			}
		}		

		// Because declared fields removed their keys, whatever remains becomes a map entry,
		// converted to the map field's value type.
		if (objParent instanceof MapFieldObject)
		{
			MapFieldObject mapObj = (MapFieldObject) objParent;
			MapField mapfieldParent = (MapField)fieldParent;
			XType vtype = mapfieldParent.getValueType();
			
			for (Key k : map.keys())
			{
				DValue v = map.get_byKey(k);
				// String类型的Key，转为int存储
				if(k instanceof String)
				{
					// String keys come from JSON and are stored as ints: key "12" becomes 12,
					// while a non-numeric key makes Integer.parseInt throw NumberFormatException.
					// MessagePack keys are stored as they are.
					int key = Integer.parseInt(k.toString());
					mapObj.put(key,  v.getValue_byType(vtype));
				}
				else
				{
					mapObj.put(k, v.getValue_byType(vtype));
				}
			}
		}
	}

	// 找到order中第一个满足条件的子field
	static <Key> ObjectField findAlterMatchField(BasePacket pkt, AlterField field, DMap<Key> map) throws PacketDecodeException
	{
		// An alternative matches when each of its sub-fields is either present with a matching
		// type or absent and allowed to be omitted. Extra keys in the map do not prevent a match.
		ObjectField ret = null;
		
		// 找到所有的match，一般都应该只有1个
		ArrayList<ObjectField> list = new ArrayList<ObjectField>();
		
		for(BaseField f : field.getFields())
		{
			if(!(f instanceof ObjectField))
			{
				// A non-object alternative is only logged, so the cast below then fails with
				// ClassCastException.
				FLog.assertFalse("The field inside AlterField must be Object Fielt, but it's not。Field=" + f.getDataMember());
			}
			ObjectField objField = (ObjectField)f;
			
			boolean isMatch = true;
			// 检查所有BaseField是否符合type，那个field就是ok的
			for(BaseField ff : objField.getFields())
			{
				// Only the value type is checked here; the contents of nested objects are not
				// looked at.
				DValue value = map.get(ff);
				if(value == null)
				{
					if(!pkt.isAllowOmit(ff))
					{
						isMatch = false;
						break;
					}
					// 这里不判断，因为允许被忽略的field可以省略
				}
				else
				{
					if(!matchField(ff, value))
					{
						isMatch = false;
						break;
					}
				}
			}
			
			if(isMatch)
			{
				// add it
				list.add(objField);
			}
		}
		
		// No match returns null, and a single match is returned as is. With several matches, the
		// first one in definition order that has a fixed field wins. For example, with A{x:int}
		// and B{kind fixed 2, x:int}, the data {kind:2, x:5} matches both, and B is chosen.
		if(list.size() == 0)
		{
			// cannot find
		}
		else if(list.size() == 1)
		{
			ret = list.get(0);
		}
		else
		{
			ObjectField firstFixField = null;
			Iterator<ObjectField> iter = list.iterator();
			while(iter.hasNext())
			{
				ObjectField objField = iter.next();
				if(objField.hasFixField())
				{
					firstFixField = objField;
					break;
				}
			}
			
			if(firstFixField != null)
			{
				// 找到包含有fixfield的，就选这个
				ret = firstFixField;
			}
			else
			{
				// When no match has a fixed field, the ambiguity is logged and the first match is
				// used.
				FLog.assertFalse("There is not child field match. Choose the first one");
				ret = list.get(0);
			}
		}

		return ret;
	}


	static public BasePacket fromJson(JSONObject json) throws PacketDecodeException    
	{
		// The packet type is then looked up under the JSON key name.
		JsonDMap map = new JsonDMap(json);
		return decode(map);
	}

	/**
	 * The bytes must encode a map at the top level, because the result is used as a Map and then
	 * wrapped as a MessagePack DMap.
	 */
	static public BasePacket fromMsgPack(byte[] bytes) throws InvalidMsgPackDataException, PacketDecodeException    
	{
		// 1. decode from byte []
		Map decodeObj = MsgPackDecoder.decode(bytes);

		// 2. decode DValue
		MsgPackDMap dmap = new MsgPackDMap(decodeObj);

		// 3. decode packet
		return decode(dmap);
	}
	
	// 检查field和value是否匹配条件（只看类型）
	static boolean matchField(BaseField field, final DValue<?> value)
	{
		// This check is stricter than decodeObject: a DInt does not match a LongField, FloatField
		// or DoubleField here, though decodeObject would accept it. An alternative that declares a
		// double therefore rejects the incoming value 3.
		Boolean ret = field.getVisitResult(new FieldVisitor<Boolean>()
		{
			@SuppressWarnings("unchecked")
			@Override
			public void visitElement(ElementValueField field)
			{
				FLog.assertFalse("Decoder.matchField not support error: f=" +field);
			}

			@SuppressWarnings("unchecked")
			@Override
			public void visitAlter(AlterField field)
			{
				FLog.assertFalse("Decoder.matchField not support error: f=" +field);
			}

			@SuppressWarnings("unchecked")
			@Override
			public void visitArray(ArrayField field)
			{
				setResult(value instanceof DArray);
			}
			
			@SuppressWarnings("unchecked")
			@Override
			public void visitBoolean(BooleanField field)
			{
				setResult(value instanceof DBoolean);
			}
			
			@SuppressWarnings("unchecked")
			@Override
			public void visitBytes(BytesField field)
			{
				setResult(value instanceof DBytes);
			}
			
			@SuppressWarnings("unchecked")
			@Override
			public void visitDouble(DoubleField field)
			{
				setResult(value instanceof DDouble);
			}
			
			@Override
			public void visitFixInt(FixIntField field)
			{
				// A fixed int matches only its own value; with a fixed value of 2, an incoming 2
				// matches and 3 does not. This is what separates alternatives that otherwise have
				// the same types.
				setResult(value instanceof DInt && field.getValue() == ((DInt)value).getValue());
			}
			
			@SuppressWarnings("unchecked")
			@Override
			public void visitFloat(FloatField field)
			{
				setResult(value instanceof DFloat);
			}
			
			@SuppressWarnings("unchecked")
			@Override
			public void visitInt(IntField field)
			{
				setResult(value instanceof DInt);
			}
			
			@SuppressWarnings("unchecked")
			@Override
			public void visitLong(LongField field)
			{
				setResult(value instanceof DLong);
			}
			
			@SuppressWarnings("unchecked")
			@Override
			public void visitObject(ObjectField field)
			{
				setResult(value instanceof DObject);
			}

			@SuppressWarnings("unchecked")
			@Override
			public void visitMap(MapField field)
			{
				FLog.assertFalse("Decoder.matchField not support error: f=" +field);
			}
			
			@SuppressWarnings("unchecked")
			@Override
			public void visitPacket(PacketField field)
			{
				FLog.assertFalse("Decoder.matchField not support error: f=" +field);
			}
			
			@SuppressWarnings("unchecked")
			@Override
			public void visitPt(PtField field)
			{
				// Any integer matches a Pt field; its value is not compared.
				setResult(value instanceof DInt);
			}
			
			@SuppressWarnings("unchecked")
			@Override
			public void visitString(StringField field)
			{
				setResult(value instanceof DString);
			}
		});
		
		return ret.booleanValue();
	}
}
