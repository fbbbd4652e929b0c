/*
 * Accumulates UTF-8 text from incoming bytes and splits it into JSON packets. putData decodes
 * bytes into the shared GenStringUtil text. cut hands all of that text to MultiJson, expands any
 * object carrying an "L" array into its element objects, and decodes each object via
 * InterfacePacket.fromJson. Failures become CutErrorPacket entries, and only the text MultiJson
 * reports as remaining is kept for the next cut.
 */
package pkt.cutter;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pkt.java.BasePacket;
import pkt.java.CutErrorPacket;
import pkt.java.InterfacePacket;
import pkt.java.PacketDecodeException;
import pkt.json.ErrorJsonObject;
import pkt.json.MultiJson;

import share.util.GenStringUtil;

public class JsonPacketCutter extends PacketCutter {

    GenStringUtil m_ms = new GenStringUtil();

    /**
     * Malformed or unmappable bytes turn into replacement characters instead of throwing, so one
     * bad byte does not stop decoding of a chunk.
     */
    private final CharsetDecoder m_decoder = Charset.forName("UTF-8").newDecoder()
            .onMalformedInput(CodingErrorAction.REPLACE)
            .onUnmappableCharacter(CodingErrorAction.REPLACE);
    /**
     * Starts empty and afterwards holds only the undecoded tail left by the previous putData.
     */
    private ByteBuffer m_pending = ByteBuffer.allocate(0);

    @Override
    public synchronized BasePacket[] cut() {
        MultiJson mjson = new MultiJson(m_ms.toString());
        JSONObject jsons[] = mjson.getJsons();
        ArrayList<BasePacket> arl = new ArrayList<BasePacket>();
        List<JSONObject> jsonlist = new ArrayList<JSONObject>();
        for (JSONObject json : jsons) {
            try {
                // If "L" is not an array, or one of its entries is not an object, the whole object
                // is reported as one error packet. Entries added to jsonlist before the failure
                // still stay there and are decoded.
                if (json.has("L")) {
                    JSONArray jarr = json.getJSONArray("L");
                    for (int i = 0; i < jarr.length(); i++) {
                        jsonlist.add(jarr.getJSONObject(i));
                    }
                } else {
                    jsonlist.add(json);
                }
            } catch (JSONException ex) {
                CutErrorPacket cpkt = new CutErrorPacket("Error, Decoded packet data is not a correct Packet", json.toString());
                log("Error, Decoded packet data is not a correct Packet，reason：" + ex.getMessage());
                arl.add(cpkt);
            }
        }
        for (int i = 0; i < jsonlist.size(); i++) {
            JSONObject jsonObject = jsonlist.get(i);
            // Objects that MultiJson returns as ErrorJsonObject carry raw data, which is reported
            // as an error without any decoding attempt.
            if (jsonObject instanceof ErrorJsonObject) {
                CutErrorPacket cpkt = new CutErrorPacket("Error, Decoded packet data is not a correct Packet", ((ErrorJsonObject) jsonObject).getData());
                log("Error, Decoded packet data is not a correct Packet，data：" + ((ErrorJsonObject) jsonObject).getData());
                arl.add(cpkt);
            } else {
                try {
                    arl.add(InterfacePacket.fromJson(jsonlist.get(i)).getPacket());
                } catch (PacketDecodeException ex) {
                    CutErrorPacket cpkt = new CutErrorPacket("Error, Decoded packet data is not a corret packet", ex.getMessage());
                    log("Error, Decoded packet data is not a correct packet，reason：" + ex.getMessage());
                    arl.add(cpkt);
                }
            }
        }
        // Consumed text is discarded by starting a fresh buffer.
        m_ms = new GenStringUtil();
        if (mjson.hasRemain()) {
            m_ms.print(mjson.getRemain());
        }
        return arl.toArray(new BasePacket[0]);
    }

    @Override
    public synchronized void putData(byte[] data) {
        // Bytes become text as they arrive, an incomplete trailing character waits for the
        // next chunk; cut() sees only the accumulated string.
        ByteBuffer in = ByteBuffer.allocate(m_pending.remaining() + data.length);
        in.put(m_pending);
        in.put(data);
        in.flip();
        // UTF-8 never yields more chars than input bytes, even for surrogate pairs, so this
        // capacity always suffices.
        CharBuffer out = CharBuffer.allocate(in.remaining() + 1);
        // With endOfInput false, an incomplete final byte sequence is left unread in the input
        // buffer instead of being replaced.
        m_decoder.decode(in, out, false);
        out.flip();
        // Keeps those unread bytes, e.g. the first two bytes of a three-byte character, to prefix
        // the next chunk.
        m_pending = in.slice();
        m_ms.print(out.toString());
    }
}
