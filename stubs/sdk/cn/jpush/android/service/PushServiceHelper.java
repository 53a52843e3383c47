package cn.jpush.android.service;

import android.content.Context;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

import cn.jpush.android.api.CallbackRecord;

/**
 * Stand-in for the JPush SDK's service helper. Its UDP and report addresses are this machine
 * (loopback); there is no push or statistics server, so user-action reports go nowhere. Pending
 * tag/alias callbacks are kept by id.
 */
public final class PushServiceHelper {
	public static String udpHost = "127.0.0.1";
	public static int udpPort = 19000;
	public static String reportHost = "127.0.0.1";
	public static int reportPort = 19001;

	private static final Map<Integer, CallbackRecord> callbacks = new HashMap<Integer, CallbackRecord>();

	public static void reportAction(String messageId, int code, Context context) {
	}

	public static void reportActionDetail(String messageId, int code, String detail, Context context) {
	}

	public static void reportData(Context context, String key, JSONArray records) {
	}

	public static synchronized CallbackRecord getCallback(int id) {
		return callbacks.get(id);
	}

	public static synchronized void removeCallback(int id) {
		callbacks.remove(id);
	}

	/** Sends one report packet to the report address; 0 when it went out. */
	public static int send(byte[] packet) {
		DatagramSocket socket = null;
		try {
			socket = new DatagramSocket();
			socket.send(new DatagramPacket(packet, packet.length, InetAddress.getByName(reportHost), reportPort));
			return 0;
		} catch (IOException e) {
			return -1;
		} finally {
			if (socket != null)
				socket.close();
		}
	}
}
