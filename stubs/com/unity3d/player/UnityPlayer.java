package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

/**
 * Stand-in for the Unity engine's player view: the engine is not rebuilt here. It is a plain
 * FrameLayout; every call the activity makes is written to the log under the tag "Unity".
 */
public class UnityPlayer extends FrameLayout
{
	private static final String TAG = "Unity";

	public UnityPlayer(Context context)
	{
		super(context);
	}

	public static void UnitySendMessage(String object, String method, String arg)
	{
		Log.i(TAG, object + " " + method + " " + arg);
	}

	public boolean injectEvent(InputEvent event)
	{
		Log.i(TAG, "injectEvent " + event.getClass().getSimpleName());
		return true;
	}

	public void pause()
	{
		Log.i(TAG, "pause");
	}

	public void resume()
	{
		Log.i(TAG, "resume");
	}

	public void quit()
	{
		Log.i(TAG, "quit");
	}

	public void windowFocusChanged(boolean hasFocus)
	{
		Log.i(TAG, "windowFocusChanged " + hasFocus);
	}

	public void configurationChanged(Configuration newConfig)
	{
		Log.i(TAG, "configurationChanged " + newConfig.orientation);
	}
}
