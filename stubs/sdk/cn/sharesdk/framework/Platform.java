package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's platform (one social network). There is no sign-in service: authorize()
 * and showUser() answer onError, unless a test or try has given this platform an account with
 * {@link ShareSDK#setAccount}; then they sign that account in and answer onComplete with it.
 * Callbacks come on the calling thread.
 */
public abstract class Platform {
	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_USER_INFOR = 8;

	private final Context context;
	private final String name;
	private final PlatformDb db;
	private PlatformActionListener listener;

	protected Platform(Context context, String name) {
		this.context = context;
		this.name = name;
		this.db = new PlatformDb(context, name);
	}

	public String getName() {
		return name;
	}

	public Context getContext() {
		return context;
	}

	public PlatformDb getDb() {
		return db;
	}

	/** Whether an account is signed in. */
	public boolean isValid() {
		return db.getUserId() != null;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void authorize() {
		signIn(ACTION_AUTHORIZING);
	}

	/** Fetches the signed-in user (signing in first when needed); {@code user} null means self. */
	public void showUser(String user) {
		// The argument is ignored, so this stub answers with the set account, whereas ShareSDK
		// fetches the named user.
		signIn(ACTION_USER_INFOR);
	}

	/** Signs the account out of this platform. */
	public void removeAccount() {
		db.removeAccount();
	}

	private void signIn(int action) {
		String[] account = ShareSDK.getAccount(name);
		if (account == null) {
			if (listener != null)
				listener.onError(this, action, new IllegalStateException("no " + name + " sign-in service: no account set"));
			return;
		}
		db.put("userId", account[0]);
		db.put("userName", account[1]);
		db.put("nickname", account[1]);
		HashMap<String, Object> result = new HashMap<String, Object>();
		result.put("id", account[0]);
		result.put("nickname", account[1]);
		if (listener != null)
			listener.onComplete(this, action, result);
	}

	/** What is shared to a platform. */
	public static class ShareParams {
		public String title;
		public String titleUrl;
		public String text;
		public String imagePath;
		public String imageUrl;
		public String url;
		public String filePath;
		public String comment;
		public String site;
		public String siteUrl;
		public String venueName;
		public String venueDescription;
	}
}
