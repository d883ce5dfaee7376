/*
 * Loads a native ad through the Huawei ad loader and keeps the first ad of the returned list,
 * provided it has at least one image. On request, it shows that ad as a big-image view inflated
 * into the activity's decor view. The flow is baseLoad, then onAdsLoaded or onAdFailed, then
 * addNativeAdView marking the ad ready, then baseShow building the view through
 * createBigImgAdView. The overlay is hidden and onAdClosed reported either when the close icon is
 * tapped or one second after an ad click, through the main-looper handler. The static isShowing
 * flag is shared by every instance, so while one ad is visible no instance's baseShow displays
 * another.
 */
package huawei.income.nativead;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.transform.LayoutUtil;
import com.huawei.openalliance.ad.download.app.AppStatus;
import com.huawei.openalliance.ad.inter.NativeAdLoader;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;
import com.huawei.openalliance.ad.views.AppDownloadButton;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.jsdw.Zhdzd.huawei.HuaweiApi;

import huawei.income.listener.base.BaseListener;

import java.util.List;
import java.util.Map;

/*
华为原生广告
 */

public class HiNativeAd implements BaseListener.AdStatus,NativeAdListener, PPSNativeView.OnNativeAdClickListener, AppDownloadButton.OnDownloadStatusChangedListener {
    String mPosId;
    Activity mActivity;
    private HiBaseWrapper mListener;
    PPSNativeView nativeView;
    NativeAdLoader adLoader;
    private static final String Tag = "huawei_ad_native";
    /**
     * Load start time in milliseconds; both loader callbacks reset it to 0, which makes isLoading
     * return false.
     */
    private long loading_time_stamp = 0;

    public HiNativeAd(Activity activity, String pos_id, BaseListener.HiBaseListener listener) {
        mActivity = activity;
        mPosId = pos_id;
        mListener = new HiBaseWrapper(listener);

        // Bound to the activity's main looper, so the delayed close after a click changes views on
        // the UI thread.
        mHandler = new Handler(activity.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Code_Close_Ad: {
                        // root was set by baseShow, because this message is only sent from a click
                        // on a view that baseShow built.
                        root.setVisibility(View.GONE);
                        mListener.onAdClosed();
                        isShowing = false;
                        break;
                    }
                }
            }
        };
    }

    /**
     * Set only by addNativeAdView after validation and cleared by every baseShow call, so one
     * loaded ad can be shown at most once.
     */
    boolean isAdReady = false;

    INativeAd nativeAd;

    private static final int Code_Close_Ad = 0x110;
    /**
     * Static, so a visible ad from any instance makes baseShow on every other instance report
     * failure.
     */
    static boolean isShowing;
    Handler mHandler;

    View root;

    /**
     * 创建一个大图广告view
     *
     * @param adContainer 广告容器
     */
    public View createBigImgAdView(INativeAd ad, ViewGroup adContainer) {
        // 广告容器布局
        LayoutInflater inflater = LayoutInflater.from(adContainer.getContext());
        // Inflated without a parent; baseShow adds the returned view to the container itself.
        View adView = inflater.inflate(LayoutUtil.getLayoutResourceId(mActivity, "huawei_native_big_img"), null);
        // 使用PPSNativeView包裹广告布局，集成原生广告数据展示
        nativeView = adView.findViewById(LayoutUtil.getIdResourceId(mActivity, "ad_root_layout"));
        // 将数据注册到广告view，以实现曝光检测等功能
        nativeView.register(ad);
        nativeView.setOnNativeAdClickListener(this);
        // 广告View中的各个样式View与NativeAd的数据组件绑定
        // 广告标题
        TextView tvTitle = adView.findViewById(LayoutUtil.getIdResourceId(mActivity, "ad_title_tv"));
        // 广告主要内容
        ImageView imgMain = adView.findViewById(LayoutUtil.getIdResourceId(mActivity, "ad_img_iv"));
        // 广告标签
        TextView tvLabel = adView.findViewById(LayoutUtil.getIdResourceId(mActivity, "ad_label_tv"));
        // 转化按钮
        AppDownloadButton btnAction = adView.findViewById(LayoutUtil.getIdResourceId(mActivity, "ad_download_btn"));
        // 关闭按钮
        ImageView ivClose = adView.findViewById(LayoutUtil.getIdResourceId(mActivity, "unlike_iv"));

        // 设置广告标题
        tvTitle.setText(ad.getTitle());
        // 设置广告标签
        tvLabel.setText(ad.getLabel());

        // 向nativeView中注册可点击View
        if (nativeView.register(btnAction)) {
            // 设置转化按钮可见性
            btnAction.setVisibility(View.VISIBLE);
            // 从广告数据中获取下载状态，设置转化按钮状态
            btnAction.refreshStatus();
        } else {
            // 如果转化按钮不可点击，设置按钮不可见
            btnAction.setVisibility(View.GONE);
        }

        // Does the same as the delayed Code_Close_Ad message, but immediately.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击关闭按钮时移除广告
                root.setVisibility(View.GONE);
                mListener.onAdClosed();
                isShowing = false;
            }
        });

        // Status changes are only logged by onStatusChanged. The main image below uses the first
        // ImageInfo, which baseShow's readiness check has already confirmed exists.
        btnAction.setOnDownloadStatusChangedListener(this);

        // 设置广告主图
        loadImg(ad.getImageInfos().get(0), imgMain);

        return adView;
    }

    // Glide加载图片
    public static void loadImg(ImageInfo info, ImageView view) {
        // Any failure, such as a null info, is logged and swallowed, so the ad view is left
        // without its picture instead of crashing.
        try {
            String url = info.getUrl();

            Context context = view.getContext();
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            Glide.with(context)
                    .load(url)
                    .apply(requestOptions)
                    .into(view);

        } catch (Exception e) {
            Log.e(Tag, "loadImg Exception", e);
        }
    }

    private boolean isLoading() {
        // True for 5000 ms after loading_time_stamp; for example, a stamp of 10000 gives true
        // until the clock reaches 15000.
        return System.currentTimeMillis() - loading_time_stamp < 5000;
    }

    @Override
    public void baseLoad() {
        // Skips the request while a load is within its window or a ready ad is still unshown, so
        // an unused ad is not replaced.
        if (isLoading() || baseIsAdReady()) return;
        // onAdsLoaded reads the list stored under mPosId, so results keyed under any other id end
        // in onAdFailed.
        adLoader = new NativeAdLoader(mActivity, new String[]{HuaweiApi.native_pos_id});
        adLoader.enableDirectReturnVideoAd(true);
        adLoader.setListener(this);
        adLoader.loadAds(4, false);
    }

    @Override
    public boolean baseIsAdReady() {
        // Re-checks the image list because createBigImgAdView reads its first entry.
        return isAdReady && nativeAd != null && nativeAd.getImageInfos() != null && !nativeAd.getImageInfos().isEmpty();
    }

    @Override
    public void baseShow() {
        if (baseIsAdReady() && !isShowing) {
            // createBigImgAdView assigns a fresh PPSNativeView from the new layout.
            nativeView = null;
            if (root != null) {
                // 清除以前的视图
                ViewGroup decorView = LayoutUtil.getDecorView(mActivity);
                // Removing the old overlay first matters because inflate with a parent returns the
                // decor view, and findViewById below must match only the new root.
                decorView.removeView(root);
            }
            // 在 decor_view添加view
            root = LayoutInflater.from(mActivity).inflate(LayoutUtil.getLayoutResourceId(mActivity, "huawei_native_ad"), LayoutUtil.getDecorView(mActivity))
                    .findViewById(LayoutUtil.getIdResourceId(mActivity, "huawei_native_root"));
            // 在 id为native_ad_container的空间添加view
            LinearLayout linearLayout = root.findViewById(LayoutUtil.getIdResourceId(mActivity, "native_ad_container"));

            View adView = createBigImgAdView(nativeAd, linearLayout);
            if (adView != null) {
                linearLayout.removeAllViews();
                linearLayout.addView(adView);
            }

            mListener.onAdShow();
            isShowing = true;
        }else {
            // Also reached when another ad is already showing, not only when nothing is loaded.
            mListener.onAdFailed("没有广告");
        }
        // Cleared on success and failure alike, so the next show needs a new baseLoad.
        isAdReady = false;
    }

    @Override
    public void onAdsLoaded(Map<String, List<INativeAd>> ad) {
        loading_time_stamp = 0;
        // Also rejects results arriving after the activity is finishing or destroyed, so no views
        // are built for it.
        if (!checkAdMap(ad)) {
            mListener.onAdFailed("获取广告失败");
            return;
        }
        addNativeAdView(ad.get(mPosId));
    }

    @Override
    public void onAdFailed(int errorCode) {
        // Only logged; the listener hears neither ready nor failed for this load.
        loading_time_stamp = 0;
        Log.e(Tag, "NativeAdListener.onAdFailed, errorCode:" + errorCode);
    }

    private boolean checkAdMap(Map<String, List<INativeAd>> ad) {
        if (mActivity.isDestroyed() || mActivity.isFinishing()) {
            Log.e(Tag, "checkAdMap failed, activity.isDestoryed:" + mActivity.isDestroyed() + ", activity.isFinishing:" + mActivity.isFinishing());
            return false;
        }
        if (ad == null || ad.isEmpty()) {
            Log.e(Tag, "checkAdMap failed, ad.size:" + (ad == null ? null : ad.size()));
            return false;
        }
        return true;
    }

    private void addNativeAdView(List<INativeAd> ad) {
        if (ad == null || ad.isEmpty()) {
            mListener.onAdFailed("获取广告失败");
            return;
        }
        // Only the first ad is kept; any others in the list are dropped.
        nativeAd = ad.get(0);

        if (nativeAd == null || nativeAd.getImageInfos() ==null || nativeAd.getImageInfos().isEmpty()) {
            mListener.onAdFailed("获取广告失败");
            return;
        }

        mListener.onAdReady();
        isAdReady = true;
    }

    // 广告点击
    @Override
    public void onClick(View view) {
        mListener.onAdClick();
        // For example, a click at t=0 hides root and reports onAdClosed at t=1000 ms.
        mHandler.sendEmptyMessageDelayed(Code_Close_Ad, 1000);
    }

    @Override
    public void onStatusChanged(AppStatus appStatus) {
        Log.e(Tag, appStatus.name());
    }
}
