/*
 * Wraps AlertDialog.Builder in a small fluent helper: each setter passes its value on to the
 * wrapped builder and returns this, so calls chain, and show() builds and displays the dialog in
 * one step. The icon, title and negative label come from fixed resources, so callers supply only
 * the message, the positive text and the listeners.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evrotia.goscreenlock.theme.glass.getjar.R;

/**
 * The city pickers' message dialog: the app's icon and name as title, a message, a positive
 * button and a "Cancel" button.
 */
final class AlertDialogBuilder {
	private final AlertDialog.Builder builder;

	AlertDialogBuilder(Context context) {
		builder = new AlertDialog.Builder(context);
	}

	AlertDialogBuilder setDefaultTitle() {
		builder.setIcon(R.drawable.icon).setTitle(R.string.app_name);
		return this;
	}

	AlertDialogBuilder setMessage(String message) {
		builder.setMessage(message);
		return this;
	}

	AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
		builder.setPositiveButton(textId, listener);
		return this;
	}

	AlertDialogBuilder setNegativeButton(DialogInterface.OnClickListener listener) {
		builder.setNegativeButton(R.string.button_cancel, listener);
		return this;
	}

	/**
	 * Builds and shows in one call and returns the dialog, so the caller can dismiss it later.
	 */
	AlertDialog show() {
		return builder.show();
	}
}
