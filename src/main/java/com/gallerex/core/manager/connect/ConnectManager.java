/*
 * Runs one socket connection through a handshake state machine and routes the packets it receives.
 * Socket callbacks go to onConnectEvent and dispatchPacket. changeState records each new state and
 * starts the next step: open the socket, send the connect packet, answer the challenge with an
 * encrypted response, then become Ready once connect status arrives. Ordinary sends only go out in
 * the Ready state. A 10-second timer started with the connect packet disconnects if connect status
 * does not arrive in time. heartbeat and packetTracker are only created by initConnection, so it
 * must run before alive-status, subscribe-status or unrouted packets arrive.
 */
package com.gallerex.core.manager.connect;

import android.app.Activity;
import android.os.Handler;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppConfig;
import com.gallerex.common.AppDefine;
import com.gallerex.common.RequestCallback2;
import com.gallerex.common.log.Logger;
import com.gallerex.common.net.NetworkType;
import com.gallerex.common.net.NetworkUtils;
import com.gallerex.common.settings.PreferenceCache;
import com.gallerex.common.settings.StorageConstants;
import com.gallerex.core.EventBusOwner;
import com.gallerex.core.manager.data.DataManager2;
import com.gallerex.core.socket.SocketBase;
import com.gallerex.core.socket.SocketLooper;
import com.gallerex.image.ToastTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import pkt.java.BasePacket;

import pkts.AliveStatusPacket;
import pkts.ConnectChallengePacket;
import pkts.ConnectPacket;
import pkts.ConnectResponsePacket;
import pkts.ConnectStatusPacket;
import pkts.DisconnectUpdatePacket;
import pkts.EncryptPacket;
import pkts.ErrorStatusPacket;
import pkts.GuestTokenUpdatePacket;
import pkts.ResumePacket;
import pkts.ResumeStatusPacket;
import pkts.SubscribeStatusPacket;
import pkts.SuspendPacket;
import pkts.TokenUpdatePacket;

public class ConnectManager extends EventBusOwner {
	/**
	 * disconnect() compares these numbers: only Connect (3) and the states after it close the
	 * socket. In Init, Start or Fail, disconnect() does nothing.
	 */
	public enum ConnectState {
		Init(0), Start(1), Fail(2), Connect(3), ConnectChallenge(4), ConnectResponse(5), ConnectStatus(6), Ready(7);
		private int value;

		private ConnectState(int value) {
			this.value = value;
		}

		int getValue() {
			return value;
		}
	};

	protected SocketLooper socket = null;

	protected ConnectState state;
	protected Runnable connectTimeoutTask;
	protected Handler handler;
	protected HeartbeatManager heartbeat;
	protected PendingRequests packetTracker;

	protected TokenManager tokenManager;

	protected ServerAddress serverAddress;
	private String serverTime = "";
	private String timeZoneId;
	private boolean accessAllowed = true;

	class ServerAddress {
		public String host;
		public int port;

		public ServerAddress() {
			host = "";
			port = 0;
		}

		public ServerAddress(String host, int port) {
			this.host = host;
			this.port = port;
		}
	}

	/**
	 * The constructor resets both static counters to zero, so building a second ConnectManager
	 * restarts both sequences for every caller.
	 */
	protected static AtomicInteger sessionIdCounter;
	protected static AtomicInteger seqCounter;

	/**
	 * Joins the UUID without its dashes (32 hex characters) with the current minutes, seconds and
	 * milliseconds. For example, 05 min 12 s 345 ms adds "0512345", giving 39 characters in total.
	 */
	public static String newUniqueId() {
		String sResult = "";
		String[] aStr = UUID.randomUUID().toString().split("-");
		SimpleDateFormat dt = new SimpleDateFormat("mmssSSS");
		String date = dt.format(new Date());

		for (String uuid : aStr)
			sResult += uuid;

		return sResult + date;
	}

	public static int nextSessionId() {
		return sessionIdCounter.incrementAndGet();
	}

	public static int nextSeq() {
		return seqCounter.incrementAndGet();
	}

	/**
	 * Math.random() is below 1, so the result lies between 0 and Integer.MAX_VALUE - 1.
	 * connectToServer passes it to openSocket.
	 */
	private int nextRandomInt() {
		return (int) (Math.random() * Integer.MAX_VALUE);
	}

	protected int timeDiff;

	/**
	 * handleChallenge sets challengeBytes and sendConnectResponse sends them back unchanged.
	 * onReady calls connectCallback once and then clears it, while onFail calls it and keeps it.
	 */
	protected byte[] challengeBytes;
	protected RequestCallback2 connectCallback;

	public ConnectManager() {
		handler = new Handler();
		state = ConnectState.Init;
		sessionIdCounter = new AtomicInteger(0);
		seqCounter = new AtomicInteger(0);

		socket = new SocketLooper();
		tokenManager = new TokenManager();
		serverAddress = new ServerAddress();

		socket.setListener(new SocketBase.PacketReceiver() {
			@Override
			public void onReceive(int what, int sessionId, Object client,
					int status) {
				// Code 1 carries a decoded packet. Code 2 carries a connection event, with the
				// status as the event code and the client object as an error string.
				switch (what) {
				case 1: // packet received
					dispatchPacket((BasePacket) client);
					break;
				case 2: // connection state changed
					onConnectEvent(status, sessionId, (String) client);
					break;
				default:
					break;
				}
			}
		});
	}

	protected void onConnectEvent(int what, int sessionId, String error) {
		Logger.debug("css",
				"[ConnectManager/processConnect(int,long)] session="
						+ sessionId + ";current socket session="
						+ socket.getSocketId());
		// Code 1 moves to Connect, which sends the connect packet. Code 2 moves to Fail, which
		// runs onFail. Code 3 goes through disconnect(), which only acts from Connect onward.
		switch (what) {
		case 1: // connected
			Logger.debug("ccma", "Connect CONNECT_OK");
			changeState(ConnectState.Connect);
			break;
		case 2: // disconnected
			Logger.debug("ccma", "Connect CONNECT_DISCONNECT");
			changeState(ConnectState.Fail);
			break;
		case 3: // closed
			Logger.debug("ccma", "Connect CONNECT_CLOSE");
			disconnect();
			break;
		default:
			break;
		}
	}

	protected void changeState(ConnectState newState) {
		// The state is assigned before the action runs, so a nested changeState call inside an
		// action, such as the one in sendConnectResponse, leaves the later state in place.
		// ConnectStatus moves straight on to Ready. ConnectResponse has no action and just waits
		// for the status packet.
		state = newState;
		switch (newState) {
		case Start:
			connectToServer();
			break;
		case Connect:
			sendConnect();
			break;
		case ConnectChallenge:
			sendConnectResponse();
			break;
		case ConnectStatus:
			cancelTimeout();
			changeState(ConnectState.Ready);
			break;
		case Ready:
			onReady();
			break;
		case Fail:
			onFail();
			break;
		default:
			break;
		}
	}

	/**
	 * A new host or port disconnects the current socket. The new address is only used the next
	 * time connectToServer runs. Setting the same address again does nothing more than reassign
	 * the fields.
	 */
	public void setServer(String sHostName, int nPort) {
		boolean isChanged = false;

		if ((sHostName.equals(serverAddress.host) == false)
				|| (nPort != serverAddress.port)) {
			isChanged = true;
		}

		if (serverAddress == null)
			serverAddress = new ServerAddress(sHostName, nPort);
		else {
			serverAddress.host = sHostName;
			serverAddress.port = nPort;
		}

		if (isChanged == true)
			disconnect();
	}

	protected void handleChallenge(ConnectChallengePacket pkt) {
		// key code 3 holds the challenge bytes
		challengeBytes = (byte[]) pkt.GetValueByKeyCode(3);
		changeState(ConnectState.ConnectChallenge);
	}

	protected void handleConnectStatus(ConnectStatusPacket pkt) {
		// Stores the key, time offset and time zone from the status packet before moving on, so
		// they are already set when Ready listeners run.
		DataManager2.getInstance().setPrivateKey(pkt.m_key);
		timeDiff = pkt.m_tdiff;
		timeZoneId = pkt.m_tzid;
		changeState(ConnectState.ConnectStatus);
	}

	protected void handleDisconnect(DisconnectUpdatePacket pkt) {
		new ToastTask().execute(DataManager2.getInstance().getCommonData()
				.getErrorMessage(pkt.m_err, pkt.m_msg));
	}

	protected void handleEncrypt(EncryptPacket pkt) {
		dispatchPacket(DataManager2.decryptPacket(pkt));
	}

	protected void handleError(ErrorStatusPacket pkt) {

		// accessAllowed, which isAccessAllowed() reports, is cleared by "F009" with "MSG001" or
		// "MSG002" and set again by "S002". "I001" disconnects before posting SessionInvalidEvent.
		// Any other combination is ignored.
		if (pkt.m_err.equals("F009"))
		{
			if (pkt.m_msg.equals("MSG001")) {
				accessAllowed = false;
				m_eventBus.post(new LoginBlockedEvent(accessAllowed));
			} else if (pkt.m_msg.equals("MSG002")) {
				accessAllowed = false;
				m_eventBus.post(new LoginStatusEvent(accessAllowed));
			}
		} else if (pkt.m_err.equals("S002")) {
			accessAllowed = true;
			m_eventBus.post(new LoginStatusEvent(accessAllowed));
		} else if (pkt.m_err.equals("I001"))
		{
			disconnect();
			m_eventBus.post(new SessionInvalidEvent());
		}
	}

	// GuestToken
	private String guestToken;

	protected void handleGuestToken(GuestTokenUpdatePacket pkt) {
		guestToken = pkt.m_token;
	}

	protected void handleResumeStatus(ResumeStatusPacket pkt) {
		// A resume status that arrives while the connection is not Ready schedules a reconnect.
		// Accounts are still refreshed for a logged-in user as long as market data exists.
		if (!isReady()) {
			connectNextServer();
		}

		if (DataManager2.getInstance().getMarketData() != null) {
			if (DataManager2.getInstance().getAccountData().isLoggedIn()) {
				DataManager2.getInstance().getMarketData().refreshAccounts();
			}
		}

	}

	protected void handleSubscribeStatus(SubscribeStatusPacket packet) {
	}

	public void updateApk(boolean bExit) {
		// "APK_URL" is read from the memory cache that the bundle parsers fill. An empty value
		// does nothing. The session is finished only when bExit is true and a session exists.
		String sApkUrl = PreferenceCache.getInstance().getMemoryString(
				"APK_URL", "");

		if (sApkUrl.equals("") == false) {
			com.gallerex.common.handler.MainViewManager.openBrowser(sApkUrl);

			BaseApplication lApp = BaseApplication.getInstance();
			Activity lSession = lApp.getSession();

			if (lSession != null && bExit == true)
				lSession.finish();
		}
	}

	protected void dispatchPacket(BasePacket pkt) {
		// A null packet is dropped, and outside production a toast is shown. Encrypted packets are
		// decrypted and fed back into this method, so the inner packet is routed by its own type.
		if (pkt == null) {
			if (!BaseApplication.getInstance().getConnectEnv().isProd())
				new ToastTask().execute("check server version");

			return;
		}

		switch (pkt.get_pt()) {
		case 2: // connect challenge
			handleChallenge((ConnectChallengePacket) pkt);
			break;
		case 4: // connect status
			// serverTime is updated from connect-status, resume-status and alive packets before
			// each one is handled.
			serverTime = ((ConnectStatusPacket) pkt).m_time;
			handleConnectStatus((ConnectStatusPacket) pkt);
			break;
		case 9: // error status
			handleError((ErrorStatusPacket) pkt);
			break;
		case 12: // resume status
			serverTime = ((ResumeStatusPacket) pkt).m_time;
			handleResumeStatus((ResumeStatusPacket) pkt);
			break;
		case 901: // encrypted packet
			handleEncrypt((EncryptPacket) pkt);
			break;
		case 8: // disconnect update
			handleDisconnect((DisconnectUpdatePacket) pkt);
			break;
		case 6: // alive status
			serverTime = ((AliveStatusPacket) pkt).m_time;
			heartbeat.resetHeartbeat();
			break;
		case 101: // subscribe status
			packetTracker.dispatchResponse(pkt);
			handleSubscribeStatus((SubscribeStatusPacket) pkt);
			break;
		case 14: // guest token update
			handleGuestToken((GuestTokenUpdatePacket) pkt);
			break;
		case 309: // token update
			tokenManager.handleTokenUpdate((TokenUpdatePacket) pkt);
			break;
		default:
			// Unrouted packets first go to packetTracker, which completes any waiting writeAndWait
			// request, and then to DataManager2.
			packetTracker.dispatchResponse(pkt);
			DataManager2.getInstance().dispatch(pkt);
			break;
		}
	}

	public static class SessionInvalidEvent {
		SessionInvalidEvent() {

		}
	}

	public static class LoginBlockedEvent {
		public boolean enabled;

		LoginBlockedEvent(boolean enabled) {
			this.enabled = enabled;
		}
	}

	public static class LoginStatusEvent {
		public boolean enabled;

		LoginStatusEvent(boolean enabled) {
			this.enabled = enabled;
		}
	}

	public static class ConnectionResultEvent {
		public boolean enabled;

		ConnectionResultEvent(boolean enabled) {
			this.enabled = enabled;
		}
	}

	public static class ReadyEvent {
		ReadyEvent() {
		}
	}

	/**
	 * A logged-in user gets the TokenManager token. A user who is not logged in but can auto-login
	 * gets it too, if it is not null. Otherwise the last guest token is returned, which is null if
	 * no guest-token update has arrived.
	 */
	public String getToken() {
		if (DataManager2.getInstance().getAccountData().isLoggedIn()) {
			return tokenManager.getToken();
		} else if (DataManager2.getInstance().getAccountData().canAutoLogin()
				&& (tokenManager != null) && tokenManager.getToken() != null) {
			return tokenManager.getToken();
		} else
			return guestToken;
	}

	// Connection state management

	protected void sendConnect() {
		ConnectPacket pkt = new ConnectPacket();
		pkt.m_seq = ConnectManager.nextSeq();
		pkt.m_appid = AppConfig.getAppName() + "-Android";
		pkt.m_clientid = DataManager2.getInstance().getAccountData()
				.getDeviceId();
		pkt.m_ver = DataManager2.getInstance().getAccountData().getVersionName();
		// Uses sendPacket, which has no Ready check, because this runs during the handshake. The
		// timeout started here is cancelled only when ConnectStatus is reached.
		sendPacket(pkt);
		startTimeout();
	}

	/**
	 * Unlike the write methods, this sends in any state and gives each packet a fresh session id.
	 */
	protected boolean sendPacket(BasePacket pkt) {
		if (socket == null)
			return false;

		int nSnId = nextSessionId();

		return socket.sendPacket(BaseApplication.getInstance().getEnvVersion(),
				nSnId, pkt);
	}

	public boolean writeAndWait(BasePacket pkt, int seconds,
			PendingRequests.ResponseCallback callback) {
		boolean bResult = false;

		// The request is registered before sending so a quick response can be matched. When the
		// state is not Ready, nothing is registered or sent and false is returned.
		if (socket != null && state == ConnectState.Ready) {

			packetTracker.addRequest(pkt, seconds, callback);
			bResult = socket.sendPacket(BaseApplication.getInstance()
					.getEnvVersion(), nextSessionId(), pkt);
		} else {
			Logger.debug("ccma", "writeAndWait false : " + pkt.get_pt());
		}

		return bResult;
	}

	public boolean isAccessAllowed() {
		return accessAllowed;
	}

	/**
	 * Has no state check, which lets sendConnectResponse send the encrypted challenge answer
	 * before Ready.
	 */
	public boolean writeEncrypted(BasePacket pkt) {
		if (socket == null)
			return false;
		return socket.sendPacket(BaseApplication.getInstance().getEnvVersion(),
				nextSessionId(), DataManager2.encryptPacket(pkt));
	}

	public boolean writeEncryptAndWait(BasePacket pkt, int seconds,
			PendingRequests.ResponseCallback callback) {
		boolean bResult = false;

		if (socket != null && state == ConnectState.Ready) {
			packetTracker.addRequest(pkt, seconds, callback);
			bResult = socket.sendPacket(BaseApplication.getInstance()
					.getEnvVersion(), nextSessionId(),
					DataManager2.encryptPacket(pkt));
		} else {
			Logger.debug("ccma", "writeEncryptAndWait false : " + pkt.get_pt());
		}
		return bResult;
	}

	/**
	 * Each call replaces the tracker and the heartbeat with new objects. A heartbeat timeout
	 * disconnects, and each alive signal lets the TokenManager check whether it needs a refresh.
	 */
	public void initConnection() {

			packetTracker = new PendingRequests();
			heartbeat = new HeartbeatManager();

			heartbeat.setListener(new HeartbeatManager.HeartbeatListener() {
				@Override
				public void onTimeout() {
					disconnect();
				}

				@Override
				public void onAlive() {
					tokenManager.checkRefresh();
				}
			});

	};

	public boolean writePacket(BasePacket pkt) {

		boolean bResult = false;

		if (socket != null && state == ConnectState.Ready) {

			bResult = socket.sendPacket(BaseApplication.getInstance()
					.getEnvVersion(), nextSessionId(), pkt);
		} else
			Logger.debug("ccma",
					"write false : " + pkt.get_pt() + ", m_connCode : " + state);

		return bResult;
	}

	/**
	 * Starts the handshake from Start. If the host is empty, no socket opens and the state stays
	 * Start.
	 */
	public void start2() {
		changeState(ConnectState.Start);
	}

	public boolean writeEncrypt(BasePacket pkt) {

		boolean bResult = false;

		if (socket != null && state == ConnectState.Ready) {

			bResult = socket.sendPacket(BaseApplication.getInstance()
					.getEnvVersion(), nextSessionId(),
					DataManager2.encryptPacket(pkt));
		} else
			Logger.debug("ccma", "writeEncrypt false : " + pkt.get_pt());

		return bResult;
	}

	public TokenManager getTokenManager() {
		return tokenManager;
	}

	/**
	 * Each call removes any pending task before making a new one, and cancelTimeout() removes the
	 * latest one.
	 */
	protected void startTimeout() {
		cancelTimeout();
		connectTimeoutTask = new Runnable() {
			@Override
			public void run() {
				disconnect();
			}
		};
		// 10000 ms is 10 seconds. When it fires, disconnect() acts because the state is Connect or
		// later by then.
		handler.postDelayed(connectTimeoutTask, 10000);
	}

	protected void cancelTimeout() {
		if (connectTimeoutTask != null) {
			handler.removeCallbacks(connectTimeoutTask);
		}
	}

	public void suspend() {
		SuspendPacket pkt = new SuspendPacket();
		pkt.m_seq = nextSeq();
		// The suspend timeout comes from "SUSPEND_TIMEOUT_SEC" and defaults to 60. Like resume(),
		// it is only sent when Ready.
		pkt.m_timeout = PreferenceCache.getInstance().getMemoryInt(
				"SUSPEND_TIMEOUT_SEC", 60);
		writePacket(pkt);
	}

	public void resume() {
		ResumePacket pkt = new ResumePacket();
		pkt.m_seq = nextSeq();

		writePacket(pkt);
	}

	protected int getSnapshotType() {

		int nSnapShot;
		
		NetworkType currentNet = NetworkUtils.getNetworkType(BaseApplication.getInstance());
		
		// Wi-Fi always gets REALTIME. On other networks the default is NORMAL on the GENERAL
		// platform and REALTIME otherwise, and a stored "Quote_SnapShot" name overrides it. An
		// empty or unknown name makes valueOf throw, and the catch keeps the default, so "" on
		// GENERAL over mobile gives NORMAL.
		if(currentNet == NetworkType.Wifi)
		{
			nSnapShot = AppDefine.Quote_SnapShot.REALTIME.getValue();
		}
		else
		{
			AppDefine.Quote_SnapShot defaultType = AppConfig.Platform.current() == AppConfig.Platform.GENERAL ? AppDefine.Quote_SnapShot.NORMAL : AppDefine.Quote_SnapShot.REALTIME;
			
			try {
				defaultType = AppDefine.Quote_SnapShot.valueOf(PreferenceCache
						.getInstance().getPrefString(
								"Quote_SnapShot", StorageConstants.appTag, ""));
			} 
			catch (Exception e) {
			}
			
			nSnapShot = defaultType.getValue();
		}

		return nSnapShot;
	}

	protected void sendConnectResponse() {
		ConnectResponsePacket pkt = new ConnectResponsePacket();

		int nLog = PreferenceCache.getInstance().getMemoryInt("LOG", 0);

		pkt.m_seq = nextSeq();
		pkt.m_r = challengeBytes;
		pkt.m_snapshot = getSnapshotType();

		// A positive "LOG" value is sent in m_log. Zero or a negative value sets the omit flag
		// instead.
		if (nLog > 0)
			pkt.m_log = nLog;
		else
			pkt.m_omit_log = true;

		pkt.m_lang_code = AppConfig.getLanguage().getCode();

		// Sent encrypted without the Ready check, then the state becomes ConnectResponse until the
		// status packet arrives.
		writeEncrypted(pkt);
		changeState(ConnectState.ConnectResponse);
	}

	public boolean isReady() {
		return (state == ConnectState.Ready);
	}

	public void disconnect() {
		// Sets Fail directly instead of going through changeState, so onFail does not run. This
		// path posts ConnectionResultEvent(true), while onFail posts false.
		if (state.getValue() >= ConnectState.Connect.getValue()) {
			socket.closeSocket(true);
			failConnection();
		}
	}

	public String getServerTime() {
		return serverTime;
	}

	public String getTimeZoneId() {
		return timeZoneId;
	}

	// Connection state management

	protected void onReady() {
		m_eventBus.post(new ReadyEvent());
		if (connectCallback != null) {
			connectCallback.onSuccess();
			connectCallback = null;
		}
	}

	protected void onFail() {
		// Resets the login state and reports failure, but connectCallback is kept, so a later
		// failure calls it again.
		DataManager2.getInstance().getAccountData().resetLoginState();
		m_eventBus.post(new ConnectionResultEvent(false));
		if (connectCallback != null) {
			connectCallback.onFail();
		}
	}

	// Connection state management

	protected void failConnection() {
		state = ConnectState.Fail;
		DataManager2.getInstance().getAccountData().resetLoginState();
		m_eventBus.post(new ConnectionResultEvent(true));
	}

	protected void connectToServer() {
		// A null address or an empty host opens nothing.
		if (serverAddress != null && !serverAddress.host.equals(""))
			socket.openSocket(serverAddress.host, serverAddress.port,
					nextRandomInt());
	}

	public void connectNextServer() {
		// Waits 2 seconds on a new thread and then restarts the handshake on that same thread. If
		// the sleep is interrupted, the stack trace is printed and the restart still happens.
		Thread thread = new Thread() {
			public void run() {
				Logger.debug("css", "[ConnectManager/connectNextServer/run]");
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				start2();
			}
		};
		thread.start();
	}
}
