package com.adListener;

/**
 * Stand-in for the ad SDK's banner listener: the methods the activity overrides.
 */
public interface BannerAdListener
{
	void adLoadFailed();

	void adLoadSuccess();
}
