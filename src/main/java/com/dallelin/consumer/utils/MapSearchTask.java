/*
 * Sends a place-search GET for the keyword, limited to SSWineApplication.currentCity, with 20
 * results per page at the given page number. It reads the whole UTF-8 body, parses it into a
 * NearbyResult and posts that to the handler, with what set to result.status. No message is sent
 * when the keyword is blank, the status is not 200, or any exception occurs; failures only print a
 * stack trace.
 */
package com.dallelin.consumer.utils;

import android.os.Handler;
import android.os.Message;

import com.dallelin.consumer.SSWineApplication;
import com.dallelin.consumer.model.NearbyResult;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class MapSearchTask implements
		Runnable {

	private final String keyword;
	private final int pageNum;
	private final Handler handler;

	MapSearchTask(String keyword, int pageNum, Handler hd) {
		this.keyword = keyword;
		this.pageNum = pageNum;
		this.handler = hd;
	}

	@Override
	public final void run() {
		HttpClient hClient = new DefaultHttpClient();
		String url = "";
		// The keyword is trimmed before encoding, so an all-space keyword becomes "" and skips the
		// request entirely. The one-argument encode uses the platform default charset.
		String keyword1 = URLEncoder.encode(keyword.trim());
		String region = URLEncoder.encode( SSWineApplication.currentCity);
		if (!keyword1.equals(""))
		{
			url = ApiClient.getServer() + stub.server.Routes.PLACE_SEARCH + "?&q=" + keyword1 + "&region="
					+ region
					+ "&scope=1&page_size=20&page_num=" + pageNum
					+ "&output=json&ak=YOUR_BAIDU_MAP_AK";
			Logger.logDebug("kiki:" + url);
			HttpGet hGet = new HttpGet(url);
			try {
				HttpResponse response = hClient.execute(hGet);
				if (response.getStatusLine().getStatusCode() == 200) {
					HttpEntity entity = response.getEntity();
					InputStream io = entity.getContent();
					BufferedReader bfReader = new BufferedReader(
							new InputStreamReader(io, "utf-8"));
					String content = "";
					while (true) {
						String line = bfReader.readLine();
						if (line == null) {
							break;
						} else {
							// Lines are joined without separators, so line breaks are dropped; the
							// JSON parse is unaffected.
							content += line;
						}
					}
					bfReader.close();
					io.close();
					NearbyResult result = new NearbyResult();
					Logger.logDebug("kiki:" + content);
					result.fromJson(JsonUtils.parseJsonObject(content));
					Message msg = handler.obtainMessage();
					msg.obj = result;
					msg.what = result.status;
					handler.sendMessage(msg);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
