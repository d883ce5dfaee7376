/*
 * Stand-in for Huawei ads: a load is filled, on the main looper, with one placeholder reward ad for each ad
 * id. Shown, the placeholder plays through: shown, rewarded, completed, closed.
 */
package com.huawei.openalliance.ad.inter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardAdLoader {
    private final String[] adIds;
    private RewardAdListener listener;

    public RewardAdLoader(Context context, String[] adIds) {
        this.adIds = adIds;
    }

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAds(int deviceType, boolean useCache) {
        final Map<String, List<IRewardAd>> ads = new HashMap<>();
        for (String adId : adIds) {
            ads.put(adId, Collections.<IRewardAd>singletonList(new PlaceholderRewardAd()));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdsLoaded(ads);
            }
        });
    }

    static class PlaceholderRewardAd implements IRewardAd {
        boolean shown;

        @Override
        public boolean isValid() {
            return !shown;
        }

        @Override
        public boolean isExpired() {
            return false;
        }

        @Override
        public void setMute(boolean mute) {
        }

        /**
         * The activity and the mute setting are ignored; unlike a real reward ad, no video plays,
         * onAdClicked and onAdError never fire, and isExpired stays false however long the ad is
         * kept.
         */
        @Override
        public void show(Activity activity, final IRewardAdStatusListener listener) {
            shown = true;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdShown();
                    listener.onRewarded();
                    listener.onAdCompleted();
                    listener.onAdClosed();
                }
            });
        }
    }
}
