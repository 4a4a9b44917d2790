/*
 * An Application subclass that, after the superclass onCreate, logs with the activity's shared tag
 * and then initialises two plugins, the first with the application context and the second with the
 * application itself.
 */
package com.obbevel.games.shooter.puzzle;

import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.plugins.lib.firebase.a;

public class TaleFunMultiCenter extends MultiDexApplication
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		Log.i(UnityPlayerActivity.mLogTag, "Application onCreate");
		a.a(getApplicationContext());
		com.plugin.a.a.a(this);
	}
}
