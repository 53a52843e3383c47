/*
 * Keeps one row per contact, keyed by userId, in the contact_history table of the same per-user
 * database file the chat store opens, creating the table in the constructor. saveContact updates
 * an existing row or inserts a new one, loadContacts reads all rows back as ContactRecord objects
 * and deleteContact removes them.
 */
package com.dallelin.cart;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dallelin.chat.ContactRecord;
import com.dallelin.consumer.utils.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public final class ContactHistoryStore {
	private SQLiteDatabase db;

	public ContactHistoryStore(Context paramContext) {
		String userId = PrefsUtil.getString2(paramContext, "userid", "");
		this.db = paramContext.openOrCreateDatabase(userId + ".db", 0, null);
		this.db.execSQL("CREATE table IF NOT EXISTS contact_history (_id INTEGER PRIMARY KEY AUTOINCREMENT,userId TEXT, name TEXT, img TEXT,time TEXT,num TEXT,message TEXT)");
	}

	/**
	 * Synchronized so the existence check and the following write are not interleaved by another
	 * call on this object.
	 */
	public final synchronized void saveContact(ContactRecord contactRecord) {
		String userId = contactRecord.getUserId();
		Cursor cursor = this.db.rawQuery("SELECT * FROM contact_history WHERE userId = ?",
				new String[] { userId });
		// moveToFirst is true only when at least one row matches.
		boolean exists = cursor.moveToFirst();
		cursor.close();
		if (exists) {
			ContentValues localContentValues = new ContentValues();
			localContentValues.put("name", contactRecord.getName());
			localContentValues.put("img", contactRecord.getImg());
			localContentValues.put("time", contactRecord.getTime());
			localContentValues.put("message", contactRecord.getMessage());
			// The update leaves userId as is and changes only name, img, time and message.
			this.db.update("contact_history", localContentValues, "userId=?",
					new String[] { contactRecord.getUserId() });
		} else {
			this.db.execSQL(
					"insert into contact_history (userId,name,img,time,message) values(?,?,?,?,?)",
					new Object[] { contactRecord.getUserId(), contactRecord.getName(),
							contactRecord.getImg(), contactRecord.getTime(),
							contactRecord.getMessage() });
		}
	}

	public final List loadContacts() {
		ArrayList localArrayList = new ArrayList();
		// No ORDER BY, so rows come back in the order SQLite returns them.
		Cursor cursor = this.db.rawQuery("SELECT * from contact_history",
				null);
		while (cursor.moveToNext()) {
			String userId = cursor.getString(cursor.getColumnIndex("userId"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			String img = cursor.getString(cursor.getColumnIndex("img"));
			String time = cursor.getString(cursor.getColumnIndex("time"));
			String message = cursor.getString(cursor.getColumnIndex("message"));
			localArrayList
					.add(new ContactRecord(userId, name, img, time, message));
		}
		cursor.close();
		return localArrayList;
	}

	public final void deleteContact(String paramString) {
		// Removes every row with this userId; an unknown id deletes nothing.
		this.db.delete("contact_history", "userId=?",
				new String[] { paramString });
	}
}
