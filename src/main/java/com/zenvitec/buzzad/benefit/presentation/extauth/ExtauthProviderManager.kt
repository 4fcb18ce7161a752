/*
 * Declares the external auth provider operations used by the feed: login state, lifecycle binding,
 * point history messages and reward requests, with or without a dialog.
 */
package com.zenvitec.buzzad.benefit.presentation.extauth

import android.view.View
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel
import androidx.lifecycle.Lifecycle
import com.zenvitec.buzzad.benefit.core.models.Ad

interface ExtauthProviderManager {
    fun requestPointHistoryMessage(view: View, ad: Ad)
    fun isLoggedIn(): Boolean
    fun setLifecycle(lifecycle: Lifecycle)
    fun requestReward(view: View, baseReward: Int)
    fun requestRewardWithoutDialog(view: View, baseReward: FeedViewModel.BridgePointBaseReward)
}
