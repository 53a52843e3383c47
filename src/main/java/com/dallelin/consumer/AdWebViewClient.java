/*
 * Keeps link navigation inside the ad WebView: it loads each requested URL in the same view and
 * returns true, so the system does not handle the link.
 */
package com.dallelin.consumer;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AdWebViewClient extends WebViewClient {
    final AdActivity activity;

    AdWebViewClient(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
