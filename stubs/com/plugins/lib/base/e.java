package com.plugins.lib.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * Stand-in for the plugins' base utilities: whether a package is installed, and the device id.
 */
public class e
{
	public static boolean a(Context context, String packageName)
	{
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException notInstalled) {
			return false;
		}
	}

	public static String b(Context context)
	{
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
