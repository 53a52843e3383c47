package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.data.DownloadRequest;

/**
 * Stand-in for the JPush SDK's rich-push download service: only its list of downloads under way.
 * Nothing starts it, since no push server sends rich messages.
 */
public class DownloadService extends Service {
	public static final List<DownloadRequest> activeRequests = Collections.synchronizedList(new ArrayList<DownloadRequest>());

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
