/*
 * Floats a pulsing asset image over the activity as its own application window, which the user can
 * drag or tap. The constructors set size and start point, place the window and build the view;
 * postShowView and postHideView then add and remove it on the UI thread. onTouch tells a tap from
 * a drag through the onclick flag and the last raw finger position.
 */
package gamelib.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.transform.LayoutUtil;

import gamelib.util.DevLog;

import java.io.IOException;
import java.io.InputStream;

public class DrawableViewHolder implements View.OnTouchListener {

	 
	/**
	 * Raw screen coordinates are kept, since the window itself moves under the finger during a
	 * drag.
	 */
	private int mLastX;
	private int mLastY;

	 
	String icon_file_name = "feed_back.png";
	int icon_width = 40, icon_height = 40;
	boolean canDraw=true;
	int default_x = -100, default_y = -100;

	ImageView ivIcon;

	Activity mActivity;

	WindowManager wm;
	WindowManager.LayoutParams wmLp;

	View.OnClickListener onClick;

	public void setOnClick(View.OnClickListener onClick) {
		this.onClick = onClick;
	}
    
	public DrawableViewHolder(Activity mActivity){
		this(mActivity,new Point(-100,-100));
	}
	public DrawableViewHolder(Activity mActivity,Point point){
		this(mActivity,"feed_back.png",40,point);
	}
	public DrawableViewHolder(Activity mActivity,String icon_file_name,
			int icon_width,Point point){
		this(mActivity,icon_file_name,icon_width,icon_width,point);
	}
	public DrawableViewHolder(Activity mActivity,String icon_file_name,
			int icon_width, int icon_height,Point point){
		this(mActivity,icon_file_name,icon_width,icon_height,point,true);
	}
	public DrawableViewHolder(Activity mActivity,String icon_file_name,
			int icon_width, int icon_height,Point point,boolean canDraw) {
		super();
		this.canDraw=canDraw;
		this.icon_width = icon_width;
		this.icon_height = icon_height;
		this.icon_file_name = icon_file_name;
		this.default_x = point.x;
		this.default_y = point.y;
		this.mActivity = mActivity;

		wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
		wmLp = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION,LayoutUtil.windowManagerFlags);
		
		// An axis passed as exactly -100 also gets the default. Defaults put the window one icon
		// height below the top and one icon width in from the right edge, as converted by
		// LayoutUtil.dip2px; if that gives 120 px on a 1080 px screen, x = 960 and y = 120.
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

	private void buildIcon() {
		ivIcon = new ImageView(mActivity);

		// If the asset cannot be opened, the trace is printed and the view is built without an
		// image.
		try (InputStream is = mActivity.getAssets().open(icon_file_name)) {
			ivIcon.setImageBitmap(BitmapFactory.decodeStream(is));
		} catch (IOException e) {
			e.printStackTrace();
		}
		wmLp.gravity = Gravity.LEFT | Gravity.TOP;
		wmLp.width = LayoutUtil.dip2px(mActivity, icon_width);
		wmLp.height = LayoutUtil.dip2px(mActivity, icon_height);
		wmLp.format = PixelFormat.TRANSLUCENT;
		ivIcon.setBackgroundColor(Color.TRANSPARENT);
		ivIcon.setLayoutParams(wmLp);
		ivIcon.setOnTouchListener(this);
		setAnimation(ivIcon);
	}
	
	private static void setAnimation(final View v) {
		// Alpha goes from 0.3 to 1 in 1500 ms and back, without end, so one full pulse takes 3000
		// ms.
		ObjectAnimator visibilityAnim=ObjectAnimator.ofFloat(v, "alpha", 0.3f,1f);
		visibilityAnim.setDuration(1500);
		visibilityAnim.setRepeatCount(ObjectAnimator.INFINITE);
		visibilityAnim.setRepeatMode(ObjectAnimator.REVERSE);
		visibilityAnim.start();
	 
	}

	public void postShowViewDelay(long timeMillis) {
		 
		// new Handler() binds to the calling thread's Looper, so call this from a thread that has
		// one.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				postShowView();
			}
		}, timeMillis);
	}

	public void postShowView() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A view can be in only one window at a time, so calls should alternate with
				// postHideView.
				wm.addView(ivIcon, wmLp);
			}
		});
	}

	public void postHideView() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				wm.removeViewImmediate(ivIcon);
			}
		});
	}
	 
	boolean onclick=false;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			DevLog.e("ACTION_DOWN");
			onclick=true;
			mLastX = (int) event.getRawX();
			mLastY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			DevLog.e("ACTION_UP");
			// Fires the listener only if no move ended the tap; true is returned even when no
			// listener is set.
			if (onclick) {
				 if (onClick!=null) {
					 onClick.onClick(v);
					 return true;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int dx = (int) event.getRawX() - mLastX;
			int dy = (int) event.getRawY() - mLastY;
			// A move of one pixel or more ends the tap only when canDraw is true; otherwise moves
			// are ignored and a release still fires the listener.
			if (Math.abs(dx)>0||Math.abs(dy)>0) {
				 if (canDraw) {
					 DevLog.e("ACTION_MOVE "+dx+ " "+dy);
					 onclick=false;
					 updateLayout(v, dx, dy);
					 // The last position is saved before dx and dy move the window: a finger going
					 // from (500, 300) to (510, 296) shifts it 10 px right and 4 px up.
					 mLastX = (int) event.getRawX();
					 mLastY = (int) event.getRawY();
					 v.postInvalidate();
					 // The window moves by the finger's delta, so the icon keeps its place under it.
					 wmLp.x+=dx;
					 wmLp.y+=dy;
					 wm.updateViewLayout(ivIcon, wmLp);
				}
			}
			break;
		}
		return true;
	}

	private void updateLayout(View view, int dx, int dy) {
		// Integer halving truncates toward zero, so a 1 px move shifts the view by 0 and a 3 px
		// move shifts it by 1.
		int left = view.getLeft() + dx / 2;
		int top = view.getTop() + dy / 2;
		int right = view.getRight() + dx / 2;
		int bottom = view.getBottom() + dy / 2;
		view.layout(left, top, right, bottom);
	}

}
