/*
 * Packs a MsgPackObject with MessagePack and prefixes one byte naming the compression actually
 * applied, so MsgPackDecoder can undo it. Null input gives an empty array.
 */
package pkt.codec;

import pkt.codec.msgpack.InvalidMsgPackDataException;
import pkt.codec.msgpack.MsgPack;
import pkt.java.CompressMode;
import pkt.util.BArray;

import share.util.GzipCodec;

public class MsgPackEncoder {

    static public byte[] encode(MsgPackObject msgpObj, CompressMode compressMode)
            throws InvalidMsgPackDataException {

        byte[] dat = null;
        if (msgpObj == null) {
            dat = new byte[0];
        } else {
            // pack the data
            byte[] packed = MsgPack.pack(msgpObj);

            // if length is 1K or more, use gzip
            CompressMode tmpCompressMode = CompressMode.NoCompress;
            if (compressMode == CompressMode.GzipCompress) {
                tmpCompressMode = CompressMode.GzipCompress;
            } else if (compressMode == CompressMode.AutoSelect) {
                // Under AutoSelect, 1023 packed bytes stay raw while 1024 are gzipped; any mode
                // other than GzipCompress or AutoSelect leaves the data raw.
                if (packed.length >= 1024) {
                    tmpCompressMode = CompressMode.GzipCompress;
                }
            }

            // The header byte comes from the resolved mode, which is only ever NoCompress or
            // GzipCompress, never the requested mode.
            BArray b = new BArray(tmpCompressMode.getByte());

            if (tmpCompressMode == CompressMode.GzipCompress) {
                byte[] bufGzip = GzipCodec.gzip(packed);
                b = b.append(new BArray(bufGzip));
            } else {
                b = b.append(new BArray(packed));
            }
            dat = b.getBytes();
        }

        return dat;
    }
}
