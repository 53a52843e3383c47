package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the JPush SDK's push service, with the state and hooks its connection thread and
 * handler use. Nothing starts it: there is no push server, so its hooks have nothing to do.
 */
public class PushService extends Service {
	public static String serverHost;
	public static String serverIp = "127.0.0.1";
	public static int serverPort;
	public static String appKey = "";
	public static boolean keepAliveEnabled;
	public static boolean reportEnabled;

	public long connHandle;
	public long uid;
	public String password = "";
	public boolean initialized;
	public byte[] recvBuffer = new byte[8192];
	public Thread connectThread;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static void onConnectStart() {
	}

	public static void onLoginSuccess(PushService service) {
	}

	public static void onLoginNotice(PushService service) {
	}

	public static void onLoginError(PushService service) {
	}

	public static void setActive(PushService service, boolean active) {
	}

	public void prepareConnection() {
	}

	/** No push server: nothing to initialise against. */
	public boolean initialize() {
		return false;
	}

	public void onInitFailed() {
	}

	public void onDisconnected() {
	}

	public void resetKeepAlive() {
	}

	public void afterLogin() {
	}

	public void onPushReceived(int length) {
	}

	public void onLoginRejected() {
	}

	public void sendHeartbeat() {
	}
}
