/*
 * Lists the entries of one directory in a black ListView, showing each entry's name, its size or
 * the word "path", and its modification time. The directory comes from the "rootpath" extra, or
 * else the parent of the app's files directory. items holds one TreeMap per entry, keyed "APath",
 * "name", "length" and "time", and is the adapter's data. Separate classes handle item clicks,
 * long clicks, progress messages and dialog buttons, each given this activity. Dialog 1 offers to
 * copy the selected entry; CopyThread runs copyFile, which reports progress through the handler
 * with message 1 and completion with message 2.
 */
package com.dallelin.consumer.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dallelin.consumer.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TreeMap;

public class FileManagerActivity extends Activity {
	private String rootPath = null;
	ArrayList items = new ArrayList();
	ProgressDialog progressDialog = null;
	/**
	 * A negative value means nothing is selected, and onCreateDialog(1) then returns null.
	 */
	int selectedIndex = -1;

	private Handler handler = new FileProgressHandler(this);
	private AdapterView.OnItemClickListener itemClickListener = new FileItemClickListener(
			this);
	private AdapterView.OnItemLongClickListener itemLongClickListener = new FileItemLongClickListener(
			this);

	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		super.onCreateDialog(id);
		switch (id) {
		case 1:
			if (selectedIndex < 0)
				break;
			Dialog local1 = new AlertDialog.Builder(this).setMessage(
					"Copy this file").setPositiveButton("YES", new CopyConfirmListener(this))
					.setNegativeButton("NO", new DialogCancelListener(this))
					.create();
			dialog = local1;
			break;
		}
		return dialog;
	}

	private boolean copyFile(File file) {
		// The copy always goes to <external storage>/yt/<same name>. Any existing file there is
		// deleted first, and the parent folders are created.
		File target = new File(
				Environment.getExternalStorageDirectory().getPath() + "/yt/"
						+ file.getName());
		if (target.exists())
			target.delete();
		target.getParentFile().mkdirs();
		try {
			FileInputStream inputStream = new FileInputStream(
					file);
			FileOutputStream outputStream = new FileOutputStream(
					target);
			byte[] buffer = new byte[1024];
			int copied = 0;
			try {
				while (true) {
					int read = inputStream.read(buffer);
					if (read < 0)
						break;
					outputStream.write(buffer, 0, read);
					copied += read;
					// Each read of up to 1024 bytes sends message 1 with the running total in
					// arg1. A 2500-byte file sends 1024, 2048 and 2500, then message 2.
					handler.sendMessage(handler.obtainMessage(1, copied, 0));
				}
				handler.sendMessage(handler.obtainMessage(2, 0, 0));
				inputStream.close();
				outputStream.close();
			} catch (IOException e) {
				progressDialog.dismiss();
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			progressDialog.dismiss();
			e.printStackTrace();
		}
		// Returns true whether or not the copy succeeded; failures only dismiss the progress
		// dialog and print the error.
		return true;

	}

	public static String getMimeType(File file) {
		String str = "text/plain";
		String name = file.getName();
		String extension = name.substring(
				name.lastIndexOf(".") + 1, name.length()).toLowerCase();
		if ((extension.equals("m4a"))
				|| (extension.equals("mp3"))
				|| (extension.equals("mid"))
				|| (extension.equals("xmf"))
				|| (extension.equals("ogg"))
				|| (extension.equals("wav")))
			str = "audio/*";
		else if ((extension.equals("3gp"))
				|| (extension.equals("mp4"))
				|| (extension.equals("avi")))
			str = "video/*";
		else if ((extension.equals("htm"))
				|| (extension.equals("html")))
			str = "text/html";
		else if ((extension.equals("jpg"))
				|| (extension.equals("gif"))
				|| (extension.equals("png"))
				|| (extension.equals("jpeg"))
				|| (extension.equals("bmp"))
				|| (extension.equals("ico")))
			str = "image/*";
		else if (extension.equals("apk"))
			str = "application/vnd.android.package-archive";

		return str;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null)
			rootPath = extras.getString("rootpath");
		if (rootPath == null)
			rootPath = getFilesDir().getParent();
		File root = new File(rootPath);
		// When the path is a file, no view is set, so the activity shows nothing.
		if (root.isFile() != true) {
			File files[] = root.listFiles();
			int count = files.length;
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			for (int j = 0; j < count; j++) {
				File entry = files[j];
				TreeMap entryMap = new TreeMap();
				entryMap.put("APath", entry.getAbsolutePath());
				entryMap.put("name", entry.getName());
				if (entry.isFile())
					entryMap.put("length",
							String.valueOf(entry.length()));
				else
					entryMap.put("length", "path");
				entryMap.put("time", dateFormat
						.format(new Date(entry.lastModified())));
				items.add(entryMap);
			}
			SimpleAdapter adapter = new SimpleAdapter(this, items,
					R.layout.filemanager, new String[] { "name",
							"length", "time" }, new int[] {
							R.id.fmname, R.id.fmlength, R.id.fmtime });
			ListView listView = new ListView(this);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(itemClickListener);
			listView.setOnItemLongClickListener(itemLongClickListener);
			// -16777216 is 0xFF000000, an opaque black ARGB color.
			listView.setBackgroundColor(-16777216);
			setContentView(listView);
		}
	}

	/**
	 * The file field must be assigned before start(), because run passes it straight to copyFile.
	 */
	final class CopyThread extends Thread {
		public File file;

		CopyThread() {
		}

		public final void run() {
			android.os.Process.setThreadPriority(0);
			// Thread.run does nothing here because no Runnable was passed in, so copyFile is the
			// real work.
			super.run();
			copyFile(file);
		}
	}
}
