/* Stand-in for Huawei ads: told what an interstitial does. */
package com.huawei.openalliance.ad.inter.listeners;

public interface InterstitialAdListener {
    void onAdLoaded();

    void onAdFailed(int errorCode);

    void onAdClosed();

    void onAdClicked();

    void onAdLeave();

    void onAdOpened();

    void onAdImpression();
}
