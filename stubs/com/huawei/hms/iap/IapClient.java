/*
 * Stand-in for Huawei Mobile Services' billing. It answers unpaid: the cashier never pays by itself, and a purchase is
 * owned only when the cashier's result Intent (which a try or a test supplies) reports it paid,
 * or when a test adds it to owned. An owned purchase stays owned until it is consumed.
 * The environment is ready while a HUAWEI ID is signed in; otherwise the check fails with the
 * sign-in screen as its resolution.
 */
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IapClient {
    public static final int ORDER_STATE_SUCCESS = 0;
    public static final int ORDER_STATE_FAILED = -1;
    public static final int ORDER_HWID_NOT_LOGIN = 60050;
    public static final int ORDER_PRODUCT_OWNED = 60051;
    public static final int ORDER_PRODUCT_NOT_OWNED = 60052;
    public static final String ACTION_CASHIER = "com.huawei.hms.iap.CASHIER";
    /** The cashier result's extras. */
    public static final String EXTRA_RETURN_CODE = "returnCode";
    public static final String EXTRA_PURCHASE_DATA = "inAppPurchaseData";
    /** The purchase data (JSON) of every owned, unconsumed purchase. */
    public static final List<String> owned = new ArrayList<>();

    public Task<IsEnvReadyResult> isEnvReady() {
        if (HuaweiIdAuthManager.signedIn != null) {
            return Task.forResult(new IsEnvReadyResult());
        }
        Intent signIn = new Intent(HuaweiIdAuthService.ACTION_SIGN_IN);
        return Task.forException(new IapApiException(new Status(ORDER_HWID_NOT_LOGIN, signIn)));
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        for (String data : owned) {
            if (productOf(data).equals(req.getProductId())) {
                return Task.forException(new IapApiException(new Status(ORDER_PRODUCT_OWNED, null)));
            }
        }
        Intent cashier = new Intent(ACTION_CASHIER).putExtra("productId", req.getProductId());
        return Task.forResult(new PurchaseIntentResult(new Status(0, cashier)));
    }

    /**
     * Parsing a paid result also records the purchase in owned here. The real client only reads
     * the Intent; ownership there is kept by the store.
     */
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        int returnCode = data.getIntExtra(EXTRA_RETURN_CODE, ORDER_STATE_FAILED);
        String purchaseData = data.getStringExtra(EXTRA_PURCHASE_DATA);
        if (returnCode == ORDER_STATE_SUCCESS && purchaseData != null) {
            owned.add(purchaseData);
        }
        return new PurchaseResultInfo(returnCode, purchaseData);
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        return Task.forResult(new OwnedPurchasesResult(new ArrayList<>(owned)));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        for (Iterator<String> it = owned.iterator(); it.hasNext(); ) {
            try {
                if (new InAppPurchaseData(it.next()).getPurchaseToken().equals(req.getPurchaseToken())) {
                    it.remove();
                    return Task.forResult(new ConsumeOwnedPurchaseResult());
                }
            } catch (JSONException e) {
                it.remove();
            }
        }
        return Task.forException(new IapApiException(new Status(ORDER_PRODUCT_NOT_OWNED, null)));
    }

    private static String productOf(String data) {
        try {
            return new InAppPurchaseData(data).getProductId();
        } catch (JSONException e) {
            return "";
        }
    }
}
