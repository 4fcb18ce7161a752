package com.dordavel.channel.plugin.android.activity.webview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens a link of a message inside the plugin; the back control leaves it.
 */
public class CHWebViewActivity extends Activity {
    public static final String EXTRA_URL = "EXTRA_URL";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
        setContentView(webView);
    }

    /** Back: a page back, else the screen ends. */
    public static void onBackClick(CHWebViewActivity activity, View view) {
        if (activity.webView != null && activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
