/*
 * Collects device, SIM, network and app facts from Android system services, wraps a
 * SharedPreferences file and Settings.System, reads asset and classpath XML or text, and talks to
 * remote servers over HTTP, feeding the results into PayConfig. Instance methods all work through
 * the Context given at construction, normally reached through getInstance, which keeps the first
 * one it receives. State shared across callers lives in static fields: the debug flag, one
 * progress dialog, the list of random numbers already drawn, and the province in pro. Calling
 * initSp switches the preferences file used by every later commit and get call on that instance.
 */
package com.qz.log;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ParseException;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Xml;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.qz.pay.PayConfig;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;

public class AppUtils {

	private final static String TAG = "Utils";

	/**
	 * Static so that one dialog exists at a time; ShowProgressDialog dismisses whatever is held
	 * here before showing a new one, whichever Context showed it.
	 */
	private static ProgressDialog mCtrlProDialog;
	
	/**
	 * Created lazily by getInstance and then reused for the rest of the process.
	 */
	private static AppUtils mAppUtils;
	
	/**
	 * Looked up with GET_META_DATA so its metaData bundle is filled in; stays null if the package
	 * lookup fails.
	 */
	private ApplicationInfo appInfo = null;
	
	private ContentResolver resolver;
	
	private SharedPreferences sharedPreferences;
	
	/**
	 * Created together with sharedPreferences in initSp and reused by every commit overload, so it
	 * always writes to the file most recently chosen.
	 */
	private Editor editor;
	
	private Context mContext;
	
	public AppUtils(Context context) {
		// mContext must be set first, because initSp and getPackageName below both read it.
		this.mContext = context;
		this.resolver = mContext.getContentResolver();
		initSp("shared_file");
		try {
			appInfo = mContext.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public static AppUtils getInstance(Context context) {
		// Only the first Context ever passed is kept; Contexts passed on later calls are ignored.
		if (mAppUtils == null)
			mAppUtils = new AppUtils(context);
		return mAppUtils;
	}
	
	public void initSp(String name) {
		// Replaces both the preferences and the editor, so this switches the file for all later
		// reads and writes on this object, including the shared singleton.
		sharedPreferences = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
	}
	
	public void commit(String key, String value) {
		// commit() writes to disk synchronously and returns only when done.
		editor.putString(key, value).commit();
	}
	
	public void commit(String key, boolean flag) {
		editor.putBoolean(key, flag).commit();
	}
	
	public void commit(String key, int value) {
		editor.putInt(key, value).commit();
	}
	
	public boolean getBooleanValueFromSp(String key) {
		// The defaults false, "" and 0 are returned for missing keys, so a stored default value
		// cannot be told apart from an absent key.
		return sharedPreferences.getBoolean(key, false);
	}
	public String getStringValueFromSp(String key) {
		return sharedPreferences.getString(key, "");
	}
	
	public int getIntValueFromSp(String key) {
		return sharedPreferences.getInt(key, 0);
	}
	public void removeSpValueByKey(String key){
		sharedPreferences.edit().remove(key).commit();
	}
	
	/**
	 * Static and off by default, so Debug_d and Debug_e log nothing until setDebug(true) is
	 * called.
	 */
	private static boolean debug_flag = false;
	public static void Debug_d(String Tag, String Info) {
		if (debug_flag)
			Log.d(Tag, Info);
	}

	public static void Debug_e(String Tag, String Info) {
		if (debug_flag)
			Log.e(Tag, Info);
	}

	public static void setDebug(boolean debug) {
		AppUtils.debug_flag = debug;
	}

	public String getPackageName() {
		if (mContext == null) {
			// Guards the constructor, which calls this before any other use of mContext.
			return null;
		}
		return mContext.getPackageName();
	}

	public String getImsiNum() {
		TelephonyManager telephonyManager = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Reading the subscriber and device ids needs the READ_PHONE_STATE permission.
		return telephonyManager.getSubscriberId();
	}

	public String getImeiNum() {
		TelephonyManager telephonyManager = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}

	public String getLanguage() {
		return mContext.getResources().getConfiguration().locale
				.getLanguage();
	}

	/**
	 * Screen size as "width*height" in pixels.
	 */
	public String getDensity() {
		// Joins width and height from getPhoneScreen, e.g. a 720 by 1280 pixel display gives
		// "720*1280".
		StringBuffer phoneDensity = new StringBuffer();
		DisplayMetrics dm = getPhoneScreen();
		phoneDensity.append(dm.widthPixels).append("*").append(dm.heightPixels);
		return phoneDensity.toString();
	}

	public String getPhoneAppVersion() {
		if (mContext == null) {
			return null;
		}
		// Stays null when the package lookup throws, since the exception is only printed.
		String version = null;
		PackageManager pm = mContext.getPackageManager();
		try {
			version = pm.getPackageInfo(mContext.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	public String getPhoneAppVersionCode() {
		if (mContext == null) {
			return null;
		}
		String version = null;
		PackageManager pm = mContext.getPackageManager();
		try {
			// versionCode is an int turned into text by string concatenation, e.g. 12 becomes
			// "12".
			version = pm.getPackageInfo(mContext.getPackageName(), 0).versionCode+"";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	public DisplayMetrics getPhoneScreen() {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getMetrics(dm);
		return dm;
	}

	/**
	 * Reads a GBK encoded asset file and returns its lines joined together.
	 */
	public String getAssetsFmValue(String fileName) {
		AssetManager assets = mContext.getAssets();
		InputStream isChannel = null;
		StringBuffer channelString = new StringBuffer("");
		try {
			isChannel = assets.open(fileName);
		} catch (IOException e) {
			// A missing or unreadable asset yields the empty string, not an exception.
			return channelString.toString();
		}

		BufferedReader br = null;
		String channel = null;
		InputStreamReader ir = null;
		try {
			// Bytes are decoded as GBK.
			ir = new InputStreamReader(isChannel, "gbk");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		br = new BufferedReader(ir);
		try {
			// readLine drops the line breaks, so lines "ab" and "cd" come back as "abcd".
			while ((channel = br.readLine()) != null) {
				channelString.append(channel);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			isChannel.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return channelString.toString();
	}

	/**
	 * Carrier of the SIM: "YD", "LT", "DX" or null when unknown.
	 */
	public String getPhoneUseMobileType() {
		TelephonyManager telephonyManager = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager == null) {
			// When the usual telephony service is absent, a second service name with "2" appended
			// is tried.
			telephonyManager = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE + "2");
		}
		String phoneNetType = telephonyManager.getSimOperator();
		// An empty operator code, or any code not listed below, gives null; e.g. "46001" gives
		// "LT".
		if (phoneNetType.length() > 0) {
			if (phoneNetType.equals("46000") || phoneNetType.equals("46002")
					|| phoneNetType.equals("46007")) {
				return "YD";
			} else if (phoneNetType.equals("46001")) {
				return "LT";
			} else if (phoneNetType.equals("46003")) {
				return "DX";
			}
		}
		return null;
	}

	public String getPhoneUseNetWorkType() {
		TelephonyManager telephony = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Codes without a case here fall to the default branch and leave the result null; only
		// NETWORK_TYPE_UNKNOWN yields "UNKNOW".
		int networkType = telephony.getNetworkType();
		String networkTypeStr = null;
		switch (networkType) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
			networkTypeStr = "GPRS";
			break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			networkTypeStr = "EDGE";
			break;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			networkTypeStr = "UMTS";
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			networkTypeStr = "HSDPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			networkTypeStr = "HSUPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			networkTypeStr = "HSPA";
			break;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			networkTypeStr = "CDMA";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			networkTypeStr = "EVDO_0";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			networkTypeStr = "EVDO_A";
			break;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			networkTypeStr = "IDEN";
			break;
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			networkTypeStr = "UNKNOW";
			break;
		default:
			break;
		}
		return networkTypeStr;
	}

	/**
	 * Posts form parameters and returns "success" on HTTP 200, otherwise "error".
	 */
	public String sendMessageToServerByPostFun(String url,
			List<? extends NameValuePair> params)
			throws ClientProtocolException, IOException {
		String backMsg = null;
		HttpParams httpParameters = new BasicHttpParams();
		// Connect and read timeouts are both 15 seconds; protocol and I/O failures are thrown to
		// the caller rather than mapped to "error".
		HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
		HttpConnectionParams.setSoTimeout(httpParameters, 15000);
		HttpClient httpClient = new DefaultHttpClient(httpParameters);
		HttpPost httpPost = new HttpPost(url);
		UrlEncodedFormEntity urlEncodedFormEntity;
		HttpResponse httpResponse = null;
		urlEncodedFormEntity = new UrlEncodedFormEntity(params, "UTF-8");
		httpPost.setEntity(urlEncodedFormEntity);
		httpResponse = httpClient.execute(httpPost);
		// Only status 200 counts as success; any other code, even another 2xx, gives "error".
		if (httpResponse.getStatusLine().getStatusCode() == 200) {
			backMsg = "success";
		}else{
			AppUtils.Debug_e(AppUtils.TAG, "sendMessageToServerByPostFun() Error Response is : "+httpResponse.getStatusLine().toString());
			backMsg = "error";
		}
		return backMsg;
	}

	/**
	 * Posts the data as a form and returns the "sdk.order" value of the
	 * properties-formatted response, or "" on failure.
	 */
	public String getPayTypeByServerByPost(String SERVER_URL,
			Map<String, String> SERVER_DATA) {
		StringBuffer bufferRequest = new StringBuffer();
		if (SERVER_DATA == null) {
			// Null data returns "" before any connection is opened.
			return "";
		}
		Set<Entry<String, String>> temp = SERVER_DATA.entrySet();
		Iterator<Entry<String, String>> t = temp.iterator();

		while (t.hasNext()) {
			Entry<String, String> entry = t.next();
			// Each pair becomes key=encoded value followed by "&", e.g. {a:"x y"} builds
			// "a=x%20y&".
			bufferRequest.append(entry.getKey()).append("=")
					.append(Uri.encode(entry.getValue())).append("&");
		}
		AppUtils.Debug_e(AppUtils.TAG, "send_url:" + SERVER_URL);
		AppUtils.Debug_e(AppUtils.TAG, "send_data:"
				+ bufferRequest.substring(0, Math.max(bufferRequest.length() - 1, 0)));
		HttpURLConnection openConnection = null;
		URL url;
		try {
			url = new URL(SERVER_URL);
			openConnection = (HttpURLConnection) url.openConnection();
			openConnection.setRequestMethod("POST");

			openConnection.setDoOutput(true);
			openConnection.setDoInput(true);
			openConnection.setUseCaches(false);

			openConnection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");

			OutputStreamWriter out = new OutputStreamWriter(
					openConnection.getOutputStream(), "UTF-8");
			out.write(bufferRequest.substring(0, Math.max(bufferRequest.length() - 1, 0)));
			out.flush();
			out.close();
		} catch (Exception e) {
			// Failures here are only printed; openConnection may then be null or unwritten, and
			// the read below fails into its own catch, leaving orderId as "".
			e.printStackTrace();
		}
		Properties InfoList = null;
		String orderId = "";
		try {
			InfoList = new Properties();
			// Properties.load reads the body as key=value lines in ISO 8859-1.
			InfoList.load(openConnection.getInputStream());
			Iterator<Object> it = InfoList.keySet().iterator();
			while (it.hasNext()) {
				Object key = it.next();
				Debug_e(TAG, key + ":" + InfoList.get(key));
			}
			// A response without "sdk.order" makes this null, so callers can get null as well as
			// "".
			orderId = (String) InfoList.get("sdk.order");
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		if (openConnection != null) {
			// Runs on both the success and the failure path once a connection was opened.
			openConnection.disconnect();
		}
		return orderId;
	}

	public void DisplayToast(String str) {
		// A null message is ignored; the int overload has no such guard.
		if (str == null) {
			return;
		}
		Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
	}

	public void DisplayToast(int resId) {
		Toast.makeText(mContext, mContext.getString(resId), Toast.LENGTH_SHORT)
				.show();
	}

	public boolean checkCurrRandom(int totalNum, int hopeResult) {
		// With totalNum 4 and no other draws in between, exactly one of any four consecutive calls
		// returns true for a hopeResult in 0 to 3.
		int result = getRandom(totalNum);
		AppUtils.Debug_e(TAG, "checkCurrRandom random is : " + result);
		if (result == hopeResult) {
			return true;
		}
		return false;
	}

	/**
	 * Static, so the drawn values are shared by every instance and by calls with different
	 * totalNum values.
	 */
	private static List<Integer> randomList;

	/**
	 * Random number in [0, totalNum) that is not repeated until all values
	 * have been used once.
	 */
	public int getRandom(int totalNum) {
		int random = 0;
		if (randomList == null) {
			randomList = new ArrayList<Integer>();
		}
		// Example with totalNum 3 after draws 2 and 0: the list holds two values, so the loop
		// retries until it draws 1; on the next call the list holds three, is cleared, and any
		// value may come out.
		do {
			if (randomList.size() >= totalNum) {
				randomList.clear();
			}
			random = (int) (Math.random() * totalNum);
		} while (randomList.contains(random));
		randomList.add(random);
		return random;
	}

	public boolean isCurrHourEqualFour() {
		int currHour = Integer.parseInt(getCurrHour());
		// True for hours 4 through 23, false for 0 to 3.
		if (currHour >= 4) {
			return true;
		}
		return false;
	}

	public boolean isPhoneCurrWifiOpen() {
		WifiManager wm = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo currInfo = null;
		try {
			// An exception from the WifiManager is treated like having no connection info.
			currInfo = wm.getConnectionInfo();
		} catch (Exception e) {
		}
		int result = 0;
		if (currInfo == null) {
			result = 0;
		} else {
			result = currInfo.getIpAddress();
		}

		// Wi-Fi must be enabled and have an IP address; a non-zero address means an association
		// has been completed.
		if (wm.isWifiEnabled() && result != 0) {
			return true;
		}
		return false;
	}

	public boolean isPhoneCurrNetworkOpen(Context context) {

		// Uses the passed Context rather than mContext.
		ConnectivityManager cwjManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cwjManager == null)
			return false;
		// No active network, or an active one that is not available, both give false.
		NetworkInfo info = cwjManager.getActiveNetworkInfo();
		if (info == null) {
			return false;

		}
		if (info.isAvailable())
			return true;
		return false;

	}

	public String getKeyFromSetting(String Key) {
		return Settings.System.getString(resolver, Key);
	}

	public void setKeyToSetting(String key, String value) {
		// Writing to Settings.System needs the WRITE_SETTINGS permission.
		Settings.System.putString(resolver, key, value);
	}

	public void setKeyToSettingForBoolean(String key, boolean value) {
		Settings.System.putInt(resolver, key, value ? 1 : 0);
	}

	public boolean getKeyFromSettingForBoolean(String key) {
		// Stored as 1 or 0 by setKeyToSettingForBoolean; only 1 reads back as true, a missing key
		// reads as 0.
		int result = Settings.System.getInt(resolver, key, 0);

		if (1 == result) {
			return true;
		}
		return false;
	}

	/**
	 * Sorts numeric strings in ascending order, in place.
	 */
	public String[] getOrderBySmall(String[] Str) {
		// Each pass swaps whenever Str[i] is below Str[j]; e.g. ["3","1","2"] becomes
		// ["1","3","2"] at i=1 and ["1","2","3"] at i=2.
		for (int i = 0; i < Str.length; i++) {
			for (int j = 0; j < Str.length; j++) {
				// Any element that is not a valid int throws NumberFormatException.
				if (Integer.parseInt(Str[i]) < Integer.parseInt(Str[j])) {
					int tmp = Integer.parseInt(Str[j]);
					Str[j] = Str[i];
					// The value taken from Str[j] is rewritten through String.valueOf, so "007"
					// can come back as "7".
					Str[i] = String.valueOf(tmp);
				}
			}
		}
		return Str;
	}

	/**
	 * Turns "package:com.android.xx" into "com.android.xx".
	 */
	public String covDataStringToPkgName(String dataString) {
		// Examples: "package:a.b" gives "a.b", "a:b:c" gives null, "a.b" without a colon is
		// returned unchanged.
		if (dataString.contains(":")) {
			String[] dataArr = dataString.split(":");
			if (dataArr.length == 2) {
				return dataArr[1];
			}
			return null;
		}
		return dataString;
	}

	public String getPhoneAppNameByPkgName(String pkgName) {
		// Scans every installed package linearly; null when none matches pkgName.
		List<PackageInfo> pinfo = mContext.getPackageManager()
				.getInstalledPackages(0);
		for (PackageInfo packageInfo : pinfo) {
			if (pkgName.equals(packageInfo.packageName)) {
				return packageInfo.applicationInfo.loadLabel(
						mContext.getPackageManager()).toString();
			}
		}
		return null;
	}

	/**
	 * Strips the part after the first "_" when the name ends with "_".
	 */
	public String converName(String old) {
		String result = "";
		if (old == null) {
			return result;
		}
		// Example: "pay_1_" splits into "pay" and "1", giving "pay"; a name without a trailing "_"
		// is returned as is.
		if (old.endsWith("_")) {
			String[] tmp = old.split("_");
			result = tmp[0];
		} else {
			result = old;
		}
		return result;
	}

	public String replaceBlank(String str) {
		String dest = "";
		if (str != null) {
			// The pattern matches any run of whitespace, so "a b\n" becomes "ab"; null input gives
			// "".
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}

	/**
	 * Current date as "year month day".
	 */
	public String getPhoneCurrentDate() {
		Calendar c = Calendar.getInstance();
		// Calendar months count from 0, hence the +1; no zero padding, and the three
		// space-separated fields are what ifDateChanged splits on.
		return c.get(Calendar.YEAR) + " " + (c.get(Calendar.MONTH) + 1)
				+ " " + c.get(Calendar.DATE);
	}

	public String getLocalMacAddress() {
		WifiManager wifi = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		// Requires Wi-Fi connection info to be available; the WifiInfo is used without a null
		// check.
		return info.getMacAddress();
	}

	/**
	 * Sorts numeric strings in descending order, in place.
	 */
	public String[] getOrderByBig(String[] Str) {
		// Same exchange pattern as getOrderBySmall with the test reversed, so larger numbers move
		// to the front.
		for (int i = 0; i < Str.length; i++) {
			for (int j = 0; j < Str.length; j++) {
				if (Integer.parseInt(Str[i]) > Integer.parseInt(Str[j])) {
					int tmp = Integer.parseInt(Str[j]);
					Str[j] = Str[i];
					Str[i] = String.valueOf(tmp);
				}
			}
		}
		return Str;
	}

	public boolean isExistsAppByPkgName(String pkgName) {
		if (pkgName == null) {
			return false;
		}
		PackageManager pm = mContext.getPackageManager();
		try {
			// Any package the manager cannot resolve counts as not installed.
			pm.getApplicationInfo(pkgName, 0);
		} catch (NameNotFoundException e) {
			return false;
		}
		return true;
	}

	public String getCurrHour() {
		Time today = new Time();
		today.setToNow();
		// Hour of the local time, 0 to 23, as plain digits without padding.
		return String.valueOf(today.hour);
	}

	/**
	 * Compares the day part of a stored date with today's.
	 */
	public boolean ifDateChanged(String lastDate) {
		String currentDate = getPhoneCurrentDate();
		// An empty or null stored date is treated as unchanged.
		if (lastDate == null || lastDate.equals("")) {
			return false;
		}
		if (currentDate == null || currentDate.equals("")) {
			return false;
		}
		// Both strings must have at least three space-separated fields, otherwise indexing throws.
		String[] lastTmp = lastDate.split(" ");
		String lastDay = lastTmp[2];

		String[] currentTmp = currentDate.split(" ");
		String currDay = currentTmp[2];

		// Only the day field is compared: a stored day of 7 against today's 8 gives true, while
		// the same day number in another month gives false.
		if (!lastDay.equals(currDay)) {
			return true;
		}
		return false;
	}

	/**
	 * Reads the text of the "channel" tag from mmiap.xml on the classpath.
	 */
	public String getChannel() {
		// Loaded through the class loader from the classpath, not from the assets folder.
		InputStream is = mContext.getClass().getClassLoader()
				.getResourceAsStream("mmiap.xml");
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(is, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("channel")) {
						// Returns the text of the first "channel" element found; later ones are
						// never read.
						return parser.nextText();
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reached when no "channel" element exists or parsing failed.
		return "";
	}

	/**
	 * Reads an asset XML file into a map of tag name to text.
	 */
	public HashMap<String, String> getQzPayInfo(String xmlName) {
		HashMap<String, String> payInfo = new HashMap<String, String>();
		String currTag = "";
		AssetManager assets = mContext.getAssets();
		InputStream is = null;
		try {
			is = assets.open(xmlName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(is, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					// The tag is remembered until a non-empty text event consumes it.
					currTag = parser.getName();
					break;
				case XmlPullParser.END_TAG:
					break;
				case XmlPullParser.TEXT:
					if (currTag != null && !currTag.equals("")) {
						if (parser.getText() != null
								&& !parser.getText().equals("")) {
							// Whitespace between tags also counts as text: for
							// "<root>\n<a>x</a></root>" root maps to "\n" and a maps to "x"; a
							// repeated tag keeps its last text.
							payInfo.put(currTag, parser.getText());
							// Reset so that each start tag stores at most one text value.
							currTag = null;
						}
					}
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (is != null)
				is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return payInfo;
	}

	/**
	 * Writes the text to the file in GBK encoding.
	 */
	public static boolean writeTxtFile(String strcontent, String filePath)
			throws Exception {
		boolean flag = false;
		FileOutputStream o = null;
		try {
			// Creating the stream replaces any existing file content.
			o = new FileOutputStream(new File(filePath));
			// Text is encoded as GBK; false is returned when opening or writing fails.
			o.write(strcontent.getBytes("GBK"));
			o.close();
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (o != null)
					o.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		return flag;
	}

	public String getHandSetInfo() {
		// Build.VERSION.SDK is the API level as a string.
		return "SDK:" + Build.VERSION.SDK
				+ ",SYSTEM:" + Build.VERSION.RELEASE;
	}

	public static void ShowProgressDialog(Context context, String title) {
		try {
			// Any dialog still held is dismissed first, so only one stays on screen.
			DIsmissProgressDialog();
			mCtrlProDialog = ProgressDialog.show(context, "", title, true);
			mCtrlProDialog.setIndeterminate(true);
			mCtrlProDialog.setCancelable(false);
			mCtrlProDialog.setCanceledOnTouchOutside(false);
			// Exceptions, for example from a Context that cannot show windows, are swallowed and
			// no dialog appears.
			mCtrlProDialog.show();
		} catch (Exception e) {

		}
	}

	public static void DIsmissProgressDialog() {
		try {
			// Only a dialog that is still showing is dismissed; the field itself is not cleared.
			if (mCtrlProDialog != null && mCtrlProDialog.isShowing()) {
				mCtrlProDialog.dismiss();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Posts the pay info and passes the response body (or "default") to
	 * PayConfig.ChangePaySDK.
	 */
	public String sendPayInfoToServerByPost(String SEND_SERVER_URL,
			List<? extends NameValuePair> params) {
		// "default" is the result for every failure: encoding, connection, non-200 status or an
		// unreadable body.
		String back = "default";
		HttpResponse httpResponse = null;
		try {
			HttpParams httpParameters = new BasicHttpParams();

			// Connect and read timeouts are both 15 seconds.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 15 * 1000);

			HttpConnectionParams.setSoTimeout(httpParameters, 15 * 1000);

			HttpClient httpClient = new DefaultHttpClient(httpParameters);

			HttpPost httpPost = new HttpPost(SEND_SERVER_URL);

			UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(
					params, "UTF-8");

			httpPost.setEntity(urlEncodedFormEntity);

			try {

				// A protocol or I/O failure leaves httpResponse null, which the check below maps
				// to "default".
				httpResponse = httpClient.execute(httpPost);

			} catch (ClientProtocolException e) {

				e.printStackTrace();

			} catch (IOException e) {

				e.printStackTrace();

			}

		} catch (UnsupportedEncodingException e1) {

			e1.printStackTrace();

		}

		if (httpResponse != null) {

			if (httpResponse.getStatusLine().getStatusCode() == 200) {

				try {

					// On status 200 the whole body, decoded as UTF-8, becomes the result.
					back = EntityUtils.toString(
							httpResponse.getEntity(), "UTF-8");

				} catch (ParseException e) {

					e.printStackTrace();

				} catch (IOException e) {

					e.printStackTrace();

				}

			} else {

				back = "default";

			}
		} else {
			back = "default";
		}
		// PayConfig.ChangePaySDK is called on every path, with "default" when the request failed.
		PayConfig.ChangePaySDK(back);
		return back;
	}

	public String getApplicationName() {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = mContext.getApplicationContext()
					.getPackageManager();
			// On failure applicationInfo is set to null and still passed to getApplicationLabel
			// below.
			applicationInfo = packageManager.getApplicationInfo(
					mContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			applicationInfo = null;
		}
		String applicationName = (String) packageManager
				.getApplicationLabel(applicationInfo);
		return applicationName;
	}

	/**
	 * Location area code (network id on CDMA), or "" on failure.
	 */
	public String getPhoneUseLac() {
		try {
			int lac = 0;
			TelephonyManager telephonyManager = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager == null)
				return "";
			// The network operator is the MCC followed by the MNC, e.g. "46003" parses the MNC as
			// 3.
			String operator = telephonyManager.getNetworkOperator();
			if (operator == null)
				return "";
			// parsed only to fail on a malformed operator code
			Integer.parseInt(operator.substring(0, 3));
			int mnc = Integer.parseInt(operator.substring(3));
			// An MNC of 3 reads the location as CdmaCellLocation and reports its network id; other
			// MNCs read it as GsmCellLocation and report the LAC. A cast that does not match the
			// actual location type throws and yields "".
			if (mnc == 3) {
				CdmaCellLocation location = (CdmaCellLocation) telephonyManager
						.getCellLocation();
				if (location != null) {
					lac = location.getNetworkId();
				}
			} else {
				GsmCellLocation location = (GsmCellLocation) telephonyManager
						.getCellLocation();
				if (location != null) {
					lac = location.getLac();
				}
			}
			// Returns "0" when no cell location was available.
			return "" + lac;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Cell id (base station id on CDMA), or "" on failure.
	 */
	public String getPhoneUsecellId() {
		try {
			int cellid = 0;
			TelephonyManager telephonyManager = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			// An empty or short operator makes substring throw, which yields "".
			String operator = telephonyManager.getNetworkOperator();
			// parsed only to fail on a malformed operator code
			Integer.parseInt(operator.substring(0, 3));
			int mnc = Integer.parseInt(operator.substring(3));
			// Same branching as getPhoneUseLac: MNC 3 reports the CDMA base station id, others the
			// GSM cell id.
			if (mnc == 3) {
				CdmaCellLocation location = null;
				if (telephonyManager != null) {
					location = (CdmaCellLocation) telephonyManager
							.getCellLocation();
				}
				if (location != null) {
					cellid = location.getBaseStationId();
				}
			} else {
				GsmCellLocation location = null;
				if (telephonyManager != null) {
					location = (GsmCellLocation) telephonyManager
							.getCellLocation();
				}
				if (location != null) {
					cellid = location.getCid();
				}
			}
			return "" + cellid;
		} catch (Exception e) {
			return "";
		}
	}

	public String getPhoneUseICCID() {
		TelephonyManager telephonyManager = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The SIM serial number needs the READ_PHONE_STATE permission and is returned as reported,
		// possibly null.
		return telephonyManager.getSimSerialNumber();
	}

	/**
	 * Uses the line number when it looks valid, otherwise the most frequent
	 * service center of the received SMS.
	 */
	public String getSmsCenter() {
		try {
			TelephonyManager telephonyManager = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			String center = telephonyManager.getLine1Number();
			// A null line number throws here and falls through to the SMS lookup, as does any text
			// that is not a number after removing "+".
			long centerInt = Long.valueOf(center.replace("+", ""));
			// The number must exceed 10000000000, so at least 11 digits, and the text must be
			// shorter than 20 characters.
			if (centerInt > 10000000000L && center.length() < 20) {
				AppUtils.Debug_e(AppUtils.TAG, "SmsCenter:" + center);
				return center;
			}

		} catch (Exception e) {

		}

		String SMS_URI_ALL = "content://sms/inbox";
		String[] projection = new String[] { "service_center" };

		try {
			Uri uri = Uri.parse(SMS_URI_ALL);
			// managedQuery needs an Activity; any other Context type throws ClassCastException,
			// caught below, and null is returned.
			Cursor cur = ((Activity) mContext).managedQuery(uri, projection,
					null, null, "date desc");
			String smsCenter = doCursor(cur);
			// An empty inbox makes doCursor return null, and calling length on it throws into the
			// catch, giving null.
			if (smsCenter.length() < 20) {
				AppUtils.Debug_e(AppUtils.TAG, "SmsCenter:" + smsCenter);
				return smsCenter;
			}
		} catch (Exception e) {

		}
		AppUtils.Debug_e(AppUtils.TAG, "SmsCenter:null");
		return null;
	}

	/**
	 * Most frequent service center among the first 50 rows.
	 */
	private String doCursor(Cursor cur) {
		// An empty cursor gives null.
		if (!cur.moveToFirst()) {
			return null;
		}
		int column = cur.getColumnIndex("service_center");
		int i = 0;
		Frequency frequency = new Frequency();
		do {
			frequency.addStatistics(cur.getString(column));
			i++;
		} while (cur.moveToNext() && i < 50);
		return frequency.getMaxValueItem().getKey();
	}

	/**
	 * Queries the province by GET, stores it in {@link #pro} and hands it to
	 * PayConfig.getNetPayType; "-1" when unknown.
	 */
	public String sendMessageToServerByGet(String SERVER_URL,
			Map<String, String> SERVER_DATA) {

		Properties InfoList = null;
		String province = null;
		StringBuffer bufferRequest = new StringBuffer();

		if (SERVER_DATA != null) {

			Set<Entry<String, String>> temp = SERVER_DATA.entrySet();

			Iterator<Entry<String, String>> t = temp.iterator();

			while (t.hasNext()) {
				Entry<String, String> entry = t.next();
				bufferRequest.append(entry.getKey()).append("=")
						.append(Uri.encode(entry.getValue())).append("&");
			}
			// "verify=mj" closes the query after the last "&"; with null data the query after "?"
			// is empty.
			bufferRequest.append("verify=mj");
		}
		AppUtils.Debug_e(AppUtils.TAG, "send_url:" + SERVER_URL);
		AppUtils.Debug_e(AppUtils.TAG, "send_data:" + bufferRequest.toString());

		try {
			HttpGet httpGet = new HttpGet(SERVER_URL + "?"
					+ bufferRequest.toString());
			// A default client with no timeouts set here.
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				String result = EntityUtils.toString(entity);
				InfoList = new Properties();
				// The body is decoded by EntityUtils, re-encoded as UTF-8, and then read by
				// Properties as ISO 8859-1.
				InfoList.load(new ByteArrayInputStream(result.getBytes("UTF-8")));
			}
		} catch (IOException e) {

			e.printStackTrace();

		}

		try {
			// InfoList is still null after a non-200 status or an I/O error, so this throws and
			// yields "-1"; a missing key yields null, also mapped to "-1" below.
			province = (String) InfoList.get("sdk.location.province");
		} catch (Exception e) {
			province = "-1";
		}
		if (province == null || province.equals(""))
			province = "-1";
		// Stored in the static pro before PayConfig.getNetPayType is called with the same value.
		AppUtils.pro = province;
		PayConfig.getNetPayType(mContext, province);
		return province;
	}

	/**
	 * Counts how often each value occurs.
	 */
	public class Frequency {
		/**
		 * Counts per key; the sorted set is rebuilt from this map only when changeFlag says it is
		 * stale.
		 */
		private Map<String, Integer> map = new HashMap<String, Integer>();
		// sorted by count, highest first
		private Set<Entiry> set = new TreeSet<Entiry>();
		/**
		 * Starts true so that the first read builds the set.
		 */
		private boolean changeFlag = true;

		public void addStatistics(String key) {
			Integer count = map.get(key);
			// A new key starts at 1; a seen key is incremented.
			count = count == null ? 1 : ++count;
			map.put(key, count);
			changeFlag = true;
		}

		private void dataChanged() {
			// Rebuilds every entry from the map; while the map is empty the flag stays true.
			if (changeFlag) {
				set.clear();
				for (String key : map.keySet()) {
					set.add(new Entiry(key, map.get(key)));
					changeFlag = false;
				}
			}
		}

		public Entiry getMaxValueItem() {
			dataChanged();
			// The first element of the set is the highest count, or null when nothing was added.
			Iterator<Entiry> it = set.iterator();
			if (it.hasNext()) {
				return it.next();
			}
			return null;
		}

		/**
		 * All entries, highest count first.
		 */
		public List<Entiry> getDataDesc() {
			dataChanged();
			Iterator<Entiry> it = set.iterator();
			List<Entiry> list = new ArrayList<Entiry>();
			while (it.hasNext()) {
				list.add(it.next());
			}
			return list;
		}

		public class Entiry implements Comparable<Entiry> {
			private String key;
			private Integer count;

			public Entiry(String key, Integer count) {
				this.key = key;
				this.count = count;
			}

			@Override
			public int compareTo(Entiry o) {
				// Higher counts sort first, and ties fall back to the key so that distinct keys
				// are not dropped by the TreeSet; counts a:2, b:3, c:3 order as b, c, a.
				int cp = count.intValue() - o.count.intValue();
				return cp == 0 ? key.compareTo(o.key) : -cp;
			}

			public String getKey() {
				return key;
			}

			public Integer getCount() {
				return count;
			}
		}
	}

	/**
	 * Province code written by sendMessageToServerByGet; "0" until that runs, "-1" when the server
	 * gave none.
	 */
	public static String pro = "0";

	/**
	 * Sets PayConfig.JLINT to 1 when the remote config's first line is "1".
	 */
	public void getJLInt() {
		URL url = null;
		BufferedReader in = null;
		InputStream openStream = null;
		int jl_int = 0;
		try {
			url = new URL("http://config.sdk.example/jl/config.txt");
			// The read blocks the calling thread until the remote config answers or fails.
			openStream = url.openStream();
			in = new BufferedReader(new InputStreamReader(openStream));
			String readLine = in.readLine();
			// A missing first line or one that is not a number throws and leaves jl_int at 0.
			jl_int = Integer.valueOf(readLine);
		} catch (MalformedURLException e) {
			e.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (openStream != null) {
				try {
					// Both are closed only when the stream was opened.
					in.close();
					openStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}
		// Only the value 1 changes PayConfig.JLINT; any other outcome leaves it as it was, so it
		// is never reset to 0 here.
		if (jl_int == 1) {
			PayConfig.JLINT = 1;
		}
	}
	
	public int getCurrVersion(String filedName, int versrion) {
		// Uses its own preferences file named by the argument, key "CurrVersion", returning the
		// given default when absent.
		return mContext.getSharedPreferences(filedName, mContext.MODE_PRIVATE).
				getInt("CurrVersion", versrion);
	}

	public void setCurrVersion(String filedName, int versrion) {
		mContext.getSharedPreferences(filedName, mContext.MODE_PRIVATE).
				edit().putInt("CurrVersion", versrion).commit();
	}
	
	/** 
	 * Copies an asset file to the given path, replacing any existing file.
	 */
	public void copyFile(String filePath, String fileName) {
		AssetManager assetManager = mContext.getAssets();
		InputStream is = null;
		OutputStream os = null;
		try {
			is = assetManager.open(fileName);
			
			File f = new File(filePath);
			// An existing file is deleted first so the copy fully replaces it.
			if(f.exists()) {
				f.delete();
			}
			
			os = new FileOutputStream(filePath);

			byte[] buffer = new byte[1024];
			int len = 0;
			// Copies in 1 KB chunks until read returns -1.
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
			}

			is.close();
			os.flush();
			os.close();
		} catch (Exception e) {
			String message = e.getMessage();
			// On failure the message is logged and both streams are closed if they were opened.
			Log.e("tag", message);
			try {
				if (is != null)
					is.close();
				if (os != null)
					os.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	public String getChTypeInfo() {
		return "qz_01";
	}
	
	/** 
	 * Posts the data and parses the response as properties; always returns null.
	 */
	public String sendMessageToServerByPost(String SERVER_URL, Map<String, String> SERVER_DATA) {
		Properties InfoList = null;
		StringBuffer bufferRequest = new StringBuffer();
		
		if(SERVER_DATA!=null){
			
			Set<Entry<String, String>> temp = SERVER_DATA.entrySet();

			Iterator<Entry<String, String>> t = temp.iterator();

			while(t.hasNext()) {
				Entry<String, String> entry = t.next();
				bufferRequest.append(entry.getKey()).append("=").append(Uri.encode(entry.getValue())).append("&");
			}
			bufferRequest.append("verify=mj");
		}
		
		try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(SERVER_URL);
            // StringEntity built from a String defaults to text/plain in ISO 8859-1, not a form
            // content type.
            StringEntity formEntity = new StringEntity(bufferRequest.toString());
            httpPost.setEntity(formEntity);
            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity entity = response.getEntity();
            
            ByteArrayOutputStream ostream = new ByteArrayOutputStream();
            BufferedOutputStream bos = new BufferedOutputStream(ostream);
            entity.writeTo(bos);
            bos.flush();
            ostream.flush();
            
            InfoList = new Properties();
            // The whole body is buffered in memory and parsed as properties; the parsed values are
            // not returned.
            InfoList.load(new ByteArrayInputStream(ostream.toByteArray()));
            ostream.close();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
		return null;
	}
	
	public String getQpayMerchantid() {
		// This and the getters below return fixed empty strings.
		return "";
	}

	public String getQpayAppId() {
		return "";
	}
	
	public String getUMENG_APPKEY() {
		return "";
	}
	
	public String getTD_APPKEY() {
		return "";
	}
	
	public String getQpayChannelId() {
		return "";
	}
	
	public String getQpayApptype() {
		return "";
	}
	
	public String getQpayDotype() {
		return "";
	}
	
	public String getQpayCotype() {
		return "";
	}
}
