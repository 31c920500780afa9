/*
 * Stand-in for the GDT ad SDK's banner listener, which no registry serves in this form.
 */
package com.qq.e.ads.banner;

public abstract class AbstractBannerADListener {

    public abstract void onNoAD(int errorCode);

    public abstract void onADReceiv();
}
