/*
 * Stand-in for Huawei ads: the view that holds a native ad's views, usable in layouts. Its own click and the
 * click of a registered view go to the OnNativeAdClickListener.
 */
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.openalliance.ad.inter.data.INativeAd;

public class PPSNativeView extends LinearLayout {
    public interface OnNativeAdClickListener {
        void onClick(View view);
    }

    private INativeAd ad;
    private OnNativeAdClickListener listener;

    public PPSNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void register(INativeAd ad) {
        this.ad = ad;
    }

    /** The placeholder ad is an app download: only its download button registers. */
    public boolean register(View view) {
        if (!(view instanceof AppDownloadButton)) {
            return false;
        }
        ((AppDownloadButton) view).nativeView = this;
        return true;
    }

    public void setOnNativeAdClickListener(OnNativeAdClickListener listener) {
        this.listener = listener;
    }
}
