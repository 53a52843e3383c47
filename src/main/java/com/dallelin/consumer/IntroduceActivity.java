/*
 * Runs a three-page introduction pager with a circle page indicator. The last page carries two
 * buttons, handled by the login and home click listeners. onTouch watches drags on the pager: a
 * leftward move of more than 10 pixels between two move events arms canFinish. Lifting the finger
 * while armed on the third page stores "first" as false, opens SSWineActivity with a slide-in
 * transition and closes this screen. The back key asks for confirmation before leaving.
 */
package com.dallelin.consumer;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dallelin.consumer.lib.CirclePageIndicator;
import com.dallelin.consumer.lib.PagerAttachListener;
import com.dallelin.consumer.utils.ActivityLauncher;
import com.dallelin.consumer.utils.PrefsUtil;

import java.util.ArrayList;

public class IntroduceActivity extends BaseFragmentActivity implements View.OnTouchListener {
	
    private ViewPager pager;
    private PagerAttachListener indicator;
    private GuidePagerAdapter pagerAdapter;
    /**
     * The pager adapter keeps this same list, so page views are created once and reused, never
     * re-inflated.
     */
    private ArrayList pages = new ArrayList();
    private Button startButton,registerButton;
    private float	touchStartX;
    private boolean canFinish = false;

	@SuppressWarnings("all")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.introduce);
        pager = (ViewPager) this.findViewById(R.id.start_viewpager);
        indicator = (CirclePageIndicator) this.findViewById(R.id.indicator);
        LayoutInflater localLayoutInflater = LayoutInflater.from(this);
        pages.add(localLayoutInflater.inflate(R.layout.introduce_item1, null));
        pages.add(localLayoutInflater.inflate(R.layout.introduce_item2, null));
        View localObject = localLayoutInflater.inflate(R.layout.introduce_item3, null);
        startButton = (Button) localObject.findViewById(R.id.start_item_btn);
        registerButton = (Button) localObject.findViewById(R.id.regist_btn);
        startButton.setOnClickListener(new IntroduceLoginClickListener(this));
        registerButton.setOnClickListener(new IntroduceHomeClickListener(this));
        pages.add(localObject);
        pagerAdapter =  new GuidePagerAdapter(pages);
        pager.setAdapter(pagerAdapter);
        indicator.onAttachPager(pager);
        pager.setOnTouchListener(this);
    }
    
        public boolean onKeyDown(int keyCode, KeyEvent event) {
        	// The back key opens a confirm dialog. Its positive button goes to the close listener
        	// and its negative button to a listener that receives this activity.
        	if (keyCode == KeyEvent.KEYCODE_BACK) {
        		new AlertDialog.Builder(this).setTitle("提示").setMessage("确定要退出吗?").setPositiveButton("确定", new IntroduceCloseDialogListener(this)).setNegativeButton("取消", new IntroduceNoOpDialogListener(this)).show();
        		return true;
            }
        	return true;
        }

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		switch (paramMotionEvent.getAction()) {
		// 0 is ACTION_DOWN: remember where the touch started.
		case 0:
			this.touchStartX = paramMotionEvent.getX();
			break;
		// 1 is ACTION_UP. Leaving happens only if the last move armed canFinish and the pager is
		// on the third page, index 2.
		case 1:
			if ((this.canFinish) && (this.pager.getCurrentItem() == 2)) {
				PrefsUtil.putBoolean(this, "first", false);
				ActivityLauncher.startActivity(IntroduceActivity.this,
						SSWineActivity.class);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				finish();
			}
			break;
		case 2:
			// 2 is ACTION_MOVE. i is how far the finger moved left since the previous event, and
			// touchStartX is then reset so each move is measured from the last one. For example, x
			// going from 300 to 280 gives 20, which arms canFinish. A move right, or a step of 10
			// or less, disarms it.
			int i = (int) (this.touchStartX - paramMotionEvent.getX());
			this.touchStartX = paramMotionEvent.getX();
			if (i > 10) {
				this.canFinish = true;
			} else {
				this.canFinish = false;
			}
		}
		// Returning false leaves the event to the pager, so it still scrolls normally.
		return false;
	}

	/**
	 * Serves the prebuilt page views. instantiateItem adds the stored view and returns that view
	 * itself as the page key. isViewFromObject therefore compares by identity, and destroyItem
	 * removes the same stored view.
	 */
	public final class GuidePagerAdapter extends PagerAdapter {

		private ArrayList	pageViews;

		public GuidePagerAdapter(ArrayList arraylist) {
			super();
			pageViews = arraylist;
		}

		public final int getCount() {
			return pageViews.size();
		}

		public final boolean isViewFromObject(View paramView,
				Object paramObject) {
			return paramView == paramObject;
		}

		 public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
	            viewGroup.removeView((View) pageViews.get(i));
	        }
		public final Object instantiateItem(ViewGroup viewGroup, int i) {
            viewGroup.addView((View) pageViews.get(i), 0);
            return pageViews.get(i);
        }
	}

}
