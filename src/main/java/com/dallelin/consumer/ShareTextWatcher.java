/*
 * Keeps the share screen's character counter in step with its editor: after every change it shows
 * the editor's current text length, e.g. 12 for a 12-character text; the other two callbacks are
 * empty.
 */
package com.dallelin.consumer;

import android.text.Editable;
import android.text.TextWatcher;

final class ShareTextWatcher implements TextWatcher {
    final RecActivity activity;

    ShareTextWatcher(RecActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        int remainLen = activity.editText.getText().toString().length();
        activity.textCount.setText(String.valueOf(remainLen));
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
