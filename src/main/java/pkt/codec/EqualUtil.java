/*
 * Compares values loosely so that equivalent representations match: integer types by value, float
 * and double within a small tolerance, mixed long and double as doubles, Integer against Boolean
 * by zero or non-zero, and a base64 string against the bytes it decodes to. The JSON comparison
 * parses or walks two objects, sorts their keys, and compares their values recursively. Nested
 * objects, arrays and strings holding JSON are handled before leaf values fall through to isEqual.
 */
package pkt.codec;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import share.log.FLog;

public class EqualUtil {

    // Compare two Object throughout, return false if mismatch found.
    // If only one of the two is null, regard as not match.
    public static boolean isEqual(Object a, Object b) {
        boolean flag = true;
        // Two nulls match, while a null paired with a non-null does not.
        if (a == null && b == null) {
            flag = true;
        } else if (a == null || b == null) {
            flag = false;
        } else if (isTwoLong(a, b)) {
            long a2 = getLong(a);
            long b2 = getLong(b);
            flag = a2 == b2;
        } else if (isTwoDouble(a, b)) {
            double a2 = getDouble(a);
            double b2 = getDouble(b);
            // The tolerance is relative when |a| > 10 and absolute otherwise. For example, 100.0
            // against 100.00005 gives 5e-7 and matches, while 1.0 against 1.000002 gives 2e-6 and
            // does not. Only a sets the scale, so swapping the arguments can change the result
            // near the limit.
            double dif = Math.abs(a2);
            if (dif > 10) {
                dif = Math.abs((a2 - b2) / a2);
            } else {
                dif = Math.abs(a2 - b2);
            }
            flag = dif < 0.000001;
        } else if (isLongDoublePair(a, b)) {
            // ONE is Long, the other one is Double.
            double a2 = getDouble(a);
            double b2 = getDouble(b);
            // The same tolerance rule is applied after widening the Long side to double, so Long 3
            // equals Double 3.0.
            double dif = Math.abs(a2);
            if (dif > 10) {
                dif = Math.abs((a2 - b2) / a2);
            } else {
                dif = Math.abs(a2 - b2);
            }
            flag = dif < 0.000001;
        } else if (isIntBooleanPair(a, b)) {
            // Only Integer is paired with Boolean: 0 matches false and any other value, such as 5,
            // matches true.
            boolean aB = 0 != (a instanceof Integer ? ((Integer) a) : (((Boolean) a) ? 1 : 0));
            boolean bB = 0 != (b instanceof Integer ? ((Integer) b) : (((Boolean) b) ? 1 : 0));
            flag = aB == bB;
        } else if (isStringBytesPair(a, b)) {
            // The string side is base64-decoded before the byte contents are compared.
            byte[] aBArr = a instanceof String ? CodecUtil.unbase64((String) a) : ((byte[]) a);
            byte[] bBArr = b instanceof String ? CodecUtil.unbase64((String) b) : ((byte[]) b);
            flag = Arrays.equals(aBArr, bBArr);
        } else if (isTwoBytes(a, b)) {
            flag = Arrays.equals((byte[]) a, (byte[]) b);
        } else {
            // Any other pair, including String against String, falls back to equals.
            flag = a.equals(b);
        }
        return flag;
    }

    static boolean isLong(Object obj) {
        return (obj instanceof Integer || obj instanceof Long);
    }

    static long getLong(Object obj) {
        return (obj instanceof Integer) ? ((Integer) obj).longValue() : ((Long) obj).longValue();
    }

    static boolean isDouble(Object obj) {
        return (obj instanceof Float || obj instanceof Double);
    }

    static Double getDouble(Object obj) {
        // Also accepts Integer and Long, because the mixed long and double branch converts both
        // sides; any other type yields null.
        return (obj instanceof Float) ? ((Float) obj).doubleValue() : (obj instanceof Double) ? ((Double) obj)
                : (obj instanceof Integer) ? ((Integer) obj).doubleValue()
                : (obj instanceof Long) ? ((Long) obj).doubleValue() : null;
    }

    static boolean isTwoLong(Object a, Object b) {
        return isLong(a) && isLong(b);
    }

    static boolean isTwoDouble(Object a, Object b) {
        return (isDouble(a) && isDouble(b));
    }

    static boolean isLongDoublePair(Object a, Object b) {
        return isLong(a) && isDouble(b) || isLong(b) && isDouble(a);
    }

    static boolean isIntBooleanPair(Object a, Object b) {
        return a instanceof Integer && b instanceof Boolean || b instanceof Integer && a instanceof Boolean;
    }

    static boolean isStringBytesPair(Object a, Object b) {
        return a instanceof String && b instanceof byte[] || b instanceof String && a instanceof byte[];
    }

    static boolean isTwoBytes(Object a, Object b) {
        return a instanceof byte[] && b instanceof byte[];
    }

    static boolean isStringJsonObjectPair(Object a, Object b) {
        return a instanceof String && b instanceof JSONObject || b instanceof String && a instanceof JSONObject;
    }

    // ===========================================================
    // JSON Equal
    // ===========================================================
    public static boolean isJsonEqual(String a, String b) {
        // Identical text is equal without parsing; otherwise a parse failure is logged and counts
        // as not equal.
        if (a.equals(b)) {
            return true;
        }
        JSONObject j1;
        JSONObject j2;
        try {
            j1 = new JSONObject(a);
            j2 = new JSONObject(b);
            return isJsonEqual(j1, j2);
        } catch (JSONException e) {
            FLog.assertException(e);
            return false;
        }
    }

    public static boolean isJsonEqual(JSONObject j1, JSONObject j2) throws JSONException {
        String[] a = getNames(j1);
        String[] b = getNames(j2);
        // getNames returns null for an object with no keys, so two empty objects are equal.
        if (a == null && b == null) {
            return true;
        } else if (a == null || b == null || a.length != b.length) {
            return false;
        }

        // Sort the key string
        Arrays.sort(a);
        Arrays.sort(b);

        // 1. Compare all the key string
        for (int i = 0; i < a.length; i++) {
            String ai = a[i];
            String bi = b[i];
            if (ai.equals(bi) == false) {
                return false;
            }

            // 2. Compare
            Object ao = j1.get(ai);
            Object bo = j2.get(bi);
            if (isJsonElementEqual(ao, bo) == false) {
                return false;
            }
        }
        return true;
    }

    // The keys of j, or null when it has none.
    static String[] getNames(JSONObject j) {
        // JSONObject.names returns null when the object is empty.
        JSONArray names = j.names();
        if (names == null) {
            return null;
        }
        String[] a = new String[names.length()];
        for (int i = 0; i < a.length; i++) {
            a[i] = names.optString(i);
        }
        return a;
    }

    // Compare all the elements.
    static boolean isJsonElementEqual(Object ao, Object bo) throws JSONException {
        boolean ret = false;
        if (ao instanceof JSONObject && bo instanceof JSONObject) {
            return isJsonEqual((JSONObject) ao, (JSONObject) bo);
        } else if (ao instanceof JSONObject || bo instanceof JSONObject) {
            // check Json String
            if (isStringJsonObjectPair(ao, bo)) {
                JSONObject ao_convert = ((ao instanceof String) ? new JSONObject((String) ao) : (JSONObject) ao);
                JSONObject bo_conver = ((bo instanceof String) ? new JSONObject((String) bo) : (JSONObject) bo);
                return isJsonEqual(ao_convert, bo_conver);
            }
            return false;
        }

        else if (ao instanceof JSONArray && bo instanceof JSONArray) {
            JSONArray aa = (JSONArray) ao;
            JSONArray ba = (JSONArray) bo;
            // Arrays must have the same length, and elements are compared pairwise in order.
            if (aa.length() == ba.length()) {
                // Go Comparing
                for (int i = 0; i < aa.length(); i++) {
                    Object aai = aa.get(i);
                    Object bai = ba.get(i);
                    boolean flag = isJsonElementEqual(aai, bai);
                    if (flag == false) {
                        return ret;
                    }
                }
                // ALL element is Equal
                return true;
            }
            return false;
        } else if (ao instanceof JSONArray || bo instanceof JSONArray) {
            return false;
        }

        // Value Type
        ret = isEqual(ao, bo);
        return ret;
    }
    // ===========================================================
}
