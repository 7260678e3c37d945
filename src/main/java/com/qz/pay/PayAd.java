/*
 * Charges for an item by showing a rewarded ad. pay stores the listener in PayBase's shared static
 * field and asks the ad manager for a reward, passing this object as the callback. sucess or error
 * then reports the outcome through PayResult and shows a toast.
 */
package com.qz.pay;

import android.app.Activity;
import android.widget.Toast;

import com.qz.game.ad.AdManger;
import com.qz.game.ad.IAdListener;

/**
 * 通过观看激励广告完成计费
 */
public class PayAd extends PayBase implements IAdListener {
	/**
	 * Static, so each new PayAd replaces the manager that every instance uses.
	 */
	public static AdManger adManger;
	public Activity gContext;

	public PayAd(Activity ctx) {
		super(ctx);
		gContext = ctx;
		adManger = new AdManger(gContext);
	}

	@Override
	public void pay(IPayListener iPayListener) {
		PayBase.iPayListener = iPayListener;
		if (adManger != null) {
			adManger.getRewarByAd(this);
		}
	}

	@Override
	public void payOnResume() {

	}

	@Override
	public void payOnPause() {

	}

	@Override
	public void payOnDestroy() {

	}

	@Override
	public void sucess() {
		PayResult(true, "success", "csjad");
		Toast.makeText(gContext, "领取成功", Toast.LENGTH_LONG).show();
	}

	@Override
	public void error() {
		PayResult(false, "error", "csjad");
		Toast.makeText(gContext, "领取失败", Toast.LENGTH_LONG).show();
	}

}
