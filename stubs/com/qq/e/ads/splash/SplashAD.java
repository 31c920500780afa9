/*
 * Stand-in for the GDT ad SDK's splash ad, which no registry serves in this form. Made, it
 * requests at once and answers later on the main thread: with no app or position ID it fails,
 * otherwise it puts a placeholder ad into the container, counts down a few seconds and dismisses
 * it. A tap on the skip view dismisses it at once.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAD {

    private static final int NO_AD = 1;
    private static final long SHOW_MILLIS = 3000;
    private static final long TICK_MILLIS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SplashADListener listener;
    private long millisLeft = SHOW_MILLIS;
    private boolean dismissed = false;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (millisLeft <= 0) {
                dismiss();
                return;
            }
            listener.onADTick(millisLeft);
            millisLeft -= TICK_MILLIS;
            handler.postDelayed(this, TICK_MILLIS);
        }
    };

    /**
     * fetchDelay is the real SDK's fetch timeout. The stand-in answers at once and does not use it.
     */
    public SplashAD(final Activity activity, final ViewGroup container, final View skipView,
                    final String appId, final String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                    SplashAD.this.listener.onNoAD(NO_AD);
                    return;
                }
                TextView ad = new TextView(activity);
                ad.setText("开屏广告 " + posId);
                ad.setGravity(Gravity.CENTER);
                ad.setTextColor(Color.WHITE);
                ad.setBackgroundColor(Color.rgb(0xC6, 0x28, 0x28));
                ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SplashAD.this.listener.onADClicked();
                    }
                });
                container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                skipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                SplashAD.this.listener.onADPresent();
                tick.run();
            }
        });
    }

    private void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        handler.removeCallbacks(tick);
        listener.onADDismissed();
    }
}
