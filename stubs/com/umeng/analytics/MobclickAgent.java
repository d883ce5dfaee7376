/*
 * Stand-in for Umeng's analytics agent (the service can't be reached here): it keeps and logs each
 * page resume, pause and event it is told.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    /** Each report as "onResume Activity", "onPause Activity" or "event id {key=value}". */
    public static final List<String> reports = new ArrayList<>();

    public static void onResume(Context context) {
        report("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        report("onPause " + context.getClass().getSimpleName());
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        report("event " + eventId + " " + map);
    }

    private static void report(String report) {
        Log.i("MobclickAgent", report);
        reports.add(report);
    }
}
