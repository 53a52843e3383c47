/*
 * Builds a link from the stored user id, turns it into a QR code image, and shows it with the
 * user's name and the avatar whose URL arrives as the "pic_url" extra. Tapping the more button or
 * the QR image opens a bottom popup that uses this activity as its click listener, so the popup's
 * two buttons come back to onClick. One saves the QR bitmap to the media store; the other opens a
 * share page with a promotional text carrying the same link.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.demo.SharePage;

import com.dallelin.consumer.lib.SelectPopupWindow;
import com.dallelin.consumer.utils.AppHelper;
import com.dallelin.consumer.utils.Logger;
import com.dallelin.consumer.utils.PrefsUtil;

import java.io.File;

public class MyQrcodeActivity extends BaseFragmentActivity implements View.OnClickListener {
	private ImageButton moreButton;
	private Button leftButton;
	private TextView nameView;
	private ImageView faceView,qrImageView;
	private String shareText;
	private Bitmap qrBitmap;
	private SelectPopupWindow sharePopup;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView (R.layout.my_qrcode);
		leftButton = (Button) findViewById(R.id.left_button);
		nameView = (TextView) findViewById(R.id.name);
		faceView = (ImageView) findViewById(R.id.face);
		moreButton = (ImageButton) findViewById(R.id.imagebutton);
		qrImageView = (ImageView) findViewById(R.id.qr_image);
		qrImageView.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		// The user id falls back to the default given here when none is stored, so the link is
		// always built.
		String encodeString = "http://www.shop.example/apps/app.aspx?icode="+ PrefsUtil.getString2(this, "userid", "1743")+"&t=3";
		// createQrCode returns a file path that is decoded into qrBitmap; the same bitmap is later
		// written to the gallery.
		qrBitmap = BitmapFactory.decodeFile(AppHelper.createQrCode(this, encodeString, false));
		qrImageView.setImageBitmap(qrBitmap);
		
		shareText ="美酒坊APP买酒真方便。下载并手机注册美酒坊后,您将获得专属链接和二维码,点击APP的“推荐有礼”分享给好友,让好友为您攒积分,积分兑酒喝,行动起来吧！http://www.shop.example/apps/app.aspx?icode="+ PrefsUtil.getString2(this, "userid", "1743")+"&t=3";
		File file = new File(SSWineApplication.storageDir+"/myface"+PrefsUtil.getString2(this, "userid", "")+".jpg");
		String imgUrl = getIntent().getStringExtra("pic_url");
		// The avatar is loaded only when the extra is non-empty; otherwise the layout's default
		// image stays.
		if(!imgUrl.equals("")){
			SSWineApplication.getInstance().displayImage(faceView, imgUrl);
		}
	
		nameView.setText(PrefsUtil.getString2(this, "username", ""));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.imagebutton:
			// Passing this as the listener routes the popup's buttons to this onClick, and storing
			// the popup lets those cases dismiss it.
			sharePopup = new SelectPopupWindow(this,this);
			sharePopup.showAtLocation((View) this.findViewById(R.id.main), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.qr_image:
			sharePopup = new SelectPopupWindow(this,this);
			sharePopup.showAtLocation((View) this.findViewById(R.id.main), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.btn_take_photo:
			// insertImage returns the saved image's content URI string, which is passed to the
			// broadcast below.
			String url = MediaStore.Images.Media.insertImage(getContentResolver(), qrBitmap, "我的二维码", "");
			if (url != null) {
				// Asks the media scanner to index the new entry so it shows up in gallery apps.
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(url)));
			}
			if (!"".equals(url)) {
				Logger.showToast(this, "保存成功！", 0);
			}
			// sharePopup was set when the popup was opened, which is the only way these buttons
			// become visible.
			sharePopup.dismiss();
			break;
		case R.id.btn_pick_photo:
			 new SharePage(this,shareText,"扫码下载美酒坊客户端");
			 sharePopup.dismiss();
		default:
			break;
		}
	}

}
