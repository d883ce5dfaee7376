/*
 * Helpers for building screen UI in code: converting between dip and pixels, reading screen size
 * and orientation, loading asset images into ImageViews with layout params that fit the intended
 * parent, showing two shared dialogs, and adjusting the window. All methods are static and need
 * only a Context or Activity from the caller. The two dialogs live in static fields, so the first
 * call creates each one and every later call reuses it. Resource ids are looked up by name at run
 * time through getIdentifier.
 */
package com.google.transform;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.transform.api.MsgDialogListener;
import com.google.transform.api.TransShopDialog;
import com.google.transform.api.TransformDialog;

import java.io.IOException;
import java.io.InputStream;

public class LayoutUtil {
    /**
     * Created on the first showShopDialog call and kept for the life of the class, so it stays
     * bound to the Activity passed that first time.
     */
    private static TransShopDialog shopDialog;
    /**
     * Same lifetime as shopDialog: built once from the first Activity given to showDialog and
     * reused afterwards.
     */
    private static TransformDialog transformDialog;
    /**
     * Public and mutable; only the window-params branch of the asset-based getImageView reads it,
     * so a change affects every later call there.
     */
    public static int windowManagerFlags = 67174696;

    /**
     * Adds 0.5 before truncating, which rounds to the nearest pixel for positive input; with
     * density 2.0, 12 dip gives 24.5 and then 24 px.
     */
    public static int dip2px(Context context, float dip) {
        return (int) (0.5F + dip * context.getResources().getDisplayMetrics().density);
    }

    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Inverse of dip2px with the same rounding; 1080 px at density 3.0 gives 360.5, which
     * truncates to 360 dip.
     */
    public static int px2dip(Context context, int px) {
        return (int) (0.5F + px / context.getResources().getDisplayMetrics().density);
    }

    /**
     * Uses the width in the current orientation, so the value changes when the device rotates.
     */
    public static int getDisplayDips(Activity activity) {
        return px2dip(activity, activity.getResources().getDisplayMetrics().widthPixels);
    }

    // A gravity of 888 keeps the layout params' default gravity.
    public static ImageView getImageView(Context context, String packageNamePath, int width, int height, int gravity, int[] margins, Object parent) {
        // Sizes here are raw pixels, unlike the Drawable overload, which converts dip.
        ImageView imageView = new ImageView(context);
        try (InputStream is = context.getAssets().open(packageNamePath)) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(is));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The parent is used only to pick the LayoutParams type; the view is not added to it, so
        // the caller must do that, and margins must hold at least four values in left, top, right,
        // bottom order.
        if ((parent instanceof FrameLayout)) {
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(width, height);
            if (gravity != 888) {
                frameParams.gravity = gravity;
            }
            frameParams.setMargins(margins[0], margins[1], margins[2], margins[3]);
            imageView.setBackgroundColor(Color.TRANSPARENT);
            imageView.setLayoutParams(frameParams);
        } else if ((parent instanceof LinearLayout)) {
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, height);
            if (gravity != 888) {
                linearParams.gravity = gravity;
            }
            linearParams.setMargins(margins[0], margins[1], margins[2], margins[3]);
            imageView.setBackgroundColor(Color.TRANSPARENT);
            imageView.setLayoutParams(linearParams);
        } else {
            // Width and height are set directly because this constructor takes only the type and
            // the flags.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION, windowManagerFlags);
            if (gravity != 888) {
                layoutParams.gravity = gravity;
            }
            layoutParams.width = width;
            layoutParams.height = height;
            imageView.setBackgroundColor(Color.TRANSPARENT);
            imageView.setLayoutParams(layoutParams);
        }
        return imageView;
    }

    // Positive sizes are given in dip; a gravity of 888 keeps the default gravity.
    public static ImageView getImageView(Context context, Drawable drawable, int width, int height, int gravity, int[] margins, Object parent) {
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(drawable);
        // Only positive sizes are converted, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) pass
        // through unchanged.
        if (width > 0) {
            width = dip2px(context, width);
        }
        if (height > 0) {
            height = dip2px(context, height);
        }
        // With no parent, FrameLayout params are used; any non-null parent gets LinearLayout
        // params, whatever its real type.
        if (parent == null) {
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(width, height);
            if (gravity != 888) {
                frameParams.gravity = gravity;
            }
            frameParams.setMargins(margins[0], margins[1], margins[2], margins[3]);
            imageView.setBackgroundColor(Color.TRANSPARENT);
            imageView.setLayoutParams(frameParams);
        } else {
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, height);
            if (gravity != 888) {
                linearParams.gravity = gravity;
            }
            linearParams.setMargins(margins[0], margins[1], margins[2], margins[3]);
            imageView.setBackgroundColor(Color.TRANSPARENT);
            imageView.setLayoutParams(linearParams);
        }
        return imageView;
    }

    // Adds a hidden copyright notice overlay at the bottom of the window.
    public static TextView getRightVersionTextView(Context context) {
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // The frame is attached to the window manager at once, so the overlay stays on screen
        // until it is removed through the window manager; the caller makes the text visible
        // through the returned view.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Not focusable, so key input keeps going to the window underneath.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        windowParams.format = PixelFormat.RGBA_8888;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        TextView textView = new TextView(context);
        textView.setText("软件著作权人：示例开发工作室 软著登记号：2016SR339393 出版单位：样本发行社 \n审批文号：新广出审[2017]2163号 ISBN：ISBN 978-7-7979-5474-7 备案文号：文网游备字[2017]M-CSG 0960号");
        textView.setGravity(Gravity.CENTER);
        // The size is set in pixels, which is why it is converted from dip first.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dip2px(context, 12.0f));
        frameLayout.addView(textView, layoutParams);
        windowManager.addView(frameLayout, windowParams);
        textView.setVisibility(View.GONE);
        return textView;
    }

    public static ViewGroup getDecorView(Activity activity) {
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    /**
     * The listener and options are replaced on every call, so only the latest listener receives
     * clicks.
     */
    public static TransformDialog showDialog(Activity activity, String msg, MsgDialogListener listener, boolean isAnim, final String[] butStr) {
        if (transformDialog == null) {
            transformDialog = new TransformDialog(activity);
        }
        transformDialog.setOnclickListener(listener);
        transformDialog.setOptions(butStr);
        transformDialog.show(isAnim);
        // A null msg skips setMsg, so this call sets no new text, and the text is set only after
        // show.
        if (msg != null) {
            transformDialog.setMsg(msg);
        }
        return transformDialog;
    }

    public static TransShopDialog showShopDialog(Activity activity, TransShopDialog.ShopDialogListener listener) {
        if (shopDialog == null) {
            shopDialog = new TransShopDialog(activity);
        }
        shopDialog.setListener(listener);
        shopDialog.show();
        return shopDialog;
    }

    /**
     * Returns null when the asset cannot be opened; decodeStream can also return null for data
     * that is not a decodable image.
     */
    public static Bitmap getBitMapFromAssets(Activity activity, String packageNamePath) {
        try (InputStream is = activity.getAssets().open(packageNamePath)) {
            return BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Passes null through, so callers must check the result before use.
     */
    public static BitmapDrawable getBitMapDrawableFromAssets(Activity activity, String packageNamePath) {
        Bitmap bitmap = getBitMapFromAssets(activity, packageNamePath);
        if (bitmap != null) {
            return new BitmapDrawable(bitmap);
        }
        return null;
    }

    /**
     * getIdentifier returns 0 when no layout of that name exists in the app package, and the same
     * holds for the id, style and string lookups below.
     */
    public static int getLayoutResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getIdResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getStyleResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    /**
     * Takes the shorter screen side in dip, so the value is the same in either orientation; a 1920
     * by 1080 screen at density 3.0 gives 360.
     */
    public static int getDisplayBannerWidth(Activity activity) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
            return px2dip(activity, displayMetrics.heightPixels);
        }
        return px2dip(activity, displayMetrics.widthPixels);
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    // Sends the player to the home screen, as before the app exits.
    public static void gotoScreen(Activity activity) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK lets the home activity start in its own task; the current activity is not
        // finished.
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(home);
    }

    /**
     * A null context or missing window manager returns a fresh DisplayMetrics whose fields are all
     * zero, so width and height then read as 0.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (context != null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            }
        }
        return displayMetrics;
    }

    public static int getStringResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    // Returns the shorter side of the screen in pixels.
    public static int getBannerWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        // For a 1080 by 1920 portrait display this returns 1080, and it returns the same value in
        // landscape.
        if (point.x > point.y) {
            return point.y;
        }
        return point.x;
    }

    public static void setAlphaAnimation(View view) {
        // Fades between 30 percent and full opacity, 1.5 seconds each way, repeating with no end;
        // the animator is kept only by the view and the running animation.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0.3F, 1.0F);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

    // Lets the window extend into the display cutout area.
    public static void renoBlackPart(Activity activity) {
        // layoutInDisplayCutoutMode exists from API 28, and the attributes must be set back for
        // the change to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(attributes);
        }
    }
}
