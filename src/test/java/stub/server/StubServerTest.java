/*
 * Talks to the stub server over plain HttpURLConnection the way the app does: each post sends a
 * URL-encoded form to server.url() plus a path and parses the JSON reply. One session cookie is
 * carried across the posts of a test, so a login changes what later calls see, and setting it back
 * to null starts over as a new client. The tests cover product paging and filters, shops sorted by
 * distance from a point, carts tied to the logged-in user and limited by stock, and registration
 * that needs the code sent by SMS.
 */
package stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dallelin.consumer.AppTestBase;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** The rules of the server's replacement that the app's jobs rest on, over plain HTTP. */
public class StubServerTest extends AppTestBase {
	/**
	 * Holds only the name=value part of the last Set-Cookie seen; it is null until a reply sets
	 * one, and it is reset by hand to drop the login.
	 */
	private String session;

	/** Posts the form with the session cookie, if any, and keeps the one the reply sets. */
	private JSONObject post(String path, String... keysAndValues) throws IOException {
		// Keys are sent as given and only values are encoded as UTF-8, for example
		// ("page","1","type","a b") becomes page=1&type=a+b; an odd count of arguments throws
		// ArrayIndexOutOfBoundsException.
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
					.append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(server.url() + path).openConnection();
		// setDoOutput(true) makes HttpURLConnection send the request as a POST with a body.
		conn.setDoOutput(true);
		if (session != null) {
			conn.setRequestProperty("Cookie", session);
		}
		// The body is written and closed before any header is read; the first getHeaderField call
		// then sends the request and reads the reply's head.
		OutputStream out = conn.getOutputStream();
		out.write(form.toString().getBytes(StandardCharsets.UTF_8));
		out.close();
		if (conn.getHeaderField("Set-Cookie") != null) {
			// split(";")[0] drops the cookie's attributes, such as Path, and keeps only what goes
			// back in the Cookie header.
			session = conn.getHeaderField("Set-Cookie").split(";")[0];
		}
		try {
			// getInputStream throws IOException on an error status, and a body that is not a JSON
			// object is rethrown as IOException too, so callers handle one checked type.
			return new JSONObject(new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
		} catch (org.json.JSONException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Reads response.code as a string, for example "100", which is how the tests compare it.
	 */
	private static String code(JSONObject reply) throws Exception {
		return reply.getJSONObject("response").getString("code");
	}

	@Test
	public void productListFiltersAndPages() throws Exception {
		// Page 1 is full at 10 entries, and its last entry has "more" set to "1"; page 4 holds one
		// entry with "0". If pages 2 and 3 are full as well, that is 3 × 10 + 1 = 31 products for
		// the city.
		JSONArray first = post("products/get/list", "city", "上海", "page", "1").getJSONArray("result");
		assertEquals(10, first.length());
		assertEquals("1", first.getJSONObject(9).getString("more"));
		JSONArray last = post("products/get/list", "city", "上海", "page", "4").getJSONArray("result");
		assertEquals(1, last.length());
		assertEquals("0", last.getJSONObject(0).getString("more"));

		// The filters combine: with this id, range and type, only one product is left, and its
		// price_now is 298.
		JSONArray redWine = post("products/get/list", "city", "上海", "id", "2", "range", "3", "type", "红葡萄酒")
				.getJSONArray("result");
		assertEquals(1, redWine.length());
		assertEquals("298", redWine.getJSONObject(0).getString("price_now"));
		assertEquals(2, post("products/get/list", "city", "北京", "id", "1", "keywords", "")
				.getJSONArray("result").length());
	}

	@Test
	public void nearbyShopsComeNearestFirst() throws Exception {
		// The server sorts by distance from the point parameter, so the nearest shop comes first
		// and only 10 are returned.
		JSONArray shops = post("merchants/list", "city", "上海", "point", "121.5064,31.2450").getJSONArray("result");
		assertEquals(10, shops.length());
		assertEquals("陆家嘴酒行", shops.getJSONObject(0).getString("name"));
		// Each distance must be no greater than the next one; equal distances are allowed.
		for (int i = 1; i < shops.length(); i++) {
			assertTrue(shops.getJSONObject(i - 1).getDouble("distance") <= shops.getJSONObject(i).getDouble("distance"));
		}
	}

	@Test
	public void cartsBelongToTheirUserAndStopAtTheStock() throws Exception {
		// With no session, result is JSON null; isNull is also true when the key is missing.
		assertTrue(post("users/carts/list").isNull("result"));
		// Login answers with "1001" in response.extra, and its Set-Cookie becomes the session for
		// the posts that follow.
		assertEquals("1001", post(Routes.LOGIN, "username", "winelover", "password", "123456")
				.getJSONObject("response").getString("extra"));
		assertEquals("100", code(post(Routes.CART_ADD, "pid", "12", "num", "2")));
		// Product 3 is refused with 104, which the test's name ties to stock, and the refused add
		// leaves the cart total unchanged.
		assertEquals("104", code(post(Routes.CART_ADD, "pid", "3", "num", "1")));
		JSONObject shop = post("users/carts/list").getJSONArray("result").getJSONObject(0);
		assertEquals("158.00", shop.getString("total_price")); // the goods: 2 × 79

		// The cookie is dropped before logging in as another user; that user's cart is an empty
		// array rather than null, so carts go with the user and not with the client.
		session = null;
		post(Routes.LOGIN, "username", "newbie", "password", "abc123");
		assertEquals(0, post("users/carts/list").getJSONArray("result").length());
	}

	@Test
	public void registeringNeedsTheCodeSentToThePhone() throws Exception {
		assertEquals("100", code(post(Routes.SMS_SEND, "mobile", "13900001111", "type", "0")));
		// debugCode reads the code the stub stored for that number, so the test knows what the
		// phone would have received.
		String sent = server.debugCode("13900001111");
		// The wrong code is whichever of two fixed values differs from the sent one, so the
		// refusal cannot pass by chance.
		String wrong = sent.equals("000000") ? "111111" : "000000";
		assertEquals("104", code(post(Routes.REGISTER, "mobile", "13900001111", "password", "secret1", "code", wrong)));
		JSONObject reply = post(Routes.REGISTER, "mobile", "13900001111", "password", "secret1", "code",
				server.debugCode("13900001111"));
		assertEquals("注册成功!", reply.getJSONObject("response").getString("msg"));
		// After registering, the phone number works as the login username together with the new
		// password.
		assertEquals("100", code(post(Routes.LOGIN, "username", "13900001111", "password", "secret1")));
	}
}
