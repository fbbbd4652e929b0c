package com.gallerex.forex;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the stub gateway and the stub social API (stubs/) as their own processes, once per test JVM, on the
 * loopback ports that assets/bundle.json names, and stops them when the JVM ends.
 */
public final class StubServers {
    public static final int GATEWAY_PORT = 9000;
    public static final int SOCIAL_PORT = 8080;
    private static final List<Process> processes = new ArrayList<>();

    private StubServers() {
    }

    public static synchronized void start() throws Exception {
        if (!processes.isEmpty()) {
            return;
        }
        // the gateway tells the social stub of fills, fired alerts and coin use
        startServer(GATEWAY_PORT, "-Dgateway.social=http://127.0.0.1:" + SOCIAL_PORT, "gateway.GatewayServer", String.valueOf(GATEWAY_PORT),
                new File("stubs/gateway/public_key.der").getAbsolutePath());
        // the social stub with a path by which tests set a user's coins (src/test/java/social/TestSocialServer);
        // its log stays target/social.SocialServer.log
        startServer(SOCIAL_PORT, "social.TestSocialServer", String.valueOf(SOCIAL_PORT));
        Runtime.getRuntime().addShutdownHook(new Thread(() -> processes.forEach(p -> { p.destroy(); try { p.waitFor(); } catch (InterruptedException e) { } })));
    }

    /** mainAndArgs: JVM options (-D...), then the main class and its arguments. */
    private static void startServer(int port, String... mainAndArgs) throws Exception {
        if (listening(port)) {
            return; // already running, e.g. started by hand
        }
        List<String> cmd = new ArrayList<>();
        cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        for (String a : mainAndArgs) {
            cmd.add(a);
        }
        String main = mainAndArgs[mainAndArgs[0].startsWith("-") ? 1 : 0];
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true)
                .redirectOutput(new File("target/" + main.replace("TestSocialServer", "SocialServer") + ".log")).start();
        processes.add(p);
        long end = System.currentTimeMillis() + 20000;
        while (!listening(port)) {
            if (!p.isAlive() || System.currentTimeMillis() > end) {
                throw new IllegalStateException(main + " did not start, see target/" + main + ".log");
            }
            Thread.sleep(100);
        }
    }

    private static boolean listening(int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", port), 300);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
