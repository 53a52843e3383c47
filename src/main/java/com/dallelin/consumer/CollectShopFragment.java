/*
 * Fragment listing favourite shops inside CollectActivity. It is built like the product fragment
 * but driven by FavoriteShopsRequest, SearchAdapter and CollectShopHandler. onCreateView looks up
 * the views. onActivityCreated creates the params and request, starts the load, shows the loading
 * dialog, and wires the list and retry listeners. The static request and params are shared with
 * the handler and listeners.
 */
package com.dallelin.consumer;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dallelin.consumer.model.FavoriteShopsRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CollectShopFragment extends Fragment {
    static FavoriteShopsRequest request;
    /**
     * Replaced with a new one-map list on every onActivityCreated, which differs from the product
     * fragment, whose list is cleared in place.
     */
    static List params;
    CollectActivity activity;
    com.dallelin.consumer.adapter.SearchAdapter adapter;
    public Handler handler = new CollectShopHandler(this);
    LinearLayout emptyLayout;
    private ListView listView;
    RelativeLayout errorLayout;

    /**
     * Reruns the static request with the current static params and sets the adapter mode to "1".
     * It must not run before onActivityCreated, since request and adapter are null until then.
     */
    public final void reload() {
        request.execute(params);
        this.adapter.mode = "1";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.collect_list_layout, null);
        this.emptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout);
        this.listView = (ListView) view.findViewById(R.id.collect_list_listview);
        this.errorLayout = (RelativeLayout) view.findViewById(R.id.neterror);
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activity = (CollectActivity) getActivity();
        params = new ArrayList();
        Map hashMap = new HashMap();
        hashMap.put("", "");
        params.add(hashMap);
        request = new FavoriteShopsRequest(params, this.handler, this.activity);
        request.execute(params);
        this.activity.showLoading();
        this.adapter = new com.dallelin.consumer.adapter.SearchAdapter(getActivity(), request.items);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new CollectShopItemClickListener(this));
        this.errorLayout.setOnClickListener(new CollectShopRetryClickListener(this));
    }
}
