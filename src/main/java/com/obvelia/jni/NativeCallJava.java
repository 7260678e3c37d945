/*
 * Exposes static hooks that forward vibration and payment requests to GameActivity, end the
 * process, and answer fixed values for several queries. init stores the activity and a Handler in
 * static fields.
 */
package com.obvelia.jni;

import android.os.Handler;
import android.util.Log;

import com.qz.game.GameActivity;

import org.cocos2dx.lib.Cocos2dxActivity;

public class NativeCallJava {
	private static Cocos2dxActivity sActivity;
	private static Handler sHandler;
	
	public static void init(Cocos2dxActivity activity) {
		sActivity = activity;
		// Handler() binds to the Looper of the calling thread, so init must run on a thread that
		// has one, such as the UI thread.
		sHandler = new Handler();
	}
	
	public static void vibration(int time) {
		GameActivity.vibration(time);
	}
	public static void pay(int index ,boolean is){
		// Only index is passed on; the other three arguments are fixed at 1, 1 and 0.
		GameActivity.doPay(1, 1, index, 0);
	}
	public static void cocosExit(){
		Log.e("tuntun", "cocosExit");
		// Ends the whole process with status 0 right after logging, without finishing the
		// activity.
		System.exit(0);
	}
	
	public static void doDataStatistics(int dataId) {
	}
	
	public enum _dataID {
		dataID_01, dataID_02, dataID_03, dataID_04, dataID_05, dataID_06,
		dataID_07, dataID_08, dataID_09, dataID_10, dataID_11, dataID_12,
		dataID_13, dataID_14, dataID_15, dataID_16, dataID_17, dataID_18,
		dataID_19, dataID_20, dataID_21, dataID_22, dataID_23, dataID_24,
		dataID_25, dataID_26, dataID_27, dataID_28, dataID_29, dataID_30,
		dataID_31, dataID_32, dataID_33, dataID_34, dataID_35, dataID_36,
		dataID_37, dataID_38, dataID_39, dataID_40, dataID_41, dataID_42,
		dataID_43, dataID_44, dataID_45, dataID_46, dataID_47;
		
	}
	
	public static int hashBaoyue() {
		return 0;
	}
	
	public static void gotoMoreWebView() {
		
	}
	
	
	public static int isMusic() {
		// Always reports 1, whatever any setting may be.
		return 1;
	}
}
