/*
 * Loads, holds and shows one rewarded video at a time, and reports the outcome to TransformUtil.
 * baseLoad starts a request unless one began less than five seconds ago or a usable video is
 * already held. onAdsLoaded keeps the first ad for the placement, mutes it, marks it ready and
 * tells a waiting RewardWaitListener once. baseShow plays the video and clears the ready flag, and
 * the rewarded and closed callbacks then use isreward to report success or failure for that
 * viewing.
 */
package huawei.income.listener;

import android.app.Activity;
import android.util.Log;

import com.google.transform.TransformConfig;
import com.google.transform.TransformUtil;
import com.google.transform.api.RewardWaitListener;
import com.huawei.openalliance.ad.inter.RewardAdLoader;
import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

import huawei.income.listener.base.BaseListener;

import java.util.List;
import java.util.Map;

public class VideoWrapper implements BaseListener.AdStatus, RewardAdListener, IRewardAdStatusListener {

    private static final String Tag = "huawei_ad_video";
    private Activity mActivity;
    private String posId;

    private RewardAdLoader rewardAdLoader;
    private IRewardAd video;
    private long loading_time_stamp = 0;
    private RewardWaitListener rewardWaitListener;
    boolean isAdReady = false;
    boolean isreward = false;

    static {
        TransformConfig.reward_waiting = true;
    }

    public VideoWrapper(Activity activity, String placementId) {
        mActivity = activity;
        posId = placementId;
    }

    private boolean isLoading() {
        // Example: a load at time t blocks further loads until t+5000; the loaded and failed
        // callbacks reset the stamp to 0, which ends that window at once.
        return System.currentTimeMillis() - loading_time_stamp < 5 * 1000;
    }

    @Override
    public void baseLoad() {
        if (isLoading() || baseIsAdReady()) return;
        loading_time_stamp = System.currentTimeMillis();
        rewardAdLoader = new RewardAdLoader(mActivity, new String[]{posId});
        rewardAdLoader.setListener(this);
        rewardAdLoader.loadAds(4, false);
    }

    @Override
    public boolean baseIsAdReady() {
        // The flag alone is not enough: the held ad must also be valid and unexpired, so an old ad
        // makes this false and lets baseLoad fetch a new one.
        return isAdReady && video != null && video.isValid() && !video.isExpired();
    }

    @Override
    public void baseShow() {
        if (baseIsAdReady()) {
            video.show(mActivity, this);
        }
        // Cleared even when nothing was shown, so a later show needs a fresh load.
        isAdReady = false;
    }

    @Override
    public void onAdsLoaded(Map<String, List<IRewardAd>> map) {
        loading_time_stamp = 0;
        if (!checkAdMap(map)) {
            Log.e(Tag, "RewardAdListener.onAdsLoaded, ad.size:" + (map == null ? null : map.size()));
            return;
        }
        Log.e(Tag, "onAdsLoaded ");
        if (rewardWaitListener != null) rewardWaitListener.onRewardLoaded();
        // The listener is dropped after one notification; on a failed or rejected load it stays
        // set until the next success.
        rewardWaitListener = null;
        addRewardAdView(map.get(posId));
    }

    public void setRewardAdLoader(RewardWaitListener listener) {
        rewardWaitListener = listener;
    }

    @Override
    public void onAdFailed(int errorCode) {
        Log.e(Tag, "onAdFailed " + errorCode);
        loading_time_stamp = 0;
    }

    private boolean checkAdMap(Map<String, List<IRewardAd>> map) {
        // A load that returns after the activity is destroyed or finishing is discarded rather
        // than held.
        if (mActivity.isDestroyed() || mActivity.isFinishing()) {
            Log.e(Tag, "checkAdMap failed, activity.isDestoryed:" + mActivity.isDestroyed() + ", activity.isFinishing:" + mActivity.isFinishing());
            return false;
        }

        if (map != null && !map.isEmpty()) {
            return true;
        }
        Log.e(Tag, "checkAdMap failed, ad.size:" + (map == null ? null : map.size()));
        return false;
    }

    private void addRewardAdView(List<IRewardAd> rewardAdList) {
        if (rewardAdList == null || rewardAdList.isEmpty()) {
            Log.d(Tag, "addRewardAdView, rewardAdList is empty");
            return;
        }
        Log.d(Tag, "addRewardAdView, ad.id:" + posId + ", ad.size:" + (rewardAdList == null ? 0 : rewardAdList.size()));
        // Only the first ad in the list is kept, and it is muted before it can be shown.
        video = rewardAdList.get(0);
        video.setMute(true);
        isAdReady = true;
    }

    @Override
    public void onRewarded() {
        Log.e(Tag, "onRewarded ");
        isreward = true;
        TransformUtil.onRewardAdsSuccess();
    }

    @Override
    public void onAdShown() {
        Log.e(Tag, "onAdShown ");
    }

    @Override
    public void onAdClicked() {
        Log.e(Tag, "onAdClicked ");
    }

    @Override
    public void onAdCompleted() {
        Log.e(Tag, "onAdCompleted ");
    }

    @Override
    public void onAdClosed() {
        Log.e(Tag, "onAdClosed ");
        if (!isreward) {
            TransformUtil.onRewardAdsFailed("");
        }
        // Reset so the next viewing starts unrewarded; a close with no onRewarded before it
        // reports failure.
        isreward = false;
    }

    @Override
    public void onAdError(int errorCode, int extra) {
        Log.e(Tag, "onAdError " + errorCode + " " + extra);
        TransformUtil.onRewardAdsFailed("");
    }
}
