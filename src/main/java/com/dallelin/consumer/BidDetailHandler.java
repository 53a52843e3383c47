/*
 * Drives the bid detail screen from messages: 200 refreshes the countdown views and 1 shows an
 * order-in-progress message. 100 opens the created order, and 2101 and 2102 report the success and
 * failure of loading the bid.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dallelin.consumer.utils.Logger;

final class BidDetailHandler extends Handler {

	final BidDetailActivity activity;

	BidDetailHandler(BidDetailActivity biddetailactivity) {
		activity = biddetailactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		int i;
		i = message.what;
		
		switch (i) {
		default:
			break;
		case 200:
			this.activity.updateCountdownViews();
			break;
			
		case 1:
			activity.showMessage("正在生成订单...");
			break;
			
		case 100:
			activity.dismissDialog();
			Bundle data = message.getData();
			String orders = data.getString("extra");
			// "extra" holds "<id>,<order number>"
			String[] orderDatas = orders.split(",");
			// Example: extra "15,A1001" gives id 15 and order number A1001; any other number of
			// parts leaves the screen open and does nothing more.
			if (orderDatas.length == 2) {
				Intent intent = new Intent(this.activity,
						OrderDetailActivity.class);
				intent.putExtra("id", orderDatas[0]);
				intent.putExtra("order_num", orderDatas[1]);
				// A new order opens with status "0", and this screen finishes so that back does
				// not return to it.
				intent.putExtra("status", "0");
				this.activity.startActivity(intent);
				this.activity.finish();

			}
			break;
		case 2101:
			this.activity.dismissDialog();
			if(activity.bidTask.tasks.size()>0){
				this.activity.bindBidData();
			}	
			break;
		case 2102:
			this.activity.dismissDialog();
			// On 2102, records already held are still shown; the network error toast appears only
			// when there are none.
			if(activity.bidTask.tasks.size()>0){
				this.activity.bindBidData();
			}else{
			Logger.showToast(this.activity,"网络连接错误", 0);
			}
			break;
		}
		
		
	}
}
