/*
 * Stand-in for the GDT ad SDK's interstitial listener, which no registry serves in this form.
 */
package com.qq.e.ads.interstitial;

public abstract class AbstractInterstitialADListener {

    public abstract void onADReceive();

    public abstract void onNoAD(int errorCode);

    public abstract void onADOpened();

    public abstract void onADExposure();

    public abstract void onADClicked();

    public abstract void onADLeftApplication();

    public abstract void onADClosed();
}
