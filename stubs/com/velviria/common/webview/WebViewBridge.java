// Stand-in for the velviria "MAN" ad SDK (com.velviria, not served by Maven Central; only com/velviria/common is in the tree):
// the link between an ad view and the page in its web view.
package com.velviria.common.webview;

import android.os.Handler;
import android.webkit.WebView;

public class WebViewBridge {
    public WebView webView;
    public JsBridge jsBridge;
    public Handler handler;

    public void onVisibilityChanged(boolean visible) {
        if (webView != null && jsBridge != null && handler != null) {
            jsBridge.javascriptCall(handler, webView, visible ? "bridgeVisibleCall" : "bridgeHiddenCall");
        }
    }
}
