/*
 * Checks the native ad: its overlay window, its filling from NativeAD, and the text its download
 * button shows for each app status. The first test drives everything through Main and watches
 * NativeAD's timed download advance on the main looper. The second feeds Native's nativeListener
 * with fake ads built by a dynamic proxy and reads the button back after each status change.
 */
package com.velvolor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pepper.levels.R;
import com.qq.e.ads.nativ.NativeADDataRef;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NativeTest {

    private StartUnity game;

    @Before
    public void startGame() {
        game = Robolectric.setupActivity(StartUnity.class);
    }

    private static String text(View overlay, int id) {
        return ((TextView) overlay.findViewById(id)).getText().toString();
    }

    @Test
    public void nativeThroughMain() {
        Main.initNative("app", "native");
        View overlay = null;
        // The overlay is the window manager view that contains the download button from the R
        // layout. If more than one view matches, the loop keeps the last.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews()) {
            if (view.findViewById(R.id.gdt_native_btn_download) != null) {
                overlay = view;
            }
        }
        // Showing before any load leaves the overlay GONE, because no ad has arrived yet.
        Main.showNative();
        assertEquals(View.GONE, overlay.getVisibility());

        // NativeAD answers in a posted runnable, so after the idle the first ad, number 1, fills
        // the title and description built from the position and app IDs.
        Main.loadNative();
        shadowOf(Looper.getMainLooper()).idle();
        Main.showNative();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("原生广告 native #1", text(overlay, R.id.gdt_native_text_title));
        assertEquals("应用 app 推荐", text(overlay, R.id.gdt_native_text_desc));
        assertEquals("点击下载", text(overlay, R.id.gdt_native_btn_download));

        // The click sets status 4 with progress 0, and NativeAD then adds 25 every 500 ms. After
        // 500 ms progress is 25, shown as 下载中25%. Over the next two seconds the steps at 1000,
        // 1500 and 2000 ms reach 100 and status 8, shown as 下载完成.
        overlay.findViewById(R.id.gdt_native_btn_download).performClick();
        assertEquals("下载中", text(overlay, R.id.gdt_native_btn_download));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("下载中25%", text(overlay, R.id.gdt_native_btn_download));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("下载完成", text(overlay, R.id.gdt_native_btn_download));

        // After the close and an idle, the next show no longer reflects the finished download: the
        // button is back at 点击下载.
        Main.closeNative();
        assertEquals(View.GONE, overlay.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        Main.showNative();
        assertEquals("点击下载", text(overlay, R.id.gdt_native_btn_download));
    }

    /**
     * isAPP and getAPPStatus return the given values, and every other method answers with
     * progress. The proxy therefore suits only code that reads these three values.
     */
    private static NativeADDataRef item(final boolean app, final int status, final int progress) {
        return (NativeADDataRef) Proxy.newProxyInstance(NativeADDataRef.class.getClassLoader(),
                new Class<?>[]{NativeADDataRef.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isAPP":
                            return app;
                        case "getAPPStatus":
                            return status;
                        default:
                            return progress;
                    }
                });
    }

    @Test
    public void buttonTextFollowsTheAd() {
        Native nativead = new Native();
        nativead.init(game, "app", "native");
        TextView button = nativead.aq.id(R.id.gdt_native_btn_download).getTextView();
        // A status change before any ad has loaded shows the placeholder ……
        nativead.nativeListener.onADStatusChanged(null);
        assertEquals("……", button.getText().toString());

        // Each row is the expected text, then isAPP, status and progress. Statuses 0, 1, 2, 4, 8
        // and 16 each pick their own text. Status 4 with progress 0 shows no percentage, while
        // progress 37 appends 37%. A non-app ad, or status 32, shows 查看详情.
        Object[][] cases = {
                {"查看详情", false, 0, 0}, {"点击下载", true, 0, 0}, {"点击启动", true, 1, 0}, {"点击更新", true, 2, 0},
                {"下载中", true, 4, 0}, {"下载中37%", true, 4, 37}, {"下载完成", true, 8, 0},
                {"下载失败,点击重试", true, 16, 0}, {"查看详情", true, 32, 0},
        };
        for (Object[] c : cases) {
            nativead.nativeListener.onADLoaded(Collections.singletonList(item((Boolean) c[1], (Integer) c[2], (Integer) c[3])));
            nativead.nativeListener.onADStatusChanged(null);
            assertEquals(c[0], button.getText().toString());
        }
        // An empty answer keeps the last ad.
        nativead.nativeListener.onADLoaded(Collections.<NativeADDataRef>emptyList());
        nativead.nativeListener.onADStatusChanged(null);
        assertEquals("查看详情", button.getText().toString());
    }
}
