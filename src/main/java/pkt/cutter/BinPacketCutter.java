/*
 * Buffers incoming bytes and splits them into binary frames, each opened by a start byte and
 * closed by an end byte, with a two-byte big-endian length after the start. putData appends to a
 * shared ByteArrayOutputStream. cut scans a copy of that buffer and decodes each whole frame
 * through InterfacePacket.fromBinary. Leading junk, a wrong end byte and decode failures each
 * become a CutErrorPacket, while an incomplete trailing frame is left for the next call. Both
 * methods synchronize on the instance, so data put during a cut waits.
 */
package pkt.cutter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import pkt.codec.msgpack.InvalidMsgPackDataException;
import pkt.enums.PacketCode;
import pkt.java.BasePacket;
import pkt.java.CutErrorPacket;
import pkt.java.InterfacePacket;
import pkt.java.PacketDecodeException;
import pkt.util.BArray;

public class BinPacketCutter extends PacketCutter {

    /**
     * Holds every byte not yet consumed by cut; it is rebuilt only when cut removed something.
     */
    ByteArrayOutputStream m_bo = new ByteArrayOutputStream();

    @Override
    public synchronized BasePacket[] cut() {
        int pktlen = 0;
        boolean hasRm = false;
        BArray barray = new BArray(m_bo.toByteArray());
        ArrayList<BasePacket> arl = new ArrayList<BasePacket>();
        while (barray.size() != 0) {
            int start = barray.indexOf((byte) PacketCode.START.getValue());
            // Bytes ahead of the start byte are dropped as an error packet. The loop then retries
            // with the buffer beginning at the start byte, so the next pass sees start == 0.
            if (start > 0) {
                CutErrorPacket pkt = new CutErrorPacket("Error, before Decode Packet find <0x0" + PacketCode.START.getValue() + ">, get extra data. remove wrong data:", barray.sub(0, start).getBytes());
                log("Error, before Decode Packet find <0x0" + PacketCode.START.getValue() + ">, get extra data. remove wrong data:" + new BArray(barray.sub(0, start).getBytes()).toHexString());
                barray = barray.sub(start);
                arl.add(pkt);
                hasRm = true;
                continue;
            } else if (start < 0) {
                CutErrorPacket pkt = new CutErrorPacket("Error, before Decode Packet find <0x0" + PacketCode.START.getValue() + ">, get extra data. remove wrong data:", barray.getBytes());
                log("Error, before Decode Packet find <0x0" + PacketCode.START.getValue() + ">, get extra data. remove wrong data:" + new BArray(barray.getBytes()).toHexString());
                barray = BArray.empty();
                arl.add(pkt);
                hasRm = true;
                break;
            }
            BArray sub = barray.sub(start + 1, start + 1 + 2);
            // The two length bytes have not all arrived yet, so the frame waits for more data.
            if (sub.size() < 2) {
                break;
            }
            // Big-endian payload length plus start byte, two length bytes and end byte
            pktlen = ((sub.getByte(0) << 8) & 0xff00) + (sub.getByte(1) & 0x00ff) + 2 + 2;
            // The frame is not complete yet, so it stays in the buffer.
            if (start + pktlen > barray.size()) {
                break;
            }
            BArray btarr_pktdata = barray.sub(start, start + pktlen);
            // The buffer moves past the frame before the frame is checked, so a bad frame is
            // dropped rather than retried.
            barray = barray.sub(start + pktlen);
            if (btarr_pktdata.getByte(btarr_pktdata.size() - 1) != PacketCode.END.getValue()) {
                CutErrorPacket pkt = new CutErrorPacket("Error, Decode Packet find the last byte of packet is not <0x0" + PacketCode.END.getValue() + ">. remove wrong data:", btarr_pktdata.getBytes());
                log("Error, Decode Packet find the last byte of packet is not <0x0" + PacketCode.END.getValue() + ">. remove wrong data:" + new BArray(btarr_pktdata.getBytes()).toHexString());
                hasRm = true;
                arl.add(pkt);
                continue;
            } else {
                try {
                    arl.add(InterfacePacket.fromBinary(btarr_pktdata.getBytes()).getPacket());
                    hasRm = true;
                } catch (PacketDecodeException pex) {
                    CutErrorPacket cpkt = new CutErrorPacket("Error, the packet data of Decode Packet is not a correct Packet, e=" + pex.getMessage(), btarr_pktdata.getBytes());
                    log("Error, the packet data of Decode Packet is not a correct Packet, e=" + pex.getMessage() + " data：" + new BArray(btarr_pktdata.getBytes()).toHexString());
                    arl.add(cpkt);
                    hasRm = true;
                } catch (InvalidMsgPackDataException ex) {
                    CutErrorPacket cpkt = new CutErrorPacket("Error, the packet data of Decode Packet is not a correct Packet, e=" + ex.getMessage(), btarr_pktdata.getBytes());
                    log("Error, the packet data of Decode Packet is not a correct Packet, e=" + ex.getMessage() + " data：" + new BArray(btarr_pktdata.getBytes()).toHexString());
                    arl.add(cpkt);
                    hasRm = true;
                }
            }
        }
        // When nothing was consumed, m_bo is left untouched. Otherwise it is replaced by the
        // leftover bytes, which may include a partial frame.
        if (hasRm) {
            m_bo = new ByteArrayOutputStream();
            if (barray.size() > 0) {
                m_bo.write(barray.getBytes(), 0, barray.getBytes().length);
            }
        }
        return arl.toArray(new BasePacket[0]);
    }

    @Override
    public synchronized void putData(byte[] data) {
        m_bo.write(data, 0, data.length);
    }

    /**
     * Only the first len bytes of data are buffered.
     */
    public synchronized void putData(byte data[], int len) {
        m_bo.write(data, 0, len);
    }
}
