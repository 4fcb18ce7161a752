package com.zenvitec.buzzad.benefit.presentation.extauth

import android.view.View
import androidx.lifecycle.Lifecycle
import com.zenvitec.buzzad.benefit.core.models.Ad

/**
 * Provider-specific login check and point-history message for an ad.
 */
interface ExtauthProviderManager {
    fun requestPointHistoryMessage(view: View, ad: Ad)
    fun isLoggedIn(): Boolean
    fun setLifecycle(lifecycle: Lifecycle)
}
