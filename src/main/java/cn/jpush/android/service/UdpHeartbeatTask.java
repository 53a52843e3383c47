/*
 * Builds one UDP datagram from a fixed type of 5 and a caller's byte array, and sends it to
 * PushServiceHelper.udpHost and udpPort. The frame holds a two-byte length, the bytes of the first
 * decoded table entry, the type bytes from BytesUtil.toBytes, and then the data. Failures are
 * logged and not rethrown, and the socket is closed on every path.
 */
package cn.jpush.android.service;

import cn.jpush.android.util.BytesUtil;
import cn.jpush.android.util.Logger;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

final class UdpHeartbeatTask implements Runnable {
	private static final String[] strings;

	final int type;
	final byte[] data;

	// XOR-decodes the string table.
	static {
		String[] arr = new String[3];
		String str = "";
		int state = -1;
		String[] arr1 = arr;
		int idx = 0;
		finish: while (true) {

			char[] chars = str.toCharArray();
			int len = chars.length;
			int pos;
			int flag;
			if (len <= 1) {
				pos = 0;
				flag = 0;
			} else {
				pos = 0;
				flag = 1;
			}
			while (true) {
				if (flag == 0) {
					int k = pos;
					char[] chars1 = chars;
					while (true) {
						char ch = chars1[pos];
						int key;
						switch (k % 5) {
							case 0:
								key = 67;
								break;
							case 1:
								key = 52;
								break;
							case 2:
								key = 30;
								break;
							case 3:
								key = 89;
								break;
							default:
								key = 59;
								break;
						}
						chars1[pos] = (char) (key ^ ch);
						pos = k + 1;
						if (len != 0) {
							break;
						}
						chars1 = chars;
						k = pos;
						pos = len;
					}
					flag = 1;
					continue;
				}

				if (len <= pos) {
					String value = new String(chars).intern();
					switch (state) {
						case 0:
							arr[idx] = value;
							idx = 2;
							arr = arr1;
							str = "";
							state = 1;
							continue finish;
						case 1:
							arr[idx] = value;
							strings = arr1;
							break finish;
						default:
							arr[idx] = value;
							str = "";
							idx = 1;
							arr = arr1;
							state = 0;
							continue finish;
					}
				} else {
					flag = 0;
				}
			}

		}
	}

	/**
	 * The type is always 5. The array reference is kept as given, so changing the array before run
	 * executes changes what is sent.
	 */
	UdpHeartbeatTask(byte[] data) {
		this.type = 5;
		this.data = data;
	}

	@Override
	final public void run() {
		DatagramSocket s = null;
		try {
			byte[] typeBuf = BytesUtil.toBytes(type);
			s = new DatagramSocket();
			// The host is resolved on every run; an unknown host raises an IOException, which the
			// catch below handles.
			InetAddress host = InetAddress.getByName(PushServiceHelper.udpHost);
			byte[] body = strings[0].getBytes();
			// The length counts the body, data and type bytes but not its own two-byte prefix; the
			// cast to short keeps only the low 16 bits.
			short length = (short) (body.length + data.length + typeBuf.length);
			byte[] buf = new byte[2];
			// The length is written big-endian, so a length of 300 gives the bytes 1 and 44.
			buf[0] = (byte) ((length >> 8) & 0xff);
			buf[1] = (byte) (length & 0xff);
			// Layout: 2-byte length, body, type bytes, then data at a fixed offset of 6.
			byte[] message = new byte[data.length + body.length + buf.length + 2];
			System.arraycopy(buf, 0, message, 0, buf.length);
			int offset = buf.length;
			System.arraycopy(body, 0, message, offset, body.length);
			offset += body.length;
			System.arraycopy(typeBuf, 0, message, offset, typeBuf.length);
			System.arraycopy(data, 0, message, 6, data.length);

			DatagramPacket packet = new DatagramPacket(message, message.length, host, PushServiceHelper.udpPort);
			new StringBuilder(strings[1]).append(host).append(strings[2]).append(PushServiceHelper.udpPort);
			Logger.debug();
			s.setSoTimeout(5000);
			s.send(packet);
		} catch (SocketException e) {
			try {
				Logger.printError();
			} finally {
				if (s != null)
					s.close();
			}
		} catch (IOException e) {
			try {
				Logger.printError();
			} finally {
				if (s != null)
					s.close();
			}
		} finally {
			if (s != null)
				s.close();
		}
	}
}
