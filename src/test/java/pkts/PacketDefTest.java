/*
 * Uses reflection to compare each PacketDef with its Java class. The first test looks each
 * definition up again by its type number, builds its class with the no-argument constructor, and
 * checks that every field has its member, and its omit member when optional. The second writes a
 * sample value by key code and reads it back from the named member. CutError is skipped in both
 * tests, as are type fields and array elements.
 */
package pkts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import pkt.codec.GetMember;
import pkt.def.PacketDef;
import pkt.def.fields.BaseField;
import pkt.def.fields.ArrayField;
import pkt.java.BasePacket;

/**
 * Every PacketDef has its class, and every field its member (and omit flag when optional) where
 * the definition says: a definition and a class that drift apart fail here, not on the wire.
 */
public class PacketDefTest {

    @Test
    public void everyDefinitionMatchesItsClass() throws Exception {
        // Runs first, so that lookups by type number below are unambiguous.
        PacketDef.checkDuplicated();
        for (PacketDef def : PacketDef.values()) {
            if (def == PacketDef.CutError)
                continue;
            // Looking a definition up by its own type number must give back the same definition.
            assertSame(def, PacketDef.getPacketDef(def.get_pt()));
            // Needs a public no-argument constructor; a class without one fails here.
            BasePacket p = (BasePacket) def.getJavaClass().newInstance();
            assertEquals(def.get_pt(), p.get_pt());
            for (BaseField f : def.getAllFields()) {
                // an array element is not a member of its own
                if (f.isPt() || f.getParentField() instanceof ArrayField)
                    continue;
                // getDeclaredField throws when the member is absent, so a missing member fails the
                // test with that exception.
                assertNotNull(def + " " + f, f.getJavaEnclosingClass().getDeclaredField(f.getDataMember()));
                if (f.isOptional())
                    assertNotNull(def + " " + f, f.getJavaEnclosingClass().getDeclaredField(f.getOmitDataMember()));
            }
        }
    }

    @Test
    public void everyKeyCodeReachesTheMemberOfItsField() throws Exception {
        for (PacketDef def : PacketDef.values()) {
            if (def == PacketDef.CutError)
                continue;
            for (BaseField f : def.getAllFields()) {
                // Only int, long, double and String fields get a sample; other types return null
                // and are skipped.
                Object sample = sample(f.getDataTypeName(), f.getKeyCode());
                if (f.isPt() || sample == null)
                    continue;
                Object holder = f.getJavaEnclosingClass().newInstance();
                // Holders that are neither packets nor GetMember have no key-code setter and are
                // skipped.
                if (holder instanceof BasePacket)
                    ((BasePacket) holder).SetValueByKeyCode(f.getKeyCode(), sample);
                else if (holder instanceof GetMember)
                    ((GetMember) holder).SetValueByKeyCode(f.getKeyCode(), sample);
                else
                    continue;
                // Reads the member directly, so a key code routed to the wrong member shows up as
                // a different value.
                Object got = f.getJavaEnclosingClass().getDeclaredField(f.getDataMember()).get(holder);
                assertEquals(def + " " + f, sample, got);
            }
        }
        // a gap in the hand-written numbering: err is 4, not 3
        assertEquals(4, PacketDef.ChangeUserPasswordUpdate.getField("err").getKeyCode());
    }

    /**
     * Mixes the key code into each value, so two fields of one type get different samples: key 4
     * gives 1004 for an int, 100004L for a long, 4.5 for a double and "v4" for a String.
     */
    static Object sample(String type, int keyCode) {
        switch (type) {
        case "int": return 1000 + keyCode;
        case "long": return 100000L + keyCode;
        case "double": return keyCode + 0.5;
        case "String": return "v" + keyCode;
        default: return null;
        }
    }
}
