/*
 * Receives the order screen's replies on the UI thread and dispatches on msg.what. 100 means the
 * order was created, 104 a server refusal, -1 a network failure, 105 a cross-city refusal, and
 * 1101 and 1102 address loading. Every order case re-enables exitButton, which
 * SubmitOrderClickListener disabled, and all of them except 104 also close the loading dialog. On
 * success the reply fields are stored on the activity and lead either to the Alipay step or, for
 * cash on delivery, to the success screen.
 */
package com.dallelin.consumer;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.dallelin.consumer.model.Address;
import com.dallelin.consumer.utils.Logger;
import com.dallelin.consumer.utils.PrefsUtil;

import java.util.Iterator;

final class SubmitOrderHandler extends Handler {
	SubmitOrderHandler(SubmitOrderActivity owner) {
		this.activity = owner;
    }

    final SubmitOrderActivity activity;

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			activity.dismissDialog();
			activity.exitButton.setClickable(true);

			Bundle message100Bundle = msg.getData();
			String message100temp = message100Bundle.getString("extra");
			// The extra must hold at least seven comma-separated fields, or reading ids[6] throws
			// before anything is stored. Fields 0, 1 and 2 go to paymentNote, shippingNote and
			// orderRemark, 3 to contactName, 5 to couponName and 6 to couponCode. Field 4 is only
			// printed.
			String[] ids = message100temp.split(",");
			System.out.println("ids[0]=" + ids[0] + ",ids[1]=" + ids[1]
					+ ",ids[2]=" + ids[2] + ",ids[3]=" + ids[3] + ",ids[4]="
					+ ids[4] + ",ids[5]=" + ids[5] + ",ids[6]=" + ids[6]);
			activity.paymentNote = ids[0];
			activity.shippingNote = ids[1];
			activity.orderRemark = ids[2];
			activity.couponCode = ids[6];
			activity.invoiceTitle = "";
			activity.contactName = ids[3]; // price
			activity.couponName = ids[5]; // shop name
										
			// The next step follows the payment label's text, and a label matching neither string
			// leaves the screen open with the fields stored.
			if (activity.paymentModeText.getText().toString().equals("支付宝支付"))// 支付宝支付
			{
				activity.ph = new com.alipay.android.a.a.b_2(
						activity, activity.paymentNote,
						activity.shippingNote, activity.orderRemark,
						activity.contactName, activity.couponCode,
						activity.invoiceTitle, activity.couponName);
			}

			if (activity.paymentModeText.getText().toString().equals("货到付款"))// 货到付款
			{
				// The extras map the stored fields by position: orderid is field 0, order is 1,
				// count is 2, price is 3 and shopName is 5.
				Intent success100 = new Intent(activity,
						SuccessfulOrderFragmentActivity.class);

				success100.putExtra("orderid", activity.paymentNote);
				success100.putExtra("order", activity.shippingNote);
				success100.putExtra("count", activity.orderRemark);
				success100.putExtra("price", activity.contactName);
				success100.putExtra("shopName", activity.couponName);

				activity.startActivity(success100);
				// Finishing after the launch takes the submitted order screen off the back stack.
				activity.finish();
			}

			break;

		case 104:
			// 104 only re-enables the button and shows the server message, and the loading dialog
			// stays as it was.
			activity.exitButton.setClickable(true);

			Bundle message104 = msg.getData();

			Logger.showToast(activity,
					message104.getString("message"), 0);
			break;
		case -1:
			// exception
			activity.dismissDialog();
			activity.exitButton.setClickable(true);

			Logger.showToast(activity, "网络连接错误", 0);

			break;
		// 1101 means the address list has loaded. Every entry whose isDefault is "1" fills the
		// consignee fields, labels and preferences, so with two defaults the later one wins.
		case 1101:
			if (activity.addressLoader.items.size() != 0) {
				for (Iterator<Address> iter = activity.addressLoader.items
						.iterator(); iter.hasNext();) {

					Address address = iter.next();

					if (address.isDefault.equals("1")) {
						activity.addAddressLayout.setVisibility(ImageView.GONE);
						activity.consigneeId = address.itemId;
						activity.consigneeName = address.linkman;
						activity.consigneeTel = address.mobile;
						// The display address joins city, dist and address with no separator, e.g.
						// "A" + "B" + "C" gives "ABC".
						activity.consigneeAddress = address.city + address.dist
								+ address.address;

						activity.consigneeNameText
								.setText(activity.consigneeName);
						activity.consigneePhoneText
								.setText(activity.consigneeTel);
						activity.consigneeAddressText
								.setText(activity.consigneeAddress);

						// Saves the chosen consignee under these keys. CITY, DIST and ADDRESS also
						// keep the three address parts separately.
						PrefsUtil.putString(
								activity, "consigneename",
								activity.consigneeName);
						PrefsUtil.putString(
								activity, "consigneetel",
								activity.consigneeTel);
						PrefsUtil.putString(
								activity, "consigneeaddress",
								activity.consigneeAddress);
						PrefsUtil.putString(
								activity, "consigneeid",
								activity.consigneeId);

						PrefsUtil.putString(
								activity, "CITY", address.city);
						PrefsUtil.putString(
								activity, "DIST", address.dist);
						PrefsUtil.putString(
								activity, "ADDRESS", address.address);
					}
				}
			}
			break;

		case 1102:
			Logger.showToast(activity, "获取收货地址错误", 0);
			break;

		case 105: // Inter-city access is prohibited
			activity.dismissDialog();
			activity.exitButton.setClickable(true);

			// The message says that only same-city trades are supported and that the chosen shop
			// is in a different city from the delivery address.
			new AlertDialog.Builder(activity)
					.setMessage("搜搜酒只支持同城交易，您所选商家与收货地址不在同一城市，请核对！")
					.setPositiveButton("确定",
							new OrderDialogDismissListener(this)).show();
        	break;
		}
    }
}
