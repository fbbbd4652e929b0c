/*
 * Each test gets its own gateway on a free port and a plain socket to it, and uses the client's
 * RSA private key. send() wraps a packet in an InterfacePacket frame. next() reads from the socket
 * into the cutter and queues every packet it cuts, and next(Class) skips packets of other classes.
 * The test follows the handshake in order: Connect gets a challenge, the RSA-encrypted response
 * gets status and a guest token, and only then are alive, suspend/resume, refresh and unknown
 * packets exchanged.
 */
package gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import pkt.cipher.Alg;
import pkt.cipher.ClientPktCipher;
import pkt.cutter.BinPacketCutter;
import pkt.java.BasePacket;
import pkt.java.InterfacePacket;
import pkts.AlivePacket;
import pkts.AliveStatusPacket;
import pkts.ConnectChallengePacket;
import pkts.ConnectPacket;
import pkts.ConnectResponsePacket;
import pkts.ConnectStatusPacket;
import pkts.ErrorStatusPacket;
import pkts.GuestTokenUpdatePacket;
import pkts.LGWReActivatePacket;
import pkts.RefreshTokenPacket;
import pkts.ResumePacket;
import pkts.ResumeStatusPacket;
import pkts.SuspendPacket;
import pkts.TokenUpdatePacket;

/**
 * The stub gateway started in-process on a free port, spoken to with the client's own frame,
 * cutter and RSA cipher (the app's private key asset against the gateway's public key).
 */
public class GatewayHandshakeTest {
    GatewayServer server;
    Socket socket;
    /**
     * Kept across reads, because a frame can arrive split over several reads.
     */
    final BinPacketCutter cutter = new BinPacketCutter();
    /**
     * Holds packets cut from one read but not yet asked for.
     */
    final Deque<BasePacket> received = new ArrayDeque<>();
    final ClientPktCipher cipher = new ClientPktCipher();

    @Before
    public void setUp() throws IOException {
        server = new GatewayServer(Files.readAllBytes(Paths.get("stubs/gateway/public_key.der")));
        server.start(0);
        socket = new Socket("127.0.0.1", server.getPort());
        // A missing answer then fails with a timeout after 5 s instead of hanging the test.
        socket.setSoTimeout(5000);
        // The client side encrypts with the app's private key asset, to match the gateway's public
        // key.
        cipher.initAsymKey(Alg.RSA, Files.readAllBytes(Paths.get("src/main/assets/RSA/private_key.der")));
    }

    @After
    public void tearDown() throws IOException {
        // The client socket is closed before the server stops.
        socket.close();
        server.stop();
    }

    void send(BasePacket p) throws IOException {
        socket.getOutputStream().write(new InterfacePacket(1, 1, p).toBinary());
    }

    /** The next packet of this class from the gateway (updates other areas push are skipped), or null when it closed the connection. */
    <T extends BasePacket> T next(Class<T> cls) throws IOException {
        BasePacket p;
        // Drops packets of any other class and stops on null, so the result is the first match or
        // null.
        while ((p = next()) != null && !cls.isInstance(p))
            ;
        // cls.cast(null) returns null, which passes a closed connection on to the caller.
        return cls.cast(p);
    }

    BasePacket next() throws IOException {
        InputStream in = socket.getInputStream();
        byte[] buf = new byte[4096];
        // The socket is read only when the queue is empty, so all packets from one read are handed
        // out before the next read.
        while (received.isEmpty()) {
            int n = in.read(buf);
            // read returns -1 at end of stream, which means the gateway closed the connection.
            if (n <= 0)
                return null;
            cutter.putData(buf, n);
            // cut() can yield none, one or several packets, and they are queued in order.
            Collections.addAll(received, cutter.cut());
        }
        return received.poll();
    }

    ConnectChallengePacket connect() throws IOException {
        send(new ConnectPacket(1, "ForexMaster-Android", "client-1", "1.0"));
        return next(ConnectChallengePacket.class);
    }

    ConnectResponsePacket response(byte[] r) {
        // The response echoes the challenge bytes r with seq 2, and status 2 is expected back with
        // the same seq.
        return new ConnectResponsePacket(2, r, 0, Integer.MIN_VALUE, "EN");
    }

    @Test
    public void handshakeGivesStatusAndGuestTokenThenAliveIsAnswered() throws IOException {
        ConnectChallengePacket challenge = connect();
        assertEquals(1, challenge.m_seq);
        // Key code 3 holds the challenge bytes that the response must return.
        byte[] r = (byte[]) challenge.GetValueByKeyCode(3);
        assertNotNull(r);

        // The whole response packet is RSA-encrypted with the client cipher before it is framed.
        send(cipher.encryptAsym(response(r), Alg.RSA));
        ConnectStatusPacket status = next(ConnectStatusPacket.class);
        assertEquals(2, status.m_seq);
        assertEquals(16, status.m_key.length);
        // The time has the shape of eight digits, a dash and six digits.
        assertTrue(status.m_time.matches("\\d{8}-\\d{6}"));
        GuestTokenUpdatePacket guest = next(GuestTokenUpdatePacket.class);
        // The guest token maps to the empty user name on the server.
        assertEquals("", server.userOfToken(guest.m_token));

        send(new AlivePacket(3));
        assertEquals(3, next(AliveStatusPacket.class).m_seq);

        // Suspend gets no reply that is waited for; the resume with seq 5 is what gets answered.
        send(new SuspendPacket(4, 60));
        send(new ResumePacket(5));
        assertEquals(5, next(ResumeStatusPacket.class).m_seq);

        // a guest has no token to refresh
        send(new RefreshTokenPacket(6));
        TokenUpdatePacket tu = next(TokenUpdatePacket.class);
        // The err field is present, as the guest's refresh is refused.
        assertFalse(tu.m_omit_err);

        // no handler: ErrorStatus carrying the request's seq, and the session goes on
        send(new LGWReActivatePacket(7));
        ErrorStatusPacket err = next(ErrorStatusPacket.class);
        // An unknown packet is answered with ERR_UNKNOWN_PACKET and the seq 7 of the request.
        assertEquals(GatewayServer.ERR_UNKNOWN_PACKET, err.m_err);
        assertEquals(7, err.m_seq);
        // A later alive still gets its answer, so the connection stays usable after the error.
        send(new AlivePacket(8));
        assertEquals(8, next(AliveStatusPacket.class).m_seq);
    }
}
