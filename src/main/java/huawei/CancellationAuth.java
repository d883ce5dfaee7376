/*
 * Manages one floating icon per activity that opens AuthActivity when tapped.
 * postShowCancellationAuthIcon builds a DrawableViewHolder when first called or when the activity
 * changes, then shows it after a delay unless it is already shown; postHideIcon hides it. The
 * static isShowing, dvh and iconActivity fields carry this state across calls. As a dialog
 * listener, any button press calls HuaweiApi.cancelAuthorization.
 */
package huawei;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;

import com.google.transform.LayoutUtil;
import com.jsdw.Zhdzd.huawei.HuaweiApi;
import gamelib.view.DrawableViewHolder;
import huawei.auth.AuthActivity;

public class CancellationAuth implements DialogInterface.OnClickListener {


    static boolean isShowing = false;
    static DrawableViewHolder dvh;
    static Activity iconActivity;
    public static void postShowCancellationAuthIcon(final Activity activity, long delay) {
        // A repeat call for the activity that already shows the icon does nothing.
        if (isShowing && activity == iconActivity) {
            return;
        }
        // A new activity gets its own icon; the previous one went with its activity's window.
        if (dvh == null || activity != iconActivity){
            iconActivity = activity;
            isShowing = false;
            int h = LayoutUtil.dip2px(activity, 60);
            int w = LayoutUtil.dip2px(activity, 50);
            dvh = new DrawableViewHolder(activity, "cancellation.png", 30, new Point(w, h));
            dvh.setOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, AuthActivity.class);
                    activity.startActivity(intent);
                }
            });
        }

        // The no-argument Handler binds to the calling thread's Looper, so this method must be
        // called from a thread that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This is rechecked when the runnable runs because two calls within the delay each
                // post a runnable; only the first one shows the view. A postHideIcon call made
                // before the delay elapses does not cancel this pending show.
                if (isShowing) {
                    return;
                }
                isShowing = true;
                dvh.postShowView();
            }
        }, delay);

    }

    /**
     * 解除授权图标隐藏
     */
    public static void postHideIcon() {

           // The isShowing check makes a hide call without a prior show a no-op.
           if (dvh != null && isShowing) {
               dvh.postHideView();
               isShowing = false;
           }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HuaweiApi.cancelAuthorization();

    }
}
