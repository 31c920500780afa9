/*
 * Checks the interstitial ad through Main and through an Insert made directly, on a Robolectric
 * game activity. InterstitialAD answers each load in a posted runnable, so readiness changes only
 * after the main looper is idled. show opens the ad in a Dialog whose layout holds the ad view and
 * then the close button, which control reaches by index. Messages to the game are read back
 * through GameMessages.
 */
package com.velvolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class InsertTest {

    private StartUnity game;

    @Before
    public void startGame() {
        game = Robolectric.setupActivity(StartUnity.class);
    }

    /**
     * The shown ad's controls: the ad itself, then its close button.
     */
    private static View control(int index) {
        // Reads the most recent Dialog, so it is valid only after a show that actually opened one.
        // The vertical LinearLayout that InterstitialAD builds is the single child of the content
        // frame.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        return ((ViewGroup) content.getChildAt(0)).getChildAt(index);
    }

    @Test
    public void insertThroughMain() {
        Main.initInsert("app", "insert");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Main.isInsertReady());

        Main.showInsert();
        // A click on the ad sends onADClick and onADLeftApplication, and the close click sends
        // onADClose. Together with the three messages from loading and opening, this gives the six
        // listed in the order InterstitialAD fires them.
        control(0).performClick();
        control(1).performClick();
        assertEquals(Arrays.asList(
                "TJSDK.GDTOnADCallBack(Insert|onADReceive)",
                "TJSDK.GDTOnADCallBack(Insert|onADOpened)",
                "TJSDK.GDTOnADCallBack(Insert|onADExposure)",
                "TJSDK.GDTOnADCallBack(Insert|onADClick)",
                "TJSDK.GDTOnADCallBack(Insert|onADLeftApplication)",
                "TJSDK.GDTOnADCallBack(Insert|onADClose)"), GameMessages.sent());

        // Asked while not ready, Main loads at once.
        assertFalse(Main.isInsertReady());
        // Unlike the bare Insert below, which waits a second after a close, one plain idle is
        // enough here because the isInsertReady call just above has already started the load.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Main.isInsertReady());
    }

    @Test
    public void closingClearsReadyAndLoadsASecondLater() {
        Insert insert = new Insert();
        insert.init(game, "app", "insert");
        shadowOf(Looper.getMainLooper()).idle();
        insert.show();
        // Index 1 is the close button, and closing is what clears readiness and schedules the next
        // load.
        control(1).performClick();
        assertFalse(insert.isReady());

        // A plain idle runs only what is due now, so the delayed reload has not happened yet.
        // idleFor one second then runs both the reload and InterstitialAD's posted answer.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(insert.isReady());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(insert.isReady());
    }

    @Test
    public void noAdRetriesEverySecond() {
        Insert insert = new Insert();
        // With an empty position ID, every load ends in onNoAD, and Insert asks again after a
        // second, which the second message shows.
        insert.init(game, "app", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("TJSDK.GDTOnADCallBack(Insert|onNoAD)"), GameMessages.sent());
        assertFalse(insert.isReady());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, GameMessages.sent().size());
    }
}
