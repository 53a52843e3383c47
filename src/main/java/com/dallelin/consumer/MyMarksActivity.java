/*
 * Shows the user's points page: a rotating light ring around a points counter, a one-page pager
 * holding a PointFragment, and a sliding drawer whose text comes from the asset
 * how_to_get_more_points.txt. animateToPoints sets a target and, when no counter is running,
 * starts a background thread. That thread moves currentPoints one step toward the target about
 * every millisecond and posts message 100 to marksHandler after each step. The worker changes
 * targetPoints, currentPoints and running while holding the activity's lock, the same lock
 * animateToPoints holds. The back key closes an open drawer before leaving the screen.
 */
package com.dallelin.consumer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.dallelin.consumer.lib.FragmentListPagerAdapter;
import com.dallelin.consumer.utils.FileUtils;

import java.io.IOException;
import java.util.ArrayList;

public class MyMarksActivity extends BaseFragmentActivity implements View.OnClickListener {

	private Animation rotateAnimation;
	Animation alphaAnimation;
	RadioGroup	tabGroup;
	private ViewPager pager;
	private ImageView	backImage;
	TextView	countText;
	private TextView	bgInfoText;
	ImageView	circleImage;
	ImageView	circleLightImage;
	ImageView	circleLight2Image;
	
   private SlidingDrawer drawer;
   Button drawerButton;
   private TextView howToText;
	int targetPoints;
	int currentPoints;
	private boolean	running;
	
	private ArrayList fragments = new ArrayList();
	private Handler marksHandler = new MyMarksHandler(this);
	@SuppressWarnings("all")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mymarks);
		drawer = (SlidingDrawer)findViewById(R.id.slidingdrawer);
		drawerButton = (Button)findViewById(R.id.button);
		howToText = (TextView)findViewById(R.id.tv);
		bgInfoText = (TextView)findViewById(R.id.mymarks_bg_info);
		backImage = (ImageView)findViewById(R.id.mymarks_back);
		countText = (TextView)findViewById(R.id.mymarks_count);
		circleImage = (ImageView)findViewById(R.id.mymarks_circle);
		circleLightImage = (ImageView)findViewById(R.id.mymarks_circle_light);
		
		// A linear interpolator keeps the ring turning at a constant speed.
		rotateAnimation=AnimationUtils.loadAnimation(this,R.anim.circlerotate);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		if (rotateAnimation !=null) {
			circleLightImage.startAnimation(rotateAnimation);
		}

		circleLight2Image =  (ImageView)findViewById(R.id.mymarks_circle_light2);
		alphaAnimation=AnimationUtils.loadAnimation(this,R.anim.circlealpha);
		alphaAnimation.setInterpolator(new LinearInterpolator());
		
		backImage.setOnClickListener(this);
		
		// The pager holds a single PointFragment, so index 0 is its only page.
		this.fragments.add(new PointFragment());
		FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(this.getSupportFragmentManager(), this.fragments);
		
		this.pager = (ViewPager) findViewById(R.id.pager);
		this.pager.setAdapter(adapter);
		this.pager.setCurrentItem(0);
		this.pager.setOnPageChangeListener(new MyMarksPageChangeListener(this));
		
		drawer.setOnDrawerOpenListener(new MyMarksDrawerOpenListener(this));
		drawer.setOnDrawerCloseListener(new MyMarksDrawerCloseListener(this));
		
		// If the asset cannot be read, the error is only printed and the drawer keeps the text
		// from the layout.
		try {
			String howToInfo = FileUtils.readStreamToString(getAssets().open("how_to_get_more_points.txt"));
			howToText.setText(howToInfo);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mymarks_back:
			finish();
			break;

		default:
			break;
		}
	}

	// 使积分动画动起来
		final class CountUpRunnable implements Runnable {
			/**
			 * Loops while running. Each pass sleeps 1 ms, then under the activity's lock either
			 * stops, when current equals target, or moves one step toward the target. For example,
			 * going from 5 to a target of 8 takes three steps (6, 7, 8), each followed by a
			 * message with what 100. The fourth pass finds the values equal, clears running and
			 * returns without posting.
			 */
			public final void run() {
				while (running == true) {
					try {
						Thread.sleep(1L); // 时间
						synchronized (MyMarksActivity.this) {
							if (currentPoints == targetPoints) {
								running = false;
								return;
							}
							currentPoints += currentPoints < targetPoints ? 1 : -1;
						}

					} catch (InterruptedException localInterruptedException) {
						localInterruptedException.printStackTrace();
					}
					Message localMessage = new Message();
					localMessage.what = 100;
					marksHandler.sendMessage(localMessage);
				}
			}
		}

	/**
	 * Each call sets a new target; a counting thread is started only when none is running, and it
	 * counts up or down to the latest target.
	 */
	public final synchronized void animateToPoints(int paramInt) {
		this.targetPoints = paramInt;// 设置目标积分
		// This method and the worker's equality check hold the same lock. So a new target is
		// either seen by the still-running worker before it can stop, or running is already false
		// and a new thread starts.
		if (!running) {
			this.running = true;
			new Thread(new CountUpRunnable()).start();// 让currentPoints逐步增加到targetPoints
		}
	}
	
	/**
	 * Only sets bgInfoText's text: a fixed prefix, then SSWineApplication.rankPrefix, the given
	 * percent and a fixed ending. No dialog is shown.
	 */
	public final void showDialog(String percent) {
		String info = "";
		info += "打败";
		info += SSWineApplication.rankPrefix;
		info += percent;
		info += "的人，继续努力！";
		bgInfoText.setText(info);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean flag;
		// Back closes the drawer if it is open and consumes the key. Otherwise the default key
		// handling applies.
		if(keyCode ==KeyEvent.KEYCODE_BACK && this.drawer.isOpened()){
			this.drawer.close();
			flag = true;
		}else{
			flag =super.onKeyDown(keyCode, event);
		}
		return flag;
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing running ends the counting thread's loop at its next check.
		running = false;
		
		circleLight2Image.clearAnimation();
	}

}
