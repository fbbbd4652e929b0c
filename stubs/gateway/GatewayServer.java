// Stand-in for the app's trading gateway (the TCP server at the bundle's IP/PORT): a small server on
// 127.0.0.1 that speaks the app's own frame and packets (pkt/pkts) and keeps its state in memory.
// Usage: java -cp <classes>:<android-all.jar (for org.json)>:<log4j.jar> gateway.GatewayServer <port> <public_key.der>
package gateway;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import pkt.java.BasePacket;
import pkts.AlivePacket;
import pkts.AliveStatusPacket;
import pkts.ConnectChallengePacket;
import pkts.ConnectPacket;
import pkts.ConnectResponsePacket;
import pkts.ConnectStatusPacket;
import pkts.ErrorStatusPacket;
import pkts.GuestTokenUpdatePacket;
import pkts.RefreshTokenPacket;
import pkts.ResumePacket;
import pkts.ResumeStatusPacket;
import pkts.SuspendPacket;
import pkts.TokenUpdatePacket;

/**
 * Accepts connections and runs one Session per client. Requests are answered by handlers kept in
 * a registry keyed by the request's packet class. This file holds the session handlers
 * (handshake, alive, suspend/resume, token refresh); each other area (accounts, symbol lists,
 * quotes, charts, orders, alerts) is a class of its own in this package with a static
 * register(GatewayServer) that adds its handlers; the constructor registers every area. A request
 * with no handler is answered with ErrorStatus (pt 9).
 */
public class GatewayServer {
    /** Error codes the app reads from ErrorStatus: I001 ends the session. */
    public static final String ERR_SESSION_INVALID = "I001";
    public static final String ERR_UNKNOWN_PACKET = "E001";

    /**
     * Answers one kind of request. The app pairs an answer it waits for with its request by seq,
     * so such answers carry the request's seq.
     */
    public interface Handler<T extends BasePacket> {
        void handle(Session session, T request) throws IOException;
    }

    final Map<Class<?>, Handler<BasePacket>> handlers = new HashMap<>();
    final List<Session> sessions = new CopyOnWriteArrayList<>();
    /** token -> user id ("" for a guest) */
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "gateway-timer");
        t.setDaemon(true);
        return t;
    });
    final SecureRandom random = new SecureRandom();
    final byte[] publicKey;
    ServerSocket serverSocket;

    public GatewayServer(byte[] publicKey) {
        this.publicKey = publicKey;
        registerSessionHandlers();
        AccountHandlers.register(this);
        SymbolHandlers.register(this);
        QuoteHandlers.register(this);
        ChartHandlers.register(this);
        OrderHandlers.register(this);
        AlertHandlers.register(this);
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: gateway.GatewayServer <port> <public_key.der>");
            System.exit(2);
        }
        GatewayServer server = new GatewayServer(Files.readAllBytes(Paths.get(args[1])));
        server.start(Integer.parseInt(args[0]));
        System.out.println("gateway listening on 127.0.0.1:" + server.getPort());
    }

    /** Adds (or replaces) the handler of one request class. */
    @SuppressWarnings("unchecked")
    public <T extends BasePacket> void on(Class<T> requestClass, Handler<T> handler) {
        handlers.put(requestClass, (Handler<BasePacket>) handler);
    }

    /** Listens on 127.0.0.1:port (0 picks a free port) and accepts on a thread of its own. */
    public void start(int port) throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread acceptor = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    Session session = new Session(this, socket);
                    sessions.add(session);
                    session.start();
                } catch (IOException e) {
                    if (!serverSocket.isClosed())
                        log("accept failed: " + e);
                }
            }
        }, "gateway-accept");
        acceptor.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
        for (Session s : sessions)
            s.close();
        timer.shutdownNow();
    }

    public List<Session> getSessions() {
        return sessions;
    }

    public ScheduledExecutorService getTimer() {
        return timer;
    }

    /** Gives user (null for a guest) a fresh token. */
    public String newToken(String user) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder(user == null ? "guest-" : user + "-");
        for (byte x : b)
            sb.append(String.format("%02x", x & 0xff));
        String token = sb.toString();
        tokens.put(token, user == null ? "" : user);
        return token;
    }

    /** The user a token was given to, "" for a guest, null for an unknown token. */
    public String userOfToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    void dispatch(Session session, BasePacket request) throws IOException {
        Handler<BasePacket> h = handlers.get(request.getClass());
        if (h == null) {
            session.reply(error(request, ERR_UNKNOWN_PACKET, "unsupported packet " + request.getPacketType().name()));
            return;
        }
        h.handle(session, request);
    }

    /** An ErrorStatus answering request, carrying its seq when it has one. */
    public static ErrorStatusPacket error(BasePacket request, String err, String msg) {
        ErrorStatusPacket p = new ErrorStatusPacket();
        if (request != null && request.has_seq())
            p.m_seq = request.get_seq();
        else
            p.m_omit_seq = true;
        p.m_err = err;
        p.m_msg = msg;
        return p;
    }

    /** Server time in the form the app shows, yyyyMMdd-HHmmss. */
    public static String now() {
        return new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());
    }

    static void log(String s) {
        System.out.println("[gateway] " + s);
    }

    void registerSessionHandlers() {
        on(ConnectPacket.class, (s, req) -> {
            s.challenge = new byte[32];
            random.nextBytes(s.challenge);
            s.appId = req.m_appid;
            s.clientId = req.m_clientid;
            ConnectChallengePacket p = new ConnectChallengePacket();
            p.m_seq = req.m_seq;
            p.m_r = s.challenge;
            s.reply(p);
        });

        // Must come encrypted with the client's private key and carry the challenge back.
        on(ConnectResponsePacket.class, (s, req) -> {
            if (!s.isEncrypted() || s.challenge == null || !java.util.Arrays.equals(s.challenge, req.m_r)) {
                s.reply(error(req, ERR_SESSION_INVALID, "handshake failed"));
                s.close();
                return;
            }
            s.ready = true;
            s.langCode = req.m_lang_code;
            s.snapshot = req.m_snapshot;
            s.aesKey = new byte[16];
            random.nextBytes(s.aesKey);
            s.cipher.initAESKey(s.aesKey);

            ConnectStatusPacket p = new ConnectStatusPacket();
            p.m_seq = req.m_seq;
            p.m_key = s.aesKey;
            p.m_tdiff = 0;
            p.m_time = now();
            p.m_tzid = TimeZone.getDefault().getID();
            s.reply(p);

            GuestTokenUpdatePacket g = new GuestTokenUpdatePacket();
            g.m_token = newToken(null);
            s.token = g.m_token;
            s.reply(g);
        });

        on(AlivePacket.class, (s, req) -> {
            AliveStatusPacket p = new AliveStatusPacket();
            p.m_seq = req.m_seq;
            p.m_time = now();
            s.reply(p);
        });

        // No answer; pushes stop, and the session ends unless a Resume comes within the timeout.
        on(SuspendPacket.class, (s, req) -> s.suspend(req.m_timeout));

        on(ResumePacket.class, (s, req) -> {
            s.resume();
            ResumeStatusPacket p = new ResumeStatusPacket();
            p.m_seq = req.m_seq;
            p.m_time = now();
            s.reply(p);
        });

        // Only a signed-in user's token is renewed; the old one stops being valid.
        on(RefreshTokenPacket.class, (s, req) -> {
            TokenUpdatePacket p = new TokenUpdatePacket();
            p.m_seq = req.m_seq;
            if (s.user == null) {
                p.m_err = "T001";
                p.m_msg = "not logged in";
                p.m_omit_token = true;
            } else {
                tokens.remove(s.token);
                s.token = newToken(s.user);
                p.m_token = s.token;
                p.m_omit_err = true;
                p.m_omit_msg = true;
            }
            s.reply(p);
        });
    }

    /** Runs task after delay seconds on the server's timer. */
    public void later(long seconds, Runnable task) {
        timer.schedule(task, seconds, TimeUnit.SECONDS);
    }
}
