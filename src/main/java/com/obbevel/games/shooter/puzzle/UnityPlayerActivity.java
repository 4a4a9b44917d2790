/*
 * An Android activity that hosts the Unity player and bridges Unity and the native SDKs. Its
 * capitalised public methods wrap ad, Google billing, analytics, mail, store-rating and
 * image-saving calls. The ad layer, billing wrapper and Flurry send their callbacks back here, and
 * results reach Unity via UnitySendMessage on the object named in mUnityReceiveObj. onCreate must
 * finish before InitGameSDK, because it builds mUnityPlayer and the overlay layout that ad init
 * needs. The mPause flag is shared between the lifecycle callbacks and a Timer thread that
 * flickers an almost invisible icon.
 */
package com.obbevel.games.shooter.puzzle;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evreNix.EvreNix;
import com.adListener.BannerAdListener;
import com.adListener.ConfigConstantListener;
import com.adListener.RewardedVideoListener;
import com.anysdk.framework.GoogleWrapper;
import com.anysdk.framework.onPayListener;
import com.obbevel.games.shooter.puzzle.storage.StorageCenter;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mopub.common.util.Json;
import com.plugin.notification.alarmservice.a;
import com.plugins.lib.base.e;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

public class UnityPlayerActivity extends Activity implements BannerAdListener, ConfigConstantListener,
															 RewardedVideoListener, onPayListener, FlurryAgentListener
{
	/**
	 * Created in onCreate; nearly every method dereferences it, so any call before onCreate would
	 * throw a NullPointerException.
	 */
	protected UnityPlayer mUnityPlayer;

	/**
	 * An overlay added above the Unity view in onCreate and handed to EvreNix.init as the layer
	 * ads are placed in.
	 */
	private RelativeLayout mSDKRelativeLayout;
	/**
	 * The receiving object name for every UnitySendMessage call; the name on the Unity side must
	 * match it exactly.
	 */
	private String mUnityReceiveObj = "(singleton)SDKManager";

	/**
	 * GetPushState passes this ID, so checks and scheduling must agree on it.
	 */
	public final static int PUSH_MESSAGE_ID = 10086;		//	本地推送消息ID（唯一标识）
	public final static int PUSH_DELAY_TIME = 28800;	//	时间单位为s  -- 本地推送触发时间（8小时后触发）

	/**
	 * Also used by the Application class, so native log lines from both share one tag;
	 * mLogTagUnity tags the lines that Log(String) relays.
	 */
	public static final String mLogTag = "UnitySDK--->";
	public static final String mLogTagUnity = "Unity-->";

	//	用于flurry统计的用户ID
	private String  UserID = "";

	//	呼吸灯效果
	private Timer mTimer = new Timer();
	/**
	 * Starts true, so the flicker timer does nothing until the first onResume clears it; the Timer
	 * thread reads it.
	 */
	private boolean mPause = true;					//	页面暂停（这时暂停呼吸灯渲染）
	/**
	 * Only the two literals 0.004f and 0.0f are ever assigned, which is why the exact float
	 * comparison in the toggle works.
	 */
	private float mCurrentAlpha = 0.004f;
	/**
	 * Created on the main thread in onCreate, so Runnables posted to it run on the UI thread.
	 */
	private Handler handler = null;

	// 统计登陆方式
	private int LaunchType = 1; // 0:本地推送客户端登陆  1:普通登陆
	/**
	 * Decides in RecieveUrlMsg whether an incoming URL goes straight to Unity or is kept in the
	 * buffer below.
	 */
	private boolean mUnityInitSuc = false;
	/**
	 * Holds a launch URL that arrived before GameInitFinish; Unity can fetch it later through
	 * GetFbBuffer.
	 */
	private String mFacebookRecieveBuffer = "";

	//统计
	private int rewardTest = 0;

	private FirebaseAnalytics mFirebaseAnalytics;

	/**
	 * Maps codes to EvreNix lifecycle calls (1 start, 2 stop, 3 pause, 4 resume, 5 destroy); any
	 * other value does nothing. For example, AdLifeCycle(3) calls EvreNix.onPause.
	 */
	public void AdLifeCycle(int ev)
	{
		switch(ev)
		{
			case 1:
				EvreNix.onStart();
				break;
			case 2:
				EvreNix.onStop();
				break;
			case 3:
				EvreNix.onPause();
				break;
			case 4:
				EvreNix.onResume();
				break;
			case 5:
				EvreNix.onDestroy();
				break;
		}
	}

	public void ClosePush()
	{
	}


	//	购买完成后操作(Google Pay)
	public void DoOrder(String orderId)
	{
		// The app's package name is sent along with the order ID; consuming a Google Play purchase
		// lets the same consumable item be bought again.
		GoogleWrapper.consumePurchase(orderId, getPackageName());
	}

	//	游戏数据初始化完成回调
	public void GameInitFinish()
	{
		// From here on, RecieveUrlMsg sends URLs to Unity directly; anything buffered earlier
		// stays available through GetFbBuffer.
		mUnityInitSuc = true;
		if(mFacebookRecieveBuffer == null || mFacebookRecieveBuffer == "") {
			Log.i("GameInitFinish-->", "Not Launch from fb");
		}
		Log.i("GameInitFinish-->", "Game Init Suc");
	}

	//	获取当前APP版本
	public String GetAppVersion()
	{
		// Hard-coded rather than read from the package info, so it has to be updated by hand to
		// match the build.
		return "1.1.0";
	}

	public int GetEnterType()
	{
		// 0 when onCreate found the push tag extra that matches push_id, otherwise the default 1.
		return LaunchType;
	}

	public String GetFbBuffer()
	{
		return mFacebookRecieveBuffer;
	}

	//	获取当前操作系统版本
	public String GetOSVersion()
	{
		return Build.VERSION.RELEASE;
	}

	//	查询推送权限
	public boolean GetPushState()
	{
		return a.a(PUSH_MESSAGE_ID);
	}




	//	隐藏所有广告
	public void HiddenAllAds()
	{
		EvreNix.hiddenAllAds();
	}

	//	隐藏底部横幅广告
	public void HiddenBottomADBannar()
	{
		EvreNix.hiddenBottomADBannar();
	}

	//	隐藏原生广告
	public void HiddenNativeADBannar()
	{
		EvreNix.hiddenNativeADBannar();
	}

	//	初始化SDK游戏设置
	public String InitGameSDK()
	{
		//	初始化广告
		try {
			// Passes this activity as the banner listener; init, start and both listener setters
			// share one try, so an exception in init skips the rest and is only logged.
			EvreNix.init(this, mSDKRelativeLayout, true, this);
			EvreNix.start();
			EvreNix.setRewardedAdListener(this);
			EvreNix.setConfigConstantListener(this);
		}
		catch (Exception e) {
			Log.i(mLogTag, "init ad error: " + e.toString());
		}

		// A separate try, so billing still initialises even if ad setup threw above.
		try {
			//	初始化谷歌支付
			GoogleWrapper.initPaySDK(mUnityPlayer.getContext());
			GoogleWrapper.setPayLisenter(this);
		}
		catch (Exception e) {
			Log.i(mLogTag, "init google pay error: " + e.toString());
		}

		//	从推送通知启动时，通知unity
		if(LaunchType == 0)
			mUnityPlayer.UnitySendMessage(mUnityReceiveObj, "SendReturnGameByPullMsg", "");
		// Always returns an empty string; by this point, a push launch (LaunchType 0) has already
		// been reported to Unity via SendReturnGameByPullMsg.
		return "";
	}

	//	判断是否初始化成功
	public boolean IsBannerSuc()
	{
		return EvreNix.isBannerReady();
	}

	//	是否安装了软件
	public boolean IsInstallApp(String packName)
	{
		return e.a(getApplicationContext(), packName);
	}

	//	判断是否请求加载成功
	public boolean IsInterstitialADSuc(String adName)
	{
		// adName is ignored; every name maps to the single interstitial readiness check.
		return EvreNix.isInterstitialReady();
	}

	public boolean IsNativeBannerSuc()
	{
		return EvreNix.isNativeBannerReady();
	}

	//	判断是否加载好激励视频
	public boolean IsRewardVideoSuc(String param)
	{
		// param is ignored; there is one rewarded-video readiness state.
		return EvreNix.isRewardVideoReady();
	}

	//	unity print
	public void Log(String str)
	{
		Log.i(mLogTagUnity, str);
	}

	public void OpenPush()
	{
	}

	public void OpenPush(String content, String type)
	{
	}

	public void OpenPushSwitch()
	{
		OpenPush();
		Log.i(mLogTag, "Active Push......");
	}

	//	购买产品(Google Pay)
	public void PurchaseProductWithIndentifier(String orderId) throws JSONException
	{
		//	参数是google平台注册商品时候指定的商品ID
		GoogleWrapper.purchaseProductWithIndentifier(orderId);
		// The argument is the store product ID despite its name; the result comes back through
		// onPaySuccess or onPayFailed, and the activity result is relayed in onActivityResult.
		Log.i(mLogTag, "Pay msg: " + orderId);
	}

	//	处理从fb返回过来的消息
	public void RecieveUrlMsg()
	{
		// Reads the current intent, which onNewIntent keeps up to date, so a URL delivered while
		// the activity is running is seen too.
		Intent intent = getIntent();
		if(Intent.ACTION_VIEW.equals(intent.getAction())) {
			Uri uri = intent.getData();
			if(uri != null) {
				String receiveUrlString = uri.toString();
				// Before GameInitFinish, Unity cannot take the message yet, so the URL is stored
				// for GetFbBuffer instead of being sent.
				if(mUnityInitSuc)
					mUnityPlayer.UnitySendMessage(mUnityReceiveObj, "TurnFromFbCallBack", receiveUrlString);
				else if(receiveUrlString != null && receiveUrlString != "")
					mFacebookRecieveBuffer = receiveUrlString;
				// Clearing the data means a second call on the same intent finds a null URI and
				// sends nothing again.
				intent.setData(null);
				Log.i(mLogTag, receiveUrlString);
			}
		}
	}

	//	保存图片至相册
	public void SavePicture(String pictruePath)
	{
		//	图片保存
		int code = StorageCenter.saveImageToGallery(this, pictruePath);
		// The integer result from StorageCenter is sent to Unity as a decimal string, e.g. 0
		// becomes "0".
		mUnityPlayer.UnitySendMessage(mUnityReceiveObj, "OnSaveToPhotoAlbumResultMessage", String.valueOf(code));
	}

	//	发送email
	public void SendAndroidEMail(String receiver, String title, String content)
	{
		// The receiver is joined into the mailto URI as given; ACTION_SENDTO with a mailto URI
		// narrows the chooser to apps that handle mail.
		Uri uri = Uri.parse("mailto:" + receiver);
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, content);
		startActivity(Intent.createChooser(intent, "Please select a mail type"));
		Log.i(mLogTag, "Send E-Mail Suc! content: " + content);
	}

	//	发送Flurry统计
	public void SendFlurryEvent(String event, String params) throws JSONException
	{
		//	用户ID
		FlurryAgent.setUserId(UserID);

		// params is parsed as a JSON object into string pairs, and the same raw string is also
		// passed to the second analytics call.
		Map<String, String> eventKeyValues = Json.jsonStringToMap(params);

		//	高级统计
		FlurryAgent.logEvent(event, eventKeyValues, true);

		//	自定义事件（事件名 + 事件内容）
		com.plugin.a.a.a(event, params);
	}

	//	标记账号属性
	public void SendProperty(String key, String value, int type)
	{
		// Type 0 sends a string value, 1 parses the value as an Integer (non-numeric text throws
		// NumberFormatException) and 2 uses the b variant; any other type is ignored.
		switch (type)
		{
			case 0:
				//	标记用户账号	ID
				com.plugin.a.a.a(this, key, value);
				break;
			case 1:
				//	标记用户账号	Level等级
				com.plugin.a.a.a(this, key, Integer.valueOf(value));
				break;
			case 2:
				//	标记语言、区域
				com.plugin.a.a.b(this, key, value);
				break;
		}
	}

	//	显示底部横幅广告
	public void ShowBottomADBannar(String pos)
	{
		EvreNix.showBottomADBannar(pos);
		Log.i(mLogTag, "Show Banner!");
	}

	//	请求加载并显示插页广告
	public void ShowInterstitialAD(String ADPos, int x, int y)
	{
		EvreNix.showInterstitialAD();
		Log.i(mLogTag, "Show InterstitialAD!");
	}

	//	显示原生广告
	public void ShowNativeADBannar(String pos)
	{
		EvreNix.showNativeADBannar(pos);
		Log.i(mLogTag, "Show NativeBanner!");
	}

	//	显示激励视频
	public void ShowRewardVideo(String redPaidAdsCode)
	{
		EvreNix.showRewardVideo();
		Log.i(mLogTag, "Show RewardVideo! " + redPaidAdsCode);
	}

	//	显示系统文本框
	public void ShowSystemMsgWindow(String title, String content)
	{
		// Only content is shown; title is unused, and the Toast needs no user action to dismiss.
		Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
	}

	//	跳转到评分界面
	public void TurnToRate()
	{
		String packName = getPackageName();

		try {
			//市场apk
			Intent intent=new Intent("android.intent.action.VIEW",Uri.parse("market://details?id=" + packName));
			// The market scheme opens the store app; if nothing handles it,
			// ActivityNotFoundException triggers the web store URL instead.
			startActivity(intent);
		} catch (ActivityNotFoundException e) {

			//浏览器apk
			Intent intent=new Intent("android.intent.action.VIEW",Uri.parse("https://play.google.com/store/apps/details?id=" + packName));
			startActivity(intent);
		}

		Log.i(mLogTag, "Turn to: "+packName);
	}

	@Override
	public void adLoadFailed()
	{

	}

	@Override
	public void adLoadSuccess()
	{

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Only ACTION_MULTIPLE events are sent to Unity here; key down and up reach it through
		// onKeyDown and onKeyUp.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 提供Pay支付回调
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result goes to the billing wrapper whatever the requestCode, after the
		// superclass has seen it.
		GoogleWrapper.onActivityResult(requestCode, resultCode, data);
		Log.i(mLogTag, "Init Pay");
	}

	@Override
	public void onConfigConstantReceived()
	{
		String constant = EvreNix.getConfigConstant();
		// Nothing is sent to Unity when the config string is empty.
		if(!constant.isEmpty())
		{
			mUnityPlayer.UnitySendMessage(mUnityReceiveObj, "GetAdServerConfig", constant);
			Log.i(mLogTag, "Have server config! "+constant);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//	获取用户ID
		UserID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		// Window features have to be requested before content is set, so this call comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);


		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBX_8888);

		//	初始化Flurry
		Map<String, String> params = new HashMap<String, String>();

		try {
			// If the builder throws, params records "Failed", yet the Launch event at the end is
			// logged either way.
			new FlurryAgent.Builder().withLogEnabled(true)
					.withCaptureUncaughtExceptions(true)
					.withContinueSessionMillis(10).withLogEnabled(true)
					.withLogLevel(1)
					.withListener(this).build(this,
					getResources().getString(R.string.sdk_flurry_key));
			params.put("Launch Game", "Suc");
			Log.i(mLogTag, "init flurry suc~");
		}
		catch (Exception e)
		{
			params.put("Launch Game", "Failed");
			Log.i(mLogTag, "init flurry error: " + e.toString());
		}

		// The user ID is the device's ANDROID_ID read above; SendFlurryEvent sets it again before
		// each event.
		FlurryAgent.setUserId(UserID);
		FlurryAgent.logEvent("Launch", params, true);

		com.plugin.a.a.a(this, getResources().getString(R.string.sdk_thinkingdata_key));
		com.plugin.a.a.b(this, e.b(getApplicationContext()));

		//	Unity的Activity构造
		mUnityPlayer = new UnityPlayer(this);
		// The Unity view becomes the base content; each later addContentView stacks on top of it.
		setContentView(mUnityPlayer);

		//	父级窗口显示层
		mSDKRelativeLayout = new RelativeLayout(mUnityPlayer.getContext());
		RelativeLayout.LayoutParams sdkLayerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		addContentView(mSDKRelativeLayout , sdkLayerParams);

		//	活跃呼吸灯效果
		final ImageView imageView = new ImageView(this);
		imageView.setImageResource(R.drawable.app_icon);
		imageView.setAlpha(mCurrentAlpha);			//	透明度 0.4%
		// A 10x10-pixel app icon pinned to the bottom-right corner at 0.4% alpha.
		FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(10, 10);
		iconParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		addContentView(imageView , iconParams);


		//	呼吸灯效果
		handler = new Handler();
		final Runnable runnableUi = new Runnable()
		{
			@Override
			public void run()
			{
				// Switches between 0.004 and 0.0 on each tick, so the icon alternates between
				// barely visible and fully transparent.
				mCurrentAlpha = mCurrentAlpha == 0.004f ? 0.0f : 0.004f;
				imageView.setAlpha(mCurrentAlpha);
			}
		};
		/**
		 * 每100ms切换一次透明度（页面暂停时不切换）
		 */
		TimerTask task = new TimerTask()
		{
			@Override
			public void run()
			{
				if(!mPause) {
					// The TimerTask runs on the Timer's own thread, so the alpha change is posted
					// to the UI-thread handler, since views must only be touched there.
					handler.post(runnableUi);
				}
			}
		};
		// First tick after 100 ms, then every 100 ms until onDestroy cancels the timer.
		mTimer.schedule(task, 100, 100);

		//	来自push客户端登陆统计
		Intent intent = getIntent();
		if(intent != null)
		{
			String extra_info = intent.getStringExtra(getResources().getString(R.string.push_tag));
			if(extra_info != null)
			{
				// Only an extra exactly equal to the push_id resource counts as a push launch; any
				// other value keeps LaunchType at 1.
				if(extra_info.equals(getResources().getString(R.string.push_id)))
				{
					Log.i(mLogTag, "Player coming from push client");
					LaunchType = 0;
				}
			}
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();


		// The Unity player is shut down first, then the timer stops so no more ticks post to the
		// handler.
		if (mUnityPlayer != null)
			mUnityPlayer.quit();

		// Stop timer
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}

		//	销毁统计
		com.plugin.a.a.c();
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Stores the new intent so that getIntent in RecieveUrlMsg returns it instead of the
		// launch intent.
		setIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Setting this flag stops the flicker ticks while the activity is in the background.
		mPause = true;
		mUnityPlayer.pause();
		//	统计
		com.plugin.a.a.a();
		//	监听推送
		a.b();

		Log.i(mLogTag, "pause unity");
	}

	@Override
	public void onPayFailed(String message) {
		mUnityPlayer.UnitySendMessage(mUnityReceiveObj, "PayFailed", message);
		Log.i(mLogTag, "Pay failed: " + message);
	}

	@Override
	public void onPaySuccess(String orderId)
	{
		mUnityPlayer.UnitySendMessage(mUnityReceiveObj, "PaySuc", orderId);
		Log.i(mLogTag, "Pay suc: " + orderId);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the flag lets the flicker resume; the timer has been ticking all along and only
		// skipped work while paused.
		mPause = false;
		mUnityPlayer.resume();
		//	统计
		com.plugin.a.a.b();
		//	监听推送
		a.a();
		Log.i(mLogTag, "resume unity");
	}

	@Override
	public void onSessionStarted()
	{
		Log.i(mLogTag, "Flurry Seesion Start");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}



	@Override
	public void rewardVideoFailed() {
		mUnityPlayer.UnitySendMessage(mUnityReceiveObj, "onVideoFailed", "");
	}

	@Override
	public void rewaredVideoCompleted() {
		// Sent when the rewarded video finishes; a load failure instead sends onVideoFailed with
		// an empty argument.
		mUnityPlayer.UnitySendMessage(mUnityReceiveObj, "onVideoComplete", "");
		Log.i(mLogTag, "play rewared video complete");
	}

	@Override
	public void rewaredVideoReady() {
		mUnityPlayer.UnitySendMessage(mUnityReceiveObj, "OnRewaredVideoCompleted", "");
	}

	/**
	 * Reads the first line of /proc/<pid>/cmdline; trim strips trailing NUL and space characters,
	 * since String.trim removes everything at or below U+0020. Any error is printed and yields
	 * null.
	 */
	private static String getProcessName(int pid) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
			String processName = reader.readLine();
			if (!TextUtils.isEmpty(processName)) {
				processName = processName.trim();
			}
			return processName;
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		} finally {
			try {
				// The reader is null if opening the file threw, so the close only runs once the
				// open succeeded.
				if (reader != null) {
					reader.close();
				}
			} catch (IOException exception) {
				exception.printStackTrace();
			}
		}
		return null;
	}
}
