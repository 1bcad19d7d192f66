/*
 * Calls TJCOffersWebView.refreshViews for its view on every run, so one instance can be posted
 * again and again.
 */
package com.tapjoy.sdk.android.publisher;

/**
 * Applies the activity's pending flags to its views; posted to the UI handler by the callbacks.
 */
final class UpdateRunnable implements Runnable {
	private final TJCOffersWebView view;

	UpdateRunnable(TJCOffersWebView view) {
		this.view = view;
	}

	public final void run() {
		TJCOffersWebView.refreshViews(view);
	}
}
