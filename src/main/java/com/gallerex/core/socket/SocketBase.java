/*
 * Keeps one TCP connection on its own daemon thread. connect stores the target and starts the
 * thread; run opens the socket with a 10-second timeout, reads into a 64 KB buffer, passes the
 * bytes to a BinPacketCutter and posts each cut packet to the handler. Connection changes are
 * posted as status messages with code 1 for established and 2 or 3 otherwise, plus a reason string
 * and the socket id. writePacket and closeSocket run on other threads and share the alive flag,
 * streams and socket with the reader loop.
 */
package com.gallerex.core.socket;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.gallerex.common.AppDefine;
import com.gallerex.common.log.Logger;
import com.gallerex.app.BaseApplication;
import com.gallerex.image.ToastTask;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import pkt.cutter.BinPacketCutter;
import pkt.java.BasePacket;
import pkt.java.CutErrorPacket;
import pkt.java.InterfacePacket;

public class SocketBase extends Thread {
    // Message "what" codes posted to the looper's handler
    static final int WHAT_PACKET = 1;
    /**
     * Status messages carry the code in arg1 and the reason in obj. Both kinds carry the socket id
     * in arg2.
     */
    static final int WHAT_STATUS = 2;

    /**
     * Used only by the reader thread: each read's bytes are passed to putData, and then cut is
     * asked for packets.
     */
    protected BinPacketCutter cutter = new BinPacketCutter();
    protected String host;
    protected int port;
    protected int socketId;
    protected Handler handler;
    /**
     * True means no dial is due. connect clears it so that run opens the socket, and run sets it
     * again once connected.
     */
    protected boolean connectPending = true;
    /**
     * Set by run only after both streams exist, and cleared first thing in closeSocket. It keeps
     * the read loop going and decides whether writes are tried and read errors reported.
     */
    protected boolean alive = false;
    protected Socket socket = null;
    protected DataInputStream input;
    protected DataOutputStream output;

    protected byte[] buffer = null; // 定义每次接收socket服务器推送的字节数据
    protected int bytesRead = 0; // 从SOCKET读取的 frame 数


    protected int lastFrameCount = 0;
    protected boolean enabled = true;

    /**
     * Connect timeout in milliseconds, passed to Socket.connect.
     */
    protected final int connectTimeoutMs = 10000;
    protected final int bufferSize = 65536;

    public SocketBase() {

        buffer = new byte[bufferSize];
    }

    public int getSocketId() {
        return socketId;
    }

    /**
     * Posts a connection status change with its reason to the handler.
     */
    protected void notifyStatus(int nStatus , String strReason) {
        Log.d("ccma", "SockBase onConnectStatus : " + nStatus);
        // The message is posted rather than handled here, so the status is handled on the
        // handler's thread, not the socket thread.
        Message msg = new Message();
        msg.what = WHAT_STATUS;
        msg.arg1 = nStatus;
        msg.arg2 = socketId;
        msg.obj = strReason;
        handler.sendMessage(msg);
    }

    public void connect(String host, int port, Handler handler, int socketId) {
        this.host = host;
        this.port = port;
        this.socketId = socketId;
        this.connectPending = false;
        this.handler = handler;
        // start may run only once per Thread, so each instance serves one connection. The daemon
        // flag keeps this reader thread from holding the process open.
        this.setDaemon(true);
        start();
    }

    private int lastPacketType = -1;

    protected void dispatchPacket(BasePacket packet) {
        Message msg = new Message();
        msg.what = WHAT_PACKET;
        // arg1 stays 0 for packets; the looper passes it on as the last argument of dispatch.
        msg.arg2 = socketId;
        msg.obj = packet;
        handler.sendMessage(msg);
    }

    // 由外部调用，关闭 Socket
    public void closeSocket(boolean bSendEvent) throws InterruptedException, IOException {
        Logger.debug("css", "[SocketBase/closeSock(boolean)] isAlive=" + alive);
        // alive is saved before it is cleared. The event below is then sent only for a socket that
        // had connected, and the reader loop, seeing alive false, stays silent about the read
        // error the shutdown causes.
        boolean wasConnected = alive;
        alive = false;
        // Interrupting does not end a blocking socket read, so the 250 ms join usually times out.
        // It is the input shutdown below that makes the reader return.
        this.interrupt();

        try {
            this.join(250L);
        } catch (InterruptedException ex) {
        }

        try {
            if (socket != null) {
                // Input, output and socket are each closed in their own try, so a failure on one
                // does not stop the others. The finally blocks null the fields either way.
                socket.shutdownInput();
            }
            if (input != null) {
                input.close();
            }
        } catch (Exception ex) {

        } finally {
            input = null;
        }

        try {
            if (socket != null) {
                socket.shutdownOutput();
            }
            if (output != null) {
                output.close();
            }
        } catch (Exception ex) {

        } finally {
            output = null;
        }

        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Exception ex) {

        } finally {
            socket = null;
        }

        if (wasConnected) {
            if (bSendEvent)
                notifyStatus(2 ,"ActiveDisconnect");
            else
                {
                    Logger.debug("ccma", "SocketBase closeSock sendEvent false");
                }
        }
    }

    /**
     * 向SOCKET写入数据
     */
    public boolean writePacket(int nServiceID, int nSubID, BasePacket packet) {
        boolean success = false;

        // Returns false without writing before the connection is up or after close has begun.
        if (!alive || output == null) {
            return success;
        }

        // Wraps the packet with the service and sub ids. If its binary form is null, nothing is
        // written and the result is false.
        InterfacePacket interfacePacket = new InterfacePacket(nServiceID, nSubID, packet);
        byte[] data = interfacePacket.toBinary();

        if (data != null) {
            try {
                Logger.debug("css", "[SocketBase/writeData] packet type = " + packet.getPacketType().name());

                output.write(data, 0, data.length);
                output.flush();

                success = true;
            } catch (IOException e) {
                // A write failure posts status 3 but leaves the socket open; closing it is up to
                // the owner.
                notifyStatus(3 ,"SocketWrite");

                e.printStackTrace();
            }
        }
        return success;
    }

    @Override
    public void run() {
        // Dials only when connect has cleared the flag.
        if (!connectPending) {
            try {
                socket = new Socket();
                // If the dial fails or times out after 10000 ms, the catch posts status 2 and the
                // thread ends without entering the read loop.
                socket.connect(new InetSocketAddress(host, port), connectTimeoutMs);
                Logger.error("====Socket链接地址====", new Object[]{host + ":" + port});
                socket.setKeepAlive(true);
                socket.setReuseAddress(true);
                socket.setTcpNoDelay(true);

                input = new DataInputStream(socket.getInputStream());
                output = new DataOutputStream(socket.getOutputStream());
                // 设置连接标志
                connectPending = true;
                // Both streams exist before alive turns true and the established status is posted.
                alive = true;

                notifyStatus(1 ,"ConnectionEstablish");
            } catch (Exception e) {
                Logger.debug("ccma", "SocketBase CONNECT_FAIL e : " + e.getMessage());

                notifyStatus(2 ,"ConnectionEstablish");

                e.printStackTrace();
                return;
            }
        }

        do {
            try {
                // Blocks until bytes arrive. -1 means the peer closed the stream.
                bytesRead = input.read(buffer, 0, bufferSize);
                if (bytesRead <= 0) {
                    // End of stream counts as a fault (status 3) only when the input was not shut
                    // down here and alive is still true, that is, when closeSocket did not cause
                    // it.
                    if (socket != null && !socket.isInputShutdown() && alive)
                        {
                            Logger.debug("ccma", "SocketBase CONNECT_CLOSE1 m_nFrameL : " + bytesRead + ", Connected : " + socket.isConnected());
                            notifyStatus(3 ,"SocketRead");
                        }
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.debug("ccma", "SocketBase CONNECT_CLOSE 3, m_bAlive : " + alive + ", e :" + e.getMessage());

                // A read exception after closeSocket has cleared alive is expected and not
                // reported. Any other read exception posts status 2. Both end the thread.
                if (alive) {
                    notifyStatus(2, "SocketRead");
                }
                break;
            }

            BasePacket[] packets = null;
            try {
                // If putData or cut throws, nothing from this read is dispatched. Otherwise every
                // cut packet is dispatched in order.
                cutter.putData(buffer, bytesRead);
                packets = cutter.cut();
            } catch (Exception e) {
            }
            if (packets != null)
                {
                    for (BasePacket packet : packets) {
                        if(packet instanceof CutErrorPacket){
                            AppDefine.ConnectEnv env = BaseApplication.getInstance().getConnectEnv();
                            // A CutErrorPacket is shown as a toast only when the environment is
                            // set and is neither PROD nor UAT. It is always logged, and still
                            // dispatched like any other packet.
                            if(env != null && env !=  AppDefine.ConnectEnv.PROD && env !=  AppDefine.ConnectEnv.UAT) {
                                new ToastTask().execute("check server version\n\n" + ((CutErrorPacket)packet).getMsg());
                            }
                            Logger.error("FFFF", new Object[]{"" + ((CutErrorPacket)packet).getMsg()});
                        }
                        lastPacketType = packet.get_pt();
                        dispatchPacket(packet);
                    }
                }
        } while (alive);
    }

    public interface PacketReceiver {
        /**
         * Shape of the callback that receives packets and statuses; the looper gives one to its
         * dispatcher through setListener.
         */
        public void onReceive(int service, int socketId, Object obj, int nSubID);
    }
}
