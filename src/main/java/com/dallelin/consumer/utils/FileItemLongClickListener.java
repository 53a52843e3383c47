package com.dallelin.consumer.utils;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.util.TreeMap;

final class FileItemLongClickListener implements
		AdapterView.OnItemLongClickListener {
	final FileManagerActivity activity;

	FileItemLongClickListener(FileManagerActivity paramFileManagerActivity) {
		activity = paramFileManagerActivity;
	}

	/**
	 * Only files open the dialog. The index is stored so CopyConfirmListener can find the item,
	 * and returning true reports the long press as handled, so no item click follows.
	 */
	public final boolean onItemLongClick(AdapterView paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		TreeMap localTreeMap = (TreeMap) activity.items.get(paramInt);
		File localFile = new File((String) localTreeMap.get("APath"));
		if (localFile.isFile()) {
			activity.selectedIndex = paramInt;
			activity.showDialog(1);
			return true;
		}
		return false;
	}
}
