package com.dallelin.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

import com.dallelin.consumer.utils.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Issue 8, the account: login, registration, passwords, the profile and logout. */
public class AccountTest extends AppTestBase {

	private static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void loginWithPassword() throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
		type(login, R.id.login_username, "winelover");
		type(login, R.id.login_password, "000000");
		login.findViewById(R.id.normal_login).performClick();
		waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(SSWineApplication.loggedIn);

		type(login, R.id.login_password, "123456");
		login.findViewById(R.id.normal_login).performClick();
		waitUntil(() -> login.isFinishing());
		assertTrue(SSWineApplication.loggedIn);
		assertEquals(200, shadowOf(login).getResultCode());
	}

	@Test
	public void loginByQq() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
		login.findViewById(R.id.login_qq).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShareSDK.getPlatform(login, QZone.NAME).isValid());
		assertFalse(login.isFinishing());

		ShareSDK.setAccount(QZone.NAME, "qq-77", "QQ酒友");
		login.findViewById(R.id.login_qq).performClick();
		waitUntil(() -> login.isFinishing());
		assertTrue(SSWineApplication.loggedIn);
		assertEquals("QQ酒友", PrefsUtil.getString2(login, "username", ""));
	}

	@Test
	public void registerByPhone() throws Exception {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, new Intent()).setup().get();
		type(reg, R.id.register_phone, "13900000009");
		reg.findViewById(R.id.register_phone_get_code).performClick();
		waitUntil(() -> reg.findViewById(R.id.layout_phone_sub2).getVisibility() == View.VISIBLE);
		String code = server.debugCode("13900000009");

		type(reg, R.id.register_code, code.equals("111111") ? "222222" : "111111");
		reg.findViewById(R.id.register_verify_code).performClick();
		waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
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
	}

	@Test
	public void registerByEmail() throws Exception {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, new Intent()).setup().get();
		reg.findViewById(R.id.regist_type).performClick();
		type(reg, R.id.register_email_address, "fan@wine.example");
		type(reg, R.id.register_email_password, "vino2024");
		reg.findViewById(R.id.email_register).performClick();
		waitUntil(() -> reg.isFinishing());
		assertTrue(SSWineApplication.loggedIn);
		assertEquals("fan@wine.example", PrefsUtil.getString2(reg, "username", ""));
	}

	@Test
	public void resetForgottenPassword() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
		login.findViewById(R.id.pw_forget).performClick();
		BackPassWord back = Robolectric.buildActivity(BackPassWord.class, shadowOf(login).getNextStartedActivity())
				.setup().get();
		waitUntil(() -> back.phoneNumber != null);
		type(back, R.id.backpw_phonenumber, "13800000001");
		type(back, R.id.backpw_identificode, server.debugCode("captcha"));
		back.findViewById(R.id.backpw_send_identifying_code).performClick();
		waitUntil(() -> shadowOf(back).peekNextStartedActivity() != null);

		ChangePassword change = Robolectric.buildActivity(ChangePassword.class, shadowOf(back).getNextStartedActivity())
				.setup().get();
		type(change, R.id.changepw_identifying_code, server.debugCode("13800000001"));
		type(change, R.id.changepw_oldpw, "newpw88");
		type(change, R.id.changepw_newpw, "newpw88");
		change.findViewById(R.id.changepassword).performClick();
		waitUntil(() -> change.isFinishing() && back.isFinishing());
		logIn("winelover", "newpw88");
	}

	/** Logs in through the login screen and waits for it to close. */
	private static LoginActivity logIn(String user, String password) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
		type(login, R.id.login_username, user);
		type(login, R.id.login_password, password);
		login.findViewById(R.id.normal_login).performClick();
		waitUntil(() -> login.isFinishing());
		return login;
	}
}
