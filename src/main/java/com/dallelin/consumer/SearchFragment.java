/*
 * Search screen showing hot search words fetched through ApiClient, tips for the typed text, a
 * goods/merchants mode switch and two category shortcuts, and opening the result screens.
 * onCreateView binds the views, and onActivityCreated requests hot words and wires the listeners.
 * HotListHandler and SearchTipHandler then swap the shared listView's adapter and item listener as
 * replies arrive. startSearch saves the typed text to history, hides the keyboard and opens the
 * result screen chosen by the mode label.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallelin.consumer.utils.ApiClient;
import com.dallelin.consumer.utils.AppHelper;
import com.dallelin.consumer.utils.FileUtils;
import com.dallelin.consumer.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public final class SearchFragment extends Fragment
  implements View.OnClickListener
{
  /**
   * Built anew on each tap of the mode label and dismissed by either choice; it stays null until
   * the first tap.
   */
  private PopupWindow popupWindow;
  private LinearLayout baijiuLayout;
  LinearLayout classifyLayout;
  View clearFooterView;
  TextView clearTextView;
  Button backButton;
  EditText searchEditText;
  List historyList;
  ArrayAdapter historyAdapter;
  /**
   * Starts empty, so HotItemAdapter.getCount is 0 before the first reply; HotListHandler then
   * replaces it with a fixed-size list.
   */
  List hotList = new ArrayList();
  HotItemAdapter hotAdapter;
  ArrayAdapter tipAdapter;
  private ImageView shopImageView;
  private TextView searchTextView;
  TextView searchTipView;
  ListView listView;
  RelativeLayout netErrorLayout;
  List tipList;
  TextView noSearchView;
  private LinearLayout putaojiuLayout;
  /**
   * Both handlers take the fragment instance and, through the default Handler constructor, the
   * looper of the thread that builds the fragment.
   */
  private Handler hotHandler = new HotListHandler(this);
  Handler tipHandler = new SearchTipHandler(this);

  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle savedInstanceState)
  {
    View localView = paramLayoutInflater.inflate(R.layout.search, null);
    this.searchTextView = ((TextView)localView.findViewById(R.id.search_tv));
    this.searchEditText = ((EditText)localView.findViewById(R.id.shop_edittext));
    this.searchTipView = ((TextView)localView.findViewById(R.id.search_tip));
    this.noSearchView = ((TextView)localView.findViewById(R.id.noSearch));
    this.classifyLayout = ((LinearLayout)localView.findViewById(R.id.search_classify_ll));
    this.baijiuLayout = ((LinearLayout)localView.findViewById(R.id.search_classify_baijiu));
    this.putaojiuLayout = ((LinearLayout)localView.findViewById(R.id.search_classify_putaojiu));
    this.listView = ((ListView)localView.findViewById(R.id.list));
    this.netErrorLayout = ((RelativeLayout)localView.findViewById(R.id.neterror));
    // The clear footer is added before any adapter is set and starts hidden; it always sits at the
    // position equal to the current list's size, which is why both item listeners skip that
    // position.
    this.clearFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.search_clear, null);
    this.clearTextView = ((TextView)this.clearFooterView.findViewById(R.id.search_clear_tv));
    this.clearTextView.setOnClickListener(this);
    this.listView.addFooterView(this.clearFooterView);
    this.clearFooterView.setVisibility(View.GONE);
    this.clearTextView.setVisibility(View.GONE);
    this.backButton = ((Button)localView.findViewById(R.id.search_back_btn));
    this.backButton.setVisibility(View.GONE);
    this.shopImageView = ((ImageView)localView.findViewById(R.id.shop_imageview));
    return localView;
  }

  @Override
  public final void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    // The mode label comes from the activity's getSearchType; the loading dialog shown next is
    // closed by HotListHandler, or by SearchTipHandler on a failed reply.
    this.searchTextView.setText(((SSWineActivity)getActivity()).getSearchType());
    ((SSWineActivity)getActivity()).showLoading();
    ApiClient.getInstance().getGoodWord(this.hotHandler);
    this.baijiuLayout.setOnClickListener(this);
    this.putaojiuLayout.setOnClickListener(this);
    this.backButton.setOnClickListener(this);
    this.shopImageView.setOnClickListener(this);
    this.netErrorLayout.setOnClickListener(this);
    // Must run after onCreateView, because it uses searchTextView and searchEditText bound there.
    onClick();
  }

  /**
   * This no-argument overload installs only the label's click listener and the edit box's action,
   * touch and text listeners.
   */
  public final void onClick()
  {
    this.searchTextView.setOnClickListener(this);
    this.searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
    this.searchEditText.setOnTouchListener(new RecentSearchTouchListener(this));
    this.searchEditText.addTextChangedListener(new SearchTextWatcher(this));
  }

  /**
   * paramString is what the result screen receives, but history stores the current edit text, so
   * tapping a hot word or tip saves whatever is typed in the box.
   */
  public final void startSearch(String paramString)
  {
    getActivity();
    AppHelper.saveSearchHistory(this.searchEditText.getText().toString());
    FragmentActivity localFragmentActivity = getActivity();
    getActivity();
    ((InputMethodManager)localFragmentActivity.getSystemService("input_method")).hideSoftInputFromWindow(this.searchEditText.getWindowToken(), 0);
    Intent localIntent = new Intent();
    localIntent.putExtra("search", paramString);
    // 商品 (goods) opens SearchProductActivity and 商家 (merchants) opens ShopNearbyActivity; any
    // other label text starts nothing.
    if (this.searchTextView.getText().equals("商品"))
    {
      localIntent.setClass(getActivity(), SearchProductActivity.class);
      startActivity(localIntent);
    }
    else if (this.searchTextView.getText().equals("商家"))
    {
      localIntent.setClass(getActivity(), ShopNearbyActivity.class);
      startActivity(localIntent);
    }
  }

  /**
   * Puts the screen back into its hot-word state: requests hot words again, hides the footer and
   * back button, shows the category row and the 热门搜索 header, and empties the box.
   */
  private void resetSearchView()
  {
    ApiClient.getInstance().getGoodWord(this.hotHandler);
    this.clearFooterView.setVisibility(View.GONE);
    this.clearTextView.setVisibility(View.GONE);
    this.classifyLayout.setVisibility(View.VISIBLE);
    this.searchTipView.setVisibility(View.VISIBLE);
    this.searchTipView.setText("热门搜索");
    this.searchEditText.setText("");
    this.noSearchView.setVisibility(View.GONE);
    this.listView.setVisibility(View.VISIBLE);
    this.backButton.setVisibility(View.GONE);
  }

  @Override
  public final void onPause()
  {
    super.onPause();
    // searchEditText is assigned only in onCreateView, so it can still be null here.
    if (this.searchEditText != null)
      this.searchEditText.setText("");
  }

  @Override
  public final void onResume()
  {
    // The mode label is read from the activity again on each resume, so a mode changed elsewhere
    // shows here.
    super.onResume();
    this.searchTextView.setText(((SSWineActivity)getActivity()).getSearchType());
  }

  @Override
  public final void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    default:
      return;
    // Tapping the network-error layout retries in the same way as the back button, by resetting
    // the view and fetching hot words again.
    case R.id.neterror:
    case R.id.search_back_btn:
      resetSearchView();
      return;
    // Each popup choice sets the mode label, passes it to the activity's showDialog and closes the
    // popup, which must already exist from a tap on the label.
    case R.id.orderpop_ago:
      this.searchTextView.setText("商品");
      ((SSWineActivity)getActivity()).showDialog("商品");
      this.popupWindow.dismiss();
      return;
    case R.id.orderpop_later:
      this.searchTextView.setText("商家");
      ((SSWineActivity)getActivity()).showDialog("商家");
      this.popupWindow.dismiss();
      return;
    case R.id.search_tv:
      // The popup is 80 pixels wider than the label, wraps its content in height (-2) and is
      // focusable; the white ColorDrawable gives it a background, which PopupWindow needs before
      // outside touches can close it.
      View localView = getActivity().getLayoutInflater().inflate(R.layout.allorders_popwindow, null);
      this.popupWindow = new PopupWindow(localView, 80 + this.searchTextView.getWidth(), -2, true);
      this.popupWindow.setBackgroundDrawable(new ColorDrawable(-1));
      this.popupWindow.showAsDropDown(this.searchTextView, 0, 3);
      TextView localTextView1 = (TextView)localView.findViewById(R.id.orderpop_ago);
      TextView localTextView2 = (TextView)localView.findViewById(R.id.orderpop_later);
      localTextView1.setText("商品");
      localTextView2.setText("商家");
      localTextView1.setOnClickListener(this);
      localTextView2.setOnClickListener(this);
      return;
    case R.id.shop_imageview:
      // The same empty check as the keyboard action, so the icon and the action key behave alike.
      String str = this.searchEditText.getText().toString().trim();
      if (str.equals(""))
      {
        Logger.showToast(getActivity(), "请输入搜索关键字", 0);
        return;
      }
      startSearch(str);
      return;
    // Category shortcuts open ProductsListActivity with a fixed id ("1" or "2"), its display name
    // and the current city.
    case R.id.search_classify_baijiu:
      Intent localIntent2 = new Intent(getActivity(), ProductsListActivity.class);
      localIntent2.putExtra("id", "1");
      localIntent2.putExtra("name", "白酒");
      localIntent2.putExtra("city", SSWineApplication.currentCity);
      startActivity(localIntent2);
      return;
    case R.id.search_classify_putaojiu:
      Intent localIntent1 = new Intent(getActivity(), ProductsListActivity.class);
      localIntent1.putExtra("id", "2");
      localIntent1.putExtra("name", "葡萄酒");
      localIntent1.putExtra("city", SSWineApplication.currentCity);
      startActivity(localIntent1);
      return;
    case R.id.search_clear_tv:
    }
    // Only the clear footer falls out of the switch to here: the history file under storageDir is
    // deleted and then reloaded, so the list normally comes back empty and the no-search view
    // replaces the list.
    FileUtils.deleteFileByPath(SSWineApplication.storageDir + "data/history.dat");
    getActivity();
    this.historyList = AppHelper.loadSearchHistory();
    // historyAdapter must already be set when this runs.
    this.historyAdapter.notifyDataSetChanged();
    if (this.historyList.size() == 0)
    {
      this.noSearchView.setVisibility(View.VISIBLE);
      this.listView.setVisibility(View.GONE);
      return;
    }
    this.noSearchView.setVisibility(View.GONE);
    this.clearTextView.setVisibility(View.VISIBLE);
  }

  /**
   * Holds the two text views of a hot-word row in the row's tag, so recycled rows skip
   * findViewById.
   */
  final class HotItemHolder
  {
    TextView numberView;
    TextView nameView;

    HotItemHolder()
    {
    }
  }

  /**
   * Draws hotList as numbered rows; getItem returns null and getItemId returns 0, so the click
   * listener reads items from hotList by position.
   */
  public final class HotItemAdapter extends BaseAdapter
  {
    public HotItemAdapter()
    {
    }

    @Override
    public final int getCount()
    {
      return SearchFragment.this.hotList.size();
    }

    @Override
    public final Object getItem(int paramInt)
    {
      return null;
    }

    @Override
    public final long getItemId(int paramInt)
    {
      return 0L;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
      SearchFragment.HotItemHolder localHotItemHolder;
      // A row is inflated only when no recycled view is given, and every row gets a HotItemHolder
      // tag here, so the cast in the else branch finds one.
      if (paramView == null)
      {
        paramView = LayoutInflater.from(SearchFragment.this.getActivity()).inflate(R.layout.search_hotlist_item, null);
        localHotItemHolder = new SearchFragment.HotItemHolder();
        localHotItemHolder.numberView = ((TextView)paramView.findViewById(R.id.search_hotlist_item_number));
        localHotItemHolder.nameView = ((TextView)paramView.findViewById(R.id.search_hotlist_item_name));
        paramView.setTag(localHotItemHolder);
      }
      else
      {
        localHotItemHolder = (SearchFragment.HotItemHolder)paramView.getTag();
      }
      // The first three hot words are highlighted
      if (paramInt < 3)
        localHotItemHolder.numberView.setTextColor(SearchFragment.this.getResources().getColor(R.color.text_color_red));
      else
        localHotItemHolder.numberView.setTextColor(SearchFragment.this.getResources().getColor(R.color.list_item_text_color_1));
      // Numbers start at 1: position 0 shows "1", and positions 0 to 2, the first three rows, are
      // drawn in red.
      localHotItemHolder.numberView.setText(new StringBuilder(String.valueOf(paramInt + 1)).toString());
      localHotItemHolder.nameView.setText((CharSequence)SearchFragment.this.hotList.get(paramInt));
      return paramView;
    }
  }
}
