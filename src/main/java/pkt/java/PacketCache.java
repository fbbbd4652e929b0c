/*
 * Holds encoded forms of one packet (transport bytes with their compression mode, a JSON string, a
 * JSON object and MessagePack bytes) behind an on/off switch. While the switch is off, every
 * getter returns null and every setter ignores its input. Turning caching off also clears all
 * stored values.
 */
package pkt.java;

import org.json.JSONObject;

public class PacketCache {

	private boolean m_bUseCache = false;

	/**
	 * Tags m_byBytesCache, so only a single compression mode is held at a time.
	 */
	CompressMode m_compressModeCache = null;
	byte[] m_byBytesCache = null;		// 供給傳送用的資料，這資料是可適當的經過壓縮的
	String m_sJsonStringCache = null;

	JSONObject m_jsonCache = null;
	byte[] m_msgPackCache = null;


	public PacketCache(boolean bUseCache) {
		m_bUseCache = bUseCache;
	}

	public void clearCache() {

		m_byBytesCache = null;
		m_sJsonStringCache = null;
		m_compressModeCache = null;
		m_jsonCache = null;
		m_msgPackCache = null;
	}

	public byte[] getBytesCache( CompressMode compressMode ) {

		byte[] toReturn = null;

		// A null mode never matches, so a null mode never hits the cache.
		if(m_bUseCache && compressMode == m_compressModeCache && ( compressMode != null) ) {

			toReturn = m_byBytesCache;
		}

		return  toReturn;
	}

	public JSONObject getJsonObject() {

		return m_bUseCache ? m_jsonCache : null;
	}

	public String getJsonString() {

		return m_bUseCache ? m_sJsonStringCache : null;
	}

	public byte[] getMsgPackObject() {

		return m_bUseCache ? m_msgPackCache : null;
	}

	public boolean isUseCache() {

		return m_bUseCache;
	}

	/**
	 * Replaces any bytes stored for a different mode.
	 */
	public void setBytesCache(CompressMode compressMode, byte[] byCacheData) {

		if(m_bUseCache) {

			m_byBytesCache = byCacheData;
			m_compressModeCache = compressMode;
		}
	}

	public void setJsonObjectCache( JSONObject jsonCache ) {

		if( m_bUseCache ) {

			m_jsonCache = jsonCache;
		}
	}

	public void setJsonStringCache( String sJsonStringCache ) {

		if( m_bUseCache ) {

			m_sJsonStringCache = sJsonStringCache;
		}
	}

	public void setMsgPackObjectCache( byte[] byMsgPackCache ) {

		if( m_bUseCache ) {

			m_msgPackCache = byMsgPackCache;
		}
	}

	public void setNotUseCache() {

		m_bUseCache = false;
		clearCache();
	}

	/**
	 * Does not clear anything; values stored before setNotUseCache are already gone.
	 */
	public void setUseCache() {

		m_bUseCache = true;
	}
}
