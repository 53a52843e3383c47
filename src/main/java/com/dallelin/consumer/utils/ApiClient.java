/*
 * Every request ends in postForm, which builds a UTF-8 form body, posts it with the stored cookie,
 * keeps any new cookie and returns the body as text or null. Most actions call send with a route
 * from Routes and key/value strings. send runs postForm on the fixed pool, copies the JSON reply's
 * "response" object into a Bundle and sends the caller's Handler one Message. postSigned instead
 * merges, sorts and signs the fields before posting, and a few actions hand their own tasks to the
 * pool. cookie, instance and the pool are statics shared by every thread.
 */
package com.dallelin.consumer.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dallelin.chat.ChatMessage2;
import com.dallelin.consumer.SSWineApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import stub.server.Routes;

/**
 * The app's HTTP client. List requests post a form and return the body; actions run on a pool
 * and answer their Handler with what = the reply's code (-1 when there is no reply) and a Bundle
 * holding code, msg, message, extra and the reply's other fields. The session cookie that the
 * server sets at login travels with every later request.
 *
 * The server's address is the system property "sswine.server", else the manifest's
 * application meta-data "server_url".
 */
public final class ApiClient {
	/** Threads of the action pool; PriorityThreadFactory gives it to them as their priority. */
	public static int poolSize = 5;

	/**
	 * Created lazily by getInstance; all state is static, so every instance shares it.
	 */
	private static ApiClient instance;
	/**
	 * Only the name=value part of a Set-Cookie header; null until the server sends one.
	 */
	private static String cookie;
	/**
	 * Built when the class loads, so poolSize must change before ApiClient is first used if it is
	 * to size the pool.
	 */
	private static final ExecutorService pool = Executors.newFixedThreadPool(poolSize,
			new PriorityThreadFactory());

	public static ApiClient getInstance() {
		if (instance == null) {
			instance = new ApiClient();
		}
		return instance;
	}

	public static String getServer() {
		// The system property wins when set; the meta-data is read only otherwise, and only once
		// appContext exists.
		String server = System.getProperty("sswine.server");
		if (server == null && SSWineApplication.appContext != null) {
			try {
				ApplicationInfo info = SSWineApplication.appContext.getPackageManager().getApplicationInfo(
						SSWineApplication.appContext.getPackageName(), PackageManager.GET_META_DATA);
				server = info.metaData.getString("server_url");
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
		// A slash is added only when missing, so paths join with exactly one slash either way.
		return server.endsWith("/") ? server : server + "/";
	}

	/** Posts the form to the server's path; the body, or null on any failure. */
	public static String postForm(String path, List params) {
		StringBuilder form = new StringBuilder();
		try {
			// params is a raw List; an element that isn't a NameValuePair throws, and the catch
			// below returns null.
			for (Object o : params) {
				NameValuePair pair = (NameValuePair) o;
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(pair.getName(), "UTF-8"));
				// A null value sends the bare name: a=1 and b with null give "a=1&b".
				if (pair.getValue() != null) {
					form.append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
				}
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(getServer() + path).openConnection();
			// 10 seconds to connect and 20 to read; a timeout throws and ends as null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			if (cookie != null) {
				conn.setRequestProperty("Cookie", cookie);
			}
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// Any status but 200, other 2xx codes included, gives null.
			if (conn.getResponseCode() != 200) {
				conn.disconnect();
				return null;
			}
			String setCookie = conn.getHeaderField("Set-Cookie");
			if (setCookie != null) {
				// Keeps the text before the first ';', dropping attributes such as path and
				// expiry; only one Set-Cookie value is read when there are several.
				cookie = setCookie.split(";")[0];
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			// Decoded as UTF-8, whatever charset the response declares.
			return body.toString("UTF-8");
		} catch (Exception e) {
			// Bad addresses, network errors, timeouts and failed casts all end here, logged at
			// debug level.
			Logger.logDebug("postForm " + path + ": " + e);
			return null;
		}
	}

	/** Merges the maps, signs them with SignUtils and posts them to the router path. */
	public static String postSigned(String path, List<Map<String, String>> maps) {
		// A TreeMap sorts the keys, so the signature and the form share one order; on a duplicate
		// key the later map wins.
		TreeMap<String, String> fields = new TreeMap<String, String>();
		for (Map<String, String> map : maps) {
			fields.putAll(map);
		}
		// Signed before sign is added, so sign is not among the signed fields.
		String sign = SignUtils.sign(fields, Routes.SECRET);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> e : fields.entrySet()) {
			params.add(new BasicNameValuePair(e.getKey(), e.getValue()));
		}
		// sign always goes last in the form.
		params.add(new BasicNameValuePair("sign", sign));
		return postForm(path, params);
	}

	/**
	 * Runs one action on the pool. params holds key/value pairs; local holds Bundle entries the
	 * caller's handler needs beside the reply.
	 */
	private static void send(final String path, final Handler handler, final String[] local, final String... params) {
		// Everything, even building the pairs, runs on a pool thread; the handler's own thread
		// gets the Message.
		pool.execute(new Runnable() {
			public void run() {
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				// Read two at a time; an odd last key is dropped, so ("a", "1", "b") sends only
				// a=1.
				for (int i = 0; i + 1 < params.length; i += 2) {
					pairs.add(new BasicNameValuePair(params[i], params[i + 1]));
				}
				Message msg = Message.obtain();
				// -1 stays unless a "response" object with a numeric code is found; a code of
				// "200" gives what = 200.
				msg.what = -1;
				Bundle data = new Bundle();
				JSONObject response = JsonUtils.getJSONObject(JsonUtils.parseJsonObject(postForm(path, pairs)), "response");
				if (response != null) {
					try {
						msg.what = Integer.parseInt(JsonUtils.getString(response, "code"));
					} catch (NumberFormatException e) {
						msg.what = -1;
					}
					// Every field of response is copied through JsonUtils.getString under its own
					// name.
					for (Iterator<String> keys = response.keys(); keys.hasNext();) {
						String key = keys.next();
						data.putString(key, JsonUtils.getString(response, key));
					}
					// message is a copy of msg, so handlers can read either key.
					data.putString("message", JsonUtils.getString(response, "msg"));
				}
				// Local entries go in after the reply's, so a local key overrides a reply field of
				// the same name.
				for (int i = 0; i + 1 < local.length; i += 2) {
					data.putString(local[i], local[i + 1]);
				}
				// Without msg, as when no reply came, msg, message and extra are set empty and
				// code is set to what, for example "-1".
				if (!data.containsKey("msg")) {
					data.putString("msg", "");
					data.putString("message", "");
					data.putString("code", String.valueOf(msg.what));
					data.putString("extra", "");
				}
				msg.setData(data);
				// With a null handler the request still runs and its result is dropped.
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * Shared empty local list for actions that add nothing to the Bundle.
	 */
	private static final String[] NONE = new String[0];

	public static void login(String username, String password, Handler h) {
		send(Routes.LOGIN, h, NONE, "username", username, "password", password);
	}

	public void thirdPartyLogin(String uid, String username, String platform, Handler h) {
		send(Routes.LOGIN_THIRD, h, NONE, "uid", uid, "username", username, "platform", platform);
	}

	public static void logout(Handler h) {
		send(Routes.LOGOUT, h, NONE);
	}

	/** type: "0" register, "1" find the password, "2" bind a phone. */
	public static void sendSmsCode(String mobile, Handler h, String type) {
		send(Routes.SMS_SEND, h, NONE, "mobile", mobile, "type", type);
	}

	public static void checkSmsCode(String mobile, String code, Handler h) {
		send(Routes.SMS_CHECK, h, NONE, "mobile", mobile, "code", code);
	}

	public static void registerByPhone(String mobile, String password, String code, Handler h) {
		send(Routes.REGISTER, h, NONE, "mobile", mobile, "password", password, "code", code);
	}

	public static void registerByEmail(String email, String password, Handler h) {
		send(Routes.REGISTER_EMAIL, h, NONE, "email", email, "password", password);
	}

	/** The reply carries the captcha's image url and its answer (authcode). */
	public static void fetchAuthCodes(Handler h) {
		send(Routes.CAPTCHA, h, NONE);
	}

	public static void resetPassword(String mobile, String code, String password, Handler h) {
		send(Routes.PASSWORD_RESET, h, NONE, "mobile", mobile, "code", code, "password", password);
	}

	public static void changePassword(String oldPassword, String password, Handler h) {
		send(Routes.PASSWORD_CHANGE, h, NONE, "oldpassword", oldPassword, "password", password);
	}

	public static void setUsername(String username, Handler h) {
		send(Routes.USERNAME, h, NONE, "username", username);
	}

	public static void bindPhone(String mobile, String code, Handler h) {
		send(Routes.PHONE_BIND, h, NONE, "mobile", mobile, "code", code);
	}

	/** Answers 200 with the bound phone in extra, "" when none. */
	public void checkBind(Handler h) {
		send(Routes.PHONE_GET, h, NONE);
	}

	/** states: four flags "1"/"0" for shipping, sales, reviews and bids. */
	public static void setPushEnabled(String states, Handler h) {
		send(Routes.PUSH_SET, h, NONE, "states", states);
	}

	public static void sendFeedback(String content, Handler h) {
		send(Routes.FEEDBACK, h, NONE, "content", content);
	}

	public static void addToCart(String productId, String num, Handler h) {
		// pid also goes into the Bundle locally, so the handler knows which product the reply is
		// for.
		send(Routes.CART_ADD, h, new String[] { "pid", productId }, "pid", productId, "num", num);
	}

	public static void removeFromCart(String ids, Handler h) {
		send(Routes.CART_DEL, h, NONE, "ids", ids);
	}

	/** Moves the cart rows to the favourites. */
	public static void loadCategory(String ids, Handler h) {
		send(Routes.CART_FAV, h, NONE, "ids", ids);
	}

	public static void updateCartCount(String id, String num, Handler h) {
		send(Routes.CART_UPDATE, h, NONE, "id", id, "num", num);
	}

	/** payType "0" cash on delivery, "1" Alipay. */
	public static void createOrder(String ids, String nums, String leaves, String delivery, String addressId,
			String payType, Handler h) {
		// Each argument is its own field; addressId goes as addrid and payType as paytype.
		send(Routes.ORDER_CREATE, h, NONE, "ids", ids, "nums", nums, "leaves", leaves, "delivery", delivery,
				"addrid", addressId, "paytype", payType);
	}

	public static void cancelOrder(String orderCode, Handler h) {
		send(Routes.ORDER_CANCEL, h, NONE, "ordercode", orderCode);
	}

	public static void receiveOrder(String orderCode, Handler h) {
		send(Routes.ORDER_RECEIVE, h, NONE, "ordercode", orderCode);
	}

	public static void remindOrder(String orderId, Handler h) {
		send(Routes.ORDER_REMIND, h, NONE, "orderid", orderId);
	}

	/** One "id" and one "comment" ("rating|text") per product, in the same order. */
	public static void addReview(String desc, String serve, String express, List<String> comments,
			List<String> productIds, String orderId, boolean anonymous, Handler h) {
		List<String> pairs = new ArrayList<String>();
		// Driven by productIds: a missing comment becomes "" and extra comments are ignored. Two
		// ids and one comment send id, comment, id, comment, with the second comment empty.
		for (int i = 0; i < productIds.size(); i++) {
			pairs.add("id");
			pairs.add(productIds.get(i));
			pairs.add("comment");
			pairs.add(i < comments.size() ? comments.get(i) : "");
		}
		pairs.addAll(java.util.Arrays.asList("orderid", orderId, "desc", desc, "serve", serve, "express", express,
				"anonymous", anonymous ? "1" : "0"));
		// Repeated id and comment keys all reach the server, because send builds a list, not a
		// map.
		send(Routes.ORDER_REVIEW, h, NONE, pairs.toArray(new String[0]));
	}

	/** mode "1" keeps the goods in the cart, "0" gives the order up. */
	public void cancelPayment(String orderId, String mode, Handler h) {
		// mode goes to the server under the key type.
		send(Routes.ORDER_CANCEL_PAY, h, NONE, "orderid", orderId, "type", mode);
	}

	public static void addAddress(String address, String zipcode, String isDefault, String prov, String city,
			String dist, String linkman, String mobile, Handler h) {
		send(Routes.ADDR_ADD, h, NONE, "address", address, "zipcode", zipcode, "isdefault", isDefault, "prov", prov,
				"city", city, "dist", dist, "linkman", linkman, "mobile", mobile);
	}

	/** Saves the edited address; the reply's msg is "修改成功" when it was taken. */
	public static void editAddress(String id, String prov, String city, String dist, String linkman, String mobile,
			String address, String zipcode, String isDefault, Handler h) {
		send(Routes.ADDR_EDIT, h, NONE, "id", id, "prov", prov, "city", city, "dist", dist, "linkman", linkman,
				"mobile", mobile, "address", address, "zipcode", zipcode, "isdefault", isDefault);
	}

	public static void deleteAddress(String id, Handler h, int position) {
		// The list position goes into the Bundle as a string beside the reply; it is not sent to
		// the server.
		send(Routes.ADDR_DEL, h, new String[] { "position", String.valueOf(position) }, "id", id);
	}

	public static void setDefaultAddress(String id, Handler h) {
		send(Routes.ADDR_DEFAULT, h, NONE, "id", id);
	}

	public static void collectShop(String shopId, Handler h) {
		// flag "1" goes into the Bundle only, not to the server.
		send(Routes.FAV_ADD_SHOP, h, new String[] { "flag", "1" }, "shopid", shopId);
	}

	public static void cancelCollectShop(String shopId, Handler h) {
		// Runs FavDeleteTask on the same pool instead of going through send.
		pool.execute(new FavDeleteTask(shopId, h));
	}

	public static void collectProduct(String productId, Handler h) {
		send(Routes.FAV_ADD_PRODUCT, h, NONE, "productid", productId);
	}

	public static void cancelCollectProduct(String productId, Handler h) {
		send(Routes.FAV_DEL_PRODUCT, h, NONE, "productid", productId);
	}

	/** Place search for the nearby screen; the handler gets what = status, obj = NearbyResult. */
	public static void fetchPage(String keyword, int page, Handler h) {
		// Goes through MapSearchTask on the pool rather than send.
		pool.execute(new MapSearchTask(keyword, page, h));
	}

	/** extra: this month's signed days, "1,5,12". */
	public void getSignIn(Handler h) {
		send(Routes.SIGNIN_LIST, h, NONE);
	}

	public void addSignIn(Handler h) {
		send(Routes.SIGNIN_ADD, h, NONE);
	}

	/** extra: the hot words, comma separated. */
	public void getGoodWord(Handler h) {
		send(Routes.HOT_WORDS, h, NONE);
	}

	/** extra: the suggestions for the typed keyword, comma separated. */
	public void promptSearch(String city, String keywords, Handler h) {
		send(Routes.SUGGEST, h, NONE, "city", city, "keywords", keywords);
	}

	public void getShareText(String city, Handler h) {
		send(Routes.SHARE_TEXT, h, NONE, "city", city);
	}

	/** Publishes a bid; its fields come in one map. */
	public void addTask(List<Map<String, Object>> params, Handler h) {
		// Entries of all maps are flattened in iteration order. A null value stays null, so
		// postForm sends the bare key, and a key that appears in two maps is sent twice.
		List<String> pairs = new ArrayList<String>();
		for (Map<String, Object> map : params) {
			for (Map.Entry<String, Object> e : map.entrySet()) {
				pairs.add(e.getKey());
				pairs.add(e.getValue() == null ? null : e.getValue().toString());
			}
		}
		send(Routes.TASK_ADD, h, NONE, pairs.toArray(new String[0]));
	}

	/** Accepts an offer: extra is "orderId,orderNum" of the order made. */
	public void claimTask(String taskId, String offerId, Handler h) {
		send(Routes.TASK_CLAIM, h, NONE, "taskid", taskId, "claimid", offerId);
	}

	/** Cancels the bid. */
	public void completeTask(String taskId, Handler h) {
		send(Routes.TASK_CANCEL, h, NONE, "taskid", taskId);
	}

	public void sendChatMessage(ChatMessage2 m, Handler h) {
		// Each getter's value goes under its own key; a null one is sent as a bare key.
		send(Routes.CHAT_SEND, h, NONE, "senderid", m.getSenderId(), "receiverid", m.getReceiverId(), "name",
				m.getSenderName(), "message", m.getMessage(), "product", m.getProduct());
	}

}
