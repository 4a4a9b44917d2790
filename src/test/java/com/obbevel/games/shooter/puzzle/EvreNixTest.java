/*
 * Robolectric tests of the ad calls, made both through the activity and through the EvreNix
 * facade. Each test gets a fresh activity whose SDK is initialised in the @Before step. Results
 * are read back from the placeholder views in the SDK layer and from the log tags.
 */
package com.obbevel.games.shooter.puzzle;

import static com.obbevel.games.shooter.puzzle.UnityPlayerActivityTest.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evreNix.EvreNix;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EvreNixTest
{
	private final UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
	/**
	 * Child 1 of the content view is the SDK layer; the other test class asserts that child 0 is
	 * the Unity view and child 2 the icon.
	 */
	private final RelativeLayout layer = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);

	@Before
	public void initGameSdk()
	{
		activity.InitGameSDK();
		// The ads load in a task posted to the main looper, so without this idle every readiness
		// check would be false.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The words of the placeholders shown in the SDK layer, with their rules above and below. */
	private String shown()
	{
		StringBuilder ads = new StringBuilder();
		for (int i = 0; i < layer.getChildCount(); i++) {
			// getRules is indexed by rule verb, and a non-zero entry means the rule is set. A
			// bottom banner gives "Banner@bottom ", while a centred view gives just its word and a
			// space.
			int[] rules = ((RelativeLayout.LayoutParams) layer.getChildAt(i).getLayoutParams()).getRules();
			ads.append(((TextView) layer.getChildAt(i)).getText())
					.append(rules[RelativeLayout.ALIGN_PARENT_TOP] != 0 ? "@top " : rules[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0 ? "@bottom " : " ");
		}
		return ads.toString();
	}

	@Test
	public void initGameSdkLoadsEveryAdAndTellsUnity()
	{
		assertFalse(log("UnitySDK--->").contains("error"));
		assertTrue(activity.IsBannerSuc() && activity.IsNativeBannerSuc() && activity.IsInterstitialADSuc("any") && activity.IsRewardVideoSuc(""));
		assertTrue(log("Unity").contains("(singleton)SDKManager OnRewaredVideoCompleted"));
	}

	@Test
	public void adLifeCycleCodesOneToFive()
	{
		// Clearing the log means only lifecycle lines are counted; codes 0 and 6 are expected to
		// log nothing under "AdCore".
		ShadowLog.clear();
		for (int code = 0; code <= 6; code++)
			activity.AdLifeCycle(code);
		assertEquals("onStart\nonStop\nonPause\nonResume\nonDestroy\n", log("AdCore"));
	}

	@Test
	public void bannerShowsAtItsPositionAndHides()
	{
		activity.ShowBottomADBannar(EvreNix.ADPOS_BOTTOM);
		assertEquals("Banner@bottom ", shown());
		activity.HiddenBottomADBannar();
		// The stack variant must put up the same placeholder, and only one, since the plain banner
		// was hidden just before.
		EvreNix.showBannarWithStack(EvreNix.ADPOS_TOP);
		assertEquals("Banner@top ", shown());
		EvreNix.hiddenBannarWithStack();
		assertEquals("", shown());
	}

	@Test
	public void nativeBannerShowsAtItsPositionAndHides()
	{
		activity.ShowNativeADBannar(EvreNix.ADPOS_TOP_LEFT);
		// shown() reads only the vertical rule, so ADPOS_TOP_LEFT comes back as "@top".
		assertEquals("Native@top ", shown());
		activity.HiddenNativeADBannar();
		EvreNix.showNativeBannarWithStack(EvreNix.ADPOS_BOTTOM_RIGHT);
		assertEquals("Native@bottom ", shown());
		EvreNix.hiddenNativeBannarWithStack();
		assertEquals("", shown());
	}

	@Test
	public void interstitialCoversTheLayerUntilTapped()
	{
		activity.ShowInterstitialAD("level_end", 0, 0);
		assertEquals("Interstitial ", shown());
		// The interstitial's click listener removes it, emptying the layer.
		layer.getChildAt(0).performClick();
		assertEquals("", shown());
	}

	@Test
	public void interstitialIsNotReadyWhenInitDidNotAskForIt()
	{
		// Re-initialising with false resets the ad core and turns interstitials off. start and the
		// idle then reload every other kind.
		EvreNix.init(activity, layer, false);
		EvreNix.start();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.IsInterstitialADSuc("any"));
		activity.ShowInterstitialAD("level_end", 0, 0);
		assertEquals("", shown());
	}

	@Test
	public void rewardVideoCompletesThenFailsUntilTheNextLoads()
	{
		activity.ShowRewardVideo("coins");
		// The first call uses up the ready video and completes. Its reload is only posted, so this
		// second call fails.
		activity.ShowRewardVideo("coins");
		assertTrue(log("Unity").contains("onVideoComplete \n(singleton)SDKManager onVideoFailed"));
		// Running the posted reload makes the video ready again.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.IsRewardVideoSuc(""));
	}

	@Test
	public void inGameAdNativeMenuAndSdkSettings()
	{
		assertTrue(EvreNix.isInGameReady() && EvreNix.isNativeMenuReady());
		EvreNix.showInGameAD(EvreNix.ADPOS_TOP_RIGHT);
		EvreNix.showNativeMenuAd(2);
		// The menu placeholder has no position rules, so it appears as "Menu " without a suffix.
		assertTrue(shown().contains("InGame@top ") && shown().contains("Menu "));
		EvreNix.hiddenInGameAD();
		EvreNix.hiddenNativeMenuAd();
		assertEquals("", shown());
		// The log is cleared so that the expected string holds just these two settings calls.
		ShadowLog.clear();
		EvreNix.addTestDevice("device-1");
		EvreNix.useCNServer();
		assertEquals("addTestDevice device-1\nuseCNServer\n", log("AdCore"));
	}

	@Test
	public void hiddenAllAdsEmptiesTheLayer()
	{
		activity.ShowBottomADBannar(EvreNix.ADPOS_BOTTOM);
		activity.ShowNativeADBannar(EvreNix.ADPOS_TOP);
		// ADPOS_NONE centres the in-game placeholder, but it still has to be removed by
		// HiddenAllAds.
		EvreNix.showInGameAD(EvreNix.ADPOS_NONE);
		activity.HiddenAllAds();
		assertEquals("", shown());
	}

	@Test
	public void onlyANonEmptyServerConfigReachesUnity()
	{
		// An empty config must not be forwarded; only the non-empty one reaches SDKManager.
		com.facebook.internal.a.setConfigConstant("");
		assertFalse(log("Unity").contains("GetAdServerConfig"));
		com.facebook.internal.a.setConfigConstant("{\"interval\":30}");
		assertTrue(log("Unity").contains("(singleton)SDKManager GetAdServerConfig {\"interval\":30}"));
	}
}
