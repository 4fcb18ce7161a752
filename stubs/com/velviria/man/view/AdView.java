// Stand-in for the velviria "MAN" ad SDK (com.velviria, not served by Maven Central; only com/velviria/common is in the tree):
// the ad view: its placement, its listener, its web bridge and its visibility state (1 shown to
// the page, 0 not). A request fills it with a placeholder (a solid shape with the word "Ad" and a close
// mark) and tells the listener the placement loaded (status "200"); a tap on it is a click, on the mark a close.
package com.velviria.man.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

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

    /** Asks for an ad: the answer comes after the caller has set its listener, as the SDK's network answer would. */
    public void request() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null || data == null) return;
            String mediaCode = String.valueOf(data.media);
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setTextColor(Color.WHITE);
            placeholder.setBackgroundColor(Color.rgb(0x00, 0x69, 0x5C));
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setOnClickListener(view -> event(mediaCode, "click"));
            TextView close = new TextView(getContext());
            close.setText("X");
            close.setTextColor(Color.WHITE);
            close.setPadding(16, 8, 16, 8);
            close.setOnClickListener(view -> event(mediaCode, "close"));
            removeAllViews();
            addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            listener.onAdSuccessCode(data, mediaCode, "banner", "200", String.valueOf(data.height));
        });
    }

    private void event(String mediaCode, String type) {
        if (listener != null) {
            listener.onAdEvent(data, mediaCode, type, null, null);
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
