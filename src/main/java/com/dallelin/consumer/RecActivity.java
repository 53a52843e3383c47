/*
 * Screen for recommending the app. It asks ApiClient for share text for the selected city,
 * reporting to a ShareUrlHandler, and sets up a title bar with back and share actions. It also
 * shows a QR code image built by AppHelper for a link that carries the stored user id. The text
 * box is capped at 140 characters, and ShareTextWatcher is attached after textCount shows the
 * starting length.
 */
package com.dallelin.consumer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallelin.consumer.lib.TitleFragment;
import com.dallelin.consumer.utils.ApiClient;
import com.dallelin.consumer.utils.AppHelper;
import com.dallelin.consumer.utils.PrefsUtil;

public class RecActivity extends BaseFragmentActivity {

	private TitleFragment titleBar;
	String shareText;
	EditText editText;
	private ImageView qrCodeView;
	TextView textCount;

	private Handler handler = new ShareUrlHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend);
		
		SSWineApplication.screenHeight = 100;

		ApiClient.getInstance().getShareText(SSWineApplication.selectedCity, handler);
		
		titleBar = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title_bar);
		titleBar.setTitle("推荐有礼");
		
		titleBar.leftButton.setBackgroundResource(R.drawable.search_back_selector);
		titleBar.setLeftClickListener(new RecBackClickListener(this));
		titleBar.setRightClickListener(new ShareClickListener(this));
		titleBar.rightButton.setText("分享");
		titleBar.rightButton.setBackgroundResource(R.drawable.btn_bg);

		editText = (EditText) findViewById(R.id.edit);
		qrCodeView = (ImageView) findViewById(R.id.qr_code);
		textCount = (TextView) findViewById(R.id.text_view);
		
		// The box starts empty, so the counter set below starts at "0".
		shareText = "";
		
		editText.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(140)
		});
		
		editText.setText(shareText);
		
		// createQrCode's result is used as a file path. BitmapFactory.decodeFile returns null if
		// that file cannot be decoded, which leaves the image view empty.
		String qrCodeUrl = AppHelper.createQrCode(this, "http://www.winestore.example/apps/app.aspx?icode="+PrefsUtil.getString2(this,"userid", "1743")+"&t=3", true);
		Bitmap bitmap = BitmapFactory.decodeFile(qrCodeUrl);

		qrCodeView.setImageBitmap(bitmap);
		
		textCount.setText(String.valueOf(editText.getText().toString().length()));
		
		editText.addTextChangedListener(new ShareTextWatcher(this));
	}

	

}
