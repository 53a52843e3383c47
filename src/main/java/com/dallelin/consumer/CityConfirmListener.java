/*
 * Handles the confirm tap on CityList. When sdkReady is set, it makes the selected city current,
 * saves it, reloads saved coordinates, sets the push tags and finishes with result 201. Otherwise
 * it starts a LocationHelper that reports to messageHandler and shows a progress message.
 */
package com.dallelin.consumer;

import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.dallelin.consumer.utils.LocationHelper;
import com.dallelin.consumer.utils.PrefsUtil;

import java.util.LinkedHashSet;
import java.util.Set;

final class CityConfirmListener implements View.OnClickListener {

    CityConfirmListener(CityList owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        if (SSWineActivity.sdkReady) {
            SSWineApplication.currentCity = SSWineApplication.selectedCity;
            PrefsUtil.putString(owner, "city",
                    SSWineApplication.selectedCity);
            Set<String> tagSet = new LinkedHashSet<String>();
            tagSet.add("consumer");
            tagSet.add(SSWineApplication.currentCity);
            String str = PrefsUtil.getString2(owner,
                    "lat", "");
            // Coordinates are overwritten only when a value was saved; an empty stored string
            // leaves the previous value in place.
            if (!"".equals(str))
                SSWineApplication.selectedLat = Double
                        .parseDouble(str);
            str = PrefsUtil.getString2(owner, "lng",
                    "");
            if (!"".equals(str))
                SSWineApplication.selectedLng = Double
                        .parseDouble(str);
            // The tag set holds "consumer" and then the city, in that order, as LinkedHashSet
            // keeps insertion order.
            JPushInterface.a(owner, tagSet);
            // Result code 201 is returned to the launching activity before this screen closes.
            owner.setResult(201);
            owner.finish();
        } else {
            owner.locationProvider = new LocationHelper(owner,
                    owner.messageHandler);
            owner.locationProvider.start();
            owner.showMessage("正在定位...");
        }
    }

    final CityList owner;

}
