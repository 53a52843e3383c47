/*
 * Drives the account screens under Robolectric the way a user would: each test builds an activity,
 * fills its EditTexts with type, clicks views, and then uses waitUntil to wait until the server's
 * asynchronous reply shows up as a toast, a finished activity or a changed view. A screen opened
 * by a click is followed by taking the Intent its shadow recorded and building the next activity
 * from that Intent. State carries across screens through the static SSWineApplication.loggedIn
 * flag, the PrefsUtil preferences and the accounts held by server, whose debugCode supplies the
 * codes the app sends out. logIn and accountPage are the shared entry points, and later steps rely
 * on the session they leave behind.
 */
package com.dallelin.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

import com.dallelin.consumer.lib.MySeekBar;
import com.dallelin.consumer.utils.ApiClient;
import com.dallelin.consumer.utils.AppHelper;
import com.dallelin.consumer.utils.PrefsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 8, the account: login, registration, passwords, the profile and logout. */
public class AccountTest extends AppTestBase {

	/** The main screen opened at a tab, as ActivityLauncher.startMain opens it. */
	private SSWineActivity mainScreen(int index) {
		// setup() runs create through resume and makes the window visible, so the tab chosen by
		// the index extra is laid out before callers look up its views.
		ActivityController<SSWineActivity> c = Robolectric.buildActivity(SSWineActivity.class,
				new Intent().putExtra("index", index));
		return c.setup().get();
	}

	/**
	 * setText passes the value through any InputFilter on the field, so a typed value may be cut
	 * or refused; registerPhoneChecks relies on this when typing "2" leaves the phone field empty.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void loginWithPassword() throws Exception {
		// A wrong password is tried first on the same screen, which shows that a rejected reply
		// keeps the screen open and loggedIn false; the right password then succeeds.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
		type(login, R.id.login_username, "winelover");
		type(login, R.id.login_password, "000000");
		login.findViewById(R.id.normal_login).performClick();
		// The reply arrives after performClick has returned, so the test waits for the error toast
		// instead of reading it straight after the click.
		waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(SSWineApplication.loggedIn);

		// Only the password is retyped; the username field still holds the value typed earlier.
		type(login, R.id.login_password, "123456");
		login.findViewById(R.id.normal_login).performClick();
		waitUntil(() -> login.isFinishing());
		assertTrue(SSWineApplication.loggedIn);
		// Before finishing, the login screen reports success to its caller with result code 200.
		assertEquals(200, shadowOf(login).getResultCode());
	}

	@Test
	public void loginByQq() throws Exception {
		// The direction extra decides where a successful login goes; with "sswineactivity" the
		// main screen must be started, as the last assertion checks.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				new Intent().putExtra("direction", "sswineactivity")).setup().get();
		// No account is registered for the platform yet, so the click must leave the platform
		// unauthorised and the login screen open; idle() drains the main looper so any posted
		// reaction has run before the checks.
		login.findViewById(R.id.login_qq).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShareSDK.getPlatform(login, QZone.NAME).isValid());
		assertFalse(login.isFinishing());

		// Once an account is registered, the next authorisation succeeds and the account's
		// nickname becomes the stored username.
		ShareSDK.setAccount(QZone.NAME, "qq-77", "QQ酒友");
		login.findViewById(R.id.login_qq).performClick();
		waitUntil(() -> login.isFinishing());
		assertTrue(SSWineApplication.loggedIn);
		assertEquals("QQ酒友", PrefsUtil.getString2(login, "username", ""));
		assertEquals(SSWineActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registerByPhone() throws Exception {
		// The test logs in and then out through the settings tab (index 4) to leave loggedIn
		// false, so the later assertTrue can only pass if registration itself signed the user in.
		logIn("winelover", "123456");
		View exit = mainScreen(4).findViewById(R.id.more_layout_exit);
		exit.performClick();
		// Logout is complete when the exit row hides itself.
		waitUntil(() -> exit.getVisibility() == View.GONE);
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, new Intent()).setup().get();
		type(reg, R.id.register_phone, "13900000009");
		reg.findViewById(R.id.register_phone_get_code).performClick();
		waitUntil(() -> reg.findViewById(R.id.layout_phone_sub2).getVisibility() == View.VISIBLE);
		// This is the code the server issued for this number; it exists only after the get-code
		// reply has revealed the second step.
		String code = server.debugCode("13900000009");

		// The test picks a code that is sure to differ from the issued one: if the issued code is
		// "111111" it types "222222", otherwise it types "111111".
		type(reg, R.id.register_code, code.equals("111111") ? "222222" : "111111");
		reg.findViewById(R.id.register_verify_code).performClick();
		waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// After a wrong code the password step stays hidden.
		assertEquals(View.GONE, reg.findViewById(R.id.layout_phone_sub3).getVisibility());

		type(reg, R.id.register_code, code);
		reg.findViewById(R.id.register_verify_code).performClick();
		waitUntil(() -> reg.findViewById(R.id.layout_phone_sub3).getVisibility() == View.VISIBLE);
		type(reg, R.id.register_phone_password, "pass99");
		type(reg, R.id.register_phone_password_check, "pass99");
		reg.findViewById(R.id.register_signup).performClick();
		waitUntil(() -> reg.isFinishing());
		assertTrue(SSWineApplication.loggedIn);
		assertEquals(SSWineActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
		// The new user's id on the server must match both the userid preference and the push
		// alias, so all three refer to the same account.
		String id = list("users/get/userinfo").getJSONObject(0).getString("id");
		assertEquals(id, PrefsUtil.getString2(reg, "userid", ""));
		assertEquals(id, JPushInterface.getAlias());
	}

	@Test
	public void registerByEmail() throws Exception {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, new Intent()).setup().get();
		// This click switches the form to the email fields.
		reg.findViewById(R.id.regist_type).performClick();
		type(reg, R.id.register_email_address, "fan@wine.example");
		type(reg, R.id.register_email_password, "vino2024");
		// The terms box starts checked, so this click unchecks it. The refusal toast is read
		// without waiting because the box is checked before any request is sent.
		reg.findViewById(R.id.terms_box2).performClick();
		reg.findViewById(R.id.email_register).performClick();
		assertEquals("请认真阅读嘉品汇服务协议", ShadowToast.getTextOfLatestToast());
		// Ticking the box again lets the same form go through.
		reg.findViewById(R.id.terms_box2).performClick();
		reg.findViewById(R.id.email_register).performClick();
		waitUntil(() -> reg.isFinishing());
		assertTrue(SSWineApplication.loggedIn);
		// After an email registration the stored username is the email address.
		assertEquals("fan@wine.example", PrefsUtil.getString2(reg, "username", ""));
	}

	@Test
	public void resetForgottenPassword() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
		// The forgot-password link starts BackPassWord, and that screen is built from the Intent
		// taken off the login screen's shadow.
		login.findViewById(R.id.pw_forget).performClick();
		BackPassWord back = Robolectric.buildActivity(BackPassWord.class, shadowOf(login).getNextStartedActivity())
				.setup().get();
		// The captcha is fetched when the screen opens, so nothing can be submitted until
		// captchaCode is set.
		waitUntil(() -> back.captchaCode != null);
		type(back, R.id.backpw_phonenumber, "13800000001");
		type(back, R.id.backpw_identificode, server.debugCode("captcha"));
		back.findViewById(R.id.backpw_send_identifying_code).performClick();
		// peek leaves the Intent in the queue, so the getNextStartedActivity call below still
		// receives it.
		waitUntil(() -> shadowOf(back).peekNextStartedActivity() != null);

		ChangePassword change = Robolectric.buildActivity(ChangePassword.class, shadowOf(back).getNextStartedActivity())
				.setup().get();
		type(change, R.id.changepw_identifying_code, server.debugCode("13800000001"));
		// Both password fields get the same value; only the final logIn with newpw88 proves which
		// password the account now has.
		type(change, R.id.changepw_oldpw, "newpw88");
		type(change, R.id.changepw_newpw, "newpw88");
		change.findViewById(R.id.changepassword).performClick();
		// A successful change closes both the change screen and the BackPassWord screen behind it.
		waitUntil(() -> change.isFinishing() && back.isFinishing());
		logIn("winelover", "newpw88");
	}

	@Test
	public void personalTabShowsProfileAndRefreshes() throws Exception {
		logIn("winelover", "123456");
		// Tab 3 loads the profile asynchronously, so the test waits for the name before it reads
		// the points text.
		SSWineActivity main = mainScreen(3);
		TextView name = (TextView) main.findViewById(R.id.personal_name);
		waitUntil(() -> "winelover".equals(name.getText().toString()));
		assertEquals("积分:120分", ((TextView) main.findViewById(R.id.personal_value)).getText().toString());

		// The rename goes straight to the server through ApiClient and bypasses the open tab, so
		// only a refresh can bring the new name onto the screen.
		assertEquals(100, call(h -> ApiClient.setUsername("winefan88", h)).getInt("what"));
		// pull drags the refresh view downward to trigger that refresh.
		pull(main.findViewById(R.id.refresh_view));
		waitUntil(() -> "winefan88".equals(name.getText().toString()));
	}

	@Test
	public void changeUserName() throws Exception {
		UserAdminActivity admin = accountPage("winelover", "123456");
		// The growth value and the bar agree: 860 points show as progress 86.
		assertEquals("成长值：860点", ((TextView) admin.findViewById(R.id.user_point_value2)).getText().toString());
		assertEquals(86, ((MySeekBar) admin.findViewById(R.id.user_growth_rating)).getProgress());
		admin.findViewById(R.id.modify_user_name).performClick();
		// The rename screen is built from the Intent the account page started, so it receives
		// whatever extras the page passes.
		UserModeifyUsername rename = Robolectric.buildActivity(UserModeifyUsername.class,
				shadowOf(admin).getNextStartedActivity()).setup().get();
		// The name field opens prefilled with the current name.
		assertEquals("winelover", ((EditText) rename.findViewById(R.id.modify_username_ed)).getText().toString());
		type(rename, R.id.modify_username_ed, "winefan88");
		rename.findViewById(R.id.right_button).performClick();
		waitUntil(() -> rename.isFinishing());
		// The new name goes back to the account page in the result Intent's username extra.
		assertEquals("winefan88", shadowOf(rename).getResultIntent().getStringExtra("username"));
		// logIn can only finish if the server accepted the renamed account.
		logIn("winefan88", "123456");
	}

	@Test
	public void anEmptyAccountReplyStillClosesTheLoadingDialog() throws Exception {
		UserAdminActivity admin = accountPage("newbie", "abc123");
		// The loader is left holding an empty list and message 501 is posted straight to the
		// activity's handler. After idle() runs it, dialogType must be back at -1, even though
		// showLoading was called.
		admin.userInfoLoader.items = new java.util.ArrayList();
		admin.showLoading();
		admin.handler.sendEmptyMessage(501);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(-1, admin.dialogType);
	}

	@Test
	public void changePassword() throws Exception {
		UserAdminActivity admin = accountPage("winelover", "123456");
		admin.findViewById(R.id.modify_password).performClick();
		UserModeifyPassword change = Robolectric.buildActivity(UserModeifyPassword.class,
				shadowOf(admin).getNextStartedActivity()).setup().get();
		type(change, R.id.current_password, "123456");
		type(change, R.id.new_password, "vino2024");
		type(change, R.id.again_new_password, "vino2024");
		// The screen finishing is the sign that the change was accepted, and the final logIn
		// proves the new password is the one now stored.
		change.findViewById(R.id.submit).performClick();
		waitUntil(() -> change.isFinishing());
		logIn("winelover", "vino2024");
	}

	@Test
	public void bindPhone() throws Exception {
		UserAdminActivity admin = accountPage("newbie", "abc123");
		// newbie has no bound phone, so the row offers binding instead of showing a number.
		assertEquals("绑定手机号", ((TextView) admin.findViewById(R.id.has_binded_phone)).getText().toString());
		admin.findViewById(R.id.modify_phone).performClick();
		BindMobilephone bind = Robolectric.buildActivity(BindMobilephone.class,
				shadowOf(admin).getNextStartedActivity()).setup().get();
		type(bind, R.id.new_mobile_phone, "13900000002");
		Button getCode = (Button) bind.findViewById(R.id.get_code);
		getCode.performClick();
		// The countdown starts at 60 seconds once the code request has gone out.
		waitUntil(() -> "60秒后重新获取".equals(getCode.getText().toString()));
		// idleFor moves the main looper's clock forward by one second, which runs the tick that
		// turns 60 into 59.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("59秒后重新获取", getCode.getText().toString());
		type(bind, R.id.code, server.debugCode("13900000002"));
		bind.findViewById(R.id.bind).performClick();
		waitUntil(() -> bind.isFinishing());
		// A successful bind stores the number in preferences under bind_phone.
		assertEquals("13900000002", PrefsUtil.getString2(bind, "bind_phone", ""));
	}

	@Test
	public void logoutFromSettings() throws Exception {
		// Because the user logs in through the platform account, logout must also clear that
		// platform's authorisation, which is checked below.
		ShareSDK.setAccount(QZone.NAME, "qq-77", "QQ酒友");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
		login.findViewById(R.id.login_qq).performClick();
		waitUntil(() -> login.isFinishing());
		SSWineActivity main = mainScreen(4);
		View exit = main.findViewById(R.id.more_layout_exit);
		assertEquals(View.VISIBLE, exit.getVisibility());
		exit.performClick();
		waitUntil(() -> exit.getVisibility() == View.GONE);
		assertFalse(SSWineApplication.loggedIn);
		assertFalse(ShareSDK.getPlatform(main, QZone.NAME).isValid());
		// After logout the push alias is reset to "0".
		assertEquals("0", JPushInterface.getAlias());
		// Logout sends the user to the login screen.
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		main.a(2);
		shadowOf(Looper.getMainLooper()).idle();
		// Once the user is logged out, this view on the main screen starts LoginActivity.
		main.findViewById(R.id.shopcart_layout_collection).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void passwordRule() {
		Context c = RuntimeEnvironment.getApplication();
		// An empty second argument skips the match check, so "Vino2024" is checked on its own;
		// upper-case letters are allowed.
		assertTrue(AppHelper.validatePassword(c, "Vino2024", ""));
		assertTrue(AppHelper.validatePassword(c, "vino2024", "vino2024"));
		// Both values are six characters long, so the only rule that fails is the match, and its
		// toast is the latest one.
		assertFalse(AppHelper.validatePassword(c, "vino24", "vino25"));
		assertEquals("两次新密码不相符", ShadowToast.getTextOfLatestToast());
		// "vino1" has five characters, one short of the 6-16 range.
		assertFalse(AppHelper.validatePassword(c, "vino1", ""));
		assertEquals("密码长度为6-16位，请核实后再输入", ShadowToast.getTextOfLatestToast());
		// Chinese characters, a space and a symbol are each refused with the same toast, even
		// where the length is valid.
		for (String bad : new String[] { "葡萄酒vino1", "vino 2024", "vino@2024" }) {
			assertFalse(bad, AppHelper.validatePassword(c, bad, ""));
			assertEquals("不能含有汉字或特殊字符", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void loginScreenControls() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
		type(login, R.id.login_username, "winelover");
		// The password is left empty, so the refusal happens locally and at once, and the toast is
		// read without waiting.
		login.findViewById(R.id.normal_login).performClick();
		assertEquals("用户名或密码不能为空!", ShadowToast.getTextOfLatestToast());

		login.findViewById(R.id.login_pw_remember).performClick();
		// The default of true passed to getBoolean2 means a false result can only come from the
		// click having written the preference.
		assertFalse(PrefsUtil.getBoolean2(login, "automaticLogonStates", true));
		EditText password = (EditText) login.findViewById(R.id.login_password);
		((CompoundButton) login.findViewById(R.id.password_switch)).setChecked(false);
		// With the switch unchecked the password shows as plain visible text; checking the switch
		// restores the hidden input type.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
		((CompoundButton) login.findViewById(R.id.password_switch)).setChecked(true);
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());

		login.findViewById(R.id.fast_registration).performClick();
		assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registerPhoneChecks() throws Exception {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, new Intent()).setup().get();
		// The field's filter refuses "2", so the text stays empty.
		type(reg, R.id.register_phone, "2");
		assertEquals("", ((EditText) reg.findViewById(R.id.register_phone)).getText().toString());
		type(reg, R.id.register_phone, "1390000");
		// A seven-digit number is refused locally, before any request is sent.
		reg.findViewById(R.id.register_phone_get_code).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.register_phone, "13800000001");
		// Unchecking the terms box blocks the code request even when the number is well formed.
		reg.findViewById(R.id.terms_box).performClick();
		reg.findViewById(R.id.register_phone_get_code).performClick();
		assertEquals("请认真阅读嘉品汇服务协议", ShadowToast.getTextOfLatestToast());
		// The terms link shows the agreement text.
		reg.findViewById(R.id.terms_text).performClick();
		assertTrue(((TextView) reg.findViewById(R.id.register_scrollview_textview)).getText().toString().startsWith("服务协议"));

		reg.findViewById(R.id.terms_box).performClick();
		reg.findViewById(R.id.register_phone_get_code).performClick();
		// 13800000001 is the seeded user's bound number (see rebindNeedsTheOldPhone), so the
		// server refuses it and the code step stays hidden.
		waitUntil(() -> "该手机号已被使用".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, reg.findViewById(R.id.layout_phone_sub2).getVisibility());
	}

	@Test
	public void forgottenPasswordChecks() throws Exception {
		BackPassWord back = Robolectric.buildActivity(BackPassWord.class, new Intent()).setup().get();
		waitUntil(() -> back.captchaCode != null);
		type(back, R.id.backpw_phonenumber, "13800000001");
		// A wrong captcha is refused locally, without sending a request.
		type(back, R.id.backpw_identificode, "0000");
		back.findViewById(R.id.backpw_send_identifying_code).performClick();
		assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());

		type(back, R.id.backpw_phonenumber, "13900000003");
		// The captcha the screen loaded is typed back, so only the phone-number check remains.
		type(back, R.id.backpw_identificode, back.captchaCode);
		back.findViewById(R.id.backpw_send_identifying_code).performClick();
		waitUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal the button accepts clicks again, and no next screen has been started.
		assertTrue(back.findViewById(R.id.backpw_send_identifying_code).isClickable());
		assertEquals(null, shadowOf(back).getNextStartedActivity());
	}

	@Test
	public void rebindNeedsTheOldPhone() throws Exception {
		UserAdminActivity admin = accountPage("winelover", "123456");
		// winelover is seeded with 13800000001 bound, so the page shows that number and the bind
		// screen asks for it.
		assertEquals("13800000001", ((TextView) admin.findViewById(R.id.binding_phone)).getText().toString());
		admin.findViewById(R.id.modify_phone).performClick();
		BindMobilephone bind = Robolectric.buildActivity(BindMobilephone.class,
				shadowOf(admin).getNextStartedActivity()).setup().get();
		assertEquals(View.VISIBLE, bind.findViewById(R.id.old_mobile_phone).getVisibility());
		type(bind, R.id.old_mobile_phone, "13800000009");
		type(bind, R.id.new_mobile_phone, "13900000002");
		// The old number typed differs from the bound one, so the bind is refused locally before
		// any request is sent.
		bind.findViewById(R.id.bind).performClick();
		assertEquals("请输入之前已绑定的手机号码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void personalTiles() throws Exception {
		SSWineActivity main = mainScreen(3);
		// Before login the tab shows its logged-out background.
		assertEquals(View.VISIBLE, main.findViewById(R.id.personal_noLogin_bg).getVisibility());
		main.findViewById(R.id.personal_all_orders).performClick();
		ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		// The tile asks for login through startActivityForResult with request code 103.
		assertEquals(103, login.requestCode);

		logIn("winelover", "123456");
		main.a(0);
		main.a(3);
		waitUntil(() -> "winelover".equals(((TextView) main.findViewById(R.id.personal_name)).getText().toString()));
		// tiles and screens are parallel arrays: tiles[i] must start screens[i], so both arrays
		// need the same length and order.
		int[] tiles = { R.id.personal_all_orders, R.id.personal_count, R.id.my_qrcode, R.id.personal_address_manages,
				R.id.personal_merchandise_collects, R.id.personalcenter_non_receive, R.id.personal_next };
		Class<?>[] screens = { AllordersFragment.class, MyMarksActivity.class, MyQrcodeActivity.class,
				DeliveryAddressManagement.class, CollectActivity.class, NonDeliveryOrderFragment.class,
				UserAdminActivity.class };
		for (int i = 0; i < tiles.length; i++) {
			main.findViewById(tiles[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void avatarFromCamera() throws Exception {
		logIn("winelover", "123456");
		SSWineActivity main = mainScreen(3);
		main.findViewById(R.id.personal_image).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 of the picture dialog chooses the camera.
		shadowOf(dialog).clickOnItem(1);
		ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The test plays the camera's part by writing an 8 by 8 PNG to the EXTRA_OUTPUT path the
		// app chose. The result carries no data Intent, so the app must read the picture from that
		// file.
		FileOutputStream out = new FileOutputStream(output.getPath());
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
		ImageView avatar = (ImageView) main.findViewById(R.id.personal_image);
		assertTrue(avatar.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void avatarFromGalleryIsKept() throws Exception {
		logIn("winelover", "123456");
		ActivityController<SSWineActivity> c = Robolectric.buildActivity(SSWineActivity.class,
				new Intent().putExtra("index", 3)).setup();
		SSWineActivity main = c.get();
		TextView name = (TextView) main.findViewById(R.id.personal_name);
		// The profile must have loaded before the picture dialog is used.
		waitUntil(() -> "winelover".equals(name.getText().toString()));
		main.findViewById(R.id.personal_image).performClick();
		// Item 0 of the dialog chooses the gallery.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		File picked = new File(main.getCacheDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(picked);
		Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		// A solid red picture lets the saved copy be checked by its colour.
		red.eraseColor(Color.RED);
		red.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// The activity is paused before the result and resumed after it, with the name cleared in
		// between. The name coming back shows that resume reloaded the profile, and the checks
		// below show that the picked picture outlasted that reload.
		c.pause();
		shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		name.setText("");
		c.resume();
		waitUntil(() -> "winelover".equals(name.getText().toString()));
		// The picked picture is saved under the storage directory as myface1001.jpg; 1001 is
		// winelover's user id.
		String face = SSWineApplication.storageDir + "myface1001.jpg";
		int pixel = BitmapFactory.decodeFile(face).getPixel(4, 4);
		// JPEG compression shifts colours slightly, so the centre pixel is checked against
		// thresholds instead of an exact red.
		assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 50);
		Bitmap shown = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.personal_image)).getDrawable()).getBitmap();
		// The shown bitmap's shadow description names the file it was decoded from, which proves
		// the avatar comes from the saved file.
		assertTrue(shadowOf(shown).getDescription().contains("myface1001.jpg"));
	}

	/** Logs in and opens the account page, as the personal tab's profile row does, once it has loaded. */
	private static UserAdminActivity accountPage(String user, String password) throws Exception {
		logIn(user, password);
		UserAdminActivity admin = Robolectric.buildActivity(UserAdminActivity.class, new Intent()).setup().get();
		// A non-empty points value is the sign that the profile request has answered.
		waitUntil(() -> ((TextView) admin.findViewById(R.id.user_point_value)).getText().length() > 0);
		return admin;
	}

	/** Drags the view down from its top and lets go. */
	private static void pull(View view) {
		// All events share one timestamp. The finger goes down at y 10, then moves from y 50 to y
		// 2010 in 40-pixel steps, 50 moves in all, for a drag of 2000 pixels.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 50; y <= 2010; y += 40) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 2010, 0));
	}

	/** Logs in through the login screen and waits for it to close. */
	private static void logIn(String user, String password) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
		type(login, R.id.login_username, user);
		type(login, R.id.login_password, password);
		login.findViewById(R.id.normal_login).performClick();
		// A rejected login leaves the screen open, so this wait only succeeds if the server
		// accepted the credentials.
		waitUntil(() -> login.isFinishing());
	}
}
