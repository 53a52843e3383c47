/*
 * Runs account sign-up on one screen in two modes, email and phone, which the regist_type text
 * swaps between. Email sign-up checks the terms flag and the password, then passes the address and
 * password to RegisterVerifyCodeThread. Phone sign-up goes through three sub-layouts, reset to the
 * first whenever phone mode opens: request a code with RegisterLoadRegionThread, check it with
 * RegisterLoginThread, then set a password with RegisterSubmitThread. A resend through count_time
 * is allowed once countdownSeconds is zero or below. Each worker thread is given the activity
 * itself, plus at most the values in its constructor. Once a code is requested, codeSent makes
 * back, the left button and a mode switch ask for confirmation.
 */
package com.dallelin.consumer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dallelin.consumer.utils.AppHelper;
import com.dallelin.consumer.utils.Logger;

import java.io.IOException;
import java.io.InputStream;

public class RegisterActivity extends BaseFragmentActivity implements View.OnClickListener{
	
	Handler countdownHandler,verifyHandler,signupHandler;
	/**
	 * Both boxes start ticked, so a user who never taps them passes the terms checks; terms_box
	 * flips the phone flag and terms_box2 flips the email flag.
	 */
	private boolean emailTermsAccepted = true, phoneTermsAccepted = true;
	private ImageView termsBox, termsBox2;
	private TextView registTypeText;
	TextView countTimeText;
	private Button leftButton, emailRegisterButton,verifyCodeButton, signupButton;
	Button phoneGetCodeButton;
	private EditText emailAddressField, emailPasswordField, phonePasswordField, phonePasswordCheckField; 
	private ScrollView agreementScrollView,agreementScrollView2;
	private TextView agreementText,agreementText2,termsText,termsText2;
	private LinearLayout phoneLayout;
	LinearLayout emailLayout, phoneSub1Layout,phoneSub2Layout,phoneSub3Layout;
	/**
	 * Each tap on an agreement text flips one of these; phoneAgreementShown drives scroll view 2
	 * (terms_text2) and emailAgreementShown drives scroll view 1 (terms_text).
	 */
	private boolean emailAgreementShown, phoneAgreementShown;
	/**
	 * Set to true only when a code request starts; while true, back, the left button and a switch
	 * away from phone mode show the confirm dialog.
	 */
	boolean codeSent;
	EditText phoneField, codeField;
	private int unusedCounter = 0;
	/**
	 * The count_time text acts as a resend button only when this value is zero or below.
	 */
	int countdownSeconds;
	/**
	 * Filled from the fields on the code request and on signup; the threads started then get only
	 * the activity, not these values.
	 */
	String phoneNumber,verifyCode;
	
	/**
	 * Field setup runs before onCreate, so all three handlers exist before any button can start a
	 * thread.
	 */
	public RegisterActivity(){
		// Replies to the register calls, the code check and the code request.
		countdownHandler = new RegisterHandler(this);
		verifyHandler = new RegisterResultHandler(this);
		signupHandler = new RegisterCountdownHandler(this);
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register2);
		leftButton = (Button) findViewById(R.id.left_button);
		registTypeText = (TextView) findViewById(R.id.regist_type);
		emailLayout = (LinearLayout) findViewById(R.id.layout_email);
		phoneLayout = (LinearLayout) findViewById(R.id.layout_phone);
		emailAddressField = (EditText) findViewById(R.id.register_email_address);
		emailPasswordField = (EditText) findViewById(R.id.register_email_password);
		emailRegisterButton = (Button) findViewById(R.id.email_register);
		termsBox2 = (ImageView) findViewById(R.id.terms_box2);
		termsText2 = (TextView) findViewById(R.id.terms_text2);
		agreementScrollView2 = (ScrollView) findViewById(R.id.register_scrollview2);
		agreementText2 = (TextView) findViewById(R.id.register_scrollview_textview2);
		phoneSub1Layout = (LinearLayout) findViewById(R.id.layout_phone_sub1);
		phoneGetCodeButton = (Button) findViewById(R.id.register_phone_get_code);
		termsBox = (ImageView) findViewById(R.id.terms_box);
		phoneField = (EditText) findViewById(R.id.register_phone);
		agreementScrollView = (ScrollView) findViewById(R.id.register_scrollview);
		agreementText = (TextView) findViewById(R.id.register_scrollview_textview);
		termsText = (TextView) findViewById(R.id.terms_text);
		phoneSub2Layout = (LinearLayout) findViewById(R.id.layout_phone_sub2);
		countTimeText = (TextView)findViewById(R.id.count_time);
		verifyCodeButton = (Button) findViewById(R.id.register_verify_code);
		codeField = (EditText) findViewById(R.id.register_code);
		phoneSub3Layout = (LinearLayout) findViewById(R.id.layout_phone_sub3);
		signupButton = (Button) findViewById(R.id.register_signup);
		phonePasswordField = (EditText) findViewById(R.id.register_phone_password);
		phonePasswordCheckField = (EditText) findViewById(R.id.register_phone_password_check);
		
		
		leftButton.setOnClickListener(this);
		registTypeText.setOnClickListener(this);
		emailRegisterButton.setOnClickListener(this);
		phoneGetCodeButton.setOnClickListener(this);
		termsBox.setOnClickListener(this);
		termsBox2.setOnClickListener(this);
		termsText.setOnClickListener(this);
		countTimeText.setOnClickListener(this);
		termsText2.setOnClickListener(this);
		verifyCodeButton.setOnClickListener(this);
		signupButton.setOnClickListener(this);
		
		// Two watchers run on every edit of the phone field: RegisterInputWatcher first, then the
		// prefix check below.
		phoneField.addTextChangedListener(new RegisterInputWatcher(this));
		phoneField.addTextChangedListener(new TextWatcher(){
			public void afterTextChanged(Editable arg0) {
				// phone numbers must start with 1; drop the last typed character otherwise
			 	if(arg0.length() > 0 && !(arg0.toString().startsWith("1") || arg0.toString().startsWith("13") 
						|| arg0.toString().startsWith("14") || arg0.toString().startsWith("15") || arg0.toString().startsWith("17")|| arg0.toString().startsWith("18"))){
					String phoneTxt =phoneField.getText().toString();
					// setText calls this watcher again, so trimming repeats until the text is
					// empty or starts with "1": a pasted "23" becomes "2", then "", and the empty
					// text stops the loop.
					phoneTxt = phoneTxt.substring(0, phoneTxt.length()-1);
					phoneField.setText(phoneTxt);
				}
				// setText moves the cursor away from the end, so this puts it back after the last
				// digit.
				Editable etext = phoneField.getText();  
				Selection.setSelection(etext, etext.length()); 
			}
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {}
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {}
		});
	}

	@Override
	public boolean onKeyDown(int kc, KeyEvent ke){
		if (kc == KeyEvent.KEYCODE_BACK &&codeSent){
			AlertDialog.Builder mProDialog = new AlertDialog.Builder(RegisterActivity.this);
			mProDialog.setMessage("退出后验证码将失效，您确定不进行注册了吗？");
			mProDialog.setPositiveButton("是，暂不注册", new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});

			mProDialog.setNegativeButton("不，继续注册  ", null);
			mProDialog.create().show();
			return true;
		}else{
			return super.onKeyDown(kc, ke);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.left_button:
			// The confirm dialog is shown only in phone mode with a code pending; otherwise the
			// screen closes at once.
			if (phoneLayout.isShown()){
				if(codeSent){
					AlertDialog.Builder mProDialog = new AlertDialog.Builder(RegisterActivity.this);
					mProDialog.setMessage("退出后验证码将失效，您确定不进行注册了吗？");
					mProDialog.setPositiveButton("是，暂不注册", new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
					mProDialog.setNegativeButton("不，继续注册  ", null);
					mProDialog.create().show();
				}else{
					finish();
				}
			}else{
				finish();
			}
			break;
		case R.id.register_phone_get_code:
			phoneNumber = phoneField.getText().toString();
			// The checks run in order and stop at the first failure: empty number,
			// AppHelper.isValidPhoneNumber, then the phone terms flag.
			if (phoneNumber.equals("")){
				Logger.showToast(this, "请输入要注册的手机号码", Toast.LENGTH_SHORT);
			}else if (!AppHelper.isValidPhoneNumber(phoneNumber)){
					Logger.showToast(this, "请输入正确的手机号码", Toast.LENGTH_SHORT);
			}else if (!phoneTermsAccepted){
					Logger.showToast(this, "请认真阅读嘉品汇服务协议", Toast.LENGTH_SHORT);
			}else {
				// RegisterCountdownHandler shows the code step and counts down to a resend; editing
				// the number enables the button again.
				codeSent = true;
				new RegisterLoadRegionThread(this).start();
				// Making the button unclickable and greying it stops repeated requests; reopening
				// phone mode through regist_type re-enables it.
				phoneGetCodeButton.setClickable(false);
				phoneGetCodeButton.setBackgroundResource(R.drawable.clear_cache_btn_bg_2);
				Logger.showToast(this, "正在发送验证码，请稍后...", Toast.LENGTH_SHORT);
			}
			break;
		case R.id.regist_type:
			// With a code pending the dialog only offers to close; the switch to email below
			// happens at once either way, and codeSent stays true.
			if (phoneLayout.isShown()){
				if(codeSent){
					AlertDialog.Builder mProDialog = new AlertDialog.Builder(RegisterActivity.this);
					mProDialog.setMessage("退出后验证码将失效，您确定不进行注册了吗？");
					mProDialog.setPositiveButton("是，暂不注册", new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
					mProDialog.setNegativeButton("不，继续注册  ", null);
					mProDialog.create().show();
				}
				phoneLayout.setVisibility(View.GONE);
				emailLayout.setVisibility(View.VISIBLE);
				registTypeText.setText("手机注册");
			}else{
				// Opening phone mode always restarts at step one: only sub1 visible, the code
				// field cleared and the request button active again.
				phoneLayout.setVisibility(View.VISIBLE);
				phoneSub1Layout.setVisibility(View.VISIBLE);
				phoneSub2Layout.setVisibility(View.GONE);
				phoneSub3Layout.setVisibility(View.GONE);
				codeField.setText("");
				emailLayout.setVisibility(View.GONE);
				registTypeText.setText("邮箱注册");
				phoneGetCodeButton.setClickable(true);
				phoneGetCodeButton.setBackgroundResource(R.drawable.btn_bg);
			}
			break;
		case R.id.email_register:
			String emailAdress = emailAddressField.getText().toString();
			String password = emailPasswordField.getText().toString();
			// The registration thread starts only when the terms box is ticked and
			// AppHelper.validatePassword accepts the password.
			if (!emailTermsAccepted){
				Logger.showToast(this, "请认真阅读嘉品汇服务协议", Toast.LENGTH_SHORT);
			}else if (AppHelper.validatePassword(this, password, "")){
				new RegisterVerifyCodeThread(this, emailAdress, password).start();
			}
			break;
		case R.id.terms_box2:
			// Flips the flag and redraws the box so the picture always matches the flag.
			emailTermsAccepted = emailTermsAccepted ? false : true;
			if (emailTermsAccepted){
				termsBox2.setBackgroundResource(R.drawable.check_box_checked);
			}else {
				termsBox2.setBackgroundResource(R.drawable.check_box_unchecked);
			}
			break;
		case R.id.terms_box:
			phoneTermsAccepted = phoneTermsAccepted ? false : true;
			if (phoneTermsAccepted){
				termsBox.setBackgroundResource(R.drawable.check_box_checked);
			}else {
				termsBox.setBackgroundResource(R.drawable.check_box_unchecked);
			}
			break;
		case R.id.terms_text2:
			phoneAgreementShown = phoneAgreementShown? false : true;
			if (phoneAgreementShown){
				agreementScrollView2.setVisibility(View.VISIBLE);
				try {			    
				    InputStream iS;
				    // The whole agreement asset is read each time the panel opens, into a buffer
				    // sized by available(), and decoded as GB2312.
				    iS = getAssets().open("agreement.txt");

				    int size = iS.available();
				    byte[] buffer = new byte[size];
				    iS.read(buffer);
				    iS.close();
				    
				    String text = new String(buffer, "GB2312");
				    
				    agreementText2.setText(text);
				    
				} catch (IOException e) {
				    // An IOException is rethrown unchecked, so a failed read ends the activity
				    // instead of showing an empty panel.
				    throw new RuntimeException(e);
				};
			}else{
				agreementScrollView2.setVisibility(View.GONE);
			}
			break;
		case R.id.terms_text:
			emailAgreementShown = emailAgreementShown? false : true;
			if (emailAgreementShown){
				agreementScrollView.setVisibility(View.VISIBLE);
				try {			    
				    InputStream iS;
				    iS = getAssets().open("agreement.txt");

				    int size = iS.available();
				    byte[] buffer = new byte[size];
				    iS.read(buffer);
				    iS.close();
				    
				    String text = new String(buffer, "GB2312");
				    
				    agreementText.setText(text);
				    
				} catch (IOException e) {
				    throw new RuntimeException(e);
				};
			}else{
				agreementScrollView.setVisibility(View.GONE);
			}
			break;
		case R.id.count_time:
			// Taps before the countdown reaches zero do nothing; otherwise the text changes and
			// RegisterReloadRegionThread is started.
			if (countdownSeconds<=0){
				countTimeText.setText("已发送短信至您的手机");
				new RegisterReloadRegionThread(this).start();
			}
			
			break;
		case R.id.register_verify_code:
			// Only an empty code is refused here; RegisterLoginThread gets just the activity.
			if (codeField.getText().toString().equals("")){
				Logger.showToast(this, "请输入验证码", Toast.LENGTH_SHORT);
			}else{
				new RegisterLoginThread(this).start();
			}
			break;
		case R.id.register_signup:
			// phoneNumber and verifyCode are refreshed from the fields here, so they hold the
			// current inputs when the submit thread starts.
			phoneNumber = phoneField.getText().toString();
			String passwordCheckString = phonePasswordCheckField.getText().toString();
			verifyCode  = codeField.getText().toString();
			// Both password fields must be non-empty before AppHelper.validatePassword sees the
			// confirmation and the first entry.
			if (phonePasswordCheckField.getText().toString().equals("") || phonePasswordField.getText().toString().equals("")){
				Logger.showToast(this, "请输入密码", Toast.LENGTH_SHORT);
			}else if (AppHelper.validatePassword(this, passwordCheckString , phonePasswordField.getText().toString())){
				new RegisterSubmitThread(this, passwordCheckString).start();
				
			}
			
			break;
		}
	}

}
