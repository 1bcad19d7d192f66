/*
 * A single callback.
 */
package com.tapjoy.sdk.android.publisher;

/**
 * Stand-in for the offer-wall SDK's earned-points notifier (outside billing service, not to be had).
 */
public interface p {
	void a(int amount);
}
