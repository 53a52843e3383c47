package cn.jpush.android.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Stand-in for the JPush SDK's download check: the file's MD5 against the message's checksum. */
public final class FileVerifier {
	/** True when no checksum is given or the file's MD5 (hex) matches it. */
	public static boolean verify(String checksum, File file) {
		if (checksum == null || checksum.length() == 0)
			return true;
		try (InputStream in = new FileInputStream(file)) {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;)
				md5.update(buffer, 0, n);
			StringBuilder hex = new StringBuilder();
			for (byte b : md5.digest())
				hex.append(String.format("%02x", b));
			return hex.toString().equalsIgnoreCase(checksum);
		} catch (IOException | NoSuchAlgorithmException e) {
			return false;
		}
	}
}
