/*
 * Text watcher for the registration form that makes the get-code button clickable again and
 * restores its btn_bg background on every text change; the before and after callbacks are empty.
 */
package com.dallelin.consumer;

import android.text.Editable;
import android.text.TextWatcher;

final class RegisterInputWatcher implements TextWatcher {
    final RegisterActivity activity;

    RegisterInputWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.phoneGetCodeButton.setClickable(true);
        activity.phoneGetCodeButton.setBackgroundResource(R.drawable.btn_bg);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
