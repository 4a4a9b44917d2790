package com.adListener;

/**
 * Stand-in for the ad SDK's rewarded video listener: the methods the activity overrides.
 */
public interface RewardedVideoListener
{
	void rewardVideoFailed();

	void rewaredVideoCompleted();

	void rewaredVideoReady();
}
