/*
 * Lets the user pick a merchant that sells a given product. The pid extra, city, coordinate and
 * page go in one map to a MerchantByProductRequest, whose merchants list backs ShopAdapter.
 * refreshShopList rebinds the adapter when merchants are present. Tapping a row returns that
 * merchant's item, company and price details to the caller with RESULT_OK and finishes. The Back
 * key also finishes with RESULT_OK, but sends no data.
 */
package com.dallelin.consumer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallelin.consumer.lib.TitleFragment;
import com.dallelin.consumer.model.MerchantByProductRequest;
import com.dallelin.consumer.model.MerchantProduct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendShopActivity extends BaseFragmentActivity implements
		OnItemClickListener {

	private TitleFragment titleBar;

	private ListView shopListView;
	private ShopAdapter adapter;
	private String productId;
	private String shopId;
	RelativeLayout errorLayout;
	private int page = 1;
	private Map params = new HashMap();

	MerchantByProductRequest shopLoader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.recommend_shop);

		titleBar = (TitleFragment) this.getSupportFragmentManager().findFragmentById(R.id.title_bar);
		titleBar.setTitle("选择商家");
		titleBar.leftButton.setBackgroundResource(R.drawable.search_back_selector);
		titleBar.setLeftClickListener(new RecommendShopBackClickListener(this));
		
		shopListView = (ListView) findViewById(R.id.list);
		errorLayout = (RelativeLayout) findViewById(R.id.neterror);
		
		productId = getIntent().getStringExtra("pid");
		// shopid falls back to an empty string when the extra is absent.
		shopId = getIntent().getStringExtra("shopid") == null ? "" : getIntent().getStringExtra("shopid");

		// The field has no initializer, so in a newly created activity this branch builds the
		// parameter map and the request.
		if (shopLoader == null) {
			List shopParams = new ArrayList();
			params.put("productid", productId);
			params.put("city", SSWineApplication.currentCity);
			params.put("coordinate", SSWineApplication.selectedLng + ","
					+ SSWineApplication.selectedLat);
			params.put("page", String.valueOf(page));
			shopParams.add(params);
	
			// handler is a field initializer, set during construction, so it is non-null here even
			// though it is declared below.
			shopLoader = new MerchantByProductRequest(shopParams, handler);
			shopLoader.execute(shopParams);
			showLoading();
		} else {
			List shopParams = new ArrayList();
			shopParams.add(params);
	
			shopLoader.execute(shopParams);
			showLoading();
		}


		// The adapter is given the loader's merchants list itself, not a copy.
		adapter = new ShopAdapter(RecommendShopActivity.this, shopLoader.merchants);
		shopListView.setAdapter(adapter);
		
		shopListView.setOnItemClickListener(this);
	}
	
	private Handler handler = new RecommendShopHandler(this);

	/**
	 * An empty result leaves the adapter as it is; nothing is shown for the empty case.
	 */
	public final void refreshShopList() {
		if (shopLoader.merchants.size() > 0) {
			adapter.setShops(shopLoader.merchants);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Adapter over a raw list of MerchantProduct entries; each row's item id is simply its
	 * position.
	 */
	final class ShopAdapter extends BaseAdapter {

		private Context context;
		private List shops;

		public ShopAdapter(Context context, List merchants) {
			super();
			this.context = context;
			shops = merchants;
		}

		@Override
		public final int getCount() {
			return shops.size();
		}

		@Override
		public final Object getItem(int i) {
			return shops.get(i);
		}

		@Override
		public final long getItemId(int i) {
			return i;
		}

		@Override
		public final View getView(int i, View view, ViewGroup viewgroup) {
			ShopViewHolder holder;
			// A new row is inflated without a parent and its views are cached in a holder on the
			// tag. Recycled rows reuse that holder instead of calling findViewById again.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.shop_list_item, null);
				holder = new ShopViewHolder();
				holder.merchantName = (TextView) view.findViewById(R.id.basic_information_merchantname);
				holder.merchantAddress = (TextView) view.findViewById(R.id.basic_information_merchantaddress);
				holder.percent = (TextView) view.findViewById(R.id.percent);
				holder.distance = (TextView) view.findViewById(R.id.distance);
				view.setTag(holder);
			} else {
				holder = (ShopViewHolder) view.getTag();
			}
			holder.merchantName.setText(((MerchantProduct) shops.get(i)).company);
			holder.merchantAddress.setText(((MerchantProduct) shops.get(i)).address);
			// Rate and distance are shown with suffixes added; for example, a rate of "98" ends
			// with "98%" and a distance of "1.2" shows as "1.2km".
			holder.percent.setText("好评率："+ ((MerchantProduct) shops.get(i)).rate + "%");
			holder.distance.setText(((MerchantProduct) shops.get(i)).distance + "km");
			return view;
		}

		public final void setShops(List merchants) {
			shops = merchants;
		}

		final class ShopViewHolder {

			TextView merchantName;
			TextView merchantAddress;
			TextView percent;
			TextView distance;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns RESULT_OK without an Intent, so the caller gets null result data. Every
		// other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.setResult(Activity.RESULT_OK);
			this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		Bundle bundle = new Bundle();
		// The row is looked up by position in shopLoader.merchants, which matches the adapter only
		// while both use the same list.
		MerchantProduct data = (MerchantProduct) shopLoader.merchants.get(i);
		System.out.println("data.productid="+data.productId);
		System.out.println("data.id="+data.itemId);
		// The pid key carries itemId, not productId; "price" carries productPrice and
		// "original_price" carries price.
		bundle.putString("pid", data.itemId);
		bundle.putString("shopid", data.companyId);
		bundle.putString("name", data.productName);
		bundle.putString("price", data.productPrice);
		bundle.putString("original_price", data.price);
		bundle.putString("address", data.address);
		bundle.putString("rate", data.rate);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		this.setResult(Activity.RESULT_OK, intent);
		this.finish();
	}
}
