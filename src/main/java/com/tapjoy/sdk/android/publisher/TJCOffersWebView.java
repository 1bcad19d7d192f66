/*
 * Shows an offers web page under a header with the theme's coin price and a buy button, and
 * reports purchase events to a price server. onCreate registers this activity with h, builds the
 * page URL from the intent extras, and shows the header, WebView and spinner when online, or an
 * error layout when offline. The callback methods a and b only set flags and text fields, then
 * post updateRunnable to uiHandler. refreshViews reads those flags, acts on them and clears each
 * one. A buy tap calls h.a with the price; a success callback leads to saving the purchase, a
 * report thread, a broadcast and finish().
 */
package com.tapjoy.sdk.android.publisher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.glass.getjar.EncryptUtil;
import com.evrotia.goscreenlock.theme.glass.getjar.NetworkUtil;
import com.evrotia.goscreenlock.theme.glass.getjar.PurchaseHelper;
import com.evrotia.goscreenlock.theme.glass.getjar.R;
import com.evrotia.goscreenlock.theme.glass.getjar.util.ThemeConfig;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class TJCOffersWebView extends Activity implements View.OnClickListener, ag, p, y, z {
    private TextView coinsText;

    PurchaseHelper offerHelper;
    private WebView webView = null;
    private String url = null;

    int pointTotal;
    Button buyButton;
    TextView userCoinsText;

    private String clientPackage = "";
    private String urlParams = "";
    private String userId = "";

    final String tag = "Offers";

    /**
     * True when the intent supplies a ready-made URL under DISPLAY_AD_URL, so no query string is
     * built.
     */
    boolean displayAdUrl = false;
    /**
     * Stays false until the first onResume ends, so the reconnect call there is skipped on the
     * resume that follows creation.
     */
    private boolean resumed = false;
    LinearLayout container;
    /**
     * Holds the error layout; when viewSwapped is set, refreshViews replaces everything in
     * container with it.
     */
    View contentView;
    Dialog dialog = null;
    String errorMessage = "";
    ProgressBar progressBar;
    String pointsText = "";
    String currencyName;
    String pendingMessage = "";
    /**
     * The flags below are set by the callbacks and each is cleared by refreshViews after it acts
     * on it.
     */
    boolean needsTextUpdate = false;
    boolean earnedPoints = false;
    boolean purchaseSucceeded = false;
    boolean noCoins = false;
    boolean viewSwapped = false;

    /**
     * Builds the "||" separated report that is posted to the price server.
     */
    static String buildReportData(TJCOffersWebView view, int nTelNum, int goodsID, int coins,
            int userCoins, int pointTotal, int sixthValue) {
        // Fields are joined by "||" with a trailing separator; for example nTelNum 1, goodsID 0,
        // coins 0, userCoins 50, pointTotal 50 and sixthValue 0 give
        // "<theme>||<country>||<package>||1||0||0||50||50||-1||-1||-1||0||-1||-1||".
        StringBuffer buffer = new StringBuffer();
        getLocaleCode(view);
        buffer.append(ThemeConfig.themeId).append("||").append(getCountryCode(view)).append("||")
                .append(view.getPackageName()).append("||").append(nTelNum).append("||").append(goodsID)
                .append("||").append(coins).append("||").append(userCoins).append("||").append(pointTotal)
                .append("||-1||-1||-1||").append(sixthValue).append("||-1||-1||");
        Log.i("zj", buffer.toString());
        return buffer.toString();
    }

    /**
     * Applies the pending state flags to the views on the UI thread.
     */
    static void refreshViews(TJCOffersWebView view) {
        // Swaps in the error layout by clearing the container first, so the header and WebView are
        // removed.
        if (view.viewSwapped) {
            view.container.removeAllViews();
            view.container.addView(view.contentView);
            view.viewSwapped = false;
        }
        if (view.userCoinsText != null && view.needsTextUpdate) {
            // The balance is padded with one space on each side, so 120 shows as " 120 ".
            view.userCoinsText.setText(" " + view.pointsText + " ");
            view.needsTextUpdate = false;
        }
        // The purchase is saved before the report thread starts and the success broadcast is sent;
        // finish() does not end this method, so the flag is still cleared afterwards.
        if (view.purchaseSucceeded) {
            view.buyButton.setEnabled(true);
            view.offerHelper.savePurchased();
            // Purchase report: nTelNum 1, goodsID 0, coins 0 and the theme price as userCoins.
            view.startRequest(1, 0, 0, ThemeConfig.coinPrice);
            Intent intent = new Intent("com.evrotia.goscreenlock.action.getJarResponse");
            intent.putExtra("state", "success");
            view.sendBroadcast(intent);
            view.finish();
            view.purchaseSucceeded = false;
        }
        if (view.noCoins) {
            showAlert(view, R.string.tapjoy_no_enough_coins);
            // Re-enables the button that onClick disabled, so the user can try buying again.
            view.buyButton.setEnabled(true);
            view.noCoins = false;
        }
        if (view.earnedPoints) {
            // Earned-points report: nTelNum 0, goodsID 1, coins 1 and the theme price.
            view.startRequest(0, 1, 1, ThemeConfig.coinPrice);
            view.earnedPoints = false;
        }
    }

    /**
     * Posts the report data to the price server; the response is ignored.
     */
    static void postPriceData(String data) {
        // Blocks on network I/O, so it must run off the UI thread; any failure, including no
        // connection, is only printed and the method returns normally.
        try {
            StringEntity entity = new StringEntity(data, "UTF-8");
            HttpPost post = new HttpPost("http://store.example/webcontent/function/GetjarPrice.jsp");
            post.setEntity(entity);
            HttpEntity responseEntity = new DefaultHttpClient().execute(post).getEntity();
            if (responseEntity != null) {
                responseEntity.getContent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for null params; otherwise returns the text from EncryptUtil.encrypt after a
     * UTF-8 bytes round trip.
     */
    static String encodeParams(String params) {
        byte[] encryptedBytes = null;
        if (params != null) {
            String encryptText = EncryptUtil.encrypt(params, "YOUR_16_CHAR_KEY");
            try {
                encryptedBytes = encryptText.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        String encoded = null;
        if (encryptedBytes != null) {
            try {
                encoded = new String(encryptedBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return encoded;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes this activity to h under three of its listener types before the layout is built.
        h.a();
        h.a((ag) this);
        h.a();
        h.a((p) this);
        h.a();
        h.a((y) this);
        offerHelper = new PurchaseHelper(this);

        // DISPLAY_AD_URL takes priority; without it the URL is built from URL_PARAMS and USER_ID.
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.getString("DISPLAY_AD_URL") != null) {
                displayAdUrl = true;
                url = bundle.getString("DISPLAY_AD_URL");

            } else {
                displayAdUrl = false;
                urlParams = bundle.getString("URL_PARAMS");
                userId = bundle.getString("USER_ID");

                // Add the userID
                urlParams += "&publisher_user_id=" + userId;

                // Add the list of videos this user has watched
                if (j.k()) {
                    String connectType = j.g();
                    // On wifi, or when j.j() is false, all videos are requested; otherwise only
                    // the ids from j.f() are sent.
                    if (connectType.equals("wifi") || !j.j()) {
                        urlParams += "&all_videos=true";
                    } else {
                        urlParams += ("&video_offer_ids=" + j.f());
                    }
                    x.a(tag, "getVideoIDs: [" + j.f() + "]");
                }

                x.a(tag, "urlParams: [" + urlParams + "]");
                // For example URL_PARAMS "a=1" and USER_ID "u7" give the endpoint followed by
                // "?a=1&publisher_user_id=u7".
                url = "https://ws.tapjoyads.com/get_offers/webpage?" + urlParams;
            }
        } else {
            x.b(tag, "Tapjoy offers meta data initialization fail.");
        }

        if (url != null) {
            // Only spaces are escaped: "a b" becomes "a%20b", and other characters pass through
            // unchanged.
            url = url.replaceAll(" ", "%20");
        }
        clientPackage = j.h();

        x.a(tag, "clientPackage: [" + clientPackage + "]");

        super.onCreate(savedInstanceState);

        // 不显示标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout mLayout = new LinearLayout(TJCOffersWebView.this);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        webView = new WebView(TJCOffersWebView.this);
        webView.setWebViewClient(new OffersWebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);

        progressBar = new ProgressBar(TJCOffersWebView.this, null, android.R.attr.progressBarStyleLarge);
        progressBar.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setLayoutParams(params);
        View headerView = View.inflate(this, R.layout.tapjoy, null);
        coinsText = (TextView) headerView.findViewById(R.id.coinsnum);
        // The header shows the theme's price from ThemeConfig.coinPrice.
        coinsText.setText(String.valueOf(ThemeConfig.coinPrice));
        userCoinsText = (TextView) headerView.findViewById(R.id.usercoin);
        buyButton = (Button) headerView.findViewById(R.id.buytheme);
        buyButton.setOnClickListener(this);

        View errorView=View.inflate(this, R.layout.tapjoy_error, null);
        container = mLayout;
        contentView = errorView;
        // The network is checked only here; a later change of connection does not rebuild the
        // layout.
        if (NetworkUtil.isNetworkAvailable(this)) {
        	mLayout.addView(headerView, LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        	mLayout.addView(webView,
        			LinearLayout.LayoutParams.FILL_PARENT,
        			LinearLayout.LayoutParams.WRAP_CONTENT);
          mLayout.addView(progressBar);
		} else {
			
			mLayout.addView(errorView, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);	
	
		}


        // The URL is loaded even in the offline branch, where the WebView is not attached.
        setContentView(mLayout);
        webView.loadUrl(url);
        x.a(tag, "Opening URL = [" + url + "]");
    }

    @Override
    protected void onResume() {
        h.a();
        h.a((y) this);
        // Portrait is requested only when it is not already set.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
        // Reloads the page on every resume, so the first resume after onCreate loads it a second
        // time.
        if (url != null && webView != null) {
            webView.loadUrl(url);
        }
        // Runs only on resumes after the first, for example when the user returns from an offer.
        if (resumed) {
            if (j.a() != null) {
                x.a(tag, "call connect");
                j.a().b();
            }
        }
        resumed = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clearCache(true) also deletes the WebView's disk cache; destroy() comes last, after
        // which the WebView must not be used.
        if (webView != null) {
            webView.clearCache(true);
            webView.destroyDrawingCache();
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            event.getRepeatCount();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Not cancelable, so only the OK button closes it; the context must be able to show a dialog
     * window.
     */
    private static void showAlert(Context context, int resourceid) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setIcon(android.R.drawable.ic_dialog_info);
        b.setTitle(R.string.app_name);
        b.setMessage(resourceid);
        b.setPositiveButton("OK", null);
        b.setCancelable(false);
        b.show();
    }

    @Override
    public final void a(String currencyName, int pointTotal) {

        Log.i("EASY_APP", "currencyName: " + currencyName);
        Log.i("EASY_APP", "pointTotal: " + pointTotal);
        this.currencyName = currencyName;
        this.pointTotal = pointTotal;
        needsTextUpdate = true;
        if (earnedPoints) {
            pointsText = pointTotal + "";
            earnedPoints = false;
        } else {
            pointsText = pointTotal + "";
        }
        uiHandler.post(updateRunnable);

    }

    @Override
    public final void a(String error) {
        Log.i("EASY_APP", "getTapPoints error: " + error);
        needsTextUpdate = true;
        errorMessage = "Unable to retrieve tap points from server.";
        uiHandler.post(updateRunnable);
    }

    @Override
    public final void b(String currencyName, int pointTotal) {
        Log.i("EASY_APP", "currencyName: " + currencyName);
        Log.i("EASY_APP", "pointTotal: " + pointTotal);
        purchaseSucceeded = true;
        needsTextUpdate = true;
        pointsText = pointTotal + "";
        uiHandler.post(updateRunnable);
    }

    @Override
    public final void b(String error) {
        Log.i("EASY_APP", "spendTapPoints error: " + error);
        noCoins = true;
        needsTextUpdate = true;
        errorMessage = "Spend Tap Points: " + error;
        uiHandler.post(updateRunnable);
    }

    @Override
    public final void a(int amount) {
        earnedPoints = true;
        needsTextUpdate = true;
        errorMessage = "You've just earned " + amount + " Tap Points!";
        uiHandler.post(updateRunnable);
    }

    @Override
    public final void a() {
        Log.i("EASY_APP", "VIDEO READY");
        needsTextUpdate = true;
        errorMessage = "VIDEO READY!";
        uiHandler.post(updateRunnable);
    }

    @Override
    public final void b(int statusCode) {
        Log.i("EASY_APP", "VIDEO ERROR: " + statusCode);
        switch (statusCode) {
        case 1:
            errorMessage = "VIDEO ERROR: No SD card or external media storage mounted on device";
            break;
        case 2:
            errorMessage = "VIDEO ERROR: Network error on init videos";
            break;
        case 3:
            errorMessage = "VIDEO ERROR: Error playing video";
            break;
        }
        needsTextUpdate = true;
        uiHandler.post(updateRunnable);
    }

    @Override
    public final void b() {
        Log.i("EASY_APP", "VIDEO COMPLETE");
    }
    /**
     * Created during construction, so it posts to the looper of the thread that builds the
     * activity, which for an activity is the main thread.
     */
    final Handler uiHandler = new Handler();

    /**
     * The callbacks all post this one shared instance.
     */
    final Runnable updateRunnable = new UpdateRunnable(this);

	/**
	 * Each call starts a new thread that runs PriceReportTask with these values.
	 */
	final void startRequest(final int nTelNum, final int goodsID,
			final int coins, final int userCoins) {
        new Thread(new PriceReportTask(this, nTelNum, goodsID, coins, userCoins)).start();
    }

	/**
	 * Fallback order is the SIM country, then the default locale's country in lower case; for
	 * example, an empty SIM value under an en_US locale gives "us".
	 */
	private static String getCountryCode(Context ctx) {
		String code = null;
		try {
			TelephonyManager tMgr = (TelephonyManager) ctx
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tMgr != null) {
				code = tMgr.getSimCountryIso();
			} else {
				code = null;
			}
		} catch (Throwable th) {
			code = null;
		}
		if (code == null || code.equals("")) {
			code = Locale.getDefault().getCountry().toLowerCase();
		}
		if (code == null) {
			code = "error";
		}
		return code;
	}

	private static String getLocaleCode(Context ctx) {
		String str = null;
		try {
			TelephonyManager tMgr = (TelephonyManager) ctx
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tMgr != null) {
				str = tMgr.getSimCountryIso();
				if (str == null || str.equals("")) {
					str = null;
				} else {
					// For example, language "en" and SIM country "GB" give "en_gb"; with no SIM
					// value the locale gives something like "en_us".
					str = String.format("%s_%s", Locale.getDefault()
							.getLanguage().toLowerCase(), str.toLowerCase());
				}
			} else {
				str = null;
			}
		} catch (Throwable th) {
		}
		if (str == null || str.equals("")) {
			str = String.format("%s_%s", Locale.getDefault().getLanguage()
					.toLowerCase(), Locale.getDefault().getCountry().toLowerCase());
		}

		Log.d("zj", "language :" + str);

		if (str == null) {
			str = "error";
		}

		return str;
	}

	@Override
	public void onClick(View v) {
		// Only the buy button is handled. When online, the button is disabled until the purchase
		// succeeds or fails for lack of coins. When offline, an alert is shown and the button
		// stays enabled.
		switch (v.getId()) {
		case R.id.buytheme:
			if (NetworkUtil.isNetworkAvailable(this)) {
			h.a();
			h.a(ThemeConfig.coinPrice, this);
			buyButton.setEnabled(false);
		} else {
			showAlert(this, R.string.tapjoy_no_net);
		}
			break;
		default:
			break;
		}
	}
}
