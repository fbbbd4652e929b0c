/*
 * Runs a Looper on its own daemon thread and puts all socket control through its handler.
 * openSocket, closeSocket and sendPacket post messages, and the handler then opens a new
 * SocketBase, closes the current one or writes a packet, all on the looper thread. The same
 * handler gets packet and status messages from the SocketBase reader thread and passes them to the
 * PacketDispatcher. The constructor blocks until run has created the handler, so the posting
 * methods can be called as soon as it returns.
 */
package com.gallerex.core.socket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.gallerex.common.log.Logger;

import java.io.IOException;

import pkt.java.BasePacket;

public class SocketLooper extends Thread {
    protected Handler handler;

    protected PacketDispatcher dispatcher = new PacketDispatcher();

    protected SocketBase socket;

    public SocketLooper() {

        this.setDaemon(true);
        start();
        // Without this wait, openSocket or closeSocket could run before run assigns handler and
        // fail on null.
        waitForHandler();
    }

    /**
     * 关闭SOCKET，同时根据参数判断是否通知回调
     */
    private void closeSocketInternal(boolean bSendEvent, int nSocketId, boolean bIsOpen) {

        if (socket != null) {
            try {
                // The field is cleared before the close, so later outgoing-packet messages find no
                // socket. closeSocket can hold this thread for up to 250 ms while it waits on the
                // old reader.
                SocketBase temp = socket;
                socket = null;
                temp.closeSocket(bSendEvent);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    protected synchronized void waitForHandler() {
        // The check and the wait hold the same lock that notifyStarted takes, so the notify cannot
        // slip in between them. If run has already set the handler, no wait happens.
        while (handler == null) {
            try {
                wait();
                sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置监听器
     */
    public void setListener(SocketBase.PacketReceiver listener) {
        if (dispatcher != null)
            dispatcher.setListener(listener);
    }

    /**
     * 打开SOCKET
     */
    public void openSocket(String host, int port, int nSocketID) {
        Logger.debug("css", "[FDTSocket/openSock]");
        Message msg = handler.obtainMessage(LoopHandler.WHAT_OPEN_SOCKET);
        msg.obj = host + ":" + port;
        msg.arg1 = nSocketID;
        // arg1 is the new socket's id and arg2 the current one's, which is Integer.MIN_VALUE when
        // no socket is open.
        msg.arg2 = getSocketId();

        // 清除队列中等待的消息
        handler.removeCallbacksAndMessages(null);
        // Clearing the queue first also drops pending outgoing packets and any undelivered packet
        // or status messages from the current socket, since they share this handler.
        handler.sendMessage(msg);
    }

    /**
     * 添加关闭操作的消息
     */
    public void closeSocket(boolean bNeedCallback) {
        Message msg = handler.obtainMessage(LoopHandler.WHAT_CLOSE_SOCKET);
        msg.arg1 = bNeedCallback ? 1 : 0;
        msg.arg2 = getSocketId();

        // 由于关闭 Socket 后，SocketLooper
        // 仍然可能继续存在，所以在关闭之前需要清除控制队列中所有的消息
        handler.removeCallbacksAndMessages(null);
        // 馬上添加關閉操作的消息
        handler.sendMessage(msg);
    }

    /**
     * 通过 Socket 向对方发送数据
     */
    public boolean sendPacket(int nServiceID, int nSubID, BasePacket packet) {
        // true means only that the message was queued. A failed write is just logged by the
        // handler and never reaches the caller.
        if (handler == null || packet == null) {
            return false;
        }

        // 发送数据的消息
        Message msg = handler.obtainMessage(LoopHandler.WHAT_OUT_PACKET);

        msg.arg1 = nServiceID;
        msg.arg2 = nSubID;
        msg.obj = packet;

        return handler.sendMessage(msg);
    }

    protected synchronized void notifyStarted() {
        notify();
    }

    public int getSocketId() {
        // Integer.MIN_VALUE marks that no socket is open. The field is read on the caller's thread
        // while the handler thread may replace it.
        return socket == null ? Integer.MIN_VALUE : socket.getSocketId();
    }

    @Override
    public void run() {

        // prepare must come before the Handler is created, so that the handler binds to this
        // thread's queue.
        Looper.prepare();

        handler = new LoopHandler();
        notifyStarted();

        Looper.loop();
    }

    public class LoopHandler extends Handler {

        final static int WHAT_OPEN_SOCKET = 3; // obj[String host:String port]

        final static int WHAT_CLOSE_SOCKET = 4; // arg1[bNeedCallBack]

        public final static int WHAT_OUT_PACKET = 5; // arg1[nServiceID],
                                                     // arg2[nSubID], obj[BasePacket
                                                     // pkt]

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SocketBase.WHAT_PACKET:
                case SocketBase.WHAT_STATUS:
                    // arg2 is the socket id and obj the packet or reason string. arg1 is the
                    // status code, or 0 for packets.
                    dispatcher.dispatch(msg.what, msg.arg2, msg.obj, msg.arg1);
                    break;

                case WHAT_OPEN_SOCKET: {
                    Logger.debug("css", "[FDTSocket/WHAT_OPEN_SOCKET]");
                    String parts[] = ((String) msg.obj).split(":");
                    String host = parts[0];
                    int port = Integer.parseInt(parts[1]);

                    // The old socket is closed without a status event before the new one starts,
                    // so replacing a connection reports no disconnect.
                    closeSocketInternal(false, msg.arg2, true);
                    socket = new SocketBase();
                    socket.connect(host, port, handler, msg.arg1);
                }
                    break;

                case WHAT_CLOSE_SOCKET:
                    // A disconnect status is sent only when the caller asked for a callback and
                    // the socket had connected.
                    closeSocketInternal(msg.arg1 == 1, msg.arg2, false);
                    break;

                case WHAT_OUT_PACKET:
                    // A packet sent while no socket is open is logged and dropped.
                    if (socket == null) {
                        Logger.error("css", new Object[]{"[FDTSocket/LoopingHandler/WHAT_OUT_PACKET] Socket is null! BasePacket=" + msg.obj});
                        break;
                    }

                    if (!socket.writePacket(msg.arg1, msg.arg2, (BasePacket) msg.obj)) {
                        Logger.error("css", new Object[]{"[FDTSocket/LoopingHandler/WHAT_OUT_PACKET] BasePacket=" + msg.obj});
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
