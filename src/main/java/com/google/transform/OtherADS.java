package com.google.transform;

import android.app.Activity;
import android.app.Application;

/**
 * Ad networks beside the channel's. This build has none: it keeps what it is given, and
 * proAdSwitch stays on.
 */
public class OtherADS {
	public static boolean proAdSwitch = true;
	static Application mApp;
	static Activity mActivity;

	/**
	 * Only stores the Application; no other ad network is started here.
	 */
	public static void init_other_ads(Application app) {
		mApp = app;
	}

	public static void init_activity(Activity activity) {
		mActivity = activity;
	}
}
