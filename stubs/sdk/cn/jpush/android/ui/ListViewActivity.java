package cn.jpush.android.ui;

import android.app.Activity;

/**
 * Stand-in for the JPush SDK's rich-push message list screen. No push server sends messages, so
 * nothing opens it.
 */
public class ListViewActivity extends Activity {
}
