/*
 * Connects the shared TransformUtil layer to Huawei services. onActivityCreate stores the activity
 * in static state, creates the one instance, starts ads and the buoy, and registers the instance
 * with TransformUtil. The lifecycle hooks then forward to TransformUtil and show or hide the buoy.
 * Payment runs as a chain of callbacks: channelApiDoPay records productId and checks the billing
 * environment, realBuy2 opens the cashier, and paySuccess consumes a purchase before reporting it.
 * A failure either starts HMS's resolution screen, queries owned purchases, or reports a failed
 * payment.
 */
package com.jsdw.Zhdzd.huawei;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.transform.LayoutUtil;
import com.google.transform.TransformUtil;
import com.google.transform.api.AdsType;
import com.google.transform.api.IAdApi;
import com.google.transform.api.IChannelApi;
import com.google.transform.api.RewardWaitListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import org.json.JSONException;

import gamelib.view.FeedBackGame;
import huawei.CancellationAuth;
import huawei.HuaweiActivity;
import huawei.LoginActivity;
import huawei.income.HiAdApi;
import huawei.income.nativead.InterstitialAD;

/**
 * The Huawei channel: HMS ads through HiAdApi, HMS billing, the buoy, sign-in and the overlays.
 * Its one instance is TransformUtil's IChannelApi and IAdApi.
 */
public class HuaweiApi implements IChannelApi, IAdApi {
    private static final String Tag = "HuaweiApi";
    public static String video_pos_id = "hw_video_pos";
    public static String banner_pos_id = "hw_banner_pos";
    public static String native_pos_id = "hw_native_pos";
    /** Consumables' price type in HMS billing. */
    private static final int PRICE_TYPE_CONSUMABLE = 0;

    /**
     * Set by onActivityCreate. Billing, sign-in, realInit and the overlay calls all read it, so
     * they need that call to have run first.
     */
    static Activity mActivity;
    /**
     * One ad helper shared by every caller, created when the class loads.
     */
    static final HiAdApi hiAdApi = new HiAdApi();
    /**
     * Set in onActivityCreate; the resume and pause hooks use it.
     */
    static BuoyClient buoyClient;
    /** The product of the purchase under way. */
    static String productId;

    public static void onActivityCreate(Activity activity) {
        mActivity = activity;
        HuaweiApi api = new HuaweiApi();
        // mActivity is assigned first because realInit reads its Application. realInit runs here
        // whatever the consent, and channelApiInitAd may run it again.
        api.realInit();
        hiAdApi.initAd(activity);
        buoyClient = Games.getBuoyClient(activity);
        // TransformUtil receives the instance last, after ads and the buoy are set up.
        TransformUtil.onActivityCreate(activity, api);
    }

    public static void onActivityResume(Activity activity) {
        TransformUtil.onResume(activity);
        buoyClient.showFloatWindow();
    }

    public static void onActivityPause(Activity activity) {
        TransformUtil.onPause(activity);
        buoyClient.hideFloatWindow();
    }

    public static void onActivityDestroy(Activity activity) {
        TransformUtil.onDestroy(activity);
        InterstitialAD.onDestroy();
    }

    /** After the env check: opens the cashier for productId. */
    public static void realBuy2() {
        PurchaseIntentReq req = new PurchaseIntentReq();
        // Needs productId already set by channelApiDoPay.
        req.setProductId(productId);
        req.setPriceType(PRICE_TYPE_CONSUMABLE);
        Iap.getIapClient(mActivity).createPurchaseIntent(req).addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                // The cashier opens for a result, and its outcome comes back to mActivity's
                // onActivityResult under code_iap_purchase.
                result.getStatus().startResolutionForResult(mActivity, HuaweiActivity.code_iap_purchase);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                onIapFailure(e, HuaweiActivity.code_iap_purchase);
            }
        });
    }

    /**
     * A failure that a screen resolves opens it; a product already owned is delivered; anything
     * else is told to the player.
     */
    static void onIapFailure(Exception e, int requestCode) {
        Log.e(Tag, "iap failure", e);
        // The request code is passed through, so a resolution screen answers under the code of the
        // step that failed. Two cases end in onPayFailed(-1, ...): a failure that is not an
        // IapApiException, and one with neither a resolution nor status 60051.
        if (e instanceof IapApiException) {
            Status status = ((IapApiException) e).getStatus();
            if (status.hasResolution()) {
                status.startResolutionForResult(mActivity, requestCode);
                return;
            }
            // Status 60051 runs the owned-purchase query and shows no failure message.
            if (status.getStatusCode() == 60051) {
                dropOrderQuery();
                return;
            }
        }
        TransformUtil.onPayFailed(-1, "支付失败，请稍后再试");
    }

    /** Consumes the purchase, then tells the game what it bought. */
    public static void paySuccess(String inAppPurchaseData) {
        final InAppPurchaseData data;
        try {
            // Malformed purchase JSON is logged and dropped: nothing is consumed or delivered.
            data = new InAppPurchaseData(inAppPurchaseData);
        } catch (JSONException e) {
            Log.e(Tag, "paySuccess " + inAppPurchaseData, e);
            return;
        }
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(data.getPurchaseToken());
        // Delivery waits for consumption to succeed. There is no failure listener, so a failed
        // consume delivers nothing and leaves the purchase owned, where a later dropOrderQuery
        // finds it.
        Iap.getIapClient(mActivity).consumeOwnedPurchase(req).addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                // The product id is mapped back to the item type the game knows.
                TransformUtil.onPaySuccess(TransformUtil.itemId2Type(data.getProductId()));
            }
        });
    }

    /** Delivers every purchase that is owned but not yet consumed. */
    public static void dropOrderQuery() {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(PRICE_TYPE_CONSUMABLE);
        Iap.getIapClient(mActivity).obtainOwnedPurchases(req).addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // Each owned consumable goes through paySuccess, so it is consumed before it is
                // reported; an empty list does nothing.
                for (String data : result.getInAppPurchaseDataList()) {
                    paySuccess(data);
                }
            }
        });
    }

    /** Revokes the HUAWEI ID authorization, then leaves the game. */
    public static void cancelAuthorization() {
        HuaweiIdAuthManager.getService(mActivity, HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM).cancelAuthorization()
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        // On success the process ends with System.exit(0) after gotoScreen. On
                        // failure a toast shows and the game goes on.
                        LayoutUtil.gotoScreen(mActivity);
                        System.exit(0);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        TransformUtil.showToast("注销失败，请稍后再试");
                    }
                });
    }

    @Override
    public void realInit() {
        hiAdApi.init(mActivity.getApplication());
    }

    /** The real-name check is game services' anti-addiction, run at sign-in. */
    @Override
    public void checkRealNameOk() {
        // Sign-in starts only if no login has succeeded yet, so repeated checks do not reopen it.
        if (!LoginActivity.login_success) {
            LoginActivity.login(mActivity);
        }
    }

    @Override
    public void channelApiInitAd(boolean userAgree, Context context) {
        // Without consent, nothing starts here.
        if (userAgree) {
            realInit();
        }
    }

    @Override
    public void channelApiLoadAds(AdsType type) {
        hiAdApi.loadAd(type);
    }

    @Override
    public boolean channelApiCanShowAds(AdsType type) {
        return hiAdApi.isAdReady(type);
    }

    @Override
    public void channelApiShowAds(AdsType type) {
        hiAdApi.showAd(type);
    }

    @Override
    public void showCenterAd() {
        hiAdApi.showAd(AdsType.Native);
    }

    @Override
    public boolean channelApiShowReward() {
        // When no video is ready, a load starts and false tells the caller nothing was shown. The
        // wait listener set through channelApiSetRewardWaitingListener hears when the video has
        // loaded.
        if (!hiAdApi.isAdReady(AdsType.Video)) {
            hiAdApi.loadAd(AdsType.Video);
            return false;
        }
        hiAdApi.showAd(AdsType.Video);
        return true;
    }

    @Override
    public void channelApiSetRewardWaitingListener(RewardWaitListener listener) {
        hiAdApi.setRewardListener(listener);
    }

    @Override
    public void channelApiPostShowInterAdsInterval() {
        // Interstitial pacing and the center-ad choice both use TransformUtil's shared defaults.
        TransformUtil.postShowInter();
    }

    @Override
    public int channelRateCenterAdsType(int type) {
        return TransformUtil.defaultRateCenterAdsType(type);
    }

    @Override
    public boolean channelApiCanShowSp() {
        // The splash is always allowed on this channel.
        return true;
    }

    @Override
    public void channelApiDoPay(String desc, int pay_amount) {
        // itemType2Id turns pay_amount into the product id. productId is static because realBuy2
        // and the failure path run later, in callbacks.
        productId = TransformUtil.itemType2Id(pay_amount);
        // The billing environment is checked first, and only a ready one goes on to the cashier. A
        // failure is handled under code_iap_env_check.
        Iap.getIapClient(mActivity).isEnvReady().addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                realBuy2();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                onIapFailure(e, HuaweiActivity.code_iap_env_check);
            }
        });
    }

    @Override
    public void channelApiHandleOrderDrop() {
        dropOrderQuery();
    }

    @Override
    public void channelApiOnGameExit() {
        TransformUtil.postShowExitDialog();
    }

    @Override
    public void channelApiGoLogin() {
        // Unlike checkRealNameOk, this starts sign-in even after a successful login.
        LoginActivity.login(mActivity);
    }

    /** Huawei has no V-privilege page: nothing to show. */
    @Override
    public void showVTequan() {
    }

    @Override
    public void triggerFeedback(boolean enabled) {
        // Both overlay icons are shown or hidden together.
        if (enabled) {
            FeedBackGame.postShowFeedbackIcon(mActivity);
            CancellationAuth.postShowCancellationAuthIcon(mActivity, 0);
        } else {
            FeedBackGame.postHideFeedbackIcon();
            CancellationAuth.postHideIcon();
        }
    }
}
