/*
 * Reads the cart table of Information.db back as shops with their items and totals, or as bare pid
 * and quantity pairs, and checks T_City for a city name. loadShops groups items by each distinct
 * shop_name and shop_id pair; loadCartItems feeds CartStore.addToCart when it merges quantities.
 * The cart methods open and close their own database; cityExists uses the one it is given and
 * leaves it open.
 */
package com.dallelin.cart;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dallelin.consumer.model.CartShop;
import com.dallelin.consumer.model.ProductItem;
import com.dallelin.consumer.utils.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public final class ShopDatabase {
	public static List loadShops(Context paramContext) {
		AppDatabaseHelper informationHelper = new AppDatabaseHelper(
				paramContext, "Information.db");

		List cartShops = new ArrayList();
		SQLiteDatabase db = informationHelper.getWritableDatabase();

		// avoid repeated data
		Cursor cursor = db.query(true, "Information", new String[] {
				"shop_name", "shop_id" }, null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			// Items are matched on the exact shop_name and shop_id of this pair, so each item
			// belongs to one shop only.
			Cursor cartItemCursor = QueryHelper.query(db, // SQLiteDatabase
					"Information", // String
					null, // String[]
					"shop_name = ? and shop_id = ?", // exact shop_name and shop_id
					new String[] { cursor.getString(0), cursor.getString(1) });
			float totalPrice = 0.0F;
			int counter = 0;
			ArrayList<ProductItem> products = new ArrayList<ProductItem>();
			while (cartItemCursor.moveToNext()) {
				String pid = cartItemCursor.getString(cartItemCursor
						.getColumnIndex("pid"));
				String name = cartItemCursor.getString(cartItemCursor
						.getColumnIndex("name"));
				String imgUrl = cartItemCursor.getString(cartItemCursor
						.getColumnIndex("pic"));
				String priceNow = cartItemCursor.getString(cartItemCursor
						.getColumnIndex("price_now"));
				String productNum = cartItemCursor.getString(cartItemCursor
						.getColumnIndex("num"));
				products.add(new ProductItem(pid, name, imgUrl, priceNow,
						productNum, "", ""));
				// Price and quantity are parsed from text, so a non-numeric value throws
				// NumberFormatException. For prices 2.50 x 3 and 1.00 x 2, totalPrice is 8.5 and
				// counter is 5.
				totalPrice += Float.parseFloat(priceNow)
						* Integer.parseInt(productNum);
				counter += Integer.parseInt(productNum);
			}

			String shopId = cursor.getString(cursor.getColumnIndex("shop_id"));
			String shopName = cursor.getString(cursor
					.getColumnIndex("shop_name"));
			// Formats to two decimals, so 8.5 becomes "8.50".
			String sumPrice = new DecimalFormat("0.00").format(totalPrice);
			cartShops.add(new CartShop(shopId, shopName, "", "", sumPrice,
					String.valueOf(counter), products));
			cartItemCursor.close();
		}
		cursor.close();
		db.close();

		return cartShops;
	}

	public static List loadCartItems(Context paramContext) {
		ArrayList localArrayList = new ArrayList();
		AppDatabaseHelper informationHelper = new AppDatabaseHelper(
				paramContext, "Information.db");
		SQLiteDatabase informationDB = informationHelper.getWritableDatabase();

		Cursor cartItemCursor = informationDB.query("Information", new String[] {
				"pid", "num" }, null, null, null, null, null);
		while (cartItemCursor.moveToNext()) {
			ContentValues cartItem = new ContentValues();
			// Indexes 0 and 1 follow the column order pid, num given in the query.
			cartItem.put("pid", cartItemCursor.getString(0)); // pid
			cartItem.put("num", cartItemCursor.getString(1)); // productNum
			localArrayList.add(cartItem);
		}
		cartItemCursor.close();
		informationDB.close();
		return localArrayList;
	}

	public static boolean cityExists(SQLiteDatabase sqlite,
			String strCityName) {
		Cursor cursor = null;
		try {
			cursor = QueryHelper.query(sqlite, "T_City",
					new String[] { "CityName" }, "CityName like ?",
					new String[] { strCityName });
			return cursor.getCount() != 0;
		} catch (SQLiteException e) {
			Logger.logException(e);
			sqlite.execSQL("create table T_City (CityName primary key,NameSort)");
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return false;
	}
}
