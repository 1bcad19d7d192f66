/*
 * On click, starts the PreviewTheme activity from ViewPageActivity.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.guide;

import android.content.Intent;
import android.view.View;

import com.evrotia.goscreenlock.theme.glass.getjar.PreviewTheme;

final class PreviewThemeClickListener implements View.OnClickListener {
	
	final ViewPageActivity activity;

	PreviewThemeClickListener(ViewPageActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		
		Intent intent = new Intent(activity, PreviewTheme.class);
		// With NEW_TASK, the preview opens in the task that matches its affinity, which may differ
		// from the activity's own task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
		
	}
}
