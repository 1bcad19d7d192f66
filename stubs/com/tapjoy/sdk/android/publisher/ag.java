/*
 * Three callbacks, with no state.
 */
package com.tapjoy.sdk.android.publisher;

/**
 * Stand-in for the offer-wall SDK's video notifier (outside billing service, not to be had):
 * video ready, video error with a status code, video complete.
 */
public interface ag {
	void a();

	void b(int statusCode);

	void b();
}
