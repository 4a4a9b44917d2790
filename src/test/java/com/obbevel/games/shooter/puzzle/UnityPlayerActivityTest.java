/*
 * Robolectric tests of the Unity host activity: start-up layout, push launch, lifecycle and input
 * forwarding, links, email, rating, analytics, push state, purchases and saving pictures. Each
 * test drives the activity through its controller or its Unity-facing methods. It then checks the
 * log lines written under each tag, or what Robolectric records of started activities, toasts and
 * content inserts.
 */
package com.obbevel.games.shooter.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.anysdk.framework.GoogleWrapper;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest
{
	/**
	 * JUnit creates a new instance for each test, so every test gets its own set-up activity. The
	 * controller is kept so tests can drive pause, stop, new intents and configuration changes.
	 */
	private final ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
	private final UnityPlayerActivity activity = controller.get();

	/**
	 * Joins every message logged under the tag, each followed by a newline. A check such as
	 * contains("pause\n") can therefore match a whole message. EvreNixTest imports it statically.
	 */
	static String log(String tag)
	{
		StringBuilder lines = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			lines.append(item.msg).append('\n');
		return lines.toString();
	}

	@Test
	public void startShowsUnityUnderTheSdkLayerAndIcon()
	{
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
		assertTrue(content.getChildAt(2) instanceof ImageView);
		// Without the push extra the enter type is expected to be 1; the push test below expects
		// 0.
		assertEquals(1, activity.GetEnterType());
		assertTrue(log("UnitySDK--->").contains("init flurry suc~"));
		assertTrue(log("Analytics").contains("[" + activity.getString(R.string.sdk_thinkingdata_key) + "] init"));
		assertTrue(log("Firebase").contains("start com.obbevel.games.shooter.puzzle"));
		activity.InitGameSDK();
		// A normal launch must not report a return from a push message.
		assertFalse(log("Unity").contains("SendReturnGameByPullMsg"));
	}

	@Test
	public void pushLaunchIsEnterTypeZeroAndToldToUnity()
	{
		// The push tag extra carrying the push id is what makes this launch count as coming from a
		// push.
		Intent intent = new Intent().putExtra(activity.getString(R.string.push_tag), activity.getString(R.string.push_id));
		UnityPlayerActivity pushed = Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup().get();
		assertEquals(0, pushed.GetEnterType());
		pushed.InitGameSDK();
		assertTrue(log("Unity").contains("(singleton)SDKManager SendReturnGameByPullMsg"));
	}

	@Test
	public void breathingIconFlipsOnlyWhileResumed() throws InterruptedException
	{
		ImageView icon = (ImageView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(2);
		// This polls in real time, up to 20 steps of 60 ms, for the breathing animation to reach
		// alpha 0.
		for (int i = 0; i < 20 && icon.getAlpha() != 0f; i++) {
			Thread.sleep(60);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(0f, icon.getAlpha(), 0f);
		controller.pause();
		Thread.sleep(150);
		shadowOf(Looper.getMainLooper()).idle();
		float paused = icon.getAlpha();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		// After pausing, the alpha must not change between two idles 300 ms apart.
		assertEquals(paused, icon.getAlpha(), 0f);
	}

	@Test
	public void lifecycleAndInputReachUnity()
	{
		controller.pause().resume();
		// A copy of the current configuration is enough to trigger the callback.
		controller.configurationChange(new Configuration(activity.getResources().getConfiguration()));
		controller.windowFocusChanged(true);
		long now = SystemClock.uptimeMillis();
		// This constructor builds a key event carrying characters, which must still be forwarded
		// and consumed.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(now, "ab", 0, 0)));
		assertTrue(activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0)));
		assertTrue(activity.onGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0)));
		controller.pause().stop().destroy();
		String unity = log("Unity");
		for (String call : new String[] {"pause", "resume", "configurationChanged", "windowFocusChanged true", "quit"})
			assertTrue(call, unity.contains(call));
		// The -1 limit keeps trailing empty pieces, so pieces minus one counts every occurrence.
		// The three expected ones are the key, touch and hover events.
		assertEquals(3, unity.split("injectEvent", -1).length - 1);
		assertTrue(log("Analytics").contains("pause\n") && log("Analytics").contains("destroy"));
		assertTrue(log("Push").contains("app left"));
	}

	@Test
	public void facebookLinkIsBufferedUntilGameInitFinish()
	{
		controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://first")));
		// Before GameInitFinish the link is only buffered, and the intent's data is cleared so it
		// is not read again.
		activity.RecieveUrlMsg();
		assertEquals("fb://first", activity.GetFbBuffer());
		assertNull(activity.getIntent().getData());
		activity.GameInitFinish();
		controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://second")));
		activity.RecieveUrlMsg();
		assertEquals("(singleton)SDKManager TurnFromFbCallBack fb://second\n", log("Unity").replaceAll("(?s).*\n(?=.*TurnFromFb)", ""));
		// Handing on the second link leaves the first buffered value untouched.
		assertEquals("fb://first", activity.GetFbBuffer());
	}

	@Test
	public void emailOpensAChooserOverMailto()
	{
		activity.SendAndroidEMail("a@b.c", "Title", "Body");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:a@b.c", mail.getDataString());
		assertEquals("Title", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Body", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void rateOpensTheMarketElseTheStorePage()
	{
		activity.TurnToRate();
		// By default the rate call opens the market URI for the app's own package.
		assertEquals("market://details?id=com.obbevel.games.shooter.puzzle", shadowOf(activity).getNextStartedActivity().getDataString());
		String page = "https://play.google.com/store/apps/details?id=com.obbevel.games.shooter.puzzle";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = browser.activityInfo.name = "browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
		// With activity checking on, the market intent has no handler and the browser resolves the
		// store page, so the page URL is expected to be started instead.
		shadowOf(activity.getApplication()).checkActivities(true);
		activity.TurnToRate();
		assertEquals(page, shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void systemMessageIsAToastAndLogGoesToTheLog()
	{
		activity.ShowSystemMsgWindow("Title", "Saved!");
		assertEquals("Saved!", ShadowToast.getTextOfLatestToast());
		activity.Log("from unity");
		assertEquals("from unity\n", log("Unity-->"));
	}

	@Test
	public void analyticsStartUsesTheDeviceId()
	{
		// ANDROID_ID is set before a second activity is built, because the distinct id is read
		// during start-up.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		assertTrue(log("Analytics").contains("distinct id device-1"));
	}

	@Test
	public void flurryEventTakesAJsonObjectOnly() throws JSONException
	{
		activity.SendFlurryEvent("Level", "{\"stage\":\"3\"}");
		assertTrue(log("Analytics").contains("event Level {\"stage\":\"3\"}"));
		// Malformed JSON must surface as a JSONException rather than be logged.
		assertThrows(JSONException.class, () -> activity.SendFlurryEvent("Level", "{stage"));
	}

	@Test
	public void propertiesByType()
	{
		// Type 0 goes to the account id, 1 to the level (logged as the int 7) and 2 to the locale.
		activity.SendProperty("uid", "42", 0);
		activity.SendProperty("level", "7", 1);
		activity.SendProperty("lang", "en", 2);
		String analytics = log("Analytics");
		assertTrue(analytics.contains("account uid=42") && analytics.contains("level level=7") && analytics.contains("locale lang=en"));
	}

	@Test
	public void pushStateFollowsTheDeviceSetting()
	{
		assertTrue(activity.GetPushState());
		// Turning notifications off on the shadow manager flips the push state the activity
		// reports.
		shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
		assertFalse(activity.GetPushState());
	}

	@Test
	public void installedAppsAreFound()
	{
		// Under Robolectric the app's own package is installed and an unknown one is not.
		assertTrue(activity.IsInstallApp("com.obbevel.games.shooter.puzzle"));
		assertFalse(activity.IsInstallApp("com.example.absent"));
	}

	@Test
	public void purchaseUnpaidFails() throws JSONException
	{
		activity.InitGameSDK();
		activity.PurchaseProductWithIndentifier("gems");
		assertTrue(log("Unity").contains("(singleton)SDKManager PayFailed unpaid: gems"));
	}

	@Test
	public void paidPurchaseIsConsumedAndResultsHandedOn() throws JSONException
	{
		activity.InitGameSDK();
		// The paid flag is static, so the finally block resets it and later tests see the unpaid
		// answer again.
		GoogleWrapper.setPaid(true);
		try {
			activity.PurchaseProductWithIndentifier("gems");
		} finally {
			GoogleWrapper.setPaid(false);
		}
		String unity = log("Unity");
		// This takes the text after "PaySuc " up to the line end, an id of the form
		// "order-<n>-gems". The counter is static, so n depends on the purchases made before.
		String orderId = unity.substring(unity.indexOf("PaySuc ") + 7, unity.indexOf('\n', unity.indexOf("PaySuc ")));
		activity.DoOrder(orderId);
		activity.onActivityResult(7, 0, null);
		// "consumed" is logged only when the id was issued and not yet consumed; otherwise "no
		// such order" appears.
		assertTrue(log("GoogleWrapper").contains("consumed " + orderId + " of com.obbevel.games.shooter.puzzle\n"));
		assertTrue(log("GoogleWrapper").contains("onActivityResult 7 0"));
	}

	@Test
	public void pictureIsSavedIntoTheGallery() throws Exception
	{
		File picture = new File(activity.getCacheDir(), "shot.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// A real 4×4 PNG gives a header that the sniffing step recognises as image/png.
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		activity.SavePicture(picture.getPath());
		assertTrue(log("Unity").contains("OnSaveToPhotoAlbumResultMessage 0"));
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
		// A path that does not exist cannot be opened, so the expected result code is 1.
		activity.SavePicture(new File(activity.getCacheDir(), "none.png").getPath());
		assertTrue(log("Unity").contains("OnSaveToPhotoAlbumResultMessage 1"));
	}
}
