/*
 * Lays a transparent, touch-watching FrameLayout over an activity's window. initIvbs stores the
 * activity and creates the view with a 100x20 dp size and dp margins on the right edge. After
 * waitTime ms it adds the view to the decor view on the main looper. While the static active flag
 * is true, each touch that reaches the view sets TransformUtil.dialog_type to 5 and posts a video
 * prompt; because onTouchEvent returns false, the gesture is not consumed. dip2px and px2dip
 * convert sizes using display density, rounding to the nearest pixel or dp.
 */
package gamelib.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.transform.TransformUtil;

public class IvbUtil {

    /**
     * The delayed runnable reads this field and ivbHint when it runs, not when it was posted, so a
     * later initIvbs call within the delay changes what gets added.
     */
    static Activity mActivity;

    public static void initIvbs(Activity activity, long waitTime) {
        mActivity = activity;

        ivbHint = new InVisibleBtn(mActivity);
        Log.e("IvbUtil", "initIvbs");
        // The margin array follows setMargins order: left, top, right, bottom. setLayoutParams
        // converts the array to pixels in place.
        ivbHint.setLayoutParams(100, 20, Gravity.RIGHT, new int[]{0, 40, 80, 0});



        new Handler(activity.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                getDecorView(mActivity).addView(ivbHint);

            }
        }, waitTime);
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest integer. For
        // example, 100 dp at density 2.75 gives 275.5, which becomes 275 px.
        return (int) (dpValue * scale + 0.5f);
    }



    public static int px2dip(Activity activity, int pxValue) {
        float density = activity.getResources().getDisplayMetrics().density;
        // This is the inverse rounding: 275 px at density 2.75 gives 100.5, which becomes 100 dp.
        return (int) (pxValue / density + 0.5f);
    }



    static InVisibleBtn ivbHint;

    public static ViewGroup getDecorView(Activity activity) {
        return (ViewGroup) activity.getWindow().getDecorView();
    }


    /**
     * Gates the prompt in onTouchEvent. Touches still pass through the view when this is false;
     * they just trigger nothing.
     */
    public static boolean active = false;

    static class InVisibleBtn extends FrameLayout {
        private static final String Tag = "InadvisableBen";

        public InVisibleBtn(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public InVisibleBtn(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        public InVisibleBtn(Context context) {
            super(context);
        }

        public int adPoint = -1;



        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            Log.e(Tag, "dispatchTouchEvent");
            return super.dispatchTouchEvent(ev);
        }
        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {

            Log.e(Tag, "onInterceptTouchEvent");
            return super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            Log.e(Tag, "onTouchEvent");
            super.onTouchEvent(ev);
            if (active) {
                TransformUtil.dialog_type = 5;
                TransformUtil.postShowVideoMessage("观看视频消除所有星星？");
            }
            Log.e("IvbUtil", "onTouchEvent " + active);

            // Returning false on ACTION_DOWN means this view receives no further events of that
            // gesture, and the parent's dispatch can offer the touch to the views beneath it.
            return false;
        }

        public void setLayoutParams(int width, int height, int gravity, int[] icons) {
            width = dip2px(getContext(), width);
            height = dip2px(getContext(), height);
            // Exactly four entries are converted in place, so the caller's array must hold at
            // least four values and is changed by the call.
            for (int i = 0; i < 4; i++) {
                icons[i] = dip2px(getContext(), icons[i]);
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);

            layoutParams.gravity = gravity;
            layoutParams.setMargins(icons[0], icons[1], icons[2], icons[3]);
            setLayoutParams(layoutParams);
            Log.e("IvbUtil", "setLayoutParams");
        }
    }



}
