package cn.jpush.android.service;

/**
 * Stand-in for the JPush SDK's download result callback. Status: 1 stopped, 2 failed, 3 not found.
 */
public interface DownloadCallback {
	void onStatus(int status);

	void onFileReady(String path, boolean existed);
}
