/*
 * Refilters the city list on every text change. An empty search field reloads all cities. Any
 * other text is first stored in keyword, and then searchCities is called with no argument.
 */
package com.dallelin.consumer;

import android.text.Editable;
import android.text.TextWatcher;

final class CitySearchWatcher implements TextWatcher {

    CitySearchWatcher(CityList owner) {
        this.owner = owner;
    }

    public final void afterTextChanged(Editable s) {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
        if (owner.searchEdit.getText().toString().equals("")) {
            owner.cities = owner.queryAllCities();
            owner.setupList(owner.cities);
        } else {
            owner.keyword = owner.searchEdit.getText().toString();
            owner.cities = owner.searchCities();
            owner.setupList(owner.cities);
        }
    }

    final CityList owner;

}
