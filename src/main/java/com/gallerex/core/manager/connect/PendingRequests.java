/*
 * Tracks sent packets by sequence number until a matching response arrives or they time out.
 * addRequest stores a request and, when the map was empty, starts a checker that runs each second.
 * The checker collects expired entries, calls onTimeout on them after the scan and reschedules
 * itself while entries remain. dispatchResponse matches by sequence and response packet type and
 * calls onResponse once, and a ConnectionResultEvent drops every entry without calling any
 * callback.
 */
package com.gallerex.core.manager.connect;

import android.os.Handler;

import com.gallerex.common.AppUtils;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.forex.ForexApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import pkt.java.BasePacket;

/**
 * 维护PendingRequest对象, 并对响应、超时进行监视与回调
 */
public class PendingRequests {
  /**
   * Whole seconds, read once from the memory int "QUERY_TIMEOUT" given in milliseconds, e.g. the
   * default 10000 becomes 10.
   */
  protected int timeoutSeconds = 0;
  protected Runnable timeoutChecker = new Runnable() {
    @Override
    public void run() {
      for (Iterator<Map.Entry<Integer, PendingRequest>> it = pendingMap.entrySet().iterator(); it.hasNext(); ) {
        Map.Entry<Integer, PendingRequest> pending = it.next();
        PendingRequest pendingRequest = pending.getValue();
        long current = AppUtils.currentTimeSeconds();
        // Compared in whole seconds on a one-second tick, so with the default a request expires
        // roughly 10 to 11 seconds after it was added.
        if (current - pendingRequest.sentTime >= timeoutSeconds) {
          it.remove();
          expiredList.add(pendingRequest);
        }
      }
      // Stops once the map is empty; the next addRequest into an empty map starts it again.
      if (pendingMap.size() > 0) {
        handler.postDelayed(this, 1 * 1000);
      }

      if (expiredList.size() > 0) {
        // Callbacks run only after the scan has finished removing the expired entries.
        for (PendingRequest timeoutRequest : expiredList) {
          if (timeoutRequest.callback != null) {
            timeoutRequest.callback.onTimeout();
          }
        }
        expiredList.clear();
      }
    }
  };
  protected Handler handler = new Handler();
  protected ConcurrentHashMap<Integer, PendingRequest> pendingMap;
  protected ArrayList<PendingRequest> expiredList;

  public PendingRequests() {
    pendingMap = new ConcurrentHashMap<>();
    expiredList = new ArrayList<>();
    ForexApplication.getInstance2().getConnectManager().getEventBus().register(this);
  }

  public void onEvent(ConnectManager.ConnectionResultEvent e) {
    clearPending();
  }

  protected void clearPending() {
    pendingMap.clear();
  }

  /**
   * 将外部接收到的Packet响应分发给相关事件
   * @param packet  接收到外部响应信息,传入解析为BasePacket之后的对象
   */
  public void dispatchResponse(BasePacket packet) {
    // Returns at once when nothing is pending.
    if(pendingMap.size() == 0) return;
    for (Iterator<Map.Entry<Integer, PendingRequest>> it = pendingMap.entrySet().iterator(); it.hasNext(); ) {
      Map.Entry<Integer, PendingRequest> entry = it.next();
      PendingRequest pendingRequest = entry.getValue();
      // A response with sequence -1 matches any entry, so its packet type alone decides; the first
      // matching entry found wins.
      if (packet.get_seq() == -1 || pendingRequest.packet.get_seq() == packet.get_seq()) {
        if (pendingRequest.packetType == packet.get_pt()) {
          // An entry with a null callback ends the search but stays in the map until it expires.
          if (pendingRequest.callback != null) {
            it.remove();
            pendingRequest.callback.onResponse(packet);
          }
          break;
        }
      }
    }
  }

  /**
   * 将传入发送包及相关回调添加到PendingRequest容器中并同时开始处理自己的超时检查
   * @param packet  正在发送的包,客户端申请key
   * @param resPt   响应包的packet type,用以区分相同客户端申请key的不同响应包
   * @param cb      响应回调,是否正确收到并接受处理,超时未收到
   */
  public void addRequest(BasePacket packet, int resPt, ResponseCallback cb) {
    // Only the first call reads the timeout setting.
    if (timeoutSeconds == 0) {
      timeoutSeconds = PreferenceCache.getInstance().getMemoryInt("QUERY_TIMEOUT", 10 * 1000) / 1000;
    }
    PendingRequest req = new PendingRequest(packet, resPt, cb);
    if (pendingMap.size() == 0) {
      // 开始监测超时间隔
      handler.postDelayed(timeoutChecker, 1 * 1000);
    }
    // A second request with the same sequence replaces the first, which then gets neither
    // callback.
    pendingMap.put(packet.get_seq(), req);
  }

  public interface ResponseCallback {
    void onResponse(BasePacket packet);
    void onTimeout();
  }

  public static class PendingRequest {
    public BasePacket packet;
    public ResponseCallback callback;
    public long sentTime;
    /**
     * Compared with the response's packet type, which may differ from the type of the request
     * packet.
     */
    public int packetType;  // 返回packet的packettype

    public PendingRequest(BasePacket request, int type, ResponseCallback cb) {
      packet = request;
      packetType = type;
      callback = cb;
      // Seconds from AppUtils, matched with the checker's clock.
      sentTime = AppUtils.currentTimeSeconds();
    }
  }
}
