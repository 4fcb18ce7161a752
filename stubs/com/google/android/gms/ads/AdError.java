// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served by Maven Central):
// the error handed to the failure callbacks (the stand-in fills every load, so none is handed out).
package com.google.android.gms.ads;

public class AdError {
}
