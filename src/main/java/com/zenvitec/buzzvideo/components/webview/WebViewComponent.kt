/*
 * Hosts a WebView that opens the campaign's click-through URL as soon as the component is built,
 * reading it once from the store's current state. Links with an http or https scheme load inside
 * the view, and any other scheme is turned into a LandingAction.LandingToBrowser dispatch. The
 * host calls pause, resume, hide and show to follow its own lifecycle and visibility, and newState
 * leaves the view untouched.
 */
package com.zenvitec.buzzvideo.components.webview

import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.LandingAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

class WebViewComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiComponent, StoreSubscriber<T> {
    private val webView: WebView =
        LayoutInflater.from(container.context).inflate(R.layout.bz_video_component_webview, container, false) as WebView

    init {
        container.addView(webView)
        webView.apply {
            isFocusableInTouchMode = true
            setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
            isVerticalScrollBarEnabled = true
            // JavaScript and DOM storage are on for the landing page, while file access is off.
            // The file-URL flags exist only from API 16 and mixed-content mode only from API 21,
            // hence the version checks.
            settings.apply {
                domStorageEnabled = true
                javaScriptEnabled = true
                defaultTextEncodingName = "UTF-8"

                loadWithOverviewMode = true
                useWideViewPort = true
                textZoom = 100

                allowFileAccess = false

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    allowFileAccessFromFileURLs = false
                    allowUniversalAccessFromFileURLs = false
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                }
            }
            webViewClient = object : WebViewClient() {

                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    val uri = Uri.parse(url)
                    // The scheme comparison ignores case, so "HTTPS" counts as supported; a URL
                    // without a scheme has a null scheme and is dispatched instead.
                    val isSupportedScheme = "http".equals(uri.scheme, true) || "https".equals(uri.scheme, true)

                    if (isSupportedScheme) {

                    } else {
                        store.dispatch(LandingAction.LandingToBrowser)
                        return true
                    }
                    // Returning false lets the WebView load the URL itself.
                    return false
                }
            }
            loadUrl(
                store.state
                    .buzzVideoState().campaignState.vastClickThrough
            )
        }
    }

    override val containerId: Int get() = webView.id

    fun pause() {
        webView.onPause()
    }

    fun resume() {
        webView.onResume()
    }

    fun hide() {
        webView.visibility = View.GONE
    }

    fun show() {
        // Makes the web view visible again after hide()
        webView.visibility = View.VISIBLE
    }

    override fun newState(state: T) {

    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }
}
