package com.zenvitec.buzzad.benefit.presentation.feed.ad

/**
 * Posted on the html ad view's thread once its page reported content; [kind] 0 lays the view out
 * again for the loaded page and reports the load.
 */
internal class HtmlAdLayoutRunnable(private val htmlAdView: HtmlAdView, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                htmlAdView.requestLayout()
                htmlAdView.htmlAdEventListener?.onHtmlLoaded()
            }
        }
    }
}
