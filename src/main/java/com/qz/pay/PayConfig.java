/*
 * Holds static payment settings and chooses a payment SDK by name. ChangePaySDK fills
 * PayNetTypeStr from a '|'-separated config string or from defaultType. getNetType copies that
 * list into PayTypeStr and returns the PayMode constant for its first name. getPayType then drops
 * the head of PayTypeStr to move on to the next SDK. Any unknown name maps to PayModeA, and all
 * lists and flags are static and shared by every caller.
 */
package com.qz.pay;

import android.content.Context;

import com.qz.log.AppTask;

import java.util.ArrayList;
import java.util.List;

/** 
 * 配置文件，支付SDK
 */

public class PayConfig {
	// 本地SDK支持
	public static final int PayModeA = 1;//qpay
	public static final int PayModeB = 2;//lt
	public static final int PayModeC = 3;//uucun
	public static final int PayModeD = 4;//ak
	public static final int PayModeE = 5;//jl
	
	public static String PayModeADescr = "001";//qpay
	public static String PayModeBDescr = "002";//lt
	public static String PayModeCDescr = "003";//uucun
	public static String PayModeDDescr = "004";//ak
	public static String PayModeEDescr = "005";//jl
	
	public static String PayModeAName = "qpay";
	public static String PayModeBName = "lt";
	public static String PayModeCName = "uucun";
	public static String PayModeDName = "ak";
	public static String PayModeEName = "jl";
	
	// 为 true 时不走支付SDK，直接回调计费成功
	public static boolean ispay = false;
	// 默认支付SDK，多个之间以|分隔
	public static String defaultType = "qpay";
	
	// 当前配置
	public static int PayType;

	// 渠道配置（多个SDK之间以|分隔）
	public static List<String> PayNetTypeStr = new ArrayList<String>();

	// 当前依次尝试的支付SDK列表
	public static List<String> PayTypeStr = new ArrayList<String>();

	/** 根据下发的配置更新渠道SDK列表，未包含已知SDK或为default时采用本地默认配置 */
	public static void ChangePaySDK(String NetType) {
		if (PayNetTypeStr != null) {
			PayNetTypeStr.clear();
		} else {
			PayNetTypeStr = new ArrayList<String>();
		}
		// This is a substring test, so NetType must not be null. "default" passes it because it
		// contains "lt". Any string containing a known name also passes, such as "salt", and is
		// then stored as it is.
		if (NetType.contains(PayModeAName) || NetType.contains(PayModeBName) || NetType.contains(PayModeCName) || NetType.contains(PayModeDName) || NetType.contains(PayModeEName)) {
			if (NetType.equals("default")) {
				String[] netPayType = defaultType.split("\\|");
				for (int i = 0; i < netPayType.length; i++) {
					// 采用本地配置
					PayNetTypeStr.add(netPayType[i]);
				}
			} else {
				// For example, "lt|qpay" yields ["lt", "qpay"], which are tried in that order.
				String[] netPayType = NetType.split("\\|");
				for (int i = 0; i < netPayType.length; i++) {
					// 采用服务器端配置
					PayNetTypeStr.add(netPayType[i]);
				}
			}
		} else {
			// For example, "" or "abc" yields the default list, which is ["qpay"] with the current
			// defaultType.
			String[] netPayType = defaultType.split("\\|");
			for (int i = 0; i < netPayType.length; i++) {
				// 采用本地配置（当未配置SDK的情况下采用默认形式）
				PayNetTypeStr.add(netPayType[i]);
			}
		}
	}

	/**
	 * Rebuilds PayTypeStr from PayNetTypeStr, or from defaultType when that list is empty, and
	 * returns the mode of the first entry. For example, ["lt", "qpay"] returns PayModeB (2).
	 */
	public static int getNetType() {

		if (PayTypeStr != null) {
			PayTypeStr.clear();
		} else {
			PayTypeStr = new ArrayList<String>();
		}
		if (PayNetTypeStr != null && PayNetTypeStr.size() > 0) {
			int NetPayType = PayModeA;
			// 按列表第一个SDK确定支付方式
			if (PayNetTypeStr.get(0).equals(PayModeAName)) {
				NetPayType = PayModeA;
			} else if (PayNetTypeStr.get(0).equals(PayModeBName)){
				NetPayType = PayModeB;
			} else if (PayNetTypeStr.get(0).equals(PayModeCName)){
				NetPayType = PayModeC;
			} else if (PayNetTypeStr.get(0).equals(PayModeDName)){
				NetPayType = PayModeD;
			} else if (PayNetTypeStr.get(0).equals(PayModeEName)){
				NetPayType = PayModeE;
			} else {
				NetPayType = PayModeA;
			}
			for (int j = 0; j < PayNetTypeStr.size(); j++) {
				PayTypeStr.add(PayNetTypeStr.get(j));
			}
			return NetPayType;
		} else {

			// Reached when ChangePaySDK has not filled the list; with defaultType "qpay" this
			// returns PayModeA.
			String[] netPayType = defaultType.split("\\|");
			for (int i = 0; i < netPayType.length; i++) {
				PayTypeStr.add(netPayType[i]);
			}
			if (PayTypeStr.get(0).equals(PayModeAName)) {
				return PayModeA;
			} else if (PayTypeStr.get(0).equals(PayModeBName)){
				return PayModeB;
			} else if (PayTypeStr.get(0).equals(PayModeCName)){
				return PayModeC;
			} else if (PayTypeStr.get(0).equals(PayModeDName)){
				return PayModeD;
			} else if (PayTypeStr.get(0).equals(PayModeEName)){
				return PayModeE;
			} else {
				return PayModeA;
			}
		}
	}

	/**
	 * Only starts an AppTask built from cp and returns at once; nothing here reads its outcome.
	 */
	public static void getNetPayType(Context context, String cp) {

		AppTask appTask = new AppTask(context, cp);
		appTask.execute("");
	}

	/**
	 * Counts the SDK names still queued; the count drops by one each time getPayType switches.
	 */
	public static int getPayNum() {
		return PayTypeStr.size();
	}

	/**
	 * Appends defaultType's names to PayTypeStr as it stands, then maps the list's first entry.
	 * That entry is the default's first name only when the list was empty beforehand.
	 */
	public static int getdefaultType() {
		String[] netPayType = defaultType.split("\\|");
		for (int i = 0; i < netPayType.length; i++) {
			PayTypeStr.add(netPayType[i]);
		}
		if (PayTypeStr.get(0).equals(PayModeAName)) {
			return PayModeA;
		} else if (PayTypeStr.get(0).equals(PayModeBName)){
			return PayModeB;
		} else if (PayTypeStr.get(0).equals(PayModeCName)){
			return PayModeC;
		} else if (PayTypeStr.get(0).equals(PayModeDName)){
			return PayModeD;
		} else if (PayTypeStr.get(0).equals(PayModeEName)){
			return PayModeE;
		} else {
			return PayModeA;
		}
	}

	/**
	 * Switches to the next SDK. With two or more entries the head is removed and the new head is
	 * mapped, so ["lt", "qpay"] becomes ["qpay"] and returns PayModeA. With fewer entries the list
	 * stays as it is and PayModeA is returned.
	 */
	public static int getPayType() {
		int NetPayType = PayModeA;
		if (PayTypeStr != null && PayTypeStr.size() > 1) {
			// 去掉当前SDK，切换到下一个
			PayTypeStr.remove(0);
			if (PayTypeStr.get(0).equals(PayModeAName)) {
				NetPayType = PayModeA;
			} else if (PayTypeStr.get(0).equals(PayModeBName)){
				NetPayType = PayModeB;
			} else if (PayTypeStr.get(0).equals(PayModeCName)){
				NetPayType = PayModeC;
			} else if (PayTypeStr.get(0).equals(PayModeDName)){
				NetPayType = PayModeD;
			} else if (PayTypeStr.get(0).equals(PayModeEName)){
				NetPayType = PayModeE;
			} else {
				NetPayType = PayModeA;
			}
		}
		return NetPayType;
	}
	
	public static boolean debug = false;
	
	public static int JLINT;
	public static final String DEFAULT_JLURL = "http://www.host.example/jl/";
    public static final String DEFAULT_JLURL_CONFIG = "http://www.host.example/jl/config.txt";
}
