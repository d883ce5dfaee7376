/*
 * A Unity player activity that forwards each lifecycle callback to HuaweiApi after calling super.
 * It also routes activity results by request code. An environment-check result with returnCode 0
 * continues to HuaweiApi.realBuy2. Purchase results are parsed with the IAP client and lead to
 * either dropOrderQuery or paySuccess.
 */
package huawei;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.jsdw.Zhdzd.huawei.HuaweiApi;
import com.unity3d.player.UnityPlayerNativeActivity;

public class HuaweiActivity extends UnityPlayerNativeActivity {
    private static final String Tag = "HuaweiActivity";

    /**
     * These request codes are shared across activities; LoginActivity launches sign-in with
     * code_login_auth.
     */
    public static final int code_iap_env_check = 6666;
    public static final int code_iap_purchase = 7777;
    public static final int code_login_auth = 8888;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        HuaweiApi.onActivityCreate(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        HuaweiApi.onActivityResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        HuaweiApi.onActivityPause(this);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HuaweiApi.onActivityDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(code_iap_env_check == requestCode && data != null) {
            // The default of 1 makes a missing returnCode extra count as non-zero, so the purchase
            // does not continue.
            int result = data.getIntExtra("returnCode", 1);
            if(result == 0) {

                HuaweiApi.realBuy2();
            }
        }

        // The request codes differ, so at most one of the two branches handles a given result even
        // without else.
        if(code_iap_purchase == requestCode) {


            if (data == null) {
                Log.e("onActivityResult", "data is null");
                return;
            }

            PurchaseResultInfo result = Iap.getIapClient(this).parsePurchaseResultInfoFromIntent(data);

            // Any return code other than -1, 60051 or 0 reaches default, and no HuaweiApi call is
            // made.
            switch(result.getReturnCode()) {
                case -1:
                case 60051:
                    // 支付失败或商品已拥有。
                    HuaweiApi.dropOrderQuery();
                    break;
                case 0:
                    // 支付成功。
                    HuaweiApi.paySuccess(result.getInAppPurchaseData());
                    break;
                default:
                    break;
            }

        }
    }
}
