/*
 * Stand-in for the GDT ad SDK's banner, which no registry serves in this form. A request answers
 * later on the main thread: with no app or position ID it fails, otherwise the view shows a
 * placeholder ad naming the position.
 */
package com.qq.e.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

public class BannerView extends TextView {

    private static final int NO_AD = 1;

    private final String appId;
    private final String posId;
    private AbstractBannerADListener listener;
    private boolean destroyed = false;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.appId = appId;
        this.posId = posId;
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0xE6, 0x51, 0x00));
    }

    /**
     * The stand-in shows one ad a request and does not refresh it.
     */
    public void setRefresh(int seconds) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                    listener.onNoAD(NO_AD);
                } else {
                    setText("广告 " + posId);
                    listener.onADReceiv();
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
