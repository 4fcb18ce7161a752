/*
 * Shows an HTML ad creative in a WebView and reports load, failure and impression events to an
 * HtmlAdEventListener. show accepts only CreativeWeb creatives, restarts impression tracking for
 * the new ad, and sizes the WebView to the creative's aspect ratio. It loads the HTML unless it
 * matches the last page that finished loading. Link navigations go to a Launcher instead of
 * loading in the WebView. When a page finishes, injected JavaScript reports the body's child count
 * through a JavaScript interface, and the view posts one of two runnables depending on whether
 * that count is positive.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.net.Uri
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.CreativeWeb
import com.zenvitec.buzzad.benefit.extauth.provider.RunnableDispatcher
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.LaunchInfo
import com.zenvitec.buzzad.benefit.presentation.common.ImpressionTracker
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.browser.BuzzAdWebChromeClient

class HtmlAdView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with this view as the root, so the layout's views are added to this
     * ConstraintLayout.
     */
    private val rootView = LayoutInflater.from(context).inflate(R.layout.bzv_view_html_ad, this)
    private val webView: WebView = rootView.findViewById(R.id.webView)

    internal var currentAd: Ad? = null
    /**
     * Set only in onPageFinished, so it holds the HTML of the last page that finished loading, not
     * the one currently requested.
     */
    private var loadedHtml: String? = null
    internal var htmlAdEventListener: HtmlAdEventListener? = null
    var launcher: Launcher? = null

    private var impressionTracker: ImpressionTracker
    internal val campaignEventDispatcher = BuzzAdBenefitBase.getInstance().core.campaignEventDispatcher
    var sessionId: String? = null

    private val impressListener = object : ImpressionTracker.OnImpressListener {
        override fun onImpress(visibilityRatio: Double) {
            // Returns without tracking or notifying while no ad has been shown.
            campaignEventDispatcher.trackImpress(currentAd ?: return, visibilityRatio, null, sessionId)
            htmlAdEventListener?.onImpressed()
        }
    }

    init {
        impressionTracker = ImpressionTracker(this, impressListener)
    }

    fun show(ad: Ad) {
        if (ad.creative !is CreativeWeb) {
            htmlAdEventListener?.onHtmlLoadFailed(IllegalArgumentException("Invalid Ad type"))
            return
        }

        // Each show replaces the tracker, destroying the previous one first, even when the HTML is
        // not reloaded.
        impressionTracker.destroy()
        impressionTracker = ImpressionTracker(this, impressListener)
        currentAd = ad

        val creativeWeb = ad.creative as CreativeWeb
        // When the HTML matches the last finished page, the WebView is not reloaded and loading is
        // reported at once; the ad and tracker were already updated above.
        if (creativeWeb.html == loadedHtml) {
            htmlAdEventListener?.onHtmlLoaded()
            return
        }

        val layoutParams = webView.layoutParams as ConstraintLayout.LayoutParams
        // The "H" ratio has ConstraintLayout compute the height from the width: a 320x50 creative
        // shown 640 px wide gets 100 px tall.
        layoutParams.dimensionRatio = "H, ${creativeWeb.width}:${creativeWeb.height}"
        webView.layoutParams = layoutParams
        webView.invalidate()

        webView.clearCache(true)
        webView.settings.domStorageEnabled = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.settings.setSupportMultipleWindows(true)
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.javaScriptEnabled = true
        // mixedContentMode exists only from API 21, the first level above KITKAT_WATCH.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH){
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW;
        }

        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Any URL the page tries to open goes to this view's launcher, or the SDK-wide
                // launcher when none is set, along with the current ad. Returning true keeps the
                // WebView from navigating itself.
                return url?.let {
                    try {
                        (launcher ?: BuzzAdBenefitBase.getInstance().launcher).launch(context,
                                LaunchInfo.Builder(Uri.parse(it))
                                        .ad(currentAd)
                                        .build())
                        true
                    } catch (e: Exception) {
                        // If launching throws, the default WebViewClient result is returned
                        // instead.
                        super.shouldOverrideUrlLoading(view, url)
                    }

                } ?: super.shouldOverrideUrlLoading(view, null as String?)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // The request-based overload delegates to the string version, so both callback
                // forms behave the same.
                return shouldOverrideUrlLoading(webView, request?.url?.toString())
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                // Recorded only once the page has loaded, so the check in show matches only HTML
                // that finished loading.
                loadedHtml = creativeWeb.html
                // reports the number of body child nodes back through the JS interface
                webView.loadUrl("javascript: var count = document.body.childNodes; bzvJsInterface.childCount(count.length);")

            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // Subresource errors are ignored; only a main-frame failure is reported, with the
                // error's text as the message.
                if (request?.isForMainFrame == true) {
                    htmlAdEventListener?.onHtmlLoadFailed(RuntimeException(error?.toString() ?: ""))
                }
            }
        }

        // The name bzvJsInterface must match the object that the script injected in onPageFinished
        // calls.
        webView.addJavascriptInterface(object : HtmlJavascriptInterface() {
            @JavascriptInterface
            override fun childCount(count: Int) {
                // WebView calls interface methods on a background thread, so the work is posted to
                // this view's UI thread. A positive count and an empty body post different
                // runnables.
                if (count > 0) {
                    post(HtmlAdLayoutRunnable(this@HtmlAdView, 0))
                } else {
                    post(RunnableDispatcher(this@HtmlAdView, 1))
                }
            }
        }, "bzvJsInterface")

        webView.webChromeClient = BuzzAdWebChromeClient()
        // The HTML is passed inline as UTF-8 text, with a null base URL and no history URL.
        webView.loadDataWithBaseURL(null, creativeWeb.html, "text/html", "UTF-8", null)
        webView.setOnTouchListener(HtmlAdTouchListener(this))
    }

    /**
     * Only the impression tracker is released; the WebView and its listeners are left as they are.
     */
    fun onDestroy() {
        impressionTracker.destroy()
    }

    fun setOnHtmlAdEventListener(htmlAdEventListener: HtmlAdEventListener) {
        this.htmlAdEventListener = htmlAdEventListener
    }

    companion object

    interface HtmlAdEventListener {
        fun onHtmlLoadFailed(throwable: Throwable)

        fun onHtmlLoaded()

        fun onClicked()

        fun onImpressed()
    }

    private abstract class HtmlJavascriptInterface {
        @JavascriptInterface
        abstract fun childCount(count: Int)
    }
}
