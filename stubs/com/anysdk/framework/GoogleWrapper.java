package com.anysdk.framework;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Google Play billing wrapper: billing is not rebuilt here. A purchase answers
 * unpaid unless a test's own call to setPaid made the store answer paid; then it gives a new
 * order id, which consumePurchase consumes. Calls are written to the log under "GoogleWrapper".
 */
public class GoogleWrapper
{
	private static final String TAG = "GoogleWrapper";
	private static onPayListener listener;
	private static boolean paid = false;
	private static int orderCount = 0;
	private static final Set<String> orders = new HashSet<String>();

	public static void initPaySDK(Context context)
	{
		Log.i(TAG, "init for " + context.getPackageName());
	}

	public static void setPayLisenter(onPayListener payListener)
	{
		listener = payListener;
	}

	/** For tests only: whether the store answers a purchase as paid. */
	public static void setPaid(boolean isPaid)
	{
		paid = isPaid;
	}

	public static void purchaseProductWithIndentifier(String productId)
	{
		if (!paid) {
			listener.onPayFailed("unpaid: " + productId);
			return;
		}
		String orderId = "order-" + (++orderCount) + "-" + productId;
		orders.add(orderId);
		listener.onPaySuccess(orderId);
	}

	public static void consumePurchase(String orderId, String packageName)
	{
		Log.i(TAG, (orders.remove(orderId) ? "consumed " : "no such order ") + orderId + " of " + packageName);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}
}
