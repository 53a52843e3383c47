package cn.jpush.android.util;

import java.nio.charset.StandardCharsets;

/** Stand-in for the JPush SDK's packet helpers. */
public final class BytesUtil {
	/** The low 16 bits, big-endian. */
	public static byte[] toBytes(int value) {
		return new byte[] { (byte) (value >> 8), (byte) value };
	}

	/** The report text as UTF-8; null for none. */
	public static byte[] encode(String text) {
		return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
	}
}
