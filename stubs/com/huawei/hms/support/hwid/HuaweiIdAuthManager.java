/*
 * Stand-in for Huawei Mobile Services' HUAWEI ID sign-in. Parsing the sign-in screen's result succeeds only when the
 * result Intent carries an account; the account then stays signed in until it is revoked.
 */
package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public class HuaweiIdAuthManager {
    /** Status of a sign-in whose result carries no account. */
    public static final int SIGN_IN_FAILED = 2001;
    public static AuthHuaweiId signedIn;

    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService();
    }

    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        String code = data == null ? null : data.getStringExtra(AuthHuaweiId.EXTRA_AUTHORIZATION_CODE);
        if (code == null) {
            return Task.forException(new ApiException(SIGN_IN_FAILED));
        }
        signedIn = new AuthHuaweiId(code);
        return Task.forResult(signedIn);
    }
}
