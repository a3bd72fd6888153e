// Stand-in for Google Mobile Ads, which is not served here: there is no ad service.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
