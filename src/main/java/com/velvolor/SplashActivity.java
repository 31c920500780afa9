/*
 * Launch activity that shows a splash ad over a holder image and then hands off to StartUnity.
 * onCreate reads the app and placement IDs from the activity's meta-data and starts the ad request
 * with itself as the listener. The callbacks hide the holder and update the skip countdown; on
 * dismissal or failure they start StartUnity and finish. The canJump flag, cleared in onPause and
 * set in onResume, holds the hand-off after a dismissal until the activity is in the foreground.
 * Back and Home key presses are consumed.
 */
package com.velvolor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pepper.levels.R;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

@SuppressWarnings("CanBeFinal")
public class SplashActivity extends Activity implements SplashADListener {

    private ViewGroup container;
    private TextView skipView;
    private ImageView splashHolder;

    private static final String TAG = "GDT_Unity_Splash";

    private static final String SKIP_TEXT = "点击跳过 %d";

    public boolean canJump = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_facebook_login_fragment);

        // 初始化控件
        container = findViewById(R.id.splash_container);
        // 展示倒计时的View
        skipView = findViewById(R.id.skip_view);
        // SplashAD的启动底图，广告展示后隐藏
        splashHolder = findViewById(R.id.splash_holder);

        // 从meta-data读取应用ID和开屏广告位ID，读取失败时使用默认值
        String APPID = String.valueOf(getMetaValue("APPID", "YOUR_APP_ID"));
        // String.valueOf also turns numeric meta-data, which the bundle stores as a number, into
        // text; an integer 123 becomes "123".
        String SplashPosID = String.valueOf(getMetaValue("SplashPosID", "YOUR_SPLASH_POS_ID"));

        fetchSplashAD(this, container, skipView, APPID, SplashPosID, this, 0);
    }

    /**
     * 从meta-data中获取数据
     *
     * @param key 数据的键
     * @param v   默认值
     * @return 数据
     */
    private Object getMetaValue(String key, String v) {
        try {
            Bundle metaData = getPackageManager().getActivityInfo(getComponentName(),
                    PackageManager.GET_META_DATA).metaData;
            // A missing bundle, a missing key or a component the package manager cannot find all
            // fall back to v.
            if (metaData != null && metaData.get(key) != null) {
                return metaData.get(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return v;
    }

    /**
     * 拉取开屏广告
     *
     * @param activity  activity
     * @param container container
     * @param skipView  skipView
     * @param appId     appId
     * @param posId     posId
     * @param listener  listener
     * @param fetchDelay fetchDelay
     */
    private void fetchSplashAD(Activity activity, ViewGroup container, final View skipView,
                               String appId, String posId, SplashADListener listener, int fetchDelay) {
        // No reference to the SplashAD is kept; all further contact comes through the listener
        // methods below.
        new SplashAD(activity, container, skipView, appId, posId, listener, fetchDelay);
    }

    @Override
    public void onADPresent() {
        Log.i(TAG, "SplashADPresent");
        splashHolder.setVisibility(View.INVISIBLE); // 广告展示后把预设的开屏图片隐藏起来
    }

    @Override
    public void onADClicked() {
        Log.i(TAG, "SplashADClicked");
    }

    /**
     * 倒计时回调，返回广告还将被展示的剩余时间。
     *
     * @param millisUntilFinished 剩余毫秒数
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void onADTick(long millisUntilFinished) {
        Log.i(TAG, "SplashADTick " + millisUntilFinished + "ms");
        // Rounds to whole seconds: 3400 ms gives 3 and 3600 ms gives 4, so the label then reads
        // "点击跳过 4".
        skipView.setText(String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f)));
    }

    @Override
    public void onADDismissed() {
        Log.i(TAG, "SplashADDismissed");
        next();
    }

    @Override
    public void onNoAD(int eCode) {
        Log.i(TAG, "LoadSplashADFail, eCode=" + eCode);
        /** 如果加载广告失败，则直接跳转 */
        startActivity(new Intent(this, StartUnity.class));
        finish();
    }

    /**
     * 只有在页面处于前台时才跳转，否则等onResume时再跳转
     */

    private void next() {
        // Trace: a dismissal while in front finds canJump true (set by onResume) and jumps. A
        // dismissal while paused finds it false and sets it true; the next onResume then sees true
        // and calls next again, which jumps.
        if (canJump) {
            startActivity(new Intent(this, StartUnity.class));
            this.finish();
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A dismissal while paused therefore only marks the jump as pending.
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canJump) {
            next();
        }
        // Set after the check, so a resume with no pending dismissal just arms the flag for the
        // next onADDismissed.
        canJump = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Returns true to consume Back and Home instead of passing them on, so Back does not
            // close the splash.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
