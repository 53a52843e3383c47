/*
 * Shows one product's detail page. onCreate reads the product id from the launching intent, finds
 * the views and sends their clicks to onClick. It then starts a ProductDetailRequest with a
 * one-entry list holding the id and the app's selected coordinates, and passes detailHandler to
 * it. bindProduct fills the page from the first entry of loader.details, and most click cases read
 * that same entry, doing nothing while the list is empty. Two static flags let other code hide the
 * bottom bar or the shop picker the next time this screen resumes.
 */
package com.dallelin.consumer;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dallelin.cart.CartStore;
import com.dallelin.consumer.adapter.GalleryAdapter;
import com.dallelin.consumer.model.ProductDetail;
import com.dallelin.consumer.model.ProductDetailRequest;
import com.dallelin.consumer.utils.ActivityLauncher;
import com.dallelin.consumer.utils.ApiClient;
import com.dallelin.consumer.utils.Logger;
import com.dallelin.consumer.utils.PrefsUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情页面
 * 
 */
public class ProductsDetailActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private String defaultValue = "0";
	private ImageButton backButton;// 返回按钮
	private Gallery imageGallery;// 商品图片显示views
	/**
	 * Its text is the quantity sent when adding to the cart or buying, and tapping it opens the
	 * quantity dialog.
	 */
	TextView numEditView;// 购买的商品数量
	private TextView marketPriceView;
	private Button addToCartButton;// 加入购物车按钮
	private Button buyButton;// 购买按钮
	private TextView distanceView;
	private TextView percentView;
	private ImageButton cartButton;
	/**
	 * Tapping this error area runs the detail request again with the same list.
	 */
	RelativeLayout netErrorLayout;

	private TextView nameView;// 商品名称 显示
	private TextView priceView;// 商品现价 显示
	private TextView storeNumView;// 库存 显示
	private TextView storeCountView;// 库存件数显示
	private ImageView handleView;// 点击选择商家
	private TextView selectShopCountView;// 选择商家的个数
	private TextView devicesView;// 分割线
	private TextView infoView;// 商品详细描述

	private LinearLayout propertyLayout;// 属性父视图
	private ScrollView scrollView ;

	private RelativeLayout commentLayout;// 查看评论
	private RelativeLayout merchantLayout;
	private TextView merchantNameView;// 商家名称
	private TextView merchantAddressView;// 商家地址
	private TextView characteristicView;// 该商品特性
	private LinearLayout bottomLayout;
	private String productId;// 商铺商品ID
	/**
	 * Every click case reads details from this object, and onActivityResult replaces it, so the
	 * cases always read the most recent load.
	 */
	ProductDetailRequest loader;
	private GalleryAdapter galleryAdapter;
	private TextView contactView;
	/**
	 * Starts at 1 and sets both the count and the price total shown when the quantity dialog
	 * opens.
	 */
	int quantity = 1;
	float total = 0.0f;
	int[] location = new int[2];
	int[] screenLocation = new int[2];
	/**
	 * Holds one map with goodid and coordinate. It is passed to both the request constructor and
	 * execute, and the retry tap sends it again.
	 */
	List items = new ArrayList();
	/**
	 * Static, so any code can set it before this screen resumes. onResume hides the bottom bar
	 * only on 100 and then resets the flag to 0, so each request takes effect once.
	 */
	public static int hideBottomFlag = 0;// 是否隐藏bottom，100隐藏
	/**
	 * Same one-shot rule as hideBottomFlag, but it hides the shop handle, its count and the
	 * divider.
	 */
	public static int hideShopFlag = 0;// 是否隐藏选择商店，100隐藏

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SSWineApplication.screenHeight = 200;

		setContentView(R.layout.products_detail_layout);
		// 取到父Activity传过来的id
		Intent intent = getIntent();
		// getStringExtra returns null when the extra is absent, and then goodid is sent as null.
		productId = intent.getStringExtra("id");
		Logger.logDebug(getClass().getName() + ":pid is :" + productId);

		scrollView = (ScrollView) findViewById(R.id.products_detail_scrollview);
		backButton = (ImageButton) findViewById(R.id.product_detail_back);
		imageGallery = (Gallery) findViewById(R.id.basic_information_viewPager);
		nameView = (TextView) findViewById(R.id.basic_information_productname);
		priceView = (TextView) findViewById(R.id.basic_information_productprice);
		marketPriceView = (TextView) findViewById(R.id.basic_information_product_marketprice);
		storeNumView = (TextView) findViewById(R.id.basic_information_store_num);
		storeCountView = (TextView) findViewById(R.id.basic_information_store_numTv);
		infoView = (TextView) findViewById(R.id.basic_information_product_info);
		numEditView = (TextView) findViewById(R.id.basic_information_num_edit);

		contactView = (TextView) findViewById(R.id.contact_celler_tv);
		merchantLayout = (RelativeLayout) findViewById(R.id.merchant_layout);
		merchantNameView = (TextView) findViewById(R.id.basic_information_merchantname);
		merchantAddressView = (TextView) findViewById(R.id.basic_information_merchantaddress);
		handleView = (ImageView) findViewById(R.id.handle);
		selectShopCountView = (TextView) findViewById(R.id.select_shop_count);
		devicesView = (TextView) findViewById(R.id.products_divice);
		percentView = (TextView) findViewById(R.id.percent4);
		distanceView = (TextView) findViewById(R.id.distance2);
		commentLayout = (RelativeLayout) findViewById(R.id.comment_layout);
		characteristicView = (TextView) findViewById(R.id.merch_property_produce_characteristic);
		propertyLayout = (LinearLayout) findViewById(R.id.property_layout);
		addToCartButton = (Button) findViewById(R.id.put_into_shopcart);
		buyButton = (Button) findViewById(R.id.basic_information_buy);
		cartButton = (ImageButton) findViewById(R.id.go_to_shopcart);

		netErrorLayout = (RelativeLayout) findViewById(R.id.neterror);
		bottomLayout = (LinearLayout) findViewById(R.id.product_detail_bottom);

		backButton.setOnClickListener(this);
		contactView.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		addToCartButton.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		cartButton.setOnClickListener(this);
		merchantLayout.setOnClickListener(this);
		numEditView.setOnClickListener(this);
		netErrorLayout.setOnClickListener(this);

		// The handle gets its own listener object, so the shared onClick switch has no case for
		// it.
		handleView.setOnClickListener(new RecommendShopClickListener(this));

		Map m = new HashMap();
		m.put("goodid", productId);
		// Built as "lng,lat" from the app-wide selected location. For example, lng 116.4 and lat
		// 39.9 give "116.4,39.9".
		m.put("coordinate", SSWineApplication.selectedLng + "," + SSWineApplication.selectedLat);
		items.add(m);

		loader = new ProductDetailRequest(items, detailHandler);
		loader.markFinish();
		loader.execute(items);

	}

	protected void onResume() {
		super.onResume();
		if (hideBottomFlag == 100) {
			bottomLayout.setVisibility(View.GONE);
			hideBottomFlag = 0;
		}
		if (hideShopFlag == 100) {
			handleView.setVisibility(View.GONE);
			selectShopCountView.setVisibility(View.GONE);
			devicesView.setVisibility(View.GONE);
			hideShopFlag = 0;
		}
	}

	// 填充数据
	public final void bindProduct() {
		// Reads index 0 with no size check, so this must only run once loader.details has an
		// entry.
		ProductDetail currDetail = (ProductDetail) loader.details.get(0);
		galleryAdapter = new GalleryAdapter(this, currDetail.picUrls);
		imageGallery.setAdapter(galleryAdapter);

		// 填充商品名称
		nameView.setText(currDetail.productName);
		// 填充商品的现价
		priceView.setText(" ¥ "+currDetail.priceNow);
		// 填充商品的市场价格
		marketPriceView.setText("¥ "+currDetail.priceMarket);
		// 填充 中划线
		marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		// Only the exact string "0" greys both buttons with btn_bg_shape5 and makes them
		// unclickable. Any other string enables them. Both branches write the same stock label.
		if (currDetail.storeNum.equals("0")) {
			storeCountView.setText("库存" + "(" + currDetail.storeNum + ")");
			addToCartButton.setBackgroundResource(R.drawable.btn_bg_shape5);
			buyButton.setBackgroundResource(R.drawable.btn_bg_shape5);
			addToCartButton.setClickable(false);
			buyButton.setClickable(false);
		} else {
			// 填充库存数量
			storeCountView.setText("库存" + "(" + currDetail.storeNum + ")");
			addToCartButton.setBackgroundResource(R.drawable.btn_bg_selector1);
			buyButton.setBackgroundResource(R.drawable.btn_bg_selector2);
			addToCartButton.setClickable(true);
			buyButton.setClickable(true);
		}
		// 填充商家数量
		selectShopCountView.setText("选择商家" + "(" + currDetail.shopCount + ")");
		// 填充商家名字
		merchantNameView.setText(currDetail.companyName);
		// 填充商家地址
		merchantAddressView.setText(currDetail.shopAddress);
		// 填充商品预期距离
		distanceView.setText(currDetail.distance + "km");
		// 填充商品满意度
		percentView.setText(currDetail.rate);

		// Cleared first so that reloading for another product does not stack new property rows on
		// the old ones.
		propertyLayout.removeAllViews();
		// 产地
		if (!"".equals(currDetail.productionArea)) {
			View v = LayoutInflater.from(this).inflate(
					R.layout.property_item, null);
			TextView key = (TextView) v.findViewById(R.id.key);
			TextView value = (TextView) v.findViewById(R.id.value);
			key.setText("产地");
			value.setText(currDetail.productionArea);
			propertyLayout.addView(v);
		}
		// 香型
		if (!"".equals(currDetail.taste)) {
			View v = LayoutInflater.from(this).inflate(
					R.layout.property_item, null);
			TextView key = (TextView) v.findViewById(R.id.key);
			TextView value = (TextView) v.findViewById(R.id.value);
			key.setText("香型");
			value.setText(currDetail.taste);
			propertyLayout.addView(v);
		}
		// 酒精度
		if (!"".equals(currDetail.alcohol)) {
			View v = LayoutInflater.from(this).inflate(
					R.layout.property_item, null);
			TextView key = (TextView) v.findViewById(R.id.key);
			TextView value = (TextView) v.findViewById(R.id.value);
			key.setText("酒精度");
			value.setText(currDetail.alcohol);
			propertyLayout.addView(v);
		}
		// 规格
		if (!"".equals(currDetail.standard)) {
			View v = LayoutInflater.from(this).inflate(
					R.layout.property_item, null);
			TextView key = (TextView) v.findViewById(R.id.key);
			TextView value = (TextView) v.findViewById(R.id.value);
			key.setText("规格");
			value.setText(currDetail.standard);
			propertyLayout.addView(v);
		}
		// 原料
		if (!"".equals(currDetail.material)) {
			View v = LayoutInflater.from(this).inflate(
					R.layout.property_item, null);
			TextView key = (TextView) v.findViewById(R.id.key);
			TextView value = (TextView) v.findViewById(R.id.value);
			key.setText("原料");
			value.setText(currDetail.material);
			propertyLayout.addView(v);
		}
		// 生产企业
		if (!"".equals(currDetail.manufacturers)) {
			View v = LayoutInflater.from(this).inflate(
					R.layout.property_item, null);
			TextView key = (TextView) v.findViewById(R.id.key);
			TextView value = (TextView) v.findViewById(R.id.value);
			key.setText("生产企业");
			value.setText(currDetail.manufacturers);
			propertyLayout.addView(v);
		}
		// 特征
		characteristicView.setText(currDetail.info);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any OK result that carries data reloads the page for its "pid" extra. A fresh request
		// replaces loader, so the click cases then act on the new product.
		if (resultCode == RESULT_OK && data != null) {
			items.clear();
			Map map = new HashMap();
			Bundle bundle = new Bundle();
			// Only the request list changes here; the productId field keeps the id from the
			// launching intent.
			map.put("goodid", data.getExtras().getString("pid").toString());
			map.put("coordinate", SSWineApplication.selectedLng+","+SSWineApplication.selectedLat);
			items.add(map);
			loader = new ProductDetailRequest(items, detailHandler);
			loader.markFinish();
			loader.execute(items);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The hardware back key returns RESULT_OK, the same as the on-screen back button.
			setResult(RESULT_OK);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.product_detail_back://返回按钮
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.contact_celler_tv:
			// Guests are sent to login. Logged-in users open the chat screen.
			if (SSWineApplication.loggedIn) {
				// start activity
				Intent intent = new Intent(this, ChatActivity.class);
				// When details have not loaded, ChatActivity still starts, but without merchant,
				// product or shop extras.
				if (loader.details.size() > 0) {
					intent.putExtra("merchant_id", ((ProductDetail) loader.details
							.get(0)).companyId);
					intent.putExtra("product_id", ((ProductDetail) loader.details
							.get(0)).itemId);
					intent.putExtra("shop_name", ((ProductDetail) loader.details
							.get(0)).companyName);
				}
				startActivity(intent);
			} else {
				// start Login activity
				ActivityLauncher.startLogin(this);
			}
			break;
		case R.id.merchant_layout://进入商家详情页
			if (loader.details.size() > 0) {
				Intent intent4 = new Intent(ProductsDetailActivity.this,
						ShopDetailActivity.class);
				intent4.putExtra("id",
						((ProductDetail) loader.details.get(0)).companyId);
				startActivity(intent4);
			}
			break;
		case R.id.comment_layout:// 进入评论页面
			if (loader.details.size() > 0) {
				Intent intent5 = new Intent(ProductsDetailActivity.this,
						CommentActivity.class);
				intent5.putExtra("pid",
						((ProductDetail) loader.details.get(0)).itemId);
				startActivity(intent5);
			}
			break;

		case R.id.put_into_shopcart://加入购物车按钮
			if (loader.details.size() > 0) {
				ProductDetail currDetail = (ProductDetail) loader.details
						.get(0);
				// The product counts as available only when state, audit and onSell are all
				// exactly "1". Any other value shows the toast and stops before anything is added.
				if (!currDetail.state.equals("1")// 是否删除
						|| !currDetail.audit.equals("1")// 是否审核
						|| !currDetail.onSell.equals("1")) {// 是否上架
					Logger.showToast(this, "此商铺商品已下架", 500);
					return;
				}
				if (SSWineApplication.loggedIn) {
					// Logged-in users hand off to AddToCartThread. Guests store the item locally
					// through CartStore using the first picture URL, so that path expects picUrls
					// to have at least one entry.
					new AddToCartThread(this).start();

				} else {// 如果没有登录
					CartStore.addToCart(this,// 添加到购物车
							currDetail.companyId,// 公司的ID
							currDetail.productName,// 产品的名字
							currDetail.picUrls[0],// 产品的图片
							currDetail.priceNow,// 产品的价格
							numEditView.getText().toString(),// 购物的数量
							currDetail.companyName,// 公司的名字
							currDetail.itemId);// 商品的ID
					Logger.showToast(this, "已成功加入购物车！", Toast.LENGTH_SHORT);

				}
			}
			break;

		case R.id.basic_information_buy: // 点击购买按钮触发的事件
			if (loader.details.size() > 0) {
				ProductDetail currDetail = (ProductDetail) loader.details.get(0);
				if (!currDetail.state.equals("1")// 是否删除
						|| !currDetail.audit.equals("1")// 是否审核
						|| !currDetail.onSell.equals("1")) {// 是否上架
					Logger.showToast(this, "此商铺商品已下架", 500);
				} else {
					if (SSWineApplication.loggedIn) {
						// An empty bind_phone preference (the default is "") starts a checkBind
						// call that reports to detailHandler, instead of opening the order screen.
						if (PrefsUtil.getString2(this, "bind_phone", "")
								.equals("")) {
							ApiClient.getInstance().checkBind(detailHandler);
						} else {

							System.out.println("llll"+numEditView.getText().toString());
							Intent intent = new Intent(this,
									SubmitOrderActivity.class);
							// Sends the whole details list and the quantity text exactly as shown
							// in numEditView.
							intent.putExtra("data", loader.details);
							intent.putExtra("num", numEditView.getText().toString());
							startActivity(intent);
						}
					} else {
						ActivityLauncher.startLogin(this);
					}
				}
			}
			break;

		case R.id.go_to_shopcart:
			Intent intent8 = new Intent(this, ShopcartActivity.class);
			startActivity(intent8);// 转向购物车页面

			break;
		case R.id.neterror:

			// Runs the same loader with the same items list rather than building a new request.
			loader.execute(items);
			break;
		case R.id.basic_information_num_edit:// 点击修改数量
			// The dialog needs the loaded price, so the tap does nothing until details arrive.
			if (loader.details.size() == 0) {
				break;
			}
			AlertDialog.Builder showAlterNumberDialog = new AlertDialog.Builder(this);

			showAlterNumberDialog.setInverseBackgroundForced(true);
			showAlterNumberDialog.setTitle("修改商品数量");
			View numEditDialogLayout = LayoutInflater.from(this).inflate(
					R.layout.cartedit_layout, null);
			ImageView addNumImageView = (ImageView) numEditDialogLayout
					.findViewById(R.id.cartedit_add);// 增加
			ImageView cutNumImageView = (ImageView) numEditDialogLayout
					.findViewById(R.id.cartedit_cut);// 减少
			TextView numTextView = (TextView) numEditDialogLayout
					.findViewById(R.id.cartedit_tv);
			Button confirmButton = (Button) numEditDialogLayout
					.findViewById(R.id.cartedit_btn1);
			Button cancelButton = (Button) numEditDialogLayout
					.findViewById(R.id.cartedit_btn2);
			TextView total_tv = (TextView) numEditDialogLayout
					.findViewById(R.id.cartedit_price_tv);
			TextView total_value = (TextView) numEditDialogLayout
					.findViewById(R.id.cartedit_price);
			total_tv.setVisibility(View.VISIBLE);
			total_value.setVisibility(View.VISIBLE);

			showAlterNumberDialog.setView(numEditDialogLayout);
			// 创建对话框
			final AlertDialog dialog = showAlterNumberDialog.show();
			// The dialog count starts from the quantity field, not from the text in numEditView.
			numTextView.setText(quantity + "");
			// Reads the first detail, which the check above makes sure of, and throws if priceNow
			// is not numeric.
			float lprice=Float.parseFloat(((ProductDetail) loader.details.get(0)).priceNow);
			// For example, priceNow "12.5" and quantity 3 give 37.5, which the "##0.00" pattern
			// shows as "￥37.50".
			total = lprice * quantity;
			DecimalFormat df = new DecimalFormat("##0.00");

			total_value.setText("￥" + df.format(total));
			// The plus and minus listeners each get this activity, the count view, the formatter
			// and the total view. The confirm and cancel listeners get the shown dialog.
			addNumImageView
					.setOnClickListener(new QuantityIncreaseListener2(this,
							numTextView, df, total_value));

			cutNumImageView
					.setOnClickListener(new QuantityDecreaseListener2(this,
							numTextView, df, total_value));

			confirmButton
					.setOnClickListener(new QuantityConfirmListener2(this,
							dialog));

			cancelButton.setOnClickListener(new QuantityCancelListener2(this,
					dialog));

			break;
		default:
			break;
		}
	}
	/**
	 * As a field initializer it runs when the activity is constructed, before onCreate, so it is
	 * already set when onCreate passes it to the request.
	 */
	Handler detailHandler = new ProductsDetailHandler(this);
}
