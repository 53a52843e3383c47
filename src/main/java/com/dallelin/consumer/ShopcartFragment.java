/*
 * Runs the shopping-cart screen in one of two modes chosen by SSWineApplication.loggedIn.
 * Logged-in users get a server cart through a CartListRequest that reports to cartHandler; guests
 * read shops straight from the local ShopDatabase. Both modes share one CartListAdapter bound to
 * the expandable list. onResume reloads the cart and sets the empty layout and group expansion.
 * onClick routes the bottom-bar buttons to ordering, deleting, collecting and select-all, with
 * server work on background threads and guest work done through CartStore.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallelin.cart.CartStore;
import com.dallelin.cart.ShopDatabase;
import com.dallelin.consumer.adapter.CartListAdapter;
import com.dallelin.consumer.lib.TitleFragment;
import com.dallelin.consumer.model.CartListRequest;
import com.dallelin.consumer.model.CartShop;
import com.dallelin.consumer.model.ProductItem;
import com.dallelin.consumer.utils.ActivityLauncher;
import com.dallelin.consumer.utils.ApiClient;
import com.dallelin.consumer.utils.Logger;
import com.dallelin.consumer.utils.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public final class ShopcartFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {  
		View v = inflater.inflate(R.layout.shopcart_layout, container, false);
		
		tipsText = (TextView)v.findViewById(R.id.tips);
		
		
		orderList = (ExpandableListView)v.findViewById(R.id.order_list);
		emptyLayout = (LinearLayout)v.findViewById(R.id.empty_layout);
		visitButton = (Button)v.findViewById(R.id.shopcart_layout_Visit);
		collectionButton = (Button)v.findViewById(R.id.shopcart_layout_collection);
		
		orderButton = (Button)v.findViewById(R.id.order);
		deleteButton = (ImageButton)v.findViewById(R.id.delete);
		collectButton = (ImageButton)v.findViewById(R.id.collect);
		totalPriceText = (TextView)v.findViewById(R.id.total_price2);
		selectAllButton = (ImageView)v.findViewById(R.id.select_all);
		collectionSuccessLayout = (LinearLayout)v.findViewById(R.id.collection_suc);
		deleteSuccessLayout = (LinearLayout)v.findViewById(R.id.delete_suc);
		
		netErrorLayout = (RelativeLayout)v.findViewById(R.id.neterror);
		shopcartNetErrorLayout = (LinearLayout)v.findViewById(R.id.shopcart_layout_neterror);
		
		return v;
	}  
	
	@Override
	public void onActivityCreated(
			Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The value of getActivity() must be an SSWineActivity or this cast throws.
		activity = (SSWineActivity)getActivity();
		
		// When logged in, the request is built and marked here but not executed; refreshCart runs
		// it.
		if(SSWineApplication.loggedIn) {
			cart = new CartListRequest(pendingItems, cartHandler,
					activity);
			cart.markFinish();
			activity.showLoading();
			adapter = new CartListAdapter(getActivity(), cart.items, cartHandler);
			
			tipsText.setVisibility(View.GONE);
			orderList.setAdapter(adapter);
	    } else {
	    	// Guests read the cart from the local database, which is read again in onResume and
	    	// after a guest delete.
	    	cartItems = ShopDatabase.loadShops(getActivity());
			adapter = new CartListAdapter(getActivity(), cartItems, cartHandler);
			tipsText.setVisibility(View.GONE);
			orderList.setAdapter(adapter);
		}
		
		orderList.setOnChildClickListener(new ChildClickListener(this));
		
		
		visitButton.setOnClickListener(this);
		collectionButton.setOnClickListener(this);
		orderButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		selectAllButton.setOnClickListener(this);
		
		netErrorLayout.setOnClickListener(this);
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removes the title-bar fragment at R.id.title_bar as this view is torn down; the null
		// check covers the case where none is attached.
		TitleFragment ft = (TitleFragment)getFragmentManager().findFragmentById(R.id.title_bar);
		if(ft != null) {
			getFragmentManager().beginTransaction().remove(ft).commit();
		}
	}
	

	/**
	 * onActivityCreated reassigns this field before the cart request uses it.
	 */
	SSWineActivity activity = (SSWineActivity)getActivity();
	
	/**
	 * Does nothing for guests. Uses the request from onActivityCreated or, if there is none yet,
	 * builds one the same way, then executes it with pendingItems.
	 */
	public final void refreshCart() {
		if(SSWineApplication.loggedIn) {
			if(cart != null) {
				cart.execute(pendingItems);
			} else {
				cart = new CartListRequest(
						pendingItems, cartHandler, activity);
				cart.markFinish();
				cart.execute(pendingItems);				
			}
		}
	}

	/**
	 * Cart items stored locally go to a SyncCartThread; when there are none, refreshCart runs at
	 * once.
	 */
	public final void loadCart() {
		
		List items = ShopDatabase.loadCartItems(getActivity());
		if(items.size() > 0)
			new SyncCartThread(this, items).start();
		else
			refreshCart();
		
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		if(SSWineApplication.loggedIn) {
			loadCart();
		} else {
			// For guests the rows are read again from the database before the group count is
			// checked below.
			cartItems = ShopDatabase.loadShops(getActivity());
			adapter.setData(cartItems);
		}
		
		// With zero groups only the empty layout shows; otherwise it is hidden, the tip is updated
		// and every group is expanded.
		if(adapter.getGroupCount() == 0)
			emptyLayout.setVisibility(View.VISIBLE);
		else {
			emptyLayout.setVisibility(View.GONE);
			updateTipVisibility();
			for(int i = 0; i < adapter.getGroupCount(); i++)
				orderList.expandGroup(i);
		}
		
		
	}

	/**
	 * The tip shows only when the cart holds more than one shop group; e.g. 2 groups show it,
	 * while 1 or 0 hide it.
	 */
	public final void updateTipVisibility() {
		if(adapter.getGroupCount() > 1) {
			tipsText.setVisibility(View.VISIBLE);
		} else {
			tipsText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Moves nextView in over 120 ms, from offset pixels to the right to its laid-out place;
	 * SlideOutListener receives the end of this animation along with offset and the view.
	 */
	public final void slideIn(View nextView, float offset) { 
		TranslateAnimation anim = new TranslateAnimation(offset, 0, 0, 0);  
		anim.setInterpolator(new AccelerateDecelerateInterpolator());
		anim.setDuration(120);
		anim.setStartOffset(0);
		anim.setAnimationListener(new SlideOutListener(this, 
				offset , nextView));
        nextView.startAnimation(anim); 
	}
	 

	Handler updateHandler = new DeleteResultHandler(this);
	
	Handler deleteHandler = new CollectResultHandler(this);
	
	private TextView tipsText;
	private Button visitButton;
	private Button collectionButton;
	ExpandableListView orderList;
	LinearLayout emptyLayout;
	CartListAdapter adapter;
	
	private Button orderButton;
	private ImageButton deleteButton;
	private ImageButton collectButton;
	TextView totalPriceText;
	private ImageView selectAllButton;
	LinearLayout collectionSuccessLayout;
	LinearLayout deleteSuccessLayout;
	
	RelativeLayout netErrorLayout;
	LinearLayout shopcartNetErrorLayout;
	/**
	 * Mirrors the select-all icon; onClick flips it and setSelectAll sets it from an int code.
	 */
	private boolean selectAll = false;
	private List pendingItems = new ArrayList();
	CartListRequest cart;
	private List cartItems;
	
	public Handler cartHandler = new CartHandler(this);
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		// Tapping the network-error layout retries by refreshing the cart.
		case R.id.neterror:
			refreshCart();
			break;
		case R.id.shopcart_layout_Visit:
			((SSWineActivity)getActivity()).a(0);
			break;
		// Guests are sent to login through the activity with request code 101, so the result
		// arrives in the activity rather than this fragment.
		case R.id.shopcart_layout_collection:
			if(SSWineApplication.loggedIn) {
				ActivityLauncher.startActivity(getActivity(), CollectActivity.class);
			} else {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				getActivity().startActivityForResult(intent, 101);
			}
			
			break;
		case R.id.order:
			if(SSWineApplication.loggedIn) {
				// The total is compared as text, so only an exact "¥ 0.00" is taken as nothing
				// selected and shows a toast.
				if(totalPriceText.getText().toString().equals("¥ 0.00")) {
					Logger.showToast(getActivity(), "您还未选择商品", 0);
				} else {
					if(cart != null) {
					
						// Scans the selected shops in order and shows one toast, for the first shop with
						// onSell "0" or stock "0", then stops without opening the order screen.
						ArrayList selected = adapter.getSelectedItems();
						for(int i = 0; i < selected.size(); i++)
						{
							if(((CartShop) selected.get(i)).onSell.equals("0")) {
								Logger.showToast(getActivity(), "您选择商品已下架", 0);
								return;
							} else if(((CartShop) selected.get(i)).stock.equals("0")) {
								Logger.showToast(getActivity(), "您选择商品缺货", 0);
								return;
							}
							
						}
						
						// With no phone stored under "bind_phone", checkBind is asked to reply to
						// cartHandler. Otherwise the selected shops go to SubmitOrderActivity as
						// the "data" extra.
						String phone =
							PrefsUtil.getString2(getActivity(), "bind_phone", "");
						if(phone.equals("")) {
							ApiClient.getInstance().checkBind(cartHandler);
						} else {
							Intent orderIntent = new Intent(getActivity(), SubmitOrderActivity.class);
							orderIntent.putExtra("data", selected);
							startActivity(orderIntent);
						}
					}
				}
			} else {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.delete:
			// Logged in, the selected shops go to a CartSaveThread; for guests, every product id
			// of every selected shop is removed through CartStore.
			ArrayList deleteItems =
					adapter.getSelectedItems();
			if(SSWineApplication.loggedIn) {
					new CartSaveThread(this, 
							deleteItems).start();
			} else {
				for(int i = 0; i < deleteItems.size(); i++) {
					for(int j = 0; j < ((CartShop) deleteItems.get(i)).products.size(); j++) {
						CartStore.removeFromCart(getActivity(), 
								((ProductItem) ((CartShop) deleteItems.get(i)).products.get(j)).id);
					}
				}
				
				// The database is read again so the adapter and the empty check reflect the
				// removals; if shops remain, the delete banner slides in from one width to the
				// right.
				cartItems = ShopDatabase.loadShops(getActivity());
				adapter.setData(cartItems);
				if(cartItems.size() == 0)
					emptyLayout.setVisibility(View.VISIBLE);
				else {
			
					deleteSuccessLayout.setVisibility(View.VISIBLE);
					slideIn(deleteSuccessLayout, deleteSuccessLayout.getWidth());
				}
			}
		    break;
		case R.id.collect:
			ArrayList items = adapter.getSelectedItems();
			if(SSWineApplication.loggedIn) {
				// Collecting needs at least one selected shop; an empty selection only shows a
				// toast asking the user to choose items.
				if(items.size() == 0)
					Logger.showToast(getActivity(), "请选择要收藏的商品", 0);
				else
				    new CartUploadThread(this, items).start();
			} else {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
		  break;
		  
		case R.id.select_all:
			// Applies the opposite of the current state to every item and to the icon, then flips
			// the flag.
			if(selectAll) {
				adapter.selectAll(false);
				selectAllButton.setBackgroundResource(R.drawable.checkbox_unselected);
			} else {
				adapter.selectAll(true);
				selectAllButton.setBackgroundResource(R.drawable.settings_on);
			}
			selectAll = !selectAll;
			break;
		}
	}
	
	/**
	 * Joins the id of every product in every selected shop with commas and drops the trailing
	 * comma; e.g. shops holding ids [3,5] and [8] give "3,5,8". An empty list gives an empty
	 * string.
	 */
	public static String getSelectedIds(ArrayList selectedItems) {
		String ids = "";
		for(int i = 0; i < selectedItems.size(); i++) {
			for(int j = 0; j < ((CartShop) selectedItems.get(i)).products.size(); j++) {
				ids += ((ProductItem) ((CartShop) selectedItems.get(i)).products.get(j)).id + ",";
			}
		}
		if(ids.endsWith(",")) {
			ids = ids.substring(0, ids.length() - 1);
		}
		Logger.logDebug("selected id is " + ids);
		return ids;
	}
	
	/**
	 * Code 0 clears the flag and icon, code 1 sets them, and any other value changes nothing.
	 */
	public final void setSelectAll(int selectAll) {
		if(selectAll == 0) {
			this.selectAll = false;
			selectAllButton.setBackgroundResource(R.drawable.checkbox_unselected);
		} else if(selectAll == 1) {
			this.selectAll = true;
			selectAllButton.setBackgroundResource(R.drawable.settings_on);
		}
	}
}
