package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK's loader: a load delivers a reward video on the main thread after
 * LOAD_MILLIS, as one fetched over the network; before TTAdSdk.init it fails.
 */
public class TTAdNative {

    public static final long LOAD_MILLIS = 1000;

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!TTAdSdk.initialised) {
                listener.onError(-1, "TTAdSdk is not initialised");
                return;
            }
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            listener.onRewardVideoCached();
        }, LOAD_MILLIS);
    }
}
