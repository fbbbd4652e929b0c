/*
 * Defines the base for packets whose fields are described by a PacketDef and read or written by
 * key code, reflection or map objects. Encoder turns a packet into JSON or msgpack, and Decoder
 * builds one back from either form. The results of toJson, toJsonString and toMsgPack go into a
 * transient PacketCache. Encryption wraps the msgpack bytes in an EncryptPacket, and decryption
 * decodes those bytes back into a packet. For nested fields, getEncloseObject finds the object
 * that holds a field, and the value, omit and setter methods dispatch on that object's type.
 * Failures are logged through FLog and most methods then return null, false or -1 instead of
 * throwing.
 */
package pkt.java;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;

import org.json.JSONException;
import org.json.JSONObject;

import pkt.PktParam;
import pkt.cipher.Alg;
import pkt.codec.Decoder;
import pkt.codec.Encoder;
import pkt.codec.GetMember;
import pkt.codec.MsgPackEncoder;
import pkt.codec.MsgPackObject;
import pkt.codec.msgpack.InvalidMsgPackDataException;
import pkt.def.FieldInfo;
import pkt.def.PacketDef;
import pkt.def.fields.AlterField;
import pkt.def.fields.ArrayField;
import pkt.def.fields.BaseField;
import pkt.def.fields.BooleanField;
import pkt.def.fields.BytesField;
import pkt.def.fields.DoubleField;
import pkt.def.fields.ElementValueField;
import pkt.def.fields.FloatField;
import pkt.def.fields.IntField;
import pkt.def.fields.LongField;
import pkt.def.fields.ObjectField;
import pkt.def.fields.PacketField;
import pkt.def.fields.PtField;
import pkt.def.fields.StringField;
import pkt.enums.CipherType;
import pkt.fields.AlterFieldObject;
import pkt.fields.MapFieldObject;
import pkt.util.BArray;

import pkts.EncryptPacket;

import share.log.FLog;
import share.log.FLogger;
import share.sec.cipher.FCipher;
import share.util.Charsets;

public abstract class BasePacket implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * Starts at -1; setPktVer and setPNO are the only writers in this class, for this field and
	 * the next.
	 */
	int						 m_nPktVer		 = -1;
	int						 m_pno			 = -1;
	PacketDef				 m_packetDef;
	/**
	 * Transient, so deserialization leaves it null; readObject rebuilds it after the default
	 * fields are read.
	 */
	transient PacketCache m_cache		 = new PacketCache(false);
	
	public BasePacket(PacketDef  def)
	{
		m_packetDef = def;

	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		m_cache = new PacketCache(false);
	}

	/**
	 * Decrypts the payload m_p with RSA using either key kind, then decodes the plaintext as
	 * msgpack. Each listed cipher or decode exception is logged, and null is returned.
	 */
	static BasePacket _decryptRSA(Key key, EncryptPacket p)
	{
		  BasePacket ret = null;
		  
			try
			{
				byte []data =  FCipher.RSA.decrypt(key, p.m_p);
				
				ret = BasePacket.fromMsgPack(data);
				
			} catch (InvalidKeyException e)
			{
			  FLog.assertException(e);
			}
			catch (IllegalBlockSizeException e)
			{
				  FLog.assertException(e);
			}
			catch (BadPaddingException e)
			{
				  FLog.assertException(e);
			} 
			catch (InvalidAlgorithmParameterException e)
			{
				  FLog.assertException(e);
			} catch (PacketDecodeException e)
			{
				  FLog.assertException(e);
			} catch (InvalidMsgPackDataException e)
			{
				 FLog.assertException(e);
			}
			return ret;
	}
	
	public static BasePacket decryptAES(SecretKey skey, String vi, EncryptPacket p)
	{
		BasePacket ret = null;
		
		try
		{
			byte []data = FCipher.AES.decrypt(skey, p.m_p,vi);
			
			BArray ba = new BArray(data);
			// The range handed to the decoder is bounded by the ciphertext length p.m_p.length,
			// not by the length of the decrypted array.
			ret = BasePacket. fromMsgPack(ba.getBytes(0, p.m_p.length));
			
		} catch (InvalidKeyException e)
		{
			FLog.assertException(e);
		}
		catch (IllegalBlockSizeException e)
		{
			  FLog.assertException(e);
		}
		catch (BadPaddingException e)
		{ 
			  FLog.assertException(e);
		} 
		catch (InvalidAlgorithmParameterException e)
		{ 
			  FLog.assertException(e);
		} catch (PacketDecodeException e)
		{
			  FLog.assertException(e);
		} catch (InvalidMsgPackDataException e)
		{ 
			  FLog.assertException(e);
		}
		return ret;
	}
	
	
	public static BasePacket decryptRSA(PrivateKey pri, EncryptPacket p)
	{
		return _decryptRSA(pri,p);
	}
	public static BasePacket decryptRSA(PublicKey pub, EncryptPacket p)
	{
		return _decryptRSA(pub,p);
	}
	
	/**
	 * Looks for the declared field of src whose value is the same reference as src.m_objSelect,
	 * skipping the select member itself. It then points dest's select member at dest's own value
	 * of that same-named field, so the copy selects its own object and not src's. The first match
	 * wins; if nothing matches, dest is left unchanged.
	 */
	static  void duplicateSelectValue(AlterFieldObject src, AlterFieldObject dest)
	{
		  try
		{
			Class<?> cls = src.getClass();
			
			Field fSelectField = getSelectJavaField();
			 
			  Field[] fields = cls.getDeclaredFields();
			  
			  for(Field f : fields)
			  {
				  String fname = f.getName();
				  
				  if(fname.equals(AlterFieldObject.getSelectJavaFieldName()))
					  continue;
				  
				  if(src.m_objSelect  == f.get(src))
				  {
					  Field destField = cls.getDeclaredField(fname);
					  fSelectField.set(dest, destField.get(dest));
					  break;
				  }
			  }
			  
		}
		catch (NoSuchFieldException e)
		{
  			FLog.assertException(e );
		}
		catch (IllegalAccessException e)
		{
  			FLog.assertException(e );
		}
		
	}
	
	/**
	 * Parses a packet from a JSON string.
	 * 
	 * @throws PacketDecodeException
	 *           if json is not correct
	 */
	static public BasePacket fromJson(String json) throws PacketDecodeException
	{
		try
		{
			return Decoder.fromJson(new JSONObject(json));
		} catch (JSONException e)
		{
			FLog.assertException(e);
			// A JSON syntax error becomes a PacketDecodeException that carries the input text;
			// errors raised by Decoder pass through unchanged.
			throw new PacketDecodeException("this string is not correct json, json=" + json);
		}	
	}
	
	public static BasePacket fromJson(JSONObject json) throws PacketDecodeException 
	{
		return Decoder.fromJson(json);
	}
	
	
	public static BasePacket fromMsgPack(byte []buffer)  throws 
			PacketDecodeException, InvalidMsgPackDataException
	{
		return Decoder.fromMsgPack(buffer);
	}
	
	static Field getSelectJavaField() 
	{
		return AlterFieldObject.getSelectJavaField(); 
	}
	
	/**
	 * Uses the class's no-argument constructor through reflection; returns null after logging if
	 * that fails.
	 */
	public static Object newInstance(Class<?> cls)
	{
		try
		{
			return cls.newInstance(); 
			
		} catch (InstantiationException e)
		{
			FLog.assertException(e );
		}
		catch (IllegalAccessException e)
		{
 			FLog.assertException(e );
		}
		return null;
	}
	
	
	/**
	 * Returns null for every key code here; getFieldValue and get_seq route top-level reads
	 * through this method.
	 */
	public Object GetValueByKeyCode(int nKeyCode)
	{
		return null;
	}

	/**
	 * Does nothing here; setFieldValue and set_seq route top-level writes through this method.
	 */
	public void SetValueByKeyCode(int nKeyCode, Object obj)
	{
		 
	}
	public void clearCache()
	{
		m_cache.clearCache();
	}

	public BasePacket clonePacket() 
	{
		try
		{
			// The concrete class needs an accessible no-argument constructor, because the only
			// constructor shown here takes a PacketDef. Returns null when construction fails.
			BasePacket ret = (BasePacket) this.getClass().newInstance();
			
			PacketUtil.duplicate(this, ret);
			
			return ret;
		}
		catch (IllegalAccessException e)
		{
			FLog.assertException(e );
		}
		catch (InstantiationException e)
		{
			FLog.assertException(e );
		}
		return null;
	}
	
	/**
	 * Serializes with the default compression mode, so it may reuse cached bytes, then encrypts
	 * with the given key and iv. Returns null when any listed exception is logged.
	 */
	public EncryptPacket encryptAES(SecretKey key,String iv)
	{
		EncryptPacket ret = null;
		
		try
		{
			byte[] data = this.toMsgPack();
			
 			byte []v = FCipher.AES.encrypt(key, data, iv);
			
			ret = new EncryptPacket(CipherType.AES.getCode(), v);
		} catch (InvalidKeyException e)
		{
 			FLog.assertException(e);
		}
		catch (IllegalBlockSizeException e)
		{
			FLog.assertException(e);
		}
		catch (BadPaddingException e)
		{ 
			FLog.assertException(e);
		} catch (InvalidAlgorithmParameterException e)
		{ 
			FLog.assertException(e);
		} catch (InvalidMsgPackDataException e)
		{ 
			FLog.assertException(e);
		}
		return ret;
	}
	

	/**
	 * The result is tagged with the RSA cipher code whatever Alg is passed. Returns null when alg
	 * yields no bytes or a listed exception is logged.
	 */
	public EncryptPacket encryptAsym(PrivateKey key,   Alg alg )
	{
		EncryptPacket ret = null;
		
		try
		{
			byte[] data = this.toMsgPack();
			
			byte []enData = alg.encrypt(key, data);
			
			if(enData != null)
			{
				ret = new EncryptPacket(CipherType.RSA.getCode(), enData);
			}
		} catch (InvalidKeyException e)
		{
			FLog.assertException(e);
		}
		catch (IllegalBlockSizeException e)
		{
			FLog.assertException(e);
		}
		catch (BadPaddingException e)
		{ 
			FLog.assertException(e);
		} catch (InvalidAlgorithmParameterException e)
		{ 
			FLog.assertException(e);
		} catch (InvalidMsgPackDataException e)
		{ 
			FLog.assertException(e);
		}
		
		return ret;
	}

	public EncryptPacket encryptAsym(PublicKey key, Alg alg )
	{
		EncryptPacket ret = null;
		
		try
		{
			byte[] data = this.toMsgPack();
			
			byte []ed = alg.encrypt(key, data);
			
			if(ed != null){
				ret = new EncryptPacket(CipherType.RSA.getCode(), ed);
			}
			
		} catch (InvalidKeyException e)
		{
			FLog.assertException(e);
		}
		catch (IllegalBlockSizeException e)
		{
			FLog.assertException(e);
		}
		catch (BadPaddingException e)
		{ 
			FLog.assertException(e);
		} catch (InvalidAlgorithmParameterException e)
		{ 
			FLog.assertException(e);
		} catch (InvalidMsgPackDataException e)
		{ 
			FLog.assertException(e);
		}
		return ret;
	}
	
	 
	BaseField[] getAllFields()
	{
		return m_packetDef.getAllFields();
	}

	AlterFieldObject getAlterFieldObject(AlterField f)
	{
		return (AlterFieldObject)getFieldValue(f);
	}
	
	/**
	 * For a top-level field the packet itself is the holder. Otherwise cur starts at null and
	 * advances through f.getTopField_until(cur), and each returned field's value is read from the
	 * current object until f itself comes back. Example: if the calls yield a, then b, then f, the
	 * result is b's value read from a's value, which was read from this packet.
	 */
	Object getEncloseObject(BaseField f)
	{
		Object object = this;
		
		if(f.getParentField() == null)
		{
			return object;
		}
		
		BaseField cur = null;
		while(true)
		{
			cur = f.getTopField_until(cur);
			
			if(cur == f)
				break;
			
			object = getFieldValue(cur, object);
		}
		 
		return object;
	}

	/**
	 * Reads this packet's Java member directly by reflection and bypasses key-code dispatch;
	 * returns null on failure.
	 */
	public Object getFieldValue(FieldInfo fi) 
	{
		try
		{
			Field field = getJavaField(fi);
			
			return field.get(this);
		} catch (IllegalArgumentException e)
		{  
			FLog.assertException(e );
		}
		catch (IllegalAccessException e)
		{  
			FLog.assertException(e );
		}
		return null;
	}
	
	Object getFieldValue(BaseField f)
	{
			return getFieldValue(f, getEncloseObject(f));
		
	}

	/**
	 * Packets, GetMember and MapFieldObject holders are read by key code; an AlterFieldObject is
	 * read by reflection. Any other object, including null, yields null. Every Throwable is caught
	 * and logged, and null is returned.
	 */
	public  Object getFieldValue(BaseField f, Object object)
	{
		 
		Object objValue = null;
		
		  
		try
		{
			if (object instanceof BasePacket)
			{
				objValue = ((BasePacket) object).GetValueByKeyCode(f.getKeyCode());
			} 
			else if (object instanceof GetMember)
			{
				objValue = ((GetMember) object).GetValueByKeyCode(f.getKeyCode());
			} 
			else if (object instanceof AlterFieldObject)
			{
				 Field javaField = getJavaField(f);
				 if(javaField != null)
				 {
					 objValue = javaField.get(object);
				 }
			} 
			else if (object instanceof MapFieldObject)
			{
				objValue = ((MapFieldObject) object).GetValueByKeyCode(f.getKeyCode());
			} 
		}
		catch (Throwable e)
		{
			FLogger.getLogger(BasePacket.class).assertException(e);
		}

		return objValue;
	}


	public BaseField[] getFields()
	{ 
		return m_packetDef.getFields();
	}

	Field getJavaField(FieldInfo  fi) 
	{
		return getJavaField(this.m_packetDef.getField(fi));
	}
	
	/**
	 * Caches the resolved Field on the BaseField, so getDeclaredField runs only on the first call.
	 * getDeclaredField searches only the enclosing class itself, not its superclasses; a missing
	 * member is logged and null is returned.
	 */
	public  Field getJavaField(BaseField f)
	{
		Field javaField = f.getJavaField();
		
		if(javaField != null)
			return javaField;
 		
		Class<?> javaEnclosingClass = f.getJavaEnclosingClass();
		
		try
		{
			javaField = javaEnclosingClass.getDeclaredField(f.getDataMember());
			f.setJavaField(javaField);
		} catch (NoSuchFieldException e)
		{ 
			FLog.assertException(e);
		}
		 
		return javaField;
	}

	/**
	 * Non-optional fields have no omit member, so this returns null for them without any lookup.
	 * An optional field's boolean member is named by getOmitDataMember and cached like
	 * getJavaField does.
	 */
	public  Field getOmitJavaField(BaseField f)
	{
		Field f1 = f.getOmitJavaField();
		
		if(f1 != null)
			return f1;
			
		if(!f.isOptional())
			return null;
 	  
		Class<?> javaEnclosingClass = f.getJavaEnclosingClass();
		
		try
		{
			f1 = javaEnclosingClass.getDeclaredField(f.getOmitDataMember());
			f.setOmitJavaField(f1);
		} catch (NoSuchFieldException e)
		{ 
			FLog.assertException(e);
		}
		 
		return f1;
	}
	public  PacketDef getPacketType() {
		return m_packetDef;
	}
	
	ObjectField getSelectField(AlterField f)
	{
		AlterFieldObject afObject = (AlterFieldObject) getEncloseObject(f); 
		return getSelectField(f, afObject);
	}
	
	/**
	 * Compares each alternative's current value with afo.m_objSelect by reference and returns the
	 * first identical one, or null if none matches.
	 */
	public  ObjectField getSelectField(AlterField f,AlterFieldObject afo)
	{
		Object objSelect = afo.m_objSelect;
		
		for(BaseField bf : f.getFields())
		{
			Object obj = getFieldValue(bf, afo);
			
			if(obj == objSelect)
			{
				return (ObjectField) bf;
			}
		}
		return null;
	}

	public int get_pt()
	{
		return m_packetDef.get_pt();
	}

	 

	/**
	 * Returns -1 when the definition has no field named seq or the field is omitted in this
	 * instance. Otherwise the key-code value is cast to Integer.
	 */
	public int get_seq()
	{
		BaseField field = m_packetDef.getField("seq");
		
		
		if(field == null || this.isOmit(field))
		{
			return -1;
		}

 		Object v = this.GetValueByKeyCode(field.getKeyCode());
		
		
		return (Integer) v;
	}


	 
	/**
	 * Asks only the definition; has_seq below also returns false when this instance omits its seq
	 * field.
	 */
	public boolean hasSeqField() {
		return m_packetDef.hasSeqField();
	}

	public boolean has_seq()
	{
		BaseField field = m_packetDef.getField("seq");

		if(field == null || this.isOmit(field))
		{
			return false;
		}
		return true;
	}

	public boolean isAllowOmit(BaseField f)
	{
		return f.isOptional();
	}

  	public boolean isEqual(BasePacket other)
	{
		return  PacketUtil.isEqual(this.getFields(),this,this,other,other );
		 
	 
	}
	
	boolean isOmit(BaseField f)
	{
 		return this.isOmit(f,this.getEncloseObject(f));
	}
	
	/**
	 * Non-optional fields are never omitted. For an optional field, the omit flag is read from the
	 * enclosing object, not always from the packet; if that member is missing, this asserts and
	 * reports false.
	 */
	public boolean isOmit(BaseField f, Object object)
	{
		try
		{
			boolean bOmit = false;
			
			if(f.isOptional())
			{
				Field omitJavaField = getOmitJavaField(f);
				
				if(omitJavaField == null)
				{
					FLog.assertFalse("isOmit error, java field is null, field=" + f);
				}
				else
				{
					bOmit = omitJavaField.getBoolean(object);
				}

			}
			return bOmit;
		}
		catch (IllegalAccessException e)
		{ 
			FLog.assertException(e);
		}
		return false;
	}
	
	public void setFieldValue(FieldInfo fi, Object objValue)
	{
		try
		{
			Field field = getJavaField(fi);
			
			field.set(this, objValue);
			 
		} catch (IllegalArgumentException e)
		{  
			FLog.assertException(e );
		}
		catch (IllegalAccessException e)
		{  
			FLog.assertException(e );
		}
	}

	void setFieldValue(BaseField f, Object objFieldValue)
	{
		setFieldValue(f, getEncloseObject(f), objFieldValue);
		
	}

	/**
	 * Holder objects get the value by key code; a plain Java object gets it by reflection, with a
	 * check on the value's type for numeric fields.
	 */
	public void setFieldValue(BaseField f, Object object, Object objValue)
	{ 
		if(object instanceof BasePacket)
		{
			((BasePacket)object).SetValueByKeyCode(f.getKeyCode(), objValue);
		}
		else if(object instanceof GetMember)
		{
			((GetMember)object).SetValueByKeyCode(f.getKeyCode(), objValue);
		}
		else if(object instanceof MapFieldObject )
		{
			((MapFieldObject)object).SetValueByKeyCode(f.getKeyCode(), objValue);
		}
		else
		{
			try
			{
				Field javaField = getJavaField(f);
				
				if(javaField == null)
				{
					FLog.assertFalse("can't setup Java field value, because field doesn't exist。field = "
											+ f.getPropName()
											+ "  class="
											+ object.getClass().getName());
				}

				// Field.set unwraps the boxed value and applies widening conversions, so an
				// Integer can fill a long member and a Long can fill a float one.
				if (f instanceof IntField)
				{
					javaField.set(object, (Integer) objValue);
				} 
				else if (f instanceof LongField)
				{
					if (objValue instanceof Long)
					{
						javaField.set(object, objValue);
					}
					else if (objValue instanceof Integer)
					{
						javaField.set(object, objValue);
					}
					else
					{
						FLog.assertFalse("setup LongField value error，objValue=" + objValue);
					}

				}
				else if (f instanceof FloatField)
				{
					if (objValue instanceof Float)
					{
						javaField.set(object, objValue);
					}
					else if (objValue instanceof Double)
					{
						// Double to float is a narrowing conversion that Field.set rejects, so the
						// value is narrowed explicitly first.
						Double d = (Double) objValue;
						javaField.set(object, d.floatValue());
					}
					else if (objValue instanceof Integer)
					{
						javaField.set(object, objValue);
					}
					else if (objValue instanceof Long)
					{
						javaField.set(object, objValue);
					}
					else
					{
						FLog.assertFalse("setup FloatField value error，objValue=" + objValue);
					}

				}
				else if (f instanceof DoubleField)
				{
					if (objValue instanceof Double)
					{
						javaField.set(object, objValue);
					}
					else if (objValue instanceof Float)
					{
						javaField.set(object, objValue);
					}
					else if (objValue instanceof Integer)
					{
						javaField.set(object, objValue);
					}
					else if (objValue instanceof Long)
					{
						javaField.set(object, objValue);
					}
					else
					{
						FLog.assertFalse("setup DoubleField value error，objValue=" + objValue);
					}
				}
				else if (f instanceof BooleanField)
				{
					javaField.set(object, (Boolean) objValue);
				} 
				else if (f instanceof BytesField)
				{
					javaField.set(object, objValue);
				} 
				else if (f instanceof StringField)
				{
					javaField.set(object, objValue);
				} 
				else if (f instanceof PtField)
				{
					// cant invoke here
					FLog.assertFalse("should not setup PtField value");
				} 
				else if (f instanceof ObjectField)
				{
					javaField.set(object, objValue);
				} 
				else if (f instanceof  ArrayField)
				{
					javaField.set(object, objValue);
				}
				else if (f instanceof PacketField)
				{
					javaField.set(object, objValue);
				}
				else if(f instanceof ElementValueField)
				{
					javaField.set(object, objValue);
				}
				else
				{
					FLog.assertFalse("BasePacket.setFieldValue fail! field not support, f="
							+ f);
				}

			} catch (IllegalAccessException e)
			{
				FLogger.getLogger(BasePacket.class).assertException(e);
			}
		}
		
	}
	 
	public void setNotUseCache() {
		m_cache.setNotUseCache();
	}
	
	void setOmitFieldValue(BaseField f, Object object,boolean bOmit)
	{
		try
		{
			Field ff = getOmitJavaField(f);
			
			if(ff == null)
			{
				FLog.assertFalse("setOmitFieldValue error, java field is null, field=" + f);
			}
			else
				ff.setBoolean(object, bOmit);
		}
		catch (IllegalAccessException e)
		{ 
			FLog.assertException(e);
		}
	}

	void setOmitFieldValue(BaseField f, boolean bOmit)
	{
		setOmitFieldValue(f, getEncloseObject(f), bOmit);
	}
 
	public void setPNO(int pno) {
 		m_pno = pno;
	}

	/**
	 * Reads the Field cached on selectField rather than calling getJavaField, so that Field must
	 * already have been resolved.
	 */
	void setSelectField(AlterField f,BaseField selectField)	
	{
		setSelectField(getAlterFieldObject(f), selectField.getJavaField());
	}

	/**
	 * Copies the chosen member's value into the select member, giving the reference equality that
	 * getSelectField and duplicateSelectValue test for.
	 */
	public void setSelectField(AlterFieldObject afo,Field selectField)
	{
		try
		{
 			Field ff = AlterFieldObject.getSelectJavaField();
 			
			Object obj = selectField.get(afo);
			
			ff.set(afo, obj);
		} 
 		catch (IllegalAccessException e)
		{
			FLog.assertException(e);
		}
	}
	
	public void setUseCache()
	{
		m_cache.setUseCache();
	}

	public void setPktVer(int ver)
	{
		m_nPktVer = ver;
	}
		
	/**
	 * Does nothing when the definition has no seq field. It does not change the omit flag or
	 * m_cache, so has_seq and any cached encoding stay as they were until changed elsewhere or
	 * until clearCache is called.
	 */
	public void set_seq(int seq)
	{
		BaseField field = m_packetDef.getField("seq");
		
		if(field != null)
			this.SetValueByKeyCode(field.getKeyCode(), seq);
	}
	
	/**
	 * Builds JSON only on a cache miss; a JSONException yields null and nothing is stored.
	 */
	public JSONObject toJson()
	{
		try
		{
			JSONObject obj = m_cache.getJsonObject();
			if (obj == null)
			{
				Encoder tool = new Encoder(this);

				obj = tool.toJson(getFields(), this);

				m_cache.setJsonObjectCache(obj);
			}
			return obj;

		} catch (JSONException e)
		{
			FLog.assertException(e);
			return null;
		}

	}
	
	/**
	 * Has its own string cache; on a miss it builds the string from toJson, which may itself come
	 * from the JSON object cache.
	 */
	public String toJsonString()
	{
		String json = m_cache.getJsonString();
		
		if(json == null)
		{
			json = this.toJson().toString();
			
			m_cache.setJsonStringCache(json);
		}
		return json;
	}
	public byte[] toJsonUTF8Bytes() {

		return toJsonString().getBytes(Charsets.UTF_8);
	}
	public byte[] toMsgPack() throws InvalidMsgPackDataException {
		return toMsgPack(PktParam.COMPRESS_MODE );
	}
	
	/**
	 * The cache holds a single byte array, and the lookup does not take cm into account.
	 */
	public byte[] toMsgPack(CompressMode cm) throws InvalidMsgPackDataException
	{
 		byte[] data = m_cache.getMsgPackObject();
 		
 		if(data == null)
 		{
 			Encoder tool = new Encoder(this);

 			MsgPackObject obj = tool.toMsgPack(getFields(), this);
 			
 			data = MsgPackEncoder.encode(obj, cm);

 			m_cache.setMsgPackObjectCache(data);
 			
 		}
 		return data;
	}
	/**
	 * Builds the object anew on each call, without the byte cache and without compression.
	 */
	public MsgPackObject toMsgPackObj() throws InvalidMsgPackDataException
	{
 		
			Encoder tool = new Encoder(this);

			return  tool.toMsgPack(getFields(), this);
	}
}
