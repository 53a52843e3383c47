package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the JPush SDK's app API (JPushInterface), under the obfuscated names the app calls.
 * There is no push server: it keeps the tags and alias it is given and sends nothing. A custom
 * message reaches the app as the broadcast {@link #ACTION_MESSAGE_RECEIVED} with the text under
 * {@link #EXTRA_MESSAGE}; only a test or a try sends it.
 */
public class JPushInterface {
	/** Action of the broadcast that carries a custom (in-app) message. */
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	/** Extra: the message text. */
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	/** Extra: the message id. */
	public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";

	private static Set<String> tags = Collections.emptySet();
	private static String alias;

	/** Sets the device's tags. */
	public static void a(Context context, Set<String> newTags) {
		tags = Collections.unmodifiableSet(new LinkedHashSet<String>(newTags));
	}

	/** Sets the device's alias. */
	public static void a(Context context, String newAlias) {
		alias = newAlias;
	}

	/** Sets the device's alias. */
	public static void b(Context context, String newAlias) {
		alias = newAlias;
	}

	/** The tags last set. */
	public static Set<String> getTags() {
		return tags;
	}

	/** The alias last set, null when none was. */
	public static String getAlias() {
		return alias;
	}
}
