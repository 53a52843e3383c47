/*
 * Sends one UDP datagram made of a length prefix, the bytes of the target string, and the payload.
 * When target equals the second decoded table entry, the datagram goes to PushServiceHelper's UDP
 * host and port; otherwise it goes to the report host and port. On any socket or I/O failure, the
 * task logs, passes the payload text to ErrorReporter together with the target, and closes the
 * socket.
 */
package cn.jpush.android.service;

import cn.jpush.android.PushConstants;
import cn.jpush.android.report.ErrorReporter;
import cn.jpush.android.util.BytesUtil;
import cn.jpush.android.util.Logger;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

final class UdpSendTask implements Runnable {
	private static final String[] strings;

	final String target;
	final byte[] payload;

	// XOR-decodes the string table.
	static {
		String[] arr = new String[2];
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
								key = 91;
								break;
							case 1:
								key = 37;
								break;
							case 2:
								key = 28;
								break;
							case 3:
								key = 64;
								break;
							default:
								key = 29;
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
	 * Neither argument may be null, because run calls target.getBytes() and reads payload.length
	 * before anything is sent.
	 */
	UdpSendTask(String target, byte[] payload) {
		this.target = target;
		this.payload = payload;
	}

    @Override
    final public void run() {
	    DatagramSocket s = null;
        try {
	        String host;
	        int port;
            s = new DatagramSocket();
            s.setSoTimeout(20000);
            // The target bytes go first so the receiver sees them ahead of the payload. For
            // example, a 3-byte target and a 10-byte payload give 13 bytes here, and the second
            // pass then prepends BytesUtil.toBytes(13).
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            baos.write(target.getBytes());
            baos.write(payload);
            byte[] buf = baos.toByteArray();
            baos = new ByteArrayOutputStream();
            baos.write(BytesUtil.toBytes(buf.length));
            baos.write(buf);
            buf = baos.toByteArray();
	        // The decoded entry is the receiver of equals, so the comparison is by content and
	        // never dereferences target.
	        if (strings[1].equals(target)) {
		        host = PushServiceHelper.udpHost;
		        port = PushServiceHelper.udpPort;
	        } else {
		        host = PushServiceHelper.reportHost;
		        port = PushServiceHelper.reportPort;
	        }
            // The chosen host is resolved on each send; an unknown host ends up in the IOException
            // handler.
            s.send(new DatagramPacket(buf, buf.length, InetAddress.getByName(host), port));
        } catch (SocketException e) {
            try {
                Logger.warn();
                // The payload is decoded with the platform default charset only so that it can be
                // reported.
                String content = new String(payload);
                new StringBuilder(strings[0]).append(content);
                Logger.error();
                ErrorReporter.report(PushConstants.reportSource, target, content);
            } finally {
                if (s != null)
                    s.close();
            }
        } catch (IOException e) {
            try {
                Logger.warn();
                String content = new String(payload);
                new StringBuilder(strings[0]).append(content);
                Logger.error();
                ErrorReporter.report(PushConstants.reportSource, target, content);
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
