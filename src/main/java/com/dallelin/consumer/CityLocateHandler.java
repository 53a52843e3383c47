/*
 * Receives location results for CityList, and only a what of 200 is acted on. A non-negative arg1
 * carries a LocationItem whose city, with a trailing 市 dropped, becomes the selected city along
 * with its coordinates, user id, token and address. A negative arg1 marks locating as failed and
 * updates the labels.
 */
package com.dallelin.consumer;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dallelin.consumer.utils.LocationItem;
import com.dallelin.consumer.utils.Logger;

final class CityLocateHandler extends Handler {

    CityLocateHandler(CityList owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        System.out.println("fufu " + msg.what);
        switch (msg.what) {
        
        case 200:

            owner.dismissDialog();
            int result = msg.arg1;
            if (result >= 0) {
                LocationItem locationitem = (LocationItem) msg.getData()
                        .getSerializable("locationitem");
                // A result with no city changes nothing further, though the dialog has already
                // been dismissed.
                if (locationitem.city != null) {
                    SSWineApplication.selectedCity = locationitem.city;
                    // Drops one trailing 市, so a five-character name ending in it becomes four
                    // characters.
                    if (SSWineApplication.selectedCity.endsWith("市"))
                        SSWineApplication.selectedCity = SSWineApplication.selectedCity
                                .substring(0,
                                        SSWineApplication.selectedCity.length() - 1);

                    SSWineApplication.userId = locationitem.userId;
                    SSWineApplication.userToken = locationitem.userToken;
                    SSWineApplication.currentLocation = locationitem.address;

                    SSWineApplication.selectedLat = locationitem.latitude;
                    SSWineApplication.selectedLng = locationitem.longitude;

                    // sdkReady is set only when a locationProvider exists, and CityConfirmListener
                    // checks that flag on the next confirm tap.
                    if (owner.locationProvider != null) {
                        owner.locationProvider.stop();
                        SSWineActivity.sdkReady = true;
                    }
                    
                    owner.locationText.setText(SSWineApplication.selectedCity);
                }
            } else {
                // Clearing sdkReady makes the next confirm tap start locating again.
                SSWineActivity.sdkReady = false;
                Logger.showToast(owner, "定位失败", Toast.LENGTH_SHORT);
                owner.currentCityText.setText("定位失败");
                owner.locationText.setText("重新定位");
            }
            break;
        }
    }

    final CityList owner;

}
