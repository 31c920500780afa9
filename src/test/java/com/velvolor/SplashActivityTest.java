/*
 * Checks the launch screen against SplashAD: the countdown on the skip view, the move to
 * StartUnity once the ad is dismissed or fails, holding that move while paused, swallowing Back,
 * and what StartUnity does when it starts. SplashAD answers in a posted runnable and ticks once a
 * second, so the tests idle the main looper. Robolectric's shadows record the next started intent
 * and the latest toast.
 */
package com.velvolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pepper.levels.R;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static void assertOpensGame(SplashActivity splash) {
        // Passes only if the started intent names StartUnity and the splash has called finish, so
        // the launch screen is not left in the back stack.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartUnity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void adShowsAndCountsDownThenOpensGame() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // SplashAD's first tick runs in the same posted runnable that presents the ad, so one idle
        // gives 3000 ms left, shown as 点击跳过 3.
        shadowOf(Looper.getMainLooper()).idle();
        TextView skip = splash.findViewById(R.id.skip_view);
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.splash_holder).getVisibility());
        assertEquals("点击跳过 3", skip.getText().toString());
        // 2400 ms is shown as 2, so the fraction is dropped; rounding up would give 3.
        splash.onADTick(2400);
        assertEquals("点击跳过 2", skip.getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Ticks come at 3000, 2000 and 1000 ms left. The run three seconds after the first finds 0
        // left and dismisses, which starts the game.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertOpensGame(splash);
    }

    @Test
    public void failedAdGoesStraightToGame() throws Exception {
        // Replaces the activity's manifest meta-data with an empty SplashPosID, which leads
        // SplashAD to onNoAD. The game must then open after a single idle.
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        ActivityInfo info = packageManager.getActivityInfo(
                new ComponentName(RuntimeEnvironment.getApplication(), SplashActivity.class), 0);
        info.metaData = new Bundle();
        info.metaData.putString("SplashPosID", "");
        shadowOf(packageManager).addOrUpdateActivity(info);

        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertOpensGame(splash);
    }

    @Test
    public void dismissalWhilePausedWaitsForResume() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // While paused, a tap on the skip view dismisses the ad but starts nothing; the start
        // happens on resume.
        controller.pause();
        splash.findViewById(R.id.skip_view).performClick();
        assertNull(shadowOf(splash).getNextStartedActivity());

        controller.resume();
        assertOpensGame(splash);
    }

    @Test
    public void backIsConsumed() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // onKeyDown returns true for Back, so the key is consumed while the splash shows.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void gameBecomesUnitysActivityAndShowsTheTeamsToast() {
        StartUnity game = Robolectric.setupActivity(StartUnity.class);
        assertSame(game, UnityPlayer.currentActivity);
        assertEquals("示例团队，玩家最喜爱的破解团队~\r\n官方群号123456789", ShadowToast.getTextOfLatestToast());
    }
}
