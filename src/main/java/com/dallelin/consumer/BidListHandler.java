/*
 * Applies the bid list load result on the main thread, ignoring messages once the hosting activity
 * is gone or finishing. 2001 hides the loading dialog and shows either the list or the empty view;
 * 2002 shows the empty and error views with a network error toast.
 */
package com.dallelin.consumer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dallelin.consumer.utils.Logger;

final class BidListHandler extends Handler {

	final BidListFragment fragment;

	BidListHandler(BidListFragment bidlistfragment) {
		fragment = bidlistfragment;
	}

	@Override
	public final void handleMessage(Message message) {
		if (fragment.getActivity() != null && !fragment.getActivity().isFinishing())
			if(message.what==2001){
				((BidListActivity)fragment.getActivity()).dismissDialog();
				// A non-empty result hides the empty view and hands the items to the adapter.
				if (fragment.bidModel.items.size()>0) {
			 fragment.emptyLayout.setVisibility(View.GONE);
			 fragment.adapter.setBids(fragment.bidModel.items);
				}else{
					fragment.emptyLayout.setVisibility(View.VISIBLE);
					fragment.networkErrorLayout.setVisibility(View.GONE);
				}
			}else if(message.what==2002){
				((BidListActivity)fragment.getActivity()).dismissDialog();
				fragment.emptyLayout.setVisibility(View.VISIBLE);
				 fragment.networkErrorLayout.setVisibility(View.VISIBLE);
				 Logger.showToast(fragment.getActivity(), "网络连接错误", 0);
			}
	}
}
