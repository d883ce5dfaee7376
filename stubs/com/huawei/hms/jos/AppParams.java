/* Stand-in for Huawei Mobile Services' game services: what init is given. */
package com.huawei.hms.jos;

import com.huawei.hms.support.account.request.AccountAuthParams;

public class AppParams {
    public final AccountAuthParams authParams;
    public final AntiAddictionCallback callback;

    public AppParams(AccountAuthParams authParams, AntiAddictionCallback callback) {
        this.authParams = authParams;
        this.callback = callback;
    }
}
