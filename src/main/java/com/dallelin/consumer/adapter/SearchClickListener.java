/*
 * Handles a tap on a shop row's collect icon. It always records the row as the adapter's
 * selectedPosition, even when no one is logged in. With a login it sends a collect or cancel
 * request for the shop's itemId, using the adapter's handler, and flips that row's flag at once.
 * Without a login it opens the login screen.
 */
package com.dallelin.consumer.adapter;

import android.view.View;

import com.dallelin.consumer.SSWineApplication;
import com.dallelin.consumer.model.FavoriteShop;
import com.dallelin.consumer.utils.ActivityLauncher;
import com.dallelin.consumer.utils.ApiClient;

final class SearchClickListener
    implements android.view.View.OnClickListener
{
    final SearchAdapter adapter;
    private final int position;

    SearchClickListener(SearchAdapter searchadapter, int i)
    {
        adapter = searchadapter;
        position = i;
    }

    public final void onClick(View view)
    {
    	adapter.selectedPosition = position;
    	if(SSWineApplication.loggedIn)
    	{
    		if(((Boolean)adapter.collected.get(position)).booleanValue())
    			ApiClient.cancelCollectShop(((FavoriteShop)adapter.products.get(position)).itemId, adapter.handler);
    		else
                ApiClient.collectShop(((FavoriteShop)adapter.products.get(position)).itemId, adapter.handler);
    		// The flag flips before any reply, so true becomes false here and the icon changes at
    		// the next rebind.
    		adapter.collected.set(position, Boolean.valueOf(!((Boolean)adapter.collected.get(position)).booleanValue()));
    	}else
    	{
    		ActivityLauncher.startLogin(adapter.context);
    	}
    }
}
