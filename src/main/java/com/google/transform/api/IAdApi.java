/*
 * A center-ad call; HuaweiApi answers it with a native ad.
 */
package com.google.transform.api;

public interface IAdApi {
	void showCenterAd();
}
