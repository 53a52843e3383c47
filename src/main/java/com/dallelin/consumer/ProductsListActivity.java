/*
 * Shows a paged list of products for the category id or search keywords passed in the launching
 * Intent, under a bar of filter buttons that open selection popups. One request map (id, keywords,
 * city, point, page) is wrapped in paramList and handed to a ProductListRequest together with
 * handler, and that request's products list first backs the adapter. refreshProductList merges
 * each result into productList and updates the footer. The footer's add_msg view moves to the next
 * page and runs the same request again, while replaceProducts starts over at page 1 with
 * parameters from the caller.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallelin.consumer.adapter.ProductListAdapter;
import com.dallelin.consumer.lib.SelectPopupWindow;
import com.dallelin.consumer.lib.TitleFragment;
import com.dallelin.consumer.model.ProductListRequest;
import com.dallelin.consumer.model.ProductSummary;
import com.dallelin.consumer.utils.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductsListActivity extends BaseFragmentActivity implements OnClickListener {

	private TitleFragment titleBar;

	RelativeLayout emptyLayout,productsLayout;
	
	private ListView productListView;

	private ProductListAdapter productAdapter;

	private String category;

	ArrayList<ProductSummary> productList = new ArrayList<ProductSummary>();
	
	private String id2,search;
	private RelativeLayout loadingLayout;
	private LinearLayout ll2;

	/**
	 * Holds only the shared map; it is both passed to the request's constructor and given to each
	 * execute call.
	 */
	List paramList = new ArrayList();
	
	private static final String FILTER_RANGE = "range";
	private static final String FILTER_TYPE = "type";
	private static final String FILTER_AREA = "area";
	
	public static String categoryStatic;

	private RelativeLayout productListLayout;
	private ProductListRequest productLoader;
	/**
	 * Shared request parameters. The same object sits inside paramList, so writing a new "page"
	 * value here changes what later requests send.
	 */
	Map map = new HashMap();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.products_list_layout);

		Intent intent = this.getIntent();
		if (intent != null) {
			id2 = intent.getStringExtra("id");
			category = intent.getStringExtra("name");
			search = intent.getStringExtra("search");
			map.put("id", id2);
			map.put("keywords", search);
			map.put("city", SSWineApplication.currentCity);
			map.put("point", SSWineApplication.selectedLng + ","
					+ SSWineApplication.selectedLat);
			// page is already 1 here because instance field initializers run during construction,
			// before onCreate.
			map.put("page", String.valueOf(page));
			paramList.add(map);

			// handler is non-null at this point because it is a field initializer, even though it
			// is declared further down.
			productLoader = new ProductListRequest(paramList, handler, this);
			productLoader.execute(paramList);
			
			showLoading();
		}

		titleBar = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title_bar);
		titleBar.leftButton.setBackgroundResource(R.drawable.search_back_selector);
		titleBar.setLeftClickListener(new ProductsListBackClickListener(this));
		titleBar.setTitle(category);
		titleBar.setLeftClickListener(new ProductsListCloseClickListener(this));
		titleBar.setCloseListener(new ProductsListFinishClickListener(this));
		
		productListLayout = (RelativeLayout) findViewById(R.id.layout_product_list);
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		emptyTip = (TextView) findViewById(R.id.empty_tip);
		productListView = (ListView) findViewById(R.id.merch_listview);
		// Tapping the network-error view runs the request again with the current paramList (see
		// onClick).
		productsLayout = (RelativeLayout) findViewById(R.id.neterror);
		productsLayout.setOnClickListener(this);
		
		ll2 = (LinearLayout) findViewById(R.id.chose_bar);
		
		// The range button is built before the bar is cleared. Each case below appends it last and
		// opens it with multiSelect set to true.
		Button bth6 = showDialog("价格");
		List list3 = new ArrayList();
		list3.add("不限");
		list3.add("0-99");
		list3.add("100-299");
		list3.add("300-499");
		list3.add("500以上");
		bth6.setOnClickListener(new FilterClickListener(bth6, FILTER_RANGE, list3, true));
		// Empties the bar, so only the buttons added by the switch appear.
		ll2.removeAllViews();
		
		// Integer.parseInt throws NumberFormatException on a null or non-numeric id. An id outside
		// 1 to 5 matches no case, so no buttons are added to the bar.
		switch (Integer.parseInt(id2)) {
		case 1:
			Button bth1 = showDialog("香型");
			List list1 = new ArrayList();
			list1.add("全部");
			list1.add("浓香");
			list1.add("清香");
			list1.add("酱香");
			list1.add("其他");
			bth1.setOnClickListener(new FilterClickListener(bth1, FILTER_TYPE, list1, false));

			// Dividers go only between buttons, never at the ends. For example, case 2 gives area,
			// divider, type, divider, range.
			ll2.addView(bth1);
			ll2.addView(createDivider());
			ll2.addView(bth6);
			break;
		case 2:
			Button bth3 = showDialog("原产地");
			List list4 = createOriginList();
			bth3.setOnClickListener(new FilterClickListener(bth3, FILTER_AREA, list4, false));
			
			Button bth4 = showDialog("类型");
			List list5 = new ArrayList();
			list5.add("红葡萄酒");
			list5.add("白葡萄酒");
			list5.add("桃红葡萄酒");
			list5.add("香槟/起泡酒");
			list5.add("加强葡萄酒 ");
			list5.add("冰酒");
			list5.add("其他");
			bth4.setOnClickListener(new FilterClickListener(bth4, FILTER_TYPE, list5, false));
			
			ll2.addView(bth3);
			ll2.addView(createDivider());
			ll2.addView(bth4);
			ll2.addView(createDivider());
			ll2.addView(bth6);
			break;
		case 3:
			Button bth7 = showDialog("国别");
			List list6 = new ArrayList();
			list6.add("全部");
			list6.add("中国");
			list6.add("德国");
			list6.add("捷克");
			list6.add("比利时");
			list6.add("丹麦");
			list6.add("俄罗斯");
			list6.add("西班牙");
			list6.add("英国");
			list6.add("意大利");
			list6.add("美国");
			list6.add("其他");
			bth7.setOnClickListener(new FilterClickListener(bth7, FILTER_AREA, list6, false));
			ll2.addView(bth7);
			ll2.addView(createDivider());
			ll2.addView(bth6);
			break;
		case 4://洋酒
			Button bth8 = showDialog("国别");
			List list7 = createOriginList();
			bth8.setOnClickListener(new FilterClickListener(bth8, FILTER_AREA, list7, false));
			Button bth9 = showDialog("类型");
			List list8 = new ArrayList();
			list8.add("全部");
			list8.add("白兰地");
			list8.add("威士忌");
			list8.add("伏特加");
			list8.add("金酒");
			list8.add("龙舌兰");
			list8.add("朗姆酒");
			list8.add("清酒/烧酒");
			list8.add("其他");
			bth9.setOnClickListener(new FilterClickListener(bth9, FILTER_TYPE, list8, false));
			ll2.addView(bth8);
			ll2.addView(createDivider());
			ll2.addView(bth9);ll2.addView(createDivider());
			ll2.addView(bth6);
			break;
		case 5:
			Button bth10 = showDialog("省份");
			List list9 = new ArrayList();
			list9.add("全部");
			list9.add("浙江");
			list9.add("江苏");
			list9.add("上海");
			list9.add("其他");
			bth10.setOnClickListener(new FilterClickListener(bth10, FILTER_AREA, list9, false));
			ll2.addView(bth10);
			ll2.addView(createDivider());
			ll2.addView(bth6);
			break;
		}
		
		
		// The footer is inflated without a parent. Its loading view is made visible at once, so
		// the spinner shows during the first load.
		LayoutInflater inflater = LayoutInflater.from(this);
		View loadMoreView = inflater.inflate(R.layout.bottom_item_addmore, null);
		loadingLayout = (RelativeLayout) loadMoreView.findViewById(R.id.loading);
		addMsgView = (TextView) loadMoreView.findViewById(R.id.add_msg);
		loadingLayout.setVisibility(View.VISIBLE);
		addMsgView.setOnClickListener(this);
		// The footer is added before setAdapter, which older ListView versions require.
		productListView.addFooterView(loadMoreView);
		
		// The adapter starts on the loader's own products list. refreshProductList later hands it
		// productList instead.
		ArrayList products = productLoader.products;
		productAdapter = new ProductListAdapter(ProductsListActivity.this, products);
		productListView.setAdapter(productAdapter);

		productListView.setOnItemClickListener(new ProductsListItemClickListener(this));
	
	}
	
	/**
	 * Builds a vertical divider as tall as the bar, with 9 raw pixels (not dp) of margin above and
	 * below.
	 */
	private ImageView createDivider() {
		ImageView imageView = new ImageView(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		layoutParams.topMargin = 9;
		layoutParams.bottomMargin = 9;
		imageView.setLayoutParams(layoutParams);
		imageView.setBackgroundResource(R.drawable.vertical_divider);
		
		return imageView;
	}
	
	private TextView addMsgView;
	TextView emptyTip;
	SelectPopupWindow popupWindow;

	/**
	 * Only builds and returns a filter button; nothing is shown. Weight 1 splits the bar's width
	 * evenly among the buttons. The tag keeps the label, which FilterClickListener passes to
	 * SelectPopupWindow.
	 */
	private Button showDialog(String text) {
		Button button = new Button(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layoutParams.weight = 1;
		button.setLayoutParams(layoutParams);
		button.setBackgroundColor(0xfff4f4f4);
		button.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.indicator_to_press), null);
		button.setPadding(AppHelper.dpToPx(this, 15), 0, AppHelper.dpToPx(this, 15), 0);
		button.setText(text);
		button.setTag(text);
		return button;
	}

	/**
	 * Ties one filter button to its parameter key, option labels and single- or multi-select mode.
	 * It passes itself to ProductsListFilterItemClickListener, which receives these fields.
	 */
	final class FilterClickListener implements android.view.View.OnClickListener {
		Button button;
		List<String> options;
		boolean multiSelect;
		String filterName;
		final ProductsListActivity activity = ProductsListActivity.this;
		
		public FilterClickListener(Button button, String filterName, List options, boolean multiSelect) {
			super();
			this.button = button;
			this.filterName = filterName;
			this.options = options;
			this.multiSelect = multiSelect;
		}

		public final void onClick(View v) {
			// Size and screen position are read at click time, after layout, so the popup gets the
			// button's real bounds.
			int w = button.getWidth();
			int h = button.getHeight();
			int[] location = new int[2];
			button.getLocationOnScreen(location);
			
			// Each click builds a new popup and stores it in the activity's popupWindow field,
			// replacing the earlier reference.
			popupWindow = new SelectPopupWindow(ProductsListActivity.this, w, h,
					location[0], location[1], options, button.getTag().toString(),
					new ProductsListFilterItemClickListener(this));
			popupWindow.showAtLocation(productListLayout, Gravity.CENTER, 0, 0);
		}

	}

	/**
	 * Returns a new list on each call, so the two buttons that use it never share one list.
	 */
	private static List createOriginList() {
		List list4 = new ArrayList();
		list4.add("中国");
		list4.add("法国");
		list4.add("意大利");
		list4.add("西班牙");
		list4.add("德国");
		list4.add("葡萄牙");
		list4.add("美国");
		list4.add("澳大利亚");
		list4.add("智利");
		list4.add("南非");
		list4.add("其他");
		return list4;
	}
	
	/**
	 * The last product's more field decides the footer. A value of "1" keeps the spinner and the
	 * tap-for-more text visible; any other value hides the spinner.
	 */
	public final void refreshProductList() {
		if (productLoader.products.size() > 0) {
			emptyLayout.setVisibility(View.GONE);
			if (((ProductSummary) productLoader.products.get(productLoader.products.size() - 1))
					.more.equals("1")) {
				loadingLayout.setVisibility(View.VISIBLE);
				addMsgView.setVisibility(View.VISIBLE);
			} else {
				System.out.println("initProductList"+((ProductSummary) productLoader.products.get(productLoader.products.size() - 1))
						.more);
				loadingLayout.setVisibility(View.GONE);
			}

			// contains relies on ProductSummary.equals to skip items already merged. For example,
			// productList [A] with a result [A, B] ends up as [A, B].
			for (int i = 0; i < productLoader.products.size(); i++) {
				if (!productList.contains(productLoader.products.get(i))) {
					productList.add((ProductSummary) productLoader.products.get(i));
				}
			}
			productAdapter.setProducts(productList);
			productAdapter.notifyDataSetChanged();
		} else {
			addMsgView.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			emptyTip.setText("没有找到相关商品！");
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Clears the merged list and writes page 1 into the shared map, then runs the caller's params.
	 * These may be a different list from paramList.
	 */
	public final void replaceProducts(List params) {
		productList.clear();
		page = 1;
		map.put("page", String.valueOf(page));
		
		productLoader.execute(params);
		showLoading();
		
	}
	
	public Handler handler = new ProductsListHandler(this);
	private int page = 1;

	public void onClick(View v) {
		switch (v.getId()) {
		// Retries with paramList unchanged, so the same page is requested again.
		case R.id.neterror:
			productLoader.execute(paramList);
			break;
		case R.id.add_msg:
			addMsgView.setVisibility(View.GONE);
			// For example, page 1 becomes 2 and the map's "page" becomes "2". paramList is cleared
			// and refilled, so it still holds exactly one map.
			page = page + 1;
			paramList.clear();
			map.put("page", String.valueOf(page));
			paramList.add(map);
			productLoader.execute(paramList);
			
			showLoading();
			break;
		default:
			break;
		}
	}

}
