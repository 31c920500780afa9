/*
 * Checks how Main addresses events to the game: by default to TJSDK.GDTOnADCallBack, then to a
 * chosen object with the same method, then to a chosen object and method, with the message text
 * passed through unchanged.
 */
package com.velvolor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainCallBackTest {

    @Test
    public void eventsGoToTheCallBackTarget() {
        Robolectric.setupActivity(StartUnity.class);
        Main.UnitySendMessage("Banner|onADReceive");
        Main.setCallBack("GameManager");
        Main.UnitySendMessage("Insert|onADClose");
        // The one-argument setCallBack keeps the default method name, while this form replaces
        // both parts, and each setting holds until the next call.
        Main.setCallBack("AdManager", "OnAd");
        Main.UnitySendMessage("Insert|onNoAD");
        assertEquals(Arrays.asList(
                "TJSDK.GDTOnADCallBack(Banner|onADReceive)",
                "GameManager.GDTOnADCallBack(Insert|onADClose)",
                "AdManager.OnAd(Insert|onNoAD)"), GameMessages.sent());
    }
}
