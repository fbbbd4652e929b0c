/*
 * Reverses MsgPackEncoder: the first byte names the compress mode, the remaining bytes are
 * gunzipped if needed, and the result is unpacked as a map.
 */
package pkt.codec;

import java.util.HashMap;
import java.util.Map;

import pkt.codec.msgpack.InvalidMsgPackDataException;
import pkt.codec.msgpack.MsgPack;
import pkt.java.CompressMode;
import pkt.util.BArray;

import share.util.GzipCodec;

public class MsgPackDecoder {

    @SuppressWarnings("rawtypes")
    public static Map decode(byte[] pkt_data) throws InvalidMsgPackDataException {
        Map msp; // first byte holds the compress mode
        // Null or empty input gives an empty map, which is the output the encoder produces for a
        // null object.
        if (pkt_data == null || pkt_data.length == 0) {
            msp = new HashMap();
        } else {
            BArray bs = new BArray(pkt_data);
            CompressMode mode = CompressMode.getCompressMode(bs.getByte(0));
            BArray packed = bs.sub(1);
            byte[] packedBArr = packed.getBytes();
            byte[] jsonBArr = (mode == CompressMode.GzipCompress) ? GzipCodec.gunzip(packedBArr) : packedBArr;
            // unpack the data
            msp = (Map) MsgPack.unpack(jsonBArr);
        }
        return msp;
    }

}
