/*
 * Entry point the game calls to buy items. The constructor fills payBeans with five fixed items,
 * publishes itself in mQzPay, sends an install report on first run and creates the ad-based
 * payment. Pay sets the static CURRENTPAYBEAN that PayBase reads when reporting, then either
 * succeeds at once or starts the ad. getPayBeanByPayID finds catalogue items by their numeric ID.
 */
package com.qz.pay;

import android.app.Activity;

import com.qz.log.AppInfo;
import com.qz.log.AppTask;
import com.qz.log.AppUtils;

import java.util.ArrayList;

/**
 * 支付SDK接口 （请不要更改类中的方法名 支付调用此接口）
 * 
 */

public class QzPay {
	private PayAd paySDKAd;

	private AppUtils mAppUtils = null;
	private AppInfo mAppInfo = null;

	private Activity gContext;

	/** 当前计费点 每次调用计费之前 必须更新此值 */
	public static PayBean CURRENTPAYBEAN;

	public ArrayList<PayBean> payBeans = new ArrayList<PayBean>();
	public PayBean payBean4;
	public PayBean payBean5;
	public PayBean payBean8;
	public PayBean payBean10;
	public PayBean payBean15;
	public static QzPay mQzPay;
	public static int randomindex;

	public QzPay(Activity activity) {
		gContext = activity;
		// payBeans is created empty with each instance, so this block runs on every constructor
		// call.
		if (payBeans.isEmpty()) {
			// Arguments are positional: ID, name, price and display text, then the QZ, LT, MG, MM,
			// WO and DX channel IDs, then the three reserved values.
			payBean4 = new PayBean("4", "PayID_daoju_addSec10", "1000", "终极炸弹*3", "CP0006_APP014_P003", "4", "000040002",
					"002590",// 渠道ac mm lt wo dx
					"002", "zengjia", "302862", "30001004459703", "003");

			payBean5 = new PayBean("5", "PayID_daoju_addSec10", "1000", "神迹之光*3", "CP0006_APP014_P003", "4", "000040002",
					"002590",// 渠道ac mm lt wo dx
					"001", "zengjia", "302862", "30001004459703", "003");

			payBean8 = new PayBean("8", "PayID_daoju_addSec10", "1000", "复活", "CP0006_APP014_P003", "4", "000040002",
					"002590",// 渠道ac mm lt wo dx
					"003", "zengjia", "302862", "30001004459703", "003");

			payBean10 = new PayBean("10", "PayID_daoju_addSec10", "1000", "预言BOSS", "CP0006_APP014_P003", "4", "000040002",
					"002590",// 渠道ac mm lt wo dx
					"004", "zengjia", "302862", "30001004459703", "003");

			payBean15 = new PayBean("15", "PayID_daoju_addSec10", "1000", "黄金会员", "CP0006_APP014_P003", "4", "000040002",
					"002590",// 渠道ac mm lt wo dx
					"005", "zengjia", "302862", "30001004459703", "003");

			payBeans.add(payBean4);
			payBeans.add(payBean5);
			payBeans.add(payBean8);
			payBeans.add(payBean10);
			payBeans.add(payBean15);

		}
		mQzPay = this;
		mAppUtils = AppUtils.getInstance(gContext);
		mAppInfo = new AppInfo(gContext);
		firstInstall();
		initPay();
	}

	private void firstInstall() {
		// The flag is committed right after initInstall returns, so later constructions skip the
		// install report.
		if (!mAppUtils.getBooleanValueFromSp("installed")) {
			initInstall();
			mAppUtils.commit("installed", true);
		}
	}

	private void initPay() {
		if (paySDKAd == null) {
			paySDKAd = new PayAd(gContext);
		}
	}

	/**
	 * 立即计费方式 无需确认
	 * 
	 * @param aPayBean
	 * @param aIPayListener
	 */
	public void Pay(PayBean aPayBean, IPayListener aIPayListener) {

		System.out.println("init:开始计费!");
		// 每次调用计费之前 必须更新此值
		CURRENTPAYBEAN = aPayBean;

		// With ispay set, the listener gets success directly. No PayResult runs, so nothing is
		// logged and pay_num is not increased.
		if (PayConfig.ispay) {
			aIPayListener.paySuccess(CURRENTPAYBEAN);
		} else {
			// paySDKAd is not null here, because the constructor always calls initPay.
			paySDKAd.pay(aIPayListener);
		}

	}

	public void payOnResume() {

	}

	public void payOnPause() {

	}


	public void payOnDestroy() {

	}

	public void initInstall() {
		AppTask appTask = new AppTask(gContext, AppTask.TYPE_INSTALL);
		appTask.execute("");
	}

	public void initPayType() {

		AppTask appTask = new AppTask(gContext, AppTask.TYPE_PROVINCE, mAppInfo.getAPP_ID());
		appTask.execute("");
	}

	// 获取进料值
	public void initJLInt() {
		AppTask appTask = new AppTask(gContext, AppTask.TYPE_JLINT);
		appTask.execute("");
	}
	/**
	 * 根据PayID查找计费点，找不到时返回null
	 * 
	 */
	public PayBean getPayBeanByPayID(int payID) {
		// A linear search that compares text forms: payID 8 matches payBean8's "8", while 9
		// returns null.
		for (int i = 0; i < payBeans.size(); i++) {
			PayBean aPayBean = payBeans.get(i);
			if (aPayBean.getPayID().equals(payID + "")) {
				return aPayBean;
			}
		}
		return null;
	}

}
