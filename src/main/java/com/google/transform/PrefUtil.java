/*
 * Reads and writes int values in one private SharedPreferences file. An instance fixes a key and
 * whether it is daily. A daily key gets today's date appended before each read or write, so on a
 * new day no value is stored yet and reads return the default.
 */
package com.google.transform;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import util.DailyCounterUtil;

/**
 * Integer values in SharedPreferences. A daily key gets today's date (network time when known)
 * appended, so its value starts again each day.
 */
public class PrefUtil {
	private static final String PREF_NAME = "transform_pref";

	Context mContext;
	String key;
	boolean daily;

	public PrefUtil(Context context, String key, boolean daily) {
		mContext = context;
		this.key = key;
		this.daily = daily;
	}

	public Integer lGetValue(Integer defValue) {
		return getValue(mContext, daily ? keyOfToday(key) : key, defValue);
	}

	public void lSaveValue(Integer value) {
		saveValue(mContext, daily ? keyOfToday(key) : key, value);
	}

	public static String keyOfToday(String key) {
		// The suffix is an underscore and the eight-digit yyyyMMdd date from DailyCounterUtil's
		// clock. It is formatted with Locale.US so the digits stay ASCII.
		return key + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(DailyCounterUtil.currentTimeMillis()));
	}

	public static Integer getValue(Context context, String key, Integer defValue) {
		return getPreferences(context).getInt(key, defValue);
	}

	public static void saveValue(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).apply();
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}
}
