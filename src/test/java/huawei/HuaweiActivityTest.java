/*
 * Runs HuaweiActivity through Robolectric with the Huawei SDK classes and checks its setup,
 * lifecycle hooks, purchase flow, reward videos, banner cap and ads. Purchases are driven by
 * taking each started activity-for-result and feeding a result back. IapClient.owned holds
 * purchases that are owned but not yet used, and HuaweiIdAuthManager.signedIn decides whether the
 * sign-in screen appears. Both of these, and the Unity messages, are static and are reset before
 * each test.
 */
package huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.click;
import static support.Screens.idle;
import static support.Screens.text;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.google.transform.LayoutUtil;
import com.google.transform.PrefUtil;
import com.google.transform.TransformUtil;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.jsdw.Zhdzd.huawei.HuaweiApi;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import huawei.income.listener.VideoWrapper;
import huawei.income.listener.base.BaseListener;
import huawei.income.nativead.HiNativeAd;

/** The game activity with the Huawei channel: set-up, purchases, ads. */
@RunWith(RobolectricTestRunner.class)
public class HuaweiActivityTest {
    ActivityController<HuaweiActivity> controller;
    HuaweiActivity activity;

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so the channel API and the preloaded ads are in
        // place before each test.
        controller = Robolectric.buildActivity(HuaweiActivity.class).setup();
        activity = controller.get();
        UnityPlayer.messages.clear();
        IapClient.owned.clear();
        HuaweiIdAuthManager.signedIn = null;
    }

    /**
     * Builds the purchase JSON, with product id and token, that the IAP results carry.
     */
    static String purchase(String productId, String token) {
        return "{\"productId\":\"" + productId + "\",\"purchaseToken\":\"" + token + "\"}";
    }

    /**
     * Runs the looper so the pending startActivityForResult has happened, then takes it.
     */
    ShadowActivity.IntentForResult nextScreen() {
        idle(0);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void createSetsUpTheShellAndLifecycleReachesAnalyticsGameAndBuoy() {
        // The channel object serves both payments and ads.
        assertTrue(TransformUtil.iApi instanceof HuaweiApi);
        assertSame(TransformUtil.iApi, TransformUtil.iAd);
        assertTrue(BuoyClient.showing);
        assertTrue(MobclickAgent.reports.contains("onResume HuaweiActivity"));

        // Pausing hides the buoy and is reported to analytics. Resuming again tells the game to
        // reset its joystick.
        controller.pause();
        assertFalse(BuoyClient.showing);
        assertTrue(MobclickAgent.reports.contains("onPause HuaweiActivity"));
        controller.resume();
        assertEquals("[AMenu.resetJoystick()]", UnityPlayer.messages.toString());

        // Ads are preloaded; the interstitial shows as soon as it has loaded.
        assertTrue(TransformUtil.canShowAds(com.google.transform.api.AdsType.Video));
        assertEquals("广告\n", text(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    @Test
    public void purchaseGoesThroughSignInAndCashierThenConsumesAndTellsTheGame() {
        TransformUtil.postBuy("com.iap.money200");
        idle(500);
        // With no one signed in, the purchase first opens the IAP environment check, and return
        // code 0 lets it go on to the cashier.
        ShadowActivity.IntentForResult signIn = nextScreen();
        assertEquals(HuaweiActivity.code_iap_env_check, signIn.requestCode);
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra("returnCode", 0));
        ShadowActivity.IntentForResult cashier = nextScreen();
        assertEquals(HuaweiActivity.code_iap_purchase, cashier.requestCode);
        assertEquals("com.iap.money200", cashier.intent.getStringExtra("productId"));
        shadowOf(activity).receiveResult(cashier.intent, Activity.RESULT_OK, new Intent()
                .putExtra(IapClient.EXTRA_RETURN_CODE, 0).putExtra(IapClient.EXTRA_PURCHASE_DATA, purchase("com.iap.money200", "t1")));
        idle(0);
        assertEquals("[AMenu.onPaySuccess(buy_sp_200)]", UnityPlayer.messages.toString());
        assertTrue(IapClient.owned.isEmpty());

        // Cancelled at the cashier: nothing is paid.
        HuaweiIdAuthManager.signedIn = new AuthHuaweiId("code");
        TransformUtil.postBuy("com.iap.money400");
        idle(500);
        cashier = nextScreen();
        shadowOf(activity).receiveResult(cashier.intent, Activity.RESULT_CANCELED, new Intent());
        idle(0);
        // A cancelled cashier adds no message, so only the earlier payment message remains.
        assertEquals(1, UnityPlayer.messages.size());
    }

    @Test
    public void ownedUnconsumedPurchasesAreDelivered() {
        HuaweiIdAuthManager.signedIn = new AuthHuaweiId("code");
        IapClient.owned.add(purchase("com.iap.money800", "t8"));
        TransformUtil.postBuy("com.iap.money800");
        // The purchase is already owned, so no cashier opens. Two looper runs deliver it and
        // consume it.
        idle(500);
        idle(0);
        assertEquals("[AMenu.onPaySuccess(buy_sp_800)]", UnityPlayer.messages.toString());
        assertTrue(IapClient.owned.isEmpty());

        IapClient.owned.add(purchase("com.iap.moneyads", "t10"));
        // Dropped orders are delivered from the owned list, and the ads product maps to 10.
        TransformUtil.handleDropOrder();
        idle(0);
        assertEquals("AMenu.onPaySuccess(buy_sp_10)", UnityPlayer.messages.get(1));

        // The cashier says the product is owned: the owned one is delivered.
        IapClient.owned.add(purchase("com.iap.money100", "t100"));
        // Return code 60051, which means the product is owned, makes the activity deliver the
        // owned purchase instead.
        activity.onActivityResult(HuaweiActivity.code_iap_purchase, Activity.RESULT_OK,
                new Intent().putExtra(IapClient.EXTRA_RETURN_CODE, 60051));
        idle(0);
        assertEquals("AMenu.onPaySuccess(buy_sp_100)", UnityPlayer.messages.get(2));
    }

    @Test
    public void rewardVideosWithTheChannel() {
        TransformUtil.postShowRewardAds(0);
        idle(500);
        // The first reward video shows a hint toast and grants the reward on the next looper run.
        assertEquals("点击广告后才能获取奖励！", ShadowToast.getTextOfLatestToast());
        idle(0);
        assertEquals("[AMenu.videoRewardSuccess()]", UnityPlayer.messages.toString());

        // The video was used: the player waits with a progress dialog while the next one loads.
        TransformUtil.postShowVideoMessage("看视频？");
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle(0);
        // With the video used up, confirming shows a ProgressDialog while the next video loads.
        // The dialog is gone after 2000 ms and the reward is granted.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        idle(2000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("AMenu.videoRewardSuccess()", UnityPlayer.messages.get(1));
        assertEquals(2, UnityPlayer.messages.size());

        // None ready now: the game hears of the failure at once.
        TransformUtil.postShowVideo();
        idle(500);
        // With no video ready, the player sees a toast and the game hears of the failure at once.
        assertEquals("暂时无广告，请稍候再试！", ShadowToast.getTextOfLatestToast());
        assertEquals("AMenu.videoRewardFailed()", UnityPlayer.messages.get(2));

        // Closed without the reward.
        new VideoWrapper(activity, HuaweiApi.video_pos_id).onAdClosed();
        assertEquals("AMenu.videoRewardFailed()", UnityPlayer.messages.get(3));
    }

    @Test
    public void bannerStopsAt50ADay() {
        View banner = activity.findViewById(LayoutUtil.getIdResourceId(activity, "huawei_pps_banner_view"));
        // The counter key is per day, so the cap of 50 resets daily.
        String key = PrefUtil.keyOfToday("key_daily_banner_counter");
        PrefUtil.saveValue(activity, key, 50);
        TransformUtil.postShowBanner();
        idle(500);
        // At 50, the banner stays hidden.
        assertEquals(View.GONE, banner.getVisibility());

        PrefUtil.saveValue(activity, key, 49);
        TransformUtil.postShowBanner();
        idle(500);
        assertEquals("广告\n", text(banner));
        // At 49, the banner shows and the counter reaches 50.
        assertEquals(50, PrefUtil.getValue(activity, key, 0).intValue());
    }

    @Test
    public void interstitialNativeAndCenterAdsShowThroughInterstitialAd() {
        // The interstitial shown at create is dismissed first, so the next latest dialog is the
        // new one.
        ShadowDialog.getLatestDialog().dismiss();
        TransformUtil.postShowInter();
        idle(1500);
        Dialog inter = ShadowDialog.getLatestDialog();
        assertTrue(inter.isShowing());
        // Clicking the ad closes the interstitial.
        click(inter, "广告");
        assertFalse(inter.isShowing());

        TransformUtil.postShowCenterAd();
        idle(1100);
        // A center ad opens a new dialog of its own.
        assertTrue(ShadowDialog.getLatestDialog() != inter && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void nativeAdShowsItsViewsClosesAndIsDroppedAfterTheActivityFinished() {
        List<String> events = new ArrayList<>();
        BaseListener.HiBaseListener listener = (BaseListener.HiBaseListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {BaseListener.HiBaseListener.class}, (proxy, method, args) -> events.add(method.getName()) ? null : null);
        HiNativeAd ad = new HiNativeAd(activity, HuaweiApi.native_pos_id, listener);
        ad.baseLoad();
        idle(0);
        assertEquals("[onAdReady]", events.toString());
        ad.baseShow();
        View root = activity.getWindow().getDecorView().findViewById(LayoutUtil.getIdResourceId(activity, "huawei_native_root"));
        assertEquals("广告\n广告\n下载\n", text(root));
        root.findViewById(LayoutUtil.getIdResourceId(activity, "unlike_iv")).performClick();
        // The unlike button hides the native root and reports onAdClosed.
        assertEquals(View.GONE, root.getVisibility());
        // Showing again after the close reports onAdFailed.
        ad.baseShow();
        assertEquals("[onAdReady, onAdShow, onAdClosed, onAdFailed]", events.toString());

        HiNativeAd late = new HiNativeAd(activity, HuaweiApi.native_pos_id, listener);
        late.baseLoad();
        // The activity finishes before the looper runs the load, so the ad never becomes ready and
        // onAdFailed is reported.
        activity.finish();
        idle(0);
        assertFalse(late.baseIsAdReady());
        assertEquals("onAdFailed", events.get(4));
    }
}
