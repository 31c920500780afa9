/*
 * Stand-in for the GDT ad SDK's splash listener, which no registry serves in this form.
 */
package com.qq.e.ads.splash;

public interface SplashADListener {

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADDismissed();

    void onNoAD(int errorCode);
}
