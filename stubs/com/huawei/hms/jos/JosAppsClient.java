/*
 * Stand-in for Huawei Mobile Services' game services client. init answers with initStatus: 0 succeeds; any other value
 * fails with that status (7401: the player has not agreed to the joint-operation service
 * statement). A try or a test sets it.
 */
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;

public class JosAppsClient {
    public static int initStatus = 0;
    /** What the last init was given, with its anti-addiction callback. */
    public static AppParams appParams;

    public Task<Void> init(AppParams params) {
        appParams = params;
        return initStatus == 0 ? Task.<Void>forResult(null) : Task.<Void>forException(new ApiException(initStatus));
    }
}
