package com.plugin.notification.alarmservice;

import android.app.ActivityThread;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the local-push plugin: it logs the app coming back and leaving under "Push", and
 * answers whether pushes may be shown from the device's notification setting.
 */
public class a
{
	private static final String TAG = "Push";

	public static void a()
	{
		Log.i(TAG, "app back");
	}

	public static void b()
	{
		Log.i(TAG, "app left");
	}

	public static boolean a(int pushId)
	{
		Context context = ActivityThread.currentApplication();
		return ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
	}
}
