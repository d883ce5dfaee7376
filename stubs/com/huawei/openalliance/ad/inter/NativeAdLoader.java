/*
 * Stand-in for Huawei ads: a load is filled, on the main looper, with one placeholder native ad for each ad
 * id: title and label "广告", and one image, a small solid PNG given inline.
 */
package com.huawei.openalliance.ad.inter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdLoader {
    static final String PLACEHOLDER_IMAGE = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGOYsGQdVsQwtCQADgl4gYyqfGwAAAAASUVORK5CYII=";
    private final String[] adIds;
    private NativeAdListener listener;

    public NativeAdLoader(Context context, String[] adIds) {
        this.adIds = adIds;
    }

    public void enableDirectReturnVideoAd(boolean enable) {
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * deviceType and useCache are ignored and onAdFailed is never called; every ad id gets one
     * placeholder, whereas the real loader fetches ads from the ad service and can fail.
     */
    public void loadAds(int deviceType, boolean useCache) {
        final Map<String, List<INativeAd>> ads = new HashMap<>();
        for (String adId : adIds) {
            ads.put(adId, Collections.<INativeAd>singletonList(new INativeAd() {
                @Override
                public String getTitle() {
                    return "广告";
                }

                @Override
                public String getLabel() {
                    return "广告";
                }

                @Override
                public List<ImageInfo> getImageInfos() {
                    return Collections.singletonList(new ImageInfo(PLACEHOLDER_IMAGE));
                }
            }));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdsLoaded(ads);
            }
        });
    }
}
