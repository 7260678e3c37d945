/*
 * Loads and plays rewarded videos through the ad SDK's TTAdNative loader, keeping at most one
 * loaded ad in mttRewardVideoAd. The constructor starts the first load. getRewarByAd plays the
 * held ad, or reloads and reports failure when none is ready. Close or error clears the held ad
 * and loads the next one.
 */
package com.qz.game.ad.chuanshanjia;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qz.game.ad.BaseAd;
import com.qz.game.ad.IAdListener;
import com.qz.game.ad.chuanshanjia.config.TTAdManagerHolder;

/**
 * 激励类
 */

public class RewardVideoActivity extends BaseAd {
    private static final String REWARD_ID = "945364289";
    private static final String TAG = "RewardVideoActivity";
    private TTNativeExpressAd mTTAd;
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Reset to false by each getRewarByAd call and set to true when a video plays to the end.
     */
    private boolean isReward = false;
    /**
     * Holds the listener from the latest getRewarByAd call; playback callbacks read this field, so
     * a newer request changes where results go.
     */
    private IAdListener mListener = null;
    private TTAdNative mTTAdNative;

    public RewardVideoActivity(Activity activity) {
        super(activity);
        // The loader must exist before initRewarByAd runs, because loadReward uses it straight
        // away.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mActivity);
        initRewarByAd();
        initInterAd();
    }

    @Override
    public void onDestory() {
    }

    @Override
    public void initSplash() {

    }

    @Override
    public void initRewarByAd() {
        loadReward();
    }

    /**
     * Requests an ad asynchronously, and nothing is ready until onRewardVideoAdLoad fires. A
     * failed load is only logged and leaves mttRewardVideoAd null, so the next getRewarByAd call
     * starts the retry.
     */
    private void loadReward() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(RewardVideoActivity.REWARD_ID)
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setExpressViewAcceptedSize(500f, 500f)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("道具")
                .setRewardAmount(1)
                .setUserID("")
                .setOrientation(1)
                .setMediaExtra("media_extra")
                .build();

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "激励请求失败错误码：" + code + "msg:" + message);
            }


            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    // Clearing the field before reloading means a played ad is never shown twice;
                    // until the new load finishes, getRewarByAd takes its not-ready path.
                    @Override
                    public void onAdClose() {
                        // 关闭后预加载下一个激励广告
                        mttRewardVideoAd = null;
                        loadReward();
                    }

                    @Override
                    public void onVideoComplete() {
                        isReward = true;
                        Log.e(TAG, "激励播放完成");
                        if (isReward) {
                            mListener.sucess();
                        } else {
                            mListener.error();
                        }
                    }

                    @Override
                    public void onVideoError() {
                        // The failed ad is dropped and a replacement load starts, so a later
                        // request does not replay it.
                        if (mListener != null) {
                            mListener.error();
                        }
                        mttRewardVideoAd = null;
                        loadReward();
                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s) {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
            }

            @Override
            public void onRewardVideoCached() {

            }
        });


    }

    /**
     * Each call resets isReward and takes over mListener. Example: if it is called before the
     * first load finishes, mttRewardVideoAd is null, so a load starts and the listener gets
     * error() at once. After onRewardVideoAdLoad, the ad is shown and the result comes later
     * through the playback callbacks.
     */
    @Override
    public void getRewarByAd(IAdListener listener) {
        isReward = false;
        mListener = listener;
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd.showRewardVideoAd(mActivity);
        } else {
            // 广告未就绪：重新加载并通知失败
            loadReward();
            if (mListener != null) {
                mListener.error();
            }
        }
    }

    @Override
    public void initInterAd() {
    }

    @Override
    public void showInterAd() {
    }

    /**
     * Sets callbacks on the given express ad, but the show on render success acts on the mTTAd
     * field, so that field must hold the same ad before rendering completes.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                mTTAd.showInteractionExpressAd(mActivity);
            }

            @Override
            public void onAdDismiss() {

            }
        });
    }
}
