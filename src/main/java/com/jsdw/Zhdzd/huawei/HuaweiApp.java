/*
 * At process start, sets up TransformUtil with the channel names, loads remote values for this
 * package and refreshes the daily counter's time.
 */
package com.jsdw.Zhdzd.huawei;

import android.app.Application;

import com.google.transform.SelfCtrUtil;
import com.google.transform.TransformUtil;

import util.DailyCounterUtil;

public class HuaweiApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        TransformUtil.initLib(this, "Huawei", "huawei");
        SelfCtrUtil.loadRemoteValues(getPackageName());
        DailyCounterUtil.refreshTime();
    }
}
