/*
 * Keeps the shopping cart in the information table of Information.db, keyed by product pid, and
 * fills T_City from lists of city maps. Each cart method opens its own helper and database and
 * closes it before returning, so calls share no open connection. addToCart reads current
 * quantities through ShopDatabase.loadCartItems and then calls updateCartQuantity, so a repeated
 * item is merged into its existing row rather than added again.
 */
package com.dallelin.cart;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public final class CartStore {
	// Returns true only when a new row was inserted; an existing item gets its quantity increased instead
	public static boolean addToCart(Context paramContext,
			String shopId, String name, String picUrl,
			String priceNow, String productNum, String shopName,
			String pid) {
		// Parsed before any database work, so a non-numeric quantity throws NumberFormatException
		// and nothing is written.
		int num = Integer.parseInt(productNum);
		AppDatabaseHelper informationHelper = new AppDatabaseHelper(
				paramContext, "Information.db");
		SQLiteDatabase informationDB = informationHelper.getWritableDatabase();
		// This lookup matches pid exactly, as the summing loop and the update below
		// do.
		Cursor cursor = QueryHelper.query(informationDB, 
				"Information", // String
				new String[] { "pid" }, // String[]
				"pid=?", // String
				new String[] { pid });
		boolean isAlreadyInCart = cursor.getCount() != 0;
		cursor.close();
		informationDB.close();
		if (isAlreadyInCart) {
			// Adds every stored quantity for this pid to the new one: with 2 already stored and 3
			// added, num becomes 5 and every row with that pid is set to 5.
			for (int i = 0; i < ShopDatabase.loadCartItems(paramContext).size(); i++)
				if (((ContentValues) ShopDatabase.loadCartItems(paramContext)
						.get(i)).get("pid").toString().equals(pid))
					num += Integer
							.parseInt(((ContentValues) ShopDatabase.loadCartItems(
									paramContext).get(i)).get("num").toString());
			updateCartQuantity(paramContext, new StringBuilder(String.valueOf(num)).toString(), pid);
		}else{
			AppDatabaseHelper paramString1Helper = new AppDatabaseHelper(
					paramContext, "Information.db");
			paramString1Helper.getWritableDatabase();
			SQLiteDatabase informationStringDB = paramString1Helper.getWritableDatabase();
			ContentValues localContentValues = new ContentValues();
			localContentValues.put("shop_id", shopId);
			localContentValues.put("name", name);
			localContentValues.put("pic", picUrl);
			localContentValues.put("price_now", priceNow);
			// The new row stores the caller's quantity string unchanged.
			localContentValues.put("num", productNum);
			localContentValues.put("shop_name", shopName);
			localContentValues.put("pid", pid);
			informationStringDB.insert("Information", null, localContentValues);
			informationStringDB.close();
			return true;
			}
		return false;
	}



	/**
	 * Sets num on every row with this pid; with no matching row nothing changes.
	 */
	public static void updateCartQuantity(Context paramContext, String num, String id) {
		AppDatabaseHelper informationHelper = new AppDatabaseHelper(paramContext, "Information.db");
		informationHelper.getWritableDatabase();
		SQLiteDatabase informationDB = informationHelper.getWritableDatabase();
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("num", num);
		informationDB.update("Information", localContentValues, "pid=?",
				new String[] { id });
		informationDB.close();
	}

	/**
	 * Deletes every row with this pid; an unknown pid deletes nothing.
	 */
	public static void removeFromCart(Context paramContext, String id) {
		AppDatabaseHelper informationHelper = new AppDatabaseHelper(paramContext, "Information.db");
		informationHelper.getWritableDatabase();
		SQLiteDatabase informationDB = informationHelper.getWritableDatabase();
		informationDB.delete("Information", "pid=?",
				new String[] { id });
		informationDB.close();
	}

	/**
	 * Inserts every city of the given maps (city name to name sort) that is not yet in T_City.
	 * @param sqlite
	 * @param cities
	 */
	public static void saveCities(SQLiteDatabase sqlite, ArrayList cities) {
		// One ContentValues is reused because each pass overwrites both keys before the insert,
		// and the database passed in is left open for the caller.
		ContentValues cityValues = new ContentValues();
		for (int i = 0; i < cities.size(); i++) {
			HashMap<String, String> city = (HashMap<String, String>) cities
					.get(i);
			for (String cityName : city.keySet()) {
				cityValues.put("CityName", cityName);
				cityValues.put("NameSort", city.get(cityName));
				// cityExists matches with LIKE, so a name differing only in ASCII letter case
				// counts as present and is skipped.
				if(!ShopDatabase.cityExists(sqlite, cityName))
				sqlite.insert("T_City", null, cityValues);
			}
		}
	}
}
