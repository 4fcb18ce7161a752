/*
 * Runs one of several deferred actions on an untyped target, picked by an integer fixed at
 * construction. Values other than 0, 1 and 2 fall to the YouTube player branch, and a target of
 * the wrong type throws ClassCastException when run.
 */
package com.zenvitec.buzzad.benefit.extauth.provider

import com.zenvitec.buzzad.benefit.presentation.feed.ad.HtmlAdView
import com.google.android.exoplayer2.ui.f
import com.dordavel.channel.plugin.android.view.youtube.player.views.WebViewYouTubePlayer

/**
 * Runnable shared by several posters; [kind] selects what runs on [target].
 */
class RunnableDispatcher(private val target: Any, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as SnackBarManager).showPendingMessage()
            1 -> {
                val htmlAdView = target as HtmlAdView
                // Reports a load failure with an "empty response" RuntimeException; nothing
                // happens if no listener is set.
                htmlAdView.htmlAdEventListener?.onHtmlLoadFailed(RuntimeException("empty response"))
            }
            2 -> {
                val playerUi = target as f
                playerUi.o()
            }
            else -> WebViewYouTubePlayer.g(target as WebViewYouTubePlayer)
        }
    }
}
