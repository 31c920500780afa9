/*
 * Shows a banner ad in its own window-manager overlay, apart from the activity's view tree, and
 * forwards the SDK's receive and no-ad events as "Banner|..." messages through
 * Main.UnitySendMessage. init stores the IDs and placement, builds the overlay container, then
 * creates the BannerView inside it. show() asks that view to load, and after close() has torn
 * everything down it rebuilds it all through init from the saved fields. mIsReady is set only by
 * the listener: true when an ad is received, false when one fails.
 */
package com.velvolor;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;

@SuppressWarnings("CanBeFinal")
public class Banner {
    ViewGroup bannerContainer;
    BannerView bv;
    String appid;
    String bannerKey;
    private final String TAG = "GDT_Unity_Banner";
    Activity mActivity = null;
    /**
     * mPos 1 puts the banner at the top and any other value at the bottom; mMatch 1 stretches it
     * to full width, and any other value wraps it.
     */
    int mPos = 0;
    int mMatch = 0;
    private boolean mIsReady = false;


    public void init(final Activity activity, String APPID, String BannerPosID, final int pos, final int match) {
        appid = APPID;
        bannerKey = BannerPosID;

        // These must be stored before setBannerLayout runs, because it reads mPos and mMatch
        // rather than its arguments; they also outlive close(), so show() can rebuild with the
        // same values.
        mActivity = activity;
        mPos = pos;
        mMatch = match;

        setBannerLayout(activity);
        bv = new BannerView(activity, ADSize.BANNER, APPID, BannerPosID);
        bv.setRefresh(30);
        bv.setADListener(bannerADListener);
        bannerContainer.addView(bv);
    }

    public boolean isReady() {
        return mIsReady;
    }


    public void show() {
        Log.i(TAG, "Banner: show Banner");

        if (bv == null) {
            // After close() has set bv to null, this re-runs init with the saved fields, which
            // adds a fresh container to the window manager.
            init(mActivity, appid, bannerKey, mPos, mMatch);
        }
        bv.loadAD();
    }

    public void close() {
        Log.i(TAG, "Banner: close Banner");

        // The container leaves the window manager too, as show() then adds a new one.
        bannerContainer.removeAllViews();
        // Only the first close after a show removes the container window; a repeated close finds
        // bv null and leaves the window manager alone.
        if (bv != null) {
            bv.destroy();
            bv = null;
            ((WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE)).removeView(bannerContainer);
        }
    }

    AbstractBannerADListener bannerADListener = new AbstractBannerADListener() {
        @Override
        public void onNoAD(int eCode) {
            Log.i(TAG, "Banner" + "NoAD，eCode=" + eCode);
            Main.UnitySendMessage("Banner|onNoAD");
            // After a failure, a retry is posted one second later on a Handler bound to the
            // calling thread's looper; it is skipped if close() has set bv to null in the
            // meantime.
            mIsReady = false;

            //加载失败后1秒重新加载
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (bv != null) {
                        bv.loadAD();
                    }
                }
            }, 1000);
        }

        @Override
        public void onADReceiv() {
            Log.i(TAG, "Banner" + "Receive");
            Main.UnitySendMessage("Banner|onADReceive");
            mIsReady = true;
        }
    };

    public void setBannerLayout(Activity activity) {
        WindowManager.LayoutParams wmParams;
        bannerContainer = new FrameLayout(activity);
        WindowManager mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        wmParams = new WindowManager.LayoutParams();

        // The window takes no key focus, and touches outside it pass to the Unity activity
        // underneath; WRAP_CONTENT height keeps the overlay only as tall as the banner.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (mMatch == 1) {
            wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        wmParams.alpha = 1;

        wmParams.format = PixelFormat.RGBA_8888;

        //pos为1时显示在顶部，否则在底部
        if (mPos == 1) {
            wmParams.gravity = Gravity.TOP;
        } else {
            wmParams.gravity = Gravity.BOTTOM;
        }

        mWindowManager.addView(bannerContainer, wmParams);
    }
}
