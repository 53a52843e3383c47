/*
 * Handles the reply to a delete request on ShopcartFragment: code 100 reloads the cart and then
 * shows and slides in the delete banner, -1 toasts a network error, and any other code toasts the
 * bundle's "message" string.
 */
package com.dallelin.consumer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dallelin.consumer.utils.Logger;

final class DeleteResultHandler extends Handler {
	final ShopcartFragment owner;

    DeleteResultHandler(ShopcartFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
        case 100:
        	owner.refreshCart();
    		owner.deleteSuccessLayout.setVisibility(View.VISIBLE);
    		owner.slideIn(owner.deleteSuccessLayout, owner.deleteSuccessLayout.getWidth());
        	break;
			
        case -1:
        	Logger.showToast(owner.getActivity(), "网络连接错误！", 0);
        	break;
        	
        default:
        	Bundle bundle = msg.getData();
        	Logger.showToast(owner.getActivity(), bundle.getString("message"), 0);
		}
	}
}
