/*
 * Collects the evaluate screen's input on submit and hands it to EvaluateSubmitThread, or shows a
 * toast when any of the three seek bars still reads 0.
 */
package com.dallelin.consumer;

import android.view.View;

import com.dallelin.consumer.utils.Logger;

final class EvaluateSubmitListener implements View.OnClickListener {
	final EvaluateActivity owner;

	EvaluateSubmitListener(EvaluateActivity owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		// Both lists are cleared first so repeated taps don't pile up entries; they follow product
		// order, so pendingItems at index i holds the rating and comment of selectedItems at index
		// i, joined by "|".
		owner.selectedItems.clear();
		owner.pendingItems.clear();
		for (int i = 0; i < owner.orderModel.orders.get(0).products.size(); i++) {
			owner.selectedItems.add(owner.orderModel.orders.get(0).products.get(i).id);
			owner.pendingItems.add(owner.evaluateAdapter.getRatings().get(i) + "|"
					+ owner.evaluateAdapter.getComments().get(i));
		}
		String scoreOne = String.valueOf(owner.seekBar1.getProgress());
		String scoreTwo = String.valueOf(owner.seekBar2.getProgress());
		String scoreThree = String.valueOf(owner.seekBar3.getProgress());
		// 发表评价
		if (!(scoreOne.equals("0") || scoreTwo.equals("0") || scoreThree
				.equals("0"))) {
			Thread thread = new EvaluateSubmitThread(this, scoreOne,
					scoreTwo, scoreThree);
			thread.start();
		} else {
			Logger.showToast(owner, "您的评价还没有完成哦！", 0);
		}
	}
}
