/*
 * Stand-in for Huawei ads: a load is filled with one placeholder on the main looper; shown, it is a dialog
 * with a solid box and the word "广告", which a tap closes.
 */
package com.huawei.openalliance.ad.inter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.huawei.openalliance.ad.inter.listeners.InterstitialAdListener;

/**
 * Unlike the real SDK, which requests an ad for adId from the ad service and may report
 * onAdFailed, this loadAd ignores adId, always succeeds, and never calls onAdFailed, onAdClicked
 * or onAdLeave.
 */
public class InterstitialAd {
    private final Context context;
    private String adId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView box = new TextView(context);
        box.setText("广告");
        box.setTextColor(Color.WHITE);
        box.setBackgroundColor(Color.rgb(0x45, 0x5A, 0x64));
        box.setGravity(Gravity.CENTER);
        box.setMinimumWidth(600);
        box.setMinimumHeight(400);
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(box);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onAdClosed();
            }
        });
        dialog.show();
        listener.onAdOpened();
        listener.onAdImpression();
    }
}
