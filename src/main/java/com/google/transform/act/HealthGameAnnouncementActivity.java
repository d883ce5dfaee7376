/*
 * Shows the notice full screen in black on white, then hands off to the game's main activity. When
 * TransformUtil.canShowSplash says no, the consent dialog comes first. Only its confirm click
 * saves the agreement, runs the full init and continues. Otherwise the wait starts at once.
 */
package com.google.transform.act;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.google.transform.TransformUtil;

import gamelib.protocal.ProtocalApi;
import gamelib.protocal.SharedInfoService;

/**
 * The health-game notice. On the first run the privacy consent is asked first; then, after the
 * notice's time, the activity named by the manifest meta-data "main_activity" starts.
 */
public class HealthGameAnnouncementActivity extends Activity {
	private static final String Tag = "HealthGameAnnouncement";
	private static final String NOTICE = "健康游戏忠告\n\n抵制不良游戏，拒绝盗版游戏。\n注意自我保护，谨防受骗上当。\n"
			+ "适度游戏益脑，沉迷游戏伤身。\n合理安排时间，享受健康生活。";
	static final long NOTICE_TIME = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView notice = new TextView(this);
		notice.setText(NOTICE);
		notice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		notice.setTextColor(Color.BLACK);
		notice.setBackgroundColor(Color.WHITE);
		notice.setGravity(Gravity.CENTER);
		setContentView(notice);

		if (TransformUtil.canShowSplash(this)) {
			goOn();
		} else {
			// Until that click, the notice just stays up.
			ProtocalApi.showProtocalDialog2(this, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					SharedInfoService.getInstance(HealthGameAnnouncementActivity.this).setIsAgreeProtocol(true);
					TransformUtil.real_init_app();
					goOn();
				}
			});
		}
	}

	private void goOn() {
		// The delay is posted to the main looper, so the switch happens on the UI thread
		// NOTICE_TIME (2000 ms) after goOn.
		new Handler(getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					TransformUtil.statMainActivity(HealthGameAnnouncementActivity.this,
							Class.forName(TransformUtil.getMetaData(HealthGameAnnouncementActivity.this, "main_activity")));
					// finish is reached only when the class resolves; otherwise the error is
					// logged and the notice stays on screen.
					finish();
				} catch (ClassNotFoundException e) {
					Log.e(Tag, "main_activity", e);
				}
			}
		}, NOTICE_TIME);
	}
}
