package com.obbevel.games.shooter.puzzle;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric hosts the app as Android does, with its log on standard output, then
 * the game's scripts make their first calls. Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch
{
	@BeforeClass
	public static void logToStandardOutput()
	{
		ShadowLog.stream = System.out;
	}

	@Test
	public void start()
	{
		UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		activity.InitGameSDK();
		activity.GameInitFinish();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
