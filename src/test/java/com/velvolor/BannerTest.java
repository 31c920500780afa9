/*
 * Checks the banner ad both through Main's static calls and through a Banner made directly, on a
 * Robolectric game activity. Overlays are the views added to the activity's window manager other
 * than the activity's own decor view, and their WindowManager.LayoutParams tell where the banner
 * sits. Messages to the game are read back from the Unity log through GameMessages. The main
 * looper is idled so that BannerView's posted answers can arrive.
 */
package com.velvolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    private StartUnity game;

    @Before
    public void startGame() {
        game = Robolectric.setupActivity(StartUnity.class);
    }

    private List<View> overlays() {
        // The list is copied into a new ArrayList, so removing the decor view leaves the shadow's
        // record untouched and only the windows the banner added remain.
        List<View> views = new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews());
        views.remove(game.getWindow().getDecorView());
        return views;
    }

    private static WindowManager.LayoutParams placement(View overlay) {
        return (WindowManager.LayoutParams) overlay.getLayoutParams();
    }

    @Test
    public void bannerThroughMain() {
        // init alone must add the one overlay, at the bottom and as wide as its content, while
        // readiness waits for an ad to arrive.
        Main.initBanner("app", "banner");
        assertEquals(1, overlays().size());
        assertEquals(Gravity.BOTTOM, placement(overlays().get(0)).gravity);
        assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, placement(overlays().get(0)).width);
        assertFalse(Main.isBannerReady());

        Main.showBanner();
        // BannerView answers loadAD in a posted runnable, so neither the message nor readiness
        // appears until the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("TJSDK.GDTOnADCallBack(Banner|onADReceive)"), GameMessages.sent());
        assertTrue(Main.isBannerReady());

        // After two close and show rounds, exactly one more onADReceive is expected, not two. A
        // close must therefore keep an earlier show's pending answer from reaching the game, and
        // the rounds must reuse the one overlay rather than add windows.
        for (int cycle = 0; cycle < 2; cycle++) {
            Main.closeBanner();
            Main.showBanner();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, overlays().size());
        assertEquals(2, GameMessages.sent().size());
    }

    @Test
    public void posOneAndMatchOnePlaceItAtTheTopFullWidth() {
        Banner banner = new Banner();
        // Compared with what Main produces in the first test, passing 1 and 1 as the last two
        // arguments moves the container to the top and stretches it across the window.
        banner.init(game, "app", "banner", 1, 1);
        assertEquals(Gravity.TOP, placement(banner.bannerContainer).gravity);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, placement(banner.bannerContainer).width);
    }

    @Test
    public void noAdRetriesEverySecondUntilClosed() {
        Banner banner = new Banner();
        // An empty position ID makes BannerView fail every request with onNoAD.
        banner.init(game, "app", "", 0, 0);
        banner.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("TJSDK.GDTOnADCallBack(Banner|onNoAD)"), GameMessages.sent());
        assertFalse(banner.isReady());

        // One more second brings exactly one more onNoAD, so Banner asks again a second after each
        // failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, GameMessages.sent().size());
        // Three further seconds after close bring no new message, so close must cancel the retry
        // that was already scheduled.
        banner.close();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, GameMessages.sent().size());
    }
}
