/*
 * Holds the session token and the time it was set, and sends a RefreshTokenPacket once the token
 * is older than the refresh interval. Other code must call checkRefresh from time to time.
 * setToken, called directly or by a successful TokenUpdatePacket, restarts the age count, and
 * clearToken stops refreshing.
 */
package com.gallerex.core.manager.connect;

import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.forex.ForexApplication;

import java.util.Calendar;

import pkts.RefreshTokenPacket;
import pkts.TokenUpdatePacket;

// 本类目前只针对ForexApplication
public class TokenManager {
  // 是否已经获取到token
  protected boolean hasToken = false;

  protected Calendar tokenTime;
  protected volatile String token;
  protected int refreshInterval = 0;

  public String getToken() {
    return token;
  }

  public void setToken(String newToken) {
    hasToken = true;
    token = newToken;
    tokenTime = Calendar.getInstance();
  }

  /*
   * 处理Token更新包, 成功时保存新的token
   **/
  public void handleTokenUpdate(TokenUpdatePacket packet) {
    // The token is replaced only when m_omit_err is set; otherwise the old token and its time are
    // kept.
    if (packet.m_omit_err) {
      setToken(packet.m_token);
    }
  }

  public void checkRefresh() {
    if (hasToken) {
      long current = Calendar.getInstance().getTime().getTime();
      long tokenTimeSeconds = tokenTime.getTime().getTime();
      long delta = (current - tokenTimeSeconds) / 1000;
      if (refreshInterval == 0) {
        int tokenTimeout = 900;
        // Integer seconds: with the 90000 ms default this is 900 − 90 × 5 = 450; with HB_INTERVAL
        // 30000 it is 900 − 150 = 750. It is computed once.
        refreshInterval = tokenTimeout - PreferenceCache.getInstance().getMemoryInt("HB_INTERVAL", 30 * 3000)/1000 * 5;
      }
      // Sends again on each call while the age still exceeds the interval, until setToken resets
      // tokenTime.
      if (delta >= refreshInterval) {
        sendRefreshToken();
      }
    }
  }

  protected void sendRefreshToken() {
    if (hasToken) {
      RefreshTokenPacket packet = new RefreshTokenPacket();
      packet.m_seq = ConnectManager.nextSeq();
      ForexApplication.getInstance2().getConnectManager().writePacket(packet);
    }
  }

  public void clearToken() {
    // Token相关恢复初始状态:
    hasToken = false;
    // tokenTime is kept, but it is not read while hasToken is false.
    token = null;
  }
}
