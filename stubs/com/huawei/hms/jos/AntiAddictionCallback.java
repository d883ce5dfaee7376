/* Stand-in for Huawei Mobile Services' game services: told when anti-addiction rules end the game. */
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
