// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served by Maven Central):
// the error of a failed load (the stand-in fills every load, so none is handed out).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
