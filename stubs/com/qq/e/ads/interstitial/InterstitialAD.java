/*
 * Stand-in for the GDT ad SDK's interstitial, which no registry serves in this form. A request
 * answers later on the main thread: with no app or position ID it fails, otherwise an ad is
 * loaded, and show() opens it once in a dialog over the activity.
 */
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InterstitialAD {

    private static final int NO_AD = 1;

    private final Activity activity;
    private final String appId;
    private final String posId;
    private AbstractInterstitialADListener listener;
    private boolean loaded = false;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(posId);
                if (loaded) {
                    listener.onADReceive();
                } else {
                    listener.onNoAD(NO_AD);
                }
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;

        final Dialog dialog = new Dialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView ad = new TextView(activity);
        ad.setText("插屏广告 " + posId);
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0x6A, 0x1B, 0x9A));
        ad.setMinHeight(400);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
                listener.onADLeftApplication();
            }
        });

        Button close = new Button(activity);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onADClosed();
            }
        });

        layout.addView(ad);
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.show();
        listener.onADOpened();
        listener.onADExposure();
    }
}
