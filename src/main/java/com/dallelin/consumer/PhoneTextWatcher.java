/*
 * Watches the new-phone field on BindMobilephone and makes getCodeButton focusable whenever the
 * field becomes empty. Non-empty text changes nothing, and clickability, which the send-code
 * listener turns off, is left alone.
 */
package com.dallelin.consumer;

import android.text.Editable;
import android.text.TextWatcher;

final class PhoneTextWatcher implements TextWatcher {

    PhoneTextWatcher(BindMobilephone owner) {
        this.owner = owner;
    }

    public final void afterTextChanged(Editable s) {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
        if (owner.newPhoneEdit.getText().toString().equals("")) {
            owner.getCodeButton.setFocusable(true);
        }
    }

    final BindMobilephone owner;
}
