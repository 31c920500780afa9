/*
 * Shows a single native ad in a full-width overlay window, filled from the gdt_native layout. init
 * builds and hides the overlay and binds AQuery to the inflated view. load requests one ad, and
 * the listener keeps it in adItem and sets isReceive. show copies the ad's icon, poster, title,
 * description and button label into the layout, reports the exposure and wires up the button
 * click. close hides the overlay and at once requests the next ad. onADStatusChanged keeps the
 * button label in step with the app status the ad reports.
 */
package com.velvolor;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.List;

public class Native {

    private static final String TAG = "GDT_Unity_Native";
    private Activity mActivity = null;
    private Boolean isReceive = false;
    private NativeAD nativeAD;
    private NativeADDataRef adItem;
    private RelativeLayout nativeContainer = null;
    private View convertView = null;
    protected AQuery aq;

    private String mAppId;
    private String mNativeId;

    public void init(final Activity activity, String appID, final String nativeID) {
        mActivity = activity;
        mAppId = appID;
        mNativeId = nativeID;

        Log.i(TAG, "初始化原生广告信息：AppID:" + appID + ",nativeID:" + nativeID);

        SetLayout(activity);
        // Binds AQuery to the inflated layout, so each aq.id lookup searches convertView. This must
        // follow SetLayout.
        aq = new AQuery(convertView);
    }

    /**
     * The NativeAD is created once with the shared listener and then reused; each call requests a
     * count of 1, so onADLoaded has at most one item to keep.
     */
    public void load() {
        //广告加载后会回调NativeADListener，
        if (nativeAD == null) {
            Log.i(TAG, "创建原生广告");
            nativeAD = new NativeAD(mActivity, mAppId, mNativeId, nativeListener);
        }

        int count = 1;
        Log.i(TAG, "加载原生广告: " + count + " 条");
        nativeAD.loadAD(count);
    }

    public void show() {
        // Stays true once any ad has arrived; later loads only replace adItem, so show renders the
        // most recent item.
        if (isReceive) {
            Log.i(TAG, "展示原生广告");
            nativeContainer.setVisibility(View.VISIBLE);

            // AQuery's image(url, memCache, fileCache) fetches the URL into the image view with
            // memory caching off and file caching on.
            aq.id(GetID.id(mActivity, "gdt_native_img_logo")).image(adItem.getIconUrl(), false, true);
            aq.id(GetID.id(mActivity, "gdt_native_img_poster")).image(adItem.getImgUrl(), false, true);
            aq.id(GetID.id(mActivity, "gdt_native_text_title")).text(adItem.getTitle());
            aq.id(GetID.id(mActivity, "gdt_native_text_desc")).text(adItem.getDesc());
            aq.id(GetID.id(mActivity, "gdt_native_btn_download")).text(getADButtonText());


            // The exposure is reported against the container on every show, after the fields have
            // been filled.
            adItem.onExposured(nativeContainer);

            aq.id(GetID.id(mActivity, "gdt_native_btn_download")).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "btn_download onClick");
                    // Passes the tapped view to adItem.onClicked, leaving the SDK to act on the
                    // click.
                    adItem.onClicked(v);
                }
            });
        } else {
            Log.i(TAG, "广告还没有加载好");
        }
    }

    public void close() {
        Log.i(TAG, "关闭原生广告");
        nativeContainer.setVisibility(View.GONE);
        // Hiding and reloading together let the next show display a fresh ad, provided onADLoaded
        // has arrived by then.
        this.load();
    }

    NativeAD.NativeAdListener nativeListener = new NativeAD.NativeAdListener() {
        @Override
        public void onADLoaded(List<NativeADDataRef>  list) {
            // An empty list leaves the previous adItem and isReceive unchanged.
            if (list.size() > 0) {
                adItem = list.get(0);
                isReceive = true;
                Log.i(TAG, "原生广告加载成功");
            } else {
                Log.i(TAG, "NOADReturn");
            }
        }

        @Override
        public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
            // Refreshes only the button label when the ad item's status changes, for example as
            // download progress advances.
            aq.id(GetID.id(mActivity, "gdt_native_btn_download")).text(getADButtonText());
        }

        @Override
        public void onADError(NativeADDataRef nativeADDataRef, int eCode) {
            Log.i(TAG, "onADError:" + eCode);

        }

        @Override
        public void onNoAD(int eCode) {
            Log.i(TAG, "ONNoAD:" + eCode);
        }
    };

    /**
     * Label choice: the placeholder when no ad is loaded, a details label for non-app ads,
     * otherwise one label per app status. For example, status 4 with progress 37 gives "下载中37%",
     * with progress 0 just "下载中", and any unlisted status falls back to the details label.
     */
    private String getADButtonText() {
        String buttonText = "……";
        if (adItem == null) {
        } else if (!adItem.isAPP()) {
            buttonText = "查看详情";
        } else {
            switch (adItem.getAPPStatus()) {
                case 0:
                    buttonText = "点击下载";
                    break;
                case 1:
                    buttonText = "点击启动";
                    break;
                case 2:
                    buttonText = "点击更新";
                    break;
                case 4:
                    if (adItem.getProgress() > 0)
                        buttonText = "下载中" + adItem.getProgress() + "%";
                    else
                        buttonText = "下载中";
                    break;
                case 8:
                    buttonText = "下载完成";
                    break;
                case 16:
                    buttonText = "下载失败,点击重试";
                    break;
                default:
                    buttonText = "查看详情";
                    break;
            }
        }
        return buttonText;
    }

    void SetLayout(Activity activity){
        Log.i(TAG, "设置原生广告容器");

        WindowManager.LayoutParams wmParams;

        // The container is added to the window before the layout is inflated into it, and it ends
        // up GONE, so nothing shows until show().
        nativeContainer = new RelativeLayout(activity);

        Log.i(TAG, "加载原生广告容器:" + nativeContainer);

        WindowManager mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        wmParams = new WindowManager.LayoutParams();

        // The window takes no key focus, and touches outside it pass to the Unity activity
        // underneath.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.alpha = 1;

        wmParams.format = PixelFormat.RGBA_8888;

        //底部水平居中
        wmParams.gravity = Gravity.CENTER | Gravity.BOTTOM;
        mWindowManager.addView(nativeContainer, wmParams);

        convertView = View.inflate(activity, GetID.layout(mActivity,"gdt_native"), null);
        Log.i(TAG, "加载原生广告容器2:" + convertView);

        // The inflated view wraps its content and sits inside the full-width container.
        RelativeLayout.LayoutParams convertPam = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        nativeContainer.addView(convertView, convertPam);
        nativeContainer.setVisibility(View.GONE);
        Log.i(TAG, "隐藏原生广告容器");
    }
}
