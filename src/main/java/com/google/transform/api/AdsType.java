/*
 * Ad kinds that the channel's load, ready-check and show calls take.
 */
package com.google.transform.api;

public enum AdsType {
	Banner, Inter, Video, Native, All
}
