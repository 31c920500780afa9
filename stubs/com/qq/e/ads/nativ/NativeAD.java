/*
 * Stand-in for the GDT ad SDK's native ads, which no registry serves in this form. A request
 * answers later on the main thread: with no app or position ID it fails, otherwise it gives the
 * asked number of app ads made from the request. They carry no images, and a click runs a
 * download in timed steps.
 */
package com.qq.e.ads.nativ;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeAD {

    public interface NativeAdListener {

        void onADLoaded(List<NativeADDataRef> list);

        void onNoAD(int errorCode);

        void onADStatusChanged(NativeADDataRef ad);

        void onADError(NativeADDataRef ad, int errorCode);
    }

    private static final int NO_AD = 1;
    private static final int STATUS_NOT_INSTALLED = 0;
    private static final int STATUS_DOWNLOADING = 4;
    private static final int STATUS_DOWNLOADED = 8;
    private static final int STEP_MILLIS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String appId;
    private final String posId;
    private final NativeAdListener listener;

    public NativeAD(Activity activity, String appId, String posId, NativeAdListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(final int count) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                    listener.onNoAD(NO_AD);
                    return;
                }
                List<NativeADDataRef> list = new ArrayList<>();
                for (int i = 1; i <= count; i++) {
                    list.add(new AppAD(i));
                }
                listener.onADLoaded(list);
            }
        });
    }

    private class AppAD implements NativeADDataRef, Runnable {

        private final int number;
        private int status = STATUS_NOT_INSTALLED;
        private int progress = 0;

        AppAD(int number) {
            this.number = number;
        }

        @Override
        public String getTitle() {
            return "原生广告 " + posId + " #" + number;
        }

        @Override
        public String getDesc() {
            return "应用 " + appId + " 推荐";
        }

        @Override
        public String getIconUrl() {
            return null;
        }

        @Override
        public String getImgUrl() {
            return null;
        }

        @Override
        public boolean isAPP() {
            return true;
        }

        @Override
        public int getAPPStatus() {
            return status;
        }

        @Override
        public int getProgress() {
            return progress;
        }

        @Override
        public void onExposured(View view) {
            Log.i("GDT", "exposure: " + getTitle());
        }

        @Override
        public void onClicked(View view) {
            if (status == STATUS_DOWNLOADING) {
                return;
            }
            status = STATUS_DOWNLOADING;
            progress = 0;
            listener.onADStatusChanged(this);
            handler.postDelayed(this, STEP_MILLIS);
        }

        /**
         * One download step: a quarter more, until the download is done.
         */
        @Override
        public void run() {
            progress += 25;
            if (progress < 100) {
                handler.postDelayed(this, STEP_MILLIS);
            } else {
                status = STATUS_DOWNLOADED;
            }
            listener.onADStatusChanged(this);
        }
    }
}
