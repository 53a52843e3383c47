/*
 * Base activity that locks portrait orientation, adds each instance to
 * SSWineApplication.openActivities, and handles loading-dialog requests by posting messages to its
 * handler instead of touching dialogs directly. showLoading and showMessage store the text in
 * loadingMessage before posting a show request, so onCreateDialog can read it later. dismissDialog
 * posts a hide request, and both onStop and onDestroy call it. Tasks registered through
 * addProtocolPage are detached from their handlers and activities in onDestroy. The shared options
 * menu offers login or personal center, update check, favorites and exit.
 */
package com.dallelin.consumer;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.dallelin.consumer.model.BaseTask;
import com.dallelin.consumer.utils.ActivityLauncher;
import com.dallelin.consumer.utils.AppHelper;
import com.dallelin.consumer.utils.Logger;

import java.util.ArrayList;

/** 
 * 继承自 FragmentActivity 的所有 Activity 的基类 
 */  
public class BaseFragmentActivity extends FragmentActivity {

	// 对话框相关
	private String loadingMessage = "";
	int dialogType = -1;
	
	/**
	 * Holds the BaseTask objects registered through addProtocolPage; the list is untyped, so
	 * onDestroy casts each element back to BaseTask.
	 */
	private ArrayList protocolPages = new ArrayList();
    
	public Handler handler = new BaseActivityHandler(this);

	/**
	 * 创建Activity
	 * 
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		AppHelper.initCachePath();
		// The contains check keeps at most one entry per activity object in the shared list.
		if (!SSWineApplication.openActivities.contains(this)) {
			SSWineApplication.openActivities.add(this);
		}
		
		SSWineApplication.onActivityCreated();
	}
	/**
	 * 销毁Activity
	 */
	protected void onDestroy() {
		// Every registered task is detached from its handlers and activities before the list is
		// emptied.
		for (int i = 0; i < protocolPages.size(); i++) {
			((BaseTask)protocolPages.get(i)).clearHandlers();
			((BaseTask)protocolPages.get(i)).clearActivities();
		}
		protocolPages.clear();
		dismissDialog();
		super.onDestroy();
	}
	
	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onStart() {
		super.onStart();
	}

	protected void onStop() {
		dismissDialog();
		super.onStop();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}	
	
	/**
	 * 显示加载框
	 */
	public final void showLoading() {
		showLoadingDialog(getString(R.string.loading));
	}
	/**
	 * 显示加载框
	 * @param msg 提示文本
	 */
	public final void showMessage(String msg) {
		showLoadingDialog(msg);
	}
	
	/**
	 * 关闭加载框（消息 105）
	 */
	public final void dismissDialog() {
		handler.removeMessages(105);
		handler.removeMessages(105);
		// Pending hide messages are removed first, so repeated calls leave only one hide request
		// queued.
		Message msg = new Message();
		msg.what = 105;
		handler.sendMessage(msg);
	}
	// 通过消息 104 显示加载框
	private void showLoadingDialog(String message) {
		// Dropping any pending show request before posting means rapid calls queue just one.
		// loadingMessage is set first, so onCreateDialog reads the latest text.
		handler.removeMessages(104);
		loadingMessage = message;
		Message msg = new Message();
		msg.what = 104;
		handler.sendMessage(msg);
	}
	
	/**
	 * 加载单个协议类
	 * @param page
	 */
	public final void addProtocolPage(BaseTask page) {
		// Duplicate registrations are ignored, and the size is logged either way.
		if (!protocolPages.contains(page)) {
			protocolPages.add(page);
		}
		Logger.logDebug(getClass().getCanonicalName() + " addProtocolPage mProtocolPageList size: " +  protocolPages.size());
	}
	
	@Override
	public Dialog onCreateDialog(int paramInt) {
		Dialog dialog;
		switch (paramInt) {
			// Id 102 builds an indeterminate, cancelable progress dialog. A null or empty
			// loadingMessage falls back to the R.string.loading text.
			case 102:
				ProgressDialog progressDialog = new ProgressDialog(this);
				dialog = progressDialog;
				if (!TextUtils.isEmpty(loadingMessage)) {
					progressDialog.setMessage(loadingMessage);
				} else {
					progressDialog.setMessage(getString(R.string.loading));
				}
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(true);
				break;
			default:
				dialog = super.onCreateDialog(paramInt);
		}
		return dialog;
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		// Only item 1's title depends on login state; ids 1 to 4 are the ones matched in
		// onOptionsItemSelected.
		if(SSWineApplication.loggedIn) {
			menu.add(Menu.NONE, 1, 0, "个人中心").setIcon(R.drawable.menu_personalcenter);
		} else {
			menu.add(Menu.NONE, 1, 0, "登录").setIcon(R.drawable.menu_personalcenter);
		}
		menu.add(Menu.NONE, 2, 0, "检查更新").setIcon(R.drawable.menu_checkupdate);
		menu.add(Menu.NONE, 3, 0, "我的收藏").setIcon(R.drawable.menu_collect);
		menu.add(Menu.NONE, 4, 0, "退出程序").setIcon(R.drawable.menu_exit);
		return super.onCreateOptionsMenu(menu);
	}
	public boolean onOptionsItemSelected(MenuItem item) {
		// Item 1, and item 3 when logged out, both call startMain with 3. Item 2 opens
		// VersionUpgradeActivity only when SSWineActivity.hasNewVersion is set; otherwise it shows
		// a toast.
		switch (item.getItemId()) {
			case 1:
				ActivityLauncher.startMain(this, 3);
				break;
			case 2:
				if (SSWineActivity.hasNewVersion) {
					ActivityLauncher.startActivity(this, VersionUpgradeActivity.class);
				} else {
					Logger.showToast(this, "已是最新版本", 0);
				}
				break;
			case 3:
				if(SSWineApplication.loggedIn) {
					ActivityLauncher.startActivity(this, CollectActivity.class);
				} else {
					ActivityLauncher.startMain(this, 3);
				}
				break;
			case 4:
				AppHelper.showExitDialog(this);
		}
		return super.onOptionsItemSelected(item);
	}

}
