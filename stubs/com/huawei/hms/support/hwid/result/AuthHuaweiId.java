/*
 * Stand-in for Huawei Mobile Services: a signed-in HUAWEI ID. The sign-in screen's result Intent carries it as the
 * string extra EXTRA_AUTHORIZATION_CODE; a try or a test supplies that result.
 */
package com.huawei.hms.support.hwid.result;

public class AuthHuaweiId {
    public static final String EXTRA_AUTHORIZATION_CODE = "authorizationCode";
    private final String authorizationCode;

    public AuthHuaweiId(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }
}
