/*
 * Shopping cart screen that shows shops and their products in an expandable list and handles
 * selection, delete, collect and order. When logged in, the local cart is first uploaded by
 * ShopcartUploadThread, otherwise the server cart is loaded right away through CartListRequest,
 * whose items back the adapter; delete and collect run on worker threads. When logged out, the
 * adapter shows shops read from ShopDatabase and delete works on that store directly. Login
 * started from this screen comes back through onActivityResult, where result code 200 with request
 * code 101 opens the collection screen and request code 100 syncs the local cart.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallelin.cart.CartStore;
import com.dallelin.cart.ShopDatabase;
import com.dallelin.consumer.adapter.CartListAdapter;
import com.dallelin.consumer.model.CartListRequest;
import com.dallelin.consumer.model.CartShop;
import com.dallelin.consumer.model.ProductItem;
import com.dallelin.consumer.utils.ActivityLauncher;
import com.dallelin.consumer.utils.ApiClient;
import com.dallelin.consumer.utils.Logger;
import com.dallelin.consumer.utils.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopcartActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	ExpandableListView expandableList;
	CartListRequest cartLoader;
	CartListAdapter cartAdapter;
	LinearLayout emptyLayout;
	private Button visitButton;
	private Button collectionButton;
	private ImageButton collectButton;
	private ImageButton deleteButton;
	private TextView tipsView;
	private Button orderButton;
	TextView totalPriceView;
	private ImageView selectAllView;
	/**
	 * Passed to every CartListRequest execution.
	 */
	private List cartItems = new ArrayList();
	private boolean allSelected = false;
	LinearLayout collectionSuccessLayout;
	LinearLayout deleteSuccessLayout;
	/**
	 * Only used when logged out; reloaded from ShopDatabase after each local delete.
	 */
	private List localItems;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.shopcart_layout);
		tipsView = (TextView) findViewById(R.id.tips);
		expandableList = (ExpandableListView) findViewById(R.id.order_list);
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		visitButton = (Button) findViewById(R.id.shopcart_layout_Visit);
		collectionButton = (Button) findViewById(R.id.shopcart_layout_collection);
		orderButton = (Button) findViewById(R.id.order);
		deleteButton = (ImageButton) findViewById(R.id.delete);
		collectButton = (ImageButton) findViewById(R.id.collect);
		totalPriceView = (TextView) findViewById(R.id.total_price2);
		selectAllView = (ImageView) findViewById(R.id.select_all);
		collectionSuccessLayout = (LinearLayout) findViewById(R.id.collection_suc);
		deleteSuccessLayout = (LinearLayout) findViewById(R.id.delete_suc);
		if (SSWineApplication.loggedIn) {
			cartLoader = new CartListRequest(cartItems, mainHandler,
					ShopcartActivity.this);
			// The adapter is bound to the loader's own items list, not to cartItems.
			cartAdapter = new CartListAdapter(ShopcartActivity.this,
					cartLoader.items, mainHandler);
			expandableList.setAdapter(cartAdapter);
			// Local items are uploaded before the server cart is fetched, so the fetched cart can
			// include them.
			showLoading();
			syncLocalCart();
		} else {
			localItems = ShopDatabase.loadShops(this);
			cartAdapter = new CartListAdapter(ShopcartActivity.this, localItems,
					mainHandler);
			expandableList.setAdapter(cartAdapter);
		}
		expandableList
				.setOnChildClickListener(new ShopcartChildClickListener(this));
		visitButton.setOnClickListener(this);
		collectionButton.setOnClickListener(this);
		orderButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		selectAllView.setOnClickListener(this);
	}

	/**
	 * Created with the activity, so it exists before onCreate hands it to the loader and adapter.
	 */
	public Handler mainHandler = new ShopcartMessageHandler(this);

	Handler collectHandler = new ShopcartPanelHandler(this);

	/**
	 * Does nothing when logged out; builds the loader on demand when onCreate ran while logged out
	 * and the user has logged in since.
	 */
	public final void reloadCart() {
		if (SSWineApplication.loggedIn) {
			if (cartLoader != null) {
				cartLoader.execute(cartItems);
			} else {
				cartLoader = new CartListRequest(cartItems, mainHandler,
						ShopcartActivity.this);
				cartLoader.execute(cartItems);
			}
		}
	}

	/**
	 * Uploads the locally stored cart when it has entries; with none it loads the server cart
	 * directly.
	 */
	private void syncLocalCart() {
		List cartItems = ShopDatabase.loadCartItems(this);
		if (cartItems.size() > 0) {
			ShopcartUploadThread localCartThread = new ShopcartUploadThread(
					this, cartItems);
			localCartThread.start();
		} else {
			reloadCart();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Works on the groups the adapter already has and expands each of them, before reloadCart
		// fetches fresh data.
		if (cartAdapter.getGroupCount() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			updateTipsVisibility();
			for (int i = 0; i < cartAdapter.getGroupCount(); i++) {
				expandableList.expandGroup(i);
				System.out.println("fufu expandgroup");
			}
		}
		reloadCart();
	}

	Handler orderHandler = new ShopcartTipHandler(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.logDebugWithTag("onActivityResult", requestCode + ","
				+ resultCode);
		// Only result code 200 is handled; 101 comes from the collection button and chains to
		// CollectActivity with request code 100, so returning from there with 200 also syncs the
		// cart.
		switch (resultCode) {
		case 200:
			if (requestCode == 101) {
				Intent intent = new Intent(ShopcartActivity.this,
						CollectActivity.class);
				intent.putExtra("id",
						PrefsUtil.getString2(this, "userid", ""));
				intent.putExtra("which_collect", 0);
				this.startActivityForResult(intent, 100);
			} else if (requestCode == 100) {
				syncLocalCart();
			}
			break;
		}
	}

	public final void updateTipsVisibility() {
		// Tips are shown only when the cart spans more than one shop group.
		if (cartAdapter.getGroupCount() > 1) {
			tipsView.setVisibility(View.VISIBLE);
		} else {
			tipsView.setVisibility(View.GONE);
		}
	}

	/**
	 * Moves the view horizontally from offset f back to its own position over 120 ms; the listener
	 * is given f and the view for the end of the animation.
	 */
	public final void slideOut(View view, float f) {
		TranslateAnimation mHiddenAction = new TranslateAnimation(f, 0, 0, 0);
		mHiddenAction.setInterpolator(new AccelerateDecelerateInterpolator());
		mHiddenAction.setDuration(120);
		mHiddenAction.setStartOffset(0);
		mHiddenAction
				.setAnimationListener(new SlideOutAnimationListener(this, f, view));
		view.startAnimation(mHiddenAction);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shopcart_layout_Visit:
			ActivityLauncher.startMain(ShopcartActivity.this, 0);
			break;
		case R.id.shopcart_layout_collection:
			if (SSWineApplication.loggedIn) {
				ActivityLauncher.startActivity(this, CollectActivity.class);
			} else {
				Intent intent = new Intent(ShopcartActivity.this,
						LoginActivity.class);
				this.startActivityForResult(intent, 101);
			}
			break;
		case R.id.order:
			if (SSWineApplication.loggedIn) {
				// A zero total, compared as the formatted text "¥ 0.00", means nothing is
				// selected.
				if (totalPriceView.getText().toString().equals("\u00a5 0.00")) {
					Logger.showToast(ShopcartActivity.this, "您还未选择商品", 0);
				} else {
					ArrayList selected = cartAdapter.getSelectedItems();
					// Any selected shop whose onSell or stock is "0" stops the order with a toast
					// before anything is submitted.
					for (int i = 0; i < selected.size(); i++) {
						if (((CartShop) selected.get(i)).onSell
								.equals("0")) {
							Logger.showToast(ShopcartActivity.this, "您选择商品已下架", 0);
							return;
						}
						if (((CartShop) selected.get(i)).stock
								.equals("0")) {
							Logger.showToast(ShopcartActivity.this, "您选择商品缺货", 0);
							return;
						}
					}
					String isBind = PrefsUtil.getString2(ShopcartActivity.this,
							"bind_phone", "");
					// With no stored bind_phone, the bind state is checked through mainHandler
					// instead of opening the order screen.
					if (isBind.equals("")) {
						ApiClient.getInstance().checkBind(mainHandler);
					} else {
						Intent i = new Intent(ShopcartActivity.this,
								SubmitOrderActivity.class);

						i.putExtra("data", selected);
						startActivity(i);
					}
				}

			} else {
				Intent intent = new Intent(ShopcartActivity.this,
						LoginActivity.class);
				// Request code 100 means a successful login syncs the local cart on return.
				this.startActivityForResult(intent, 100);
			}
			break;
		case R.id.delete:
			ArrayList arrayList = cartAdapter.getSelectedItems();
			if (SSWineApplication.loggedIn) {
				ShopcartRemoveThread shop = new ShopcartRemoveThread(this,
						arrayList);
				shop.start();
			} else {
				// Logged out, each product of each selected shop is removed by id, then the shop
				// list is read again from the database.
				for (int i = 0; i < arrayList.size(); i++) {
					for (int j = 0; j < ((CartShop) arrayList.get(i)).products
							.size(); j++) {

						CartStore.removeFromCart(ShopcartActivity.this,
								((ProductItem) ((CartShop) arrayList
										.get(i)).products.get(j)).id);
					}

				}
				localItems = ShopDatabase.loadShops(ShopcartActivity.this);
				cartAdapter.setData(localItems);
				if (localItems.size() == 0) {
					emptyLayout.setVisibility(View.VISIBLE);
				} else {
					deleteSuccessLayout.setVisibility(View.VISIBLE);
					// Starts the banner one full width to the right so it slides into place.
					slideOut(deleteSuccessLayout, deleteSuccessLayout.getWidth());
				}
			}

			break;
		case R.id.collect:
			ArrayList collectionItems = cartAdapter.getSelectedItems();
			if (SSWineApplication.loggedIn) {
				if (collectionItems.size() == 0) {
					Logger.showToast(ShopcartActivity.this, "请先选择要收藏的商品", 0);
				} else {
					ShopcartCollectThread collectionThread = new ShopcartCollectThread(
							this, collectionItems);
					collectionThread.start();
				}
			} else {
				Intent intent = new Intent(ShopcartActivity.this,
						LoginActivity.class);
				this.startActivityForResult(intent, 100);
			}

			break;
		case R.id.select_all:
			// Flips selection for every item and the checkbox image, then stores the new state.
			if (allSelected) {
				cartAdapter.selectAll(false);
				selectAllView
						.setBackgroundResource(R.drawable.checkbox_unselected);

			} else {
				cartAdapter.selectAll(true);
				selectAllView.setBackgroundResource(R.drawable.settings_on);
			}
			allSelected = !allSelected;
			break;
		}
	}

	/**
	 * 0 clears and 1 sets the select-all state and image; any other value changes nothing.
	 */
	public final void setSelectAll(int flag) {
		if (flag == 0) {
			allSelected = false;
			selectAllView.setBackgroundResource(R.drawable.checkbox_unselected);
		} else if (flag == 1) {
			allSelected = true;
			selectAllView.setBackgroundResource(R.drawable.settings_on);
		}
	}

	/**
	 * Joins the product ids of all shops with commas and drops the last comma, e.g. shops with
	 * products 3, 5 and 8 give "3,5,8"; an empty list gives "".
	 */
	public static String buildSelectedIds(ArrayList cartItems) {
		String selectedIds = "";
		for (int i = 0; i < cartItems.size(); i++) {
			for (int j = 0; j < ((CartShop) cartItems.get(i)).products.size(); j++) {
				selectedIds += (((ProductItem) ((CartShop) cartItems.get(i)).products
						.get(j)).id + ",");
			}
		}
		if (selectedIds.endsWith(",")) {
			selectedIds = selectedIds
					.substring(0, selectedIds.length() - 1);
		}
		Logger.logDebug("selected id is " + selectedIds);
		return selectedIds;
	}

}
