/*
 * An AsyncTask that makes one request to the statistics server per instance, chosen by the type
 * given to its constructor. Pay results and the install go out by POST as name-value pairs. The
 * province query goes out by GET. The order query goes out by POST, and its reply is applied to
 * PayConfig on the background thread. Any exception is printed, and the task then yields null, so
 * callers must treat null as no answer.
 */
package com.qz.log;

import android.content.Context;
import android.os.AsyncTask;

import com.qz.pay.PayBean;
import com.qz.pay.PayConfig;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 后台与统计服务器通信（PayConfig.DEFAULT_JLURL），每个任务一次请求：
 * 1 计费成功，2 计费失败，3 安装，5 查询省份，6 查询省份的SDK顺序，9 获取进料值
 */
public class AppTask extends AsyncTask<String, Integer, String> {
	public static final int TYPE_PAY_SUCCESS = 1;
	public static final int TYPE_PAY_ERROR = 2;
	public static final int TYPE_INSTALL = 3;
	public static final int TYPE_PROVINCE = 5;
	public static final int TYPE_ORDER = 6;
	public static final int TYPE_JLINT = 9;

	/**
	 * Only the pay branches read info, payBean and payType, and only the order branch reads cp;
	 * the other constructors leave them null.
	 */
	private AppUtils mAppUtils;
	private int type;
	private String info;
	private PayBean payBean;
	private String payType;
	private String appId;
	private String cp;

	/**
	 * Every other constructor chains here first, so the manifest's APP_ID is always read, even
	 * when it is overridden afterwards.
	 */
	public AppTask(Context context, int type) {
		mAppUtils = AppUtils.getInstance(context);
		this.type = type;
		this.appId = new AppInfo(context).getAPP_ID();
	}

	/**
	 * Replaces the manifest's APP_ID only after the base constructor has read it.
	 */
	public AppTask(Context context, int type, String appId) {
		this(context, type);
		this.appId = appId;
	}

	/**
	 * Meant for TYPE_PAY_SUCCESS or TYPE_PAY_ERROR; if payBean is null the pay branch throws, and
	 * the catch turns that into a null result.
	 */
	public AppTask(Context context, int type, String info, PayBean payBean, String payType) {
		this(context, type);
		this.info = info;
		this.payBean = payBean;
		this.payType = payType;
	}

	/**
	 * The type is fixed to TYPE_ORDER, so cp is always sent as the province.
	 */
	public AppTask(Context context, String cp) {
		this(context, TYPE_ORDER);
		this.cp = cp;
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			switch (type) {
			case TYPE_PAY_SUCCESS:
			// Both pay outcomes build the same request; only the "type" pair, 1 or 2, tells the
			// server which one it is.
			case TYPE_PAY_ERROR:
				List<NameValuePair> payInfo = new ArrayList<NameValuePair>();
				payInfo.add(new BasicNameValuePair("type", type + ""));
				payInfo.add(new BasicNameValuePair("appid", appId));
				payInfo.add(new BasicNameValuePair("payid", payBean.getPayID()));
				payInfo.add(new BasicNameValuePair("payprice", payBean.getPayPrice()));
				payInfo.add(new BasicNameValuePair("info", info));
				payInfo.add(new BasicNameValuePair("paytype", payType));
				return mAppUtils.sendPayInfoToServerByPost(PayConfig.DEFAULT_JLURL + "pay", payInfo);
			case TYPE_INSTALL:
				List<NameValuePair> install = new ArrayList<NameValuePair>();
				install.add(new BasicNameValuePair("appid", appId));
				return mAppUtils.sendMessageToServerByPostFun(PayConfig.DEFAULT_JLURL + "install", install);
			case TYPE_PROVINCE:
				Map<String, String> app = new HashMap<String, String>();
				app.put("appid", appId);
				return mAppUtils.sendMessageToServerByGet(PayConfig.DEFAULT_JLURL + "province", app);
			case TYPE_ORDER:
				Map<String, String> province = new HashMap<String, String>();
				province.put("province", cp);
				String order = mAppUtils.getPayTypeByServerByPost(PayConfig.DEFAULT_JLURL + "order", province);
				// A null reply is passed on as an empty string, so ChangePaySDK never receives
				// null; the channel list changes before onPostExecute runs.
				PayConfig.ChangePaySDK(order == null ? "" : order);
				return order;
			case TYPE_JLINT:
				// Whatever getJLInt produces stays inside AppUtils; this branch falls through to
				// the null return.
				mAppUtils.getJLInt();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
