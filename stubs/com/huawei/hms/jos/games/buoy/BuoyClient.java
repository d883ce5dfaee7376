/* Stand-in for Huawei Mobile Services' floating buoy: it keeps whether it is shown. */
package com.huawei.hms.jos.games.buoy;

public class BuoyClient {
    public static boolean showing;

    public void showFloatWindow() {
        showing = true;
    }

    public void hideFloatWindow() {
        showing = false;
    }
}
