package gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gallerex.core.socket.SocketBase;
import com.gallerex.core.socket.SocketLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pkts.ConnectChallengePacket;
import pkts.ConnectPacket;

/**
 * The app's own socket (SocketLooper, SocketBase, PacketDispatcher) against the stub gateway:
 * connect, a request out and its answer back on the main thread, and the drop reported when the
 * gateway goes away.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientSocketTest {
    final List<Object> received = new ArrayList<>();
    boolean offMainThread;

    /** Runs the main looper until an item of this kind arrives (a packet class or a status string). */
    Object await(Object kind) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Object o : received) {
                if (kind.equals(o) || (kind instanceof Class && ((Class<?>) kind).isInstance(o))) {
                    received.remove(o);
                    return o;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("nothing of " + kind + " in " + received);
    }

    @Test
    public void packetsGoBothWaysThroughTheAppsSocketAndADropIsReported() throws Exception {
        GatewayServer server = new GatewayServer(Files.readAllBytes(Paths.get("stubs/gateway/public_key.der")));
        server.start(0);

        SocketLooper looper = new SocketLooper();
        looper.setListener(new SocketBase.PacketReceiver() {
            @Override
            public void onReceive(int what, int socketId, Object obj, int status) {
                offMainThread |= Looper.myLooper() != Looper.getMainLooper();
                received.add(what == 1 ? obj : "status " + status);
            }
        });
        looper.openSocket("127.0.0.1", server.getPort(), 5);
        await("status 1");

        looper.sendPacket(1, 1, new ConnectPacket(1, "ForexMaster-Android", "c1", "1.0"));
        ConnectChallengePacket challenge = (ConnectChallengePacket) await(ConnectChallengePacket.class);
        assertEquals(1, challenge.m_seq);

        server.stop();
        await("status 3");
        looper.closeSocket(false);
        assertFalse(offMainThread);
    }
}
