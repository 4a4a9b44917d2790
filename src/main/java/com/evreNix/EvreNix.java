/*
 * A static front end for every ad operation the game uses. Each public method passes its arguments
 * unchanged to one static method on the imported class a and returns that method's result, so
 * EvreNix keeps no state of its own. init must run first, with the host activity and the overlay
 * RelativeLayout; after it come start, the listener setters, the show and hide calls and the
 * readiness checks. Each banner and native-banner show or hide pair shares one target method and
 * differs only in a boolean flag: true for the stack variants, false for the plain ones.
 */
package com.evreNix;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.adListener.BannerAdListener;
import com.adListener.ConfigConstantListener;
import com.adListener.RewardedVideoListener;
import com.facebook.internal.a;

/**
 * SDK广告控制类
 */
public class EvreNix
{	
	/**
	 * Position strings for the String pos parameters of the show methods; the value is forwarded
	 * as-is, so a string outside this set still reaches a unchanged.
	 */
	public static final String ADPOS_TOP = "top";
	public static final String ADPOS_BOTTOM = "bottom";
	public static final String ADPOS_TOP_LEFT = "top_left";
	public static final String ADPOS_TOP_RIGHT = "top_right";
	public static final String ADPOS_BOTTOM_LEFT = "bottom_left";
	public static final String ADPOS_BOTTOM_RIGHT = "bottom_right";
	public static final String ADPOS_NONE = "none";

	/*****************************************************************************
	 *	
	 * 初始化广告
	 * 
	 * Parameter
	 * hostActivity： 公放界面所在的Activity
	 * layout:	         广告控制层（上层）
	 * isInitInterstitial：    是否初始化插屏广告
	 * 
	 * *****************************************************************************
	 */
	public static void init(Activity hostActivity, RelativeLayout layout, boolean isInitInterstitial)
	{
		// Same as the four-argument overload, with null passed in the banner listener slot.
		init(hostActivity, layout, isInitInterstitial, null);
	}
	
	public static void init(Activity hostActivity, RelativeLayout layout, boolean isInitInterstitial, BannerAdListener bannerListener)
	{
		// All four arguments go to a.a in their declared order; the host activity in this program
		// passes its own overlay layout and itself as the listener.
		a.a(hostActivity, layout, isInitInterstitial, bannerListener);
	}
	
	/*****************************************************************************
	 * 
	 * 设置激励视频广告的监听器
	 * 
	 * *****************************************************************************
	 */
	public static void setRewardedAdListener(RewardedVideoListener rewardedAdListener)
	{
		// Java picks the a.a overload from the listener's declared type, so this and the config
		// setter reach different methods despite the shared name.
		a.a(rewardedAdListener);
	}
	
	public static void setConfigConstantListener(ConfigConstantListener configConstantListener)
	{
		a.a(configConstantListener);
	}
	
	/*****************************************************************************
	 *	
	 * 显示测试广告-注册设备测试接口 
	 * 
	 * Parameter
	 *	deviceID：		测试机的DeviceID 
	 *
	 * *****************************************************************************
	 */
	public static void addTestDevice(final String deviceID)
	{
		// One of three a.g overloads used here, told apart only by parameter type: String here,
		// boolean in the native-banner hide calls and none in getConfigConstant.
		a.g(deviceID);
	}

	/*****************************************************************************
	 * 切换到国内广告服务器
	 * *****************************************************************************
	 */
	public static void useCNServer()
	{
		// Takes no arguments, so it switches whatever a uses globally rather than per call.
		a.q();
	}

	/*****************************************************************************
	 *	
	 * 播放激励视频广告 
	 *
	 * *****************************************************************************
	 */
	public static void showRewardVideo()
	{
		// Callers can check isRewardVideoReady first; the outcome returns through the
		// RewardedVideoListener set with setRewardedAdListener.
		a.G();
	}

	public static boolean isRewardVideoReady()
	{
		return a.w();
	}

	/*****************************************************************************
	 *	
	 * 显示公放广告 - 显示栈   
	 * 
	 * Parameter
	 * pos：	广告位置（ADPOS_* 常量）
	 *
	 * *****************************************************************************
	 */
	public static void showBannarWithStack(String pos)
	{
		// Same target as showBottomADBannar; true here versus false there is the only difference
		// between the two calls.
		a.c(pos, true);
	}

	/*****************************************************************************
	 *	
	 * 隐藏公放广告 - 隐藏栈 
	 *
	 * *****************************************************************************
	 */
	public static void hiddenBannarWithStack()
	{
		// Pairs with showBannarWithStack through the same true flag; hiddenBottomADBannar passes
		// false to the same method.
		a.f(true);
	}

	/*****************************************************************************
	 *	
	 * 显示公放广告 
	 *
	 * *****************************************************************************
	 */
	public static void showBottomADBannar(String pos) 
	{
		a.c(pos, false);
	}

	/*****************************************************************************
	 *	
	 * 隐藏公放广告 
	 *
	 * *****************************************************************************
	 */
	public static void hiddenBottomADBannar()
	{
		a.f(false);
	}

	public static boolean isBannerReady()
	{
		return a.k();
	}

	/*****************************************************************************
	 *	
	 * 显示原生公放广告 - 显示栈 
	 *
	 * *****************************************************************************
	 */
	public static void showNativeBannarWithStack(String pos)
	{
		// a.d(String, boolean) serves both native-banner show calls; showNativeADBannar passes
		// false.
		a.d(pos, true);
	}

	/*****************************************************************************
	 *	
	 * 隐藏原生公放广告 - 隐藏栈 
	 *
	 * *****************************************************************************
	 */
	public static void hiddenNativeBannarWithStack()
	{
		// Pairs with showNativeBannarWithStack through true; hiddenNativeADBannar passes false to
		// the same a.g(boolean).
		a.g(true);
	}

	/*********************************************************************************
	 *	
	 * 显示游戏内广告   
	 * 
	 * Parameter
	 * pos：	广告位置（ADPOS_* 常量）
	 *
	 * *********************************************************************************
	 */
	public static void showInGameAD(String pos)
	{
		// Takes one of the ADPOS strings but has no stack flag, unlike the banner calls.
		a.h(pos);
	}

	/*********************************************************************************
	 *
	 * 隐藏游戏广告
	 *
	 * *********************************************************************************
	 */
	public static void hiddenInGameAD()
	{
		a.E();
	}

	public static boolean isInGameReady()
	{
		return a.m();
	}

	/*****************************************************************************
	 *	
	 * 显示原生公放广告 
	 *
	 * *****************************************************************************
	 */
	public static void showNativeADBannar(String pos)
	{
		a.d(pos, false);
	}

	/*****************************************************************************
	 *	
	 * 隐藏原生公放广告 
	 *
	 * *****************************************************************************
	 */
	public static void hiddenNativeADBannar()
	{
		a.g(false);
	}

	public static boolean isNativeBannerReady()
	{
		return a.p();
	}

	/*****************************************************************************
	 *	
	 * 显示原生广告菜单
	 *
	 * *****************************************************************************
	 */
	public static void showNativeMenuAd(int pos)
	{
		// Unlike the other show calls, the position is an int, and it reaches the one-argument a.d
		// overload rather than a.d(String, boolean).
		a.d(pos);
	}

	/*****************************************************************************
	 *	
	 * 隐藏原生广告菜单  
	 *
	 * *****************************************************************************
	 */
	public static void hiddenNativeMenuAd()
	{
		a.F();
	}

	public static boolean isNativeMenuReady()
	{
		return a.r();
	}


	/*****************************************************************************
	 *	
	 * 显示插屏广告 
	 *
	 * *****************************************************************************
	 */
	public static void showInterstitialAD()
	{
		a.D();
	}

	public static boolean isInterstitialReady()
	{
		return a.j();
	}

	/*****************************************************************************
	 *	
	 * 隐藏所有广告  
	 *
	 * *****************************************************************************
	 */
	public static void hiddenAllAds()
	{
		// A single call with no flag, separate from the per-type hide methods above.
		a.C();
	}

	/**
	 * The lifecycle methods below each forward with no arguments; the host activity reaches them
	 * through its integer-coded AdLifeCycle switch.
	 */
	public static void onDestroy()
	{
		a.B();
	}

	public static void start()
	{
		// The host activity calls this immediately after init and before setting the listeners.
		a.l();
	}
	public static void onStart()
	{
		a.x();
	}
	
	public static void onStop()
	{
		a.y();
	}
	
	public static void onPause()
	{
		a.A();
	}
	
	public static void onResume()
	{
		a.z();
	}

	public static String getConfigConstant()
	{
		// The host activity reads this inside onConfigConstantReceived and forwards it to Unity
		// only when the string is not empty.
		return a.g();
	}
}
