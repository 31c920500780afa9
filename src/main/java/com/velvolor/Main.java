/*
 * Static bridge called from Unity. Each entry point moves onto the UI thread of the activity
 * captured when the class loads, then creates or drives the single Banner, Insert or Native
 * instance. The ad wrappers report back through UnitySendMessage, which forwards "Kind|event"
 * strings to the Unity object and method named by the callback fields. The init methods must come
 * before show, close or load; otherwise those only log an error. Readiness queries run on the
 * caller's thread and read the wrappers' flags directly.
 */
package com.velvolor;

import android.app.Activity;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class Main {

    private static final String TAG = "GDT_Unity";

    /**
     * Read once from UnityPlayer.currentActivity when the class initialises, so it is whichever
     * activity is current the first time Main is used.
     */
    static Activity mActivity = null;

    static {
        mActivity = UnityPlayer.currentActivity;
        checkActivity();
    }

    private static void checkActivity() {
        assert mActivity != null : "在GDT Main类中, mActivity为null.";
    }

    private static void runInUI(Runnable runnable) {
        // runOnUiThread runs the task at once when already on the UI thread and otherwise posts
        // it, so calls from Unity's thread return before the work is done.
        mActivity.runOnUiThread(runnable);
    }

    /**
     * Targets whatever object and method are stored at send time; setCallBack changes them only
     * for messages sent afterwards.
     */
    public static void UnitySendMessage(String msg){
        UnityPlayer.UnitySendMessage(callBackClassName, callBackFunctionName, msg);
    }
    /**
     * Changes only the target object; the method name keeps its previous value.
     */
    public static void setCallBack(String callBackName) {
        Log.i(TAG, "setCallBack: " + callBackName);
        callBackClassName = callBackName;
    }

    public static void setCallBack(String callBackName, String callBackMsg) {
        Log.i(TAG, "setCallBack: " + callBackName + "," + callBackMsg);
        callBackClassName = callBackName;
        callBackFunctionName = callBackMsg;
    }

    private static Banner banner = null;

    public static void initBanner(final String APPID, final String BannerID) {
        // Defaults: pos 0 places the banner at the bottom and match 0 wraps its width.
        initBanner(APPID, BannerID, 0, 0);
    }

    public static void initBanner(final String APPID, final String BannerID, final int pos) {
        initBanner(APPID, BannerID, pos, 0);
    }

    public static void initBanner(final String APPID, final String BannerID, final int pos, final int match) {
        runInUI(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "initBanner");
                // Repeat init calls are ignored, so the first IDs and placement stay in force for
                // the life of the process.
                if (banner == null) {
                    banner = new Banner();
                    banner.init(mActivity, APPID, BannerID, pos, match);
                }
            }
        });
    }

    public static boolean isBannerReady() {
        boolean isReady = false;
        if (banner != null) {
            Log.i(TAG, "isBannerReady:" + banner.isReady());
            isReady = banner.isReady();
        }
        return isReady;
    }

    public static void showBanner() {
        runInUI(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "showBanner");
                if (banner != null) {
                    banner.show();
                } else {
                    Log.e(TAG, "banner is not init");
                }
            }
        });
    }

    public static void closeBanner() {
        runInUI(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "closeBanner");
                if (banner != null) {
                    banner.close();
                } else {
                    Log.e(TAG, "banner is not init");
                }
            }
        });
    }

    private static Insert insert = null;

    public static void initInsert(final String APPID, final String InsertID) {
        runInUI(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "initInsert");
                if (insert == null) {
                    insert = new Insert();
                    insert.init(mActivity, APPID, InsertID);
                }
            }
        });
    }

    public static boolean isInsertReady() {
        boolean isReady = false;
        if (insert != null) {
            Log.i(TAG, "isInsertReady:" + insert.isReady());
            //Trigger a load when not ready yet
            runInUI(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "loadInsert");
                    if(!insert.isReady()){
                        insert.load();
                    }
                }
            });
            isReady = insert.isReady();
        }
        return isReady;
    }

    public static void showInsert() {
        runInUI(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "showInsert");
                if (insert != null) {
                    insert.show();
                } else {
                    Log.e(TAG, "insert is not init");
                }
            }
        });
    }

    private static Native nativead = null;

    public static void initNative(final String APPID, final String NativeID) {
        runInUI(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "initNative");
                if (nativead == null) {
                    nativead = new Native();
                    nativead.init(mActivity, APPID, NativeID);
                }
            }
        });
    }

    public static void loadNative() {
        runInUI(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "loadNative");
                if (nativead != null) {
                    nativead.load();
                } else {
                    Log.e(TAG, "nativead is not init");
                }
            }
        });
    }

    /**
     * Nothing appears until Native's onADLoaded has fired, so loadNative must run, and its ad
     * arrive, before this has any effect.
     */
    public static void showNative() {
        runInUI(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "showNative");
                if (nativead != null) {
                    nativead.show();
                } else {
                    Log.e(TAG, "nativead is not init");
                }
            }
        });
    }

    public static void closeNative() {
        runInUI(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "closeNative");
                if (nativead != null) {
                    nativead.close();
                } else {
                    Log.e(TAG, "nativead is not init");
                }
            }
        });
    }


    /**
     * Defaults used until setCallBack runs; they sit after the static block, which does not read
     * them.
     */
    private static String callBackClassName = "TJSDK";
    private static String callBackFunctionName = "GDTOnADCallBack";

}
