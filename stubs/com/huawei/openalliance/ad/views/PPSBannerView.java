/*
 * Stand-in for Huawei ads: a banner view, usable in layouts. A load fills it, on the main looper, with a
 * solid box and the word "广告".
 */
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;

public class PPSBannerView extends TextView {
    private BannerAdListener listener;
    private String adId;
    private BannerSize bannerSize = BannerSize.BANNER;
    private long refreshSeconds;

    public PPSBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerSize(BannerSize bannerSize) {
        this.bannerSize = bannerSize;
    }

    /**
     * The interval is only stored: the real banner view reloads at this interval, while this stub
     * never reloads, and its loadAd ignores adId and never reports onAdFailedToLoad.
     */
    public void setBannerRefresh(long seconds) {
        refreshSeconds = seconds;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                float density = getResources().getDisplayMetrics().density;
                setText("广告");
                setTextColor(Color.WHITE);
                setBackgroundColor(Color.rgb(0x45, 0x5A, 0x64));
                setGravity(Gravity.CENTER);
                setMinimumWidth((int) (bannerSize.width * density));
                setMinimumHeight((int) (bannerSize.height * density));
                setVisibility(View.VISIBLE);
                listener.onAdLoaded();
            }
        });
    }
}
