/*
 * On a package-removed broadcast, asks ThemeInstallChecker whether the app is installed and, if it
 * is not, enables the GOScreenLockInstallDialog component. Whatever the action, the receiver then
 * kills its own process.
 */
package com.evrotia.goscreenlock.theme.glass.getjar;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class ComponentControlReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The hide-icon action does nothing here, but it still reaches the process kill at the
		// end.
		if("com.evrotia.goscreenlock.action.hide_theme_icon".equals(action)){
		}else if(Intent.ACTION_PACKAGE_REMOVED.equals(action)){
			Context appContext = context.getApplicationContext();
			String dataString = intent.getDataString();
			boolean isInstalled = false;
			// The data string has the form "package:<name>". If it is null or has no name after
			// the prefix, isInstalled stays false and the component is enabled.
			if (dataString != null && dataString.length() > "package:".length()) {
				isInstalled = ThemeInstallChecker.isAppInstalled(appContext);
			}
			if(!isInstalled){
				String packageName = context.getPackageName();
				String homeClassName = GOScreenLockInstallDialog.class.getName();
				ComponentName componentName = new ComponentName(packageName, homeClassName);
				PackageManager pm = context.getPackageManager();
				// DONT_KILL_APP stops the package manager from killing the app for this change.
				// The process is killed explicitly below instead.
				pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
				
			}
		}else if(Intent.ACTION_PACKAGE_REPLACED.equals(action)){
			
		}else if(Intent.ACTION_PACKAGE_ADDED.equals(action)){
			
		}	
		// Runs after every branch, including actions that match none of them.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

}
