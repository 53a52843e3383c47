package cn.jpush.android.data;

/**
 * Stand-in for the JPush SDK's rich-push message with what to download: its address, checksum
 * and target folder ({@link #PRIVATE_DIR}, {@link #PUBLIC_DIR} or {@link #CUSTOM_DIR}).
 */
public class DownloadRequest {
	public static final int PRIVATE_DIR = 0;
	public static final int PUBLIC_DIR = 1;
	public static final int CUSTOM_DIR = 2;

	public String messageId;
	public boolean isNew = true;
	public boolean openExternally;
	/** Downloads left; -1 while the size is not known. */
	public int retries = -1;
	public String path;
	public String url;
	public String checksum;
	public int dir;

	public String getUrl() {
		return url;
	}

	public String getChecksum() {
		return checksum;
	}

	public boolean isPrivateDir() {
		return dir == PRIVATE_DIR;
	}

	public boolean isPublicDir() {
		return dir == PUBLIC_DIR;
	}

	public boolean isCustomDir() {
		return dir == CUSTOM_DIR;
	}
}
