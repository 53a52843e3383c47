package cn.jpush.android.service;

/**
 * Stand-in for the JPush SDK's native push protocol bridge. There is no protocol library and no
 * push server, so no connection is ever made: no handle, every call fails, and a connecting
 * ConnectThread closes and ends.
 */
public final class PushProtocol {
	/** Failure code of every call. */
	public static final int NOT_CONNECTED = -1;

	public static long InitConn() {
		return 0;
	}

	public static int InitPush(long handle, String ip, int port) {
		return NOT_CONNECTED;
	}

	public static int LogPush(long handle, long uid, String digest, int version) {
		return NOT_CONNECTED;
	}

	public static int RecvPush(long handle, byte[] buffer, int timeoutSeconds) {
		return NOT_CONNECTED;
	}

	public static String GetEsg(long handle) {
		return "not connected: no push server";
	}

	public static void Stop(long handle) {
	}

	/** Closes the handle; returns the new, empty one. */
	public static long Close(long handle) {
		return 0;
	}
}
