package com.anysdk.framework;

/**
 * Stand-in for the billing wrapper's result listener: the methods the activity overrides.
 */
public interface onPayListener
{
	void onPayFailed(String message);

	void onPaySuccess(String orderId);
}
