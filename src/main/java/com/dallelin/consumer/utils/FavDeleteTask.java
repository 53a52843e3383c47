/*
 * Posts a shop id to the "users/fav/delshop" endpoint through ApiClient.postForm and reports the
 * outcome to a Handler. On a reply, the message's what is the response code, and its data carries
 * "message" from the reply's msg and a fixed "flag" of "0". When there is no reply or the JSON
 * cannot be parsed, the handler gets an empty message with what -1 instead.
 */
package com.dallelin.consumer.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class FavDeleteTask implements Runnable {
	private final Handler handler;
	private final String shopId;

	FavDeleteTask(String shopId, Handler hd) {
		this.shopId = shopId;
		this.handler = hd;
	}

	public final void run() {
		List posts = new ArrayList();
		posts.add(new BasicNameValuePair("shopid", shopId));
		Message msg = new Message();
		Bundle data = new Bundle();
		String result = ApiClient.postForm("users/fav/delshop", posts);
		if (result == null) {
			handler.sendEmptyMessage(-1);
		} else {
			try {
				JSONObject bodyJson = JsonUtils.getJSONObject(new JSONObject(
						result), "response");
				String code = JsonUtils.getString(bodyJson, "code");
				data.putString("message", JsonUtils.getString(bodyJson, "msg"));
				data.putString("flag", "0");
				msg.setData(data);
				// The code string must parse as an integer, for example "0" gives what 0. A
				// non-numeric code throws NumberFormatException, which the JSONException branch
				// does not handle.
				msg.what = Integer.parseInt(code);
				handler.sendMessage(msg);
			} catch (JSONException e) {
				handler.sendEmptyMessage(-1);
				Logger.logException(e);
			}
		}
	}
}
