package com.zenvitec.buzzad.benefit.presentation.feed

import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyEventListener

/**
 * Consent answer of the privacy UI the feed fragment opened: once the user accepts, the feed
 * tabs reload with the consented settings.
 */
class CallbackAdapter(private val fragment: FeedFragment) : PrivacyPolicyEventListener {
    override fun onUpdated(accepted: Boolean) {
        if (accepted && fragment.isAdded) {
            fragment.refreshTabs()
        }
    }
}
