/*
 * Receives replies to product collect requests for one ProductCollectAdapter. Codes -1 and 100
 * both toast the bundle's "message" string, only 100 also rebinds the list so icons follow the
 * flipped flags, and any other code is ignored.
 */
package com.dallelin.consumer.adapter;

import android.os.Handler;
import android.os.Message;

import com.dallelin.consumer.utils.Logger;

final class CollectHandler extends Handler
{
    final ProductCollectAdapter adapter;

    CollectHandler(ProductCollectAdapter productcollectadapter)
    {
        adapter = productcollectadapter;
    }

    public final void handleMessage(Message message)
    {
        if(message.what == -1)
            Logger.showToast(adapter.context, message.getData().getString("message"), 0);
        else
        if(message.what == 100)
        {
            message.getData().getString("message");
            Logger.showToast(adapter.context, message.getData().getString("message"), 0);
            adapter.notifyDataSetChanged();
        }
    }
}
