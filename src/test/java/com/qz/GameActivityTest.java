/*
 * Robolectric tests that start the activity named by the manifest's launch intent, with a local
 * StatsServer running, and then play the native game's side through NativeCallJava. Results come
 * back as strings recorded by ShadowNativeInterface, next to the stored pay_num, the latest toast
 * and the server's report list. Static state shared across tests is reset before each one.
 * Background requests are drained through Start.awaitTasks before any server result is read.
 */
package com.qz;

import static com.qz.Start.awaitTasks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;

import com.obvelia.jni.NativeCallJava;
import com.qz.game.GameActivity;
import com.qz.game.PJApplication;
import com.qz.log.AppUtils;
import com.qz.pay.PayBean;
import com.qz.pay.PayConfig;
import com.qz.pay.QzPay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import libgame.ShadowNativeInterface;
import statsserver.StatsServer;

/** Jobs 1 to 10: the app as the phone starts it, the game's calls, and the statistics server. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private StatsServer server;
    private GameActivity activity;

    @Before
    public void start() throws Exception {
        server = new StatsServer();
        Field shared = AppUtils.class.getDeclaredField("mAppUtils"); // each test is a new process on new app data
        shared.setAccessible(true);
        shared.set(null, null);
        // These statics outlive a single test, so they are cleared here: the native results, free
        // mode, the feed value and the channel list.
        ShadowNativeInterface.results.clear();
        PayConfig.ispay = false;
        PayConfig.JLINT = 0;
        PayConfig.PayNetTypeStr.clear();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class is read from the launch intent, so the test starts whatever the
        // manifest declares, checked to be a GameActivity.
        activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(GameActivity.class), launch).setup().get();
        // One second matches the loader's LOAD_MILLIS, so a reward video is ready before the test
        // begins.
        idleFor(1000); // the first reward video loads
    }

    @After
    public void stop() throws Exception {
        awaitTasks();
        // A finishing task can queue another one (province, then order), so the queue is drained
        // twice before the server stops.
        awaitTasks();
        server.stop();
    }

    @Test
    public void startsFromTheManifestWithTheCatalogueAndAVideo() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PJApplication);
        assertEquals(activity, GameActivity.getActivity());
        List<String> ids = new ArrayList<>();
        for (PayBean bean : QzPay.mQzPay.payBeans) {
            ids.add(bean.getPayID());
        }
        // The catalogue keeps the order in which its items are listed.
        assertEquals(Arrays.asList("4", "5", "8", "10", "15"), ids);
        NativeCallJava.pay(15, true);
        idleFor(0);
        assertEquals(List.of("payResult(15, true, true)"), ShadowNativeInterface.results);
    }

    @Test
    public void payByRewardVideoPaysAndReports() throws Exception {
        NativeCallJava.pay(8, true);
        idleFor(0);
        assertEquals(List.of("payResult(8, true, true)"), ShadowNativeInterface.results);
        // After this single purchase pay_num holds 1000, the same figure as the reported payprice.
        assertEquals(1000, payNum());
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        awaitTasks();
        // Index 1 is used because the first start already stored the install report at index 0.
        assertEquals(Map.of("report", "pay", "type", "1", "appid", "qz_game", "payid", "8", "payprice", "1000",
                "info", "success", "paytype", "csjad"), server.reports.get(1));
        assertEquals(List.of("qpay", "jl"), PayConfig.PayNetTypeStr);
    }

    @Test
    public void payWithNoVideoReadyFailsReportsAndReloads() throws Exception {
        NativeCallJava.pay(8, true);
        idleFor(0);
        // No time passes after the first video is used, so the second pay finds no video ready.
        NativeCallJava.pay(4, true); // the next video is still loading
        idleFor(0);
        assertEquals(List.of("payResult(8, true, true)", "payResult(4, false, false)"), ShadowNativeInterface.results);
        // The failed pay leaves pay_num at 1000.
        assertEquals(1000, payNum());
        assertEquals("领取失败", ShadowToast.getTextOfLatestToast());
        awaitTasks();
        assertEquals("2", server.reports.get(2).get("type"));
        assertEquals("4", server.reports.get(2).get("payid"));
        // After the reload delay a new video is ready and the same id succeeds.
        idleFor(1000);
        NativeCallJava.pay(4, true);
        idleFor(0);
        assertEquals("payResult(4, true, true)", ShadowNativeInterface.results.get(2));
    }

    @Test
    public void cancelReachesTheGameAsAFailure() {
        // The cancel path reaches the game as payResult with both flags false.
        GameActivity.toCancle(8);
        idleFor(0);
        assertEquals(List.of("payResult(8, false, false)"), ShadowNativeInterface.results);
    }

    @Test
    public void freeModePaysAtOnceWithoutVideoOrPayNum() {
        // With ispay set, the pay succeeds at once, with no video, no pay_num change and no toast.
        PayConfig.ispay = true;
        NativeCallJava.pay(10, true);
        idleFor(0);
        assertEquals(List.of("payResult(10, true, true)"), ShadowNativeInterface.results);
        assertEquals(0, payNum());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void payOfAnIdOutsideTheCatalogueReachesNoGame() {
        // An id that is not in the catalogue produces no native call at all.
        NativeCallJava.pay(99, true);
        idleFor(0);
        assertTrue(ShadowNativeInterface.results.isEmpty());
        assertEquals(0, payNum());
    }

    @Test
    public void vibrationVibratesTheDevice() {
        NativeCallJava.vibration(300);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void exitEndsTheStartWithStatusZero() throws Exception {
        File input = File.createTempFile("start", ".txt");
        input.deleteOnExit();
        java.nio.file.Files.writeString(input.toPath(), "exit\n");
        // Runs Start in a child JVM with the same class path and "exit" as its input; host names
        // there resolve through stubs/hosts.
        Process start = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Drobolectric.usePreinstrumentedJars=false", "-Djdk.net.hosts.file=stubs/hosts",
                "-cp", System.getProperty("java.class.path"), "com.qz.Start")
                .redirectInput(input).redirectErrorStream(true).start();
        server.stop(); // the start runs its own
        String output = new String(start.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The child's output is used as the failure message, so a failed start shows what it
        // printed.
        assertEquals(output, 0, start.waitFor());
        assertTrue(output, output.matches(
                "(?s)[^{]*server: \\{report=install, appid=qz_game}\n[^{]*started PJApplication and .GameActivity.*"));
        server = new StatsServer();
    }

    @Test
    public void firstStartReportsTheInstallOnce() throws Exception {
        new QzPay(activity);
        awaitTasks();
        // Constructing QzPay again adds no second install report.
        assertEquals(List.of(Map.of("report", "install", "appid", "qz_game")), server.reports);
    }

    @Test
    public void payTypeComesFromTheServerByProvince() throws Exception {
        QzPay.mQzPay.initPayType();
        awaitTasks(); // province by GET
        awaitTasks(); // the SDK order of that province by POST
        // The server answers a province and then "lt|qpay" for it; the head "lt" selects PayModeB.
        assertEquals(List.of("lt", "qpay"), PayConfig.PayNetTypeStr);
        assertEquals(PayConfig.PayModeB, PayConfig.getNetType());

        AppUtils utils = AppUtils.getInstance(activity);
        assertEquals("qpay", utils.getPayTypeByServerByPost(PayConfig.DEFAULT_JLURL + "order", Map.of()));
        // A GET with a space in the appid still gets the province back.
        assertEquals("guangdong", utils.sendMessageToServerByGet(PayConfig.DEFAULT_JLURL + "province", Map.of("appid", "qz game")));
    }

    @Test
    public void feedFlagFollowsTheServersConfig() throws Exception {
        // The server's "jl" answer decides PayConfig.JLINT: 0 gives 0 and 1 gives 1.
        server.answers.setProperty("jl", "0");
        QzPay.mQzPay.initJLInt();
        awaitTasks();
        assertEquals(0, PayConfig.JLINT);
        server.answers.setProperty("jl", "1");
        QzPay.mQzPay.initJLInt();
        awaitTasks();
        assertEquals(1, PayConfig.JLINT);
    }

    @Test
    public void withTheServerDownCallsFailQuietlyAndPaysStillReachTheGame() throws Exception {
        // With no server every request fails quietly; the pay still reaches the game, the channel
        // list falls back to defaultType, and JLINT stays 0.
        server.stop();
        QzPay.mQzPay.initInstall();
        QzPay.mQzPay.initPayType();
        QzPay.mQzPay.initJLInt();
        NativeCallJava.pay(5, true);
        idleFor(0);
        awaitTasks();
        awaitTasks();
        assertEquals(List.of("payResult(5, true, true)"), ShadowNativeInterface.results);
        assertEquals(List.of(PayConfig.defaultType), PayConfig.PayNetTypeStr);
        assertEquals(0, PayConfig.JLINT);
        server = new StatsServer();
    }

    private int payNum() {
        // A fresh AppUtils reads pay_num from storage rather than from any cached instance.
        return new AppUtils(activity).getIntValueFromSp("pay_num");
    }

    /** Runs the main thread for that long on the phone's clock. */
    private static void idleFor(long millis) {
        // Advances the paused main looper's clock, running every delayed post that falls due, such
        // as the video load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
