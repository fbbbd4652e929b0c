/*
 * Wraps a window, an offset and a length, over a byte array and offers bounds-checked reads,
 * searches, splitting, trimming, and hex and text conversion. Views made by sub, right, split2,
 * trimSplit and trim share the backing array with their source, so setByte through one shows in
 * every view of the same bytes. getBytes, concate and append return new arrays. Positions given to
 * or returned by methods count from the window's start.
 */
package pkt.util;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import pkt.java.PacketDecodeException;

import share.util.ByteUtil;
import share.util.GenStringUtil;

public class BArray {

    /**
     * Line separator used by getLines.
     */
    static byte[]               CRLF                    = "\r\n".getBytes();
    public final static byte[]  sm_empty_bytes          = new byte[0];
    /**
     * One shared empty instance; having length zero, it makes setByte throw for any index, so it
     * cannot be changed.
     */
    final static BArray         sm_empty                = new BArray(sm_empty_bytes);

    byte[]                      m_byData;
    int                         m_nOff;
    int                         m_nLength;

    /**
     * Copies each part out with getBytes before joining, so the result never shares a backing
     * array with its inputs.
     */
    public static BArray concate(BArray... aBArray)  {
        byte[][] aB = new byte[aBArray.length][];
        for (int i = 0; i < aBArray.length; i++) {
            aB[i] = aBArray[i].getBytes();
        }
        byte[] b = ByteUtil.concate(aB);
        BArray ba = new BArray(b);
        return ba;
    }

    static public BArray empty() {
        return sm_empty;
    }

    /**
     * Reads two hex digits at a time and skips at most one space after each pair: "0a ff" gives
     * 10, then -1 as a byte. An odd digit count ends in a substring exception, and non-hex text
     * throws NumberFormatException.
     */
    public static byte[] fromHexString(String s) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        char c;
        int n = 0;
        int i = 0;
        int size = s.length();

        while (i < size) {
            String sub = s.substring(i, i + 2);
            n = Integer.parseInt(sub, 16);
            bos.write((byte) (n & 0x0ff));
            i += 2;
            if (i >= size) {
                break;
            }
            c = s.charAt(i);
            if (c == ' ') {
                i++;
            }
        }
        return bos.toByteArray();
    }

    /**
     * The separator starts empty and becomes a space after the first byte, so there is no leading
     * space. Each byte is masked to 0..255 and padded to two lowercase digits.
     */
    String _toHexString(boolean withSpace) {
        GenStringUtil gsu = new GenStringUtil();

        int n;
        String s1 = "";
        for (int i = 0; i < m_nLength; i++) {
            n = m_byData[m_nOff + i];
            n &= 0x0ff;
            gsu.print(s1);
            if (n < 16) {
                gsu.print("0" + Integer.toHexString(n));
            } else {
                gsu.print(Integer.toHexString(n));
            }
            if (withSpace) {
                s1 = " ";
            }
        }
        return gsu.toString();
    }

    public BArray(byte b) {
        this(new byte[] { b }, 0, 1);
    }

    public BArray(byte[] byData) {
        this(byData, 0, byData.length);
    }

    /**
     * Keeps the caller's array without copying it and rejects a window that runs past its end.
     */
    public BArray(byte[] byData, int nOff, int nLength) {
        m_byData = byData;
        m_nOff = nOff;
        m_nLength = nLength;
        if (nOff + nLength > byData.length) {
            throw new ArrayIndexOutOfBoundsException(nOff + nLength);
        }
    }
    
    public BArray append(BArray... aB) {
        BArray ba[] = new BArray[aB.length + 1];
        ba[0] = this;
        System.arraycopy(aB, 0, ba, 1, aB.length);
        
        return concate(ba);
    }

    /**
     * Offset and length are window-relative; both must be non-negative and end within the window.
     */
    void checkParam(int offset, int len) {
        if (len < 0) {
            throw new ArrayIndexOutOfBoundsException(len);
        }

        if (offset < 0) {
            throw new ArrayIndexOutOfBoundsException(offset);
        }
        if (offset + len > m_nLength) {
            throw new ArrayIndexOutOfBoundsException(offset + len);
        }
    }

    /**
     * Only the end of the source range is checked against the window before copying.
     */
    public void copyInto(int nOffSrc, byte[] byDst, int nOffDst, int nLength) {
        if (nOffSrc + nLength > m_nLength) {
            throw new ArrayIndexOutOfBoundsException(nOffSrc + nLength);
        }
        ByteUtil.copy(m_byData, m_nOff + nOffSrc , byDst, nOffDst, nLength);
    }

    public byte getByte(int i) {
        if (i < 0 || i >= m_nLength) {
            throw new ArrayIndexOutOfBoundsException(i);
        }
        return m_byData[m_nOff + i];
    }

    public byte[] getBytes() {
        byte[] b;

        if (m_nLength == 0) {
            b = new byte[0];
        } else {
            b = new byte[m_nLength];
            ByteUtil.copy(m_byData, m_nOff, b, 0, m_nLength);
        }
        return b;
    }

    public byte[] getBytes(int offset, int len) {
        byte[] b;
        
        checkParam(offset, len);
        
        if ( len == 0 ) {
            return new byte[0];
        }
        
        if ( len + offset > m_nLength ) {
            len = m_nLength - offset;
        }
        b = new byte[len];
        ByteUtil.copy(m_byData, m_nOff + offset, b, 0, len);

        return b;
    }

    /**
     * Reads the whole window as text in base 16, so "1a" gives 26; spaces around the digits make
     * it fail.
     */
    public int getHexValue() throws PacketDecodeException {
        int n;
        try {
            n = Integer.parseInt(toString(), 16);
        } catch (NumberFormatException e) {
            throw new PacketDecodeException(e.getMessage());
        }
        return n;
    }

    /**
     * Splits on CRLF only. A trailing CRLF adds no empty last line, but "\r\n\r\n" gives two empty
     * lines because each separator closes one.
     */
    public String[] getLines() {
        ArrayList<String> listLines = new ArrayList<String>();
        int off = 0;
        while (off < size()) {
            int ff = indexOf(off, CRLF);
            if (ff < 0) {
                listLines.add(sub(off).toString());
                break;
            }
            listLines.add(sub(off, ff).toString());
            off = ff + CRLF.length;
        }
        return listLines.toArray(new String[listLines.size()]);
    }

    public int indexOf(byte byVal) {
        return indexOf(0, new byte[] { byVal });
    }

    /**
     * Limits the search to the window's last byte, then turns a hit in the backing array back into
     * a window index; a negative result is passed through unchanged.
     */
    public int indexOf(int from, byte[] byVal2) {
        int n = ByteUtil.indexOf(m_byData, m_nOff + from, m_nOff + m_nLength - 1, byVal2);
        if (n >= 0) {
            n -= m_nOff;
        }
        return n;
    }

    public int indexOf(byte[] byVal2) {
        return indexOf(0, byVal2);
    }

    /**
     * Compares lengths first; the same array and offset count as equal without comparing bytes.
     */
    public boolean isEqual(BArray ba) {
        boolean b;

        if (ba.m_nLength != m_nLength) {
            b = false;
        } else if (ba.m_byData == m_byData && ba.m_nOff == m_nOff) {
            b = true;
        } else {
            b = ByteUtil.equals(m_byData, m_nOff, ba.m_byData, ba.m_nOff, m_nLength);
        }
        return b;
    }

    public BArray right(int n) {
        return sub(size() - n);
    }

    /**
     * Writes through to the backing array, which is also seen by the original array and by other
     * views of it.
     */
    public void setByte(int i, byte byVal) {
        if (i < 0 || i >= m_nLength) {
            throw new ArrayIndexOutOfBoundsException(i);
        }
        m_byData[m_nOff + i] = byVal;
    }

    public int size() {
        return m_nLength;
    }

    public BArray[] split2(int byVal) {
        return split2(new byte[] { (byte) byVal });
    }

    /**
     * Cuts at the first match and keeps the separator at the start of the second part: "k=v" split
     * on '=' gives "k" and "=v". With no match, the result is this object alone.
     */
    public BArray[] split2(byte[] byVal) {
        BArray[] aB;
        int nOff = indexOf(byVal);
        if (nOff < 0) {
            aB = new BArray[] { this };
        } else {
            aB = new BArray[] { sub(0, nOff), sub(nOff) };
        }
        return aB;
    }

    public BArray sub(int from) {
        return sub(from, m_nLength);
    }

    /**
     * The range is half-open and the end is clamped to the length; the result shares the backing
     * array.
     */
    public BArray sub(int from, int to) {
        if (to > m_nLength) {
            to = m_nLength;
        }
        return new BArray(m_byData, m_nOff + from, to - from);
    }

    public String toHexString() {
        return _toHexString(true);
    }

    public String toHexString_noSpace() {
        return _toHexString(false);
    }

    /**
     * Decodes with the platform's default charset.
     */
    public String toString() {
        return new String(m_byData, m_nOff, m_nLength);
    }

    public String toString(int offset, int length, String charset) {
        checkParam(offset, length);
        return ByteUtil.newString(m_byData, m_nOff + offset, length, charset);
    }

    public String toString(String charset) {
        return ByteUtil.newString(m_byData, m_nOff, m_nLength, charset);
    }

    /**
     * For "  ab " the scan stops at i=2 and j=3, so the result is a two-byte view of "ab".
     * All-whitespace or empty input gives a new empty array.
     */
    public BArray trim() {
        int i = 0;
        while (i < m_nLength) {
            if (Character.isWhitespace((char) m_byData[m_nOff + i]) == false) {
                break;
            }
            i++;
        }
        BArray ba;
        if (i < m_nLength) {
            int j = m_nLength - 1;
            while (j > -1) {
                if (Character.isWhitespace((char) m_byData[m_nOff + j]) == false) {
                    break;
                }
                j--;
            }
            ba = new BArray(m_byData, m_nOff + i, j - i + 1);
        } else {
            ba = new BArray(new byte[0], 0, 0);
        }
        return ba;
    }

    public BArray[] trimSplit(byte by) {
        return trimSplit(new byte[] { by });

    }

    public BArray[] trimSplit(byte by, int maxSplit) {
        return trimSplit(new byte[] { by }, maxSplit);
    }

    public BArray[] trimSplit(byte[] aByte) {
        return trimSplit(aByte, Integer.MAX_VALUE);
    }

    /**
     * Parts are window views that are not trimmed, and separators are dropped. For "a,,b," on ','
     * the result is "a", "" and "b": empty middle parts are kept, but an empty tail is not. Once
     * maxSplit cuts are made, the rest is added whole, so "a=b=c" with limit 1 gives "a" and
     * "b=c".
     */
    public BArray[] trimSplit(byte[] aByte, int maxSplit) {
        int ff;
        int off = 0;
        ArrayList<BArray> listBa = new ArrayList<BArray>();
        int ndiv = 0;
        while (true) {
            ff = indexOf(off, aByte);
            if (ff < 0) {
                // no more separators: keep a non-empty tail only
                if (off < size()) {
                    listBa.add(sub(off));
                }
                return listBa.toArray(new BArray[listBa.size()]);
            }
            listBa.add(sub(off, ff));
            off = ff + aByte.length;
            ndiv++;
            if (ndiv >= maxSplit) {
                break;
            }
        }
        // split limit reached: the rest goes in as the last part
        listBa.add(sub(off));
        return listBa.toArray(new BArray[listBa.size()]);
    }

    /**
     * Cuts once at the first matching byte and drops the separator, unlike split2, which keeps it.
     */
    public BArray[] trimSplit2(int byte1) {
        return trimSplit((byte) byte1, 1);
    }

}
