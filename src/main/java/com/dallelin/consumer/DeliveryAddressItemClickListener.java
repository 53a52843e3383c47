/*
 * Returns the tapped delivery address to the screen that opened DeliveryAddressManagement. The
 * source string picks the Intent layout: "s" fills a Bundle for SubmitOrderActivity and "c" one
 * for CallBidActivity. Each copies fields of the Address at the clicked position in the static
 * addressLoader.items. The Intent goes back through setResult(100), and then the activity
 * finishes.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dallelin.consumer.model.Address;

final class DeliveryAddressItemClickListener implements AdapterView.OnItemClickListener {
    final DeliveryAddressManagement activity;
    /**
     * When null, every tap is ignored. Values other than "s" or "c" still finish with result 100
     * and an Intent carrying no extras.
     */
    private final String source;

    DeliveryAddressItemClickListener(DeliveryAddressManagement deliveryAddressManagement, String str) {
        this.activity = deliveryAddressManagement;
        this.source = str;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // A "flag" extra of 0 disables picking; a missing flag reads as -1 and allows it. For
        // example, flag 0 ignores the tap, while a missing flag or flag 1 returns the address.
        if (this.activity.intent.getIntExtra("flag", -1) != 0 && this.source != null) {
            Intent intent = new Intent();
            if (this.source.equals("s")) {
                intent.setClass(this.activity, SubmitOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cid", ((Address) DeliveryAddressManagement.addressLoader.items.get(i)).itemId);
                bundle.putString("cname", ((Address) DeliveryAddressManagement.addressLoader.items.get(i)).linkman);
                // Province, city, district and street are joined with no separator, e.g. "P", "C",
                // "D", "X" give "PCDX".
                bundle.putString("caddress", new StringBuilder(String.valueOf(((Address) DeliveryAddressManagement.addressLoader.items.get(i)).prov)).append(((Address) DeliveryAddressManagement.addressLoader.items.get(i)).city).append(((Address) DeliveryAddressManagement.addressLoader.items.get(i)).dist).append(((Address) DeliveryAddressManagement.addressLoader.items.get(i)).address).toString());
                bundle.putString("ctel", ((Address) DeliveryAddressManagement.addressLoader.items.get(i)).mobile);
                System.out.println("省份=" + ((Address) DeliveryAddressManagement.addressLoader.items.get(i)).prov);
                intent.putExtras(bundle);
            } else if (this.source.equals("c")) {
                intent.setClass(this.activity, CallBidActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("cid", ((Address) DeliveryAddressManagement.addressLoader.items.get(i)).itemId);
                bundle2.putString("cname", ((Address) DeliveryAddressManagement.addressLoader.items.get(i)).linkman);
                // This form leaves out the province. It also sends city, district and street
                // separately as "ccity", "cdist" and "address".
                bundle2.putString("caddress", new StringBuilder(String.valueOf(((Address) DeliveryAddressManagement.addressLoader.items.get(i)).city)).append(((Address) DeliveryAddressManagement.addressLoader.items.get(i)).dist).append(((Address) DeliveryAddressManagement.addressLoader.items.get(i)).address).toString());
                bundle2.putString("ctel", ((Address) DeliveryAddressManagement.addressLoader.items.get(i)).mobile);
                bundle2.putString("ccity", ((Address) DeliveryAddressManagement.addressLoader.items.get(i)).city);
                bundle2.putString("cdist", ((Address) DeliveryAddressManagement.addressLoader.items.get(i)).dist);
                bundle2.putString("address", ((Address) DeliveryAddressManagement.addressLoader.items.get(i)).address);
                intent.putExtras(bundle2);
            }
            // The result is set with the built Intent before finish(), so the chosen address
            // bundle reaches the caller.
            this.activity.setResult(100, intent);
            this.activity.finish();
        }
    }
}
