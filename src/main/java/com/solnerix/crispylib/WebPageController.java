/*
 * Base helper for an activity that holds the host activity, its screen flags and the main web
 * view, and drives the loading indicator and the ad containers through that activity's views.
 * setupWebView installs a WebViewClient that shows R.id.bannerLoading when a page starts and hides
 * it when the page finishes or its main frame fails. loadInitialPage marks the next finished load
 * of webView for a history clear. Methods that call activity directly need it set first, and only
 * setLoadingVisibility tolerates a null activity.
 */
package com.solnerix.crispylib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.browser.customtabs.CustomTabsIntent;

import com.solnerix.subwaymaster.R;

/** Base of the app helper: the host activity, its screen state, its web views and overlays (Java: Kotlin callers use both activity and getActivity()). */
public class WebPageController {
    public Activity activity;
    public int bottomBarId;
    public boolean isActive;
    public boolean endingEnabled;
    public boolean isLandscape;
    public long lastBackPressTime;
    /**
     * Reset on each page start and set only by main-frame errors, so it describes the latest page
     * load only.
     */
    public boolean hasError;

    public WebView webView;
    /**
     * Overwritten by buildUrl with the last URL it was given.
     */
    public String currentUrl = "";
    /**
     * Set by loadInitialPage and cleared by the first later onPageFinished of the view held in
     * webView.
     */
    public boolean clearHistoryPending;

    public Activity getActivity() {
        return activity;
    }

    public <T extends View> T findViewById(int id) {
        return activity.findViewById(id);
    }

    /**
     * Records the URL as currentUrl and returns it unchanged, so callers can wrap a load call with
     * it.
     */
    public String buildUrl(String url) {
        currentUrl = url;
        return url;
    }

    public void setupWebView(WebView view) {
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView v, String url, Bitmap favicon) {
                hasError = false;
                showBannerLoading();
            }

            @Override
            public void onPageFinished(WebView v, String url) {
                hideBannerLoading();
                // The view check means only the view currently stored in webView clears its
                // history, and any other view sharing this client leaves the flag pending.
                if (clearHistoryPending && v == webView) {
                    // Clearing after the page finishes drops the earlier back and forward entries,
                    // so back navigation cannot go behind the initial page.
                    v.clearHistory();
                    clearHistoryPending = false;
                }
            }

            @Override
            public void onReceivedError(WebView v, WebResourceRequest request, WebResourceError error) {
                // Subresource failures are ignored, so a failed image or script neither flags the
                // page nor hides the indicator.
                if (request.isForMainFrame()) {
                    hasError = true;
                    hideBannerLoading();
                }
            }
        });
        webView = view;
    }

    public void loadInitialPage(WebView view, String url) {
        webView = view;
        // The view and the flag are set before loadUrl, so the onPageFinished of this very load
        // sees both.
        clearHistoryPending = true;
        showBannerLoading();
        view.loadUrl(buildUrl(url));
    }

    public void openCustomTab(String url) {
        new CustomTabsIntent.Builder().build().launchUrl(activity, Uri.parse(url));
    }

    public void showBannerLoading() {
        setLoadingVisibility(View.VISIBLE);
    }

    public void hideBannerLoading() {
        setLoadingVisibility(View.GONE);
    }

    private void setLoadingVisibility(int visibility) {
        // A null activity or a missing bannerLoading view makes the call do nothing.
        View loading = activity == null ? null : activity.findViewById(R.id.bannerLoading);
        if (loading != null) {
            loading.setVisibility(visibility);
        }
    }

    public void hideEndingViews() {
        activity.findViewById(R.id.ratingPopup).setVisibility(View.GONE);
        activity.findViewById(R.id.endingBack).setVisibility(View.GONE);
    }

    public void prepareAds() {
        clearAdContainers();
    }

    public void onAdsHidden() {
        clearAdContainers();
    }

    private void clearAdContainers() {
        int[] containers = {R.id.adLayout, R.id.adLayoutLandscape, R.id.adEndingView};
        for (int id : containers) {
            View container = activity.findViewById(id);
            // Containers that are missing or are not ViewGroups are skipped without error.
            if (container instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) container).removeAllViews();
            }
        }
    }
}
