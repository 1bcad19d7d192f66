/*
 * Captures the purchase numbers at construction. When run, it passes them, with the view's current
 * pointTotal, to buildReportData, then encodes and posts the result. pointTotal is read at run
 * time, not when the task is created.
 */
package com.tapjoy.sdk.android.publisher;

/**
 * The report thread: builds the report, encodes it and posts it to the price server.
 */
final class PriceReportTask implements Runnable {
	private final TJCOffersWebView view;
	private final int nTelNum;
	private final int goodsID;
	private final int coins;
	private final int userCoins;

	PriceReportTask(TJCOffersWebView view, int nTelNum, int goodsID, int coins, int userCoins) {
		this.view = view;
		this.nTelNum = nTelNum;
		this.goodsID = goodsID;
		this.coins = coins;
		this.userCoins = userCoins;
	}

	public final void run() {
		String data = TJCOffersWebView.buildReportData(view, nTelNum, goodsID, coins, userCoins,
				view.pointTotal, -1);
		TJCOffersWebView.postPriceData(TJCOffersWebView.encodeParams(data));
	}
}
