package com.dallelin.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.dallelin.consumer.utils.ApiClient;
import com.dallelin.consumer.utils.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/** Points, sign-in, invitation and bids ("买酒令"), through their screens against the server's replacement. */
public class PointsBidsTest extends AppTestBase {

	/** Logs the seeded user in and sets what the login screen's handler sets. */
	private void login() throws Exception {
		final int[] code = {0};
		ApiClient.login("winelover", "123456", new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				code[0] = msg.what;
			}
		});
		waitUntil(() -> code[0] == 100);
		SSWineApplication.loggedIn = true;
		PrefsUtil.putString(SSWineApplication.appContext, "userid", "1001");
	}

	@Test
	public void pointsPageShowsTotalAndHistory() throws Exception {
		login();
		SSWineActivity main = Robolectric.buildActivity(SSWineActivity.class).setup().get();
		main.findViewById(R.id.my_point).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(MyMarksActivity.class.getName(), next.getComponent().getClassName());
		MyMarksActivity marks = Robolectric.buildActivity(MyMarksActivity.class, next).setup().get();
		TextView count = (TextView) marks.findViewById(R.id.mymarks_count);
		waitUntil(() -> "120".equals(count.getText().toString()));
		ListView list = (ListView) marks.findViewById(R.id.list);
		assertTrue(list.getAdapter().getCount() > 0);
	}

	@Test
	public void signInMarksTodayAndRefusesASecondTime() throws Exception {
		login();
		SignInFragment page = Robolectric.buildActivity(SignInFragment.class).setup().get();
		page.findViewById(R.id.sign_in_btn).performClick();
		waitUntil(() -> "今日已签到".equals(((TextView) page.findViewById(R.id.sign_in_btn)).getText().toString())
				&& page.signedDays.size() == 1);
		assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
		GridView grid = (GridView) page.findViewById(R.id.gridview2);
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		int cell = 0;
		while (((Date) grid.getAdapter().getItem(cell)).getDate() != today || ((Date) grid.getAdapter().getItem(cell)).getMonth() != Calendar.getInstance().get(Calendar.MONTH)) {
			cell++;
		}
		View v = grid.getAdapter().getView(cell, null, grid);
		assertEquals(R.drawable.sign_in_cell_today, shadowOf(v.findViewById(R.id.gridviewbg).getBackground()).getCreatedFromResId());
		page.findViewById(R.id.sign_in_btn).performClick();
		waitUntil(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void qrPageShowsTheInviteLinkAndShares() throws Exception {
		login();
		Intent intent = new Intent().putExtra("index", 3);
		SSWineActivity main = Robolectric.buildActivity(SSWineActivity.class, intent).setup().get();
		waitUntil(() -> {
			main.findViewById(R.id.my_qrcode).performClick();
			Intent next = shadowOf(main).peekNextStartedActivity();
			return next != null && next.getComponent().getClassName().equals(MyQrcodeActivity.class.getName());
		});
		MyQrcodeActivity page = Robolectric.buildActivity(MyQrcodeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		Bitmap qr = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.qr_image)).getDrawable()).getBitmap();
		assertEquals("http://www.shop.example/apps/app.aspx?icode=1001&t=3", decode(qr));
		page.findViewById(R.id.imagebutton).performClick();
		popupButton(R.id.btn_take_photo).performClick();
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		page.findViewById(R.id.qr_image).performClick();
		popupButton(R.id.btn_pick_photo).performClick();
		assertTrue(OnekeyShare.getLastShared().get(Wechat.NAME).text.endsWith("icode=1001&t=3"));
	}

	private static View popupButton(int id) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup.getContentView().findViewById(id);
	}

	@Test
	public void recommendPageSharesTheEditedText() throws Exception {
		login();
		SSWineActivity main = Robolectric.buildActivity(SSWineActivity.class).setup().get();
		main.findViewById(R.id.recommend).performClick();
		RecActivity page = Robolectric.buildActivity(RecActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		EditText edit = (EditText) page.findViewById(R.id.edit);
		TextView count = (TextView) page.findViewById(R.id.text_view);
		waitUntil(() -> edit.getText().toString().endsWith("icode=1001&t=3"));
		assertTrue(edit.getText().toString().startsWith("我在用这个买酒应用"));
		assertEquals(String.valueOf(edit.length()), count.getText().toString());
		edit.setText("来喝一杯");
		assertEquals("4", count.getText().toString());
		page.findViewById(R.id.right_button).performClick();
		Map<String, Platform.ShareParams> shared = OnekeyShare.getLastShared();
		assertEquals("来喝一杯", shared.get(SinaWeibo.NAME).text);
		assertEquals("http://mp.weixin.qq.com/mp/redirect?url=http://www.shop.example/apps/app.aspx?icode=1001&t=3",
				shared.get(Wechat.NAME).url);
	}

	private static String decode(Bitmap bitmap) throws Exception {
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
	}
}
