package com.plugins.lib.firebase;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Firebase plugin's start: Firebase services are not rebuilt here; it logs the
 * start under "Firebase" and sends nothing.
 */
public class a
{
	public static void a(Context context)
	{
		Log.i("Firebase", "start " + context.getPackageName());
	}
}
