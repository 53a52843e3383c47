/*
 * Reacts to hot product messages: 2101 shows the loaded list and schedules a scroll to top, 2102
 * toasts a network error, 2103 only dismisses the dialog, and 10086 settles the back-to-top
 * button.
 */
package com.dallelin.consumer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dallelin.consumer.utils.Logger;

final class HotProductHandler extends Handler {
	final HotProductActivity owner;

	HotProductHandler(HotProductActivity owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2101:
			owner.dismissDialog();
			owner.moreText.setVisibility(View.VISIBLE);
			owner.productAdapter.notifyDataSetChanged();
			// The scroll is posted 10 ms later rather than run now, so it happens after this
			// message returns and the list has taken the data change.
			owner.messageHandler.postDelayed(new HotProductScrollRunnable(this), 10);
			break;
		case 2102:
			Logger.showToast(owner, "网络连接错误", 0);
			break;
		case 2103:
			owner.dismissDialog();
			break;
		case 10086:
			// Poll until the scroll position settles, then toggle the back-to-top button
			View scroll = (View) msg.obj;
			if (owner.offset == scroll.getScrollY()) {
				if (scroll.getScrollY() > 200)
					((View) owner.toTopButton.getParent()).setVisibility(View.VISIBLE);
				else
					((View) owner.toTopButton.getParent()).setVisibility(View.GONE);
			} else {
				// Still moving, so check again in 10 ms against the stored offset; for example,
				// readings of 350 then 350 end the poll and, being over 200, show the button.
				owner.messageHandler.sendMessageDelayed(owner.messageHandler
						.obtainMessage(10086, scroll), 10);
				owner.offset = scroll.getScrollY();
			}
			break;
		}
	}
}
