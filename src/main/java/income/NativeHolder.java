/*
 * Builds, during construction, a wrap-content FrameLayout that is added straight to the activity's
 * WindowManager as its own application window near the top-left corner, and lets callers put one
 * banner view into it or empty it. The window stays attached for the holder's life; showBanner and
 * hideBanner only change its contents.
 */
package income;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.transform.LayoutUtil;

public class NativeHolder {
    Activity mActivity;
    WindowManager windowManager;
    FrameLayout.LayoutParams ban_par;
    WindowManager.LayoutParams params;
    FrameLayout parent;
    public NativeHolder (Activity activity){
        mActivity=activity;
        initParams();
    }
    public void showBanner(View view){
        Log.e("banner_holder_ads_","showBanner");

        // Clearing first keeps at most one banner child, and lets the same view be passed again
        // without addView failing because it already has this parent.
        parent.removeAllViews();
        parent.addView(view);
    }
    public FrameLayout getParent(){
        return parent;
    }

    public void hideBanner() {
        // The window itself stays added; with no child it wraps to empty size.
        parent.removeAllViews();

    }
    private void initParams() {
        // 取得WindowManager对象
        windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        // 初始化布局显示参数
        params = new WindowManager.LayoutParams();

        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.TRANSPARENT;

        // 设置悬浮窗口高度
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        params.flags = LayoutUtil.windowManagerFlags;
        // 设置对齐的方式
        params.gravity = Gravity.LEFT | Gravity.TOP;

        // Asks for the navigation bar to stay hidden, in immersive mode, while this window is
        // shown.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE;

        // With LEFT|TOP gravity these are offsets from the left and top edges, converted from dp
        // to pixels for the screen density.
        params.x = LayoutUtil.dip2px(mActivity, 200);
        params.y = LayoutUtil.dip2px(mActivity,  15);

        ban_par=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        ban_par.gravity = Gravity.LEFT | Gravity.TOP;
        // Overwrites the MATCH_PARENT width with the window's WRAP_CONTENT, so the frame wraps its
        // banner horizontally too.
        ban_par.width = params.width;

        parent=new FrameLayout(mActivity);
        parent.setLayoutParams(ban_par);
        // The frame is the root of its own window, so the WindowManager params set its size and
        // position.
        windowManager.addView(parent, params);
    }



}
