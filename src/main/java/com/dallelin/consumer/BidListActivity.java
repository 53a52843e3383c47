/*
 * Hosts two BidListFragment pages in a ViewPager with a PagerTabStrip. The first page is created
 * with type "0" and titled 进行中, the second with type "1" and titled 已完结. The page list and the
 * title list are filled in the same order and handed to TabPagerAdapter, which looks up both by
 * position. So the index of a fragment must match the index of its title. The back button finishes
 * the activity, and the right image button opens CallBidActivity.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.List;

public class BidListActivity extends BaseFragmentActivity implements View.OnClickListener {

	private Button backButton;		// 返回
	private ImageButton rightButton;// 打酒令按钮
	
    private ViewPager pager;
    private PagerTabStrip tabStrip; //Tab标签栏
    private List pageFragments = new ArrayList();
	List pageTitles = new ArrayList();		//标签的title
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bid_list_activity);
     
        // 添加进行中列表
        Fragment fragment1 = new BidListFragment();
        Bundle args1 = new Bundle();
        args1.putString("type", "0");
        fragment1.setArguments(args1);
        pageFragments.add(fragment1);

        // 已经完结列表
        Fragment fragment2 = new BidListFragment();
        Bundle args2 = new Bundle();
        args2.putString("type", "1");
        fragment2.setArguments(args2);
        pageFragments.add(fragment2);
     
        // 添加标题
        pageTitles.add("进行中");
        pageTitles.add("已完结");
         
        backButton = (Button) findViewById(R.id.back_button);
        rightButton = (ImageButton) findViewById(R.id.merchant_right_button2);
    	pager = (ViewPager) findViewById(R.id.pager);
     
    	tabStrip = (PagerTabStrip) findViewById(R.id.pagetab);  
        //设置tab的字体大小（单位 sp）  
        tabStrip.setTextSize(2, 16.0F);
     
        TabPagerAdapter adapter = new TabPagerAdapter(  
        		getSupportFragmentManager(), pageFragments, pageTitles);  
       
        pager.setAdapter(adapter);
        
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }
     
    /**
     * ViewPager适配器
     */
    final class TabPagerAdapter extends FragmentPagerAdapter {
    		private List _viewContainter;  
	        private List _titleContainer;  
	     
	        public TabPagerAdapter(FragmentManager fm,List viewContainter, List titleContainer)  
	        {  
	            super(fm);  
	            this._viewContainter = viewContainter;  
	            this._titleContainer = titleContainer;  
	        } 
	    
	        @Override
	        public int getCount() {
	            // A null page list counts as zero pages.
	            return _viewContainter ==null ? 0:_viewContainter.size();
	        }
	     
	        @Override
	        public CharSequence getPageTitle(int position) {
	            // A position past the end of the title list gets an empty title instead of
	            // throwing.
	            if ( _titleContainer.size() > position ) return (String)_titleContainer.get(position);
	            else return "";
	        }
	        
	        @Override
	        public Fragment getItem(int position) {
	            // Returns null for a null or empty list; otherwise position must lie within the
	            // list's size.
	            if (_viewContainter == null || _viewContainter.size() == 0 ) return null;
	            else return (Fragment) _viewContainter.get(position);
	        }
    }

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_button:
				finish();
				break;
			case R.id.merchant_right_button2:
				startActivity(new Intent(this, CallBidActivity.class));
				break;
		}
	}

}
