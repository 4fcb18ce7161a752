// Stand-in for the velviria "MAN" ad SDK (com.velviria, not served by Maven Central; only com/velviria/common is in the tree):
// the ad view: its placement, its listener, its web bridge and its visibility state (1 shown to
// the page, 0 not). It serves no ad here.
package com.velviria.man.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velviria.common.webview.WebViewBridge;
import com.velviria.man.AdListener;
import com.velviria.man.data.AdData;

public class AdView extends FrameLayout {
    // A flag the host reads (as the decompiled host code reads it) once it may show ads.
    public static boolean p;
    public AdData data;
    public AdListener listener;
    public WebViewBridge webViewBridge;
    public int visibleState;
    public AdViewController controller;

    public AdView(Context context) {
        super(context);
    }

    public void addBannerView(ViewGroup parent) {
        parent.addView(this);
    }

    public void setData(AdData data, AdListener listener) {
        this.data = data;
        this.listener = listener;
    }

    /** Asks for an ad: no ad server here, so the answer is "no ad". */
    public void request() {
        if (listener != null) {
            listener.onAdFailCode(data, data == null ? null : String.valueOf(data.media), null, "no_ad", null);
        }
    }

    public void onDestroy() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        listener = null;
    }

    public void onViewable() {
        if (listener != null && data != null) {
            listener.onAdEvent(data, String.valueOf(data.media), "viewable", null, null);
        }
    }
}
