package stub.server;

/**
 * The action endpoints that the app's code does not name, shared by the app's ApiClient and
 * this replacement of the app's server. The list endpoints keep the paths that the model
 * classes give.
 */
public final class Routes {
	public static final String LOGIN = "users/login";
	public static final String LOGIN_THIRD = "users/login/third";
	public static final String LOGOUT = "users/logout";
	public static final String SMS_SEND = "users/sms/send";
	public static final String SMS_CHECK = "users/sms/check";
	public static final String REGISTER = "users/register";
	public static final String REGISTER_EMAIL = "users/register/email";
	public static final String CAPTCHA = "app/captcha";
	public static final String PASSWORD_RESET = "users/password/reset";
	public static final String PASSWORD_CHANGE = "users/password/change";
	public static final String USERNAME = "users/username";
	public static final String PHONE_BIND = "users/phone/bind";
	public static final String PHONE_GET = "users/phone/get";
	public static final String PUSH_SET = "users/push/set";
	public static final String FEEDBACK = "app/feedback";
	public static final String CART_ADD = "users/carts/add";
	public static final String CART_DEL = "users/carts/del";
	public static final String CART_FAV = "users/carts/fav";
	public static final String CART_UPDATE = "users/carts/update";
	public static final String ORDER_CREATE = "users/order/create";
	public static final String ORDER_CANCEL = "users/order/cancel";
	public static final String ORDER_RECEIVE = "users/order/receive";
	public static final String ORDER_REMIND = "users/order/remind";
	public static final String ORDER_REVIEW = "users/order/review";
	public static final String ORDER_CANCEL_PAY = "users/order/cancelpay";
	public static final String ADDR_ADD = "users/addr/add";
	public static final String ADDR_EDIT = "users/addr/edit";
	public static final String ADDR_DEL = "users/addr/del";
	public static final String ADDR_DEFAULT = "users/addr/default";
	public static final String FAV_ADD_SHOP = "users/fav/addshop";
	/** Named by the app's FavDeleteTask. */
	public static final String FAV_DEL_SHOP = "users/fav/delshop";
	public static final String FAV_ADD_PRODUCT = "users/fav/addproduct";
	public static final String FAV_DEL_PRODUCT = "users/fav/delproduct";
	public static final String SIGNIN_LIST = "users/signin/list";
	public static final String SIGNIN_ADD = "users/signin/add";
	public static final String HOT_WORDS = "products/hotwords";
	public static final String SUGGEST = "products/suggest";
	public static final String SHARE_TEXT = "app/sharetext";
	public static final String TASK_ADD = "users/task/add";
	public static final String TASK_CLAIM = "users/task/claim";
	public static final String TASK_CANCEL = "users/task/cancel";
	public static final String CHAT_SEND = "chat/send";
	/** Signed requests: the API method travels in the "method" field. */
	public static final String ROUTER = "router/rest";
	/** Place search, in the form of the map service's place API. */
	public static final String PLACE_SEARCH = "place/v2/search";
	/** Stand-in only: the last SMS or captcha code made for a phone ("captcha" for the captcha). */
	public static final String DEBUG_CODE = "debug/code";

	/** Shared by ApiClient and the server to sign and check router requests. */
	public static final String SECRET = "sswine-router-secret";

	private Routes() {
	}
}
