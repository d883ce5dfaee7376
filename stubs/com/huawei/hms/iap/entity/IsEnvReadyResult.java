/* Stand-in for Huawei Mobile Services' billing: the answer of a call that succeeded. */
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
}
