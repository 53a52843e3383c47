/*
 * Handles the reply to a collect request on ShopcartFragment: code 100 shows the success banner
 * and slides it in, -1 shows a network-error toast, and any other code toasts the bundle's
 * "message" text.
 */
package com.dallelin.consumer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dallelin.consumer.utils.Logger;

final class CollectResultHandler extends Handler {
	final ShopcartFragment owner;
    
	CollectResultHandler(ShopcartFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
    		owner.collectionSuccessLayout.setVisibility(View.VISIBLE);
    		// The banner's current width is passed as the slide distance.
    		owner.slideIn(owner.collectionSuccessLayout, owner.collectionSuccessLayout.getWidth());
			break;
			
        case -1:
          	Logger.showToast(owner.getActivity(), "网络连接错误！", 0);
           	break;
           	
        default:
	    	Bundle extra = msg.getData();
	    	Logger.showToast(owner.getActivity(), extra.getString("message"), 0);
		}
	}
}
