/*
 * Sends an AlivePacket every interval milliseconds once the connection reports ready. It calls
 * listener.onTimeout when resetHeartbeat has not been called within three intervals. The
 * constructor subscribes it to ConnectManager's EventBus: ReadyEvent starts both timers on the
 * main thread and any ConnectionResultEvent cancels them. Both Handlers bind to the constructing
 * thread's Looper.
 */
package com.gallerex.core.manager.connect;

import android.os.Handler;

import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.forex.ForexApplication;

import pkts.AlivePacket;

/**
 * 根据服务器配置时间向服务器定期发送心跳包
 */
public class HeartbeatManager {
  protected int interval = 0;
  protected Runnable heartbeatRunnable = new Runnable() {
    @Override
    public void run() {
      sendAlive();
      // Reschedules itself, so sending continues until onEvent removes it.
      handler.postDelayed(this, interval);
    }
  };
  protected Runnable timeoutRunnable = new Runnable() {
    @Override
    public void run() {
      if (listener != null) {
        listener.onTimeout();
      }
    }
  };
  protected Handler handler;
  protected Handler timeoutHandler;
  protected HeartbeatListener listener;

  public HeartbeatManager() {
    handler = new Handler();
    timeoutHandler = new Handler();
    ForexApplication.getInstance2().getConnectManager().getEventBus().register(this);
  }

  protected void sendAlive() {
    AlivePacket packet = new AlivePacket();
    packet.m_seq = ConnectManager.nextSeq();
    ForexApplication.getInstance2().getConnectManager().writePacket(packet);
  }

  public void setListener(HeartbeatListener heartbeatListener) {
    listener = heartbeatListener;
  }

  protected void scheduleTimeout() {
    if (timeoutRunnable != null) {
      timeoutHandler.removeCallbacks(timeoutRunnable);
    }
    // Any pending timeout is dropped first, so only the latest window counts. With the default
    // 30000 ms interval, the window is 90000 ms.
    timeoutHandler.postDelayed(timeoutRunnable, interval * 3);
  }

  /**
   * Notifies the listener and restarts the three-interval timeout window.
   */
  public void resetHeartbeat() {
    if (listener != null) {
      listener.onAlive();
    }
    if (timeoutRunnable != null) {
      timeoutHandler.removeCallbacks(timeoutRunnable);
      scheduleTimeout();
    }
  }

  public void onEvent(ConnectManager.ConnectionResultEvent result) {
    if (handler != null && heartbeatRunnable != null) {
      handler.removeCallbacks(heartbeatRunnable);
    }
    if (timeoutHandler != null && timeoutRunnable != null) {
      timeoutHandler.removeCallbacks(timeoutRunnable);
    }
  }

  public void onEventMainThread(ConnectManager.ReadyEvent readyEvent) {
    if (interval == 0) {
      // Read once from "HB_INTERVAL", 30000 ms by default; later changes to that value are not
      // picked up.
      interval = PreferenceCache.getInstance().getMemoryInt("HB_INTERVAL", 30 * 1000);
    }
    handler.postDelayed(heartbeatRunnable, interval);
    scheduleTimeout();
  }

  public interface HeartbeatListener {
    void onTimeout();
    void onAlive();
  }
}
