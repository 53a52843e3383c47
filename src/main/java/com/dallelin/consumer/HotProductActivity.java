/*
 * Shows the grid of hot-selling products. onCreate builds one parameter map from saved
 * preferences: the city, the stored longitude and latitude joined by a comma, and all=1. It then
 * starts a TopListRequest that reports through messageHandler. It binds a ProductAdapter that
 * reads its rows directly from that request's topProducts list. Grid item clicks, the back button
 * and touches on the scroll view go to listener objects given this activity. onClick scrolls back
 * to the top or opens the category screen.
 */
package com.dallelin.consumer;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dallelin.consumer.lib.CustomGridView;
import com.dallelin.consumer.model.ProductSummary;
import com.dallelin.consumer.model.TopListRequest;
import com.dallelin.consumer.utils.ActivityLauncher;
import com.dallelin.consumer.utils.PrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 热销商品界面
 */
public class HotProductActivity extends BaseFragmentActivity {

	private ImageButton backButton;
	ImageButton toTopButton;
	ScrollView scrollView;
	private CustomGridView gridView;
	TextView moreText;
	ProductAdapter productAdapter;
	/**
	 * ProductAdapter reads topProducts from this request on every call, so it must be assigned
	 * before the adapter is attached, as onCreate does.
	 */
	TopListRequest productList;
	int offset = 0;

	Handler messageHandler = new HotProductHandler(this);
	@SuppressWarnings("all")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.hotproduct_layout);
		backButton = (ImageButton) findViewById(R.id.back);
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		toTopButton = (ImageButton) findViewById(R.id.to_top);
		moreText = (TextView) findViewById(R.id.more);
		gridView = (CustomGridView) findViewById(R.id.hotproduct_gridView);
		
		backButton.setOnClickListener(new HotProductCloseListener(this));
		final List params = new ArrayList();
		Map param = new HashMap();
		param.put("city",PrefsUtil.getString2(this, "city",""));
		// Longitude comes first, then latitude, separated by a comma.
		param.put("point",PrefsUtil.getString2(this, "lng","")+","+PrefsUtil.getString2(this, "lat",""));
		param.put("all","1");
		params.add(param);
		productList = new TopListRequest(params, messageHandler,this);
		productList.markFinish();
		productList.execute(params);
		productAdapter = new ProductAdapter();
		gridView.setAdapter(productAdapter);
		gridView.setOnItemClickListener(new HotProductItemClickListener(this));
		
		
		this.scrollView
		.setOnTouchListener(new HotProductTouchListener(this));
		

	}
	
	/**
	 * The more button opens ClassifyActivity and then closes this screen. Any other id does
	 * nothing.
	 */
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.to_top:
			this.scrollView.scrollTo(0, 0); // to top
			break;
		case R.id.more:
			ActivityLauncher.startActivity(this,ClassifyActivity.class);
		    finish();
		default:
			return;
		}
	}
	
	/**
	 * The count is the current size of the request's topProducts. getItem returns null and
	 * getItemId returns 0, so a click listener cannot get the product from the adapter and must
	 * use the position.
	 */
	final class ProductAdapter extends BaseAdapter {
		public final int getCount() {
			return HotProductActivity.this.productList.topProducts.size();
		}

		public final Object getItem(int paramInt) {
			return null;
		}

		public final long getItemId(int paramInt) {
			return 0L;
		}

		public final View getView(int paramInt, View paramView,
				ViewGroup paramViewGroup) {
			ProductViewHolder viewHolder;
			// A new cell is inflated only when there is no view to recycle. Its holder is stored
			// as the view tag, so recycled cells skip the findViewById lookups.
			if (paramView == null) {
				paramView = LayoutInflater.from(HotProductActivity.this).inflate(R.layout.hotproduct_girdview_item, null);
				viewHolder = new ProductViewHolder();
				viewHolder.imageView = (ImageView) paramView.findViewById(R.id.hotproduct_gridview_iv);
				viewHolder.nameText = (TextView) paramView.findViewById(R.id.hotproduct_gridview_name);
				viewHolder.nowPriceText = (TextView) paramView.findViewById(R.id.hotproduct_gridview_nowPrice);
				viewHolder.oldPriceText = (TextView) paramView.findViewById(R.id.hotproduct_gridview_oldPrice);
				// 16 is Paint.STRIKE_THRU_TEXT_FLAG, so the original price is drawn struck
				// through.
				viewHolder.oldPriceText.getPaint().setFlags(16);
				paramView.setTag(viewHolder);
				viewHolder.imageView.setTag(
						Integer.valueOf(paramInt));
			} else {
				viewHolder = (ProductViewHolder) paramView.getTag();
			}
			
			// Only the first two cells get their own background selectors.
			if(paramInt == 0){
				paramView.setBackgroundResource(R.drawable.grid_item_bg_selector1);
			}
			if(paramInt == 1){
				paramView.setBackgroundResource(R.drawable.grid_item_bg_selector2);
			}
			
			// The product is looked up by position in the request's topProducts list.
			ProductSummary localProductSummary = (ProductSummary) HotProductActivity.this.productList.topProducts.get(paramInt);

			// The image URL is the product's pic followed by the application's image suffix.
			// String.valueOf turns a null pic into the text "null".
			SSWineApplication.getInstance().displayImage(viewHolder.imageView,
					new StringBuilder(String.valueOf(localProductSummary.pic))
							.append(SSWineApplication.getImageSuffix()).toString());
			viewHolder.nameText.setText(localProductSummary.name);
			viewHolder.nowPriceText.setText("¥ " + localProductSummary.priceNow);
			viewHolder.oldPriceText.setText("¥ " + localProductSummary.priceOriginal);

			return paramView;
		}
	}

	/**
	 * Caches the four views of one grid cell so getView does not search for them again.
	 */
	final class ProductViewHolder {
		ImageView imageView;
		TextView nameText;
		TextView nowPriceText;
		TextView oldPriceText;
		
	}
}
