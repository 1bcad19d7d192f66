/*
 * The guide screen: a horizontal row of pages that slides on by one page when refreshAnimation is
 * called. The buttons get listeners that offer the host app, close or preview. onStart clears
 * isStopped and starts a PeriodicRefreshTask thread with this activity; onStop sets the flag
 * again. Scrolling is animated by a FixedDurationScroller whose position is applied every 16 ms
 * through the handler.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.guide;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.glass.getjar.R;

/**
 * The guide: its pages slide on by one every 1.5 s, its buttons offer the host app and the
 * preview. Opened from the reminder notification with "type_download_launcher" 1.
 */
public class ViewPageActivity extends Activity {

	final Handler handler = new ActivityMessageHandler(this);
	/**
	 * Starts true, false from onStart to onStop; volatile so a change made on the main thread is
	 * seen by other threads.
	 */
	volatile boolean isStopped = true;

	private LinearLayout pages;
	private FixedDurationScroller scroller;
	private int pageWidth;
	private int page = 0;

	/**
	 * One animation frame. It re-posts itself while the scroller still runs and stops once
	 * computeScrollOffset returns false.
	 */
	private final Runnable scrollStep = new Runnable() {
		public void run() {
			if (scroller.computeScrollOffset()) {
				pages.scrollTo(scroller.getCurrX(), 0);
				handler.postDelayed(this, 16);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		scroller = new FixedDurationScroller(this, new DecelerateInterpolator());
		// Each page is made one screen wide, so page n starts at scroll x = n * pageWidth. The
		// layout params change before the first layout pass.
		pageWidth = getResources().getDisplayMetrics().widthPixels;
		pages = (LinearLayout) findViewById(R.id.guide_pages);
		for (int i = 0; i < pages.getChildCount(); i++) {
			pages.getChildAt(i).getLayoutParams().width = pageWidth;
		}
		pages.setOnClickListener(new InstallDialogClickListener(this));
		// With no extra the value is 0, so the install button only exits after installing when
		// opened from the notification.
		boolean fromNotification = getIntent().getIntExtra("type_download_launcher", 0) == 1;
		findViewById(R.id.guide_install).setOnClickListener(fromNotification
				? new InstallThenExitListener(this) : new InstallClickListener(this));
		findViewById(R.id.guide_close).setOnClickListener(new InstallThenCloseListener(this));
		findViewById(R.id.guide_preview).setOnClickListener(new PreviewThemeClickListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		isStopped = false;
		// A new thread on every onStart, created after isStopped is cleared.
		new Thread(new PeriodicRefreshTask(this)).start();
	}

	@Override
	protected void onStop() {
		isStopped = true;
		super.onStop();
	}

	/** Slides to the next page, back to the first after the last. */
	void refreshAnimation() {
		// The slide starts from the actual scroll position, so an unfinished slide continues from
		// where it is. With 3 pages and page 2, page becomes 0 and dx = -2 * pageWidth, sliding
		// back to the start.
		int from = pages.getScrollX();
		page = (page + 1) % pages.getChildCount();
		scroller.startScroll(from, 0, page * pageWidth - from, 0);
		// Removing first keeps a single scrollStep chain running.
		handler.removeCallbacks(scrollStep);
		handler.post(scrollStep);
	}
}
