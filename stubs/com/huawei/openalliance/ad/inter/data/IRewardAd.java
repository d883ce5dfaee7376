/* Stand-in for Huawei ads: a loaded reward ad. */
package com.huawei.openalliance.ad.inter.data;

import android.app.Activity;

import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;

public interface IRewardAd {
    boolean isValid();

    boolean isExpired();

    void setMute(boolean mute);

    void show(Activity activity, IRewardAdStatusListener listener);
}
