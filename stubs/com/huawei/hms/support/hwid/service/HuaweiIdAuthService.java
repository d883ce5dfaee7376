/* Stand-in for Huawei Mobile Services' HUAWEI ID service: the sign-in screen's Intent, and revoking the authorization. */
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;

public class HuaweiIdAuthService {
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.SIGN_IN";

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    /**
     * Always succeeds here; the real call can fail.
     */
    public Task<Void> cancelAuthorization() {
        HuaweiIdAuthManager.signedIn = null;
        return Task.forResult(null);
    }
}
