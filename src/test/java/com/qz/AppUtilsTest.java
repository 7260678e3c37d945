/*
 * Robolectric tests that run AppUtils and MMUtils against the test application's own context:
 * stored values, settings keys, device and network queries, assets and files, pure string and
 * number helpers, toasts and the progress dialog. Each check sets the shadowed system service
 * first, so every expected value here follows from what the test itself installed.
 */
package com.qz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.qz.game.GameActivity;
import com.qz.log.AppUtils;
import com.qz.pay.mm.MMUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** Jobs 12 to 16: AppUtils and MMUtils from the app's own context. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    /**
     * Gives each test fresh files that are deleted afterwards, so file writes never touch real app
     * data.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built directly instead of through getInstance, so this test does not depend on the static
     * shared instance.
     */
    private final AppUtils utils = new AppUtils(app);

    @Test
    public void storedValuesPerFileVersionAndSystemSettings() {
        // Values are committed through one instance and read through a second one, which shows
        // they persist in storage and are not held in fields.
        utils.commit("name", "qz");
        utils.commit("flag", true);
        utils.commit("count", 3);
        AppUtils other = new AppUtils(app);
        assertEquals("qz", other.getStringValueFromSp("name"));
        assertTrue(other.getBooleanValueFromSp("flag"));
        assertEquals(3, other.getIntValueFromSp("count"));
        other.removeSpValueByKey("name");
        // A removed or missing string reads as "", not null.
        assertEquals("", utils.getStringValueFromSp("name"));
        // A missing int key reads as 0.
        assertEquals(0, utils.getIntValueFromSp("missing"));

        // The default is returned until setCurrVersion stores a value for that exact key; "other"
        // still gets its default 7.
        assertEquals(7, utils.getCurrVersion("res", 7));
        utils.setCurrVersion("res", 9);
        assertEquals(9, utils.getCurrVersion("res", 7));
        assertEquals(7, utils.getCurrVersion("other", 7));

        utils.setKeyToSetting("qz_key", "v");
        assertEquals("v", utils.getKeyFromSetting("qz_key"));
        // Unlike the stored-value getters, a missing settings key gives null here.
        assertNull(utils.getKeyFromSetting("qz_none"));
        utils.setKeyToSettingForBoolean("qz_on", true);
        assertTrue(utils.getKeyFromSettingForBoolean("qz_on"));
        utils.setKeyToSettingForBoolean("qz_on", false);
        assertFalse(utils.getKeyFromSettingForBoolean("qz_on"));
        // A missing boolean settings key reads as false.
        assertFalse(utils.getKeyFromSettingForBoolean("qz_none"));
    }

    /**
     * Expected values come from the test manifest and Robolectric's default device, so they change
     * whenever those do.
     */
    @Test
    public void deviceAndNetworkFacts() throws Exception {
        assertEquals("com.qz.game", utils.getPackageName());
        assertEquals("1.0", utils.getPhoneAppVersion());
        assertEquals("1", utils.getPhoneAppVersionCode());
        assertEquals("QzGame", utils.getApplicationName());
        // The expected string is tied to the screen Robolectric supplies by default.
        assertEquals("320*470", utils.getDensity());
        assertEquals("en", utils.getLanguage());
        // The SDK number is the API level the test runs under, 35, followed by the platform's
        // release string.
        assertEquals("SDK:35,SYSTEM:" + Build.VERSION.RELEASE, utils.getHandSetInfo());
        assertTrue(utils.isExistsAppByPkgName("com.qz.game"));
        assertFalse(utils.isExistsAppByPkgName("com.qz.none"));
        // A null package name gives false rather than throwing.
        assertFalse(utils.isExistsAppByPkgName(null));

        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // With no SIM operator set, no carrier type is found.
        assertNull(utils.getPhoneUseMobileType());
        // Each pair maps a SIM operator code to its expected label; 46000 and 46007 share one
        // label, and the code 310260 is not recognised, so it gives null.
        String[][] carriers = {{"46000", "YD"}, {"46007", "YD"}, {"46001", "LT"}, {"46003", "DX"}, {"310260", null}};
        for (String[] carrier : carriers) {
            shadowOf(telephony).setSimOperator(carrier[0]);
            // The operator code is passed as the assertion message, so a failure names the code
            // that broke.
            assertEquals(carrier[0], carrier[1], utils.getPhoneUseMobileType());
        }
        // The network operator is set together with the cell location type; the GSM values LAC
        // 4120 and CID 17 come back as strings.
        GsmCellLocation gsm = new GsmCellLocation();
        gsm.setLacAndCid(4120, 17);
        shadowOf(telephony).setNetworkOperator("46002");
        shadowOf(telephony).setCellLocation(gsm);
        assertEquals("4120", utils.getPhoneUseLac());
        assertEquals("17", utils.getPhoneUsecellId());
        CdmaCellLocation cdma = new CdmaCellLocation();
        // The arguments are base station 33, latitude 0, longitude 0, system 13824 and network 9;
        // the LAC is read from the network id 9 and the cell id from the base station id 33.
        cdma.setCellLocationData(33, 0, 0, 13824, 9);
        shadowOf(telephony).setNetworkOperator("46003");
        shadowOf(telephony).setCellLocation(cdma);
        assertEquals("9", utils.getPhoneUseLac());
        assertEquals("33", utils.getPhoneUsecellId());
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
        assertEquals("EDGE", utils.getPhoneUseNetWorkType());
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        // Only some network types have a name: LTE gives null while EDGE gives "EDGE".
        assertNull(utils.getPhoneUseNetWorkType());

        // Robolectric starts with a connected active network, so removing it is what turns the
        // result false.
        assertTrue(utils.isPhoneCurrNetworkOpen(app));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(utils.isPhoneCurrNetworkOpen(app));

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // Wi-Fi being enabled is not enough: with no connection info it is still reported as off.
        assertFalse(utils.isPhoneCurrWifiOpen());
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("192.0.2.7"));
        shadowOf(wifi).setConnectionInfo(info);
        assertTrue(utils.isPhoneCurrWifiOpen());
        wifi.setWifiEnabled(false);
        // Once Wi-Fi is disabled, the result is false even though an address is still set.
        assertFalse(utils.isPhoneCurrWifiOpen());
    }

    @Test
    public void assetAndFileReadsAndWrites() throws Exception {
        // The asset is decoded as GBK into this text, and a missing asset yields "" rather than an
        // exception.
        assertEquals("道具领取成功", utils.getAssetsFmValue("gbk.txt"));
        assertEquals("", utils.getAssetsFmValue("missing.txt"));
        // The child elements of pay.xml become map entries keyed by tag name.
        assertEquals(Map.of("name", "qz", "price", "1000"), utils.getQzPayInfo("pay.xml"));

        // The target file starts longer than the asset, so the exact match below also shows that
        // no old tail is left over.
        File copy = folder.newFile();
        Files.writeString(copy.toPath(), "an older and longer file than the asset");
        utils.copyFile(copy.getPath(), "pay.xml");
        assertEquals("<pay><name>qz</name><price>1000</price></pay>\n", Files.readString(copy.toPath()));

        File text = new File(folder.getRoot(), "gbk.txt");
        // The text is written as GBK bytes, and a directory as the target gives false instead of
        // an exception.
        assertTrue(AppUtils.writeTxtFile("领取成功", text.getPath()));
        assertArrayEquals("领取成功".getBytes("GBK"), Files.readAllBytes(text.toPath()));
        assertFalse(AppUtils.writeTxtFile("x", folder.getRoot().getPath()));

        // AppUtils and MMUtils read the same channel id, and a missing resource file gives null
        // from MMUtils.
        assertEquals("2200123456", utils.getChannel());
        assertEquals("2200123456", MMUtils.LoadChannelID(app));
        assertNull(MMUtils.getResFileContent("missing.xml", app));
    }

    @Test
    public void helpers() {
        // The strings are sorted as numbers: "5" comes before "12", although as text "12" would
        // sort first.
        assertArrayEquals(new String[] {"1", "5", "12", "40"}, utils.getOrderBySmall(new String[] {"12", "5", "40", "1"}));
        assertArrayEquals(new String[] {"40", "12", "5", "1"}, utils.getOrderByBig(new String[] {"12", "5", "40", "1"}));
        // A "package:" prefix is dropped, a bare name is returned as it is, and a string with two
        // colons gives null.
        assertEquals("com.qz.game", utils.covDataStringToPkgName("package:com.qz.game"));
        assertEquals("com.qz.game", utils.covDataStringToPkgName("com.qz.game"));
        assertNull(utils.covDataStringToPkgName("a:b:c"));
        // A trailing "_1_" is cut while "tom_1" stays whole; null becomes "".
        assertEquals("tom", utils.converName("tom_1_"));
        assertEquals("tom_1", utils.converName("tom_1"));
        assertEquals("", utils.converName(null));
        // Spaces, tabs, CR and LF are all removed; null becomes "".
        assertEquals("abcd", utils.replaceBlank(" a b\tc\r\nd "));
        assertEquals("", utils.replaceBlank(null));

        Calendar now = Calendar.getInstance();
        String today = utils.getPhoneCurrentDate();
        // The date is year, month and day joined by spaces, with months counted from 1 and no zero
        // padding.
        assertEquals(now.get(Calendar.YEAR) + " " + (now.get(Calendar.MONTH) + 1) + " " + now.get(Calendar.DATE), today);
        assertFalse(utils.ifDateChanged(today));
        // The day, today % 28 + 1, is always a valid day of any month, and the year 2000 makes the
        // date differ from today.
        assertTrue(utils.ifDateChanged("2000 1 " + (now.get(Calendar.DATE) % 28 + 1)));
        // An empty stored date counts as unchanged.
        assertFalse(utils.ifDateChanged(""));

        assertTrue(utils.checkCurrRandom(1, 0)); // leaves 0 as the only number used
        assertEquals(1, utils.getRandom(2)); // 0 is not repeated
        int next = utils.getRandom(2); // all were used: any again
        assertTrue(next == 0 || next == 1);

        // Frequency is an inner class, so it needs an AppUtils instance to be created.
        AppUtils.Frequency frequency = utils.new Frequency();
        for (String key : new String[] {"a", "b", "c", "b", "c", "c"}) {
            frequency.addStatistics(key);
        }
        // The counts are a=1, b=2, c=3, so c is the maximum and the descending order is c, b, a.
        assertEquals("c", frequency.getMaxValueItem().getKey());
        assertEquals(3, frequency.getMaxValueItem().getCount().intValue());
        List<AppUtils.Frequency.Entiry> desc = frequency.getDataDesc();
        assertEquals("b", desc.get(1).getKey());
        assertEquals("a", desc.get(2).getKey());
        // After this loop a has 4, which beats c's 3, and there are still only three distinct
        // keys.
        for (int i = 0; i < 3; i++) {
            frequency.addStatistics("a"); // counts added after a read are seen
        }
        assertEquals("a", frequency.getMaxValueItem().getKey());
        assertEquals(3, frequency.getDataDesc().size());
    }

    @Test
    public void toastsAndTheProgressDialog() {
        utils.DisplayToast("领取成功");
        // A null text shows no toast, so the count stays at 1.
        utils.DisplayToast((String) null);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());

        // The progress dialog needs a real activity, so one is built and set up.
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        AppUtils.ShowProgressDialog(activity, "loading");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog cannot be cancelled by the user; only DIsmissProgressDialog closes it.
        assertFalse(shadowOf(dialog).isCancelable());
        AppUtils.DIsmissProgressDialog();
        assertFalse(dialog.isShowing());
    }
}
