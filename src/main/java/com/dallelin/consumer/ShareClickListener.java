/*
 * Share button handler that sets the shared screenHeight to 100 and opens a SharePage with the
 * editor's current text and a fixed title.
 */
package com.dallelin.consumer;

import android.view.View;

import cn.sharesdk.demo.SharePage;

final class ShareClickListener implements View.OnClickListener {
 final RecActivity activity;

ShareClickListener(RecActivity activity) {
	this.activity = activity;
}

@Override
public final void onClick(View v) {
	SSWineApplication.screenHeight = 100;
	new SharePage(activity, activity.editText.getText().toString(), "扫码下载示例商城客户端");
}
}
