/*
 * Groups the channel's start-up and real-name check, ad loading and showing by AdsType, and reward
 * video with a wait listener. It also covers payment, dropped-order recovery, exit, login and the
 * overlay switch. HuaweiApi implements it and passes its ad calls to HiAdApi.
 */
package com.google.transform.api;

import android.content.Context;

/**
 * What TransformUtil asks of the channel SDK.
 */
public interface IChannelApi {
	void realInit();

	void checkRealNameOk();

	void channelApiInitAd(boolean userAgree, Context context);

	void channelApiLoadAds(AdsType type);

	boolean channelApiCanShowAds(AdsType type);

	void channelApiShowAds(AdsType type);

	boolean channelApiShowReward();

	void channelApiSetRewardWaitingListener(RewardWaitListener listener);

	void channelApiPostShowInterAdsInterval();

	int channelRateCenterAdsType(int type);

	boolean channelApiCanShowSp();

	void channelApiDoPay(String desc, int pay_amount);

	void channelApiHandleOrderDrop();

	void channelApiOnGameExit();

	void channelApiGoLogin();

	void showVTequan();

	void triggerFeedback(boolean enabled);
}
