/*
 * Forwards interstitial and rewarded-ad requests to one BaseAd, a RewardVideoActivity built in the
 * constructor, always posting each call to the activity's UI thread.
 */
package com.qz.game.ad;

import android.app.Activity;

import com.qz.game.ad.chuanshanjia.RewardVideoActivity;

public class AdManger {

    private BaseAd csjAd = null;
    private Activity mActivity;

    public AdManger(Activity activity) {
        mActivity = activity;
        csjAd = new RewardVideoActivity(activity);
    }

    public void showInterAd() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                csjAd.showInterAd();
            }
        });
    }

    public void getRewarByAd(IAdListener listener) {
        // Returns without a result; the listener later gets sucess() or error() from the ad.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                csjAd.getRewarByAd(listener);
            }
        });
    }

    public void onDestory() {
    }

    public void showSplash() {
    }

}
