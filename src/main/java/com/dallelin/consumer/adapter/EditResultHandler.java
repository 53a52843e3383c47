/*
 * Handles the result of a logged-in quantity change. Only what == 100 is acted on: it updates the
 * row's num label and the product's num, shows a toast, and recomputes the totals. Any other
 * message is ignored.
 */
package com.dallelin.consumer.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.dallelin.consumer.utils.Logger;

/**
	 * 接收更改数量之后的更新结果
	 *
	 */
	final class EditResultHandler extends Handler {
		final CartListAdapter.QuantityEditor editor;
		private final View view;
		EditResultHandler(CartListAdapter.QuantityEditor quantityEditor, View v) {
			editor = quantityEditor;
			view = v;
		}

		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			
			case 100:
				((TextView) view).setText("× " + editor.count);
				editor.item.num = String.valueOf(editor.count);
				Logger.showToast(editor.adapter.context,"商品数量修改成功", 2000);
				// 完成更改 需要重新计算数量和价格
				editor.adapter.recalcTotals();
				break;
			default:
				break;
			}
		}
	}
