/* Stand-in for Huawei ads: told what a banner does. */
package com.huawei.openalliance.ad.inter.listeners;

public interface BannerAdListener {
    void onAdLoaded();

    void onAdFailedToLoad(int errorCode);

    void onAdClosed();
}
