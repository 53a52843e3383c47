/*
 * Builds a home screen with an auto-rotating ad banner and indicator dots, a top product list,
 * shortcut tiles, category buttons and a search-mode popup. onActivityCreated starts the product
 * request and, unless SSWineApplication.bannerItems already holds items, the banner request; both
 * loaders post to MainHandler, which calls setupBanner or showProducts. setupBanner starts a
 * BannerRotateTask thread that sends page indices to a BannerHandler while running is true.
 * onPause clears running, and onResume sets it again and starts a new rotation thread only when a
 * banner exists and the last thread has ended.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallelin.consumer.model.ProductSummary;
import com.dallelin.consumer.utils.ActivityLauncher;
import com.dallelin.consumer.utils.AppHelper;
import com.dallelin.consumer.utils.Logger;
import com.dallelin.consumer.utils.PrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */
public final class ShopFragment extends Fragment implements View.OnClickListener {
    /**
     * BannerHandler changes its page from rotation messages; onCreateView sizes its height.
     */
    ViewPager bannerPager;
    /**
     * Rebuilt on every setupBanner call; its page count becomes bannerCount.
     */
    private com.dallelin.consumer.adapter.AdPagerAdapter bannerAdapter;
    /**
     * Container for the dots; its children are kept in the same order as indicatorViews.
     */
    private LinearLayout indicatorDots;

    /**
     * Shortcut tiles, each wired to onClick in onActivityCreated and told apart there by view id.
     */
    private LinearLayout classifyLayout;
    private LinearLayout nearbyLayout;
    private LinearLayout callBidLayout;
    private LinearLayout recommendLayout;
    private LinearLayout shakeLayout;
    private LinearLayout myPointLayout;

    /**
     * Holds one inflated row per top product plus a trailing "see more" row; showProducts empties
     * it before refilling.
     */
    private LinearLayout productLayout;

    /**
     * Category buttons; each gets this fragment as click listener and a touch listener that
     * toggles its highlight image.
     */
    private ImageButton baijiuButton;
    private ImageButton putaojiuButton;
    private ImageButton otherButton;

    /**
     * Created anew on each tap of orderTypeText and dismissed when one of its two options is
     * picked.
     */
    private PopupWindow orderPopup;

    /**
     * Shows the search mode last picked from the popup.
     */
    private TextView orderTypeText;
    private EditText searchEdit;
    private TextView cityText;

    /**
     * The MainHandler that both loaders are given, so their results arrive in
     * MainHandler.handleMessage.
     */
    private Handler handler;
    /**
     * MainHandler reads items from it on code 2201.
     */
    com.dallelin.consumer.model.AdTopRequest bannerLoader;
    /**
     * Replaced on each loadProducts call; MainHandler and showProducts read topProducts from the
     * latest one.
     */
    com.dallelin.consumer.model.TopListRequest productLoader;

    /**
     * BannerRotateTask keeps looping only while this is true. onActivityCreated and onResume set it, and onPause clears
     * it.
     */
    boolean running;

    /**
     * The rotation thread most recently started, so onResume can tell whether one is still alive.
     */
    private Thread rotateThread;

    /**
     * Holds one dot per banner item, in the same order as SSWineApplication.bannerItems, so a dot's
     * index matches its page position.
     */
    ArrayList indicatorViews = new ArrayList();
    /**
     * Stays 0 until setupBanner runs, which keeps onResume from starting a rotation thread while
     * no banner exists.
     */
    int bannerCount = 0;
    /**
     * Page to show next; written by BannerRotateTask and by BannerPageChangeListener, so after a
     * manual swipe rotation carries on from the swiped page.
     */
    int bannerIndex = 0;
    /**
     * The what code on messages BannerRotateTask sends; BannerHandler does not check it.
     */
    static int bannerMessageWhat = 1;
    
    public ShopFragment() {
        // Created here so the loaders built in onActivityCreated and loadProducts() can post their results to
        // MainHandler.
        this.handler = new MainHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root view's own layout_ attributes from the XML are
        // not applied by any container.
        View view = inflater.inflate(R.layout.main_layout, null);

        cityText = (TextView) view.findViewById(R.id.city_text);
        
        // Wrap-content width; the height is replaced below.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerPager = (ViewPager) view.findViewById(
                R.id.main_layout_viewPager);
        int height = AppHelper.getScreenHeight(getActivity());
        // Banner height is a quarter of the screen height, e.g. 1920 px gives 1920 * 5 / 20 = 480
        // px; the multiply comes first and integer division rounds down.
        layoutParams.height = height * 5 / 20;
        bannerPager.setLayoutParams(layoutParams);

        indicatorDots = (LinearLayout) view.findViewById(
                R.id.indicator_dot);

        // Label that opens the search-mode popup; its width also sizes that popup.
        orderTypeText = (TextView) view.findViewById(R.id.main_layout_tv);
        // The search box, on tap, hands off to the host activity.
        searchEdit = (EditText) view.findViewById(R.id.main_layout_edt);

        classifyLayout = (LinearLayout) view.findViewById(R.id.classify);
        nearbyLayout = (LinearLayout) view.findViewById(R.id.nearby);
        callBidLayout = (LinearLayout) view.findViewById(R.id.call_bid);
        recommendLayout = (LinearLayout) view.findViewById(R.id.recommend);
        shakeLayout = (LinearLayout) view.findViewById(R.id.shake);
        myPointLayout = (LinearLayout) view.findViewById(R.id.my_point);

        productLayout = (LinearLayout) view.findViewById(R.id.product_layout);

        baijiuButton = (ImageButton) view.findViewById(R.id.baijiu);
        putaojiuButton = (ImageButton) view.findViewById(R.id.putaojiu);
        otherButton = (ImageButton) view.findViewById(R.id.other);
        
        // Looked up here so the touch listeners attached in onActivityCreated find them set.
        baijiuHighlight = (ImageView) view.findViewById(R.id.baijiu_p);
        putaojiuHighlight = (ImageView) view.findViewById(R.id.putaojiu_p);
        otherHighlight = (ImageView) view.findViewById(R.id.other_p);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Banner items are cached in SSWineApplication.bannerItems. They are fetched only when the
        // cache is null or empty. Otherwise the banner is rebuilt from the cache with no request.
        running = true;
        // running is set first because setupBanner, reached in the else branch, starts the
        // rotation loop, which would exit at once if running were still false.
        if (SSWineApplication.bannerItems == null || 
                SSWineApplication.bannerItems.size() == 0) {
            // get city
            if (!"".equals(PrefsUtil.getString2(getActivity(), "city", "")))
                SSWineApplication.currentCity = PrefsUtil.getString2(
                        getActivity(), "city", "");

            // One map holding the city: the saved "city" preference when that is non-empty,
            // otherwise the existing SSWineApplication.currentCity.
            List<Map<String, String>> params = new ArrayList<Map<String, String>>();
            params.clear();
            Map<String, String> map = new HashMap<String, String>();
            map.put("city", SSWineApplication.currentCity);
            params.add(map);
            // Built only when null and then reused; it posts its result to handler, where code
            // 2201 stores the items and calls setupBanner.
            if (bannerLoader == null) {
                getActivity();
                bannerLoader = new com.dallelin.consumer.model.AdTopRequest(params, handler);
            }
            bannerLoader.execute(params);

        } else {
            // Cached items: the banner is built at once, with no request.
            setupBanner();
        }
        // The product request runs on every onActivityCreated, whether or not the banner came from
        // the cache.
        loadProducts();
        
        // Shows the city used for the requests; onResume sets it again later.
        cityText.setText(SSWineApplication.currentCity);
        
        // All of these share onClick, which branches on the clicked view's id.
        cityText.setOnClickListener(this);
        searchEdit.setOnClickListener(this);
        orderTypeText.setOnClickListener(this);
        classifyLayout.setOnClickListener(this);
        nearbyLayout.setOnClickListener(this);
        callBidLayout.setOnClickListener(this);
        recommendLayout.setOnClickListener(this);
        shakeLayout.setOnClickListener(this);
        myPointLayout.setOnClickListener(this);
        baijiuButton.setOnClickListener(this);
        putaojiuButton.setOnClickListener(this);
        otherButton.setOnClickListener(this);
        
        // The touch listeners only toggle highlight images and return false, so the click
        // listeners set above still receive the tap.
        baijiuButton.setOnTouchListener(new BaijiuTouchListener(this));
        putaojiuButton.setOnTouchListener(new PutaojiuTouchListener(this));
        otherButton.setOnTouchListener(new OtherTouchListener(this));
    }
    
    
    
    @Override
    public void onResume() {
		super.onResume();
		// Set before the check so an old rotation thread still inside its five-second sleep keeps
		// looping when it wakes.
		running = true;
        // A new thread starts only when a banner exists and no earlier rotation thread is alive,
        // so only one loop is running after a quick pause and resume.
        if (bannerCount > 0 && (rotateThread == null || !rotateThread.isAlive())) {
            rotateThread = new Thread(new BannerRotateTask(this, new BannerHandler(this)));
            rotateThread.start();
        }
        // Refreshes the label from SSWineApplication.currentCity each time the fragment resumes.
        cityText.setText(SSWineApplication.currentCity);
	}

    /**
     * Requests the top products for the current city and saved location; MainHandler later reads
     * productLoader.topProducts from the result.
     */
    public void loadProducts() {
        List<Map<String, String>> params = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("city", SSWineApplication.currentCity);
        // point is "lng,lat" from saved preferences, e.g. "116.4,39.9"; with neither saved it is
        // just ",".
        map.put("point", new StringBuilder()
                .append(PrefsUtil.getString2(getActivity(), "lng", "")).append(",")
                .append(PrefsUtil.getString2(getActivity(), "lat", "")).toString());
        map.put("all", "0");
        params.add(map);

        // Logs the same city and coordinates that are sent.
        Logger.logDebugWithTag("getHostProductData", new StringBuilder().
                append(SSWineApplication.currentCity).append(",")
                .append(PrefsUtil.getString2(getActivity(), "lng", "")).append(",")
                .append(PrefsUtil.getString2(getActivity(), "lat", "")).toString());

        // A new loader is built on every call. The host returned by getActivity() must be a
        // BaseFragmentActivity, or the cast throws.
        productLoader = new com.dallelin.consumer.model.TopListRequest(params, handler,
                (BaseFragmentActivity) getActivity());
        productLoader.markFinish();
        productLoader.execute(params);
    }

    /**
     * Rebuilds the product rows from the latest productLoader.topProducts; MainHandler calls this
     * on 2101 only when that list is non-empty.
     */
    public void showProducts() {
        // Clears earlier rows so a second result replaces the list instead of adding to it.
        productLayout.removeAllViews();

        for (int i = 0; i < productLoader.topProducts.size(); i++) {
            ProductSummary p = (ProductSummary) productLoader.topProducts.get(i);

            LayoutInflater layoutInflator = LayoutInflater.from(getActivity());
            View view = layoutInflator.inflate(R.layout.products_list_item, null);
            ImageView picImageView = (ImageView) view.findViewById(R.id.image);
            TextView nameView = (TextView) view.findViewById(R.id.merch_name);
            TextView extroTextView = (TextView) view.findViewById(R.id.merch_extro);
            TextView priceNowTextView = (TextView) view.findViewById(R.id.price_now);
            TextView priceOriginalTextView = (TextView) view.findViewById(R.id.price_original);
            TextView distanceTextView = (TextView) view.findViewById(R.id.distance);

            // Draws the original price struck through.
            priceOriginalTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // product picture
            SSWineApplication.getImageLoader()
                    .displayImage(picImageView, new StringBuilder().append(p.pic)
                            .append(SSWineApplication.getImageSuffix()).toString());
            // Name and sale description are shown as given.
            nameView.setText(p.name);
            extroTextView.setText(p.saleDesc);

            // Current price is shown as given, after "¥ ".
            priceNowTextView.setText("¥ " + p.priceNow);
            // Original price gets ".00" appended when it has no decimal point, e.g. "128" shows "¥
            // 128.00" while "99.5" stays "¥ 99.5".
            priceOriginalTextView.setText("¥ " + (p.priceOriginal.contains(".")
                    ? p.priceOriginal : new StringBuilder().append(p.priceOriginal).append(".00").toString()));
            // Distance gets a "km" suffix, e.g. a distance of 2.3 shows "2.3km".
            distanceTextView.setText(new StringBuilder().append(p.distance)
                    .append("km").toString());

            // Each row gets its own listener holding its product, so a tap opens that row's
            // product.
            view.setOnClickListener(new ProductItemClickListener(this, p));

            productLayout.addView(view);
        }

        // see more
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.more_hot_product_text, null);
        // The "see more" row always goes last, after every product row, even when no product rows
        // were added.
        view.setBackgroundResource(R.drawable.product_item_selector);
        view.setOnClickListener(new HotProductClickListener(this));
        productLayout.addView(view);
    }

    /**
     * Requires a non-null SSWineApplication.bannerItems. It builds the adapter and one indicator dot
     * per item, with the first dot red, and then starts auto-rotation.
     */
    public void setupBanner() {
        // A new adapter over SSWineApplication.bannerItems on each call.
        bannerAdapter = new com.dallelin.consumer.adapter.AdPagerAdapter(getActivity(),
                SSWineApplication.bannerItems);
        bannerPager.setAdapter(bannerAdapter);

        // Old dots are removed from both the layout and indicatorViews, so a second call leaves
        // exactly one dot per item.
        indicatorDots.removeAllViews();
        indicatorViews.clear();
        for (int i = 0; i < SSWineApplication.bannerItems.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            // The first dot starts red to match page 0.
            if (i == 0) {
                AppHelper.setViewBackground(imageView, R.drawable.roundred);
            } else {
                AppHelper.setViewBackground(imageView, R.drawable.round);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // An 8 px gap to the left of every dot, the first included.
            layoutParams.leftMargin = 8;
            imageView.setLayoutParams(layoutParams);
            indicatorDots.addView(imageView);
            
            indicatorViews.add(imageView);
        }

        // Page changes from swipes and from setCurrentItem both reach this listener, which
        // recolors the dots and updates bannerIndex.
        bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));

        BannerHandler netHandler = new BannerHandler(this);
        // BannerRotateTask divides by this, so it must be nonzero. Both callers reach here only
        // with a non-empty bannerItems.
        bannerCount = bannerAdapter.getCount(); 
        // Recorded so onResume can tell whether a rotation loop is still alive.
        rotateThread = new Thread(new BannerRotateTask(this, netHandler));
        rotateThread.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause(); the rotation thread stops after its current five-second
        // sleep ends.
        running = false;
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        // Search-mode picker: a popup 10 px wider than orderTypeText, shown 3 px below it,
        // offering two options.
        case R.id.main_layout_tv:
            LayoutInflater layoutInflater = getActivity().getLayoutInflater();
            View orderTypeViewPopView = layoutInflater
                    .inflate(R.layout.allorders_popwindow, null);
            // The true argument makes the popup focusable; the background drawable set next lets a
            // touch outside it close it.
            orderPopup = new PopupWindow(
                    orderTypeViewPopView,
                    (orderTypeText.getWidth() + 10),
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            orderPopup.setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.WHITE));

            orderPopup.showAsDropDown(orderTypeText, 0, 3);
            TextView agoText = (TextView) orderTypeViewPopView
                    .findViewById(R.id.orderpop_ago);
            TextView laterText = (TextView) orderTypeViewPopView
                    .findViewById(R.id.orderpop_later);
            agoText.setText("商品");
            laterText.setText("商家");
            // Both options route back to this onClick under orderpop_ago and orderpop_later.
            agoText.setOnClickListener(this);
            laterText.setOnClickListener(this);
            break;
        case R.id.city_text:
            // Opens CityList for a result with request code 100.
            ActivityLauncher.startActivityForResult(getActivity(), CityList.class,
                    100);
            break;
        // The host activity must be an SSWineActivity, or the cast throws.
        case R.id.main_layout_edt:
            ((SSWineActivity) getActivity()).openSearch(1);
            break;
        case R.id.classify:
            ActivityLauncher.startActivity(getActivity(), ClassifyActivity.class);
            break;
        case R.id.nearby:
            ActivityLauncher.startActivity(getActivity(), ShopNearbyActivity.class);
            break;
        case R.id.call_bid:
            ActivityLauncher.startActivity(getActivity(), CallBidActivity.class);
            break;
        case R.id.recommend:
            // Recommendations need a login; a logged-out user goes to LoginActivity with request
            // code 201 instead.
            if (SSWineApplication.loggedIn)
                ActivityLauncher.startActivity(this.getActivity(), RecActivity.class);
            else
                ActivityLauncher.startActivityForResult(getActivity(), LoginActivity.class, 201);
            break;
        case R.id.shake:
            ActivityLauncher.startActivity(getActivity(), AWaveFragment.class);
            break;
        case R.id.my_point:
            // Same login gate as recommend, but with request code 202 so the two login results can
            // be told apart.
            if (SSWineApplication.loggedIn)
                ActivityLauncher.startActivity(getActivity(), MyMarksActivity.class);
            else
                ActivityLauncher.startActivityForResult(getActivity(), LoginActivity.class, 202);
            break;
        // Sets the label, passes the chosen mode to the host activity and closes the popup.
        case R.id.orderpop_ago:
            orderTypeText.setText("商品");
            ((SSWineActivity) getActivity()).showDialog("商品");
            // orderPopup is non-null here, because these option views exist only inside the popup
            // it shows.
            orderPopup.dismiss();
            break;
        case R.id.orderpop_later:
            orderTypeText.setText("商家");
            ((SSWineActivity) getActivity()).showDialog("商家");
            orderPopup.dismiss();
            break;
        case R.id.baijiu:
            // Category ids are sent as strings: "1", "2" and "5". Each is sent with its display
            // name and the current city.
            Intent baijiuIntent = new Intent(getActivity(), ProductsListActivity.class);
            baijiuIntent.putExtra("id", "1");
            baijiuIntent.putExtra("name", "白酒");
            baijiuIntent.putExtra("city", SSWineApplication.currentCity);
            // Started with the fragment's own startActivity, since the intent carries extras.
            startActivity(baijiuIntent);
            break;
        case R.id.putaojiu:
            Intent putaojiuIntent = new Intent(getActivity(), ProductsListActivity.class);
            putaojiuIntent.putExtra("id", "2");
            putaojiuIntent.putExtra("name", "葡萄酒");
            putaojiuIntent.putExtra("city", SSWineApplication.currentCity);
            startActivity(putaojiuIntent);
            break;
        case R.id.other:
            // Same extras as the other two category buttons, with id "5".
            Intent otherIntent = new Intent(getActivity(), ProductsListActivity.class);
            otherIntent.putExtra("id", "5");
            otherIntent.putExtra("name", "保健酒/黄酒");
            otherIntent.putExtra("city", SSWineApplication.currentCity);
            startActivity(otherIntent);
            break;
        }
    }

	/**
	 * Each highlight image is visible only while its matching button is held down. They are
	 * assigned in onCreateView.
	 */
	ImageView baijiuHighlight;

	ImageView putaojiuHighlight;

	ImageView otherHighlight;

}
