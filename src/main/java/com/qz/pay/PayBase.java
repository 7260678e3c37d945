/*
 * Base class for payment methods. Subclasses implement pay and the lifecycle hooks, then call
 * PayResult with the outcome. PayResult stores the outcome in fields and posts a Runnable to the
 * Activity's UI thread. That Runnable logs the result through AppTask, notifies the static
 * listener with QzPay.CURRENTPAYBEAN and, on success, adds the price to a stored total. Nothing is
 * reported while CURRENTPAYBEAN or the listener is null.
 */
package com.qz.pay;

import android.app.Activity;
import android.content.Context;

import com.qz.log.AppTask;
import com.qz.log.AppUtils;

public abstract class PayBase {
	private static final String TAG = "PayBase";
	private Context gContext;
	private AppTask mAppTask;
	/**
	 * Static, so every subclass shares it, and each pay call replaces the listener that the next
	 * result goes to.
	 */
	public static IPayListener iPayListener;
	private boolean payResult;// 计费结果 成功与不成功
	private String info;
	private String payType;

	public PayBase(Activity context) {
		gContext = context;
	}

	/**
	 * 得到计费结果，并且在UI线程执行
	 * 
	 * @param bePay 是否计费成功
	 * @param paycode 计费返回信息
	 * @param payType 计费方式
	 * 例子：PayResult(true, "123456", "qz");
	 */
	protected void PayResult(boolean bePay, String paycode, String payType) {
		// The outcome is kept in fields that the posted Runnable reads later, when it runs on the
		// UI thread.
		payResult = bePay;
		info = paycode;
		this.payType = payType;
		try {
			// 在UI线程执行
			((Activity) gContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// 异常问题 当没有执行pay 但是PayResult回调此处会报空指针!!!
					if (QzPay.CURRENTPAYBEAN == null) {
						return;
					}
					if (iPayListener == null) {
						return;
					}
					if (info == null) {
						info = "";
					}

					// On success the result is logged through AppTask, the listener receives the
					// current bean, and then the bean's price is added to the stored total.
					if (payResult) {
						mAppTask = new AppTask(gContext, AppTask.TYPE_PAY_SUCCESS, info,
								QzPay.CURRENTPAYBEAN, PayBase.this.payType);
						mAppTask.execute("");

						iPayListener.paySuccess(QzPay.CURRENTPAYBEAN);

						addpayNum(QzPay.CURRENTPAYBEAN.getPayPrice());
					} else {
						mAppTask = new AppTask(gContext, AppTask.TYPE_PAY_ERROR, info,
								QzPay.CURRENTPAYBEAN, PayBase.this.payType);
						mAppTask.execute("");
						iPayListener.payError(QzPay.CURRENTPAYBEAN, info);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 直接采取payType
	 * 
	 * @param bePay
	 * @param paycode
	 * @param payType
	 */
	protected void PayResult(boolean bePay, int paycode, String payType) {
		// The numeric code is turned into text, so 42 becomes "42".
		PayResult(bePay, paycode + "", this.payType);
	}

	/**
	 * 支付失败回调
	 * 
	 * @param error
	 * @param payType
	 */
	protected void PayResult(String error, String payType) {
		// This overload only logs the failure; the listener is not called.
		this.info = error;
		this.payType = payType;
		try {
			// 在UI线程执行
			((Activity) gContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// 异常问题 当没有执行pay 但是PayResult回调此处会报空指针!!!
					if (QzPay.CURRENTPAYBEAN == null) {
						return;
					}
					if (iPayListener == null) {
						return;
					}
					mAppTask = new AppTask(gContext, AppTask.TYPE_PAY_ERROR, info,
							QzPay.CURRENTPAYBEAN, PayBase.this.payType);
					mAppTask.execute("");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addpayNum(String pricePay) {
		// The price string must be a decimal integer: "1000" adds 1000 to "pay_num", and anything
		// else throws NumberFormatException on the UI thread.
		int price = new Integer(pricePay);
		AppUtils appUtils = new AppUtils(gContext);
		int payNum = appUtils.getIntValueFromSp("pay_num");
		payNum = payNum + price;
		appUtils.commit("pay_num", payNum);
	}

	/*
	 * 支付统一接口
	 */
	public abstract void pay(IPayListener aIPayListener);

	public abstract void payOnResume();

	public abstract void payOnPause();

	public abstract void payOnDestroy();

}
