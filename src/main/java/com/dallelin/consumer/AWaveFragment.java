/*
 * Runs the shake screen. Shaking the phone plays a bubble animation, a sound and a vibration, then
 * sends the city, chosen location, category and price to a ShakeProductsRequest that is handed
 * waveHandler. onCreate wires all views and listeners, loads the sound and queues a first message
 * to waveHandler. onResume and onPause register and unregister the ShakeDetector, so shakes are
 * sensed only while the screen is in front, and onDestroy releases the sound pool and drops the
 * listener. The static instance field points at the latest created screen.
 */
package com.dallelin.consumer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dallelin.consumer.model.ShakeProductsRequest;
import com.dallelin.consumer.utils.AppHelper;
import com.dallelin.consumer.utils.PopupMenuHelper;
import com.dallelin.consumer.utils.PrefsUtil;
import com.dallelin.consumer.utils.ShakeDetector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AWaveFragment extends BaseFragmentActivity implements ShakeDetector.ShakeListener {

	private ShakeDetector shakeDetector;
	private Vibrator vibrator = null;
	/**
	 * Read in onCreate for the first handler message; it is still 0 there, so arg1 is 0 % 2 = 0.
	 */
	int shakeCount = 0;
	private SoundPool soundPool;
	private int soundId;
	ImageButton shakeButton;
	
	/**
	 * Set to this in onCreate, so it refers to the most recently created screen.
	 */
	public static AWaveFragment instance;
	/**
	 * Inflated from the popup layout in onCreate with no parent; popupText1 to popupText11 are
	 * looked up inside it, not in the activity's content.
	 */
	View popupView;
	PopupMenuHelper shakeHelper;
	TextView popupText1;
	TextView popupText2;
	TextView popupText3;
	TextView popupText4;
	TextView popupText5;
	TextView popupText6;
	TextView popupText7;
	TextView popupText8;
	TextView popupText9;
	TextView popupText10;
	TextView popupText11;
	// 摇后结果页面
	TextView shopNameText;
	ImageView productImage,shakeImage;
	TextView itemNameText;
	TextView itemPriceText;
	TextView percentText;
	TextView itemDistanceText;
	RatingBar ratingBar;
	private RelativeLayout shakeLayout;
	RelativeLayout helpLayout;
	private Button knowButton;
	LinearLayout resultLayout;
	int screenWidth;
	int screenHeight;
	// 图片
	private RelativeLayout bubbleLayout;
	AnimationSet animationSet;
	AnimationDrawable shakeAnimation;
	ImageView bubbleImage, screenImage;
	private ImageView backImage;

	private LinearLayout screenLayout;
	TextView cateText;
	TextView priceText;

	ShakeProductsRequest shakeRequest;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shake_layout);
		helpLayout=(RelativeLayout) findViewById(R.id.help_layout);
		knowButton=(Button)findViewById(R.id.knowbtn);
		// The help overlay shows only while the firstawave preference is unset or true; the flag
		// is then written false, so the overlay appears on the first visit only.
		if(PrefsUtil.getBoolean2(this, "firstawave", true)){
			helpLayout.setVisibility(View.VISIBLE);
		}
		PrefsUtil.putBoolean(this, "firstawave", false);
		
		knowButton.setOnClickListener(new AWaveHideListener(this));
		helpLayout.setOnClickListener(new AWaveHideListener2(this));
		/* ------------页面效果变量------------- */
		instance = this;
		LayoutInflater inflater = LayoutInflater.from(this);
		shakeLayout = (RelativeLayout) findViewById(R.id.shake_lin_layout);
		shakeImage=(ImageView)findViewById(R.id.shake_ppp);
		bubbleLayout = (RelativeLayout) findViewById(R.id.paopao_layout);
		bubbleImage = (ImageView) findViewById(R.id.shake_paopao);

		// 图片执行动画
		resultLayout = (LinearLayout) findViewById(R.id.shake_result_layout);
		// The set shares an accelerating interpolator, and only the fade gets an explicit 1000 ms
		// duration; the rotation pivots about the parent's right edge at its top.
		animationSet = new AnimationSet(true);
		animationSet.setInterpolator(new AccelerateInterpolator());
		Animation alpha = new AlphaAnimation(0.0f, 1.0f);
		RotateAnimation rotate = new RotateAnimation(0f, 360f,
				Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT,
				0.0f);
		animationSet.addAnimation(alpha);
		animationSet.addAnimation(rotate);
		alpha.setDuration(1000);

		/* ------------摇一摇------------- */
		shakeDetector = new ShakeDetector(this);
		shakeDetector.addListener(this);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		/* ------------声音效果------------- */
		// 初始化声音动画
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		soundId = soundPool.load(this, R.raw.coin2, 1);

		/* ------------返回按钮效果------------- */
		backImage = (ImageView) findViewById(R.id.shake_layout_back);
		backImage.setOnClickListener(new WaveFinishClickListener(this));
		screenLayout = (LinearLayout) findViewById(R.id.shake_layout_screen);

		/* ------------ 摇一摇，找好酒-------------- */
		shakeImage.setBackgroundResource(R.anim.shake2);
		shakeAnimation = (AnimationDrawable) shakeImage.getBackground();
		cateText = (TextView) findViewById(R.id.shake_layout_screen_tv);
		priceText = (TextView) findViewById(R.id.shake_layout_screen_tv2);
		screenImage = (ImageView) findViewById(R.id.shake_layout_screen_iv);
		shakeButton = (ImageButton) findViewById(R.id.shake_layout_shakebtn);

		/* ------------摇后结果------------- */
		itemNameText = (TextView) findViewById(R.id.new_shakelayout_item_name);
		itemPriceText = (TextView) findViewById(R.id.new_shakelayout_item_price);
		productImage = (ImageView) findViewById(R.id.shake_product_imageview);
		shopNameText = (TextView) findViewById(R.id.new_shakelayout_item_shopname);
		ratingBar = (RatingBar) findViewById(R.id.new_shakelayout_item_ratingbar);
		itemDistanceText = (TextView) findViewById(R.id.new_shakelayout_item_distance);
		percentText = (TextView) findViewById(R.id.shake_percent4);

		screenWidth = getWindowManager().getDefaultDisplay().getWidth(); // 屏幕宽（像素，如：480px）
		screenHeight = getWindowManager().getDefaultDisplay().getHeight(); // 屏幕高（像素，如：800p）

		popupView = getLayoutInflater().inflate(R.layout.shake_popwindown,null, false);

		popupText1 = (TextView) popupView.findViewById(R.id.shake_popupwindow_tv1);
		popupText2 = (TextView) popupView.findViewById(R.id.shake_popupwindow_tv2);
		popupText3 = (TextView) popupView.findViewById(R.id.shake_popupwindow_tv3);
		popupText4 = (TextView) popupView.findViewById(R.id.shake_popupwindow_tv4);
		popupText5 = (TextView) popupView.findViewById(R.id.shake_popupwindow_tv5);
		popupText6 = (TextView) popupView.findViewById(R.id.shake_popupwindow_tv6);
		popupText7 = (TextView) popupView.findViewById(R.id.shake_popupwindow_tv7);
		popupText8 = (TextView) popupView.findViewById(R.id.shake_popupwindow_tv8);
		popupText9 = (TextView) popupView.findViewById(R.id.shake_popupwindow_tv9);
		popupText10 = (TextView) popupView.findViewById(R.id.shake_popupwindow_tv10);
		popupText11 = (TextView) popupView.findViewById(R.id.shake_popupwindow_tv11);

		shakeButton.setOnClickListener(new WaveFragmentClickListener(this));
		resultLayout.setOnClickListener(new ShakeResultClickListener(this));
		findViewById(R.id.shake_a).setOnClickListener(new ShakeAllClickListener(this));

		screenLayout.setOnClickListener(new AWaveClickListener(this));

		// Sent with a 100 ms delay and what = 10000, so waveHandler gets its first message after
		// onCreate has returned and the views exist.
		Message msg2 = new Message();
		msg2.what = 10000;
		msg2.arg1 = shakeCount % 2;
		waveHandler.sendMessageDelayed(msg2, 100);
	}

	/**
	 * Created during field initialization, before onCreate runs, so it already exists when
	 * onCreate queues its first message and when a shake request is built.
	 */
	public Handler waveHandler = new WaveFragmentHandler(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After release the pool can no longer play the loaded sound.
		soundPool.release();
		shakeDetector.removeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		shakeDetector.register();

	}

	@Override
	protected void onPause() {
		super.onPause();
		shakeDetector.unregister();
	}

	@Override
	public final void onShake() {
		// 摇晃时隐藏结果布局
		resultLayout.setVisibility(View.GONE);
		bubbleImage.setVisibility(View.VISIBLE);
		shakeImage.setVisibility(View.VISIBLE);
		bubbleLayout.setVisibility(View.VISIBLE);

		// Old bubbles are cleared first, so repeated shakes do not pile up views.
		bubbleLayout.removeAllViews();
		// Builds ten bubbles with a side of (int)(random * 20) + 5, so 5 to 24 pixels; for
		// example, random 0.63 gives 12 + 5 = 17.
		for (int i = 0; i < 10; i++) {
			ImageView iv = new ImageView(this);
			int seed = (int) (Math.random() * 20) + 5;
			iv.setLayoutParams(new RelativeLayout.LayoutParams(seed, seed));
			iv.setBackgroundResource(R.drawable.shake_paopao);
			bubbleLayout.addView(iv);

			// The scale doubles the bubble about its bottom-right corner. The translation keeps a
			// random x within the screen width and moves y from one screen height below to one
			// above. Both run for 4000 ms.
			AnimationSet set = new AnimationSet(true);
			Animation an1 = new ScaleAnimation(1, 2, 1, 2,
					Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF,
					1);
			an1.setDuration(4000);
			set.addAnimation(an1);
			int xRandom = (int) (Math.random() * AppHelper
					.getScreenWidth(this));
			int screenH = AppHelper.getScreenHeight(this);
			Animation an2 = new TranslateAnimation(xRandom, xRandom,
					screenH,
					-screenH);
			an2.setDuration(4000);
			set.addAnimation(an2);
			set.setInterpolator(new AccelerateDecelerateInterpolator());
			// Each bubble hides itself when its animation ends.
			set.setAnimationListener(new ShakeAnimationListener(iv));
			// Start offsets of 0 to 299 ms stagger the bubbles.
			long time = (long) (Math.random() * 300);
			set.setStartOffset(time);
			iv.startAnimation(set);

		}
		// Starts the frame animation, plays the loaded sound once at full volume on both channels,
		// and vibrates for one second.
		shakeAnimation.start();
		soundPool.play(soundId, 1, 1, 4, 0, 1);
		vibrator.vibrate(1000);

		// dismiss is static on PopupMenuHelper, but it is only called when this screen holds a
		// shakeHelper.
		if(shakeHelper!=null){
			PopupMenuHelper.dismiss();
		}

		// The parameters are a list of two maps. The first holds only the city; the second holds
		// the location as "lng,lat", the category label text, and the price label text without its
		// first character.
		List<Map<String, Object>> params = new ArrayList<Map<String, Object>>();
		Map<String, Object> cityParam = new HashMap<String, Object>();
		cityParam.put("city", SSWineApplication.currentCity);
		params.add(cityParam);
		Map<String, Object> shakeParam = new HashMap<String, Object>();
		shakeParam.put("point",
				String.valueOf(SSWineApplication.selectedLng) + "," + SSWineApplication.selectedLat);
		shakeParam.put("cate", cateText.getText().toString());
		shakeParam.put("price", priceText.getText().toString().substring(1));
		params.add(shakeParam);
		// A fresh request object is created on every shake and is handed waveHandler along with
		// the parameters.
		shakeRequest = new ShakeProductsRequest(params, waveHandler, this);
		shakeRequest.execute(params);
	}

	/**
	 * There is one listener per bubble. All ten call shakeAnimation.stop(), so the frame animation
	 * stops when the first bubble finishes, which is 4000 ms after that bubble's start offset.
	 */
	final class ShakeAnimationListener implements Animation.AnimationListener {
		private ImageView animatedView;

		public ShakeAnimationListener(ImageView iv) {
			this.animatedView = iv;
		}

		@Override
		public final void onAnimationEnd(Animation paramAnimation) {
			animatedView.setVisibility(View.GONE);
			shakeAnimation.stop();
		}

		@Override
		public final void onAnimationRepeat(Animation paramAnimation) {

		}

		@Override
		public final void onAnimationStart(Animation paramAnimation) {

		}
	}

	/**
	 * 显示带Toast提示框
	 * 
	 * @param context
	 *            上下文模式
	 * @param what
	 *            提示消息内容
	 */
	public final void showToast(Activity context, String what) {
		// The toast's view is a horizontal layout holding one vertically centered text. A Handler
		// on the calling thread cancels the toast 400 ms after show, so this must be called on a
		// thread with a Looper, such as the main thread.
		final Toast toast = new Toast(context);
		LinearLayout toastView = new LinearLayout(context);
		toastView.setOrientation(LinearLayout.HORIZONTAL);
		TextView textview = new TextView(context);// 提示的内容
		textview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		textview.setGravity(Gravity.CENTER_VERTICAL);
		textview.setText(what);
		toastView.addView(textview);
		toast.setView(toastView);
		toast.show();
		final Handler handler = new Handler();
		Runnable cancelRunnable = new Runnable() {

			@Override
			public void run() {
				toast.cancel();

			}
		};
		handler.postDelayed(cancelRunnable, 400);
	}
}
