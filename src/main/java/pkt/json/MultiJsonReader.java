package pkt.json;

import java.io.IOException;
import java.io.Reader;

/**
 * Reader over a string; the unread tail stays available through getRemain.
 */
public class MultiJsonReader extends Reader {

    String  m_sData;

    int     m_nPos;
    int     m_nLength;
    int     m_nMark;

    public MultiJsonReader(String sData) {
        m_nPos = 0;
        m_nMark = -1;
        m_sData = sData;
        m_nLength = sData.length();
    }

    @Override
    public void close() throws IOException {
    }

    /**
     * The text not yet read. It is empty once read has returned -1.
     */
    public String getRemain() {
        return m_sData.substring(m_nPos);
    }

    void mark() {
        m_nMark = m_nPos;
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public int read() {
        if (m_nPos >= m_nLength)
            return -1;
        int i = m_sData.charAt(m_nPos);
        m_nPos++;
        return i;
    }

    @Override
    public int read(char[] cbuf, int off, int len) throws IOException {
        int i = 0;
        int n = 0;

        for (i = 0; i < len; i++) {
            int c = read();
            if (c < 0)
                break;
            cbuf[off + i] = (char) c;
            n++;
        }
        return n;
    }

    @Override
    public void reset() {
        // Without a prior mark this does nothing, and a mark serves one reset only.
        if (m_nMark >= 0) {
            m_nPos = m_nMark;
            m_nMark = -1;
        }
    }

}
