/* Stand-in for Huawei ads: the state of an ad's app download. */
package com.huawei.openalliance.ad.download.app;

public enum AppStatus {
    DOWNLOAD
}
