package cn.jpush.android.data;

/** Stand-in for the JPush SDK's rich-push message with its content (the icon's local path). */
public class PushMessageDetail extends DownloadRequest {
	public Content content = new Content();

	/** The message's content. */
	public static class Content {
		public String imagePath;
	}
}
