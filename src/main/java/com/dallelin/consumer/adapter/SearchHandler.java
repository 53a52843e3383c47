/*
 * Receives replies to shop collect requests for one SearchAdapter. Every code toasts the bundle's
 * "message" string, and only 100 also rebinds the list so icons follow the flipped flags.
 */
package com.dallelin.consumer.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dallelin.consumer.utils.Logger;

final class SearchHandler extends Handler
{
    final SearchAdapter adapter;

    SearchHandler(SearchAdapter searchadapter)
    {
        adapter = searchadapter;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
        case 100:
            Bundle bundle = message.getData();
            Logger.showToast(adapter.context, bundle.getString("message"), 0);
            adapter.notifyDataSetChanged();
            break;

        default:
            Logger.showToast(adapter.context, message.getData().getString("message"), 0);
            break;
        }
    }
}
