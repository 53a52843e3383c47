/*
 * Runs the login screen. onCreate starts ShareSDK and wires the username and password fields to
 * one shared text watcher. It also wires the Sina and QQ images to one shared touch listener,
 * prefills the username from saved preferences and stores the "direction" intent extra. Each
 * button, the remember icon and the password switch get listener objects that receive this
 * activity. The three PlatformActionListener callbacks each post one Message to loginHandler,
 * telling the outcomes apart only by its what code.
 */
package com.dallelin.consumer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.dallelin.consumer.lib.TitleFragment;
import com.dallelin.consumer.switchbutton.SwitchButton;
import com.dallelin.consumer.utils.PrefsUtil;

import java.util.HashMap;

/**
 * Login screen. It is also the ShareSDK listener for Sina Weibo and QQ authorization, and forwards
 * each result to loginHandler.
 */
public class LoginActivity extends BaseFragmentActivity implements PlatformActionListener  {

	private TitleFragment	titleBar;
	EditText	usernameEdit;
	EditText	passwordEdit;
	ImageView	usernameIcon;
	ImageView	passwordIcon;
	private SwitchButton	passwordSwitch;
	private ImageView	rememberIcon;
	private TextView	forgetText;
	private Button		fastRegButton;
	private Button		loginButton;
	private ImageView	sinaImage;
	private ImageView	qqImage;
	/**
	 * Starts true. updateRememberIcon draws the matching check box from it.
	 */
	boolean				rememberChecked	= true;
	private String		savedUsername;
	String				direction;

	/**
	 * The handler, text watcher and touch listener are created at field initialisation with this
	 * activity, before onCreate runs, so the views wired in onCreate share single instances.
	 */
	Handler				loginHandler		= new LoginHandler(this);
	TextWatcher			textWatcher		= new LoginTextWatcher(this);
	
	View.OnTouchListener	touchListener	= new LoginThirdPartyTouchListener(
													this);

	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		this.setContentView(R.layout.login);
		// ShareSDK is started here, before any of the third-party login listeners can use a
		// platform.
		ShareSDK.initSDK(this);  

		titleBar = (TitleFragment) getSupportFragmentManager().findFragmentById(
				R.id.title_bar);
		titleBar.setTitle("用户登录");
		titleBar.leftButton.setBackgroundResource(R.drawable.search_back_selector);

		titleBar.setLeftClickListener(new LoginCloseListener(this));
		usernameEdit = (EditText) this.findViewById(R.id.login_username);
		passwordEdit = (EditText) this.findViewById(R.id.login_password);
		usernameIcon = (ImageView) this.findViewById(R.id.login_username_image);
		passwordIcon = (ImageView) this.findViewById(R.id.login_password_image);
		passwordSwitch = (SwitchButton) this.findViewById(R.id.password_switch);
		rememberIcon = (ImageView) this.findViewById(R.id.login_pw_remember);
		forgetText = (TextView) this.findViewById(R.id.pw_forget);
		fastRegButton = (Button) this.findViewById(R.id.fast_registration);
		loginButton = (Button) this.findViewById(R.id.normal_login);
		sinaImage = (ImageView) this.findViewById(R.id.login_sina);
		qqImage = (ImageView) this.findViewById(R.id.login_qq);
		// The password switch starts checked.
		passwordSwitch.setChecked(true);
		sinaImage.setOnTouchListener(touchListener);
		qqImage.setOnTouchListener(touchListener);
		usernameEdit.addTextChangedListener(textWatcher);
		passwordEdit.addTextChangedListener(textWatcher);

		direction = this.getIntent().getStringExtra("direction");

		// The default passed to the preference lookup is the field's current text right after
		// inflation. A stored username replaces it when present.
		savedUsername = PrefsUtil.getString2(this, "username", ""
				+ usernameEdit.getText());
		usernameEdit.setText(savedUsername);

		rememberIcon.setOnClickListener(new LoginAutoLogonToggleListener(this));
		forgetText.setOnClickListener(new LoginForgotPasswordListener(this));
		loginButton.setOnClickListener(new LoginSubmitListener(this));
		sinaImage.setOnClickListener(new SinaWeiboLoginListener(this));
		qqImage.setOnClickListener(new QZoneLoginListener(this));
		fastRegButton.setOnClickListener(new LoginRegisterListener(this));
		passwordSwitch.setOnCheckedChangeListener(new LoginPasswordVisibilityListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Redraws the remember check box from rememberChecked. The icon does not follow the field by
	 * itself, so this must be called after the flag changes.
	 */
	public final void updateRememberIcon() {
		if (rememberChecked) {
			rememberIcon.setImageResource(R.drawable.check_box_checked);
		} else {
			rememberIcon.setImageResource(R.drawable.check_box_unchecked);
		}
	}
	
	 /**
	  * Back closes the screen directly and reports the key as handled. Other keys go to the
	  * default handling.
	  */
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	        boolean flag;
	        if (keyCode == KeyEvent.KEYCODE_BACK)
	        {
	        	this.finish();
	            flag = true;
	        } else
	        {
	            flag = super.onKeyDown(keyCode, event);
	        }
	        return flag;
	    }
	 // 新浪微博和QQ登陆的分发
	 @Override
		public void onCancel(Platform platform, int i) {
			// 传递3表示第三方登陆用户取消
			Message messge = new Message();
			messge.what = 3;
			// In all three callbacks, arg2 carries the SDK action code and obj carries the
			// platform. Sending them through loginHandler hands the result to the thread that owns
			// the handler.
			messge.arg2 = i;
			messge.obj = platform;
			loginHandler.sendMessage(messge);
		}

		/**
		 * The returned data map is not forwarded; only the action code and the platform reach the
		 * handler.
		 */
		@Override
		public void onComplete(Platform platform, int i, HashMap data) {
			// 传递1表示第三方登陆用户授权成功
			Message messge = new Message();
			messge.what = 1;
			messge.arg2 = i;
			messge.obj = platform;
			loginHandler.sendMessage(messge);
		}

		@Override
		public void onError(Platform platform, int i, Throwable throwable) {
			// The throwable is only printed. The handler learns of the failure from the what code
			// and the action code alone.
			throwable.printStackTrace();
			// 传递2表示第三方登陆用户授权失败
			Message messge = new Message();
			messge.what = 2;
			messge.arg2 = i;
			messge.obj = platform;
			loginHandler.sendMessage(messge);
			
		}
	 
}
