/*
 * Shows the account page: level badge, points, growth against the current level's range, the bound
 * phone, and rows that open the rename, password and phone-binding flows through listener classes
 * given this activity. A UserInfoRequest is started in onCreate and again on every onResume, and
 * is given handler. refreshUserInfo draws from the first element of that request's items, so it
 * needs a finished request with at least one item. onActivityResult patches the cached username on
 * result code 200.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallelin.consumer.lib.MySeekBar;
import com.dallelin.consumer.lib.TitleFragment;
import com.dallelin.consumer.model.UserInfo;
import com.dallelin.consumer.model.UserInfoRequest;
import com.dallelin.consumer.utils.PrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserAdminActivity extends BaseFragmentActivity {

	private ImageView levelImage;
	private ImageView currentLevelImage;
	private ImageView nextLevelImage;
	private MySeekBar growthSeekBar;
	private TextView pointValueText;
	private TextView growthValueText;
	private TextView minGrowthText;
	private TextView maxGrowthText;
	private LinearLayout modifyUsernameLayout;
	private LinearLayout modifyPasswordLayout;
	private LinearLayout modifyPhoneLayout;
	private LinearLayout pointValueLayout;
	private TextView bindingPhoneText;
	private TextView hasBindedPhoneText;
	private TitleFragment titleBar;
	/**
	 * level, points and growth start at 0 and keep their last value whenever the server sends an
	 * empty string.
	 */
	private int level;
	private int points;
	private float growth;
	private int progress;
	UserInfoRequest userInfoLoader;
	private List userInfoList=new ArrayList();
	private Map parms= new HashMap();
	/**
	 * Built at construction so it exists before reloadUserInfo passes it to the request.
	 */
	public android.os.Handler handler=new UserAdminHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_account_layout);
		
		// title
		titleBar = (TitleFragment) this.getSupportFragmentManager().findFragmentById(
				R.id.title_bar);
		titleBar.setTitle("我的账户");
		//返回按钮
		titleBar.leftButton.setBackgroundResource(R.drawable.search_back_selector);
		
		growthSeekBar=(MySeekBar)findViewById(R.id.user_growth_rating);
		currentLevelImage=(ImageView)findViewById(R.id.user_level_current);
		nextLevelImage=(ImageView)findViewById(R.id.user_level_next);
		pointValueText=(TextView)findViewById(R.id.user_point_value);
		growthValueText=(TextView)findViewById(R.id.user_point_value2);
		minGrowthText=(TextView)findViewById(R.id.growth_value_0);
		maxGrowthText=(TextView)findViewById(R.id.growth_value_2);
		modifyUsernameLayout=(LinearLayout)findViewById(R.id.modify_user_name);
		modifyPasswordLayout=(LinearLayout)findViewById(R.id.modify_password);
		modifyPhoneLayout=(LinearLayout)findViewById(R.id.modify_phone);
		pointValueLayout=(LinearLayout)findViewById(R.id.user_point_value_ll);
		bindingPhoneText=(TextView)findViewById(R.id.binding_phone);
		levelImage=(ImageView)findViewById(R.id.user_level);
		hasBindedPhoneText=(TextView)findViewById(R.id.has_binded_phone);
		
		reloadUserInfo();
		titleBar.setCloseListener(new UserAdminCloseListener(this));
		titleBar.setLeftClickListener(new UserAdminBackListener(this));
	
		modifyUsernameLayout.setOnClickListener(new UserAdminModifyUsernameListener(this));
		// personal_login 为 "100" 时隐藏修改密码
		if(PrefsUtil.getString2(this, "personal_login", "0").equals("100")){
			modifyPasswordLayout.setVisibility(View.GONE);
		}
		modifyPasswordLayout.setOnClickListener(new UserAdminModifyPasswordListener(this));
		modifyPhoneLayout.setOnClickListener(new UserAdminBindPhoneListener(this));
		

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==200){
			// Only the cached item's username changes; it reads the "username" extra, so a
			// code-200 result must carry data.
			if(userInfoLoader.items.size()>0){
					((UserInfo) userInfoLoader.items.get(0)).username=data.getStringExtra("username");
			}
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also runs right after onCreate on first start and whenever a child screen closes, so the
		// page reloads user info on each return.
		reloadUserInfo();
	}
	
	/**
	 * Each level sets badges, range labels and progress as growth over that level's upper bound x
	 * 100, truncated; e.g. level 1 with growth 500 gives 500/999*100 = 50.05, so 50. Progress is
	 * measured from 0, not from the range start. Level 4 hides the next badge and max label and
	 * fills the bar, and any other level leaves the views and the old progress as they were.
	 */
	public final void refreshUserInfo(){
		// Empty strings are skipped; any other non-numeric value makes the parse throw.
		if(!((UserInfo) userInfoLoader.items.get(0)).rank.equals(""))
			level=Integer.parseInt(((UserInfo) userInfoLoader.items.get(0)).rank);
		if(!((UserInfo) userInfoLoader.items.get(0)).integral.equals(""))
			points=Integer.parseInt(((UserInfo) userInfoLoader.items.get(0)).integral);
		if(!((UserInfo) userInfoLoader.items.get(0)).totalPayment.equals("")){
			growth= Float.parseFloat(((UserInfo) userInfoLoader.items.get(0)).totalPayment);
		}
		
 		switch (level) {
			case 0:
				levelImage.setBackgroundResource(R.drawable.ic_user_lv1);
				currentLevelImage.setBackgroundResource(R.drawable.ic_user_lv1);
				nextLevelImage.setBackgroundResource(R.drawable.ic_user_lv2);
				minGrowthText.setText("0");
				maxGrowthText.setText("99");		
				progress= (int)(growth/99.0*100);
					break;
			case 1:	
				levelImage.setBackgroundResource(R.drawable.ic_user_lv2);
				currentLevelImage.setBackgroundResource(R.drawable.ic_user_lv2);	
				nextLevelImage.setBackgroundResource(R.drawable.ic_user_lv3);
				minGrowthText.setText("100");
				maxGrowthText.setText("999");
				progress= (int)(growth/999.0*100);
					break;
			case 2:
				levelImage.setBackgroundResource(R.drawable.ic_user_lv3);					
				currentLevelImage.setBackgroundResource(R.drawable.ic_user_lv3);	
				nextLevelImage.setBackgroundResource(R.drawable.ic_user_lv4);
				minGrowthText.setText("1000");
				maxGrowthText.setText("4999");
				progress= (int)(growth/4999.0*100);
					break;
			case 3:
				levelImage.setBackgroundResource(R.drawable.ic_user_lv4);		
				currentLevelImage.setBackgroundResource(R.drawable.ic_user_lv4);	
				nextLevelImage.setBackgroundResource(R.drawable.ic_user_lv5);
				minGrowthText.setText("5000");
				maxGrowthText.setText("9999");
				progress= (int)(growth/9999.0*100);
					break;
			case 4:
				levelImage.setBackgroundResource(R.drawable.ic_user_lv5);
				currentLevelImage.setBackgroundResource(R.drawable.ic_user_lv5);	
				nextLevelImage.setVisibility(View.GONE);
				minGrowthText.setText("10000以上");
				maxGrowthText.setVisibility(View.GONE);
				progress=100;
					break;
			default:				
					break;
			}
	
			growthSeekBar.setProgress(progress);
			pointValueText.setText("积分："+points+"分");
			growthValueText.setText("成长值："+(int)growth+"点");
			// An empty bindPhone shows the bind prompt; otherwise the already-bound label and the
			// number are shown.
			if(((UserInfo) userInfoLoader.items.get(0)).bindPhone.equals("")){
				hasBindedPhoneText.setText("绑定手机号");
			}else{
				hasBindedPhoneText.setText("已绑定手机号");
			}
			bindingPhoneText.setText(((UserInfo) userInfoLoader.items.get(0)).bindPhone);
	}
	
	private void reloadUserInfo(){
		// Makes a new request on each call, sharing userInfoList, and shows the base activity's
		// loading indicator.
		userInfoLoader=new UserInfoRequest(userInfoList,handler,this);
		userInfoLoader.execute(userInfoList);
		showLoading();
	}

}
