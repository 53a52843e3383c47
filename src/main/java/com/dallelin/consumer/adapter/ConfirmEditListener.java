/*
 * Confirm button of the quantity dialog. When logged in, an UpdateCartThread sends the new count
 * and the reply goes to the EditResultHandler. Otherwise the count goes to
 * CartStore.updateCartQuantity, the product's num is set, and the shop totals are recomputed at
 * once. The dialog closes in both cases without waiting for any reply.
 */
package com.dallelin.consumer.adapter;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.dallelin.cart.CartStore;
import com.dallelin.consumer.SSWineApplication;

final class ConfirmEditListener implements View.OnClickListener {
    
    // 数量编辑
    final CartListAdapter.QuantityEditor editor;
    // 编辑对话框
    private final Dialog dialog;
    // 事件处理机制
    private final Handler handler;

	ConfirmEditListener(CartListAdapter.QuantityEditor quantityEditor, Dialog alertDialog, Handler editResultHandler) {
		editor = quantityEditor;
		dialog = alertDialog;
		handler = editResultHandler;
	}

    public final void onClick(View v) {
        if (SSWineApplication.loggedIn) {
            new UpdateCartThread(this,handler).start();
        } else {
            CartStore.updateCartQuantity(editor.adapter.context, String.valueOf(editor.count), editor.item.id);
            editor.item.num = String.valueOf(editor.count);
            //更改完成，重新计算价格和数量
            editor.adapter.recalcTotals();
        }
        dialog.dismiss();
    }
}
