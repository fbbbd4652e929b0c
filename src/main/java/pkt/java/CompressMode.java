/*
 * Lists compression choices, each backed by a CompressMethod whose value is its byte.
 * getCompressMode maps a byte back to a mode, and because AutoSelect is skipped, NONE's byte
 * resolves to NoCompress.
 */
package pkt.java;

import java.util.HashMap;

import pkt.enums.CompressMethod;

public enum CompressMode 
{
	AutoSelect	(CompressMethod.NONE),
	NoCompress	(CompressMethod.NONE),		//不压缩
	GzipCompress(CompressMethod.GZIP);		//压缩
	
	static HashMap<Byte, CompressMode> hmMap = new HashMap<Byte, CompressMode>();
	static
	{
		for(CompressMode cm : CompressMode.values())
		{ 
			if(cm == AutoSelect)
				continue;
			
			hmMap.put(cm.getByte(),cm);
		}
	}
	CompressMode(CompressMethod cm)
	{ 
		 m_cm = cm;
	}
	CompressMethod m_cm;

	public static CompressMode getCompressMode(byte b)
	{
		return hmMap.get(b);
		
	}
	
	public byte getByte()
	{
		return (byte)m_cm.getValue();
	}
	public boolean isNoComperss()
	{
		return this == NoCompress;
	}
}
