/*
 * Edits an existing delivery address whose current values arrive as intent extras: linkman,
 * mobile, address, city and isdefault. The city spinner lists CityName from the T_City table of a
 * local SQLite file. Each city choice starts an AreaListTask that reports to adapterHandler, which
 * fills the district spinner. The title bar's right button hands saving to AddressSubmitListener2.
 * onDestroy closes the last cursor and the database.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dallelin.consumer.lib.TitleFragment;
import com.dallelin.consumer.model.AreaListTask;
import com.dallelin.consumer.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReviseDeliveryAddress extends BaseFragmentActivity {
	String isDefaultValue;
	ImageView defaultCheckImage;
	private Intent intent;
	Bundle extras;
	/**
	 * Holds exactly one map with a "city" key; it is cleared and refilled before each task, and
	 * the same list instance goes to every AreaListTask.
	 */
	List cityList = new ArrayList();
	boolean isDefault;
	TextView consigneeNameField,consigneePhoneField,detailAddressField;
	Spinner districtSpinner,citySpinner;
	ArrayAdapter spinnerAdapter;
	Map cityMap;
	/**
	 * Static, so it keeps only the most recently started area task, replaced on each city change.
	 */
	public static AreaListTask addressAdapter;
	private SQLiteDatabase cityDatabase;
	/**
	 * Each loadCityNames call closes the previous cursor before opening a new one, so at most one
	 * stays open until onDestroy.
	 */
	private Cursor cityCursor;
	private ArrayAdapter cityNameAdapter;
	private TitleFragment titleBar;
	
	/** Replies to saving the edited address; "修改成功" returns 101 to the address list. */
	public Handler saveHandler = new ReviseAddressHandler(this);
	
	/**
	 * Fills the district spinner from each AreaListTask reply and preselects the "dist" extra.
	 */
	public Handler adapterHandler = new ReviseAddressAreaHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_delivery_address);
		
		intent = this.getIntent();
		extras = intent.getExtras();
		String databasePath=getDatabasePath("city.db").getParent();
		// city.db in the app's database folder must already contain T_City.
		// openOrCreateDatabase creates an empty file if it is missing.
		cityDatabase = SQLiteDatabase.openOrCreateDatabase(new StringBuilder(String.valueOf(databasePath)).append("/city.db").toString(), null);

		consigneeNameField = (EditText) findViewById(R.id.new_delivery_address_consigneename);
		consigneePhoneField = (EditText) findViewById(R.id.new_delivery_address_consigneetel);
		detailAddressField = (EditText) findViewById(R.id.new_delivery_address_detailaddress);
		districtSpinner = (Spinner) findViewById(R.id.new_delivery_address_spinner2);
		citySpinner = (Spinner) findViewById(R.id.new_delivery_address_spinner1);
		defaultCheckImage = (ImageView)findViewById(R.id.new_delivery_address_default);
		// populateFields reads the extras, so the intent must carry them, and isdefault in
		// particular, before this call.
		populateFields();
		
		titleBar = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title_bar);
		titleBar.setTitle("收货地址管理");
		titleBar.setCloseListener( new OnClickListener() {
			@Override
			public void onClick(View v) {
				ReviseDeliveryAddress.this.finish();
			}
		});
		titleBar.leftButton.setBackgroundResource(R.drawable.search_back_selector);
		titleBar.setLeftClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ReviseDeliveryAddress.this.finish();
			}
		});
		titleBar.rightButton.setText("保存");
		titleBar.rightButton.setBackgroundResource(R.drawable.btn_bg);
		titleBar.setRightClickListener(new AddressSubmitListener2(this));
	}
	
	/**
	 * Re-runs the sorted query on each call and copies CityName row by row; an empty table gives
	 * an empty list, and the order matches the spinner adapter because both use this method.
	 */
	private List loadCityNames(){
		List resultList = new ArrayList();
		if (cityCursor != null)
			cityCursor.close();
		cityCursor = cityDatabase.rawQuery("SELECT * FROM T_City ORDER BY NameSort", null);
		 for(int i=0;i<cityCursor.getCount();i++){
				cityCursor.moveToPosition(i);
		        resultList.add(cityCursor.getString(cityCursor.getColumnIndex("CityName")));

		 }
		 return resultList;
	}
	
	public static void setDefaultIcon(ImageView imageView, boolean b) {
		if (b)
			imageView.setImageResource(R.drawable.settings_on);
		else
			imageView.setImageResource(R.drawable.settings_off);
	}
	
	/**
	 * loadCityNames re-queries on each call: with 3 cities the loop's size checks and get calls
	 * make 7 queries, plus 1 for the adapter.
	 */
	private void populateFields() {
		consigneeNameField.setText(extras.getString("linkman"));
		consigneePhoneField.setText(extras.getString("mobile"));
		detailAddressField.setText(extras.getString("address"));
		
		cityNameAdapter = new ArrayAdapter(ReviseDeliveryAddress.this, R.layout.ownspinner, R.id.ownItem, loadCityNames());
		citySpinner.setAdapter(cityNameAdapter);
		for (int i=0;i<loadCityNames().size();i++){
			// If several rows match the city extra, the last match is selected; with no match the
			// spinner keeps position 0.
			if (loadCityNames().get(i).toString().equals(extras.getString("city")))
				citySpinner.setSelection(i, true);
		}
		cityList.clear();
		cityMap = new HashMap();
		cityMap.put("city", extras.getString("city"));
		cityList.add(cityMap);
		// The district list for the starting city is requested directly, before the selection
		// listener is attached.
		addressAdapter = new AreaListTask(cityList, adapterHandler, ReviseDeliveryAddress.this );
		addressAdapter.execute(cityList);
		
		
		showLoading();
		citySpinner.setOnItemSelectedListener(new OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				cityList.clear();
				cityMap = new HashMap();
				// arg2 is the chosen position, mapped to a name by a fresh query in the same order
				// as the adapter.
				cityMap.put("city", loadCityNames().get(arg2));
				cityList.add(cityMap);
				ReviseDeliveryAddress.addressAdapter = new AreaListTask(cityList, adapterHandler, ReviseDeliveryAddress.this );
				ReviseDeliveryAddress.addressAdapter.execute(cityList);
				
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
		
		isDefaultValue = extras.getString("isdefault");
		// Only "1" and "0" change anything; any other value leaves isDefault false and the icon as
		// the layout set it.
		if (isDefaultValue.equals("1")){
			isDefault = true;
			setDefaultIcon(defaultCheckImage, true);
		}else if (isDefaultValue.equals("0")){
			isDefault = false;
			setDefaultIcon(defaultCheckImage, false);
		}
		
		defaultCheckImage.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Each tap flips the local flag and redraws the icon; nothing is saved until the
				// title bar's save button is pressed.
				isDefault = isDefault ? false : true;
				setDefaultIcon(defaultCheckImage, isDefault);
				
			}
		});
		
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		// cityCursor is never null here, because onCreate's populateFields always ran
		// loadCityNames.
		cityCursor.close();
		cityDatabase.close();
	}
	
}
