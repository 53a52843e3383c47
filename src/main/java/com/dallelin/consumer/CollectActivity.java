/*
 * Shows saved favourites on two pages, a CollectProductFragment and a CollectShopFragment, inside
 * a ViewPager paired with a RadioGroup of tabs. The "which_collect" extra, 0 by default, picks
 * both the checked radio button and the starting page, and listeners built on this activity handle
 * tab and page changes. onActivityResult reloads one fragment, and the back key returns result
 * 200.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dallelin.consumer.lib.TitleFragment;

import java.util.ArrayList;

public class CollectActivity extends BaseFragmentActivity {
	
	CollectProductFragment favoriteGoodsFragment;
	CollectShopFragment favoriteShopFragment;
	private TitleFragment titleBar;
	RadioGroup tabGroup;
	ViewPager viewPager;
	private ArrayList fragments = new ArrayList();
	private int initialTab;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.collect_layout);
		
		this.initialTab = getIntent().getIntExtra("which_collect", 0);
		
		this.tabGroup = (RadioGroup)findViewById(R.id.radio_group);
		
		// getChildAt returns null for an index with no child, so "which_collect" must name an
		// existing radio button or setChecked throws.
		RadioButton v = (RadioButton)this.tabGroup.getChildAt(this.initialTab);
		
		v.setChecked(true);
		
		this.tabGroup.setOnCheckedChangeListener(new CollectTabCheckListener(this));
		
		this.titleBar = (TitleFragment)this.getSupportFragmentManager().findFragmentById(R.id.title_bar);
		
		this.titleBar.leftButton.setBackgroundResource(R.drawable.search_back_selector);
		
		this.titleBar.rightButton.setBackgroundResource(R.drawable.refresh_selector);
		this.titleBar.rightButton.setText("刷新");
		
		this.titleBar.setLeftClickListener(new CollectDoneClickListener(this));
		
		this.titleBar.setRightClickListener(new CollectRefreshClickListener(this));
		
		this.titleBar.setTitle("我的收藏");
		
		favoriteGoodsFragment = new CollectProductFragment();
		favoriteShopFragment = new CollectShopFragment();
		
		// Page indices follow this list: 0 is favoriteGoodsFragment and 1 is favoriteShopFragment,
		// which the initialTab above must match.
		fragments.add(favoriteGoodsFragment);
		fragments.add(favoriteShopFragment);
		
		CollectPagerAdapter pagerAdapter = new CollectPagerAdapter(this.getSupportFragmentManager(), fragments);
		
		viewPager = (ViewPager)this.findViewById(R.id.pager);
		
		viewPager.setAdapter(pagerAdapter);
		
		viewPager.setCurrentItem(this.initialTab);
		
		viewPager.setOnPageChangeListener(new CollectPageChangeListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only a RESULT_OK result reloads anything: request code 1 reloads the goods fragment, 2
		// reloads the shop fragment, and any other code is ignored. super runs in every case.
		if(resultCode == RESULT_OK){
			
			if(requestCode == 1){
				
				favoriteGoodsFragment.reload();
				
			}else{
				
				if(requestCode == 2)
				
					favoriteShopFragment.reload();
			}
			
		}

    	super.onActivityResult(requestCode, resultCode, data);
    }

	/**
	 * Static, so it holds only the fragment list and no reference to the activity; getItem hands
	 * back the same instances that onCreate created.
	 */
	private static final class CollectPagerAdapter extends FragmentStatePagerAdapter{
		
		private ArrayList fragments;
		
		public CollectPagerAdapter(FragmentManager fmanager, ArrayList fragments) {
			
			super(fmanager);
			
			this.fragments = fragments;
		}

		@Override
		public final Fragment getItem(int position) {
			return (Fragment) this.fragments.get(position);
		}

		@Override
		public final int getCount() {
			return this.fragments.size();
		}

	}

	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				 CollectActivity.this.setResult(200);
				 finish();
				 return true;
			}
			return super.onKeyDown(keyCode, event);
		}
	
}
