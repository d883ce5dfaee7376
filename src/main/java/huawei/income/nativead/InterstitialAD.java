/*
 * Drives one shared interstitial ad through static methods: onCreate stores the context and builds
 * the ad object, and load and show requests are posted as delayed messages to a static handler.
 * Each load_ad_delay or show_ad_delay call first removes any pending message of the same kind, so
 * only the latest requested delay counts. A show that finds no loaded ad schedules a load in 500
 * ms, and a finished load schedules a show in 500 ms, so a show request becomes load-then-show
 * unless the load fails.
 */
package huawei.income.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.huawei.openalliance.ad.inter.InterstitialAd;
import com.huawei.openalliance.ad.inter.listeners.InterstitialAdListener;

//华为插屏广告
public class InterstitialAD {
    private static String[] id_list;
    private static InterstitialAd interstitialAd;
    private static final int SHOW_AD = 0;
    private static final int LOAD_AD = 1;
    /**
     * The no-argument Handler uses the looper of the thread that initializes this class, so that
     * thread must have one.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_AD:
                    show_ad();
                    break;
                case LOAD_AD:
                    load_ad();
            }
        }
    };

    public static Context mContext;

    public static void onCreate(Context context) {
        mContext = context;
        init();
    }

    public static void onDestroy() {

    }

    public static void onPause() {

    }

    public static void onResume() {

    }

    private static void init() {
        interstitialAd = new InterstitialAd(mContext);
    }

    private static int id_index = 0;

    public static void load_ad_delay(long delay) {
        mHandler.removeMessages(LOAD_AD);
        mHandler.sendEmptyMessageDelayed(LOAD_AD, delay);
    }

    private static void load_ad() {
        // If onCreate was never called, interstitialAd is null and the resulting exception is
        // caught and printed, so nothing loads.
        try {

            interstitialAd.setAdId(get_id());
            interstitialAd.setAdListener(adListener);
            interstitialAd.loadAd();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared after every attempt, whether or not loadAd threw.
        isReady = false;
    }

    public static void show_ad_delay(long delay) {
        mHandler.removeMessages(SHOW_AD);
        mHandler.sendEmptyMessageDelayed(SHOW_AD, delay);
    }

    public static void show_ad_delay(int type, long delay) {
        // Stores the type, then schedules exactly as the single-argument overload does.
        reward_type = type;
        show_ad_delay(delay);
    }

    private static void show_ad() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            load_ad_delay(500);
        }
    }

    private static boolean isReady;
    private static int reward_type = -1;
    private static InterstitialAdListener adListener = new InterstitialAdListener() {
        @Override
        public void onAdLoaded() {
            Log.d(TAG, "onAdLoaded => ");
            // A failed load only logs, which ends the load-show cycle.
            show_ad_delay(500);
        }

        @Override
        public void onAdFailed(int i) {
            Log.d(TAG, "onAdFailed => " + i);
        }

        @Override
        public void onAdClosed() {
            Log.d(TAG, "onAdClosed => ");
        }

        @Override
        public void onAdClicked() {
            Log.d(TAG, "onAdClicked => ");
        }

        @Override
        public void onAdLeave() {
            Log.d(TAG, "onAdLeave => ");
        }

        @Override
        public void onAdOpened() {
            Log.d(TAG, "onAdOpened => ");
        }

        @Override
        public void onAdImpression() {
            Log.d(TAG, "onAdImpression => ");
        }
    };
    private static final String TAG = "InterstitialAD_xyz";

    private static String get_id() {
        return "i2yjgnr2tl";
    }
}
