package gamelib.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.transform.LayoutUtil;

/**
 * Floating white text over the activity, showing feed_back_msg, shared through one static
 * instance.
 */
public class FeedBackGame {

	public static String feed_back_msg = "客服QQ: 123456789";

	int icon_width = 40, icon_height = 40;
	int default_x = -100, default_y = -100;

	View fbView;

	Activity mActivity;

	WindowManager wm;
	WindowManager.LayoutParams wmLp;

	View.OnClickListener onClick;

	public void setOnClick(View.OnClickListener onClick) {
		this.onClick = onClick;
	}

	public FeedBackGame(Activity mActivity, int icon_width, int icon_height, Point point) {
		super();

		this.icon_width = icon_width;
		this.icon_height = icon_height;
		this.default_x = point.x;
		this.default_y = point.y;
		this.mActivity = mActivity;

		wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
		wmLp = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION,LayoutUtil.windowManagerFlags);
		if (default_y == -100)
			wmLp.y = LayoutUtil.dip2px(mActivity, this.icon_height);
		else
			wmLp.y = default_y;

		if (default_x == -100)
			wmLp.x = LayoutUtil.getScreenWidth(mActivity) - LayoutUtil.dip2px(mActivity, this.icon_width);
		else
			wmLp.x = default_x;

		buildIcon();
	}

	@SuppressLint("RtlHardcoded")
	private void buildIcon() {
		TextView textView = new TextView(mActivity);
		textView.setText(feed_back_msg);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

		textView.setTextColor(Color.WHITE);
		fbView = textView;
		wmLp.gravity = Gravity.LEFT | Gravity.TOP;
		wmLp.width = LayoutUtil.dip2px(mActivity, icon_width);
		wmLp.height = LayoutUtil.dip2px(mActivity, icon_height);
		wmLp.format = PixelFormat.TRANSLUCENT;
		fbView.setBackgroundColor(Color.TRANSPARENT);
		fbView.setLayoutParams(wmLp);

	}

	public void postShowViewDelay(long timeMillis) {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				postShowView();
			}
		}, timeMillis);
	}

	/**
	 * Static, so it applies to every instance; it is set as soon as the add is posted, so a second
	 * call made before the add has run does not add the view twice.
	 */
	static boolean isShowing = false;

	public void postShowView() {
		if (isShowing)
			return;
		isShowing = true;
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				wm.addView(fbView, wmLp);
			}
		});
	}

	public void postHideView() {
		if (isShowing)
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					wm.removeViewImmediate(fbView);
				}
			});
		// Cleared at once, even before the removal posted above has run.
		isShowing = false;
	}

	static FeedBackGame fb;

	public static void postShowFeedbackIcon(Activity mActivity) {
		postShowFeedBackIcon(mActivity, 1, 150, 250);
	}

	/**
	 * Shows the text after delay ms at x, y dp from the top left.
	 */
	public static void postShowFeedBackIcon(Activity mActivity, long delay, int x, int y) {
		// A new activity gets its own text; the previous one went with its activity's window.
		if (fb == null || fb.mActivity != mActivity) {
			isShowing = false;
			// 300 x 30 dp.
			fb=new FeedBackGame(mActivity, 300, 30,
							new Point(LayoutUtil.dip2px(mActivity, x), LayoutUtil.dip2px(mActivity, y)));
		}
		fb.postShowViewDelay(delay);
	}

	public static void postHideFeedbackIcon() {
		if (fb != null)
			fb.postHideView();
	}
}
