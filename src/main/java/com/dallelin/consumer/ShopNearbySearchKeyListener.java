/*
 * On Enter in the nearby search box it hides the keyboard, starts a fresh suggestion search from
 * page 0 and opens a popup below the box to hold the results that ShopNearbyHandler binds.
 */
package com.dallelin.consumer;

import android.graphics.drawable.PaintDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.dallelin.consumer.utils.ApiClient;
import com.dallelin.consumer.utils.AppHelper;

final class ShopNearbySearchKeyListener
  implements View.OnKeyListener
{
  final ShopNearbyActivity activity;

  ShopNearbySearchKeyListener(ShopNearbyActivity paramShopNearbyActivity)
  {
    this.activity = paramShopNearbyActivity;
  }

  public final boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
  {
    // enter key released
    if (paramKeyEvent.getKeyCode() == 66)
      if (paramKeyEvent.getAction() == 1)
      {
        this.activity.searchView.hideSoftInput(this.activity);
        // Suggestions are cleared first because the page handler appends to them; the popup's
        // rows go with them.
        this.activity.suggestionData.clear();
        this.activity.listView.setAdapter(null);
        // A new query starts again at the first page.
        this.activity.loadCount = 0;
        // The request runs asynchronously; ShopNearbyHandler later appends the results to
        // suggestionData and sets the adapter on listView.
        ApiClient.fetchPage(this.activity.searchView.getQuery().trim(), this.activity.loadCount, this.activity.nearbyHandler);
        // The popup spans the screen width and the screen height less 55 dp, e.g. 1920 px less 165
        // px at 3x density gives 1755 px.
        this.activity.popupWindow = new PopupWindow(this.activity.popupView, AppHelper.getScreenWidth(this.activity), AppHelper.getScreenHeight(this.activity) - AppHelper.dpToPx(this.activity, 55.0F), true);
        this.activity.popupWindow.setFocusable(true);
        // A background drawable is set so that touches outside and the Back key can dismiss the
        // popup on older platform versions.
        this.activity.popupWindow.setBackgroundDrawable(new PaintDrawable());
        if (!this.activity.popupWindow.isShowing())
          this.activity.popupWindow.showAsDropDown(this.activity.searchView);
      }
    // Returning false lets every key event, including the ignored key-down, reach other handlers.
    return false;
  }
}
