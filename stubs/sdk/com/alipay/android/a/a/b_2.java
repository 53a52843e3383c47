package com.alipay.android.a.a;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Alipay payment helper (the obfuscated class the app builds to pay an order).
 * Billing can't be had here: every payment answers unpaid and opens the app's payment-failed
 * screen, unless a test has called {@link #setPaid(boolean)}, which makes payments succeed and
 * open the order-submitted screen. Building one starts the payment.
 */
public class b_2 {
	private static boolean paid;

	public b_2(Activity activity, String orderId, String order, String count, String price, String subject,
			String body, String shopName) {
		Intent intent = new Intent();
		intent.setClassName(activity, paid ? "com.dallelin.consumer.SuccessfulOrderFragmentActivity"
				: "com.dallelin.consumer.PaymentFiledFragmentActivity");
		intent.putExtra("orderid", orderId);
		intent.putExtra("order", order);
		intent.putExtra("count", count);
		intent.putExtra("price", price);
		intent.putExtra("shopName", shopName);
		if (!paid) {
			intent.putExtra("subject", subject);
			intent.putExtra("body", body);
		}
		activity.startActivity(intent);
	}

	/** For tests only: whether payments from now on succeed. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}
}
