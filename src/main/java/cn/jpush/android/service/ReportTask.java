/*
 * Sends report data through the push channel, but only while PushService.reportEnabled is set.
 * execute compares the type held by BaseReportTask with table strings and runs the cached, batched
 * or status sender, or all three in that order. Each sender formats the report text from the base
 * class together with PushService.appKey and the service uid. It encodes the result with
 * BytesUtil.encode and hands it to PushServiceHelper.send. If hasExtraReports is true, the
 * matching extra report is then sent the same way. A nonzero send status is only logged and
 * nothing is retried, and finish runs at the end of every execute call.
 */
package cn.jpush.android.service;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import cn.jpush.android.report.BaseReportTask;
import cn.jpush.android.util.BytesUtil;
import cn.jpush.android.util.Logger;

final class ReportTask extends BaseReportTask {

	/**
	 * Supplies the uid written into every outgoing message.
	 */
	final PushService service;

	ReportTask(PushService paramPushService, Context paramContext,
			String paramString, boolean paramBoolean1, boolean paramBoolean2) {
		super(paramContext, paramString, paramBoolean1, paramBoolean2);
		this.service = paramPushService;
	}

	/**
	 * Sends the base class's batched records in chunks. A chunk is sent when its JSON text exceeds
	 * 2000 characters or the last record is reached. The message carries the total record count j,
	 * the chunk index k, appKey, uid and the chunk text.
	 */
	private void sendBatchedRecords() {
		JSONArray localJSONArray1 = this.getBatchedRecords();
		if ((localJSONArray1 != null) && (localJSONArray1.length() > 0)) {
			int j = localJSONArray1.length();
			JSONArray localJSONArray2 = new JSONArray();
			int k = 0;
			for (int i = 0; i < j; i++) {
				try {
					// A record that is not a JSONObject is left out, but the flush check below
					// still runs, so at the last index an empty chunk's text is still sent.
					localJSONArray2.put(localJSONArray1.getJSONObject(i));
				} catch (JSONException localJSONException) {
				}
				String str1 = localJSONArray2.toString();
				// send a batch once it grows past 2000 chars or at the last record
				if ((str1.length() > 2000) || (i == j - 1)) {
					// The size test runs after adding a record, so chunks can exceed 2000. With
					// five records of about 600 characters each, records 0 to 3 (about 2400) form
					// chunk 0 and record 4, being last, forms chunk 1; both carry j = 5.
					byte[] arrayOfByte1 = BytesUtil.encode(String.format(strings[11], new Object[] {Integer.valueOf(j), Integer.valueOf(k), PushService.appKey, 
							Long.valueOf(this.service.uid), str1 }));
					if (arrayOfByte1 != null) {
						int m = PushServiceHelper.send(arrayOfByte1);
						if (m != 0) {
							new StringBuilder(strings[9]).append(m);
							Logger.debug();
						}
					}
					// k advances even when encoding returns null or sending fails, so chunk
					// indices stay consecutive within one call.
					k++;
					localJSONArray2 = new JSONArray();
				}
			}
		}
		// The extra batched report is sent whether or not there were any records above.
		if (this.hasExtraReports()) {
			String str3 = this.getExtraBatchedReport();
			// A null or empty report is not sent.
			if ((str3 != null) && (!"".equals(str3))) {
				byte[] arrayOfByte2 = BytesUtil.encode(String.format(strings[8], new Object[] { PushService.appKey, Long.valueOf(this.service.uid), str3 }));
				if (arrayOfByte2 != null) {
					int i1 = PushServiceHelper.send(arrayOfByte2);
					if (i1 != 0) {
						new StringBuilder(strings[10]).append(i1);
						Logger.debug();
					}
				}
			}
		}
	}

	/**
	 * Sends the cached report formatted with strings[14] and, when extra reports exist, the extra
	 * cached report formatted with strings[12]. Null or empty text is skipped, and the send status
	 * is only logged.
	 */
	private void sendCachedReports() {
		String str1 = this.getCachedReport();
		if ((str1 != null) && (!"".equals(str1))) {
			byte[] arrayOfByte2 = BytesUtil.encode(String.format(strings[14], PushService.appKey, Long.valueOf(this.service.uid), str1));
			if (arrayOfByte2 != null){
				int j = PushServiceHelper.send(arrayOfByte2);
				if (j != 0) {
					new StringBuilder(strings[13]).append(j);
					Logger.debug();
				}
			}
		}
		if (this.hasExtraReports()){
			String str2 = this.getExtraCachedReport();
			if ((str2 != null) && (!"".equals(str2))) {
				byte[] arrayOfByte1 = BytesUtil.encode(String.format(strings[12], new Object[] { PushService.appKey, Long.valueOf(this.service.uid), str2 })); 
				if (arrayOfByte1 != null){
					int i = PushServiceHelper.send(arrayOfByte1);
					if (i != 0){
						new StringBuilder(strings[15]).append(i);
						Logger.debug();
					}
				}
			}
		}
	}

	/**
	 * Sends the status report formatted with strings[3] and, when extra reports exist, the extra
	 * status report formatted with strings[1]. Null or empty text is skipped, and a nonzero status
	 * is only logged.
	 */
	private void sendStatusReports() {
		String str1 = this.getStatusReport();
		byte[] arrayOfByte2;
		if ((str1 != null) && (!"".equals(str1))) {
			arrayOfByte2 = BytesUtil.encode(String.format(strings[3], PushService.appKey, Long.valueOf(this.service.uid), str1));
			if (arrayOfByte2 != null){
				int j = PushServiceHelper.send(arrayOfByte2);
				if (j != 0) {
					new StringBuilder(strings[0]).append(j);
					Logger.debug();
				}
			}
		}
		if (this.hasExtraReports()){
			String str2 = this.getExtraStatusReport();
			if ((str2 != null) && (!"".equals(str2))) {
				String str3=String.format(strings[1], new Object[] { PushService.appKey, Long.valueOf(this.service.uid), str2 });
				byte[] arrayOfByte1 = BytesUtil.encode(str3); 
				if (arrayOfByte1 != null){
					int i = PushServiceHelper.send(arrayOfByte1);
					if (i != 0){
						new StringBuilder(strings[2]).append(i);
						Logger.debug();
					}
				}
			}
		}
	}

	@Override
	public final void execute() {
		try {
			// When reporting is off, nothing is sent, but the finally block still calls finish.
			if (!PushService.reportEnabled)
				return;
			// Types are tested in this fixed order. A type matching none of the four sends
			// nothing, and a null type throws inside the try, so it is logged and still reaches
			// finish.
			if (this.type.equals(strings[7])) {
				this.sendCachedReports();
				return;
			}
			if (this.type.equals(strings[4])) {
				this.sendBatchedRecords();
				return;
			}
			if (this.type.equals(strings[6])) {
				this.sendStatusReports();
				return;
			}
			// The combined type runs all three senders in order; an exception in one skips the
			// rest, since the catch covers the whole dispatch.
			if (this.type.equals(strings[5])) {
				this.sendCachedReports();
				this.sendBatchedRecords();
				this.sendStatusReports();
				return;
			}
		} catch (Exception localException) {
			Logger.error();
		} finally {
			// Runs on every path, including early returns and exceptions, so the base task is
			// always finished.
			this.finish();
		}
	}

	/**
	 * Sixteen strings read by index, used as the message formats, the type names matched in
	 * execute and the log prefixes.
	 */
	private static final String[] strings;

	// decode the string table
	static {
		// Each entry is built by XORing character i with a key chosen by i % 5 (126, 20, 8, 119,
		// 102), then interned and stored at its index.
		char[] arrayOfChar = null;
		String str = null;
		String[] arrayOfString = null;
		int i=0;
		arrayOfChar = "".toCharArray();
		i = 0;
		do {
			switch (i % 5) {
			case 0 :
				arrayOfChar[i] = (char) (126 ^ arrayOfChar[i]);
				break;
			case 1 :
				arrayOfChar[i] = (char) (20 ^ arrayOfChar[i]);
				break;
			case 2 :
				arrayOfChar[i] = (char) (8 ^ arrayOfChar[i]);
				break;
			case 3 :
				arrayOfChar[i] = (char) (119 ^ arrayOfChar[i]);
				break;
			default :
				arrayOfChar[i] = (char) (102 ^ arrayOfChar[i]);
				break;
			}
			i++;
		} while (i < arrayOfChar.length);
		str = (new String(arrayOfChar)).intern();
		arrayOfString = new String[16];
		arrayOfString[0] = str;
		arrayOfChar = "".toCharArray();
		i = 0;
		do {
			switch (i % 5) {
			case 0 :
				arrayOfChar[i] = (char) (126 ^ arrayOfChar[i]);
				break;
			case 1 :
				arrayOfChar[i] = (char) (20 ^ arrayOfChar[i]);
				break;
			case 2 :
				arrayOfChar[i] = (char) (8 ^ arrayOfChar[i]);
				break;
			case 3 :
				arrayOfChar[i] = (char) (119 ^ arrayOfChar[i]);
				break;
			default :
				arrayOfChar[i] = (char) (102 ^ arrayOfChar[i]);
				break;
			}
			i++;
		} while (i < arrayOfChar.length);
		str = (new String(arrayOfChar)).intern();
		arrayOfString[1] = str;
		arrayOfChar = "".toCharArray();
		i = 0;
		do {
			switch (i % 5) {
			case 0 :
				arrayOfChar[i] = (char) (126 ^ arrayOfChar[i]);
				break;
			case 1 :
				arrayOfChar[i] = (char) (20 ^ arrayOfChar[i]);
				break;
			case 2 :
				arrayOfChar[i] = (char) (8 ^ arrayOfChar[i]);
				break;
			case 3 :
				arrayOfChar[i] = (char) (119 ^ arrayOfChar[i]);
				break;
			default :
				arrayOfChar[i] = (char) (102 ^ arrayOfChar[i]);
				break;
			}
			i++;
		} while (i < arrayOfChar.length);
		str = (new String(arrayOfChar)).intern();
		arrayOfString[2] = str;
		arrayOfChar = "".toCharArray();
		i = 0;
		do {
			switch (i % 5) {
			case 0 :
				arrayOfChar[i] = (char) (126 ^ arrayOfChar[i]);
				break;
			case 1 :
				arrayOfChar[i] = (char) (20 ^ arrayOfChar[i]);
				break;
			case 2 :
				arrayOfChar[i] = (char) (8 ^ arrayOfChar[i]);
				break;
			case 3 :
				arrayOfChar[i] = (char) (119 ^ arrayOfChar[i]);
				break;
			default :
				arrayOfChar[i] = (char) (102 ^ arrayOfChar[i]);
				break;
			}
			i++;
		} while (i < arrayOfChar.length);
		str = (new String(arrayOfChar)).intern();
		arrayOfString[3] = str;
		arrayOfChar = "".toCharArray();
		i = 0;
		do {
			switch (i % 5) {
			case 0 :
				arrayOfChar[i] = (char) (126 ^ arrayOfChar[i]);
				break;
			case 1 :
				arrayOfChar[i] = (char) (20 ^ arrayOfChar[i]);
				break;
			case 2 :
				arrayOfChar[i] = (char) (8 ^ arrayOfChar[i]);
				break;
			case 3 :
				arrayOfChar[i] = (char) (119 ^ arrayOfChar[i]);
				break;
			default :
				arrayOfChar[i] = (char) (102 ^ arrayOfChar[i]);
				break;
			}
			i++;
		} while (i < arrayOfChar.length);
		str = (new String(arrayOfChar)).intern();
		arrayOfString[4] = str;
		arrayOfChar = "".toCharArray();		
		i = 0;
		do {
			switch (i % 5) {
			case 0 :
				arrayOfChar[i] = (char) (126 ^ arrayOfChar[i]);
				break;
			case 1 :
				arrayOfChar[i] = (char) (20 ^ arrayOfChar[i]);
				break;
			case 2 :
				arrayOfChar[i] = (char) (8 ^ arrayOfChar[i]);
				break;
			case 3 :
				arrayOfChar[i] = (char) (119 ^ arrayOfChar[i]);
				break;
			default :
				arrayOfChar[i] = (char) (102 ^ arrayOfChar[i]);
				break;
			}
			i++;
		} while (i < arrayOfChar.length);
		str = (new String(arrayOfChar)).intern();
		arrayOfString[5] = str;
		arrayOfChar = "".toCharArray();		
		i = 0;
		do {
			switch (i % 5) {
			case 0 :
				arrayOfChar[i] = (char) (126 ^ arrayOfChar[i]);
				break;
			case 1 :
				arrayOfChar[i] = (char) (20 ^ arrayOfChar[i]);
				break;
			case 2 :
				arrayOfChar[i] = (char) (8 ^ arrayOfChar[i]);
				break;
			case 3 :
				arrayOfChar[i] = (char) (119 ^ arrayOfChar[i]);
				break;
			default :
				arrayOfChar[i] = (char) (102 ^ arrayOfChar[i]);
				break;
			}
			i++;
		} while (i < arrayOfChar.length);
		str = (new String(arrayOfChar)).intern();
		arrayOfString[6] = str;
		arrayOfChar = "".toCharArray();		
		i = 0;
		do {
			switch (i % 5) {
			case 0 :
				arrayOfChar[i] = (char) (126 ^ arrayOfChar[i]);
				break;
			case 1 :
				arrayOfChar[i] = (char) (20 ^ arrayOfChar[i]);
				break;
			case 2 :
				arrayOfChar[i] = (char) (8 ^ arrayOfChar[i]);
				break;
			case 3 :
				arrayOfChar[i] = (char) (119 ^ arrayOfChar[i]);
				break;
			default :
				arrayOfChar[i] = (char) (102 ^ arrayOfChar[i]);
				break;
			}
			i++;
		} while (i < arrayOfChar.length);
		str = (new String(arrayOfChar)).intern();
		arrayOfString[7] = str;
		arrayOfChar = "".toCharArray();		
		i = 0;
		do {
			switch (i % 5) {
			case 0 :
				arrayOfChar[i] = (char) (126 ^ arrayOfChar[i]);
				break;
			case 1 :
				arrayOfChar[i] = (char) (20 ^ arrayOfChar[i]);
				break;
			case 2 :
				arrayOfChar[i] = (char) (8 ^ arrayOfChar[i]);
				break;
			case 3 :
				arrayOfChar[i] = (char) (119 ^ arrayOfChar[i]);
				break;
			default :
				arrayOfChar[i] = (char) (102 ^ arrayOfChar[i]);
				break;
			}
			i++;
		} while (i < arrayOfChar.length);
		str = (new String(arrayOfChar)).intern();
		arrayOfString[8] = str;
		arrayOfChar = "".toCharArray();		
		i = 0;
		do {
			switch (i % 5) {
			case 0 :
				arrayOfChar[i] = (char) (126 ^ arrayOfChar[i]);
				break;
			case 1 :
				arrayOfChar[i] = (char) (20 ^ arrayOfChar[i]);
				break;
			case 2 :
				arrayOfChar[i] = (char) (8 ^ arrayOfChar[i]);
				break;
			case 3 :
				arrayOfChar[i] = (char) (119 ^ arrayOfChar[i]);
				break;
			default :
				arrayOfChar[i] = (char) (102 ^ arrayOfChar[i]);
				break;
			}
			i++;
		} while (i < arrayOfChar.length);
		str = (new String(arrayOfChar)).intern();
		arrayOfString[9] = str;
		arrayOfChar = "".toCharArray();		
		i = 0;
		do {
			switch (i % 5) {
			case 0 :
				arrayOfChar[i] = (char) (126 ^ arrayOfChar[i]);
				break;
			case 1 :
				arrayOfChar[i] = (char) (20 ^ arrayOfChar[i]);
				break;
			case 2 :
				arrayOfChar[i] = (char) (8 ^ arrayOfChar[i]);
				break;
			case 3 :
				arrayOfChar[i] = (char) (119 ^ arrayOfChar[i]);
				break;
			default :
				arrayOfChar[i] = (char) (102 ^ arrayOfChar[i]);
				break;
			}
			i++;
		} while (i < arrayOfChar.length);
		str = (new String(arrayOfChar)).intern();
		arrayOfString[10] = str;
		arrayOfChar = "".toCharArray();		
		i = 0;
		do {
			switch (i % 5) {
			case 0 :
				arrayOfChar[i] = (char) (126 ^ arrayOfChar[i]);
				break;
			case 1 :
				arrayOfChar[i] = (char) (20 ^ arrayOfChar[i]);
				break;
			case 2 :
				arrayOfChar[i] = (char) (8 ^ arrayOfChar[i]);
				break;
			case 3 :
				arrayOfChar[i] = (char) (119 ^ arrayOfChar[i]);
				break;
			default :
				arrayOfChar[i] = (char) (102 ^ arrayOfChar[i]);
				break;
			}
			i++;
		} while (i < arrayOfChar.length);
		str = (new String(arrayOfChar)).intern();
		arrayOfString[11] = str;
		arrayOfChar = "".toCharArray();		
		i = 0;
		do {
			switch (i % 5) {
			case 0 :
				arrayOfChar[i] = (char) (126 ^ arrayOfChar[i]);
				break;
			case 1 :
				arrayOfChar[i] = (char) (20 ^ arrayOfChar[i]);
				break;
			case 2 :
				arrayOfChar[i] = (char) (8 ^ arrayOfChar[i]);
				break;
			case 3 :
				arrayOfChar[i] = (char) (119 ^ arrayOfChar[i]);
				break;
			default :
				arrayOfChar[i] = (char) (102 ^ arrayOfChar[i]);
				break;
			}
			i++;
		} while (i < arrayOfChar.length);
		str = (new String(arrayOfChar)).intern();
		arrayOfString[12] = str;
		arrayOfChar = "".toCharArray();		
		i = 0;
		do {
			switch (i % 5) {
			case 0 :
				arrayOfChar[i] = (char) (126 ^ arrayOfChar[i]);
				break;
			case 1 :
				arrayOfChar[i] = (char) (20 ^ arrayOfChar[i]);
				break;
			case 2 :
				arrayOfChar[i] = (char) (8 ^ arrayOfChar[i]);
				break;
			case 3 :
				arrayOfChar[i] = (char) (119 ^ arrayOfChar[i]);
				break;
			default :
				arrayOfChar[i] = (char) (102 ^ arrayOfChar[i]);
				break;
			}
			i++;
		} while (i < arrayOfChar.length);
		str = (new String(arrayOfChar)).intern();
		arrayOfString[13] = str;
		arrayOfChar = "".toCharArray();		
		i = 0;
		do {
			switch (i % 5) {
			case 0 :
				arrayOfChar[i] = (char) (126 ^ arrayOfChar[i]);
				break;
			case 1 :
				arrayOfChar[i] = (char) (20 ^ arrayOfChar[i]);
				break;
			case 2 :
				arrayOfChar[i] = (char) (8 ^ arrayOfChar[i]);
				break;
			case 3 :
				arrayOfChar[i] = (char) (119 ^ arrayOfChar[i]);
				break;
			default :
				arrayOfChar[i] = (char) (102 ^ arrayOfChar[i]);
				break;
			}
			i++;
		} while (i < arrayOfChar.length);
		str = (new String(arrayOfChar)).intern();
		arrayOfString[14] = str;
		arrayOfChar = "".toCharArray();		
		i = 0;
		do {
			switch (i % 5) {
			case 0 :
				arrayOfChar[i] = (char) (126 ^ arrayOfChar[i]);
				break;
			case 1 :
				arrayOfChar[i] = (char) (20 ^ arrayOfChar[i]);
				break;
			case 2 :
				arrayOfChar[i] = (char) (8 ^ arrayOfChar[i]);
				break;
			case 3 :
				arrayOfChar[i] = (char) (119 ^ arrayOfChar[i]);
				break;
			default :
				arrayOfChar[i] = (char) (102 ^ arrayOfChar[i]);
				break;
			}
			i++;
		} while (i < arrayOfChar.length);
		str = (new String(arrayOfChar)).intern();
		arrayOfString[15] = str;
		strings = arrayOfString;
	}
}
