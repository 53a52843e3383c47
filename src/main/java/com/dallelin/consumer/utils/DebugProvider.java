/*
 * Keeps a small SQLite log table, Exc_Table, with time, cause and content columns, and also lets a
 * caller set first-run preference flags through update. onCreate opens one static helper and one
 * writable database, which every instance and the static logException share. Until a provider
 * instance has been created, logException and insert store nothing. Both insert and logException
 * go through insertExc, which trims old rows before adding the new one. Query and delete act on
 * the table according to the matched URI code.
 */
package com.dallelin.consumer.utils;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DebugProvider extends ContentProvider {
	private static DbHelper dbHelper = null;
	private static SQLiteDatabase database = null;
	/**
	 * URI codes: 1 is the whole table, 2 is one row by numeric id, and 3 and 4 choose which
	 * preference flags update writes. Codes 5 and 6 are registered, but no method here acts on
	 * them.
	 */
	private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		uriMatcher.addURI("com.kiki.testprovider", "excs", 1);
		uriMatcher.addURI("com.kiki.testprovider", "exc/#", 2);
		uriMatcher.addURI("com.kiki.testprovider", "set/ppt", 3);
		uriMatcher.addURI("com.kiki.testprovider", "set/help", 4);
		uriMatcher.addURI("com.kiki.testprovider", "set/server", 5);
		uriMatcher.addURI("com.kiki.testprovider", "set/address", 6);
	}

	public int delete(Uri uri, String selection,
			String[] selectionArgs) {
		// For code 1 the method returns 0 however many rows are deleted; only code 2 returns the
		// deleted-row count.
		int i = 0;
		if (uriMatcher.match(uri) == 1) {
			if (database != null)
				database.delete("Exc_Table", selection, selectionArgs);
		} else if (uriMatcher.match(uri) == 2) {
			// Example: for exc/7 with selection "cause=?", the clause becomes "_id=7 and cause=?",
			// and selectionArgs still bind to the caller's placeholders.
			String str = "_id=" + ContentUris.parseId(uri);
			if ((selection != null) && (!"".equals(selection)))
				str = str + " and " + selection;
			i = database.delete("Exc_Table", str, selectionArgs);
		}
		return i;
	}

	public String getType(Uri uri) {
		return null;
	}

	public Uri insert(Uri uri, ContentValues values) {
		// The URI is not matched here, so any URI inserts into Exc_Table. A stored row with id 12
		// under .../excs returns .../excs/12. The result is null when there is no database or the
		// insert fails, since both give -1.
		long l = insertExc(values);
		if (l > 0L)
			return ContentUris.withAppendedId(uri, l);
		return null;
	}

	public boolean onCreate() {
		Context tmpContext = getContext();
		if (dbHelper == null)
			dbHelper = new DbHelper(tmpContext, "Provider_DB");
		if (database == null)
			database = dbHelper.getWritableDatabase();
		return true;
	}

	public Cursor query(Uri uri, String[] projection,
			String selection, String[] selectionArgs,
			String sortOrder) {
		Logger.logDebug("query " + uri.toString() + " pDb: " + database);
		Cursor cursor = null;
		if (uriMatcher.match(uri) == 1) {
			if (database != null)
				cursor = database
						.query("Exc_Table", projection, selection,
								selectionArgs, null, null, sortOrder);
		} else if (uriMatcher.match(uri) == 2) {
			if (database != null) {
				String str = "_id=" + ContentUris.parseId(uri);
				if ((selection != null) && (!"".equals(selection)))
					str = str + " and " + selection;
				cursor = database.query("Exc_Table",
						projection, str, selectionArgs,
						null, null, sortOrder);
			}
		}
		return cursor;
	}

	public int update(Uri uri, ContentValues values,
			String selection, String[] selectionArgs) {
		Logger.logDebug("query " + uri.toString() + " pDb: " + database);
		// The "first" key must be present: getAsBoolean returns null for a missing key, and
		// calling booleanValue on that throws. The method always reports 0 rows changed.
		boolean flag = values.getAsBoolean("first").booleanValue();
		Logger.logDebug("update the value of first key is:" + flag);
		if (uriMatcher.match(uri) == 3) {
			PrefsUtil.putBoolean(getContext(), "first", flag);
			// Code 3 stores "firstlogin" as the opposite of "first"; code 4 copies the same flag
			// to all three keys.
			PrefsUtil.putBoolean(getContext(), "firstlogin", flag ? false : true);
		} else if (uriMatcher.match(uri) == 4) {
			PrefsUtil.putBoolean(getContext(), "firstmain", flag);
			
			PrefsUtil.putBoolean(getContext(), "firstawave", flag);
			PrefsUtil.putBoolean(getContext(), "firstproductlist", flag);
		}
		return 0;
	}

	private static synchronized String currentTime() {
		Date date = new Date();
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	/**
	 * Synchronized with logException so that trimming and inserting are not interleaved between
	 * threads.
	 */
	private static synchronized long insertExc(ContentValues values) {
		Logger.logDebug("writeExcInDB in ");
		long l;
		if (database == null) {
			l = -1;
		} else {
			Cursor cursor = database.query("Exc_Table", null, null, null, null, null,
					null);
			Logger.logDebug("cursor.getCount() " + cursor.getCount());
			int j = cursor.getCount();
			// trim the table down to 50 rows, oldest first
			if (j > 50) {
				cursor.moveToFirst();
				// Trace with 53 rows: the loop runs for k = 53, 52 and 51 and deletes by the time
				// of the first three cursor rows. That leaves 50 rows, so the table holds at most
				// 51 after the insert. Every row sharing a deleted time value goes as well.
				int k = j;

				while (k > 50) {
					String time = cursor.getString(cursor
							.getColumnIndex("time"));
					database.delete("Exc_Table", "time='" + time + "'", null);
					cursor.moveToNext();
					k--;
				}

			}

			cursor.close();
			// The timestamp is added here, at one-second resolution, so callers never supply the
			// time column.
			values.put("time", currentTime());
			l = database.insert("Exc_Table", null, values);
			Logger.logDebug("writeExcInDB pDb.insert " + l);
		}
		return l;

	}

	public static synchronized int logException(String cause, String content) {
		int i = 0;
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("cause", cause);
		contentvalues.put("content", content);
		// The insert result is dropped; the method always returns 0.
		insertExc(contentvalues);
		return i;
	}

	public static void execSql(SQLiteDatabase db,
			String sql) {
		try {
			// A failing statement only prints its stack trace; the caller gets no signal.
			db.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	private final class DbHelper extends SQLiteOpenHelper {
		public DbHelper(Context context, String name) {
			// Database version 2. onUpgrade creates the table only for the step from 1 to 2; every
			// other version pair does nothing.
			super(context, name, null, 2);
		}

		public final void onCreate(SQLiteDatabase db) {
			DebugProvider.execSql(db, "CREATE TABLE Exc_Table"
					+ " (_id INTEGER" + " PRIMARY KEY AUTOINCREMENT,"
					+ "time TEXT," + "cause TEXT," + "content TEXT" + ")");
		}

		public final void onUpgrade(SQLiteDatabase db,
				int oldVersion, int newVersion) {
			if ((oldVersion == 1) && (newVersion == 2))
				onCreate(db);		

		}
	}
}
