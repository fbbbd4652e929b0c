/*
 * Splits one string that may hold several JSON objects written back to back into an array of
 * JSONObject, doing all the work in the constructor. Non-blank text outside objects becomes an
 * ErrorJsonObject in its place in the sequence, and blank gaps are dropped. Whatever the tokener
 * has not read after each object becomes the next input. An object that fails to parse stops the
 * loop and is kept as the remain.
 */
package pkt.json;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/*
 * java 下，一次请求，只接收到一个JSON 字符串，它有可能是由多个JSON 字符串组成，
 * 这个类，从这一个JSON 字符串中，解析出多个JSON对象，
 */
public class MultiJson {

    /**
     * Unparsed tail: the object that failed to parse plus everything after it, or empty when all
     * input was used.
     */
    String          m_sRemain = "";
    JSONObject[]    m_aJsonObj;

    public MultiJson(String sRemain) {
        ArrayList<JSONObject> listJ = new ArrayList<JSONObject>();
        try {
            while (sRemain.equals("") == false) {
                int nBracketOff = sRemain.indexOf("{");
                // With no brace left, non-blank text becomes a last error object, so whitespace
                // after the final object is simply dropped.
                if (nBracketOff < 0) {
                    if (sRemain.trim().equals("") == false) {
                        listJ.add(new ErrorJsonObject(sRemain));
                    }
                    m_sRemain = "";
                    break;
                } else if (nBracketOff > 0) {
                    String sLeft = sRemain.substring(0, nBracketOff);
                    if (sLeft.trim().equals("") == false) {
                        listJ.add(new ErrorJsonObject(sLeft));
                    }
                    sRemain = sRemain.substring(nBracketOff);
                    continue;
                }

                // The tokener stops right after the object's closing brace; what it has not read
                // is the remain.
                JSONTokener tok = new JSONTokener(sRemain);
                JSONObject j = new JSONObject(tok);
                listJ.add(j);

                StringBuilder sbRest = new StringBuilder();
                while (tok.more()) {
                    sbRest.append(tok.next());
                }
                sRemain = sbRest.toString();
                m_sRemain = sRemain;
            }
        } catch (JSONException e) {
            // The saved text begins at the brace of the object that failed and includes everything
            // after it.
            m_sRemain = sRemain;
        } catch (StackOverflowError e) {
            // If parsing overflows the stack, the whole rest becomes one error object and no
            // remain is kept.
            if (sRemain.trim().equals("") == false) {
                listJ.add(new ErrorJsonObject(sRemain));
            }
            m_sRemain = "";
        }

        m_aJsonObj = listJ.toArray(new JSONObject[0]);
    }

    /**
     * Parses 12,000 unclosed opening braces, driving the constructor into deeply nested input; the
     * result is discarded.
     */
    public static void main(String[] args) throws JSONException {
        char[] ca = new char[12000];
        Arrays.fill(ca, '{');
        String s = new String(ca);
        MultiJson mj = new MultiJson(s);
    }

    public static void main1(String[] args) throws JSONException {
        // Yields an error object for "amms,2,3  ", then {a}, {b} and an error object for " x ",
        // and ends with remain "{\"c\":3 ".
        String s1 = "amms,2,3  " + "{\"a\": 1}" + "    {\"b\":2}" + " x {\"c\":3 ";
        MultiJson mj = new MultiJson(s1);
        JSONObject[] aJ = mj.getJsons();
        for (JSONObject j : aJ) {
            System.out.println("j=" + j);
        }
        System.out.println("xxx remain=" + mj.getRemain() + "<=");
    }

    public JSONObject[] getJsons() {
        return m_aJsonObj;
    }

    public String getRemain() {
        return m_sRemain;
    }

    public boolean hasRemain() {
        return m_sRemain.equals("") == false;
    }
}
