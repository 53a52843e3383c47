/*
 * Handles the hot-word reply that SearchFragment requests. Code 100 splits the comma-separated
 * "extra" string into hotList, attaches a new HotItemAdapter and click listener, and closes the
 * loading dialog. Any other code closes the dialog, shows the network-error layout and shows a
 * toast.
 */
package com.dallelin.consumer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dallelin.consumer.utils.Logger;

import java.util.Arrays;

final class HotListHandler extends Handler
{
  final SearchFragment fragment;

  HotListHandler(SearchFragment paramSearchFragment)
  {
    this.fragment = paramSearchFragment;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    if (paramMessage.what == 100)
    {
      this.fragment.netErrorLayout.setVisibility(View.GONE);
      Bundle localBundle = paramMessage.getData();
      // For example "a,b,c" gives three hot words. Arrays.asList returns a fixed-size list, so
      // hotList can't be added to or removed from later.
      this.fragment.hotList = Arrays.asList(localBundle.get("extra").toString().split(","));
      // HotItemAdapter is an inner class, so it is created through the fragment instance and reads
      // hotList directly.
      this.fragment.hotAdapter = this.fragment.new HotItemAdapter();
      this.fragment.listView.setAdapter(this.fragment.hotAdapter);
      this.fragment.hotAdapter.notifyDataSetChanged();
      ((SSWineActivity)this.fragment.getActivity()).dismissDialog();
      // This replaces any tip listener set by SearchTipHandler on the shared listView, so taps
      // search hot words again.
      this.fragment.listView.setOnItemClickListener(new HotItemClickListener(this));
    }
    else
    {
      ((SSWineActivity)this.fragment.getActivity()).dismissDialog();
      this.fragment.netErrorLayout.setVisibility(View.VISIBLE);
      Logger.showToast(this.fragment.getActivity(), "网络连接错误", 0);
    }
  }
}
