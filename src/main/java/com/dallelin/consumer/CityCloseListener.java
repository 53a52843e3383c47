/*
 * Click handler that closes the CityList screen it was built with by calling finish().
 */
package com.dallelin.consumer;

import android.view.View;

final class CityCloseListener implements View.OnClickListener {

    CityCloseListener(CityList owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        owner.finish();
    }

    final CityList owner;

}
