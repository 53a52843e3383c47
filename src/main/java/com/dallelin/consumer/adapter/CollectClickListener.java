/*
 * Handles a tap on a product row's collect icon. When the user is logged in, it sends a collect or
 * uncollect request for that row's product id, with the adapter's handler as the callback. It then
 * flips the adapter's flag for that row immediately. Without a login it only opens the login
 * screen.
 */
package com.dallelin.consumer.adapter;

import android.view.View;

import com.dallelin.consumer.SSWineApplication;
import com.dallelin.consumer.model.ProductItem;
import com.dallelin.consumer.utils.ActivityLauncher;
import com.dallelin.consumer.utils.ApiClient;

final class CollectClickListener
    implements android.view.View.OnClickListener
{
    final ProductCollectAdapter adapter;
    private final int position;

    CollectClickListener(ProductCollectAdapter productcollectadapter, int i)
    {
        adapter = productcollectadapter;
        position = i;
    }

    public final void onClick(View view)
    {
        if(SSWineApplication.loggedIn)
        {
            if(((Boolean)adapter.collected.get(position)).booleanValue())
                ApiClient.cancelCollectProduct(((ProductItem)adapter.products.get(position)).id, adapter.handler);
            else
                ApiClient.collectProduct(((ProductItem)adapter.products.get(position)).id, adapter.handler);
            // The flag flips when the request is sent, not when the reply arrives, so the rebind
            // triggered by a 100 reply already shows the new icon.
            adapter.collected.set(position, Boolean.valueOf(!((Boolean)adapter.collected.get(position)).booleanValue()));
        } else
        {
            ActivityLauncher.startLogin(adapter.context);
        }
    }
}
