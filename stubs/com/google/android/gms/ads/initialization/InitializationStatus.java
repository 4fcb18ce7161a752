// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served by Maven Central):
// the start-up status handed to OnInitializationCompleteListener (no adapters here).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
