/*
 * Static helpers that build explicit intents and start app screens from any Context. Each target
 * activity gets its data as intent extras: "id", "name", "city" or "index". The model-based
 * helpers and the login and main helpers do nothing when their context or item is null. The two
 * generic helpers use their arguments without any check.
 */
package com.dallelin.consumer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dallelin.consumer.LoginActivity;
import com.dallelin.consumer.ProductsDetailActivity;
import com.dallelin.consumer.ProductsListActivity;
import com.dallelin.consumer.SSWineActivity;
import com.dallelin.consumer.SSWineApplication;
import com.dallelin.consumer.ShopDetailActivity;
import com.dallelin.consumer.model.BaseModel;
import com.dallelin.consumer.model.CategoryItem;

public final class ActivityLauncher {
	public static void startActivity(Context context, Class cls) {
		context.startActivity(new Intent(context, cls));
	}

	public static void startActivityForResult(Activity activity, Class cls,
			int requestCode) {
		activity.startActivityForResult(new Intent(activity, cls), requestCode);
	}

	/**
	 * The item is cast to CategoryItem, so any other BaseModel subtype throws ClassCastException
	 * here. The "city" extra is whatever SSWineApplication.currentCity holds at the moment of the
	 * call.
	 */
	public static void startProductsList(Context context, BaseModel item) {
		if (context != null && item != null) {
			CategoryItem category = (CategoryItem) item;
			Intent productIntent = new Intent(context,
					ProductsListActivity.class);
			productIntent.putExtra("id", category.itemId);

			productIntent.putExtra("name", category.name);
			productIntent.putExtra("city", SSWineApplication.currentCity);
			context.startActivity(productIntent);
		}
	}

	public static void startProductDetail(Context context, BaseModel item) {
		if (context != null && item != null) {
			Intent intent = new Intent(context, ProductsDetailActivity.class);
			intent.putExtra("id",item.itemId);
			context.startActivity(intent);
		}
	}

	public static void startLogin(Context context) {
		if (context != null) {
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
		}
	}

	/**
	 * The tab is written to SSWineApplication.lastTabIndex before the activity starts, so the
	 * shared field already matches the requested tab while the launch is still pending.
	 */
	public static void startMain(Context context, int tabIndex) {
		if (context != null) {
			Intent intent = new Intent(context, SSWineActivity.class);
			intent.putExtra("index", tabIndex);
			SSWineApplication.lastTabIndex = tabIndex;
			context.startActivity(intent);
		}
	}

	public static void startShopDetail(Context context, BaseModel item) {
		if (context != null && item != null) {
			Intent intent = new Intent(context, ShopDetailActivity.class);
			intent.putExtra("id", item.itemId);
			context.startActivity(intent);
		}
	}
}
