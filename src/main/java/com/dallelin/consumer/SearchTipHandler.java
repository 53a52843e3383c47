/*
 * Handles tip replies for the typed text. Code 100 splits the comma-separated "extra" string into
 * tipList and shows it in the shared listView with an ArrayAdapter and a click listener. Other
 * codes close the dialog, show the network-error layout and show a toast.
 */
package com.dallelin.consumer;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dallelin.consumer.utils.Logger;

import java.util.Arrays;
import java.util.List;

final class SearchTipHandler extends Handler
{
  final SearchFragment fragment;

  SearchTipHandler(SearchFragment paramSearchFragment)
  {
    this.fragment = paramSearchFragment;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    if (paramMessage.what == 100)
    {
      this.fragment.netErrorLayout.setVisibility(View.GONE);
      String str = paramMessage.getData().getString("extra");
      List<String> tips = Arrays.asList(str.split(","));
      // An empty reply splits into one empty string, e.g. "" gives [""]; this returns early and
      // leaves the previous list and adapter on screen.
      if ((tips.size() == 1) && (((String)tips.get(0)).equals("")))
        return;
      // Unlike HotListHandler, the success path leaves the loading dialog as it is.
      this.fragment.tipList = tips;
      this.fragment.tipAdapter = new ArrayAdapter(this.fragment.getActivity(), R.layout.search_tip_item, this.fragment.tipList);
      this.fragment.listView.setAdapter(this.fragment.tipAdapter);
      this.fragment.tipAdapter.notifyDataSetChanged();
      // Replaces the hot-word listener, so taps now search the tip strings.
      this.fragment.listView.setOnItemClickListener(new SearchTipClickListener(this));
      return;
    }
    ((SSWineActivity)this.fragment.getActivity()).dismissDialog();
    this.fragment.netErrorLayout.setVisibility(View.VISIBLE);
    Logger.showToast(this.fragment.getActivity(), "网络连接错误", 0);
  }
}
