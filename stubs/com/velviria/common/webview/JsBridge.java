// Stand-in for the velviria "MAN" ad SDK (com.velviria, not served by Maven Central; only com/velviria/common is in the tree):
// calls into the ad page's script.
package com.velviria.common.webview;

import android.os.Handler;
import android.webkit.WebView;

public class JsBridge {
    public void javascriptCall(Handler handler, WebView webView, String function) {
        handler.post(() -> webView.loadUrl("javascript:" + function + "()"));
    }
}
