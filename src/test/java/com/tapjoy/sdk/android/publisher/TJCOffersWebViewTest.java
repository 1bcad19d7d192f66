/*
 * Robolectric tests that launch the TJCOffersWebView activity with URL_PARAMS and USER_ID extras,
 * then drive its WebView client callbacks and buy button. They check the page layout, the alerts,
 * the saved purchase flag, the success broadcast, that the activity finishes, and the logged
 * report. open() must run before the page helpers, and goOffline() changes connectivity for the
 * rest of that test, so any activity opened after it sees no network.
 */
package com.tapjoy.sdk.android.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.glass.getjar.PurchaseHelper;
import com.evrotia.goscreenlock.theme.glass.getjar.R;
import com.evrotia.goscreenlock.theme.glass.getjar.util.ThemeConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TJCOffersWebViewTest {
	/**
	 * The Robolectric application: its connectivity service, broadcasts and shared preferences are
	 * the ones the tests set or inspect.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	private void goOffline() {
		// With no active network info, the activity takes the offline branch: the error layout on
		// open, and the no-net alert on buy.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/**
	 * setup() runs create, start and resume, and idling the main looper runs anything they posted
	 * before the caller asserts. The space in URL_PARAMS checks that the loaded URL is encoded.
	 */
	private TJCOffersWebView open() {
		Intent intent = new Intent(app, TJCOffersWebView.class).putExtra("URL_PARAMS", "app_id=a b")
				.putExtra("USER_ID", "u1");
		TJCOffersWebView a = Robolectric.buildActivity(TJCOffersWebView.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	private static ViewGroup page(TJCOffersWebView a) {
		// Returns the view the activity set as content; in the normal state its children are, in
		// order, the header, the WebView and the progress bar.
		return (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
	}

	private String alertMessage() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null when no dialog has been shown yet; otherwise it returns the newest dialog,
		// so a second alert replaces the first.
		return d == null ? null : shadowOf(d).getMessage().toString();
	}

	@Test
	public void pageShowsHeaderWebViewAndProgressOrTheErrorLayout() {
		TJCOffersWebView a = open();
		ViewGroup page = page(a);
		assertEquals(3, page.getChildCount());
		assertEquals(String.valueOf(ThemeConfig.coinPrice), ((TextView) a.findViewById(R.id.coinsnum)).getText().toString());
		// The spaces are part of the expected text, and 0 is the total the points service reports
		// before any awardPoints call.
		assertEquals(" 0 ", ((TextView) a.findViewById(R.id.usercoin)).getText().toString());
		WebView web = (WebView) page.getChildAt(1);
		ProgressBar progress = (ProgressBar) page.getChildAt(2);
		assertEquals(View.VISIBLE, progress.getVisibility());
		// The space in app_id appears as %20, and USER_ID is appended as publisher_user_id.
		assertEquals("https://ws.tapjoyads.com/get_offers/webpage?app_id=a%20b&publisher_user_id=u1",
				shadowOf(web).getLastLoadedUrl());

		shadowOf(web).getWebViewClient().onPageFinished(web, "x");
		assertEquals(View.GONE, progress.getVisibility());
		// -2 is WebViewClient.ERROR_HOST_LOOKUP; idling lets any work the handler posts run before
		// the layout is checked.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host lookup", "x");
		shadowOf(Looper.getMainLooper()).idle();
		assertErrorAlone(page);
		// opened with no extras at all, the page is built all the same
		assertEquals(3, page(Robolectric.buildActivity(TJCOffersWebView.class).setup().get()).getChildCount());
		// offline: the error layout alone
		goOffline();
		// The error state replaces the whole page with a single TextView, so only one child
		// remains.
		assertErrorAlone(page(open()));
	}

	private void assertErrorAlone(ViewGroup page) {
		assertEquals(1, page.getChildCount());
		assertEquals(app.getString(R.string.tapjoy_error), ((TextView) page.getChildAt(0)).getText().toString());
	}

	@Test
	public void buyWithTooFewPointsOrOfflineAlertsAndKeepsButton() {
		TJCOffersWebView a = open();
		View buy = a.findViewById(R.id.buytheme);
		// At 0 points the spend is refused, so the alert, the enabled button, the unfinished
		// activity and the unset flag all follow from that failure.
		buy.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.tapjoy_no_enough_coins), alertMessage());
		assertTrue(buy.isEnabled());
		assertFalse(a.isFinishing());
		assertFalse(prefs().getBoolean(PurchaseHelper.KEY_PURCHASED, false));

		goOffline();
		buy.performClick();
		// No idle here, so the no-net alert must be raised within the click itself.
		assertEquals(app.getString(R.string.tapjoy_no_net), alertMessage());
		assertTrue(buy.isEnabled());
	}

	@Test
	public void buyWithGivenPointsSavesBroadcastsReportsAndFinishes() throws Exception {
		TJCOffersWebView a = open();
		// Awarding exactly the price makes the balance equal it, so a spend of coinPrice passes
		// the amount-greater-than-points check in h.
		h.awardPoints(ThemeConfig.coinPrice);
		a.findViewById(R.id.buytheme).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(prefs().getBoolean(PurchaseHelper.KEY_PURCHASED, false));
		boolean sent = false;
		// Scans every broadcast the app has sent; the |= keeps the result true once a success
		// response is seen.
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			sent |= "com.evrotia.goscreenlock.action.getJarResponse".equals(i.getAction())
					&& "success".equals(i.getStringExtra("state"));
		}
		assertTrue(sent);
		assertTrue(a.isFinishing());
		// The report thread logs what it posts; the server need not answer.
		String report = "||1||0||0||" + ThemeConfig.coinPrice + "||";
		boolean reported = false;
		// Polls up to 100 times at 50 ms, about five seconds, because the report is logged from
		// another thread and may arrive after the click returns.
		for (int n = 0; n < 100 && !reported; n++) {
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("zj")) {
				reported |= item.msg.startsWith(ThemeConfig.themeId + "||") && item.msg.contains(report);
			}
			Thread.sleep(50);
		}
		assertTrue(reported);
	}

	private android.content.SharedPreferences prefs() {
		return app.getSharedPreferences(PurchaseHelper.PREFS_NAME, Context.MODE_PRIVATE);
	}
}
