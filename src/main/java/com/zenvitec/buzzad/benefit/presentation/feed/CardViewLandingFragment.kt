/*
 * Shows one url in a WebView that the fragment creates itself, with JavaScript and DOM storage
 * turned on. newInstance stores the url in the arguments, and onCreateView either loads it or
 * restores the saved history. onBackPressed lets a host step back through the pages before it
 * closes the fragment.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * A landing page shown inside the hosting screen (the pop's card) instead of a browser. Back first
 * goes back in the page's history.
 */
class CardViewLandingFragment : Fragment() {
    private var webView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return WebView(inflater.context).also { view ->
            view.settings.javaScriptEnabled = true
            view.settings.domStorageEnabled = true
            // With a WebViewClient set, links load in this WebView instead of being handed to
            // another app.
            view.webViewClient = WebViewClient()
            webView = view
            val url = arguments?.getString(EXTRA_URL)
            // Saved state takes priority over the argument, so recreation keeps the current page
            // and history; a missing or empty url leaves the page blank.
            if (savedInstanceState != null) {
                view.restoreState(savedInstanceState)
            } else if (!url.isNullOrEmpty()) {
                view.loadUrl(url)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView?.saveState(outState)
    }

    override fun onDestroyView() {
        // The field is cleared so that onBackPressed returns false once the view is gone.
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    /**
     * Returns whether the back press was used to go back within the page.
     */
    fun onBackPressed(): Boolean {
        val view = webView ?: return false
        if (view.canGoBack()) {
            view.goBack()
            return true
        }
        return false
    }

    companion object {
        const val EXTRA_URL = "com.zenvitec.buzzad.benefit.presentation.feed.CardViewLandingFragment.EXTRA_URL"

        @JvmStatic
        fun newInstance(url: String): CardViewLandingFragment = CardViewLandingFragment().apply {
            arguments = Bundle().apply { putString(EXTRA_URL, url) }
        }
    }
}
