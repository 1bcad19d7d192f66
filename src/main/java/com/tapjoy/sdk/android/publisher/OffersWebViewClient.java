/*
 * Drives the offer page's progress bar and error state from WebView callbacks. The bar shows when
 * a page starts and hides when it finishes or fails. On an error, the client also sets the view's
 * viewSwapped flag and posts updateRunnable to the UI handler, which then applies that flag to the
 * views.
 */
package com.tapjoy.sdk.android.publisher;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The offer page's WebViewClient: shows the progress bar while a page loads, and swaps the
 * error layout in when the page fails.
 */
final class OffersWebViewClient extends WebViewClient {
	private final TJCOffersWebView view;

	OffersWebViewClient(TJCOffersWebView view) {
		this.view = view;
	}

	@Override
	public void onPageStarted(WebView webView, String url, Bitmap favicon) {
		view.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		view.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		view.progressBar.setVisibility(View.GONE);
		view.viewSwapped = true;
		view.uiHandler.post(view.updateRunnable);
	}
}
