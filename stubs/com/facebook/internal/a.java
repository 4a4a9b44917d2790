package com.facebook.internal;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adListener.BannerAdListener;
import com.adListener.ConfigConstantListener;
import com.adListener.RewardedVideoListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad SDK's core that com.evreNix.EvreNix calls: ad services are not rebuilt
 * here and no ad server exists. start() loads every kind at once on the main looper; a shown ad
 * is a plain solid placeholder view with its kind's word on it, in the layer that init was given,
 * at the ADPOS position. The stack and plain banner paths show the same placeholder. Test device,
 * CN server and lifecycle calls are written to the log under "AdCore".
 */
public class a
{
	private static final String TAG = "AdCore";
	private static Activity activity;
	private static RelativeLayout layer;
	private static BannerAdListener bannerListener;
	private static RewardedVideoListener rewardListener;
	private static ConfigConstantListener configListener;
	private static boolean initInterstitial;
	private static boolean loaded;
	private static boolean videoReady;
	private static String configConstant = "";
	private static final Map<String, View> shown = new HashMap<String, View>();

	public static void a(Activity hostActivity, RelativeLayout layout, boolean isInitInterstitial, BannerAdListener listener)
	{
		activity = hostActivity;
		layer = layout;
		initInterstitial = isInitInterstitial;
		bannerListener = listener;
		rewardListener = null;
		configListener = null;
		loaded = videoReady = false;
		configConstant = "";
		shown.clear();
		Log.i(TAG, "init, interstitial " + isInitInterstitial);
	}

	public static void a(RewardedVideoListener listener)
	{
		rewardListener = listener;
	}

	public static void a(ConfigConstantListener listener)
	{
		configListener = listener;
	}

	/** For tests only: the ad server's config arrives with this value. */
	public static void setConfigConstant(String constant)
	{
		configConstant = constant;
		if (configListener != null)
			configListener.onConfigConstantReceived();
	}

	public static String g()
	{
		return configConstant;
	}

	public static void l()
	{
		layer.post(new Runnable()
		{
			@Override
			public void run()
			{
				loaded = true;
				Log.i(TAG, "ads loaded");
				if (bannerListener != null)
					bannerListener.adLoadSuccess();
				loadVideo();
			}
		});
	}

	private static void loadVideo()
	{
		videoReady = true;
		if (rewardListener != null)
			rewardListener.rewaredVideoReady();
	}

	public static void G()
	{
		if (!videoReady) {
			if (rewardListener != null)
				rewardListener.rewardVideoFailed();
			return;
		}
		videoReady = false;
		if (rewardListener != null)
			rewardListener.rewaredVideoCompleted();
		layer.post(new Runnable()
		{
			@Override
			public void run()
			{
				loadVideo();
			}
		});
	}

	public static boolean w()
	{
		return videoReady;
	}

	public static void c(String pos, boolean stack)
	{
		show("Banner", Color.rgb(21, 101, 192), pos);
	}

	public static void f(boolean stack)
	{
		hide("Banner");
	}

	public static boolean k()
	{
		return loaded;
	}

	public static void d(String pos, boolean stack)
	{
		show("Native", Color.rgb(46, 125, 50), pos);
	}

	public static void g(boolean stack)
	{
		hide("Native");
	}

	public static boolean p()
	{
		return loaded;
	}

	public static void h(String pos)
	{
		show("InGame", Color.rgb(106, 27, 154), pos);
	}

	public static void E()
	{
		hide("InGame");
	}

	public static boolean m()
	{
		return loaded;
	}

	/** The native menu's int position has no ADPOS meaning here: the placeholder is centred. */
	public static void d(int pos)
	{
		show("Menu", Color.rgb(0, 105, 92), "none");
	}

	public static void F()
	{
		hide("Menu");
	}

	public static boolean r()
	{
		return loaded;
	}

	/** The interstitial covers the whole layer; a tap closes it. */
	public static void D()
	{
		if (show("Interstitial", Color.rgb(183, 28, 28), "none"))
			shown.get("Interstitial").setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					hide("Interstitial");
				}
			});
	}

	public static boolean j()
	{
		return loaded && initInterstitial;
	}

	public static void C()
	{
		for (View view : shown.values())
			layer.removeView(view);
		shown.clear();
	}

	private static boolean show(String kind, int colour, String pos)
	{
		if (!loaded || (kind.equals("Interstitial") && !initInterstitial))
			return false;
		hide(kind);
		TextView view = new TextView(activity);
		view.setText(kind);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(colour);
		view.setGravity(Gravity.CENTER);
		view.setPadding(48, 24, 48, 24);
		int size = kind.equals("Interstitial") ? RelativeLayout.LayoutParams.MATCH_PARENT : RelativeLayout.LayoutParams.WRAP_CONTENT;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
		params.addRule(pos.contains("top") ? RelativeLayout.ALIGN_PARENT_TOP
				: pos.contains("bottom") ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.CENTER_VERTICAL);
		params.addRule(pos.contains("left") ? RelativeLayout.ALIGN_PARENT_LEFT
				: pos.contains("right") ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.CENTER_HORIZONTAL);
		layer.addView(view, params);
		shown.put(kind, view);
		return true;
	}

	private static void hide(String kind)
	{
		View view = shown.remove(kind);
		if (view != null)
			layer.removeView(view);
	}

	public static void g(String deviceID)
	{
		Log.i(TAG, "addTestDevice " + deviceID);
	}

	public static void q()
	{
		Log.i(TAG, "useCNServer");
	}

	public static void x()
	{
		Log.i(TAG, "onStart");
	}

	public static void y()
	{
		Log.i(TAG, "onStop");
	}

	public static void A()
	{
		Log.i(TAG, "onPause");
	}

	public static void z()
	{
		Log.i(TAG, "onResume");
	}

	public static void B()
	{
		Log.i(TAG, "onDestroy");
	}
}
