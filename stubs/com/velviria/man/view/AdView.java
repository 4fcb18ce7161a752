// Stand-in for the velviria "MAN" ad SDK (com.velviria, not served by Maven Central; only com/velviria/common is in the tree):
// the ad view: its placement, its listener, its web bridge and its visibility state (1 shown to
// the page, 0 not). It serves no ad here.
package com.velviria.man.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.velviria.common.webview.WebViewBridge;
import com.velviria.man.AdListener;
import com.velviria.man.data.AdData;

public class AdView extends FrameLayout {
    public AdData data;
    public AdListener listener;
    public WebViewBridge webViewBridge;
    public int visibleState;

    public AdView(Context context) {
        super(context);
    }

    public void onViewable() {
        if (listener != null && data != null) {
            listener.onAdEvent(data, String.valueOf(data.media), "viewable", null, null);
        }
    }
}
