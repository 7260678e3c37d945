package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the ad SDK's entry point: init sets it up; a load before init fails.
 */
public class TTAdSdk {

    private static final TTAdManager adManager = new TTAdManager();
    static boolean initialised;

    public static void init(Context context) {
        initialised = true;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
