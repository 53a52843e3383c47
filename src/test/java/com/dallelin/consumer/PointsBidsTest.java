/*
 * Drives the points page, the daily sign-in calendar, the invitation QR and recommend pages, and
 * the bid ("买酒令") screens through Robolectric. Most tests log a user in on the test server, tap a
 * control, and check the intent that the tap starts. They then build that intent into the next
 * activity, so each test covers both the navigation and the page contents. Replies arrive
 * asynchronously, so assertions wait on the UI with waitUntil. A few tests hold the server's
 * monitor to delay a reply and observe the state just before it lands.
 */
package com.dallelin.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.dallelin.consumer.utils.ApiClient;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Points, sign-in, invitation and bids ("买酒令"), through their screens against the server's replacement. */
public class PointsBidsTest extends AppTestBase {
	/**
	 * Must match a product name in the server's catalogue exactly. It is the bid title, the
	 * expected autocomplete match and the expected list row.
	 */
	private static final String PRODUCT = "赤水酱香 53度 500ml";

	private SSWineActivity startMain(Intent intent) {
		// setup() runs create, start and resume before get(). A null intent launches the activity
		// as a plain start.
		return Robolectric.buildActivity(SSWineActivity.class, intent).setup().get();
	}

	private static void login() throws Exception {
		// The account whose data most tests expect, such as a points total of 120 and an invite
		// link ending in icode=1001&t=3.
		logInOnServer("winelover", "123456");
	}

	private static void clickPositive() {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The click handler may post work such as toasts or started activities. Idling the main
		// looper runs that work before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The points page, as the home tab's "my points" opens it for the signed-in user. */
	private MyMarksActivity openPoints() throws Exception {
		login();
		Intent next = clickAndGetStarted(startMain(null), R.id.my_point);
		// Checks the intent's target before building it, so a wrong destination fails here rather
		// than as a cast error.
		assertEquals(MyMarksActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(MyMarksActivity.class, next).setup().get();
	}

	/** The sign-in calendar, as the personal tab's sign-in icon opens it for newbie, who has no points records. */
	private SignInFragment openSignIn() throws Exception {
		// newbie has no points history. This is what makes the sign-in test see exactly one record
		// after signing.
		logInOnServer("newbie", "abc123");
		// The "index" extra selects the main screen's tab; 3 is the personal tab.
		SSWineActivity main = startMain(new Intent().putExtra("index", 3));
		// Waits until the tab shows newbie's name before tapping, so the profile reply for this
		// session has already arrived.
		waitUntil(() -> "newbie".equals(text(main, R.id.personal_name)));
		Intent next = clickAndGetStarted(main, R.id.personal_sign_in);
		assertEquals(SignInFragment.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(SignInFragment.class, next).setup().get();
	}

	@Test
	public void pointsPageShowsTotalAndHistory() throws Exception {
		MyMarksActivity marks = openPoints();
		View root = marks.getWindow().getDecorView();
		// The total is filled in asynchronously. winelover's reply carries 120 points and two
		// history rows.
		waitUntil(() -> "120".equals(text(root, R.id.mymarks_count)));
		assertEquals("打败100%的人，继续努力！", text(root, R.id.mymarks_bg_info));
		ListView list = (ListView) marks.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("每日签到", text(list.getAdapter().getView(0, null, list), R.id.tv_list_name));
		assertTrue(text(root, R.id.tv).startsWith("1. 每日签到可获得积分。"));

		// the next user's page starts from the previous user's cached reply and ends on its own total
		logInOnServer("newbie", "abc123");
		// Signs newbie in on the server so its own total becomes 5, distinct from the 120 left by
		// winelover. A "what" of 100 is the success code the tests expect throughout.
		assertEquals(100, call(h -> ApiClient.getInstance().addSignIn(h)).getInt("what"));
		final MyMarksActivity next;
		synchronized (server) { // holds the server's reply until the cached count has passed 5
			next = Robolectric.buildActivity(MyMarksActivity.class).setup().get();
			// While the monitor is held, only the previous user's cached 120 can drive the count,
			// so a value above 5 proves the cache was used.
			waitUntil(() -> next.currentPoints > 5);
		}
		// After the lock is released, the real reply sets the target to 5, and both the animated
		// value and the label must settle there.
		waitUntil(() -> next.targetPoints == 5 && next.currentPoints == 5 && "5".equals(text(next, R.id.mymarks_count)));
	}

	@Test
	public void pointsPageWithoutHistoryCloses() throws Exception {
		logInOnServer("newbie", "abc123");
		// newbie has no history records here, so this path ends in the page closing rather than an
		// empty list.
		MyMarksActivity marks = Robolectric.buildActivity(MyMarksActivity.class).setup().get();
		waitUntil(() -> marks.isFinishing());
		assertEquals("数据获取失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void signInMarksTodayAndRefusesASecondTime() throws Exception {
		SignInFragment page = openSignIn();
		Calendar today = Calendar.getInstance();
		assertEquals("签到", text(page, R.id.titleText));
		// Calendar.MONTH is zero-based, hence the +1. In March it yields 2, so the expected
		// subtitle reads "…年3月".
		assertEquals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月", text(page, R.id.subtitleText));
		TextView button = (TextView) page.findViewById(R.id.sign_in_btn);
		button.performClick();
		// Both the label and signedDays are checked, since the label may change before the
		// calendar's data is refreshed.
		waitUntil(() -> "今日已签到".equals(button.getText().toString()) && page.signedDays.size() == 1);
		assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
		GridView grid = (GridView) page.findViewById(R.id.gridview2);
		// The grid's items are Dates that can include days of adjacent months. The scan therefore
		// matches month and day together. Date.getMonth is also zero-based, like Calendar.MONTH.
		int cell = 0;
		while (((Date) grid.getAdapter().getItem(cell)).getMonth() != today.get(Calendar.MONTH)
				|| ((Date) grid.getAdapter().getItem(cell)).getDate() != today.get(Calendar.DAY_OF_MONTH)) {
			cell++;
		}
		View day = grid.getAdapter().getView(cell, null, grid).findViewById(R.id.gridviewbg);
		// getCreatedFromResId identifies which drawable resource produced the background, proving
		// today's cell carries the signed-today style.
		assertEquals(R.drawable.sign_in_cell_today, shadowOf(day.getBackground()).getCreatedFromResId());
		button.performClick();
		// A second tap on the same day must be refused with a toast and no new record.
		waitUntil(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));

		// the points page now stays open with that record
		MyMarksActivity marks = Robolectric.buildActivity(MyMarksActivity.class).setup().get();
		waitUntil(() -> "5".equals(text(marks, R.id.mymarks_count)));
		ListView list = (ListView) marks.findViewById(R.id.list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("每日签到", text(list.getAdapter().getView(0, null, list), R.id.tv_list_name));
		assertTrue(!marks.isFinishing());
	}

	@Test
	public void signInWhenLoggedOutAsksForTheLogin() throws Exception {
		SignInFragment page = openSignIn();
		// the session ended while the calendar was open
		SSWineApplication.loggedIn = false;
		page.findViewById(R.id.sign_in_btn).performClick();
		ShadowActivity.IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), next.intent.getComponent().getClassName());
		// Request code 100 is how the calendar receives the login result.
		assertEquals(100, next.requestCode);
	}

	@Test
	public void qrPageShowsTheInviteLinkSavesAndShares() throws Exception {
		login();
		SSWineActivity main = startMain(new Intent().putExtra("index", 3));
		// Repeats the tap until something is started, so the test does not depend on when the
		// personal tab's data arrives.
		waitUntil(() -> {
			main.findViewById(R.id.my_qrcode).performClick();
			return shadowOf(main).peekNextStartedActivity() != null;
		});
		MyQrcodeActivity page = Robolectric.buildActivity(MyQrcodeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// Reads the QR image straight from the ImageView's bitmap and decodes it, so the assertion
		// checks the encoded payload rather than a label.
		Bitmap qr = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.qr_image)).getDrawable()).getBitmap();
		assertEquals("http://www.shop.example/apps/app.aspx?icode=1001&t=3", decode(qr));
		page.findViewById(R.id.imagebutton).performClick();
		// The same popup serves both actions: btn_take_photo saves the image, btn_pick_photo
		// shares it.
		popupButton(R.id.btn_take_photo).performClick();
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		page.findViewById(R.id.qr_image).performClick();
		popupButton(R.id.btn_pick_photo).performClick();
		// The shared text for the Wechat entry must end with the same invite query encoded in the
		// QR code.
		assertTrue(OnekeyShare.getLastShared().get(Wechat.NAME).text.endsWith("icode=1001&t=3"));
	}

	private static View popupButton(int id) {
		// Takes the application's latest popup and insists that it is showing, so a stale,
		// dismissed popup fails the test.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup.getContentView().findViewById(id);
	}

	private static String decode(Bitmap bitmap) throws Exception {
		// getPixels fills one ARGB int per pixel, row by row, using the width as stride. A 300×300
		// image needs 90,000 ints.
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
		// The HybridBinarizer turns luminance into black and white for QRCodeReader. decode throws
		// if no code is found, which fails the test.
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
	}

	@Test
	public void recommendPageSharesTheEditedText() throws Exception {
		login();
		SSWineActivity main = startMain(null);
		RecActivity page = Robolectric.buildActivity(RecActivity.class, clickAndGetStarted(main, R.id.recommend)).setup().get();
		EditText edit = (EditText) page.findViewById(R.id.edit);
		// The editor is filled once the invite data arrives, so the test waits for the link before
		// reading the text.
		waitUntil(() -> edit.getText().toString().endsWith("icode=1001&t=3"));
		assertTrue(edit.getText().toString().startsWith("我在用这个买酒应用"));
		// The counter shows the text's character count and updates as the text changes: "来喝一杯" is
		// 4 characters.
		assertEquals(String.valueOf(edit.length()), text(page.getWindow().getDecorView(), R.id.text_view));
		edit.setText("来喝一杯");
		assertEquals("4", text(page.getWindow().getDecorView(), R.id.text_view));
		page.findViewById(R.id.right_button).performClick();
		Map<String, Platform.ShareParams> shared = OnekeyShare.getLastShared();
		// The share uses the edited text, not the generated one. The Wechat entry carries the
		// invite link wrapped in a redirect URL instead.
		assertEquals("来喝一杯", shared.get(SinaWeibo.NAME).text);
		assertEquals("http://mp.weixin.qq.com/mp/redirect?url=http://www.shop.example/apps/app.aspx?icode=1001&t=3",
				shared.get(Wechat.NAME).url);
	}

	@Test
	public void publishBidShowsItInTheOngoingTab() throws Exception {
		login();
		// Adds an address first so the bid form can prefill the delivery details. 100 is the
		// success code.
		assertEquals(100, call(h -> ApiClient.addAddress("南京东路1号", "200001", "1", "上海", "上海", "黄浦区", "张三",
				"13800000001", h)).getInt("what"));
		SSWineActivity main = startMain(null);
		CallBidActivity form = Robolectric.buildActivity(CallBidActivity.class, clickAndGetStarted(main, R.id.call_bid)).setup().get();
		View root = form.getWindow().getDecorView();
		// Prefill order is contact, phone, then city and district on separate lines.
		waitUntil(() -> text(root, R.id.product_address).startsWith("张三\n13800000001\n上海黄浦区"));
		form.findViewById(R.id.call_bid_go_help).performClick();
		assertEquals(CallBidHelpActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

		// A name that is no product's gets the names that contain it.
		AutoCompleteTextView name = (AutoCompleteTextView) form.findViewById(R.id.product_name);
		name.setText("赤水");
		form.findViewById(R.id.call_bid_go_imageview).performClick();
		// A partial name that matches no product exactly makes the form load the containing names
		// into items.
		waitUntil(() -> form.items != null && form.items.contains(PRODUCT));

		form.findViewById(R.id.call_bid_num).performClick();
		AlertDialog quantity = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The quantity starts at 1, so one tap on add makes 2. cartedit_btn1 then confirms the
		// dialog.
		quantity.findViewById(R.id.cartedit_add).performClick();
		quantity.findViewById(R.id.cartedit_btn1).performClick();
		assertEquals("x 2", text(root, R.id.product_num));

		String deadline = text(root, R.id.product_time);
		form.findViewById(R.id.call_bid_timer).performClick();
		AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((NumberPicker) picker.findViewById(R.id.hour)).setValue(0);
		((NumberPicker) picker.findViewById(R.id.min)).setValue(0);
		// Hour 0 and minute 0 on the wheel's starting day lie in the past. The form must reject
		// them with a toast and keep the earlier deadline.
		clickPositive();
		assertEquals("不能选择以前的时间", ShadowToast.getTextOfLatestToast());
		assertEquals(deadline, text(root, R.id.product_time));
		// the wheel's last day, 29 days on, goes through as that date, in the next year if it comes to that
		form.findViewById(R.id.call_bid_timer).performClick();
		AlertDialog last = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((NumberPicker) last.findViewById(R.id.date)).setValue(29);
		((NumberPicker) last.findViewById(R.id.hour)).setValue(23);
		((NumberPicker) last.findViewById(R.id.min)).setValue(59);
		clickPositive();
		Calendar due = Calendar.getInstance();
		due.add(Calendar.DAY_OF_MONTH, 29);
		// Calendar.add rolls over month and year. For example, 29 days after 10 December gives 08
		// January, so the label ends "01月08日 23:59".
		assertTrue(text(root, R.id.product_time).endsWith(new SimpleDateFormat("MM月dd日").format(due.getTime()) + " 23:59"));

		name.setText(PRODUCT);
		form.findViewById(R.id.call_bid_go_imageview).performClick();
		// Waits for a new dialog that is neither the time picker nor a progress dialog, i.e. the
		// confirmation shown after the submission reply.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != picker
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		clickPositive();
		Intent next = shadowOf(form).getNextStartedActivity();
		assertEquals(BidListActivity.class.getName(), next.getComponent().getClassName());
		BidListActivity list = Robolectric.buildActivity(BidListActivity.class, next).setup().get();
		ListView ongoing = (ListView) list.findViewById(R.id.listView);
		waitUntil(() -> ongoing.getAdapter().getCount() == 1);
		View row = ongoing.getAdapter().getView(0, null, ongoing);
		assertEquals(PRODUCT, text(row, R.id.name));
		// The list row writes the quantity with "×", unlike the form's "x 2".
		assertEquals("×2", text(row, R.id.product_num));
		ongoing.performItemClick(row, 0, 0);
		ActivityController<BidDetailActivity> controller = Robolectric
				.buildActivity(BidDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup();
		// The detail shows 29 whole days left until the chosen deadline. Destroying the controller
		// ends the detail's countdown.
		waitUntil(() -> "29".equals(text(controller.get(), R.id.bid_detail_distanceDate)));
		controller.destroy();
	}

	/** Publishes a bid for one bottle in Shanghai, due in five hours, with the fields the form sends. */
	private static void publishBid() throws Exception {
		// The field names and formats the server's addTask expects for one bid. amount is sent as
		// a string.
		Map<String, Object> bid = new HashMap<String, Object>();
		bid.put("title", PRODUCT);
		bid.put("amount", "1");
		bid.put("city", "上海");
		bid.put("dist", "黄浦区");
		bid.put("address", "南京东路1号");
		bid.put("linkman", "张三");
		bid.put("mobile", "13800000001");
		// The deadline is five hours ahead: 5 × 3600 × 1000 = 18,000,000 ms, formatted like the
		// form's time label.
		bid.put("endtime", new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(System.currentTimeMillis() + 5 * 3600 * 1000L)));
		// addTask takes a list of bids, so the single map is wrapped in a singleton list.
		assertEquals(100, call(h -> ApiClient.getInstance().addTask(Collections.singletonList(bid), h)).getInt("what"));
	}

	/**
	 * Opens the bid list and the first ongoing bid, whose reply comes after the countdown's first
	 * tick; the caller destroys it, which ends its countdown.
	 */
	private static ActivityController<BidDetailActivity> openFirstBid() throws Exception {
		BidListActivity list = Robolectric.buildActivity(BidListActivity.class).setup().get();
		ListView ongoing = (ListView) list.findViewById(R.id.listView);
		waitUntil(() -> ongoing.getAdapter().getCount() == 1);
		ongoing.performItemClick(ongoing.getAdapter().getView(0, null, ongoing), 0, 0);
		// Holding the server's monitor while the detail starts and two seconds pass delays its
		// reply past at least one countdown tick. The lock is released on return.
		synchronized (server) {
			ActivityController<BidDetailActivity> detail = Robolectric
					.buildActivity(BidDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup();
			Thread.sleep(2000);
			return detail;
		}
	}

	@Test
	public void acceptAnOfferMakesAnOrder() throws Exception {
		login();
		publishBid();
		ActivityController<BidDetailActivity> controller = openFirstBid();
		BidDetailActivity detail = controller.get();
		View root = detail.getWindow().getDecorView();
		ListView offers = (ListView) detail.findViewById(R.id.bid_detail_listView);
		// A deadline five hours ahead, seen a few seconds later, leaves 4 full hours, shown as
		// "04".
		waitUntil(() -> offers.getAdapter().getCount() == 2 && "04".equals(text(root, R.id.bid_detail_hours)));
		String seconds = text(root, R.id.bid_detail_seconds);
		// A changing seconds label proves the countdown keeps running after the reply has arrived.
		waitUntil(() -> !seconds.equals(text(root, R.id.bid_detail_seconds))); // the countdown goes on
		View offer = offers.getAdapter().getView(0, null, offers);
		assertEquals("酒香小铺", text(offer, R.id.bid_detail_item_merchant));
		assertEquals("98%", text(offer, R.id.bid_detail_item_merchant_haoping));
		offer.findViewById(R.id.image_button).performClick();
		// Confirms accepting the first offer. The detail then finishes and starts the order page
		// with an order_num extra.
		clickPositive();
		waitUntil(() -> detail.isFinishing());
		// Destroyed only after finishing is observed, so the countdown stops before the next step.
		controller.destroy();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
		OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
		waitUntil(() -> text(order.getWindow().getDecorView(), R.id.order_number).contains(next.getStringExtra("order_num")));
	}

	@Test
	public void cancelBidMovesItToTheFinishedTab() throws Exception {
		login();
		publishBid();
		ActivityController<BidDetailActivity> controller = openFirstBid();
		BidDetailActivity detail = controller.get();
		// The cancel action works on the loaded task, so the test waits for its one task first.
		waitUntil(() -> detail.bidTask.tasks.size() == 1);
		detail.findViewById(R.id.cancel).performClick();
		clickPositive();
		waitUntil(() -> detail.isFinishing());
		controller.destroy();
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		BidListActivity list = Robolectric.buildActivity(BidListActivity.class).setup().get();
		ListView finished = (ListView) list.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":1").getView().findViewById(R.id.listView);
		waitUntil(() -> finished.getAdapter().getCount() == 1);
		assertEquals("您已取消此买酒令", text(finished.getAdapter().getView(0, null, finished), R.id.success_time));
	}
}
