/*
 * Updates the shake screen from messages: 601 shows the result of a shake search, 602 reports a
 * network error, and 10000 drives the shaking animation. Only the first returned product is
 * displayed.
 */
package com.dallelin.consumer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dallelin.consumer.model.ShakeProduct;
import com.dallelin.consumer.utils.Logger;

final class WaveFragmentHandler extends Handler {

	final AWaveFragment fragment;

	WaveFragmentHandler(AWaveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message message) {
		int type = message.what;
		switch (type) {
		case 601:
			// With no product, the bubble and shake images come back and the result card is
			// hidden, with a hint to change the filter.
			if (this.fragment.shakeRequest.items.size() == 0) {
				fragment.bubbleImage.setVisibility(View.VISIBLE);
				fragment.shakeImage.setVisibility(View.VISIBLE);
				fragment.resultLayout.setVisibility(View.GONE);
				this.fragment.showToast(fragment,
						"没有摇到相关商品哦，换个筛选条件试试吧");
			} else {
				fragment.bubbleImage.setVisibility(View.GONE);
				fragment.shakeImage.setVisibility(View.GONE);
				fragment.resultLayout.setVisibility(View.VISIBLE);
				fragment.resultLayout.startAnimation(fragment.animationSet);
				// Every field comes from items.get(0); the image url gets the app's image suffix
				// appended, and distance and rate get km and % units.
				fragment.itemNameText.setText(((ShakeProduct) this.fragment.shakeRequest.items.get(0)).name);
				fragment.itemPriceText.setText("¥ " +  ((ShakeProduct) this.fragment.shakeRequest.items.get(0)).price);
				SSWineApplication.getInstance().displayImage(fragment.productImage ,((ShakeProduct) this.fragment.shakeRequest.items.get(0)).pic + SSWineApplication.getImageSuffix());
				fragment.shopNameText.setText(((ShakeProduct) this.fragment.shakeRequest.items.get(0)).shopName);
				fragment.ratingBar.setRating( ((ShakeProduct) this.fragment.shakeRequest.items.get(0)).star);
				fragment.itemDistanceText.setText(((ShakeProduct) this.fragment.shakeRequest.items.get(0)).distance + "km");
				fragment.percentText.setText(((ShakeProduct) this.fragment.shakeRequest.items.get(0)).rate + "%");
			}
			break;
		case 10000:
			// alternately start and stop the shake animation every 450 ms
			fragment.shakeCount++;
			if (message.arg1==0) {
				fragment.shakeAnimation.start();  
			} else {
				fragment.shakeAnimation.stop();  
			}
			Message msg = new Message();
			msg.what = 10000;
			// Example: with shakeCount 0, this message raises it to 1, starts the animation
			// because arg1 is 0, and queues arg1 1, which stops it. Each tick reposts, so the loop
			// keeps running until pending 10000 messages are removed from waveHandler.
			msg.arg1 =  fragment.shakeCount%2;
			fragment.waveHandler.sendMessageDelayed(msg, 450);;
			break;
		case 602:
			Logger.showToast(fragment, "网络连接错误", 0);
			break;
		default:
			break;
		}
	}
}
