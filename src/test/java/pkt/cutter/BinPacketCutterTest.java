/*
 * BinPacketCutter takes raw bytes through putData and returns whole packets from cut(). The tests
 * feed it frames in awkward pieces: one frame split over three reads, several frames joined with a
 * partial tail, garbage before a frame, and a frame too short to hold version and number. In every
 * case the packets come out in order, and a packet is never returned twice. Bad bytes come out as
 * a CutErrorPacket placed before the good packet that follows them.
 */
package pkt.cutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import pkt.java.BasePacket;
import pkt.java.CutErrorPacket;
import pkt.java.InterfacePacket;
import pkt.util.BArray;
import pkts.AlivePacket;
import pkts.AliveStatusPacket;

public class BinPacketCutterTest {

    /**
     * Builds a frame the same way the client sends one.
     */
    static byte[] frame(BasePacket p) {
        return new InterfacePacket(1, 1, p).toBinary();
    }

    @Test
    public void aFrameSplitAcrossReadsComesOutOnceWhole() {
        byte[] f = frame(new AliveStatusPacket(5, "20260101-120000"));
        BinPacketCutter cutter = new BinPacketCutter();

        // Two bytes are not a whole frame, so cut() returns nothing yet.
        cutter.putData(Arrays.copyOfRange(f, 0, 2));
        assertEquals(0, cutter.cut().length);
        cutter.putData(Arrays.copyOfRange(f, 2, f.length - 1));
        assertEquals(0, cutter.cut().length);
        // The last byte completes the frame.
        cutter.putData(Arrays.copyOfRange(f, f.length - 1, f.length));

        BasePacket[] out = cutter.cut();
        assertEquals(1, out.length);
        assertEquals("20260101-120000", ((AliveStatusPacket) out[0]).m_time);
        // A second cut() is empty, so the packet is not returned again.
        assertEquals(0, cutter.cut().length);
    }

    @Test
    public void joinedFramesComeOutInOrderAndAPartialTailWaits() {
        byte[] a = frame(new AlivePacket(1));
        byte[] b = frame(new AlivePacket(2));
        byte[] c = frame(new AlivePacket(3));
        BinPacketCutter cutter = new BinPacketCutter();

        // Sends frames a and b whole plus the first 4 bytes of c, in one putData call.
        cutter.putData(BArray.concate(new BArray(a), new BArray(b), new BArray(Arrays.copyOf(c, 4))).getBytes());
        BasePacket[] out = cutter.cut();
        // Only a and b come out, and c's 4 bytes stay buffered.
        assertEquals(2, out.length);
        assertEquals(1, out[0].get_seq());
        assertEquals(2, out[1].get_seq());

        // The rest of c joins the bytes already held, and c then comes out whole.
        cutter.putData(Arrays.copyOfRange(c, 4, c.length));
        out = cutter.cut();
        assertEquals(1, out.length);
        assertEquals(3, out[0].get_seq());
    }

    @Test
    public void bytesBeforeAFrameAreReportedAndDropped() {
        byte[] f = frame(new AlivePacket(4));
        BinPacketCutter cutter = new BinPacketCutter();
        // The two stray bytes come before a real frame.
        cutter.putData(BArray.concate(new BArray(new byte[] { 9, 9 }), new BArray(f)).getBytes());

        BasePacket[] out = cutter.cut();
        assertEquals(2, out.length);
        // The stray bytes come out as a CutErrorPacket before the packet instead of being dropped
        // silently.
        assertTrue(out[0] instanceof CutErrorPacket);
        assertEquals(4, out[1].get_seq());
    }

    @Test
    public void aFrameTooShortForVersionAndNumberIsReportedAndTheNextFrameStillComes() {
        byte[] f = frame(new AlivePacket(6));
        BinPacketCutter cutter = new BinPacketCutter();
        // These five bytes form the short frame named by the test, and the real frame follows
        // directly.
        cutter.putData(BArray.concate(new BArray(new byte[] { 2, 0, 1, 9, 3 }), new BArray(f)).getBytes());

        BasePacket[] out = cutter.cut();
        assertEquals(2, out.length);
        assertTrue(out[0] instanceof CutErrorPacket);
        // After the error the cutter finds the next frame, so one bad frame does not lose the
        // packets behind it.
        assertEquals(6, out[1].get_seq());
    }
}
