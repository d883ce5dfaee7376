/* Stand-in for Huawei Mobile Services' builder of HUAWEI ID sign-in parameters. */
package com.huawei.hms.support.hwid.request;

public class HuaweiIdAuthParamsHelper {
    private boolean authorizationCode;

    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams params) {
        authorizationCode = params.authorizationCode;
    }

    public HuaweiIdAuthParamsHelper setAuthorizationCode() {
        authorizationCode = true;
        return this;
    }

    public HuaweiIdAuthParams createParams() {
        return new HuaweiIdAuthParams(authorizationCode);
    }
}
