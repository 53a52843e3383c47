/*
 * Fragment listing favourite products inside CollectActivity. onCreateView looks up the list and
 * placeholder views. onActivityCreated builds the params, starts FavProductListRequest with
 * CollectProductHandler, shows the loading dialog, and binds the adapter and listeners. The
 * request and params are static, so the handler and click listeners reach them through the class,
 * and the latest fragment's request serves them all.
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

import com.dallelin.consumer.model.FavProductListRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CollectProductFragment extends Fragment {
    static FavProductListRequest request;
    /**
     * Cleared and refilled in place on each onActivityCreated rather than replaced, so every
     * request built on it sees the same single-map list.
     */
    static List params = new ArrayList();
    CollectActivity activity;
    com.dallelin.consumer.adapter.ProductCollectAdapter adapter;
    private ListView listView;
    LinearLayout emptyLayout;
    public Handler handler = new CollectProductHandler(this);
    RelativeLayout errorLayout;
    private Map paramMap;

    /**
     * Reruns the shared request with the same params and sets the adapter mode to "1". It needs
     * onActivityCreated to have run, since request and adapter are null until then.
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
        params.clear();
        this.paramMap = new HashMap();
        this.paramMap.put("", "");
        params.add(this.paramMap);
        // The request is given this fragment's handler along with the params it will send.
        request = new FavProductListRequest(params, this.handler, this.activity);
        request.execute(params);
        this.activity.showLoading();
        // The adapter is built on request.favorites right after execute; CollectProductHandler
        // later refreshes it through setProducts.
        this.adapter = new com.dallelin.consumer.adapter.ProductCollectAdapter(getActivity(), request.favorites);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new CollectProductItemClickListener(this));
        this.errorLayout.setOnClickListener(new CollectProductRetryClickListener(this));
    }
}
