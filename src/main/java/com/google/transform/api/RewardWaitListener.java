package com.google.transform.api;

/**
 * Told when a reward video has loaded while the player waits for it.
 */
public interface RewardWaitListener {
	/**
	 * Passed in through channelApiSetRewardWaitingListener; HuaweiApi hands it on to HiAdApi.
	 */
	void onRewardLoaded();
}
