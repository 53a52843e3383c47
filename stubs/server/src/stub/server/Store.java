package stub.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * The state of the server's replacement and each route's work. The seed tables come from the
 * data folder (tab separated, the first line names the columns, "{base}" stands for the
 * server's url); what users do to them stays in memory.
 */
final class Store {
	static final int PAGE = 10;
	private static final String[] ALL = { "", "全部", "不限", "不限价格", "不限品类", "0" };
	/** The lists that need a signed-in user. */
	private static final List<String> USER_LISTS = Arrays.asList("users/get/userinfo", "users/order/list",
			"users/carts/list", "users/fav/products", "users/fav/shops", "users/addr/list",
			"sousoujiu.user.orders.orderdetails", "sousoujiu.user.info.getpointmsg", "sousoujiu.task.list",
			"sousoujiu.task.get");
	private static final String[] INFO_KEYS = { "id", "order_num", "status", "time", "total_price", "total_num",
			"more", "products" };
	private static final String[] DETAIL_KEYS = { "id", "status", "consignee", "consignee_tel", "consignee_address",
			"products", "shop_id", "shop_name", "shop_owner_name", "shop_star", "shop_mobile", "shop_tel", "ordercode",
			"order_msg", "order_time", "order_pay", "order_delivery", "freight", "totalprice", "fahuo_dates",
			"shouhuo_dates", "pingjia_dates", "cancel_dates", "deliverystyle", "total_num", "freightstyle" };

	/** One request: its form and query fields in order, and who sent it. */
	static final class Req {
		final List<String[]> fields = new ArrayList<String[]>();
		/** The signed-in user's id, or null. */
		String user;
		/** Set when the route signs a user in: the new session's id. */
		String session;

		/** The last value sent under the key, "" when none. */
		String get(String key) {
			String value = "";
			for (String[] f : fields) {
				if (f[0].equals(key)) {
					value = f[1];
				}
			}
			return value;
		}

		List<String> all(String key) {
			List<String> values = new ArrayList<String>();
			for (String[] f : fields) {
				if (f[0].equals(key)) {
					values.add(f[1]);
				}
			}
			return values;
		}
	}

	private final String base;
	private final File dir;
	private final Random random = new Random();
	private final List<Map<String, String>> categories, cities, areas, shops, products, ads, places, users, reviews,
			points;
	/** The app.tsv values: app name and version, hot words, share text. */
	final Map<String, String> app = new HashMap<String, String>();
	private final Map<String, String> sessions = new HashMap<String, String>();
	/** Last SMS code per phone; "captcha" holds the last captcha's answer. */
	final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, Map<String, Integer>> carts = new HashMap<String, Map<String, Integer>>();
	private final Map<String, Set<String>> favProducts = new HashMap<String, Set<String>>();
	private final Map<String, Set<String>> favShops = new HashMap<String, Set<String>>();
	private final Map<String, Set<String>> signIns = new HashMap<String, Set<String>>();
	private final List<Map<String, String>> addresses = new ArrayList<Map<String, String>>();
	private final List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> tasks = new ArrayList<Map<String, Object>>();
	private int nextId = 5000;

	Store(String base, File dir) throws IOException {
		this.base = base;
		this.dir = dir;
		categories = load("categories");
		cities = load("cities");
		areas = load("areas");
		shops = load("shops");
		products = load("products");
		ads = load("ads");
		places = load("places");
		users = load("users");
		reviews = load("reviews");
		points = load("points");
		for (Map<String, String> row : load("app")) {
			app.put(row.get("key"), row.get("value"));
		}
		for (Map<String, String> r : reviews) {
			r.put("id", id());
		}
	}

	private List<Map<String, String>> load(String name) throws IOException {
		List<String> lines = Files.readAllLines(new File(dir, name + ".tsv").toPath(), StandardCharsets.UTF_8);
		String[] head = lines.get(0).split("\t");
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (String line : lines.subList(1, lines.size())) {
			if (line.trim().isEmpty()) {
				continue;
			}
			String[] cells = line.split("\t", -1);
			Map<String, String> row = new LinkedHashMap<String, String>();
			for (int i = 0; i < head.length; i++) {
				row.put(head[i], i < cells.length ? cells[i].replace("{base}", base) : "");
			}
			rows.add(row);
		}
		return rows;
	}

	/** The user id of a session cookie's value, or null. */
	String user(String session) {
		return session == null ? null : sessions.get(session);
	}

	/** Answers one route; null when there is no such route. */
	Object handle(String route, Req r) {
		switch (route) {
		case "products/items/list":
			return categories();
		case "products/get/list":
			return productList(r);
		case "products/get/toplist":
			return topList(r);
		case "products/shake":
			return shake(r);
		case "merchants/list":
			return merchantList(r);
		case "merchants/get/detail":
			return merchantDetail(r);
		case "users/order/getreviews":
			return reviewList(r);
		case "app/getareas":
			return areaList(r);
		case "app/cityarray":
			return cityArray();
		case "app/version":
			return version();
		case "sousoujiu.ad.app.ssjtop":
			return adList(r);
		case "sousoujiu.products.good.getdetails":
			return productDetail(r);
		case "sousoujiu.merchant.info.getbyproduct":
			return merchantsByProduct(r);
		case Routes.LOGIN:
			return login(r);
		case Routes.LOGIN_THIRD:
			return loginThird(r);
		case Routes.LOGOUT:
			sessions.values().remove(r.user);
			return ok("退出成功", "");
		case Routes.SMS_SEND:
			return sendSms(r);
		case Routes.SMS_CHECK:
			return r.get("code").length() > 0 && r.get("code").equals(codes.get(r.get("mobile"))) ? ok("验证成功", "")
					: refuse("验证码错误");
		case Routes.REGISTER:
			return register(r);
		case Routes.REGISTER_EMAIL:
			return registerEmail(r);
		case Routes.CAPTCHA:
			codes.put("captcha", String.valueOf(1000 + random.nextInt(9000)));
			return ok("获取成功", "", "url", base + "img/captcha.png", "authcode", codes.get("captcha"));
		case Routes.PASSWORD_RESET:
			return resetPassword(r);
		case Routes.HOT_WORDS:
			return ok("查询成功", app.get("hotwords"));
		case Routes.SUGGEST:
			return suggest(r);
		case Routes.SHARE_TEXT:
			return ok("查询成功", app.get("sharetext").replace("{city}", r.get("city")));
		case Routes.FEEDBACK:
			return r.get("content").trim().isEmpty() ? refuse("请输入反馈内容") : ok("感谢您的反馈", "");
		case Routes.CHAT_SEND:
			return r.get("message").isEmpty() ? refuse("消息不能为空") : ok("发送成功", "");
		}
		if (r.user == null) {
			return USER_LISTS.contains(route) ? fail("请先登录") : route.startsWith("users/") ? refuse("请先登录") : null;
		}
		return userRoute(route, r, userRow(r.user));
	}

	/** Lists and actions for the signed-in user. */
	private Object userRoute(String route, Req r, Map<String, String> me) {
		switch (route) {
		case "users/get/userinfo":
			return list(Collections.singletonList(userInfo(me)));
		case "users/order/list":
			return orderList(r);
		case "users/carts/list":
			return cartList(r.user);
		case "users/fav/products":
			List<Map<String, Object>> favs = new ArrayList<Map<String, Object>>();
			for (String id : set(favProducts, r.user)) {
				favs.add(item(product(id), 1));
			}
			return list(favs);
		case "users/fav/shops":
			List<Map<String, Object>> shopList = new ArrayList<Map<String, Object>>();
			for (String id : set(favShops, r.user)) {
				Map<String, String> s = shop(id);
				shopList.add(Json.map("id", id, "name", s.get("name"), "pic", img("shop", id), "star", s.get("star"),
						"address", s.get("address"), "sale", sales(id)));
			}
			return list(shopList);
		case "users/addr/list":
			List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
			for (Map<String, String> a : addresses) {
				if (a.get("user").equals(r.user)) {
					mine.add(pick(a, "id", "prov", "city", "dist", "linkman", "mobile", "address", "zipcode", "isdefault"));
				}
			}
			return list(mine);
		case "sousoujiu.user.orders.orderdetails":
			Map<String, Object> order = order(r, r.get("orderid"), r.get("ordercode"));
			return order == null ? fail("没有这个订单") : list(Collections.singletonList(pick(order, DETAIL_KEYS)));
		case "sousoujiu.user.info.getpointmsg":
			return pointList(r, me);
		case "sousoujiu.task.list":
			return taskList(r);
		case "sousoujiu.task.get":
			Map<String, Object> task = task(r);
			return task == null ? fail("没有这个买酒令") : list(Collections.singletonList(claimRecord(task)));
		case Routes.PASSWORD_CHANGE:
			if (!me.get("password").equals(r.get("oldpassword"))) {
				return refuse("原密码错误");
			}
			return setPassword(me, r.get("password"));
		case Routes.USERNAME:
			String name = r.get("username").trim();
			if (name.isEmpty() || (find(users, "username", name) != null && !name.equals(me.get("username")))) {
				return refuse("用户名不可用");
			}
			me.put("username", name);
			return ok("修改成功", "");
		case Routes.PHONE_BIND:
			if (!checkCode(r)) {
				return refuse("验证码错误");
			}
			me.put("mobile", r.get("mobile"));
			return ok("绑定成功!", r.get("mobile"));
		case Routes.PHONE_GET:
			return reply("200", "查询成功", me.get("mobile"));
		case Routes.PUSH_SET:
			if (!r.get("states").matches("[01]{4}")) {
				return refuse("设置有误");
			}
			me.put("push", r.get("states"));
			return ok("设置成功", "");
		case Routes.CART_ADD:
			return cartAdd(r, r.get("pid"), r.get("num"), true);
		case Routes.CART_UPDATE:
			if (!cart(r.user).containsKey(r.get("id"))) {
				return refuse("商品不在购物车中");
			}
			return cartAdd(r, r.get("id"), r.get("num"), false);
		case Routes.CART_DEL:
			cart(r.user).keySet().removeAll(csv(r.get("ids")));
			return ok("删除成功", "");
		case Routes.CART_FAV:
			for (String id : csv(r.get("ids"))) {
				if (product(id) != null) {
					set(favProducts, r.user).add(id);
				}
			}
			return ok("收藏成功", "");
		case Routes.ORDER_CREATE:
			return createOrder(r);
		case Routes.ORDER_CANCEL:
		case Routes.ORDER_CANCEL_PAY:
			return cancelOrder(r, route.equals(Routes.ORDER_CANCEL_PAY));
		case Routes.ORDER_RECEIVE:
			return receiveOrder(r, me);
		case Routes.ORDER_REMIND:
			Map<String, Object> o = order(r, r.get("orderid"), "");
			return o != null && "0".equals(o.get("status")) ? ok("已提醒商家尽快发货", "") : refuse("该订单不需要催单");
		case Routes.ORDER_REVIEW:
			return review(r, me);
		case Routes.ADDR_ADD:
		case Routes.ADDR_EDIT:
			return saveAddress(r, route.equals(Routes.ADDR_ADD));
		case Routes.ADDR_DEL:
		case Routes.ADDR_DEFAULT:
			Map<String, String> a = address(r.user, r.get("id"));
			if (a == null) {
				return refuse("没有这个地址");
			}
			if (route.equals(Routes.ADDR_DEL)) {
				addresses.remove(a);
			} else {
				makeDefault(a);
			}
			return ok("操作成功", "");
		case Routes.FAV_ADD_SHOP:
		case Routes.FAV_DEL_SHOP:
			if (shop(r.get("shopid")) == null) {
				return refuse("没有这个店铺");
			}
			return favourite(favShops, r, r.get("shopid"), route.equals(Routes.FAV_ADD_SHOP));
		case Routes.FAV_ADD_PRODUCT:
		case Routes.FAV_DEL_PRODUCT:
			if (product(r.get("productid")) == null) {
				return refuse("没有这个商品");
			}
			return favourite(favProducts, r, r.get("productid"), route.equals(Routes.FAV_ADD_PRODUCT));
		case Routes.SIGNIN_LIST:
			List<Integer> days = new ArrayList<Integer>();
			String month = now().substring(0, 8);
			for (String date : set(signIns, r.user)) {
				if (date.startsWith(month)) {
					days.add(Integer.valueOf(date.substring(8, 10)));
				}
			}
			Collections.sort(days);
			return ok("查询成功", join(days));
		case Routes.SIGNIN_ADD:
			if (!set(signIns, r.user).add(now().substring(0, 10))) {
				return refuse("今天已经签到过了");
			}
			addPoints(me, 5, "每日签到");
			return ok("签到成功", "");
		case Routes.TASK_ADD:
			return addTask(r);
		case Routes.TASK_CLAIM:
			return claimTask(r);
		case Routes.TASK_CANCEL:
			Map<String, Object> t = task(r);
			if (t == null || !"0".equals(state(t))) {
				return refuse("操作失败");
			}
			t.put("state", "3");
			return ok("操作成功", "");
		}
		return null;
	}

	// ---- the catalogue

	private Object categories() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, String> c : categories) {
			list.add(Json.map("id", c.get("id"), "name", c.get("name"), "pic", img("category", c.get("id")), "extra",
					c.get("extra")));
		}
		return list(list);
	}

	/**
	 * The products that pass every filter given; a filter that is empty, "全部", "不限" or "0"
	 * passes all. category is an id or a name, price a bucket 1..5 or a text such as "100-299".
	 */
	private List<Map<String, String>> filter(String city, String shop, String category, String keywords,
			String price, String type, String area, String dist) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> p : products) {
			Map<String, String> s = shop(p.get("shop"));
			Map<String, String> c = find(categories, "id", p.get("cate"));
			if ((all(city) || s.get("city").equals(city) || city.equals(code(s.get("city"))))
					&& (all(shop) || s.get("id").equals(shop))
					&& (all(category) || c.get("id").equals(category) || c.get("name").equals(category))
					&& (all(keywords) || (p.get("name") + p.get("type") + p.get("area") + p.get("brand")
							+ c.get("name") + s.get("name")).contains(keywords.trim()))
					&& priceIn(price, Double.parseDouble(p.get("price")))
					&& (all(type) || p.get("type").equals(type.trim()))
					&& (all(area) || p.get("area").equals(area)) && (all(dist) || s.get("dist").equals(dist))) {
				out.add(p);
			}
		}
		return out;
	}

	private Object productList(Req r) {
		double[] from = point(r.get("point"));
		String category = all(r.get("id")) ? r.get("qtype") : r.get("id");
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, String> p : filter(r.get("city"), "", category, r.get("keywords"), r.get("range"),
				r.get("type"), r.get("area"), r.get("dist"))) {
			list.add(summary(p, from));
		}
		return page(list, r);
	}

	private Object topList(Req r) {
		List<Map<String, String>> hot = filter(r.get("city"), "", "", "", "", "", "", "");
		Collections.sort(hot, new Comparator<Map<String, String>>() {
			public int compare(Map<String, String> a, Map<String, String> b) {
				return Integer.parseInt(b.get("sale")) - Integer.parseInt(a.get("sale"));
			}
		});
		double[] from = point(r.get("point"));
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, String> p : hot.subList(0, Math.min(hot.size(), "1".equals(r.get("all")) ? 20 : 5))) {
			list.add(summary(p, from));
		}
		return list(list);
	}

	/** A shake draws the matching products in a random order. */
	private Object shake(Req r) {
		double[] from = point(r.get("point"));
		List<Map<String, String>> found = filter(r.get("city"), "", r.get("cate"), "", r.get("price"), "", "", "");
		Collections.shuffle(found, random);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, String> p : found.subList(0, Math.min(found.size(), PAGE))) {
			Map<String, String> s = shop(p.get("shop"));
			boolean deal = Double.parseDouble(p.get("price")) < Double.parseDouble(p.get("price_original"));
			list.add(Json.map("id", p.get("id"), "name", p.get("name"), "pic", img("product", p.get("id")), "price",
					p.get("price_original"), "tehuistate", deal ? "1" : "0", "tehuijia", p.get("price"), "dushu",
					p.get("alcohol"), "leixing", p.get("type"), "city", s.get("city"), "pinpai", p.get("brand"),
					"shopname", s.get("name"), "star", s.get("star"), "distance", distance(from, s), "rate",
					s.get("rate"), "miaoshu", s.get("rate"), "taidu", s.get("rate"), "sudu", s.get("rate")));
		}
		return list(list);
	}

	private Object productDetail(Req r) {
		Map<String, String> p = product(r.get("goodid"));
		if (p == null) {
			return fail("没有这个商品");
		}
		Map<String, String> s = shop(p.get("shop"));
		String pic = img("product", p.get("id")) + "@" + img("product", p.get("id") + "b");
		int shopCount = namesakes(s.get("city"), p.get("name")).size();
		String fav = r.user != null && set(favProducts, r.user).contains(p.get("id")) ? "1" : "0";
		return list(Collections.singletonList(Json.map("id", p.get("id"), "productid", p.get("id"), "productname",
				p.get("name"), "pic", pic, "freight", s.get("freight"), "freefreight", s.get("freefreight"),
				"price_now", p.get("price"), "price_market", p.get("price_original"), "discount",
				money(10 * Double.parseDouble(p.get("price")) / Double.parseDouble(p.get("price_original"))), "fav",
				fav, "store_num", p.get("stock"), "companyid", s.get("id"), "companyname", s.get("name"), "shop_pic",
				img("shop", s.get("id")), "address", s.get("city") + s.get("dist") + s.get("address"), "distance",
				distance(point(r.get("coordinate")), s), "star", s.get("star"), "rate", s.get("rate") + "%",
				"production_area", p.get("area"), "taste", p.get("type"), "alcohol", p.get("alcohol"), "standard",
				p.get("standard"), "material", p.get("material"), "manufacturers", p.get("brand"), "info",
				p.get("info"), "shopcount", String.valueOf(shopCount), "state", "1", "audit", "1", "onsell", "1")));
	}

	private Object reviewList(Req r) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = reviews.size() - 1; i >= 0; i--) {
			Map<String, String> v = reviews.get(i);
			if (v.get("product").equals(r.get("id")) && (r.get("rate").isEmpty() || v.get("rate").equals(r.get("rate")))) {
				Map<String, String> u = find(users, "username", v.get("user"));
				list.add(Json.map("id", v.get("id"), "rate", v.get("rate"), "user_name", v.get("user"), "user_level",
						u == null ? "" : String.valueOf(rank(u)), "content", v.get("content"), "comment_time",
						v.get("time"), "more", "0", "pic", img("user", u == null ? "0" : u.get("id"))));
			}
		}
		return page(list, r);
	}

	private Object suggest(Req r) {
		Set<String> names = new LinkedHashSet<String>();
		String keywords = r.get("keywords").trim();
		for (Map<String, String> p : keywords.isEmpty() ? new ArrayList<Map<String, String>>()
				: filter(r.get("city"), "", "", "", "", "", "", "")) {
			if (p.get("name").contains(keywords) && names.size() < PAGE) {
				names.add(p.get("name"));
			}
		}
		return ok("查询成功", join(names));
	}

	// ---- shops

	private Object merchantList(Req r) {
		final double[] from = point(r.get("point"));
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		String keywords = r.get("keywords").trim();
		for (Map<String, String> s : shops) {
			if ((all(r.get("city")) || s.get("city").equals(r.get("city"))) && (all(keywords)
					|| (s.get("name") + s.get("address")).contains(keywords)
					|| !filter("", s.get("id"), "", keywords, "", "", "", "").isEmpty())) {
				found.add(s);
			}
		}
		nearestFirst(found, "id", from);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, String> s : found) {
			list.add(Json.map("id", s.get("id"), "name", s.get("name"), "pic", img("shop", s.get("id")), "star",
					s.get("star"), "sale", sales(s.get("id")), "x", Double.valueOf(s.get("lng")), "y",
					Double.valueOf(s.get("lat")), "more", "0", "distance", distance(from, s), "address",
					s.get("address")));
		}
		return page(list, r);
	}

	private Object merchantDetail(Req r) {
		Map<String, String> s = shop(r.get("id"));
		if (s == null) {
			return fail("没有这个店铺");
		}
		String category = r.get("type").matches("\\d+") && !all(r.get("type")) ? r.get("type") : r.get("qtype");
		String type = r.get("type").matches("\\d+") ? "" : r.get("type");
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (Map<String, String> p : filter("", s.get("id"), category, r.get("keywords"), r.get("price"), type, "",
				"")) {
			items.add(item(p, 1));
		}
		int good = 0;
		for (Map<String, String> v : reviews) {
			Map<String, String> p = product(v.get("product"));
			good += p != null && p.get("shop").equals(s.get("id")) && v.get("rate").equals("1") ? 1 : 0;
		}
		String fav = r.user != null && set(favShops, r.user).contains(s.get("id")) ? "1" : "0";
		return list(Collections.singletonList(Json.map("id", s.get("id"), "name", s.get("name"), "pic",
				img("shop", s.get("id")), "fav", fav, "address", s.get("address"), "star", s.get("star"), "auth", "1",
				"license", "1", "desc_percent", s.get("rate"), "serve_percent", s.get("rate"), "express_percent",
				s.get("rate"), "distance", distance(point(r.get("point")), s), "cardno", "", "domain", "", "prov", "",
				"city", s.get("city"), "rate", s.get("rate"), "goodnum", String.valueOf(good), "longitude",
				Double.valueOf(s.get("lng")), "latitude", Double.valueOf(s.get("lat")), "products",
				((Map<?, ?>) page(items, r)).get("result"))));
	}

	/** The shops of the city that sell the product under the same name, nearest first. */
	private Object merchantsByProduct(Req r) {
		Map<String, String> p = product(r.get("productid"));
		if (p == null) {
			return fail("没有这个商品");
		}
		double[] from = point(r.get("coordinate"));
		List<Map<String, String>> found = namesakes(r.get("city"), p.get("name"));
		nearestFirst(found, "shop", from);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, String> other : found) {
			Map<String, String> s = shop(other.get("shop"));
			list.add(Json.map("id", other.get("id"), "productid", other.get("id"), "companyid", s.get("id"), "company",
					s.get("name"), "rate", s.get("rate"), "productname", other.get("name"), "productprice",
					other.get("price"), "price", other.get("price_original"), "more", "0", "distance",
					distance(from, s), "address", s.get("address")));
		}
		return page(list, r);
	}

	/** The city's products (any city's when it is empty) that bear the name. */
	private List<Map<String, String>> namesakes(String city, String name) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> p : filter(city, "", "", "", "", "", "", "")) {
			if (p.get("name").equals(name)) {
				found.add(p);
			}
		}
		return found;
	}

	/** Sorts the rows by the distance from the point to the shop whose id is in the column; no point, no sort. */
	private void nearestFirst(List<Map<String, String>> rows, final String shopColumn, final double[] from) {
		if (from != null) {
			Collections.sort(rows, new Comparator<Map<String, String>>() {
				public int compare(Map<String, String> a, Map<String, String> b) {
					return Double.compare(km(from, shop(a.get(shopColumn))), km(from, shop(b.get(shopColumn))));
				}
			});
		}
	}

	// ---- the app's settings

	private Object areaList(Req r) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, String> a : areas) {
			if (a.get("city").equals(r.get("city")) || r.get("city").equals(code(a.get("city")))) {
				list.add(Json.map("area", a.get("area")));
			}
		}
		return list(list);
	}

	/** The cities served, each name with the letter that the city picker files it under. */
	private Object cityArray() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (Map<String, String> c : cities) {
			map.put(c.get("name"), c.get("letter"));
		}
		return Json.map("result", map);
	}

	private Object version() {
		return list(Collections.singletonList(Json.map("id", "1", "appname", app.get("appname"), "version",
				app.get("version"), "buildnum", app.get("buildnum"), "upgrade", app.get("upgrade"), "releasedate",
				app.get("releasedate"), "url", base + "download/" + app.get("appname") + ".apk", "info",
				app.get("info"), "memo", app.get("memo"))));
	}

	private Object adList(Req r) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, String> a : ads) {
			if (a.get("city").isEmpty() || a.get("city").equals(r.get("city"))) {
				list.add(Json.map("id", a.get("id"), "adtype", a.get("adtype"), "title", a.get("title"), "pic",
						img("ad", a.get("id")), "url", a.get("url")));
			}
		}
		return list(list);
	}

	/** The place search: places of the region whose name or address holds the words, a page at a time. */
	Object places(Req r) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, String> p : places) {
			// A place matches only when its name and address, joined, hold the trimmed words as
			// one substring. The words are read from "q", and no key or output field is read at
			// all. Baidu's place API differs on both: it takes the words in "query" and refuses a
			// request that carries no key.
			if ((all(r.get("region")) || p.get("city").equals(r.get("region")))
					&& (p.get("name") + p.get("address")).contains(r.get("q").trim())) {
				found.add(Json.map("name", p.get("name"), "location", Json.map("lat", Double.valueOf(p.get("lat")),
						"lng", Double.valueOf(p.get("lng"))), "address", p.get("address")));
			}
		}
		int size = Math.max(1, number(r.get("page_size"), 10));
		int from = Math.min(found.size(), Math.max(0, number(r.get("page_num"), 0)) * size);
		return Json.map("status", 0, "message", "ok", "total", found.size(), "results",
				found.subList(from, Math.min(found.size(), from + size)));
	}

	// ---- accounts

	private Object login(Req r) {
		String name = r.get("username").trim();
		for (Map<String, String> u : users) {
			if ((name.equals(u.get("username")) || name.equals(u.get("mobile"))) && !u.get("password").isEmpty()
					&& u.get("password").equals(r.get("password"))) {
				return signIn(r, u, "登录成功");
			}
		}
		return reply("103", "用户名或密码错误", "");
	}

	private Object loginThird(Req r) {
		if (r.get("uid").isEmpty() || r.get("platform").isEmpty()) {
			return reply("103", "授权信息有误", "");
		}
		Map<String, String> u = find(users, "third", r.get("platform") + ":" + r.get("uid"));
		if (u == null) {
			u = newUser(r.get("username").isEmpty() ? r.get("platform") + r.get("uid") : r.get("username"), "", "");
			u.put("third", r.get("platform") + ":" + r.get("uid"));
		}
		return signIn(r, u, "登录成功");
	}

	private Object signIn(Req r, Map<String, String> u, String msg) {
		r.session = UUID.randomUUID().toString().replace("-", "");
		r.user = u.get("id");
		sessions.put(r.session, r.user);
		return ok(msg, u.get("id"), "username", u.get("username"));
	}

	private Map<String, String> newUser(String name, String password, String mobile) {
		Map<String, String> u = new LinkedHashMap<String, String>();
		u.put("id", id());
		u.put("username", name);
		u.put("password", password);
		u.put("mobile", mobile);
		u.put("integral", "0");
		u.put("totalpayment", "0");
		users.add(u);
		return u;
	}

	/** type "0" registers, "1" finds the password, "2" binds the phone of the signed-in user. */
	private Object sendSms(Req r) {
		String mobile = r.get("mobile");
		boolean known = find(users, "mobile", mobile) != null;
		if (!mobile.matches("1\\d{10}")) {
			return refuse("手机号码格式不正确");
		} else if (r.get("type").equals("0") && known || r.get("type").equals("2") && known) {
			return refuse("该手机号已被使用");
		} else if (r.get("type").equals("1") && !known) {
			return refuse("该手机号未注册");
		} else if (r.get("type").equals("2") && r.user == null) {
			return refuse("请先登录");
		}
		codes.put(mobile, String.valueOf(100000 + random.nextInt(900000)));
		return ok("发送验证码成功!", "");
	}

	/** A code serves once. */
	private boolean checkCode(Req r) {
		return !r.get("code").isEmpty() && r.get("code").equals(codes.get(r.get("mobile")))
				&& codes.remove(r.get("mobile")) != null;
	}

	private Object register(Req r) {
		if (find(users, "mobile", r.get("mobile")) != null) {
			return refuse("该手机号已注册");
		} else if (r.get("password").length() < 6) {
			return refuse("密码长度为6-16位");
		} else if (!checkCode(r)) {
			return refuse("验证码错误");
		}
		return signIn(r, newUser(r.get("mobile"), r.get("password"), r.get("mobile")), "注册成功!");
	}

	private Object registerEmail(Req r) {
		String email = r.get("email").trim();
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || find(users, "username", email) != null) {
			return refuse("邮箱不可用");
		} else if (r.get("password").length() < 6) {
			return refuse("密码长度为6-16位");
		}
		return signIn(r, newUser(email, r.get("password"), ""), "注册成功!");
	}

	private Object resetPassword(Req r) {
		Map<String, String> u = find(users, "mobile", r.get("mobile"));
		if (u == null || !checkCode(r)) {
			return refuse("验证码错误");
		}
		return setPassword(u, r.get("password"));
	}

	private Object setPassword(Map<String, String> u, String password) {
		if (password.length() < 6) {
			return refuse("密码长度为6-16位");
		}
		u.put("password", password);
		return ok("修改成功", "");
	}

	private Map<String, Object> userInfo(Map<String, String> u) {
		int[] counts = new int[3];
		for (Map<String, Object> o : orders) {
			int status = Integer.parseInt((String) o.get("status"));
			if (o.get("user").equals(u.get("id")) && status >= 0 && status < 3) {
				counts[status]++;
			}
		}
		return Json.map("id", u.get("id"), "username", u.get("username"), "password", "", "pic",
				img("user", u.get("id")), "rank", String.valueOf(rank(u)), "integral", u.get("integral"),
				"totalpayment", u.get("totalpayment"), "bindphone", u.get("mobile"), "order_nosend",
				String.valueOf(counts[0]), "order_noreceive", String.valueOf(counts[1]), "order_noreview",
				String.valueOf(counts[2]));
	}

	/** Ranks 0..4 by the growth value (the total paid), in the tiers the account page shows. */
	private static int rank(Map<String, String> u) {
		double growth = Double.parseDouble(u.get("totalpayment"));
		return growth < 100 ? 0 : growth < 1000 ? 1 : growth < 5000 ? 2 : growth < 10000 ? 3 : 4;
	}

	private void addPoints(Map<String, String> u, int value, String name) {
		u.put("integral", String.valueOf(Integer.parseInt(u.get("integral")) + value));
		Map<String, String> p = new LinkedHashMap<String, String>();
		p.put("user", u.get("id"));
		p.put("point_value", String.valueOf(value));
		p.put("point_name", name);
		p.put("point_time", now());
		p.put("pointstate", "1");
		points.add(p);
	}

	/** The user's points, newest first; each record carries the total and the share of users it beats. */
	private Object pointList(Req r, Map<String, String> me) {
		int mine = Integer.parseInt(me.get("integral"));
		int below = 0;
		for (Map<String, String> u : users) {
			below += Integer.parseInt(u.get("integral")) < mine ? 1 : 0;
		}
		String beats = (users.size() > 1 ? below * 100 / (users.size() - 1) : 100) + "%";
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = points.size() - 1; i >= 0; i--) {
			Map<String, String> p = points.get(i);
			if (p.get("user").equals(r.user)) {
				list.add(Json.map("userid", r.user, "point_value", p.get("point_value"), "point_time",
						p.get("point_time"), "point_name", p.get("point_name"), "pointstate", p.get("pointstate"),
						"userpoint", String.valueOf(mine), "userrank", beats, "more", "0"));
			}
		}
		return page(list, r);
	}

	// ---- the cart, favourites and addresses

	private Map<String, Integer> cart(String user) {
		if (!carts.containsKey(user)) {
			carts.put(user, new LinkedHashMap<String, Integer>());
		}
		return carts.get(user);
	}

	/** Adds num to the cart's row when adding, else sets the row to num; never past the stock. */
	private Object cartAdd(Req r, String id, String num, boolean adding) {
		Map<String, String> p = product(id);
		int n = number(num, 0);
		if (p == null || n < 1) {
			return refuse("商品信息有误");
		}
		Integer had = cart(r.user).get(id);
		int total = adding && had != null ? had + n : n;
		if (total > Integer.parseInt(p.get("stock"))) {
			return refuse("库存不足");
		}
		cart(r.user).put(id, total);
		return ok(adding ? "添加成功" : "修改成功", "");
	}

	/** The cart grouped by shop, with each shop's totals. */
	private Object cartList(String user) {
		Map<String, Map<String, Object>> byShop = new LinkedHashMap<String, Map<String, Object>>();
		for (Map.Entry<String, Integer> e : cart(user).entrySet()) {
			Map<String, String> p = product(e.getKey());
			Map<String, String> s = shop(p.get("shop"));
			Map<String, Object> group = byShop.get(s.get("id"));
			if (group == null) {
				group = Json.map("id", s.get("id"), "shopname", s.get("name"), "freight", s.get("freight"),
						"freefreight", s.get("freefreight"), "total_price", 0.0, "total_num", 0, "onsell", "1", "stock",
						"1", "products", new ArrayList<Object>());
				byShop.put(s.get("id"), group);
			}
			group.put("total_price", (Double) group.get("total_price") + Double.parseDouble(p.get("price")) * e.getValue());
			group.put("total_num", (Integer) group.get("total_num") + e.getValue());
			if (Integer.parseInt(p.get("stock")) < e.getValue()) {
				group.put("stock", "0");
			}
			@SuppressWarnings("unchecked")
			List<Object> items = (List<Object>) group.get("products");
			items.add(item(p, e.getValue()));
		}
		for (Map<String, Object> group : byShop.values()) {
			group.put("total_price", money((Double) group.get("total_price")));
			group.put("total_num", String.valueOf(group.get("total_num")));
		}
		return list(new ArrayList<Object>(byShop.values()));
	}

	private Object favourite(Map<String, Set<String>> favs, Req r, String id, boolean add) {
		if (add) {
			set(favs, r.user).add(id);
		} else {
			set(favs, r.user).remove(id);
		}
		return ok(add ? "收藏成功" : "已取消收藏", "", "flag", add ? "1" : "0");
	}

	private Map<String, String> address(String user, String id) {
		for (Map<String, String> a : addresses) {
			if (a.get("user").equals(user) && a.get("id").equals(id)) {
				return a;
			}
		}
		return null;
	}

	private void makeDefault(Map<String, String> address) {
		for (Map<String, String> a : addresses) {
			if (a.get("user").equals(address.get("user"))) {
				a.put("isdefault", a == address ? "1" : "0");
			}
		}
	}

	private Object saveAddress(Req r, boolean adding) {
		Map<String, String> a = adding ? new LinkedHashMap<String, String>() : address(r.user, r.get("id"));
		if (a == null) {
			return refuse("没有这个地址");
		}
		String[] keys = { "prov", "city", "dist", "linkman", "mobile", "address", "zipcode" };
		for (String key : keys) {
			if (adding || !r.all(key).isEmpty()) {
				a.put(key, r.get(key).trim());
			}
		}
		if (a.get("linkman").isEmpty() || a.get("mobile").isEmpty() || a.get("address").isEmpty()) {
			return refuse("请填写完整的收货信息");
		}
		if (adding) {
			a.put("id", id());
			a.put("user", r.user);
			a.put("isdefault", "0");
			addresses.add(a);
		}
		if (r.get("isdefault").equals("1")) {
			makeDefault(a);
		}
		return ok(adding ? "添加成功" : "修改成功", "");
	}

	// ---- orders

	private Map<String, Object> order(Req r, String id, String code) {
		for (Map<String, Object> o : orders) {
			if (o.get("user").equals(r.user) && (o.get("id").equals(id) || o.get("order_num").equals(code))) {
				return o;
			}
		}
		return null;
	}

	private Object orderList(Req r) {
		long threeMonths = System.currentTimeMillis() - 90L * 24 * 3600 * 1000;
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = orders.size() - 1; i >= 0; i--) {
			Map<String, Object> o = orders.get(i);
			boolean recent = (Long) o.get("created") >= threeMonths;
			if (o.get("user").equals(r.user) && (r.get("range").isEmpty() || recent == r.get("range").equals("0"))
					&& (r.get("status").isEmpty() || o.get("status").equals(r.get("status")))
					&& (r.get("keywords").trim().isEmpty() || (o.get("order_num") + " " + o.get("names"))
							.contains(r.get("keywords").trim()))) {
				list.add(pick(o, INFO_KEYS));
			}
		}
		return page(list, r);
	}

	/**
	 * An order from the shops' products, with each shop's fare unless it is picked up at the shop;
	 * the first product's shop takes it.
	 */
	private Map<String, Object> newOrder(String user, List<Map<String, String>> lines, List<Integer> nums,
			List<Double> prices, Map<String, String> consignee, boolean pickUp) {
		Map<String, String> s = shop(lines.get(0).get("shop"));
		double goods = 0;
		int count = 0;
		List<Object> items = new ArrayList<Object>();
		StringBuilder names = new StringBuilder();
		Map<String, Double> byShop = new LinkedHashMap<String, Double>();
		for (int i = 0; i < lines.size(); i++) {
			Map<String, String> p = lines.get(i);
			Double had = byShop.get(p.get("shop"));
			byShop.put(p.get("shop"), (had == null ? 0 : had) + prices.get(i) * nums.get(i));
			p.put("stock", String.valueOf(Integer.parseInt(p.get("stock")) - nums.get(i)));
			p.put("sale", String.valueOf(Integer.parseInt(p.get("sale")) + nums.get(i)));
			Map<String, Object> item = item(p, nums.get(i));
			item.put("price", money(prices.get(i)));
			items.add(item);
			names.append(p.get("name")).append(' ');
			goods += prices.get(i) * nums.get(i);
			count += nums.get(i);
		}
		double freight = 0;
		for (Map.Entry<String, Double> e : byShop.entrySet()) {
			freight += pickUp ? 0 : fare(shop(e.getKey()), e.getValue());
		}
		String id = id();
		String time = now();
		Map<String, Object> o = Json.map("id", id, "order_num", time.replaceAll("\\D", "").substring(0, 8) + id,
				"status", "0", "time", time, "total_price", money(goods + freight), "total_num", String.valueOf(count),
				"more", "0", "products", items, "consignee", consignee.get("linkman"), "consignee_tel",
				consignee.get("mobile"), "consignee_address", consignee.get("city") + consignee.get("dist")
						+ consignee.get("address"),
				"shop_id", s.get("id"), "shop_name", s.get("name"), "shop_owner_name", s.get("owner"), "shop_star",
				s.get("star"), "shop_mobile", s.get("mobile"), "shop_tel", s.get("tel"), "order_msg", "", "order_time",
				time, "order_pay", "货到付款", "order_delivery", "", "freight", money(freight), "totalprice",
				money(goods + freight), "fahuo_dates", "", "shouhuo_dates", "", "pingjia_dates", "", "cancel_dates", "",
				"deliverystyle", "", "freightstyle", freight > 0 ? "快递" : "包邮", "user", user, "created",
				System.currentTimeMillis(), "names", names.toString());
		o.put("ordercode", o.get("order_num"));
		orders.add(o);
		return o;
	}

	/** A shop's fare for goods of this amount: its freight below its free-delivery amount, if it has one. */
	private static double fare(Map<String, String> shop, double goods) {
		double free = shop.get("freefreight").isEmpty() ? 0 : Double.parseDouble(shop.get("freefreight"));
		return free > 0 && goods < free ? Double.parseDouble(shop.get("freight")) : 0;
	}

	private Object createOrder(Req r) {
		List<String> ids = csv(r.get("ids"));
		List<String> counts = csv(r.get("nums"));
		Map<String, String> consignee = address(r.user, r.get("addrid"));
		if (consignee == null) {
			return refuse("请选择收货地址");
		}
		List<Map<String, String>> lines = new ArrayList<Map<String, String>>();
		List<Integer> nums = new ArrayList<Integer>();
		List<Double> prices = new ArrayList<Double>();
		for (int i = 0; i < ids.size(); i++) {
			Map<String, String> p = product(ids.get(i));
			int n = number(i < counts.size() ? counts.get(i) : "", 0);
			if (p == null || n < 1) {
				return refuse("商品信息有误");
			} else if (n > Integer.parseInt(p.get("stock"))) {
				return refuse(p.get("name") + "库存不足");
			}
			lines.add(p);
			nums.add(n);
			prices.add(Double.valueOf(p.get("price")));
		}
		if (lines.isEmpty()) {
			return refuse("请选择商品");
		}
		for (Map<String, String> p : lines) {
			if (!shop(p.get("shop")).get("city").equals(consignee.get("city"))) {
				return reply("105", "商家与收货地址不在同一城市", "");
			}
		}
		Map<String, Object> o = newOrder(r.user, lines, nums, prices, consignee, r.get("delivery").equals("到店自取"));
		o.put("order_msg", r.get("leaves").replace("|", " ").trim());
		o.put("order_pay", r.get("paytype").equals("1") ? "支付宝支付" : "货到付款");
		o.put("order_delivery", r.get("delivery"));
		o.put("deliverystyle", r.get("delivery"));
		cart(r.user).keySet().removeAll(ids);
		String subject = lines.get(0).get("name") + (lines.size() > 1 ? "等" + lines.size() + "件商品" : "");
		return ok("下单成功", o.get("id") + "," + o.get("order_num") + "," + o.get("total_num") + ","
				+ o.get("total_price") + "," + r.get("paytype") + "," + o.get("shop_name") + "," + subject);
	}

	/** Cancels an order not yet shipped; giving up the payment can put the goods back in the cart. */
	private Object cancelOrder(Req r, boolean payment) {
		Map<String, Object> o = payment ? order(r, r.get("orderid"), r.get("orderid"))
				: order(r, r.get("ordercode"), r.get("ordercode"));
		if (o == null || !"0".equals(o.get("status"))) {
			return refuse("该订单不能取消");
		}
		o.put("status", payment ? "-1" : "-2");
		o.put("cancel_dates", now());
		List<String> back = new ArrayList<String>();
		for (Object line : (List<?>) o.get("products")) {
			Map<?, ?> item = (Map<?, ?>) line;
			Map<String, String> p = product((String) item.get("id"));
			int n = Integer.parseInt((String) item.get("num"));
			p.put("stock", String.valueOf(Integer.parseInt(p.get("stock")) + n));
			if (payment && r.get("type").equals("1")) {
				Integer had = cart(r.user).get(p.get("id"));
				cart(r.user).put(p.get("id"), had == null ? n : had + n);
				back.add(p.get("id"));
			}
		}
		return ok("订单已取消", join(back));
	}

	private Object receiveOrder(Req r, Map<String, String> me) {
		Map<String, Object> o = order(r, r.get("ordercode"), r.get("ordercode"));
		if (o == null || !("0".equals(o.get("status")) || "1".equals(o.get("status")))) {
			return refuse("该订单不能确认收货");
		}
		if ("".equals(o.get("fahuo_dates"))) {
			o.put("fahuo_dates", now());
		}
		o.put("shouhuo_dates", now());
		o.put("status", "2");
		double paid = Double.parseDouble((String) o.get("totalprice"));
		me.put("totalpayment", money(Double.parseDouble(me.get("totalpayment")) + paid));
		addPoints(me, (int) paid, "购物");
		return ok("收货成功", "");
	}

	/** The merchant side is not rebuilt: a test ships an open order; false when none is open. */
	boolean ship(String orderCode) {
		for (Map<String, Object> o : orders) {
			if (o.get("order_num").equals(orderCode) && "0".equals(o.get("status"))) {
				o.put("status", "1");
				o.put("fahuo_dates", now());
				return true;
			}
		}
		return false;
	}

	/** One review per product of a received order: "id" and "comment" ("rate|text") pairs. */
	private Object review(Req r, Map<String, String> me) {
		Map<String, Object> o = order(r, r.get("orderid"), "");
		if (o == null || !"2".equals(o.get("status"))) {
			return refuse("该订单不能评价");
		}
		List<String> ids = r.all("id");
		List<String> comments = r.all("comment");
		for (int i = 0; i < ids.size(); i++) {
			String[] c = (i < comments.size() ? comments.get(i) : "").split("\\|", 2);
			Map<String, String> v = new LinkedHashMap<String, String>();
			v.put("product", ids.get(i));
			v.put("user", r.get("anonymous").equals("1") ? "匿名用户" : me.get("username"));
			v.put("rate", c[0].matches("-?[01]") ? c[0] : "1");
			v.put("content", c.length > 1 ? c[1] : "");
			v.put("time", now());
			v.put("id", id());
			reviews.add(v);
		}
		o.put("status", "3");
		o.put("pingjia_dates", now());
		return ok("评价成功", "");
	}

	// ---- bids: a user asks for a product, the shops of the city that have it in stock make offers

	private Map<String, Object> task(Req r) {
		for (Map<String, Object> t : tasks) {
			if (t.get("user").equals(r.user) && t.get("id").equals(r.get("taskid"))) {
				return t;
			}
		}
		return null;
	}

	/** The stored state, "2" once an open bid's time has passed. */
	private static String state(Map<String, Object> t) {
		return "0".equals(t.get("state")) && ((Date) t.get("end")).getTime() < System.currentTimeMillis() ? "2"
				: (String) t.get("state");
	}

	private Object addTask(Req r) {
		String title = r.get("title").trim();
		String city = r.get("city");
		Date end;
		try {
			end = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).parse(r.get("endtime").trim());
		} catch (ParseException e) {
			return refuse("请选择送达时间");
		}
		if (number(r.get("amount"), 0) < 1 || r.get("linkman").isEmpty() || r.get("mobile").isEmpty()) {
			return refuse("请填写完整的买酒令");
		}
		List<Object> offers = new ArrayList<Object>();
		Set<String> names = new LinkedHashSet<String>();
		boolean sold = false;
		for (Map<String, String> p : filter(city, "", "", "", "", "", "", "")) {
			Map<String, String> s = shop(p.get("shop"));
			sold |= p.get("name").equals(title);
			if (p.get("name").equals(title) && Integer.parseInt(p.get("stock")) >= number(r.get("amount"), 0)) {
				offers.add(Json.map("id", id(), "shopname", s.get("name"), "shopid", s.get("id"), "productname",
						p.get("name"), "productid", p.get("id"), "num", r.get("amount"), "originprice", p.get("price"),
						"offerprice", money(Double.parseDouble(p.get("price")) * 0.95), "star", s.get("star"), "rate",
						s.get("rate"), "taskcomp", "0"));
			} else if (!title.isEmpty() && p.get("name").contains(title) && names.size() < PAGE) {
				names.add(p.get("name"));
			}
		}
		if (!sold) {
			return ok("请从提示中选择商品", join(names));
		}
		String id = id();
		tasks.add(Json.map("id", id, "user", r.user, "title", title, "amount", r.get("amount"), "address",
				r.get("city") + r.get("dist") + r.get("address"), "linkman", r.get("linkman"), "mobile",
				r.get("mobile"), "addtime", now(), "end", end, "state", "0", "shopname", "", "comfirmtime", "",
				"claimlist", offers));
		return ok("发布成功", id);
	}

	private Object taskList(Req r) {
		List<String> states = csv(r.get("state"));
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = tasks.size() - 1; i >= 0; i--) {
			Map<String, Object> t = tasks.get(i);
			if (t.get("user").equals(r.user) && (states.isEmpty() || states.contains(state(t)))) {
				String offers = String.valueOf(((List<?>) t.get("claimlist")).size());
				list.add(Json.map("id", t.get("id"), "title", t.get("title"), "amount", t.get("amount"), "addtime",
						t.get("addtime"), "endtime", endTime(t), "noread", offers, "claimcount", offers, "state",
						state(t), "shopname", t.get("shopname"), "comfirmtime", t.get("comfirmtime")));
			}
		}
		return page(list, r);
	}

	private Map<String, Object> claimRecord(Map<String, Object> t) {
		List<?> offers = (List<?>) t.get("claimlist");
		String state = state(t);
		String status = state.equals("1") ? "您已选择" + t.get("shopname") + "的报价"
				: state.equals("2") ? "买酒令已超时" : state.equals("3") ? "买酒令已取消" : offers.isEmpty() ? "暂无商家报价" : "";
		return Json.map("id", t.get("id"), "name", t.get("title"), "num", t.get("amount"), "addtime",
				t.get("addtime"), "endtime", endTime(t), "address", t.get("address"), "claimcount",
				String.valueOf(offers.size()), "state", state, "status", status, "claimlist", offers);
	}

	/** Accepting an offer makes the order at the offered price. */
	private Object claimTask(Req r) {
		Map<String, Object> t = task(r);
		if (t == null || !"0".equals(state(t))) {
			return refuse("该买酒令已结束");
		}
		for (Object o : (List<?>) t.get("claimlist")) {
			@SuppressWarnings("unchecked")
			Map<String, Object> offer = (Map<String, Object>) o;
			if (offer.get("id").equals(r.get("claimid"))) {
				Map<String, String> p = product((String) offer.get("productid"));
				int n = Integer.parseInt((String) t.get("amount"));
				if (n > Integer.parseInt(p.get("stock"))) {
					return refuse("商家库存不足");
				}
				Map<String, String> consignee = new HashMap<String, String>();
				consignee.put("linkman", (String) t.get("linkman"));
				consignee.put("mobile", (String) t.get("mobile"));
				consignee.put("city", "");
				consignee.put("dist", "");
				consignee.put("address", (String) t.get("address"));
				Map<String, Object> order = newOrder(r.user, Collections.singletonList(p), Arrays.asList(n),
						Arrays.asList(Double.valueOf((String) offer.get("offerprice"))), consignee, false);
				offer.put("taskcomp", "1");
				t.put("state", "1");
				t.put("shopname", offer.get("shopname"));
				t.put("comfirmtime", now());
				return ok("操作成功", order.get("id") + "," + order.get("order_num"));
			}
		}
		return refuse("没有这个报价");
	}

	private static String endTime(Map<String, Object> t) {
		return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format((Date) t.get("end"));
	}

	// ---- helpers

	/** A ProductItem: the product with the given quantity. */
	private Map<String, Object> item(Map<String, String> p, int num) {
		return Json.map("id", p.get("id"), "name", p.get("name"), "extra", shop(p.get("shop")).get("name"), "pic",
				img("product", p.get("id")), "price", p.get("price"), "num", String.valueOf(num), "onsell", "1",
				"more", "0", "stock", p.get("stock"));
	}

	private Map<String, Object> summary(Map<String, String> p, double[] from) {
		return Json.map("id", p.get("id"), "name", p.get("name"), "pic", img("product", p.get("id")), "saledesc",
				"已售" + p.get("sale") + "件", "price_now", p.get("price"), "price_original", p.get("price_original"),
				"distance", distance(from, shop(p.get("shop"))), "more", "0");
	}

	/** One page (the "page" field, from 1) of the list; its last item says "more" when another follows. */
	@SuppressWarnings("unchecked")
	private static Object page(List<? extends Map<String, Object>> items, Req r) {
		int from = Math.min(items.size(), (Math.max(1, number(r.get("page"), 1)) - 1) * PAGE);
		int to = Math.min(items.size(), from + PAGE);
		List<Map<String, Object>> page = new ArrayList<Map<String, Object>>(items.subList(from, to));
		if (to < items.size() && !page.isEmpty()) {
			page.get(page.size() - 1).put("more", "1");
		}
		return list(page);
	}

	private static Map<String, Object> pick(Map<String, ?> source, String... keys) {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		for (String key : keys) {
			out.put(key, source.containsKey(key) ? source.get(key) : "");
		}
		return out;
	}

	private static Object list(List<?> items) {
		return Json.map("result", items);
	}

	/** A list reply without "result": the app takes it as a failure. */
	private static Object fail(String msg) {
		return Json.map("msg", msg);
	}

	static Map<String, Object> reply(String code, String msg, String extra, Object... more) {
		Map<String, Object> response = Json.map("code", code, "msg", msg, "extra", extra);
		response.putAll(Json.map(more));
		return Json.map("response", response);
	}

	private static Object ok(String msg, String extra, Object... more) {
		return reply("100", msg, extra, more);
	}

	private static Object refuse(String msg) {
		return reply("104", msg, "");
	}

	private Map<String, String> userRow(String id) {
		return find(users, "id", id);
	}

	/** A field of the user's row ("push": the push flags), for tests; null when there is none. */
	String userField(String id, String key) {
		Map<String, String> row = userRow(id);
		return row == null ? null : row.get(key);
	}

	private Map<String, String> product(String id) {
		return find(products, "id", id);
	}

	private Map<String, String> shop(String id) {
		return find(shops, "id", id);
	}

	private String code(String city) {
		Map<String, String> c = find(cities, "name", city);
		return c == null ? "" : c.get("code");
	}

	private String sales(String shop) {
		int n = 0;
		for (Map<String, String> p : products) {
			n += p.get("shop").equals(shop) ? Integer.parseInt(p.get("sale")) : 0;
		}
		return String.valueOf(n);
	}

	private static Map<String, String> find(List<Map<String, String>> rows, String key, String value) {
		for (Map<String, String> row : rows) {
			if (value != null && value.equals(row.get(key))) {
				return row;
			}
		}
		return null;
	}

	private static Set<String> set(Map<String, Set<String>> sets, String user) {
		if (!sets.containsKey(user)) {
			sets.put(user, new LinkedHashSet<String>());
		}
		return sets.get(user);
	}

	private String img(String kind, String id) {
		return base + "img/" + kind + id + ".png";
	}

	private String id() {
		return String.valueOf(nextId++);
	}

	private static boolean all(String filter) {
		return Arrays.asList(ALL).contains(filter.trim());
	}

	/** price: a bucket 1..5 (any, 0-99, 100-299, 300-499, 500 and up) or a text "a-b" or "a以上". */
	private static boolean priceIn(String price, double p) {
		double[][] buckets = { { 0, 1e9 }, { 0, 100 }, { 100, 300 }, { 300, 500 }, { 500, 1e9 } };
		price = price.trim();
		if (price.matches("[1-5]")) {
			double[] b = buckets[Integer.parseInt(price) - 1];
			return p >= b[0] && p < b[1];
		} else if (price.matches("\\d+-\\d+")) {
			String[] b = price.split("-");
			return p >= Double.parseDouble(b[0]) && p < Double.parseDouble(b[1]) + 1;
		} else if (price.matches("\\d+以上")) {
			return p >= Double.parseDouble(price.substring(0, price.length() - 2));
		}
		return true;
	}

	/** "lng,lat" as {lng, lat}; null when missing, malformed or 0,0. */
	private static double[] point(String s) {
		String[] parts = s.split(",");
		try {
			double[] p = { Double.parseDouble(parts[0]), Double.parseDouble(parts[1]) };
			return p[0] == 0 && p[1] == 0 ? null : p;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Great-circle kilometres from the point to the shop. */
	private static double km(double[] from, Map<String, String> shop) {
		double lat1 = Math.toRadians(from[1]), lat2 = Math.toRadians(Double.parseDouble(shop.get("lat")));
		double dLng = Math.toRadians(Double.parseDouble(shop.get("lng")) - from[0]);
		double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6371 * Math.asin(Math.min(1, Math.sqrt(a)));
	}

	private static String distance(double[] from, Map<String, String> shop) {
		return from == null ? "" : String.format(Locale.ROOT, "%.2f", km(from, shop));
	}

	private static String money(double value) {
		return String.format(Locale.ROOT, "%.2f", value);
	}

	private static int number(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private static List<String> csv(String s) {
		List<String> out = new ArrayList<String>();
		for (String part : s.split(",")) {
			if (!part.trim().isEmpty()) {
				out.add(part.trim());
			}
		}
		return out;
	}

	private static String join(Iterable<?> values) {
		StringBuilder out = new StringBuilder();
		for (Object v : values) {
			out.append(out.length() > 0 ? "," : "").append(v);
		}
		return out.toString();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
	}
}
