/*
 * Connects a Unity game to a pluggable channel API for ads, payments, reward prompts and game
 * exit, and keeps all of its state in static fields. onActivityCreate must run before any post*
 * method, because it stores the activity and the channel API and builds the main-thread Handler
 * that turns each message code into an ad, dialog or button action. Most post* methods first
 * remove pending messages with the same code, so repeated requests collapse into one. Results go
 * back to the game through UnityPlayer.UnitySendMessage on the "AMenu" object, and dialog_type
 * records which prompt led to a reward. When no channel API is set, payments and rewards fall back
 * to local dialogs or immediate success.
 */
package com.google.transform;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.transform.api.AdsType;
import com.google.transform.api.IAdApi;
import com.google.transform.api.IChannelApi;
import com.google.transform.api.MsgDialogListener;
import com.google.transform.api.RewardWaitListener;
import com.google.transform.api.TransShopDialog;
import com.google.transform.api.TransformDialog;
import com.zalvivik.renyong.util.AgeHint;
import com.unity3d.player.UnityPlayer;

import gamelib.protocal.ProtocalApi;
import gamelib.util.IvbUtil;
import gamelib.view.FeedBackGame;

import java.util.HashMap;
import java.util.Map;

public class TransformUtil implements RewardWaitListener {
	static Application mApp;
	private static Activity mActivity;
	/**
	 * Message codes for mHandler. They are all distinct, which lets removeMessages(code) cancel
	 * exactly one kind of pending request without touching the others.
	 */
	private static final int Code_Pay = 110;
	private static final int Code_Send = Code_Pay + 1;
	private static final int Code_Show_Right_Tv = Code_Pay + 2;
	private static final int Code_Hide_Right_Tv = Code_Pay + 3;
	private static final int Code_Show_Banner = Code_Pay + 4;
	private static final int Code_Show_Inter = Code_Pay + 5;
	private static final int Code_Show_Video = Code_Pay + 6;
	private static final int Code_Post_Load_Ads_Banner = Code_Pay + 7;
	private static final int Code_Post_Load_Ads_Inter = Code_Pay + 8;
	private static final int Code_Post_Load_Ads_Native = Code_Pay + 9;
	private static final int Code_Post_Load_Ads_Vedio = Code_Pay + 10;
	private static final int Code_Post_Load_Ads_ALL = Code_Pay + 11;
	private static final int Code_Post_Show_Button = Code_Pay + 40;
	private static final int Code_Post_Hide_Button = Code_Pay + 41;
	private static final int Code_Post_Show_Reward = Code_Pay + 42;
	private static final int Code_Post_Show_BuySp_Btn = Code_Pay + 43;
	private static final int Code_Post_Show_Inter_By_Interval = Code_Pay + 60;
	private static final int Code_Post_Show_Msg_Dialog = Code_Pay + 61;
	private static final int Code_Post_Show_Buy_Dialog = Code_Pay + 62;
	private static final int Code_Show_Native = 1161;
	private static final int Code_Post_Show_Exit_Dialog = 200;
	/**
	 * Created in onActivityCreate. Every post* method dereferences it, so calling one earlier
	 * throws a NullPointerException.
	 */
	private static Handler mHandler;

	static TextView rightTextView;
	public static final int counter_max = 15;
	/**
	 * Set in onActivityCreate. Almost every call into the channel checks it for null and then
	 * takes a local fallback or does nothing.
	 */
	public static IChannelApi iApi;
	/**
	 * Non-null only when the channel API passed to onActivityCreate also implements IAdApi.
	 * postShowCenterAd depends on that.
	 */
	public static IAdApi iAd;
	public static int mX;
	public static int mY;
	private static Map<Integer, String> map = new HashMap<>();
	private static int freeGemsCount = 0;
	/**
	 * Gate for backPressed. showRightText sets it to true and hideRightText sets it to false, so
	 * the double-press exit works only while the version text is visible.
	 */
	private static boolean canExit = true;
	private static long lastBackPressTime = 0;
	/**
	 * Window in milliseconds within which a second back press counts as confirming exit.
	 */
	private static long interval = 2000;

	public TransformUtil() {
		map.put(2, "2号皮肤");
	}

	/**
	 * Application-level setup. It stores the application and both channel strings in
	 * TransformConfig before real_init_app runs, then sets the age-rating image name and notice
	 * text that AgeHint shows later.
	 */
	public static void initLib(Application mApp, String umeng_channel,
			String kezi_channel) {
		TransformUtil.mApp = mApp;
		TransformConfig.UMENG_CHANNEL = umeng_channel;
		TransformConfig.KEZI_CHANNEL = kezi_channel;
		UmengUtils.preinit(mApp);
		OtherADS.init_other_ads(mApp);
		real_init_app();
		ProtocalApi.init(new TransformConfig());
		AgeHint.nianling = "shiling_16.png";
		AgeHint.ageHintContent = "1）本游戏是一款动作冒险类游戏，适用于年满16周岁及以上的用户，建议未成年人在家长监护下使用游戏产品。\n"
				+ "2）本游戏基于动作冒险的故事背景，剧情简单且积极向上，没有基于真实历史和现实事件的改编内容。游戏玩法基于肢体操作，鼓励玩家通过训练达成目标。游戏中没有基于文字和语音的陌生人社交系统。\n"
				+ "3）本游戏中有用户实名认证系统，认证为未成年人的用户将接受以下管理： 游戏中部分玩法和道具需要付费。未满 8 周岁的用户不能付费；8 周岁以上未满 16 周 岁的未成年人用户，单次充值金额不得超过 50 元人民币，每月充值金额累计不得超过 200 元人民币；16 周岁以上的未成年人用户，单次充值金额不得超过 100 元人民币，每月充值 金额累计不得超过 400 元人民币。 未实名账号不得进行游戏体验，未成年人仅可在周五、周六、周日和法定节假日每日 20 时至 21 时进行游戏。\n"
				+ "4）本游戏以火柴人冒险为主题，有助于锻炼玩家的大脑反应速度和手眼协调能力，能够带给玩家积极愉悦的情绪体验，增强玩家的自信心。";
	}

	/**
	 * Per-activity setup. The Handler has to exist before postLoadAds and postShowBtnMoreSp run at
	 * the end, because both of them send messages through it.
	 */
	public static void onActivityCreate(Activity activity, IChannelApi api) {
		mActivity = activity;
		iApi = api;
		if (api instanceof IAdApi) {
			iAd = (IAdApi) api;
		}
		OtherADS.init_activity(mActivity);

		// The Handler is bound to the activity's main looper, so every action it dispatches runs
		// on the UI thread whatever thread posted the message.
		mHandler = new Handler(activity.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case Code_Pay:
					do_code_pay((String) msg.obj);
					break;
				case Code_Show_Right_Tv:
					showRightText();
					break;
				case Code_Hide_Right_Tv:
					hideRightText();
					break;
				case Code_Show_Banner:
					showAdsByType(AdsType.Banner);
					break;
				case Code_Show_Inter:
					showAdsByType(AdsType.Inter);
					break;
				case Code_Show_Video:
					showAdsByType(AdsType.Video);
					break;
				case Code_Post_Load_Ads_Banner:
				case Code_Post_Load_Ads_Inter:
				case Code_Post_Load_Ads_Native:
				case Code_Post_Load_Ads_Vedio:
				// The five load codes share one branch. The AdsType travels in msg.obj, so the
				// code only controls which pending load gets replaced.
				case Code_Post_Load_Ads_ALL:
					loadAds((AdsType) msg.obj);
					break;
				case Code_Post_Show_Reward:
					showRewardAds();
					break;
				case Code_Show_Native:
					showAdsByType(AdsType.Native);
					break;
				case Code_Post_Show_Exit_Dialog:
					showExitDialog();
					break;
				case Code_Post_Show_Button:
					showRewardButton();
					break;
				case Code_Post_Hide_Button:
					hideRewardButton();
					break;
				case Code_Post_Show_Inter_By_Interval:
					showInterByInterval((long) msg.obj);
					break;
				case Code_Post_Show_BuySp_Btn:
					showBuySpBtn();
					break;
				case Code_Post_Show_Msg_Dialog:
					showMsgDialogByType();
					break;
				case Code_Post_Show_Buy_Dialog:
					showBuyDialog();
					break;
				default:
					break;
				}
			}
		};
		rightTextView = LayoutUtil.getRightVersionTextView(activity);
		// Requests preloading of every ad type 500 ms after creation. The delay lets the channel
		// API settle first.
		postLoadAds(AdsType.All, 500);
		postShowBtnMoreSp();
		
		AgeHint.showAgeHint(mActivity, 5000);
		FeedBackGame.feed_back_msg = "反馈邮箱：" + TransformConfig.us_email;
		FeedBackGame.postShowFeedBackIcon(mActivity, 5000, 10, 100);

		IvbUtil.initIvbs(mActivity, 10000);
	}

	/**
	 * AdsType.All expands into four separate loads: Banner, Inter, Video and Native. Any other
	 * type loads alone. Nothing happens without a channel API.
	 */
	public static void loadAds(AdsType type) {
		if (iApi != null) {
			if (type == AdsType.All) {
				iApi.channelApiLoadAds(AdsType.Banner);
				iApi.channelApiLoadAds(AdsType.Inter);
				iApi.channelApiLoadAds(AdsType.Video);
				iApi.channelApiLoadAds(AdsType.Native);
			} else {
				iApi.channelApiLoadAds(type);
			}
		}
	}

	/**
	 * Every type, All included, gets its own load code. A pending Banner load is therefore never
	 * cancelled by a pending Video load, and All falls through to the default case.
	 */
	private static int getCodeByType(AdsType type) {
		int code = 0;
		switch (type) {
		case Banner:
			code = Code_Post_Load_Ads_Banner;
			break;
		case Inter:
			code = Code_Post_Load_Ads_Inter;
			break;
		case Video:
			code = Code_Post_Load_Ads_Vedio;
			break;
		case Native:
			code = Code_Post_Load_Ads_Native;
			break;
		default:
			code = Code_Post_Load_Ads_ALL;
			break;
		}
		return code;
	}

	/**
	 * Only the latest request per ad type survives. For example, postLoadAds(Banner, 500) followed
	 * by postLoadAds(Banner, 100) leaves a single Banner load firing after 100 ms.
	 */
	public static void postLoadAds(AdsType type, long time) {
		Message msg = new Message();
		msg.what = getCodeByType(type);
		msg.obj = type;
		mHandler.removeMessages(msg.what);
		mHandler.sendMessageDelayed(msg, time);
	}

	/**
	 * Tells the game's "AMenu" object to reset its joystick each time the activity resumes.
	 */
	public static void onResume(Activity activity) {
		UmengUtils.onResume(activity);
		UnityPlayer.UnitySendMessage("AMenu", "resetJoystick", "");
	}

	public static void onPause(Activity activity) {
		UmengUtils.onPause(activity);
	}

	private static void before_iapi_dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				TransformUtil.mActivity);
	}

	/**
	 * Maps a store item id to an amount code. Unknown ids default to 100, so "com.iap.money400"
	 * gives 400 and "x" gives 100. itemType2Id is the inverse for the seven known ids.
	 */
	public static int itemId2Type(String itemId) {
		int pay_amount = 100;
		switch (itemId) {
		case "com.iap.money100":
			pay_amount = 100;
			break;
		case "com.iap.money200":
			pay_amount = 200;
			break;
		case "com.iap.money400":
			pay_amount = 400;
			break;
		case "com.iap.money800":
			pay_amount = 800;
			break;
		case "com.iap.money1600":
			pay_amount = 1600;
			break;
		case "com.iap.moneyads":
			pay_amount = 10;
			break;
		case "com.iap.moneyfree":
			pay_amount = 11;
			break;
		}
		return pay_amount;
	}

	/**
	 * Consumes the back key by returning true and routes it to onGameExit. Every other key returns
	 * false so the activity handles it.
	 */
	public static boolean onKeyDown(Activity activity, int keyCode,
			KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onGameExit();
			return true;
		}
		return false;
	}

	/**
	 * Uses the channel payment when a channel API exists. Otherwise it shows a confirm dialog
	 * whose OK button reports success straight away, with the amount taken from itemId2Type.
	 */
	private static void do_code_pay(String itemId) {
		if (TransformUtil.iApi != null) {
			TransformUtil.iApi.channelApiDoPay("购买宝石",
					itemId2Type(itemId));
		} else {
			AlertDialog.Builder mkBuilder = new AlertDialog.Builder(
					mActivity);
			mkBuilder.setTitle("购买宝石");
			mkBuilder.setNegativeButton("取消", null);
			mkBuilder.setPositiveButton("确定",
					new AlertDialog.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							onPaySuccess(itemId2Type(itemId));
						}
					});
			AlertDialog alertDialog = mkBuilder.create();
			alertDialog.show();
		}
	}

	/**
	 * Unknown amounts default to "com.iap.money100". For example, 10 maps to "com.iap.moneyads"
	 * and 999 maps to "com.iap.money100".
	 */
	public static String itemType2Id(int itemType) {
		String itemId = "com.iap.money100";
		switch (itemType) {
		case 100:
			itemId = "com.iap.money100";
			break;
		case 200:
			itemId = "com.iap.money200";
			break;
		case 400:
			itemId = "com.iap.money400";
			break;
		case 800:
			itemId = "com.iap.money800";
			break;
		case 1600:
			itemId = "com.iap.money1600";
			break;
		case 10:
			itemId = "com.iap.moneyads";
			break;
		case 11:
			itemId = "com.iap.moneyfree";
			break;
		}
		return itemId;
	}

	/**
	 * Carries the item id in msg.obj, and a new purchase request within 500 ms replaces the
	 * earlier one.
	 */
	public static void postBuy(String itemId) {
		Message msg = new Message();
		msg.what = Code_Pay;
		msg.obj = itemId;
		mHandler.removeMessages(msg.what);
		mHandler.sendMessageDelayed(msg, 500);
	}

	public static void postShowBanner() {
		mHandler.removeMessages(Code_Show_Banner);
		mHandler.sendEmptyMessageDelayed(Code_Show_Banner, 500);
	}

	public static void postShowBannerWithTimeMillis(long time) {
		mHandler.removeMessages(Code_Show_Banner);
		mHandler.sendEmptyMessageDelayed(Code_Show_Banner, time);
	}

	public static void postShowInter() {
		Log.e("Debug", "postShowInter");
		mHandler.removeMessages(Code_Show_Inter);
		mHandler.sendEmptyMessageDelayed(Code_Show_Inter, 500);
	}

	/**
	 * A 1 ms delay still goes through the Handler queue, so the call stays on the main thread and
	 * still cancels any pending interstitial.
	 */
	public static void postShowInterImmediately() {
		Log.e("Debug", "postShowInter");
		mHandler.removeMessages(Code_Show_Inter);
		mHandler.sendEmptyMessageDelayed(Code_Show_Inter, 1);
	}

	public static void postShowNative() {
		Log.e("Debug", "postShowNative");
		mHandler.removeMessages(Code_Show_Native);
		mHandler.sendEmptyMessageDelayed(Code_Show_Native, 500);
	}

	public static void postShowVideo() {
		mHandler.removeMessages(Code_Show_Video);
		mHandler.sendEmptyMessageDelayed(Code_Show_Video, 500);
	}

	/**
	 * When the channel cannot show the type, a Video request is reported to the game as failed,
	 * and a load of that type is then requested for next time. Without a channel API only a debug
	 * toast appears.
	 */
	private static void showAdsByType(AdsType type) {
		if (iApi != null) {
			if (canShowAds(type)) {
				iApi.channelApiShowAds(type);
			} else {
				if (type == AdsType.Video) {
					onRewardAdsFailed("暂时无广告，请稍候再试！");
				}
				iApi.channelApiLoadAds(type);
			}
		} else {
			Toast.makeText(mActivity, "Attemt show Ads " + type.toString(),
					Toast.LENGTH_SHORT).show();
		}
	}

	public static ViewGroup getDecorView() {
		return (ViewGroup) mActivity.getWindow().getDecorView();
	}

	/**
	 * Default delay of 20 seconds before the reward button appears.
	 */
	public static void postShowRewardButton() {
		postShowRewardButton(20000);
	}

	public static void postShowRewardButton(long time) {
		mHandler.removeMessages(Code_Post_Show_Button);
		mHandler.sendEmptyMessageDelayed(Code_Post_Show_Button, time);
	}

	public static void postHideRewardButton() {
		mHandler.removeMessages(Code_Post_Hide_Button);
		mHandler.sendEmptyMessageDelayed(Code_Post_Hide_Button, 500);
	}

	/**
	 * One ImageView shared by showRewardButton, showBuySpBtn and hideRewardButton. Whichever
	 * creates it first decides its click behaviour until hideRewardButton clears it.
	 */
	private static ImageView rewardButton;

	/**
	 * Removes the view and resets isShowing only when a button exists, so calling it again is
	 * harmless.
	 */
	private static void hideRewardButton() {
		if (rewardButton != null) {
			getDecorView().removeView(rewardButton);
			rewardButton = null;
			isShowing = false;
		}
	}

	/**
	 * Does nothing while adsCtr is 0 or 1, which includes the default value of 1, or when the
	 * channel refuses SP. Clicking hides the button and opens the type-3 reward prompt.
	 */
	private static void showRewardButton() {
		if (getAdsCtr() == 0 || getAdsCtr() == 1) {
			return;
		}
		if (iApi != null) {
			if (!iApi.channelApiCanShowSp()) {
				return;
			}
		}

		// A 50 dp square anchored top-right. The null check prevents adding a second view while
		// one is already attached.
		if (rewardButton == null) {
			rewardButton = LayoutUtil.getImageView(mActivity,
					"buy_sp_btn.png", LayoutUtil.dip2px(mActivity, 50),
					LayoutUtil.dip2px(mActivity, 50), Gravity.RIGHT
							| Gravity.TOP, new int[] { 0,
							LayoutUtil.dip2px(mActivity, 80),
							LayoutUtil.dip2px(mActivity, 80), 0 },
					getDecorView());
			rewardButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hideRewardButton();
					postShowMsgDialogByType(3);
				}
			});
			isShowing = true;
			getDecorView().addView(rewardButton);
		}
	}

	public static void handleDropOrder() {
		if (iApi != null) {
			iApi.channelApiHandleOrderDrop();
		}
	}

	public static void showToast(String msg){
		Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
	}
	public static void showToast(Activity a,String msg){
		Toast.makeText(a, msg, Toast.LENGTH_SHORT).show();
	}
	/**
	 * Always schedules a reward ad after 500 ms. On counter 4 the button is hidden and re-shown 10
	 * s later, but only while freeGemsCount is under 5. That means the first five counter-4 calls
	 * (count 0 to 4) bring it back, and from the sixth on it stays hidden.
	 */
	public static void postShowRewardAds(int counter) {
		mHandler.removeMessages(Code_Post_Show_Reward);
		mHandler.sendEmptyMessageDelayed(Code_Post_Show_Reward, 500);
		if (counter == 4) {
			postHideRewardButton();
			if (freeGemsCount < 5) {
				postShowRewardButton(10000);
			}
			freeGemsCount++;
		}
	}

	/**
	 * A false return from channelApiShowReward goes down the failure path. Without a channel API
	 * the reward is granted immediately.
	 */
	public static void showRewardAds() {
		if (iApi != null) {
			if (!iApi.channelApiShowReward()) {
				onRewardAdsFailed("暂时无广告，请稍候再试！");
			} else {
				Toast.makeText(mActivity, "点击广告后才能获取奖励！", Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			onRewardAdsSuccess();
		}
	}

	/**
	 * Reschedules itself with the same delay on every run, which forms a repeating loop.
	 * removeMessages in postShowInterByInterval keeps it to a single chain. A video is shown here
	 * only for one specific channel value and only when the channel says it is ready.
	 */
	public static void showInterByInterval(long time) {
		if (TransformConfig.UMENG_CHANNEL.equals("N233")){
			AdsType type = AdsType.Video;
			if (iApi.channelApiCanShowAds(type)) {
				iApi.channelApiShowAds(type);
			} 
		}
		postShowInterByInterval(time);
	}

	public static void postShowInterByInterval(long time) {
		Message msg = new Message();
		msg.what = Code_Post_Show_Inter_By_Interval;
		msg.obj = time;
		mHandler.removeMessages(msg.what);
		mHandler.sendMessageDelayed(msg, time);
	}

	/**
	 * Reports success to "AMenu". One channel value uses a method name with no argument, and every
	 * other channel passes dialog_type as a string so the game knows which prompt earned the
	 * reward.
	 */
	public static void onRewardAdsSuccess() {
		if ("Huawei".equals(TransformConfig.UMENG_CHANNEL)) {
			UnityPlayer.UnitySendMessage("AMenu", "videoRewardSuccess", "");
		} else {
			UnityPlayer.UnitySendMessage("AMenu", "onRewardSuccess",
					dialog_type + "");
		}
	}

	/**
	 * An empty message skips the toast, which lets the cancel button in postShowVideoMessage fail
	 * silently. The open prompt is dismissed and dialog_type is reset to -1 after it has been
	 * sent.
	 */
	public static void onRewardAdsFailed(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
		}
		if ("Huawei".equals(TransformConfig.UMENG_CHANNEL)) {
			UnityPlayer.UnitySendMessage("AMenu", "videoRewardFailed", "");
		} else {
			UnityPlayer.UnitySendMessage("AMenu", "onRewardFailed",
					dialog_type + "");
		}
		if (transformDialog != null) {
			transformDialog.dismiss();
		}
		dialog_type = -1;
	}

	/**
	 * Unlike most post methods this one does not remove earlier messages, so repeated calls queue
	 * repeated shows.
	 */
	public static void postShowVersionRightText() {
		mHandler.sendEmptyMessageDelayed(Code_Show_Right_Tv, 500);
	}

	public static void postHideVersionRightText() {
		mHandler.sendEmptyMessageDelayed(Code_Hide_Right_Tv, 500);
	}

	public static void showRightText() {
		rightTextView.setVisibility(View.VISIBLE);
		canExit = true;
	}

	public static void hideRightText() {
		rightTextView.setVisibility(View.GONE);
		canExit = false;
	}

	/**
	 * Starts the given activity class as a launcher entry in a new task.
	 */
	public static void statMainActivity(Activity activity,
			Class<?> activity_class) {
		Intent run = new Intent(activity, activity_class);
		run.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		run.setAction(Intent.ACTION_MAIN);
		run.addCategory(Intent.CATEGORY_LAUNCHER);
		activity.startActivity(run);
	}

	/**
	 * The amount is appended to a fixed prefix; for example, 200 is sent to the game as
	 * "buy_sp_200".
	 */
	public static void onPaySuccess(int amount) {
		UnityPlayer.UnitySendMessage("AMenu", "onPaySuccess", "buy_sp_"
				+ amount);
	}

	public static void onPayFailed(int resultCode, String errorMsg) {
		Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * While the shop dialog is open and allows dismissal, a back press only closes the dialog.
	 * Otherwise exit is handed to the channel API, and without one nothing happens.
	 */
	public static void onGameExit() {
		if (shopDialog != null) {
			if (shopDialog.canDismiss()) {
				shopDialog.dismiss();
				return;
			}
		}
		if (iApi != null) {
			iApi.channelApiOnGameExit();
		}
	}

	public static void onDestroy(Activity mainActivity) {
	}

	/**
	 * Builds the dialog on the UI thread so it can be called from any thread. Only the negative
	 * button finishes the activity.
	 */
	public static void defaultGameExit() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder mkBuilder = new AlertDialog.Builder(mActivity);
				mkBuilder.setTitle("退出游戏");
				mkBuilder.setNegativeButton("退出",
						new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								mActivity.finish();
							}
						});
				AlertDialog alertDialog = mkBuilder.create();
				alertDialog.show();
			}

		});
	}

	public static void postShowExitDialog() {
		mHandler.removeMessages(Code_Post_Show_Exit_Dialog);
		mHandler.sendEmptyMessageDelayed(Code_Post_Show_Exit_Dialog, 500);
	}

	/**
	 * The confirm button ends the whole process with System.exit(0) instead of finishing the
	 * activity. The cancel button does nothing.
	 */
	public static void showExitDialog() {
		LayoutUtil.showDialog(mActivity, "退出游戏？", new MsgDialogListener() {
			@Override
			public void onPosBtnClicked(TransformDialog ad) {
				System.exit(0);
			}

			@Override
			public void onNegBtnClicked(TransformDialog dialog) {
			}
		}, true, new String[] { "确定", "取消" });
	}

	/**
	 * String.valueOf turns any object, null included, into a string before the event is recorded.
	 */
	public static void onEvent2(Context context, String eventName, String key,
			Object object) {
		UmengUtils.onEvent2(context, eventName, key, String.valueOf(object));
	}

	/**
	 * Double-press exit. Press at t=10000 shows a toast and records the time. Press at t=11500
	 * gives a difference of 1500, which is under 2000, so the game exits. Because
	 * lastBackPressTime starts at 0, the first press always shows the toast.
	 */
	public static void backPressed() {
		if (!canExit) {
			return;
		}
		long currentTimeMillis = System.currentTimeMillis();
		if ((currentTimeMillis - lastBackPressTime) < interval) {
			onGameExit();
		} else {
			Toast.makeText(mActivity, "再按一次退出", Toast.LENGTH_SHORT).show();
			lastBackPressTime = currentTimeMillis;
		}
	}

	/**
	 * Ad-control level, 1 by default. It selects the branch in defaultRateCenterAdsType and hides
	 * the reward button at 0 or 1.
	 */
	private static int adsCtr = 1;

	public static void setAdsCtr(int adsCtr) {
		TransformUtil.adsCtr = adsCtr;
		Log.e("Holo_Debug", "ads_ctr " + TransformUtil.adsCtr);
	}

	public static void initAd(boolean userAgree, Context context) {
		if (iApi != null) {
			iApi.channelApiInitAd(userAgree, context);
		}
	}

	public static int getAdsCtr() {
		return adsCtr;
	}

	/**
	 * Requires a non-null iApi. Its callers in this class check for null first.
	 */
	public static boolean canShowAds(AdsType type) {
		boolean res = iApi.channelApiCanShowAds(type);
		Log.e("Holo_Debug", "" + adsCtr + " " + type + " " + res);
		return res;
	}

	/**
	 * Limits on clicks of the SP button built by showBuySpBtn: at most five accepted clicks per
	 * process, each at least 5 s apart.
	 */
	private static int ad_sp_counter = 0;
	private static long last_click_time = 0;
	private static boolean isShowing = false;

	/**
	 * isShowing stops the button from being attached twice. For example, clicks at t, t+3000 and
	 * t+6000 give two accepted clicks, because the second is within 5000 ms of the first. Only
	 * accepted clicks update the counter and the timestamp.
	 */
	public static void showBuySpBtn() {
		if (isShowing) {
			return;
		}
		if (rewardButton == null) {
			rewardButton = LayoutUtil.getImageView(mActivity,
					"buy_sp_btn.png", LayoutUtil.dip2px(mActivity, 50),
					LayoutUtil.dip2px(mActivity, 50), Gravity.RIGHT
							| Gravity.TOP, new int[] { 0,
							LayoutUtil.dip2px(mActivity, 80),
							LayoutUtil.dip2px(mActivity, 80), 0 },
					getDecorView());
			rewardButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (ad_sp_counter >= 5
							|| (System.currentTimeMillis() - last_click_time <= 5000)) {
						return;
					}
					ad_sp_counter++;
					last_click_time = System.currentTimeMillis();
					postShowMsgDialogByType(3);
				}
			});
		}
		isShowing = true;
		getDecorView().addView(rewardButton);
	}

	/**
	 * Schedules the SP button 20 seconds out, either when there is no channel API or when the
	 * channel allows SP.
	 */
	public static void postShowBtnMoreSp() {
		if (iApi != null) {
			if (iApi.channelApiCanShowSp()) {
				mHandler.removeMessages(Code_Post_Show_BuySp_Btn);
				mHandler.sendEmptyMessageDelayed(Code_Post_Show_BuySp_Btn,
						1000 * 20);
			}
		} else {
			mHandler.removeMessages(Code_Post_Show_BuySp_Btn);
			mHandler.sendEmptyMessageDelayed(Code_Post_Show_BuySp_Btn,
					1000 * 20);
		}
	}

	public static void postShowDialgBuySp() {
		mHandler.sendEmptyMessageDelayed(Code_Post_Show_Buy_Dialog, 500);
	}

	/**
	 * A tapped shop item is paid through the channel, or reported as a success immediately when
	 * there is no channel API.
	 */
	static class ShopListener implements TransShopDialog.ShopDialogListener {
		@Override
		public void onItemClicked(TransShopDialog shopDialog, int pay_amount) {
			if (iApi == null) {
				onPaySuccess(pay_amount);
			} else {
				iApi.channelApiDoPay("购买sp", pay_amount);
			}
		}
	}

	/**
	 * Kept after showing so that onGameExit can close it on the back key.
	 */
	private static TransShopDialog shopDialog = null;

	public static void showBuyDialog() {
		shopDialog = LayoutUtil.showShopDialog(mActivity, new ShopListener());
	}

	/**
	 * Time of the last accepted type-4 request, used to drop repeats within 2 seconds.
	 */
	private static long last_type_4 = 0;

	/**
	 * Cancels any pending interstitial so it does not clash with the prompt. dialog_type is
	 * assigned before the type-4 check, so even a dropped repeat leaves dialog_type at 4.
	 */
	public static void postShowMsgDialogByType(int dialogType) {
		Log.e("Unity_TransformUtil", "postShowMsgDialogByType " + dialogType);
		mHandler.removeMessages(Code_Show_Inter);
		dialog_type = dialogType;
		if (dialog_type == 4) {
			if (System.currentTimeMillis() - last_type_4 < 2000) {
				return;
			}
			last_type_4 = System.currentTimeMillis();
		}
		mHandler.sendEmptyMessageDelayed(Code_Post_Show_Msg_Dialog, 500);
	}

	/**
	 * Prompt text for dialog types 1 to 4. showMsgDialogByType looks it up by dialog_type, and any
	 * other value gets null text.
	 */
	static Map<Integer, String> msgByTypes = new HashMap<>();
	static {
		msgByTypes.put(1, "你的机甲损坏了，点击广告修复机甲");
		msgByTypes.put(2, "机甲能量罩不足，点击广告将获得能量补充");
		msgByTypes.put(3, "点击广告，免费获得SP点，升级机甲装备");
		msgByTypes.put(4, "机甲能量不足，是否获得能量补充");
	}
	private static TransformDialog transformDialog;

	/**
	 * The returned dialog is kept so that onRewardAdsFailed can dismiss it.
	 */
	public static void showMsgDialogByType() {
		transformDialog = LayoutUtil.showDialog(mActivity,
				msgByTypes.get(dialog_type), new TransFormListener(), true,
				null);
	}

	public static void pauseGame() {
		UnityPlayer.UnitySendMessage("AMenu", "onPause", "");
	}

	public static void resumeGame() {
		UnityPlayer.UnitySendMessage("AMenu", "onResume", "");
	}

	/**
	 * The last prompt type, shared between the dialogs and the reward callbacks. It is set by the
	 * prompt methods and by the buttons in postShowSpVideoMessage and postShowVideoMessage, and
	 * reset to -1 on failure.
	 */
	public static int dialog_type = 1;
	private static long lastVideoMessageTime = 0;
	public static AlertDialog msgDialog;
	static ProgressDialog pd;

	public static String getMetaData(Activity activity, String key) {
		String res = null;
		try {
			ApplicationInfo appInfo = activity.getPackageManager()
					.getApplicationInfo(activity.getPackageName(),
							PackageManager.GET_META_DATA);

			// Returns null if the package lookup fails, the app has no meta-data or the key is absent.
			res = appInfo.metaData == null ? null : appInfo.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * The confirm button dismisses the prompt and then starts the reward ad, whose outcome is
	 * reported with the current dialog_type.
	 */
	static class TransFormListener implements MsgDialogListener {

		@Override
		public void onPosBtnClicked(TransformDialog dialog) {
			dialog.dismiss();
			showRewardAds();
		}

		@Override
		public void onNegBtnClicked(TransformDialog dialog) {
			dialog.dismiss();
		}
	}

	public static boolean rateSwitchBanner() {
		double pro = Math.random();
		Log.e("Holo_Debug", "rateSwitchBanner - random = " + pro + " adsctr "
				+ pro);
		return false;
	}

	public static void removeShowBannerMsg() {
		mHandler.removeMessages(Code_Show_Banner);
	}

	public static void postShowZeroInter() {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (iApi != null) {
					iApi.channelApiShowAds(AdsType.Inter);
				}
			}
		});
	}

	public static void postShowInterAdsInterval() {
		if (iApi != null) {
			iApi.channelApiPostShowInterAdsInterval();
		}
	}

	public static String getAppName(Context pContext) {
		String appName = (String) pContext.getPackageManager()
				.getApplicationLabel(pContext.getApplicationInfo());
		Log.e("ftnn_app_init_appname", appName);
		return appName;
	}

	/**
	 * The channel decides when present. Otherwise the local random table in
	 * defaultRateCenterAdsType is used.
	 */
	public static int rateCenterAdsType(int type) {
		if (iApi != null) {
			return iApi.channelRateCenterAdsType(type);
		} else {
			return defaultRateCenterAdsType(type);
		}
	}

	static int counter;

	/**
	 * Refreshes the cached counter from today's preference key and returns it. The log line shows
	 * the previous cached value, before the refresh.
	 */
	public static int counter() {
		Log.e("VivoApi", "counter " + counter);
		return (counter = PrefUtil.getValue(mActivity,
				PrefUtil.keyOfToday(native_counter_key), 0).intValue());
	}

	private static final String native_counter_key = "native_counter_key";

	/**
	 * Increments today's stored count by one, reading the current value through counter().
	 */
	public static void addCounter() {
		PrefUtil.saveValue(mActivity, PrefUtil.keyOfToday(native_counter_key),
				counter() + 1);
	}

	/**
	 * Returns 0, 1 or 2 from one random draw in [0,1). With adsCtr 0 or 1, type 1 splits 50/50
	 * between 1 and 2 and every other type gives 0. With adsCtr 2, type 2 gives 1 below 0.1, 2
	 * below 0.4 and otherwise 0, so for example pro=0.35 gives 2. Levels 3 and 4 raise that second
	 * threshold to 0.6 and 0.8. Any other adsCtr gives 0.
	 */
	public static int defaultRateCenterAdsType(int type) {
		double pro = Math.random();
		switch (TransformUtil.getAdsCtr()) {
		case 0:
		case 1:
			return type == 1 ? (pro < 0.5 ? 1 : 2) : 0;
		case 2:
			if (type == 1) {
				return pro < 0.1 ? 1 : 2;
			} else if (type == 2) {
				return pro < 0.1 ? 1 : (pro < 0.4 ? 2 : 0);
			} else if (type == 3) {
				return pro < 0.2 ? 2 : 0;
			} else {
				return 0;
			}
		case 3:
			if (type == 1) {
				return pro < 0.1 ? 1 : 2;
			} else if (type == 2) {
				return pro < 0.1 ? 1 : (pro < 0.6 ? 2 : 0);
			} else if (type == 3) {
				return pro < 0.2 ? 2 : 0;
			} else {
				return 0;
			}
		case 4:
			if (type == 1) {
				return pro < 0.1 ? 1 : 2;
			} else if (type == 2) {
				return pro < 0.1 ? 1 : (pro < 0.8 ? 2 : 0);
			} else if (type == 3) {
				return pro < 0.2 ? 2 : 0;
			} else {
				return 0;
			}
		default:
			return 0;
		}
	}

	/**
	 * Shows fixed text and ignores msg. Accepting sets dialog_type to 3 before queueing the video,
	 * so the game credits the reward to prompt type 3.
	 */
	public static void postShowSpVideoMessage(final String msg) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(mActivity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
						.setMessage("观看视频广告领取5个技能点")
						.setPositiveButton("领取",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog_type = 3;
										postShowVideo();
									}
								}).setNegativeButton("取消", null)
						.setCancelable(false).show();
			}
		});

	}

	/**
	 * Returns early when there is no activity, when the previous prompt is still showing, or when
	 * the last prompt was under 1000 ms ago. The time is recorded before the UI-thread post, so
	 * fast repeated calls are dropped even before the dialog appears.
	 */
	public static void postShowVideoMessage(final String msg) {
		if (mActivity == null) {
			return;
		}
		if (msgDialog != null) {
			if (msgDialog.isShowing()) {
				return;
			}
		}
		if (System.currentTimeMillis() - lastVideoMessageTime < 1000) {
			return;
		}
		lastVideoMessageTime = System.currentTimeMillis();
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				msgDialog = new AlertDialog.Builder(mActivity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
						.setMessage(msg)
						.setCancelable(false)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Type 1 identifies this prompt in the reward callback.
										dialog_type = 1;
										// When no video is ready and reward waiting is enabled, a
										// progress dialog is shown and a listener is registered. A
										// video load is then requested after 100 ms, and
										// onRewardLoaded is forced after 1500 ms so the spinner
										// never stays longer than that.
										if (iApi != null && !canShowAds(AdsType.Video)&&TransformConfig.reward_waiting) {
											RewardWaitListener rwl = new TransformUtil();
											setRwl(rwl);
											postLoadAds(AdsType.Video, 100);
											mHandler.postDelayed(new Runnable() {
												@Override
												public void run() {
													rwl.onRewardLoaded();
												}
											}, 1500);
										}else
										postShowVideo();
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// An empty string suppresses the failure toast. An
										// interstitial follows the declined reward.
										onRewardAdsFailed("");
										postShowInter();
									}
								}).show();
			}
		});
	}

	/**
	 * Creates the progress dialog once for mActivity and reuses it. waiting_flag is set so that
	 * the next onRewardLoaded posts the video. Requires a non-null iApi.
	 */
	static void setRwl(RewardWaitListener rwl) {
		if (pd == null) {
			pd = new ProgressDialog(mActivity);
		}
		pd.show();
		waiting_flag = true;
		iApi.channelApiSetRewardWaitingListener(rwl);
	}

	static boolean waiting_flag = false;

	/**
	 * Whichever call comes first, from the channel listener or from the 1500 ms timer, dismisses
	 * the spinner and posts the video while waiting_flag is true. It then clears the flag, so a
	 * later call only dismisses.
	 */
	@Override
	public void onRewardLoaded() {
		if (pd != null) {
			pd.dismiss();
		}
		if (waiting_flag) {
			postShowVideo();
		}
		waiting_flag = false;
	}

	public static void postLogin() {
		if (iApi != null) {
			iApi.channelApiGoLogin();
		}
	}

	public static void postShowVVTequan() {
		if (iApi != null) {
			iApi.showVTequan();
		}
	}

	/**
	 * Returns true as soon as any reported network is in the CONNECTED state, and false when the
	 * connectivity service or the network list is missing.
	 */
	public static boolean isNetworkAvailable(Activity activity) {
		Context context = activity.getApplicationContext();
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return false;
		} else {
			// 获取网络连接管理的对象
			NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
			if (info != null && info.length > 0) {
				for (int i = 0; i < info.length; i++) {
					System.out.println(i + "===状态===" + info[i].getState());
					System.out.println(i + "===类型===" + info[i].getTypeName());
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Runs only when the channel API also implements IAdApi, and shows the ad on the UI thread.
	 */
	public static void postShowCenterAd() {
		Log.e("CenterAd", "postShowCenterAd");
		if (iAd != null) {
			Log.e("CenterAd", "postShowCenterAd 1");
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					iAd.showCenterAd();
				}
			});
		}
	}

	public static void postTriggerFeedBack(boolean enabled) {
		Log.e("MenuPanelManager", "postTriggerFeedBack " + enabled);
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (iApi != null) {
					iApi.triggerFeedback(enabled);
				}
			}
		});
	}

	static boolean real_init_ok = false;

	/**
	 * Runs at most once per process, and only after the user has agreed to the protocol.
	 * real_init_ok is set even when iApi is still null at that moment, so the channel's realInit
	 * and checkRealNameOk are then skipped for good.
	 */
	public static void real_init_app() {
		if (ProtocalApi.getIsAgreeProtocol(mApp)) {
			if (!real_init_ok) {
				real_init_ok = true;
				if (iApi != null) {
					iApi.realInit();
					iApi.checkRealNameOk();
				}
				UmengUtils.init();
			} else {
				return;
			}
		} else {
			return;
		}
	}

	/**
	 * The splash may show only when the protocol is accepted and every permission in
	 * TransformConfig.permissions is granted.
	 */
	public static boolean canShowSplash(Activity activity) {
		return ProtocalApi.getIsAgreeProtocol(activity)
				&& isGrantExternalPermissions(activity,
						TransformConfig.permissions);
	}

	/**
	 * Below Android M permissions are granted at install time, so the check passes. It also passes
	 * for an empty array, and fails on the first permission that is not granted.
	 */
	public static boolean isGrantExternalPermissions(Context context,
			String[] permissions) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		}
		if (permissions.length == 0) {
			return true;
		}
		for (String permission : permissions) {
			if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	public static void setCanErase(boolean value) {
		Log.e("setCanErase", "" + value);
		IvbUtil.active = value;
	}

	public static boolean forceNoAds() {
		return SelfCtrUtil.forceNoads;
	}

	/**
	 * Price for shop types 0 to 2; any other type gives -1. For example, type 1 gives 20 together
	 * with the matching subject from getProductSubjectByType.
	 */
	public static double getAmountByType(int shopType) {
		switch (shopType) {
		case 0:
			return 6;
		case 1:
			return 20;
		case 2:
			return 38;
		}
		return -1;
	}

	/**
	 * Subject text for the same three shop types; any other type gives null.
	 */
	public static String getProductSubjectByType(int shopType) {
		switch (shopType) {
		case 0:
			return "购买5技能点";
		case 1:
			return "购买20技能点";
		case 2:
			return "购买40技能点";
		}
		return null;
	}
}
