/*
 * Main-thread handler for CallBidActivity that acts on message codes from background requests.
 * Code 1101 fills the consignee fields, the address label and stored preferences from the default
 * entry in bidTask.items. Codes 1102 and -1 report network errors. Code 100 ends either a publish
 * request or a product suggestion lookup, and the bundle's "msg" and "extra" strings tell the two
 * apart.
 */
package com.dallelin.consumer;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.dallelin.consumer.model.Address;
import com.dallelin.consumer.utils.Logger;
import com.dallelin.consumer.utils.PrefsUtil;

import java.util.Arrays;
import java.util.List;

final class CallBidHandler extends Handler {

    CallBidHandler(CallBidActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1101:
            if (owner.bidTask.items.size() != 0) {
                for (Address addressItem : (List<Address>) owner.bidTask.items) {
                    // Each default match overwrites the fields, so if several items are marked "1"
                    // the last one wins.
                    if (addressItem.isDefault.equals("1")) {
                        owner.consigneeId = addressItem.itemId;
                        owner.consigneeName = addressItem.linkman;
                        owner.consigneeTel = addressItem.mobile;
                        owner.city = addressItem.city;
                        owner.district = addressItem.dist;
                        owner.address = addressItem.address;
                        // The parts are joined with no separator; city "A", district "B" and
                        // address "C" give "ABC".
                        owner.consigneeAddress = owner.city + owner.district
                                + owner.address;
                        owner.addressView.setText(owner.consigneeName + "\n"
                                + owner.consigneeTel + "\n"
                                + owner.consigneeAddress);
                        // The same values are saved to preferences under these keys, so they are
                        // kept after this activity closes.
                        PrefsUtil.putString(owner, "consigneename",
                                owner.consigneeName);
                        PrefsUtil.putString(owner, "consigneetel",
                                owner.consigneeTel);
                        PrefsUtil.putString(owner, "consigneeaddress",
                                owner.consigneeAddress);
                        PrefsUtil
                                .putString(owner, "consigneeid", owner.consigneeId);
                        PrefsUtil.putString(owner, "CITY", owner.city);
                        PrefsUtil.putString(owner, "DIST", owner.district);
                        PrefsUtil.putString(owner, "ADDRESS", owner.address);
                    }
                }
            }
            break;
        case 1102:
            Logger.showToast(owner, "网络连接错误", Toast.LENGTH_SHORT);
            break;
        case 100:
            // Both outcomes of code 100 close the progress dialog and make submit clickable again.
            owner.dismissDialog();
            owner.submitButton.setClickable(true);
            String jsonString = msg.getData().getString("extra");
            // Only a "msg" equal to the success text counts as a published bid; any other reply is
            // handled as suggestion data in "extra".
            if (msg.getData().getString("msg").equals("发布成功")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(owner);
                builder.setMessage("发送成功！符合条件的商家会收到您的买酒令哟！随时到“买酒令”中查询动态吧！");
                // Confirming the dialog opens the bid list and finishes this activity.
                builder.setPositiveButton("确定",new PublishSuccessDialogListener(this));
                AlertDialog alert = builder.create();
                alert.show();
                owner.submitButton.setClickable(true);
            } else {
                // Splits the comma-separated "extra" into suggestions; "a,b,c" gives three
                // entries. Arrays.asList returns a fixed-size list, and SearchTipWatcher reads
                // this list to skip repeat lookups.
                owner.items = Arrays.asList(jsonString.split(","));
                owner.adapter = new ArrayAdapter<String>(
                        owner,
                        R.layout.search_tip_item, owner.items);

                owner.productName.setAdapter(owner.adapter);
                owner.productName.showDropDown();
            }
            break;
        case -1:
            // On failure, submit is made clickable again and the dialog is closed, so the user can
            // retry.
            owner.submitButton.setClickable(true);
            owner.dismissDialog();
            Logger.showToast(owner, "网络连接错误!", Toast.LENGTH_SHORT);
            break;
        }
    }

    final CallBidActivity owner;

}
