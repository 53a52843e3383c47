/*
 * Opens a tapped row of a ListViewActivity list by starting the activity intent that PushUtils
 * builds for the row's item.
 */
package cn.jpush.android.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.jpush.android.data.DownloadRequest;
import cn.jpush.android.util.PushUtils;

import java.util.List;

final class ListItemClickListener implements AdapterView.OnItemClickListener {

	final ListViewActivity activity;

	final List items;

	ListItemClickListener(ListViewActivity activitye, List list) {
		activity = activitye;
		items = list;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view,
			int position, long id) {
		// The list must hold DownloadRequest objects; isNew is cleared before the intent is built,
		// so the intent sees the item as no longer new.
		DownloadRequest pushInfo = (DownloadRequest) items.get(position);
		pushInfo.isNew = false;
		Intent intent = PushUtils.createIntent(activity, pushInfo, false);
		activity.startActivity(intent);
	}
}
