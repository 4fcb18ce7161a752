package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

// WebView that reports its scroll position with the scrollable range and the visible height, so a host can show reading progress.
class ScrollWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    interface IScrollComputeCallback {
        fun onScrollCompute(
            webView: WebView?,
            scrollY: Int,
            computeVerticalScrollRange: Int,
            computeVerticalScrollExtent: Int
        )
    }

    private var scrollCallback: IScrollComputeCallback? = null

    fun setScrollCallback(callback: IScrollComputeCallback?) {
        this.scrollCallback = callback
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollCallback?.onScrollCompute(this, t, computeVerticalScrollRange(), computeVerticalScrollExtent())
    }
}
