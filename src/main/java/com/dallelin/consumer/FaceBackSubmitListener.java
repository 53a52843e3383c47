/*
 * Checks the feedback text on submit: empty text shows a toast, and anything else starts a new
 * thread running FaceBackSubmitRunnable to send it.
 */
package com.dallelin.consumer;

import android.view.View;

import com.dallelin.consumer.utils.Logger;

final class FaceBackSubmitListener implements View.OnClickListener {
	final FaceBackActivity owner;

	FaceBackSubmitListener(FaceBackActivity owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		if (owner.suggestEdit.getText().toString().equals("")) {
			Logger.showToast(owner, "反馈内容不能为空", 0);
		} else {
			new Thread(new FaceBackSubmitRunnable(this)).start();
		}
	}
}
