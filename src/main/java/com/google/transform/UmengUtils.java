/*
 * Starts Umeng analytics in two steps and forwards page and event reports to MobclickAgent.
 * preinit must run first, since it stores the Application that init uses later.
 */
package com.google.transform;

import android.app.Application;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

/**
 * Umeng analytics: preinit at start, the full init only after the player agrees to the privacy
 * policy.
 */
public class UmengUtils {
	static final String APP_KEY = "5f0000000000000000000001";
	static Application mApp;

	public static void preinit(Application app) {
		mApp = app;
		UMConfigure.preInit(app, APP_KEY, TransformConfig.UMENG_CHANNEL);
	}

	public static void init() {
		// The last argument, the push secret, is passed empty.
		UMConfigure.init(mApp, APP_KEY, TransformConfig.UMENG_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "");
	}

	public static void onResume(Context context) {
		MobclickAgent.onResume(context);
	}

	public static void onPause(Context context) {
		MobclickAgent.onPause(context);
	}

	/**
	 * The event carries one attribute: key maps to value in a new single-entry map.
	 */
	public static void onEvent2(Context context, String eventName, String key, String value) {
		Map<String, Object> map = new HashMap<>();
		map.put(key, value);
		MobclickAgent.onEventObject(context, eventName, map);
	}
}
