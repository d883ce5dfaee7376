/*
 * Keeps one banner view attached to the activity's window and caps how often it is loaded with a
 * stored daily counter. The constructor inflates the banner layout straight into the decor view
 * and registers itself for load callbacks. baseShow reads the stored count, stops once it reaches
 * 50, and otherwise configures and loads the banner, after which every load callback raises and
 * saves the count. baseLoad does not fetch anything.
 */
package huawei.income.listener;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.transform.LayoutUtil;
import com.google.transform.PrefUtil;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;
import com.huawei.openalliance.ad.views.PPSBannerView;

import huawei.income.listener.base.BaseListener;

public class BannerWrapper implements BaseListener.AdStatus, BannerAdListener {

    private static final String Tag = "huawei_ad_banner";
    Activity mActivity;
    String posId;

    PPSBannerView banner;
    int counter;
    PrefUtil pfCounter;

    public BannerWrapper(Activity activity, String placementId) {
        mActivity = activity;
        posId = placementId;

        ViewGroup viewDecor = LayoutUtil.getDecorView(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Passing the decor view as root attaches the inflated layout to it and returns that root,
        // so the banner id is looked up within the whole window.
        View viewBanner = inflater.inflate(LayoutUtil.getLayoutResourceId(mActivity, "huawei_banner_layout"), viewDecor);
        banner = viewBanner.findViewById(LayoutUtil.getIdResourceId(mActivity, "huawei_pps_banner_view"));
        banner.setAdListener(this);

        pfCounter = new PrefUtil(activity, "key_daily_banner_counter", true);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e(Tag, "onAdFailedToLoad " + errorCode);
        // Failed and successful loads, auto-refreshes included, each add one to the stored count,
        // counting on from the value that the last baseShow read.
        pfCounter.lSaveValue(++counter);
    }

    @Override
    public void onAdLoaded() {
        Log.e(Tag, "onAdLoaded ");
        pfCounter.lSaveValue(++counter);
    }

    @Override
    public void onAdClosed() {
        Log.e(Tag, "onAdClosed ");
    }

    @Override
    public void baseLoad() {
        HiAd.getInstance(mActivity).enableUserInfo(true);
    }

    @Override
    public void baseShow() {
        counter = pfCounter.lGetValue(0);
        Log.e(Tag, "baseShow counter " + counter);
        // Example: a stored 49 passes and the banner loads; the resulting onAdLoaded saves 50, and
        // the next baseShow returns here without touching the banner.
        if (counter >= 50) return;
        Log.e(Tag, "baseShow loading ");
        //设置banner广告位id
        banner.setAdId(posId);
        //设置banner展示尺寸
        banner.setBannerSize(BannerSize.BANNER);
        //设置自动刷新时间为120s
        banner.setBannerRefresh(120);
        //加载并展示广告
        banner.loadAd();
    }

    @Override
    public boolean baseIsAdReady() {
        // Always reports ready, so callers never wait on a banner load.
        return true;
    }
}
