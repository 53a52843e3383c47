/*
 * Wraps SQLiteDatabase.query with no grouping, having or ordering, so callers pass only table,
 * columns and a parameterised where clause.
 */
package com.dallelin.cart;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class QueryHelper {
	public static Cursor query(SQLiteDatabase db, String tableName, String[] columns, String selection, String[] selectionArgs){
		if(columns == null)
			return db.query(tableName, null, selection, selectionArgs, null, null, null);
		return db.query(tableName, columns, selection, selectionArgs, null, null, null);
	}
}
