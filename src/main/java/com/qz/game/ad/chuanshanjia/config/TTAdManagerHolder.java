package com.qz.game.ad.chuanshanjia.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Sets the ad SDK up once per process and hands out its ad manager.
 */
public class TTAdManagerHolder {

    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        if (!sInit) {
            TTAdSdk.init(context);
            sInit = true;
        }
    }
}
