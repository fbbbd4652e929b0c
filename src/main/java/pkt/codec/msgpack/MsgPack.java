/*
 * Encodes a Java object tree into MessagePack bytes and decodes such bytes back into Java objects.
 * pack walks the tree recursively, writing into one ByteArrayOutputStream, and picks the shortest
 * form for each number and length through packLong, header and writeN. unpack makes a Reader whose
 * cursor m_nPos moves forward through readN and readBytes. Reader.read decodes one value and
 * recurses for array and map members. A read past the end in readN surfaces as
 * IndexOutOfBoundsException, which unpack turns into InvalidMsgPackDataException.
 */
package pkt.codec.msgpack;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plain MessagePack (str and bin kept apart). Packs null, Boolean, Integer/Long/Short/Byte,
 * BigInteger up to 2^64-1, Float, Double, String, byte[], ByteBuffer, List and Map. Unpacked
 * integers come back as the smallest of Integer, Long and BigInteger that holds them, float32 as
 * Float, float64 as Double, str as String and bin as byte[] unless the settings say otherwise.
 */
public class MsgPack
{
	/** bin data is unpacked as String too */
	public static final int UNPACK_RAW_AS_STRING = 0x1;
	/** bin data is unpacked as a ByteBuffer wrapping exactly its bytes */
	public static final int UNPACK_RAW_AS_BYTE_BUFFER = 0x2;

	/**
	 * 2^64-1, the largest uint64. A BigInteger wider than 63 bits is packed only if it is positive
	 * and no larger than this.
	 */
	static final BigInteger UINT64_MAX = BigInteger.ONE.shiftLeft(64).subtract(BigInteger.ONE);

	/**
	 * Either the whole tree is packed or the exception is thrown; no partial bytes are returned.
	 */
	public static byte[] pack(Object obj) throws InvalidMsgPackDataException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		pack(out, obj);
		return out.toByteArray();
	}

	/**
	 * Branches are tried in order. A Number of any type not listed, such as Character or
	 * AtomicLong, reaches the final else and throws.
	 */
	static void pack(ByteArrayOutputStream out, Object obj) throws InvalidMsgPackDataException
	{
		if (obj == null)
			out.write(0xc0);
		else if (obj instanceof Boolean)
			out.write((Boolean) obj ? 0xc3 : 0xc2);
		else if (obj instanceof Integer || obj instanceof Long || obj instanceof Short || obj instanceof Byte)
			packLong(out, ((Number) obj).longValue());
		else if (obj instanceof BigInteger)
		{
			BigInteger bi = (BigInteger) obj;
			// bitLength leaves out the sign, so 63 bits covers exactly the long range, from -2^63
			// through 2^63-1. For example, 2^63 has bitLength 64 and goes to the uint64 branch.
			if (bi.bitLength() <= 63)
				packLong(out, bi.longValue());
			else if (bi.signum() > 0 && bi.compareTo(UINT64_MAX) <= 0)
			{
				out.write(0xcf);
				// longValue keeps the low 64 bits, so 2^63 becomes Long.MIN_VALUE, whose bytes 80
				// 00 00 00 00 00 00 00 are exactly its unsigned encoding.
				writeN(out, bi.longValue(), 8);
			}
			else
				throw new InvalidMsgPackDataException("MsgPack can't pack integer " + bi);
		}
		else if (obj instanceof Float)
		{
			out.write(0xca);
			writeN(out, Float.floatToIntBits((Float) obj), 4);
		}
		else if (obj instanceof Double)
		{
			out.write(0xcb);
			writeN(out, Double.doubleToLongBits((Double) obj), 8);
		}
		else if (obj instanceof String)
		{
			byte[] b = ((String) obj).getBytes(StandardCharsets.UTF_8);
			// The length counts UTF-8 bytes, not chars. "é" is 2 bytes, so it is written as 0xa2
			// followed by c3 a9. Up to 31 bytes use fixstr.
			if (b.length < 32)
				out.write(0xa0 | b.length);
			else
				header(out, b.length, 0xd9, 0xda, 0xdb);
			out.write(b, 0, b.length);
		}
		else if (obj instanceof byte[])
		{
			byte[] b = (byte[]) obj;
			// bin has no fixed form, so even an empty array takes a header: c4 00.
			header(out, b.length, 0xc4, 0xc5, 0xc6);
			out.write(b, 0, b.length);
		}
		else if (obj instanceof ByteBuffer)
		{
			// duplicate gives a separate position, so the caller's buffer is not moved. Only the
			// bytes between position and limit are packed.
			ByteBuffer bb = ((ByteBuffer) obj).duplicate();
			byte[] b = new byte[bb.remaining()];
			bb.get(b);
			pack(out, b);
		}
		else if (obj instanceof List)
		{
			List<?> l = (List<?>) obj;
			// fixarray holds up to 15 elements. -1 skips the 8-bit header, since arrays and maps
			// have no 8-bit length form.
			if (l.size() < 16)
				out.write(0x90 | l.size());
			else
				header(out, l.size(), -1, 0xdc, 0xdd);
			for (Object o : l)
				pack(out, o);
		}
		else if (obj instanceof Map)
		{
			Map<?, ?> m = (Map<?, ?>) obj;
			if (m.size() < 16)
				out.write(0x80 | m.size());
			else
				header(out, m.size(), -1, 0xde, 0xdf);
			// Entries are written in the map's iteration order, which for a HashMap is
			// unspecified.
			for (Map.Entry<?, ?> e : m.entrySet())
			{
				pack(out, e.getKey());
				pack(out, e.getValue());
			}
		}
		else
			throw new InvalidMsgPackDataException("MsgPack can't pack type " + obj.getClass().getName());
	}

	/**
	 * Non-negative values use the unsigned forms and negative ones the signed forms, each the
	 * smallest that fits. For example, 200 → cc c8, 300 → cd 01 2c, -1 → ff, -33 → d0 df.
	 */
	static void packLong(ByteArrayOutputStream out, long v)
	{
		if (v >= 0)
		{
			if (v < 128)
				out.write((int) v);
			else if (v < 0x100)
			{
				out.write(0xcc);
				writeN(out, v, 1);
			}
			else if (v < 0x10000)
			{
				out.write(0xcd);
				writeN(out, v, 2);
			}
			else if (v < 0x100000000L)
			{
				out.write(0xce);
				writeN(out, v, 4);
			}
			else
			{
				out.write(0xcf);
				writeN(out, v, 8);
			}
		}
		else if (v >= -32)
			out.write((int) v & 0xff);
		else if (v >= Byte.MIN_VALUE)
		{
			out.write(0xd0);
			// writeN writes the low bytes of the two's complement value, so -100 → d0 9c.
			writeN(out, v, 1);
		}
		else if (v >= Short.MIN_VALUE)
		{
			out.write(0xd1);
			writeN(out, v, 2);
		}
		else if (v >= Integer.MIN_VALUE)
		{
			out.write(0xd2);
			writeN(out, v, 4);
		}
		else
		{
			out.write(0xd3);
			writeN(out, v, 8);
		}
	}

	/** A length header: 8-bit form (when code8 >= 0), then 16-bit, then 32-bit. */
	static void header(ByteArrayOutputStream out, int n, int code8, int code16, int code32)
	{
		// For example, a 40-byte string → d9 28, a 300-byte one → da 01 2c, and 70000 bytes → db
		// 00 01 11 70.
		if (code8 >= 0 && n < 0x100)
		{
			out.write(code8);
			writeN(out, n, 1);
		}
		else if (n < 0x10000)
		{
			out.write(code16);
			writeN(out, n, 2);
		}
		else
		{
			out.write(code32);
			writeN(out, n, 4);
		}
	}

	/** The low nBytes of v, big-endian. */
	static void writeN(ByteArrayOutputStream out, long v, int nBytes)
	{
		// >>> avoids sign extension, and only the requested low bytes are written. For example,
		// v=0x012c with nBytes 2 → 01 2c.
		for (int i = nBytes - 1; i >= 0; i--)
			out.write((int) (v >>> (8 * i)) & 0xff);
	}

	public static Object unpack(byte[] data) throws InvalidMsgPackDataException
	{
		// Settings 0 means bin comes back as byte[].
		return unpack(data, 0);
	}

	/**
	 * Only the first value is read; bytes after it are not examined.
	 */
	public static Object unpack(byte[] data, int settings) throws InvalidMsgPackDataException
	{
		try
		{
			// The IndexOutOfBoundsException comes from readN; readBytes reports its own overrun
			// directly.
			return new Reader(data, settings).read();
		}
		catch (IndexOutOfBoundsException e)
		{
			throw new InvalidMsgPackDataException("MsgPack data ends too early");
		}
	}

	/**
	 * Holds the cursor for one unpack call. Each call makes a new Reader, so no cursor is shared
	 * between calls.
	 */
	static class Reader
	{
		final byte[] m_data;
		final int m_nSettings;
		int m_nPos = 0;

		Reader(byte[] data, int settings)
		{
			m_data = data;
			m_nSettings = settings;
		}

		long readN(int nBytes)
		{
			// The check runs before any byte is consumed, so m_nPos never moves past the end.
			if (m_nPos + nBytes > m_data.length)
				throw new IndexOutOfBoundsException();
			long v = 0;
			for (int i = 0; i < nBytes; i++)
				v = (v << 8) | (m_data[m_nPos++] & 0xff);
			return v;
		}

		byte[] readBytes(long n) throws InvalidMsgPackDataException
		{
			// n comes from at most 4 unsigned bytes. The sum is computed in long, so it can't
			// wrap, and passing the check guarantees the int cast fits.
			if (n < 0 || m_nPos + n > m_data.length)
				throw new InvalidMsgPackDataException("MsgPack data ends too early");
			byte[] b = new byte[(int) n];
			System.arraycopy(m_data, m_nPos, b, 0, b.length);
			m_nPos += b.length;
			return b;
		}

		static Object narrow(long v)
		{
			// An int32 that fits comes back as Integer; for example, 0xce with 3000000000 stays a
			// Long.
			if (v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE)
				return (int) v;
			return v;
		}

		Object bin(long n) throws InvalidMsgPackDataException
		{
			byte[] b = readBytes(n);
			// The ByteBuffer flag is tested first, so it wins when both flags are set.
			if ((m_nSettings & UNPACK_RAW_AS_BYTE_BUFFER) != 0)
				return ByteBuffer.wrap(b);
			if ((m_nSettings & UNPACK_RAW_AS_STRING) != 0)
				return new String(b, StandardCharsets.UTF_8);
			return b;
		}

		Object array(long n) throws InvalidMsgPackDataException
		{
			List<Object> l = new ArrayList<Object>();
			// Each element's read consumes its bytes in order, so elements must be read one after
			// another.
			for (long i = 0; i < n; i++)
				l.add(read());
			return l;
		}

		Object map(long n) throws InvalidMsgPackDataException
		{
			Map<Object, Object> m = new HashMap<Object, Object>();
			for (long i = 0; i < n; i++)
			{
				// The key is read before its value, matching the wire order. A repeated key keeps
				// the last value, because HashMap.put replaces it.
				Object k = read();
				m.put(k, read());
			}
			return m;
		}

		Object read() throws InvalidMsgPackDataException
		{
			// One unsigned byte, 0 to 255.
			int t = (int) readN(1);

			if (t <= 0x7f)
				return t;
			// Negative fixint: casting to byte sign-extends, so e0 → -32 and ff → -1.
			if (t >= 0xe0)
				return (int) (byte) t;
			// fixmap: the low nibble is the pair count, 0 to 15. fixarray below works the same
			// way.
			if ((t & 0xf0) == 0x80)
				return map(t & 0x0f);
			if ((t & 0xf0) == 0x90)
				return array(t & 0x0f);
			// fixstr covers a0 to bf, and the low 5 bits are the byte length.
			if ((t & 0xe0) == 0xa0)
				return new String(readBytes(t & 0x1f), StandardCharsets.UTF_8);

			switch (t)
			{
			case 0xc0: return null;
			case 0xc2: return Boolean.FALSE;
			case 0xc3: return Boolean.TRUE;
			case 0xc4: return bin(readN(1));
			case 0xc5: return bin(readN(2));
			case 0xc6: return bin(readN(4));
			case 0xca: return Float.intBitsToFloat((int) readN(4));
			case 0xcb: return Double.longBitsToDouble(readN(8));
			case 0xcc: return narrow(readN(1));
			case 0xcd: return narrow(readN(2));
			case 0xce: return narrow(readN(4));
			case 0xcf:
			{
				long v = readN(8);
				// A uint64 with the top bit set reads as a negative long. It is rebuilt from its
				// unsigned decimal, so ff×8 → 18446744073709551615.
				return v >= 0 ? narrow(v) : new BigInteger(Long.toUnsignedString(v));
			}
			// The casts sign-extend: d0 9c → -100, d1 ff 38 → -200.
			case 0xd0: return (int) (byte) readN(1);
			case 0xd1: return (int) (short) readN(2);
			case 0xd2: return (int) readN(4);
			// int64 is narrowed too, so small values come back as Integer.
			case 0xd3: return narrow(readN(8));
			case 0xd9: return new String(readBytes(readN(1)), StandardCharsets.UTF_8);
			case 0xda: return new String(readBytes(readN(2)), StandardCharsets.UTF_8);
			case 0xdb: return new String(readBytes(readN(4)), StandardCharsets.UTF_8);
			case 0xdc: return array(readN(2));
			case 0xdd: return array(readN(4));
			case 0xde: return map(readN(2));
			case 0xdf: return map(readN(4));
			default:
				// Codes not handled above, such as c1 and the ext families, land here.
				throw new InvalidMsgPackDataException("MsgPack type 0x" + Integer.toHexString(t) + " not supported");
			}
		}
	}
}
