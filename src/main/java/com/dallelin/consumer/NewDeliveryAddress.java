/*
 * Collects a new delivery address: name, phone and detail fields, a city spinner filled from the
 * local city.db table T_City, and a default-address toggle. The current city is preselected and
 * sent through AreaListTask, whose results come back on updateHandler. The title bar's save, back
 * and close listeners take over from there. The database opened in onCreate stays open for
 * loadCities and is closed in onDestroy.
 */
package com.dallelin.consumer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.dallelin.consumer.lib.TitleFragment;
import com.dallelin.consumer.model.AreaListTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewDeliveryAddress extends BaseFragmentActivity {

	TitleFragment titleBar;
	EditText consigneeName;
	EditText consigneeTel;
	EditText detailAddress;
	Spinner citySpinner;
	Spinner provinceSpinner;
	ImageView defaultImage;
	
	private SQLiteDatabase cityDb;
	
	String cityName;
	private ArrayAdapter cityAdapter;
	
	Map cityInfo;
	boolean defaultFlag;
	List addressList = new ArrayList();
	ArrayAdapter listAdapter;
	/**
	 * Static, so the running task is reachable from other classes without an instance.
	 */
	public static AreaListTask adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_delivery_address);
		
		titleBar = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title_bar);
		titleBar.setTitle("新建收货地址");
		titleBar.rightButton.setText("保存");
		titleBar.rightButton.setBackgroundResource(R.drawable.btn_bg);
		titleBar.setRightClickListener(new AddressSubmitListener(this));
		
		titleBar.setCloseListener(new AddressBackListener(this));
		titleBar.leftButton.setBackgroundResource(R.drawable.search_back_selector);
		titleBar.setLeftClickListener(new AddressCancelListener(this));
		 
		// Must run before loadCities, which queries this handle; the file is created if missing.
		cityDb = SQLiteDatabase.openOrCreateDatabase(getDatabasePath("city.db"), null);
		
		consigneeName = (EditText) findViewById(R.id.new_delivery_address_consigneename);
		consigneeTel = (EditText) findViewById(R.id.new_delivery_address_consigneetel);
		detailAddress = (EditText) findViewById(R.id.new_delivery_address_detailaddress);
		citySpinner = (Spinner) findViewById(R.id.new_delivery_address_spinner2);
		provinceSpinner = (Spinner) findViewById(R.id.new_delivery_address_spinner1);
		cityAdapter = new ArrayAdapter(this, R.layout.ownspinner, R.id.ownItem, loadCities());
		provinceSpinner.setAdapter(cityAdapter);
		 //默认选中当前城市：
		for(int i=0;i<loadCities().size();i++){
			if(loadCities().get(i).toString().equals(SSWineApplication.currentCity)){
				provinceSpinner.setSelection(i,true);
			}
		}
		
		addressList.clear();
		cityInfo = new HashMap();
		cityInfo.put("city", SSWineApplication.currentCity);
		addressList.add(cityInfo);
		// The task input is a one-element list holding a map with the current city under "city".
		adapter = new AreaListTask(addressList, updateHandler, this);
		adapter.execute(addressList);
		// The loading view shows until the handler receives the task's result.
		showLoading();
		
		provinceSpinner.setOnItemSelectedListener(new CitySpinnerListener(this));
		
		defaultImage = (ImageView) findViewById(R.id.new_delivery_address_default);
		defaultImage.setOnClickListener(new ExpandToggleListener(this));
	}

	/**
	 * Reads CityName from each row in NameSort order; returns null only when the query yields no
	 * cursor.
	 */
	private List loadCities() {
		List list = new ArrayList();
		Cursor cursor = cityDb.rawQuery("SELECT * FROM T_City ORDER BY NameSort", null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String nickname = cursor.getString(cursor.getColumnIndex("CityName"));
				list.add(nickname);
			}
		}
		else{
			System.out.println("cursor is null");
			return null;
		}
		cursor.close();
		return list;
	}

	/**
	 * Maps the toggle state to the on or off drawable.
	 */
	public static void setSwitchImage(ImageView view, boolean flag)
	{
		if(flag){  
			view.setImageResource(R.drawable.settings_on); 
		}  
		else{  
			view.setImageResource(R.drawable.settings_off);  
		}
	}
	
	/**
	 * Field initializers run before onCreate, so this handler already exists when onCreate passes
	 * it to AreaListTask.
	 */
	public Handler updateHandler = new AddressLoadHandler(this);
	
	public Handler resultHandler = new AddressSaveHandler(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with openOrCreateDatabase in onCreate.
		cityDb.close();
	}
}
