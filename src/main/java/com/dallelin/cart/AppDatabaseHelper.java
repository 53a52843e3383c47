/*
 * Opens a version-1 SQLite database under the name the caller gives and, on first creation, builds
 * the cart table information and the city table T_City; CartStore and ShopDatabase open it as
 * Information.db.
 */
package com.dallelin.cart;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class AppDatabaseHelper extends SQLiteOpenHelper {
	String createCityTableSql;
	/**
	 * Only _id is typed, so the other columns take whatever is stored; CartStore stores every
	 * value as text.
	 */
	String createInformationSql = "create table IF NOT EXISTS information (_id integer primary key autoincrement,shop_id,name,pic,price_now,num,shop_name,pid)";

	public AppDatabaseHelper(Context paramContext, String paramString) {
		super(paramContext, paramString, null, 1);
		this.createCityTableSql = "create table IF NOT EXISTS T_City (CityName primary key,NameSort)";
	}

	@Override
	public final void onCreate(SQLiteDatabase paramSQLiteDatabase) {
		paramSQLiteDatabase.execSQL(this.createInformationSql);
		paramSQLiteDatabase.execSQL(this.createCityTableSql);
		System.out.println("T_City:db T_City is create");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase paramSQLiteDatabase,
			int paramInt1, int paramInt2) {
		paramSQLiteDatabase.execSQL("drop table information");
		paramSQLiteDatabase.execSQL("drop table T_City");
	}
}
