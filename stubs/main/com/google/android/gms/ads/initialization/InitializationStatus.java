// Stand-in for Google Mobile Ads, which is not served here: there is no ad service.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
