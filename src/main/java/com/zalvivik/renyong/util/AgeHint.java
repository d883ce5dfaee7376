/*
 * Places the icon named by nianling at the point (10 dp, 10 dp) and shows it after the given
 * delay. Each tap opens a dialog with the age-rating text.
 */
package com.zalvivik.renyong.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Point;
import android.view.View;

import com.google.transform.LayoutUtil;

import gamelib.view.DrawableViewHolder;

/**
 * The age-rating icon: it shows after a delay, and a tap shows ageHintContent.
 */
public class AgeHint {
    /** Asset name of the icon. */
    public static String nianling;
    public static String ageHintContent;

    public static void showAgeHint(final Activity activity, long delay) {
        DrawableViewHolder icon = new DrawableViewHolder(activity, nianling, 40,
                new Point(LayoutUtil.dip2px(activity, 10), LayoutUtil.dip2px(activity, 10)));
        icon.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ageHintContent is read at each tap, so it may be set after showAgeHint. The OK
                // button has no listener and just closes the dialog.
                new AlertDialog.Builder(activity).setTitle("适龄提示").setMessage(ageHintContent)
                        .setPositiveButton("确定", null).show();
            }
        });
        icon.postShowViewDelay(delay);
    }
}
