/*
 * Base for an ad provider: keeps the host activity and declares init and show hooks for
 * interstitial, splash and rewarded ads, with rewards reported through an IAdListener.
 */
package com.qz.game.ad;

import android.app.Activity;

public abstract class BaseAd {

    protected IAdListener mlistener;
    protected Activity mActivity;

    public BaseAd(Activity activity) {
        mActivity = activity;
    }

    public abstract void onDestory();

    //以下为插屏业务代码
    public abstract void initInterAd();

    public abstract void showInterAd();

    //以下为闪屏业务代码
    public abstract void initSplash();

    //以下为激励业务代码
    public abstract void initRewarByAd();

    // 播放激励广告，结果通过回调返回
    public abstract void getRewarByAd(IAdListener listener);
}
