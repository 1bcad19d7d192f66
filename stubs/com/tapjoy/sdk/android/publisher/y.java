/*
 * Separate success and error overloads.
 */
package com.tapjoy.sdk.android.publisher;

/**
 * Stand-in for the offer-wall SDK's points-total notifier (outside billing service, not to be had):
 * the currency name with the user's point total, or an error.
 */
public interface y {
	void a(String currencyName, int pointTotal);

	void a(String error);
}
