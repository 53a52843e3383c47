/*
 * Lets the user pick a city from the T_City table of a local SQLite database, shown in a
 * sticky-header list. onCreate opens the database, loads every row sorted by NameSort and hands
 * the rows to setupList, which builds a CityAdapter; each edit of the search field queries again
 * and rebuilds the adapter when rows come back. The adapter's constructor fills sectionPositions
 * and sectionLetters, which LetterChangeListener reads to scroll the list and flash a floating
 * overlay letter. Picking a row stores the city in SSWineApplication.currentCity and in
 * preferences; the back key, the title-bar back button and a row click each set result 201 and
 * finish.
 */
package com.dallelin.consumer;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.dallelin.cart.AppDatabaseHelper;
import com.dallelin.chat.StringPair;
import com.dallelin.consumer.lib.TitleFragment;
import com.dallelin.consumer.utils.LocationHelper;
import com.dallelin.consumer.utils.Logger;
import com.dallelin.consumer.utils.PrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CityList extends BaseFragmentActivity {
	
	TextView currentCityText;
	private BaseAdapter adapter;
	private StickyListHeadersListView listView;
	ArrayList cities;
	/**
	 * Maps each NameSort value to the first list position where it appears; each new CityAdapter
	 * replaces it.
	 */
	private HashMap sectionPositions;
	/**
	 * Indexed by list position; holds the NameSort value only at the first row of each run of
	 * equal keys, and null at every other row.
	 */
	private String sectionLetters[];
	private MyLetterListView letterListView;
	
	private TextView overlayText;
	private HideOverlayRunnable hideOverlayTask;
	public Handler overlayHandler;
	private TitleFragment titleBar;
	 LocationHelper locationProvider = null;
	 TextView locationText;
	 private int pendingFlag = 0;
	 private SQLiteDatabase database;
	 public String keyword;
	 EditText searchEdit;
	 
	 public Handler messageHandler = new CityLocateHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_list);
		
		this.titleBar = (TitleFragment)getSupportFragmentManager().findFragmentById(R.id.title_bar);
		
		this.titleBar.setTitle("城市列表");
		
		this.titleBar.leftButton.setBackgroundResource(R.drawable.search_back_selector);
		
		this.titleBar.setLeftClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				 // Saves SSWineApplication.currentCity, which nothing here changes, under the
				 // "city" preference, as onKeyDown does for the back key.
				 PrefsUtil.putString(CityList.this, "city", SSWineApplication.currentCity);
				 
				 CityList.this.setResult(201);
				 finish();
			}

		});
		
		listView = (StickyListHeadersListView)findViewById(R.id.city_list);
		currentCityText = (TextView) findViewById(R.id.city_list_cityname);
		
		letterListView = (MyLetterListView) findViewById(R.id.cityLetterListView);
		searchEdit = (EditText)findViewById(R.id.city_list_searchCity);
		
		// The database stays open for the activity's life; both query methods use it and onDestroy
		// closes it.
		database = new AppDatabaseHelper(this, "city.db").getWritableDatabase();
		
		cities = queryAllCities();
		
		setupList(cities);
		
		locationText  = (TextView)findViewById(R.id.city_list_cityname);
		
		// The text shown depends on SSWineActivity.sdkReady; in either case taps on locationText
		// go to CityConfirmListener.
		if(SSWineActivity.sdkReady){
			
			currentCityText.setText("立即进入优选商城");
			locationText.setText(SSWineApplication.selectedCity);
		}else{
			currentCityText.setText("定位失败");
			locationText.setText("重新定位");
		}
		
		locationText.setOnClickListener(new CityConfirmListener(this));
		
       searchEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				// searchCities binds this member into its query, so it must be set before that
				// call.
				keyword = searchEdit.getText().toString();
				
				ArrayList temps = null;
				
				if(keyword != null && keyword.length() > 0){
					temps = searchCities();
					
				}else{
					temps = queryAllCities();
					
				}
				
				// An empty result keeps the previous list on screen, so a keyword that matches no
				// row leaves the last matches showing.
				if(temps != null && temps.size()>0){
				
				setupList(temps);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			
			}
		});
       
       PrefsUtil.putString(CityList.this, "local_city", SSWineApplication.selectedCity);
	}
	
	@Override
	 protected void onResume() {
	  super.onResume();
	 }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is handled like the title-bar back button; returning true consumes the
		// event, so the default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			 PrefsUtil.putString(CityList.this, "city", SSWineApplication.currentCity);
			 
			 this.setResult(201);
			 finish();
			 return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Reads every T_City row into a StringPair whose first value is CityName and whose second is
	 * NameSort. The ORDER BY keeps equal NameSort values next to each other, which CityAdapter
	 * relies on when it marks where each section starts.
	 */
	final ArrayList queryAllCities(){
		
		ArrayList citys = new ArrayList();
		
		Cursor cursor = database.rawQuery("SELECT * FROM T_City ORDER BY NameSort", null);
		
		int arraySize = cursor.getCount();
		
		for(int i=0; i<arraySize; i++){
			
			cursor.moveToPosition(i);
			
			StringPair c = new StringPair();
			
			c.setFirst(cursor.getString(cursor.getColumnIndex("CityName")));
			
			c.setSecond(cursor.getString(cursor.getColumnIndex("NameSort")));
			
			citys.add(c);
		}
		
		cursor.close();
		
		return citys;
		
	}
	
	/**
	 * Returns rows whose CityName or NameSort contains the keyword anywhere, in the same
	 * StringPair layout as queryAllCities. There is no ORDER BY, so rows come in whatever order
	 * SQLite returns them.
	 */
	public final ArrayList searchCities(){
		
		ArrayList citys = new ArrayList();
		
		// The keyword is bound as an argument so that quotes in it cannot break the query
		Cursor cursor = database.rawQuery("SELECT * FROM T_City where CityName like ? or NameSort like ? ",
				new String[] { "%" + keyword + "%", "%" + keyword + "%" });
		
		int arraySize = cursor.getCount();
		
		for(int i=0; i<arraySize; i++){
			
			cursor.moveToPosition(i);
			
			StringPair c = new StringPair();
			
			c.setFirst(cursor.getString(cursor.getColumnIndex("CityName")));
			
			c.setSecond(cursor.getString(cursor.getColumnIndex("NameSort")));
			
			citys.add(c);
		}
		
		cursor.close();
		
		return citys;
		
	}
	
	/**
	 * Runs from onCreate and after each search edit. Each call re-registers the letter listener
	 * and replaces the handler and the hide task, but the overlay view is created and added only
	 * once. With a null list the adapter is kept, but sectionPositions is still reset to an empty
	 * map, so letter taps then do nothing.
	 */
	public final void setupList(ArrayList arrCitys) {
		letterListView.setLetterSelectListener(new LetterChangeListener());
		
		sectionPositions = new HashMap();
		
		overlayHandler = new Handler();
		hideOverlayTask = new HideOverlayRunnable();
		// The overlay is added to the window only once because onDestroy removes exactly this one
		// view. Its flags let touches and focus pass through to the list below.
		if (overlayText == null) {
		overlayText = (TextView) LayoutInflater.from(this).inflate(
				R.layout.overlay, null);
		overlayText.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayText, layoutParams);
		}
		if (arrCitys != null) {
			
			adapter = new CityAdapter(this, arrCitys);
			
			listView.setAdapter((StickyListHeadersAdapter) adapter);
		}
		listView.setOnItemClickListener(new CityItemClickListener());
		
	}

	final class CityItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public final void onItemClick(AdapterView<?> view, View position, int clickPosition, long arg3) {
			
			// The row is read back from the list's current adapter, so after a search it is the
			// filtered row at that position.
			StringPair item = (StringPair)((StickyListHeadersListView)listView).getAdapter().getItem(clickPosition);
			
			Logger.showToast(CityList.this, item.getFirst().trim(), Toast.LENGTH_SHORT);
			
			SSWineApplication.currentCity = item.getFirst();
			
			 PrefsUtil.putString(CityList.this, "city", item.getFirst());
			 
			 // The tags keep insertion order, "consumer" and then the city, and are passed to
			 // JPushInterface.a.
			 Set<String> tags = new LinkedHashSet<String>();
			 tags.add("consumer");
			 tags.add(SSWineApplication.currentCity);   
			 
			 JPushInterface.a(CityList.this,tags);
			 
			 CityList.this.setResult(201);
			 finish();
			 
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the overlay that setupList added to the window and closes the database, so no
		// query may run after this.
		getWindowManager().removeView(overlayText);
	   database.close();
	}

	private final class HideOverlayRunnable implements Runnable {

		@Override
		public final void run() {
			overlayText.setVisibility(View.GONE);
		}

	}

	private final class LetterChangeListener implements com.dallelin.consumer.MyLetterListView.LetterSelectListener {

		/**
		 * Uses the letter as a key of sectionPositions, and a key with no entry does nothing. With
		 * NameSort values A, A, B, selecting "B" scrolls to position 2 and shows
		 * sectionLetters[2], which is "B", then hides it 1500 ms later. Removing pending callbacks
		 * first keeps the overlay up until 1.5 s after the last tap.
		 */
		@Override
		public final void onLetterSelected(String letter) {
			if (sectionPositions.get(letter) != null) {
				int position = ((Integer) sectionPositions.get(letter)).intValue();
				listView.setSelection(position);
				overlayText.setText(sectionLetters[position]);
				overlayText.setVisibility(View.VISIBLE);
				overlayHandler.removeCallbacks(hideOverlayTask);
				overlayHandler.postDelayed(hideOverlayTask, 1500L);
			}
		}

		private LetterChangeListener() {
			
		}

	}

 final class CityAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {
		
		private LayoutInflater inflater;
		private List cities;
		/**
		 * Holds 0 to n-1, so every row is its own section for the SectionIndexer methods.
		 */
		private int[] sectionIndices;
		private String[] sectionTitles;

		public CityAdapter(Context context, List cities) {
			
			this.inflater = LayoutInflater.from(context);
			
			this.cities = cities;
			
			this.sectionIndices = this.buildSectionIndices();
			
			this.sectionTitles = this.buildSectionTitles();
			
			CityList.this.sectionPositions = new HashMap();
			
			CityList.this.sectionLetters = new String[cities.size()];
			
			// Remember the first position of every sort key for the letter bar
			for (int i = 0; i < cities.size(); i++) {
				
				String currentStr = ((StringPair)cities.get(i)).getSecond();
				
				String previewStr;
				
				if ((i - 1) >= 0) {
					
					previewStr = ((StringPair)cities.get(i - 1)).getSecond();
					
				} else {
					
					previewStr = " ";
				}
				
				if (!previewStr.equals(currentStr)) {

					String pinyin = ((StringPair)cities.get(i)).getSecond();

					CityList.this.sectionPositions.put(pinyin, i);
					
					CityList.this.sectionLetters[i] = pinyin;
					
				} 
			}
		}

		@Override
		public final int getCount() {
			
			return this.cities.size();
		}

		@Override
		public final Object getItem(int position) {
			
			return this.cities.get(position);
		}

		@Override
		public final long getItemId(int position) {
			
			return position;
		}

		private int[] buildSectionIndices() {
			int arrayscount = this.cities.size();
			
			int[] sectionIndices = new int[arrayscount];
			
			for (int i = 0; i < cities.size(); i++) {
				sectionIndices[i] = i;
			}

			System.out.println("section indice"+ sectionIndices.length);
			return sectionIndices;
		}

		/**
		 * Builds the sort key shown for each section index.
		 * 
		 * @return the section titles
		 */
		private String[] buildSectionTitles() {
			// Needs sectionIndices built first, which the constructor order ensures; title i is
			// the NameSort of row i.
			String[] sectionTitles = new String[sectionIndices.length];
			for (int i = 0; i < this.sectionIndices.length; i++) {
				sectionTitles[i] = ((StringPair)this.cities.get(this.sectionIndices[i])).getSecond();
			}
			
			System.out.println("section letter"+ sectionTitles.length);
			return sectionTitles;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			
			CityViewHolder holder;
			
			if (convertView == null) {
				
				convertView = this.inflater.inflate(R.layout.city_list_item, null);
				
				holder = new CityViewHolder();
				
				holder.nameText = (TextView) convertView.findViewById(R.id.name);
				
				convertView.setTag(holder);
				
			} else {
				holder = (CityViewHolder) convertView.getTag();
			}

			holder.nameText.setText(((StringPair)cities.get(position)).getFirst());
			
			return convertView;
		}

		@Override
		public final Object[] getSections() {
			return this.sectionTitles;
		}

		@Override
		public final int getSectionForPosition(int position) {
			// Because sectionIndices[i] equals i, this returns the position itself: for five rows,
			// position 2 returns 2 at i = 3, and position 4 falls through to 4.
			for (int i = 0; i < this.sectionIndices.length; i++) {
				if (position < this.sectionIndices[i]) {
					return i - 1;
				}
			}

			return this.sectionIndices.length - 1;
		}

		@Override
		public final int getPositionForSection(int section) {
			// Clamps the section into range first; with five rows, section 9 maps to position 4
			// and -1 maps to 0.
			if (section >= this.sectionIndices.length) {
				section = this.sectionIndices.length - 1;
			} else if (section < 0) {
				section = 0;
			}
			return this.sectionIndices[section];
		}

		@Override
		public final View getHeaderView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.city_list_header, parent, false);
			}
			
			TextView textView = (TextView) convertView.findViewById(R.id.text1);
			textView.setText(String.valueOf(((StringPair)cities.get(position)).getSecond()));
			
			// The fully qualified name selects the top-level CityItemClickListener, which takes
			// this adapter, rather than the inner class of the same name.
			textView.setOnClickListener(new com.dallelin.consumer.CityItemClickListener(this));
			
			return convertView;
		}

		@Override
		public final long getHeaderId(int position) {

			// Uses the first character of NameSort as a char code, so rows whose keys share a
			// first character share a header; keys "BJ" and "BD" both give 66.
			return ((StringPair)this.cities.get(position)).getSecond().subSequence(0, 1).charAt(0);
		}
		
		private final class CityViewHolder{
			TextView nameText;
		}
		
	}

}
