package com.adListener;

/**
 * Stand-in for the ad SDK's server config listener: the method the activity overrides.
 */
public interface ConfigConstantListener
{
	void onConfigConstantReceived();
}
