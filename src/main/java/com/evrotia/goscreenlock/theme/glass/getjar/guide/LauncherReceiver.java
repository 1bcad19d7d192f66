/*
 * Handles the broadcast whose action is the package name followed by .action.launcher_ad_first. It
 * acts only when ThemeInstallChecker gives a path, reports neither the app nor the theme as
 * installed, and no NotificationInfo.txt exists under that path. In that case it posts an
 * auto-cancelling notification that opens ViewPageActivity. It then writes the flag through
 * writeNotificationFlag, schedules the second action and ends the process. If any check fails, it
 * returns without doing anything.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.guide;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import com.evrotia.goscreenlock.theme.glass.getjar.R;
import com.evrotia.goscreenlock.theme.glass.getjar.ThemeInstallChecker;

import java.io.File;

public class LauncherReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
		
		String basePackageName = context.getApplicationInfo().packageName;
		
		// Prefixing the action with the package name ties it to this app. For package a.b, the
		// action is a.b.action.launcher_ad_first.
		String actionFirst = basePackageName + ".action.launcher_ad_first";
		
		if (intent.getAction().equals(actionFirst)) {
			
			String filePath = ThemeInstallChecker.getPath();
			Log.d("zfh","path : " + filePath );
			
			// A null path leaves nowhere to keep the flag file, so nothing is shown.
			if (filePath != null) {
				
				if (!ThemeInstallChecker.isAppInstalled(context)) {
					
					if (!ThemeInstallChecker.isThemeInstalled(context)) {
						
						// the notification is shown only once; the flag file marks it as sent
						File file = new File(filePath + "NotificationInfo.txt");
						if (!file.exists()) {
							
							String contentTitle = context.getResources().getString(R.string.app_name);
							
							try {
								Intent pintent = new Intent(context, ViewPageActivity.class);
								pintent.putExtra("type_download_launcher", 1);
								// NEW_TASK is needed to start an activity from a receiver's
								// context. CLEAR_TOP brings an existing ViewPageActivity forward
								// instead of stacking another on top.
								pintent.setFlags(
										  Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_NEW_TASK);
								
								Log.d("zfh", "sendNotification start");
								
								// With request code 0 and flags 0, a later call with an equal
								// intent returns the same PendingIntent.
								PendingIntent contentIntent = PendingIntent.getActivity(context, 0, pintent, 0);
								Notification notification = new Notification(R.drawable.icon, contentTitle, System.currentTimeMillis());
								notification.setLatestEventInfo(context, context.getResources().getString(R.string.app_name)
                                        , context.getResources().getString(R.string.notification_content)
                                        , contentIntent);
								// AUTO_CANCEL removes the notification once the user taps it.
								notification.flags |= Notification.FLAG_AUTO_CANCEL;
								NotificationManager notificationManager = (NotificationManager) context
								.getSystemService(Context.NOTIFICATION_SERVICE);
								// Id 1 means a repeat post replaces this notification rather than
								// adding a second one.
								notificationManager.notify(1, notification);
								
								Log.d("zfh","sendNotification end");
								
							} catch (Exception ex) {
								// A failure while building or posting is only printed. The flag,
								// the reminder and the process kill below still run.
								ex.printStackTrace();
							}
							
							// Placed after the try, so even a failed post counts as sent and is
							// not retried on the next broadcast.
							ThemeInstallChecker.writeNotificationFlag(filePath,context);
							
							// next reminder in ten days
							ThemeInstallChecker.scheduleRepeat(context, 10 * AlarmManager.INTERVAL_DAY, ".action.launcher_ad_second");
							
							// Ends this app's own process after the flag and the next reminder are set.
							Process.killProcess(Process.myPid());
						}
					}
				}
			}
		}
	}
}
