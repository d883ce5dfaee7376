/*
 * Stand-in for Umeng analytics' configuration (the service can't be reached here): it keeps and
 * logs what it is told.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static String appKey;
    public static String channel;
    public static boolean preInited;
    public static boolean inited;

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        preInited = true;
        Log.i("UMConfigure", "preInit " + appKey + " " + channel);
    }

    /**
     * pushSecret is ignored here; Umeng passes it to push.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        inited = true;
        Log.i("UMConfigure", "init " + appKey + " " + channel + " " + deviceType);
    }
}
