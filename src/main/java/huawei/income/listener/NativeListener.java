/*
 * Reacts to native ad events by scheduling the next Native load through TransformUtil, soon after
 * a show and later after a failure; other events are only logged.
 */
package huawei.income.listener;

import android.util.Log;

import com.google.transform.TransformUtil;
import com.google.transform.api.AdsType;

import huawei.income.listener.base.BaseListener;

public class NativeListener implements BaseListener.HiBaseListener {

    private static final String Tag = "huawei_ad_native";

    @Override
    public void onAdShow() {
        Log.e(Tag, "onAdShow ");
        TransformUtil.postLoadAds(AdsType.Native, 500);
    }

    @Override
    public void onAdFailed(String errorCode) {
        Log.e(Tag, "onAdFailed " + errorCode);
        // After a failure the delay is 6000, not the 500 used after a show, before another load is
        // requested.
        TransformUtil.postLoadAds(AdsType.Native, 6000);
    }

    @Override
    public void onAdReady() {
        Log.e(Tag, "onAdReady ");
    }

    @Override
    public void onAdClick() {
        Log.e(Tag, "onAdClick ");
    }

    @Override
    public void onAdClosed() {
        Log.e(Tag, "onAdClosed ");
    }
}
