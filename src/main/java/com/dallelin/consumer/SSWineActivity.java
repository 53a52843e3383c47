/*
 * Hosts the five tab fragments and, on the first creation in a process, starts the app-wide
 * background work. The static flag SSWineApplication.mainActivityStarted tells the first instance
 * from later ones. Only the first instance opens city.db, starts locating and runs the version
 * task, with replies going to mainHandler. onDestroy stops the locator and closes the database
 * that only that instance holds. onActivityResult routes results of the city picker, the login
 * gates and the avatar pickers, and the avatar path writes the picked picture to a per-user file
 * before showing it.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dallelin.cart.AppDatabaseHelper;
import com.dallelin.consumer.adapter.TabSwitcher;
import com.dallelin.consumer.model.AdTopRequest;
import com.dallelin.consumer.model.CityArrayRequest;
import com.dallelin.consumer.model.VersionTask;
import com.dallelin.consumer.utils.AppHelper;
import com.dallelin.consumer.utils.LocationHelper;
import com.dallelin.consumer.utils.Logger;
import com.dallelin.consumer.utils.PrefsUtil;
import com.dallelin.consumer.utils.VersionChecker;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The main screen: five tabs (home, search, cart, personal center, more) over R.id.frame. The
 * first one of a run also does the app's start-up work: the auto-login, locating (each fix asks
 * for the city list, which goes into city.db) and the version check.
 */
public class SSWineActivity extends BaseFragmentActivity {
	/** Set by the version check; the settings and the menu offer the upgrade while it holds. */
	public static boolean hasNewVersion;
	/** True once a location fix is known. */
	public static boolean sdkReady;
	/** Takes what 0 from the upgrade screen and starts the download. */
	public static Handler globalHandler;

	/** Takes the login, location, city list and version replies. */
	Handler mainHandler = new MainMessageHandler(this);
	/**
	 * Gets the banner-ad reply of refreshCity.
	 */
	Handler hotDataHandler = new HotDataHandler(this);
	LocationHelper locationHelper;
	List cityParams = new ArrayList();
	CityArrayRequest cityRequest;
	/** Open on the first main screen only, whose location fixes bring the city list. */
	SQLiteDatabase cityDatabase;
	/** Opens the city picker when the located city differs from the last one it showed. */
	boolean promptCitySelection = true;
	VersionTask versionTask;
	VersionChecker versionChecker;
	AdTopRequest hotDataTask;

	List fragments = new ArrayList();
	TabSwitcher tabPager;
	private RadioGroup tabsGroup;
	/**
	 * Starts on products; showDialog switches it, and the search tab reads it through
	 * getSearchType.
	 */
	private String searchType = "商品";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Read before the flag is set, so only the first main screen of a process sees true.
		boolean firstStart = !SSWineApplication.mainActivityStarted;
		SSWineApplication.mainActivityStarted = true;
		// Replaced on every creation, so the static always points at the newest instance's
		// handler.
		globalHandler = new UpdateServiceHandler(this);

		// Same order as the buttons in tabs_radio_group.
		fragments.add(new ShopFragment());
		fragments.add(new SearchFragment());
		fragments.add(new ShopcartFragment());
		fragments.add(new PersonalCenterFragment());
		fragments.add(new CartFragment());
		tabsGroup = (RadioGroup) findViewById(R.id.tabs_radio_group);
		tabPager = new TabSwitcher(this, fragments, tabsGroup);
		tabPager.setOnTabSelectedListener(new CheckedRadioListener(this));
		// The "index" extra chooses the starting tab, for example 2 for the cart; without the
		// extra the home tab (0) shows. The switcher and its listener are set up before this, so
		// the check goes through them.
		a(getIntent().getIntExtra("index", 0));

		// Screens that come back here through startMain only switch tabs.
		if (firstStart) {
			// Runs only while no one is signed in and the saved auto-login preference is on.
			if (!SSWineApplication.loggedIn && PrefsUtil.getBoolean2(this, "automaticLogonStates", false)) {
				new AutoLoginThread(this).start();
			}
			// Opened only in the first-start branch, so cityDatabase stays null on later instances
			// and onDestroy skips the close.
			cityDatabase = new AppDatabaseHelper(this, "city.db").getWritableDatabase();
			locationHelper = new LocationHelper(this, mainHandler);
			locationHelper.start();
			// The version task gets an empty parameter list.
			List params = new ArrayList();
			versionTask = new VersionTask(params, mainHandler, this);
			versionTask.execute(params);
		}
	}

	@Override
	protected void onDestroy() {
		// Stops location updates before the teardown, so no more fixes reach mainHandler during
		// it.
		if (locationHelper != null) {
			locationHelper.stop();
		}
		super.onDestroy();
		// Closed after super.onDestroy and only when this instance opened it.
		if (cityDatabase != null) {
			cityDatabase.close();
		}
	}

	/** Shows the tab at index, as a tap on its button does. */
	public void a(int index) {
		((RadioButton) tabsGroup.getChildAt(index)).setChecked(true);
	}

	/** Opens the search tab; the caller gives its index. */
	public void openSearch(int index) {
		// Same as a; the index is not checked against the five tabs.
		a(index);
	}

	/** Sets what the search tab looks for: "商品" (products) or "商家" (shops). */
	public void showDialog(String type) {
		searchType = type;
	}

	public String getSearchType() {
		return searchType;
	}

	/** The city that search suggestions are asked for. */
	public String getCityCode() {
		return SSWineApplication.currentCity;
	}

	/** Loads the banner ads of the city; HotDataHandler shows them on the home tab. */
	void refreshCity(String city) {
		// One parameter map with only the city key, for example {"city": "上海"}.
		List params = new ArrayList();
		Map<String, String> map = new HashMap<String, String>();
		map.put("city", city);
		params.add(map);
		hotDataTask = new AdTopRequest(params, hotDataHandler);
		hotDataTask.execute(params);
	}

	/**
	 * 201 from the city picker (request 100): the city changed, so the home tab reloads. 200 from
	 * the login: on to the screen that asked for it. 1 and 2: the photo taken or picked for the
	 * avatar.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker result turns off promptCitySelection, so the refresh does not open the picker
		// again, and the home fragment at index 0 reloads its products.
		if (requestCode == 100 && resultCode == 201) {
			promptCitySelection = false;
			new CityRefreshThread(this).start();
			((ShopFragment) fragments.get(0)).loadProducts();
		} else if (resultCode == 200 && requestCode == 201) {
			startActivity(new Intent(this, RecActivity.class));
		} else if (resultCode == 200 && requestCode == 202) {
			startActivity(new Intent(this, MyMarksActivity.class));
		} else if (resultCode == 200 && requestCode == 101) {
			Intent intent = new Intent(this, CollectActivity.class);
			intent.putExtra("id", PrefsUtil.getString2(this, "userid", ""));
			intent.putExtra("which_collect", 0);
			startActivity(intent);
		} else if ((requestCode == 1 || requestCode == 2) && resultCode == RESULT_OK) {
			showAvatar(requestCode == 2 && data != null ? data.getData() : null);
		}
	}

	/**
	 * Keeps the picked picture where the camera puts its photo, myface<userid>.jpg, and shows that
	 * file in the personal center's avatar.
	 */
	private void showAvatar(android.net.Uri picked) {
		try {
			// For example, storageDir "/sdcard/app/" and user id 42 give
			// "/sdcard/app/myface42.jpg"; without a saved id the name is "myface.jpg".
			String face = SSWineApplication.storageDir + "myface" + PrefsUtil.getString2(this, "userid", "") + ".jpg";
			if (picked != null) {
				InputStream in = getContentResolver().openInputStream(picked);
				java.io.OutputStream out = new java.io.FileOutputStream(face);
				// Re-encodes the picked image as JPEG at quality 90, so the file always holds a
				// JPEG whatever the source format was.
				BitmapFactory.decodeStream(in).compress(Bitmap.CompressFormat.JPEG, 90, out);
				in.close();
				out.close();
			}
			Bitmap bitmap = BitmapFactory.decodeFile(face);
			// Skipped when the file cannot be decoded or while no personal center has set
			// avatarImage.
			if (bitmap != null && PersonalCenterFragment.avatarImage != null) {
				PersonalCenterFragment.avatarImage.setImageBitmap(AppHelper.toCircleBitmap(bitmap));
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
	}
}
