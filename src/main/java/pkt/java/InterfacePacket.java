/*
 * Frames a BasePacket for transport, either as binary or as JSON, together with a packet version
 * and packet number. In binary form the frame is a start code, a two-byte big-endian length, one
 * version byte, one number byte, the MessagePack body from BasePacket, and an end code;
 * _fromBinary takes this apart and toRaw builds it. JSON form nests the body under "p" next to
 * "p_ver" and "p_no". Encoded results can be kept in a PacketCache, which starts disabled, and the
 * cache switches also apply to the wrapped BasePacket's own cache.
 */
package pkt.java;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import pkt.PktParam;
import pkt.codec.msgpack.InvalidMsgPackDataException;
import pkt.enums.PacketCode;
import pkt.enums.PayloadType;
import pkt.util.BArray;

import share.log.FLog;
import share.util.Charsets;

public class InterfacePacket implements Serializable {

	private static final long serialVersionUID = 1L;

	private int m_p_ver;
	private int m_p_no;
	/**
	 * Package-private so the JSON body can be nested; the constructor stamps this packet's number
	 * and version onto it.
	 */
	BasePacket m_p;
	/**
	 * Not serialized, so it is null after Java deserialization until recreateCache installs a new
	 * one.
	 */
	transient PacketCache m_cache;

	public InterfacePacket(int p_ver, int p_no, BasePacket p) {

		m_cache = new PacketCache(false);

		m_p_ver = p_ver;
		m_p_no = p_no;
		m_p =  p;

		m_p.setPNO(m_p_no);
		m_p.setPktVer(m_p_ver);
	}

	/**
	 * Checks framing and length before decoding the body, so a truncated or padded array fails
	 * here rather than in the MessagePack decoder.
	 */
	static InterfacePacket _fromBinary(byte[] rawData) throws PacketDecodeException, InvalidMsgPackDataException {

		if ( rawData.length == 0 )
		{
			throw new PacketDecodeException("byte array length is 0");
		}

		int nCurIdx = 0;

		if ( rawData[ nCurIdx ] != PacketCode.START.getValue() ) {

			throw new PacketDecodeException("Error! InterfacePacket.fromBinary data doesn't start by <0x0" + PacketCode.START.getValue() + ">");
		}

		if ( rawData[ rawData.length - 1 ] != PacketCode.END.getValue() ) {

			throw new PacketDecodeException("Error! InterfacePacket.fromBinary data doesn't end by <0x0" + PacketCode.END.getValue() + ">");
		}

		nCurIdx += 1;

		int nPacketLength, iTemp;

		// 長度

	    BArray byLen = new BArray( rawData, nCurIdx, 2 );

		// The two length bytes are big-endian and masked to 8 bits each: bytes 0x01, 0x2E give
		// 0x0100 + 0x2E = 302.
		iTemp = byLen.getByte(0) << 8;
		nPacketLength = (iTemp & 0xff00) + ( byLen.getByte(1) & 0xff );
		nCurIdx += 2;

		// 起始符號 + 長度欄位 + 封包長度 + 結束符號
		if ( nPacketLength + 2 + 2 != rawData.length ) {

			throw new PacketDecodeException("Error! InterfacePacket.fromBinary 的 length 資料不對，packet 長度應該為:" + (nPacketLength + 2 + 2) + " 但實際抓到：" + rawData.length);
		}

		// A value below 2 cannot cover the version and number bytes and would give a negative body
		// length below.
		if ( nPacketLength < 2 ) {

			throw new PacketDecodeException("Error! InterfacePacket.fromBinary length field is too small: " + nPacketLength);
		}

		// 版號

        int nVer = new BArray( rawData, nCurIdx, 1 ).getByte(0);
       	nCurIdx += 1;

       	// 編號

        int nNo;

            int nLen = 1;

        	// Reading the number through a hex string treats the byte as unsigned, so 0xFF becomes
        	// 255.
        	String sHex = new BArray( rawData, nCurIdx, nLen ).toHexString_noSpace();
        	nNo = Integer.parseInt( sHex, 16 );	// 16 說明是 16 進位

        nCurIdx += 1;

        // 資訊本身

		// 長度欄位包含版號與編號各 1 byte
        int nBasePacketLength = 2;
        // The body spans from after the number byte up to the end code, which is the length field
        // minus its two header bytes.
        BasePacket basePacket = BasePacket.fromMsgPack( new BArray( rawData, nCurIdx, nPacketLength - nBasePacketLength ).getBytes() );

        InterfacePacket interfacePacket = new InterfacePacket( nVer, nNo, basePacket);
		return interfacePacket;
	}


	/**
	 * Wraps the given body with version 1 and number -1 and leaves the body unchanged.
	 */
	public static InterfacePacket createErrorPacket(BasePacket sourcePacket) {

		int nVer = 0x01;

		int nNo = -1;
		InterfacePacket errorPacket = new InterfacePacket( nVer, nNo, sourcePacket);
		return errorPacket;
	}


	public static InterfacePacket fromBinary( byte[] rawData ) throws PacketDecodeException, InvalidMsgPackDataException {
		return _fromBinary(rawData);
	}

    /**
     * A string that cannot be parsed is logged and rethrown as PacketDecodeException, so callers
     * only handle one exception type.
     */
    public static InterfacePacket fromJson( String sString ) throws PacketDecodeException {
        InterfacePacket p = null;
        try {
            JSONObject jObject = new JSONObject( sString );
            p = fromJson( jObject );
        } catch (JSONException e) {
        	FLog.assertException(e);
            throw new PacketDecodeException("Error! InterfacePacket.fromJson, got a not correct json");
        }

        return p;
    }
    
	public static InterfacePacket fromJson( JSONObject jObject ) throws PacketDecodeException {
		
        // -1 doubles as the missing-field marker for the version, so a version of -1 in JSON is
        // rejected.
        int nPacketVer = jObject.optInt("p_ver", -1);
        if(nPacketVer == -1 ) {
        	throw new PacketDecodeException("Error! InterfacePacket.fromJson, doesn't find p_ver field");
        }
        
        int nPacketNo = jObject.optInt("p_no", -1);
        // Tested with has() rather than the -1 default, so an explicit p_no of -1 is accepted.
        if(!jObject.has("p_no") ) {
        	throw new PacketDecodeException("Error! InterfacePacket.fromJson, didn't find p_no field");
        }
        
        JSONObject pObject = jObject.optJSONObject("p");
        if(pObject == null ) {
        	throw new PacketDecodeException("Error! InterfacePacket.fromJson, didn't find p field");
        }

        BasePacket basePacket = BasePacket.fromJson( pObject );

		InterfacePacket interfacePacket = new InterfacePacket( nPacketVer, nPacketNo, basePacket );
		return interfacePacket;
    }

    private byte[] toMsgPack() {
    	return this.toMsgPack(PktParam.COMPRESS_MODE);
    }

    /**
     * A cache hit needs caching enabled and the same mode as the last store; if the body cannot be
     * encoded, the exception is logged and null is returned.
     */
    private byte[] toMsgPack( CompressMode mode ) {

		byte[] toReturn = null;
    	try {

    		toReturn = m_cache.getBytesCache(mode);

    		if(toReturn == null) {

				byte[] byToSend = m_p.toMsgPack( mode );
				byte[] raw = InterfacePacket.toRaw( m_p_ver, m_p_no, byToSend );
				m_cache.setBytesCache( mode, raw );

				toReturn = raw;
    		}
		} catch (InvalidMsgPackDataException e) {
			FLog.assertException(e);
		}

    	return toReturn;
    }

    /**
     * Example: a 300-byte body gives length 302, written as 0x01 then 0x2E. Version and number are
     * written through write(int), so only their low 8 bits go out. Returns null if the write
     * fails.
     */
    private static byte[] toRaw( int nPacketVer, int nPacketNo, byte[] byPacket ) {

        byte[] toReturn = null;
        try {

          if ( byPacket == null ) {
            throw new NullPointerException("byPacket can't be null");
          }

          ByteArrayOutputStream oDataOutput = new ByteArrayOutputStream( );

           // 封包起始符號

          oDataOutput.write( PacketCode.START.m_nValue );

           // 長度（版號 + 編號 + 資訊本身）

          int nLength = byPacket.length + 1 + 1;

          oDataOutput.write( nLength >> 8 );
          oDataOutput.write( nLength & 0xff );

           // 封包版號

          oDataOutput.write( nPacketVer );

           // 封包編號

          oDataOutput.write( nPacketNo );

           // 資訊本身

          oDataOutput.write( byPacket );

           // 封包結束符號

          oDataOutput.write( PacketCode.END.m_nValue );

          toReturn = oDataOutput.toByteArray();
        }
        catch (IOException e) {
        	FLog.assertException(e);
        }

        return toReturn;
    }

    /**
     * Clears this frame's cache and the body's, so a later encode reflects any change to the body.
     */
    public void clearCache() {
    	m_cache.clearCache();
    	m_p.clearCache();
    }

    /**
     * Encodes the packet to measure it; a type other than Binary or Json, or a failed encode,
     * gives 0.
     */
    public int getBytesSize(PayloadType selfType) {

    	byte[] to_byte = null;

    	if( selfType == PayloadType.Binary ) {

    		to_byte = this.toBinary();
    	}
    	else if( selfType == PayloadType.Json ) {

    		to_byte = this.toJsonStringBytes();
    	}

    	return to_byte != null ? to_byte.length : 0;
    }

    public BasePacket getPacket() {
    	return m_p;
    }

    public int getRoughBytesSize() {

    	return 0;
    }

    /**
     * Both new caches start disabled, so setUseCache is needed again to turn caching back on.
     */
    public void recreateCache() {

    	m_cache = new PacketCache(false);
    	m_p.m_cache = new PacketCache(false);
    }

    public void setNotUseCache() {
    	m_cache.setNotUseCache();
    	m_p.setNotUseCache();
    }

    public void setUseCache() {
    	m_cache.setUseCache();
    	m_p.setUseCache();
    }

    public byte[] toBinary() {
    	return this.toBinary(PktParam.COMPRESS_MODE);
    }

    public byte[] toBinary( CompressMode mode ) {
		return toMsgPack( mode );
    }

    /**
     * The JSON object is cached as is, so a caller that changes the returned object also changes
     * later cached results.
     */
    JSONObject toJson() {

        JSONObject jData = m_cache.getJsonObject();

        if(jData == null) {
	    	try {

				jData = new JSONObject();
				jData.put("p_ver", m_p_ver);
				jData.put("p_no", m_p_no);
				jData.put("p", m_p.toJson());

				m_cache.setJsonObjectCache(jData);

			} catch (JSONException e) {
				FLog.assertException(e);

				jData = null;
			}
        }

		return jData;
    }

    public String toJsonString() {

        String sJson = m_cache.getJsonString();

        if(sJson == null) {
        	sJson = this.toJson().toString();
        	m_cache.setJsonStringCache(sJson);
        }
    	return sJson;
    }

    public byte[] toJsonStringBytes() {

		return this.toJsonString().getBytes( Charsets.UTF_8 );
    }
}
