/*
 * Lists delivery addresses for the current city by running an AddressListTask with a parameter
 * list holding one map, and binds the task's items list to a DeliveryAddressAdapter.
 * reloadAddresses passes the same parameter list to execute again, as does a launched screen that
 * returns result code 101. Item taps receive the "address_type" extra, and the back key returns
 * result 100.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallelin.consumer.adapter.DeliveryAddressAdapter;
import com.dallelin.consumer.lib.TitleFragment;
import com.dallelin.consumer.model.AddressListTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeliveryAddressManagement extends BaseFragmentActivity {

	Intent intent;
	private Button addNewButton;
	private TitleFragment titleBar;
	ListView addressList;
	/**
	 * Static, like selectedCity, so it belongs to the class rather than to one screen, and each
	 * onCreate replaces it.
	 */
	public static AddressListTask addressLoader;
	DeliveryAddressAdapter addressAdapter;
	List addresses = new ArrayList();
	private Map params = new HashMap();
	public static String selectedCity;
	TextView emptyText;
	RelativeLayout netErrorLayout;
	
	public Handler handler = new DeliveryAddressHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.delivery_address_management);
		
		intent = getIntent();
		
		// Holds the "address_type" extra, which is handed to the item click listener.
		String cityName = intent.getStringExtra("address_type");
		
		this.titleBar = (TitleFragment)getSupportFragmentManager().findFragmentById(R.id.title_bar);
		
		this.titleBar.setTitle("收货地址管理");
		
		this.titleBar.setCloseListener(new DeliveryAddressCancelClickListener(this));
		
		this.titleBar.leftButton.setBackgroundResource(R.drawable.search_back_selector);
		
		this.titleBar.setLeftClickListener(new DeliveryAddressDoneClickListener(this));
		
		// Copied once when the screen is created; a later change to SSWineApplication.currentCity
		// does not alter the params already built.
		selectedCity = SSWineApplication.currentCity;
		
		addressList = (ListView)findViewById(R.id.address_management_listView);
		
		addNewButton = (Button)findViewById(R.id.address_management_addnew);
		
		emptyText = (TextView)findViewById(R.id.empty_address);
		
		netErrorLayout = (RelativeLayout)findViewById(R.id.neterror);
		
		params.put("city", selectedCity);
		
		addresses.add(params);
		
		addressLoader = new AddressListTask(addresses,handler,this);
		
		addressLoader.execute(addresses);
		
		showLoading();
		
		addressAdapter = new DeliveryAddressAdapter(this, addressLoader.items);
			
		addressList.setAdapter(addressAdapter);
		
		addressList.setOnItemClickListener(new DeliveryAddressItemClickListener(this,cityName));
		
		addNewButton.setOnClickListener(new DeliveryAddressNewClickListener(this));
			
		netErrorLayout.setOnClickListener(new DeliveryAddressDeleteClickListener(this));
		}

	/**
	 * Runs the same task object again with the unchanged parameter list, so the city stays the one
	 * captured in onCreate.
	 */
	public final void reloadAddresses(){
		
		addressLoader.execute(addresses);
		
    }
	
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);

	        // Switches on the result code, not the request code, so 101 from any screen started
	        // here triggers a reload.
	        switch(resultCode){
	            case 101:
	            	
	                    addressLoader.execute(addresses);
	                    
	                    break;
	            default:
	                    break;
	        }
	    }
	
	 @Override
	 protected void onResume() {
	        super.onResume();
	        
	    }
	 
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				
				 DeliveryAddressManagement.this.setResult(100);
				 finish();
				 return true;
			}
			return super.onKeyDown(keyCode, event);
		}

}
