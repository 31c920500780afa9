/*
 * Wraps one lazily created interstitial ad. It loads the ad on init and reloads it one second
 * after each close or failed load. Every listener callback is relayed to Unity as an "Insert|..."
 * message via Main.UnitySendMessage. mIsReady records whether a received ad has not yet been
 * closed. init must run first, because getIAD builds the ad from the activity and IDs that init
 * stores.
 */
package com.velvolor;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;

public class Insert {

    String appid;
    String interKey;

    private final String TAG = "GDT_Unity_Insert";
    private boolean mIsReady = false;

    Activity mActivity = null;

    InterstitialAD iad;

    public void init(Activity activity, String APPID, String InterPosID) {
        appid = APPID;
        interKey = InterPosID;
        mActivity = activity;

        getIAD().setADListener(interstitialADListener);
        getIAD().loadAD();
    }


    /**
     * Creates the ad on first use only, so init, load and the delayed reloads all share one
     * instance and one listener; it relies on init having stored mActivity, appid and interKey.
     */
    private InterstitialAD getIAD() {
        if (iad == null) {
            iad = new InterstitialAD(mActivity, appid, interKey);
        }
        return iad;
    }

    public void load() {
        // Sets the same listener object again, then requests a new ad; isReady turns true only
        // once onADReceive fires.
        getIAD().setADListener(interstitialADListener);
        getIAD().loadAD();
    }

    public boolean isReady() {
        return mIsReady;
    }

    public void show() {
        Log.i(TAG, "show");
        getIAD().show();
    }

    AbstractInterstitialADListener interstitialADListener = new AbstractInterstitialADListener() {

        @Override
        public void onADClicked() {
            Log.i(TAG, "onADClicked");
            Main.UnitySendMessage("Insert|onADClick");
        }

        @Override
        public void onADLeftApplication() {
            Log.i(TAG, "onADLeftApplication");
            Main.UnitySendMessage("Insert|onADLeftApplication");
        }

        @Override
        public void onADOpened() {
            Log.i(TAG, "onADOpened");
            Main.UnitySendMessage("Insert|onADOpened");
        }

        @Override
        public void onADClosed() {
            Log.i(TAG, "onADClosed");
            Main.UnitySendMessage("Insert|onADClose");
            // Cleared before the reload, so isReady reports false during the one-second gap and
            // until the next onADReceive.
            mIsReady = false;

            //关闭后1秒重新加载插屏广告
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getIAD().loadAD();
                }
            }, 1000);
        }

        @Override
        public void onADReceive() {
            Log.i(TAG, "onADReceive");
            Main.UnitySendMessage("Insert|onADReceive");
            mIsReady = true;
        }

        @Override
        public void onADExposure() {
            Log.i(TAG, "onADExposure");
            Main.UnitySendMessage("Insert|onADExposure");
        }

        @Override
        public void onNoAD(int eCode) {
            Log.i(TAG, "LoadInterstitialAd Fail:" + eCode);
            Main.UnitySendMessage("Insert|onNoAD");
            // Same one-second retry as after a close, so failed loads keep retrying for as long as
            // the SDK reports no ad.
            mIsReady = false;

            //加载失败后1秒重新加载插屏广告
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getIAD().loadAD();
                }
            }, 1000);
        }
    };
}
