package com.zenvitec.buzzad.browser

import android.content.Context
import androidx.fragment.app.Fragment
import com.zenvitec.buzzad.benefit.presentation.feed.CardViewLandingFragment

/** The in-app browser for ad landing pages: a web view fragment that a screen hosts. */
class BuzzAdBrowser private constructor() {

    fun getFragment(url: String?): Fragment = CardViewLandingFragment.newInstance(url.orEmpty())

    companion object {
        private val instance = BuzzAdBrowser()

        @JvmStatic
        fun getInstance(context: Context?): BuzzAdBrowser = instance
    }
}
