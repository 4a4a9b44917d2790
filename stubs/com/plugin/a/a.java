package com.plugin.a;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics hub: analytics services are not rebuilt here. It is keyed by
 * sdk_thinkingdata_key; each call writes its event or property to the log under "Analytics"
 * and sends nothing.
 */
public class a
{
	private static final String TAG = "Analytics";
	private static String appKey = "";

	private static void log(String line)
	{
		Log.i(TAG, "[" + appKey + "] " + line);
	}

	public static void a(Context context)
	{
		log("start " + context.getPackageName());
	}

	public static void a(Context context, String key)
	{
		appKey = key;
		log("init");
	}

	public static void b(Context context, String distinctId)
	{
		log("distinct id " + distinctId);
	}

	public static void a(Context context, String key, String accountId)
	{
		log("account " + key + "=" + accountId);
	}

	public static void a(Context context, String key, int level)
	{
		log("level " + key + "=" + level);
	}

	public static void b(Context context, String key, String localeValue)
	{
		log("locale " + key + "=" + localeValue);
	}

	public static void a(String event, String params)
	{
		log("event " + event + " " + params);
	}

	public static void a()
	{
		log("pause");
	}

	public static void b()
	{
		log("resume");
	}

	public static void c()
	{
		log("destroy");
	}
}
