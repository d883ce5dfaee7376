package com.google.transform;

/**
 * The channel names set by initLib, the studio's contact values shown on the policy pages, and
 * switches read by TransformUtil.
 */
public class TransformConfig {
	/**
	 * Both stay empty until initLib sets them. UmengUtils passes UMENG_CHANNEL to both preInit and
	 * init.
	 */
	public static String UMENG_CHANNEL = "";
	public static String KEZI_CHANNEL = "";
	/**
	 * These fill the placeholders on the policy pages, so changing them changes what the player
	 * reads.
	 */
	public static String us_name = "示例开发工作室";
	public static String us_email = "service@example.com";
	public static String us_qq = "123456789";
	public static String us_address = "示例市示例区示例路1号";
	/** When true, a video requested with none ready waits for the load with a progress dialog. */
	public static boolean reward_waiting = false;
	/** Runtime permissions the splash needs granted; the app asks for none. */
	public static String[] permissions = {};

	public String getUsName() {
		return us_name;
	}

	public String getUsEmail() {
		return us_email;
	}

	public String getUsQQ() {
		return us_qq;
	}

	public String getAddress() {
		return us_address;
	}
}
