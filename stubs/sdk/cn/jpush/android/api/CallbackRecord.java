package cn.jpush.android.api;

import java.util.Set;

/** Stand-in for the JPush SDK's pending tag/alias request: its callback, alias and tags. */
public final class CallbackRecord {
	public Object callback;
	public String name;
	public Set items;
}
