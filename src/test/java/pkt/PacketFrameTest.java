/*
 * Each test sends packets through InterfacePacket.toBinary and fromBinary. roundTrip does both
 * steps and returns the decoded packet. The tests cover optional fields flagged as omitted, nested
 * arrays, maps with integer keys, compression chosen by payload size, and byte arrays copied on
 * clone. The last test decodes raw MsgPack to check the errors raised for a missing field and for
 * an unknown packet type.
 */
package pkt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import pkt.codec.MsgPackEncoder;
import pkt.codec.MsgPackObject;
import pkt.enums.CompressMethod;
import pkt.java.BasePacket;
import pkt.java.CompressMode;
import pkt.java.InterfacePacket;
import pkt.java.PacketDecodeException;
import pkt.java.PacketFieldNotFoundException;
import pkts.OrderUpdatePacket;
import pkts.QuoteUpdatePacket;
import pkts.SymbolListUpdatePacket;

/**
 * Packets through the binary frame: START, length, version, number, compress byte + MsgPack, END.
 */
public class PacketFrameTest {

    /**
     * Encodes to a frame and decodes it again, so every check here covers both directions.
     */
    static BasePacket roundTrip(BasePacket p) throws Exception {
        byte[] frame = new InterfacePacket(1, 7, p).toBinary();
        return InterfacePacket.fromBinary(frame).getPacket();
    }

    @Test
    public void omittedAndNestedFieldsSurviveTheFrame() throws Exception {
        OrderUpdatePacket.Order o = new OrderUpdatePacket.Order();
        o.m_id = "O1";
        o.m_type = 1;
        // A field given through its setter comes back not omitted, as the check on m_omit_ostatus
        // shows.
        o.set_ostatus(2);
        o.set_qty(1.5);
        o.m_omit_err = true;
        o.m_omit_msg = true;
        o.set_price("1.2345");
        // Every other optional field is flagged as omitted, so only the fields that were set are
        // written.
        o.m_omit_side = o.m_omit_cumqty = o.m_omit_avgprice = o.m_omit_sym = o.m_omit_otype = true;
        o.m_omit_time = o.m_omit_strategy = o.m_omit_strategy_prc1 = o.m_omit_reason = true;
        // The Order is nested inside Data, so the round trip must rebuild an array element as
        // well.
        OrderUpdatePacket p = new OrderUpdatePacket("ACC1", new OrderUpdatePacket.Data(o), null, "u1");

        OrderUpdatePacket back = (OrderUpdatePacket) roundTrip(p);

        assertTrue(back.isEqual(p));
        // txid was never given, and it comes back flagged as omitted.
        assertTrue(back.m_omit_txid);
        OrderUpdatePacket.Order ob = back.m_data.get(0);
        assertEquals("1.2345", ob.m_price);
        // The delta 0 asks for an exact match, so 1.5 must survive the round trip unchanged.
        assertEquals(1.5, ob.m_qty, 0);
        assertTrue(ob.m_omit_err);
        assertFalse(ob.m_omit_ostatus);
    }

    @Test
    public void mapEntriesKeepTheirIntegerKeys() throws Exception {
        QuoteUpdatePacket q = new QuoteUpdatePacket();
        q.m_omit_seq = q.m_omit_err = q.m_omit_msg = q.m_omit_tdate = q.m_omit_stale = q.m_omit_status = true;
        q.m_id = "EURUSD";
        // The map keys are integers, and they must come back as integers for these get calls to
        // find them.
        q.m_d.put(31, "1.1");
        q.m_d.put(20004, "-0.02");

        QuoteUpdatePacket back = (QuoteUpdatePacket) roundTrip(q);

        assertEquals("1.1", back.m_d.get(31));
        assertEquals("-0.02", back.m_d.get(20004));
        // An omit flag on the outer packet also survives next to the map.
        assertTrue(back.m_omit_status);
    }

    @Test
    public void payloadOf1KOrMoreIsGzipped() throws Exception {
        SymbolListUpdatePacket p = new SymbolListUpdatePacket();
        p.m_seq = 3;
        p.m_omit_err = p.m_omit_msg = true;
        p.m_user = "u";
        p.m_market = "FX";
        p.m_group = "1";
        // Forty symbols with these names make the encoded payload large enough to trigger
        // compression.
        for (int i = 0; i < 40; i++) {
            SymbolListUpdatePacket.Symbols s = new SymbolListUpdatePacket.Symbols();
            s.m_sym = "SYM" + i;
            s.m_en_name = "Symbol number " + i;
            s.m_type_name = "Forex";
            s.m_st_name = "S" + i;
            s.m_symtype = "FX";
            s.m_sesname = "FX";
            s.set_decimal(5);
            s.m_omit_cn_name = s.m_omit_tw_name = s.m_omit_sub_name = s.m_omit_ticktable = true;
            s.m_omit_lotsz = s.m_omit_ppu = s.m_omit_tunit = s.m_omit_maxlot = s.m_omit_maxmlot = true;
            s.m_omit_maxhold = s.m_omit_mrate = s.m_omit_trdable = s.m_omit_section = true;
            p.m_data.add(s);
        }
        byte[] frame = new InterfacePacket(1, 1, p).toBinary();
        // START, length(2), version, number, then the compress byte
        assertEquals(CompressMethod.GZIP.getValue(), frame[5]);
        // The whole frame is under 1024 bytes once compressed, so the check at index 5 is about
        // the payload before compression.
        assertTrue(frame.length < 1024);

        SymbolListUpdatePacket back = (SymbolListUpdatePacket) InterfacePacket.fromBinary(frame).getPacket();
        assertTrue(back.isEqual(p));
        // The last element is checked, so the end of the array was not cut off.
        assertEquals(5, back.m_data.get(39).m_decimal);

        byte[] small = new InterfacePacket(1, 1, new pkts.AlivePacket(9)).toBinary();
        // A small alive packet goes out with NONE, at the same index.
        assertEquals(CompressMethod.NONE.getValue(), small[5]);
    }

    @Test
    public void bytesAndClonesAreCopiesNotShared() throws Exception {
        pkts.ConnectStatusPacket p = new pkts.ConnectStatusPacket(1, new byte[] { 1, 2, 3 }, 0, "20260101-000000", "UTC");
        pkts.ConnectStatusPacket c = (pkts.ConnectStatusPacket) p.clonePacket();
        // Changing the clone's key leaves the original as it was, so the array was copied.
        c.m_key[0] = 9;
        assertArrayEquals(new byte[] { 1, 2, 3 }, p.m_key);
        // isEqual compares contents, so the changed key makes the two unequal.
        assertFalse(c.isEqual(p));
        assertArrayEquals(p.m_key, ((pkts.ConnectStatusPacket) roundTrip(p)).m_key);
    }

    @Test
    public void missingRequiredFieldOrUnknownTypeIsADecodeError() throws Exception {
        MsgPackObject noAccount = new MsgPackObject();
        // Key 1 carries the packet type, and the required account field is left out on purpose.
        noAccount.put(1, 304);
        try {
            BasePacket.fromMsgPack(MsgPackEncoder.encode(noAccount, CompressMode.NoCompress));
            fail();
        } catch (PacketFieldNotFoundException e) {
            // The error names the missing field.
            assertTrue(e.getMessage().contains("account"));
        }

        MsgPackObject unknown = new MsgPackObject();
        // A type number with no definition is rejected, and the error names the number.
        unknown.put(1, 7777);
        try {
            BasePacket.fromMsgPack(MsgPackEncoder.encode(unknown, CompressMode.NoCompress));
            fail();
        } catch (PacketDecodeException e) {
            assertTrue(e.getMessage().contains("7777"));
        }
    }
}
