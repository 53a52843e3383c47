/*
 * On each text change the product name is trimmed and sent as a suggestion request, unless it is
 * blank or already one of owner.items. The handler's reply replaces that list.
 */
package com.dallelin.consumer;

import android.text.Editable;
import android.text.TextWatcher;

import com.dallelin.consumer.utils.ApiClient;

/**
 * Requests product suggestions as the name changes; replies go to callBidHandler.
 */
final class SearchTipWatcher implements TextWatcher {

    SearchTipWatcher(CallBidActivity owner) {
        this.owner = owner;
    }

    public final void afterTextChanged(Editable s) {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
        String keyword = owner.productName.getText().toString().trim();

        // Before the first reply, items is null, so any non-blank text is sent. After that, text
        // equal to a listed suggestion sends nothing, so picking one does not start a new lookup.
        if (!"".equals(keyword))
            if (this.owner.items == null) {
                ApiClient.getInstance().promptSearch("", keyword, owner.callBidHandler);
            } else {
                if (!this.owner.items.contains(keyword))
                    ApiClient.getInstance().promptSearch("", keyword, owner.callBidHandler);
            }
    }

    final CallBidActivity owner;

}
