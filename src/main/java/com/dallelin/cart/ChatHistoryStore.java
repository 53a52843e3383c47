/*
 * Stores chat messages in a per-user SQLite file named after the saved userid, one table per
 * conversation. Each method except dropTable first runs CREATE TABLE IF NOT EXISTS, so save, load,
 * count and mark can be called in any order on a new conversation. The database is opened in the
 * constructor and stays open for the life of the object.
 */
package com.dallelin.cart;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dallelin.chat.ChatMessage;
import com.dallelin.consumer.utils.PrefsUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class ChatHistoryStore {
	private SQLiteDatabase db;

	public ChatHistoryStore(Context paramContext) {
		String str = PrefsUtil.getString2(paramContext, "userid", "");
		this.db = paramContext.openOrCreateDatabase(str + ".db", 0, null);
	}

	/**
	 * Builds a quoted identifier with a leading underscore, doubling embedded double quotes: ab"c
	 * becomes "_ab""c".
	 */
	private static String chatTable(String tableName) {
		return "\"_" + tableName.replace("\"", "\"\"") + "\"";
	}

	public final void saveMessage(String tableName, ChatMessage paramChatMessage) {
		this.db.execSQL("CREATE table IF NOT EXISTS " + chatTable(tableName)
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT, img TEXT,time TEXT,message TEXT,isCome TEXT,isNew TEXT)");
		this.db.execSQL("insert into "
				+ chatTable(tableName)
				+ " (name,img,time,message,isCome,isNew) values(?,?,?,?,?,?)",
				new Object[] { paramChatMessage.getName(), paramChatMessage.getImg(),
						paramChatMessage.getTime(), paramChatMessage.getMessage(),
						paramChatMessage.getIsCome(), paramChatMessage.getIsNew() });
	}

	public final List loadMessages(String tableName, int page) {
		LinkedList localLinkedList = new LinkedList();
		this.db.execSQL("CREATE table IF NOT EXISTS " + chatTable(tableName)
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT, img TEXT,time TEXT,message TEXT,isCome TEXT,isNew TEXT)");
		Cursor cursor = this.db.rawQuery("SELECT * from " + chatTable(tableName)
				+ " ORDER BY _id DESC LIMIT " + 10 * (page + 1), null);
		while (cursor.moveToNext()) {
			String name = cursor.getString(cursor.getColumnIndex("name"));
			String img = cursor.getString(cursor.getColumnIndex("img"));
			String time = cursor.getString(cursor.getColumnIndex("time"));
			String isCome = cursor.getString(cursor.getColumnIndex("isCome"));
			String message = cursor.getString(cursor.getColumnIndex("message"));
			String isNew = cursor.getString(cursor.getColumnIndex("isNew"));
			localLinkedList.add(new ChatMessage(name, img, time, message, isCome,
					isNew));
		}
		cursor.close();
		// Rows arrive newest first; reversing returns them oldest first.
		Collections.reverse(localLinkedList);
		return localLinkedList;
	}

	public final int countUnread(String tableName) {
		this.db.execSQL("CREATE table IF NOT EXISTS " + chatTable(tableName)
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT, img TEXT,time TEXT,message TEXT,isCome TEXT,isNew TEXT)");
		Cursor cursor = this.db.rawQuery("SELECT isNew from " + chatTable(tableName)
				+ " where isNew='1'", null);
		int i = cursor.getCount();
		cursor.close();
		return i;
	}

	public final void markAllRead(String tableName) {
		this.db.execSQL("CREATE table IF NOT EXISTS " + chatTable(tableName)
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT, img TEXT,time TEXT,message TEXT,isCome TEXT,isNew TEXT)");
		this.db.execSQL("update " + chatTable(tableName)
				+ " set isNew=0 where isNew=1");
	}

	public final void dropTable(String tableName) {
		// No IF EXISTS, so dropping a conversation that has no table throws SQLiteException.
		this.db.execSQL("drop table " + chatTable(tableName));
	}
}
