package com.qz;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Vibrator;

import com.obvelia.jni.NativeCallJava;
import com.qz.game.GameActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import statsserver.StatsServer;

/**
 * The app's start, with Robolectric as the phone: PJApplication and GameActivity start from the
 * manifest, the statistics server's stand-in runs, and whoever types plays the C++ game's part,
 * one call a line: pay N, cancel N, vibrate MS, exit. The phone's clock keeps pace with the wall
 * clock, so a video that is still loading is not ready.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private long lastTick;
    private int toasts;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        StatsServer server = new StatsServer();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class),
                launch).setup();
        lastTick = System.nanoTime();
        runFor(1500); // the game opens while the first reward video loads and the first start reports the install
        awaitTasks();
        System.out.println("started " + app.getClass().getSimpleName() + " and "
                + launch.getComponent().getShortClassName() + "; type: pay N, cancel N, vibrate MS, exit");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] call = line.trim().split("\\s+");
            tick();
            if (call[0].equals("exit")) {
                NativeCallJava.cocosExit();
            } else if (call.length == 2 && call[0].equals("pay")) {
                NativeCallJava.pay(Integer.parseInt(call[1]), true);
            } else if (call.length == 2 && call[0].equals("cancel")) {
                GameActivity.toCancle(Integer.parseInt(call[1]));
            } else if (call.length == 2 && call[0].equals("vibrate")) {
                NativeCallJava.vibration(Integer.parseInt(call[1]));
                Vibrator vibrator = (Vibrator) GameActivity.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                System.out.println("device: vibrated " + shadowOf(vibrator).getMilliseconds() + " ms");
            } else if (!line.isBlank()) {
                System.out.println("type: pay N, cancel N, vibrate MS, exit");
            }
            runFor(500);
        }
        server.stop();
    }

    /** Waits for the AppTasks started so far: they run one after another. */
    static void awaitTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(30, TimeUnit.SECONDS));
    }

    private void runFor(long millis) throws InterruptedException {
        for (long end = System.nanoTime() + millis * 1000000; System.nanoTime() < end; ) {
            Thread.sleep(20);
            tick();
        }
    }

    /** Lets the main thread run up to now, on the phone's clock, and prints each new toast. */
    private void tick() {
        long now = System.nanoTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - lastTick));
        lastTick = now;
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
