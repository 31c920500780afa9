/*
 * Runs the app once under Robolectric as a demonstration, with no assertions. start builds
 * whatever activity an intent names and takes it through setup. play advances the main looper's
 * clock so the ads' posted answers and timers run. The steps go from the launcher intent, through
 * the splash and the game activity it opens, to Main's calls.
 */
package com.velvolor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Plays the game's part: Android starts the launcher activity, and then, as Unity's scripts
 * would, calls Main. The printed log shows each ad event that reached the game (tag Unity).
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() throws Exception {
        // Streaming ShadowLog to System.out prints every Log call as it happens, including
        // UnityPlayer's messages to the game.
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = start(launch);
        // Five seconds cover SplashAD's three-second countdown, after which the splash has started
        // the next activity, read here from its shadow.
        play(Duration.ofSeconds(5));
        start(shadowOf(splash).getNextStartedActivity());

        // The target is set before any ad is made, so every later event goes to
        // GameManager.OnAdEvent.
        Main.setCallBack("GameManager", "OnAdEvent");
        Main.initBanner("1101152570", "9079537218417626401");
        Main.showBanner();
        // Each one-second play lets the posted load answers arrive before the ready flags are
        // printed.
        play(Duration.ofSeconds(1));
        System.out.println("isBannerReady: " + Main.isBannerReady());
        Main.initInsert("1101152570", "8575134060152130849");
        play(Duration.ofSeconds(1));
        System.out.println("isInsertReady: " + Main.isInsertReady());
        Main.showInsert();
        Main.initNative("1101152570", "5000709048439488");
        Main.loadNative();
        play(Duration.ofSeconds(1));
        Main.showNative();
        Main.closeNative();
        Main.closeBanner();
        play(Duration.ofSeconds(1));
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        System.out.println("start " + intent.getComponent().getClassName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the new activity through create, start and resume with the given intent, as a
        // launch would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void play(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
