/*
 * Fronts the Huawei ad SDK, holding one helper per ad kind and dispatching readiness checks, loads
 * and shows by AdsType. init only switches on SDK logging. initAd must run before any other
 * method, because it builds the video, banner and native helpers those methods call into, and
 * until then those fields are null. Inter and Native share a path: readiness comes from the native
 * helper, while loading and showing go through InterstitialAD's static delayed calls.
 */
package huawei.income;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.google.transform.api.AdsType;
import com.google.transform.api.RewardWaitListener;
import com.huawei.openalliance.ad.inter.HiAd;
import com.jsdw.Zhdzd.huawei.HuaweiApi;

import huawei.income.listener.BannerWrapper;
import huawei.income.listener.NativeListener;
import huawei.income.listener.VideoWrapper;
import huawei.income.nativead.HiNativeAd;
import huawei.income.nativead.InterstitialAD;

public class HiAdApi {

    private static final String Tag = "huawei_ad";

    private VideoWrapper videoWrapper;
    private BannerWrapper bannerView;
    private HiNativeAd nativeAd;
    private Activity mActivity;

    public void init(Application application) {
        HiAd.getInstance(application).initLog(true, Log.INFO);
    }

    public void initAd(Activity activity) {
        mActivity = activity;
        videoWrapper = new VideoWrapper(mActivity, HuaweiApi.video_pos_id);
        bannerView = new BannerWrapper(mActivity, HuaweiApi.banner_pos_id);
        nativeAd = new HiNativeAd(mActivity, HuaweiApi.native_pos_id, new NativeListener());
        InterstitialAD.onCreate(mActivity);
    }

    public boolean isAdReady(AdsType adsType) {
        boolean isReady = false;
        // Any AdsType without a case leaves isReady false, and a null adsType makes the switch
        // throw.
        switch (adsType) {
            case Video:
                isReady = videoWrapper.baseIsAdReady();
                break;
            case Banner:
                isReady = bannerView.baseIsAdReady();
                break;
            case Inter:
            case Native:
                isReady = nativeAd.baseIsAdReady();
                break;
        }
        Log.e(Tag, "baseIsAdReady " + adsType + " " + isReady);
        return isReady;
    }

    public void loadAd(AdsType adsType) {
        Log.e(Tag, "loadAd " + adsType);
        // User info is enabled again on every load request, before the kind-specific load runs.
        HiAd.getInstance(mActivity).enableUserInfo(true);
        switch (adsType) {
            case Video:
                videoWrapper.baseLoad();
                break;
            case Banner:
                bannerView.baseLoad();
                break;
            case Inter:
            case Native:
                // Inter and Native loads do not go through nativeAd; they are queued on
                // InterstitialAD with a delay argument of 500.
                InterstitialAD.load_ad_delay(500);
                break;
        }
    }

    public void showAd(AdsType adsType) {
        Log.e(Tag, "showAd " + adsType);
        switch (adsType) {
            case Video:
                videoWrapper.baseShow();
                break;
            case Banner:
                bannerView.baseShow();
                break;
            case Inter:
            case Native:
                InterstitialAD.show_ad_delay(50);
                break;
        }
    }

    public void setRewardListener(RewardWaitListener listener) {
        // Only the video helper receives the listener, which is notified when the next rewarded
        // video finishes loading.
        videoWrapper.setRewardAdLoader(listener);
    }
}
