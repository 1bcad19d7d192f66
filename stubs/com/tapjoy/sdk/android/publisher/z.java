/*
 * Success and error overloads, both named b.
 */
package com.tapjoy.sdk.android.publisher;

/**
 * Stand-in for the offer-wall SDK's spend-points notifier (outside billing service, not to be had):
 * the point total left after a spend, or the spend's error.
 */
public interface z {
	void b(String currencyName, int pointTotal);

	void b(String error);
}
