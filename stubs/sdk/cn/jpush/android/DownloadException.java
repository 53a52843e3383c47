package cn.jpush.android;

/** Stand-in for the JPush SDK's download abort: a cancelled download or a bad length. */
public class DownloadException extends Exception {
	public DownloadException(String message) {
		super(message);
	}
}
