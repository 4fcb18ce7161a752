/*
 * Base class for feed tab fragments. It declares the setup, refresh, scroll and app-bar hooks that
 * each tab implements, reads its tab index from the arguments in onCreate, and passes every native
 * ad callback on to one optional outside listener.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.tab

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import kotlin.properties.Delegates

abstract class FeedTabFragment : Fragment(), NativeAdEventListener {
    abstract fun init(
        feedConfig: FeedConfig?,
        feedScrollListener: FeedFragment.FeedScrollListener?,
        feedViewModelFactory: FeedViewModelFactory,
    )

    abstract fun refresh()
    abstract fun setFeedScrollListener(feedScrollListener: FeedFragment.FeedScrollListener)
    abstract fun notifyAppBarOffsetChanged()

    /**
     * While this is unset, all five ad callbacks are silently dropped.
     */
    private var nativeAdEventListener: NativeAdEventListener? = null
    var sessionId: String? = null
    /**
     * The notNull delegate throws if this is read before onCreate assigns it.
     */
    var tabIndex: Int by Delegates.notNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments, or a missing key, both give index 0.
        tabIndex = arguments?.getInt(TAB_INDEX, 0) ?: 0
    }

    fun setOnNativeAdEventListener(listener: NativeAdEventListener) {
        this.nativeAdEventListener = listener
    }

    override fun onImpressed(nativeAd: NativeAd) {
        nativeAdEventListener?.onImpressed(nativeAd)
    }

    override fun onClicked(nativeAd: NativeAd) {
        nativeAdEventListener?.onClicked(nativeAd)
    }

    override fun onRewardRequested(nativeAd: NativeAd) {
        nativeAdEventListener?.onRewardRequested(nativeAd)
    }

    override fun onRewarded(
        nativeAd: NativeAd,
        nativeAdRewardResult: RewardResult?,
    ) {
        nativeAdEventListener?.onRewarded(nativeAd, nativeAdRewardResult)
    }

    override fun onParticipated(nativeAd: NativeAd) {
        nativeAdEventListener?.onParticipated(nativeAd)
    }

    companion object {
        /**
         * These are the argument keys for the tab index read in onCreate and for the container tag
         * used by the ad tab.
         */
        const val TAB_INDEX = "com.zenvitec.buzzad.benefit.presentation.feed.tab.TAB_INDEX"
        const val CONTAINER_TAG = "com.zenvitec.buzzad.benefit.presentation.feed.tab.CONTAINER_TAG"
    }
}
