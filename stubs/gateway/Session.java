// Part of the stand-in trading gateway (see GatewayServer): one connected client.
package gateway;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import pkt.cipher.Alg;
import pkt.cipher.ServerPktCipher;
import pkt.cutter.BinPacketCutter;
import pkt.java.BasePacket;
import pkt.java.CutErrorPacket;
import pkt.java.InterfacePacket;
import pkts.ConnectPacket;
import pkts.ConnectResponsePacket;
import pkts.EncryptPacket;

/**
 * Reads frames with the app's own BinPacketCutter, opens EncryptPackets with the app's public key
 * (ServerPktCipher) and hands each request to the server's handler for its class. Until the
 * handshake is done only Connect and ConnectResponse are taken; anything else ends the session
 * with ErrorStatus I001. Answers go out plain.
 */
public class Session implements Runnable {
    final GatewayServer server;
    final Socket socket;
    final OutputStream out;
    final BinPacketCutter cutter = new BinPacketCutter();
    final ServerPktCipher cipher = new ServerPktCipher();
    int frameNo = 0;
    boolean encrypted;
    volatile boolean closed;

    // handshake
    byte[] challenge;
    byte[] aesKey;
    public String appId;
    public String clientId;
    public String langCode;
    public int snapshot;
    public volatile boolean ready;

    // suspend
    volatile boolean suspended;
    int suspendCount;

    /** the signed-in user (null for a guest) and the session's current token */
    public volatile String user;
    public volatile String token;
    /** whatever the area handlers keep per session (subscriptions, accounts ...) */
    public final Map<String, Object> attrs = new ConcurrentHashMap<>();

    Session(GatewayServer server, Socket socket) throws IOException {
        this.server = server;
        this.socket = socket;
        this.out = socket.getOutputStream();
        socket.setTcpNoDelay(true);
        cipher.initAsymKey(Alg.RSA, server.publicKey);
    }

    void start() {
        Thread t = new Thread(this, "gateway-session-" + socket.getPort());
        t.setDaemon(true);
        t.start();
    }

    public GatewayServer getServer() {
        return server;
    }

    /** True while the request being handled came in an EncryptPacket. */
    public boolean isEncrypted() {
        return encrypted;
    }

    public boolean isSuspended() {
        return suspended;
    }

    @Override
    public void run() {
        byte[] buf = new byte[65536];
        try {
            InputStream in = socket.getInputStream();
            int n;
            while ((n = in.read(buf)) > 0) {
                cutter.putData(buf, n);
                for (BasePacket p : cutter.cut())
                    receive(p);
            }
        } catch (IOException e) {
            if (!closed)
                GatewayServer.log("session read ended: " + e.getMessage());
        } finally {
            close();
        }
    }

    void receive(BasePacket p) throws IOException {
        if (p instanceof CutErrorPacket) {
            GatewayServer.log("bad frame: " + ((CutErrorPacket) p).getMsg());
            return;
        }
        encrypted = false;
        if (p instanceof EncryptPacket) {
            p = cipher.decrypt((EncryptPacket) p);
            if (p == null) {
                reply(GatewayServer.error(null, GatewayServer.ERR_SESSION_INVALID, "can't decrypt"));
                close();
                return;
            }
            encrypted = true;
        }
        if (!ready && !(p instanceof ConnectPacket) && !(p instanceof ConnectResponsePacket)) {
            reply(GatewayServer.error(p, GatewayServer.ERR_SESSION_INVALID, "no session"));
            close();
            return;
        }
        server.dispatch(this, p);
    }

    /** Sends p now. */
    public synchronized void reply(BasePacket p) throws IOException {
        if (closed)
            return;
        frameNo = (frameNo + 1) & 0xff;
        byte[] frame = new InterfacePacket(1, frameNo, p).toBinary();
        out.write(frame);
        out.flush();
    }

    /** Sends an update the server pushes on its own; dropped while suspended or before the handshake. */
    public void push(BasePacket p) {
        if (!ready || suspended)
            return;
        try {
            reply(p);
        } catch (IOException e) {
            close();
        }
    }

    synchronized void suspend(int timeoutSeconds) {
        suspended = true;
        final int count = ++suspendCount;
        server.later(timeoutSeconds, () -> {
            synchronized (Session.this) {
                if (suspended && suspendCount == count) {
                    GatewayServer.log("suspend timed out");
                    close();
                }
            }
        });
    }

    synchronized void resume() {
        suspended = false;
        suspendCount++;
    }

    public void close() {
        if (closed)
            return;
        closed = true;
        server.sessions.remove(this);
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
