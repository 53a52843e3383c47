/*
 * Shows four chat switches, each backed by a boolean preference that defaults to on when absent.
 * onCreate reads all four into static fields and sets each icon. A tap flips the field, swaps the
 * icon and writes the preference at once. Readers of the preference, such as ChatActivity, which
 * checks "sytxStates" before each message sound, see the new value the next time they read it.
 */
package com.dallelin.consumer;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.dallelin.consumer.lib.TitleFragment;
import com.dallelin.consumer.utils.PrefsUtil;

public class ChatSettingActivity extends FragmentActivity implements OnClickListener {

	private ImageView notifyIcon;
	private ImageView soundIcon;
	private ImageView vibrateIcon;
	private ImageView previewIcon;
	private TitleFragment titleBar;



	/**
	 * Static, so the values outlive this screen and are shared with any class that reads them.
	 * They are refreshed from preferences only in onCreate.
	 */
	public static boolean notifyOn;
	public static boolean soundOn;
	public static boolean vibrateOn;
	public static boolean previewOn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chatsetting_layout);

		titleBar = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title_bar);
		titleBar.setTitle("聊天设置");

		titleBar.setRightClickListener(new ChatSettingCloseListener(ChatSettingActivity.this));
		titleBar.rightButton.setText("关闭");
		titleBar.leftButton.setBackgroundResource(R.drawable.search_back_selector);
		titleBar.setLeftClickListener(new ChatSettingBackListener(ChatSettingActivity.this));

		notifyIcon = (ImageView) findViewById(R.id.ltsz_tz);
		soundIcon = (ImageView) findViewById(R.id.ltsz_sytx);
		vibrateIcon = (ImageView) findViewById(R.id.ltsz_zdtx);
		previewIcon = (ImageView) findViewById(R.id.ltsz_jsxx);

		notifyIcon.setOnClickListener(this);
		soundIcon.setOnClickListener(this);
		vibrateIcon.setOnClickListener(this);
		previewIcon.setOnClickListener(this);

		
		// Key pairs: "xxtzStates" with notifyOn, "sytxStates" with soundOn, "zdtxStates" with
		// vibrateOn, "jsxxStates" with previewOn.
		notifyOn = PrefsUtil.getBoolean2(ChatSettingActivity.this, "xxtzStates", true);
		setSwitchIcon(notifyIcon, notifyOn);
		soundOn = PrefsUtil.getBoolean2(ChatSettingActivity.this, "sytxStates", true);
		setSwitchIcon(soundIcon, soundOn);
		vibrateOn = PrefsUtil.getBoolean2(ChatSettingActivity.this, "zdtxStates", true);
		setSwitchIcon(vibrateIcon, vibrateOn);
		previewOn = PrefsUtil.getBoolean2(ChatSettingActivity.this, "jsxxStates", true);
		setSwitchIcon(previewIcon, previewOn);
	}

	/**
	 * Sets settings_off for off and settings_on for on, as the view's background rather than its
	 * image.
	 */
	private static void setSwitchIcon(ImageView imgView, boolean state) {
		if (!state) {
			imgView.setBackgroundResource(R.drawable.settings_off);
		} else {
			imgView.setBackgroundResource(R.drawable.settings_on);
		}
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.ltsz_tz:
			// Each case inverts its field, then updates the icon and the preference in that order,
			// keeping all three in step.
			notifyOn = notifyOn ? false : true;	
			setSwitchIcon(notifyIcon, notifyOn);
			PrefsUtil.putBoolean(ChatSettingActivity.this, "xxtzStates", notifyOn);
			break;
		case R.id.ltsz_sytx:
			soundOn = soundOn ? false : true; 
			setSwitchIcon(soundIcon, soundOn);
			PrefsUtil.putBoolean(ChatSettingActivity.this, "sytxStates", soundOn);
			break;
		case R.id.ltsz_zdtx:
			vibrateOn = vibrateOn ? false : true;
			setSwitchIcon(vibrateIcon, vibrateOn);
			PrefsUtil.putBoolean(ChatSettingActivity.this, "zdtxStates", vibrateOn);
			break;
		case R.id.ltsz_jsxx:
			previewOn = previewOn ? false : true;
			setSwitchIcon(previewIcon, previewOn);
			PrefsUtil.putBoolean(ChatSettingActivity.this, "jsxxStates", previewOn);
			break;

		
		}
		
	}

	@Override
	protected void onStart() {
		super.onStart();
	}


}
