/*
 * Sets up the ad SDK when the process starts: it first asks the SDK to request any permissions it
 * needs, then runs TTAdManagerHolder.init with this application.
 */
package com.qz.game;

import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qz.game.ad.chuanshanjia.config.TTAdManagerHolder;
import com.qz.log.AppInfo;
import com.qz.log.AppUtils;

public class PJApplication extends Application {

	private AppUtils mAppUtils = null;
	private AppInfo mAppInfo = null;

	@Override
	public void onCreate() {
		super.onCreate();

		//init TTAdSdk
		TTAdSdk.getAdManager().requestPermissionIfNecessary(this);
		TTAdManagerHolder.init(this);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}
}
