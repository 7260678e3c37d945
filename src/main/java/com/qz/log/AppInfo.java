package com.qz.log;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

/**
 * The app's own identity: APP_ID ships as the manifest's meta-data of that name.
 */
public class AppInfo {

	private String APP_ID;

	public AppInfo(Context context) {
		try {
			APP_ID = String.valueOf(context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.get("APP_ID"));
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public String getAPP_ID() {
		return APP_ID;
	}
}
