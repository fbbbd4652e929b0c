/*
 * Round-trips values through MsgPack.pack and MsgPack.unpack and checks each result against its
 * input with assert statements. main refuses to run unless assertions are enabled. It then uses
 * reflection to invoke each public instance method not declared by Object, all on one shared
 * instance, and exits with status 1 at the first failure. The test methods keep no shared state,
 * so the unspecified order of getMethods does not matter. toHex is static, so the reflective loop
 * skips it.
 */
package pkt.codec.msgpack;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Unit tests for MsgPack.
    Tries a huge variety of data using the packer and unpacker. */
public class Test
{
    /** Short tests of everything */
    public static void main(String args[]) throws Exception
    {
        // Ensure assertions are enabled. There should be a better way to find this.
        try {
            // With assertions on, this throws an AssertionError that the empty catch swallows, so
            // the exit below is skipped. With them off, the statement does nothing and the program
            // stops with status 1.
            assert false;
            System.err.println("Assertions must be on to use this (try java -ea)");
            System.exit(1);
        } catch (AssertionError e) {}
        System.out.println("Testing everything");
        long start = System.currentTimeMillis();
        Test test = new Test();

        // Call every public non-static method not declared by Object
        for (Method meth: Test.class.getMethods())
            if (!meth.getDeclaringClass().equals(Object.class) &&
                Modifier.isPublic(meth.getModifiers()) &&
                !Modifier.isStatic(meth.getModifiers()))
            {
                System.out.println("Test " + meth.getName());
                try {
                    // Any exception or assertion failure thrown inside the test arrives wrapped in
                    // InvocationTargetException, which is why the cause is printed below.
                    meth.invoke(test);
                } catch (InvocationTargetException e) {
                    // Flushing stdout first keeps the "Test name" line ahead of the stderr trace
                    // in interleaved output.
                    System.out.flush();
                    System.err.println("Failed:");
                    e.getCause().printStackTrace();
                    System.exit(1);
                }
            }

        System.out.println("Tests passed! (" +
                (System.currentTimeMillis() - start) + "ms)");
    }

    /** Convert byte[] to hex for printing */
    public static String toHex(byte[] ary)
    {
        StringBuilder out = new StringBuilder("0x");
        for (byte bval: ary)
        {
            // Values 0 to 15 would print as a single hex digit, so a zero is added to keep every
            // byte two digits wide, e.g. 10 gives "0a". Negative bytes are masked to 128..255,
            // e.g. -1 gives "ff", which already has two digits.
            if (bval >= 0 && bval < 16) out.append("0");
            out.append(Integer.toString(bval & 0xff, 16));
        }
        return out.toString();
    }

    /*---- Tests ---- */

    public void testBasics() throws Exception
    {
        // null
        assert MsgPack.unpack(MsgPack.pack(null)) == null : "null failed";

        // Booleans
        assert Boolean.FALSE.equals(MsgPack.unpack(MsgPack.pack(false))) : "False failed";
        assert Boolean.TRUE.equals(MsgPack.unpack(MsgPack.pack(true))) : "True failed";
    }

    public void testFloats() throws Exception
    {
        // Convert to Object so MsgPack will pick appropriate types
        for (Number val: new Number[] { 0.0, 1.0, -1.0, 0.0f, 1.0f, -1.0f,
                Double.NaN, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY,
                Double.MIN_NORMAL, Double.MIN_VALUE, Double.MAX_VALUE,
                Double.MIN_NORMAL, Double.MIN_VALUE, Double.MAX_VALUE,
                Float.NaN, Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY,
                Float.MIN_NORMAL, Float.MIN_VALUE, Float.MAX_VALUE,
                Float.MIN_NORMAL, Float.MIN_VALUE, Float.MAX_VALUE })
        {
            // Compared by their long values
            Object val2 = MsgPack.unpack(MsgPack.pack(val));
            assert (val2 instanceof Number);
            // longValue truncates, so only the integer part is compared. For example, 1.0f and 1.0
            // both give 1, NaN and Double.MIN_VALUE give 0, and infinities and MAX_VALUE clamp to
            // the long limits. The check therefore passes even if the unpacked value has a
            // different floating type.
            assert ((Number)val2).longValue() == val.longValue() : "Failed on float " + val;
        }
    }

    /**
     * The sizes straddle the MsgPack length limits for fix-size headers (15 for arrays and maps,
     * 31 for raw), for 16-bit headers (65535) and for 32-bit headers.
     */
    public void testHoldersBasic() throws Exception
    {
        // Test basic handling of holders of different sizes
        for (int size: new int[] {0, 1, 2, 14, 15, 16, 30, 31, 32, 65534, 65535, 65536})
        {
            // Sequential bytes
            byte vals[] = new byte[size];
            List<Object> lst = new ArrayList<Object>(size);
            Map<Object,Object> map = new HashMap<Object,Object>(size);
            for (int i = 0; i < size; i++)
            {
                // The cast wraps for i of 128 and above, e.g. 200 becomes -56, so longer arrays
                // repeat a 256-byte pattern.
                vals[i] = (byte) i;
                lst.add(i);
                map.put(i, i);
            }

            // RawBytes, since we unpack raw as ByteBuffers
            Object raw = MsgPack.unpack(MsgPack.pack(vals), 2);
            assert (raw instanceof ByteBuffer) : "Didn't unpack byte[] to a ByteBuffer";
            // Arrays.equals compares the whole backing array, so this passes only if the buffer's
            // array holds exactly the packed bytes, with no offset or spare capacity.
            assert Arrays.equals(((ByteBuffer)raw).array(), vals) : "Raw data not equal";

            Object val2 = MsgPack.unpack(MsgPack.pack(lst));
            assert (val2 instanceof List) : "Didn't unpack array to a List";
            // List.equals compares element by element, so the unpacked elements must equal the
            // Integer values boxed when lst was filled.
            assert val2.equals(lst) : "Arrays not equal";

            val2 = MsgPack.unpack(MsgPack.pack(map));
            assert (val2 instanceof Map) : "Didn't unpack map to a Map";
            assert val2.equals(map) : "Maps not equal";
        }
    }

    /**
     * The values straddle the MsgPack integer encodings: positive fixint up to 127, negative
     * fixint down to -32, then 8, 16, 32 and 64 bit. The BigInteger entries lie above
     * Long.MAX_VALUE, e.g. 0x8000000000000000 is 2^63.
     */
    public void testInts() throws Exception
    {
        // Convert all to Object so MsgPack will pick appropriate types
        for (Number val: new Number[] {
                0, 1, 2, -1, -2, -3,
                +31, +32, +33, -31, -32, -33,
                +4001L, +127, +128, +129, -127, -128, -129,
                +254, +255, +256, -254, -255, -256,
                65534L, 65535L, 65536L, -32766L, -32767L, 32768L,
                4294967294L, 4294967295L, 4294967296L,
                -2147483646L, -2147483647L, -34359738368L,
                Long.MAX_VALUE - 1, Long.MAX_VALUE, new BigInteger("8000000000000000", 16),
                Long.MIN_VALUE + 2, Long.MIN_VALUE + 1, new BigInteger("fffffffffffffffe", 16),
                new BigInteger("ffffffffffffffff", 16) })
        {
            Object val2 = MsgPack.unpack(MsgPack.pack(val));
            assert (val2 instanceof Number);
            // An unpacked BigInteger is compared exactly. Any other Number is compared by
            // longValue, where a BigInteger input such as 2^63 wraps to Long.MIN_VALUE.
            if (val2 instanceof BigInteger)
                assert val2.equals(val) : "Failed on bigint " + val;
            else
                assert ((Number)val2).longValue() == val.longValue() : "Failed on int " + val;
        }
    }

    public void testJavaTypes() throws Exception
    {
        Map<String, String> map = new HashMap<String, String>();
        map.put("gravity", "sometimes");
        map.put("money", "usually");
        List<Object> lst = Arrays.asList(
                new Object[] { 2, 4, 6, 8, "What do we appreciate?", map });

        Object val2 = MsgPack.unpack(MsgPack.pack(lst), 1);
        // List.equals and Map.equals recurse into nested elements, so the String entries and the
        // inner map must each come back equal to their originals.
        assert val2.equals(lst);
    }
}
