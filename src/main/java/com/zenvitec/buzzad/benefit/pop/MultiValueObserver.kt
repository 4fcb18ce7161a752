/*
 * A single LiveData Observer that chooses its behaviour from kind and casts both target and the
 * emitted value to what that case needs. A target or value of the wrong type throws only when
 * onChanged runs. The header case depends on the activity's insetTopCache having been set
 * beforehand, because both animation settings are built from it.
 */
package com.zenvitec.buzzad.benefit.pop

import android.view.View
import androidx.lifecycle.Observer
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerFragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedToolbarHolder

// kind 0: feed header animation setup, 1: ad load error, other: total reward update
class MultiValueObserver(val target: @kotlin.jvm.JvmSuppressWildcards Any?, val kind: @kotlin.jvm.JvmSuppressWildcards Int) : Observer<Any> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val listener = target as GlobalLayoutListener
                val isNotchUsed = value as Boolean

                // Returns early when no feed fragment is found under that ID, so the settings are
                // simply not applied.
                val fragment = listener.activity.supportFragmentManager.findFragmentById(R.id.feedFragment) as
                        FeedFragment? ?: return

                // With a notch, the app bar offset drives the animation. Both branches pass the
                // full insetTopCache as the second argument.
                if (isNotchUsed) {
                    fragment.setFeedHeaderAnimationSettings(
                        AppBarOffsetListener(listener.activity), listener.activity.insetTopCache)
                } else {
                    // Without a notch, the scroll animation threshold is half of insetTopCache, so an
                    // insetTopCache of 200 gives 100.
                    val threshold = listener.activity.insetTopCache / 2
                    fragment.setFeedHeaderAnimationSettings(
                        FeedScrollAnimationListener(listener.activity, threshold),
                        listener.activity.insetTopCache
                    )
                }
            }
            1 -> {
                // Any non-null value hides the container, while null leaves its visibility
                // unchanged. The fragment's binding must be non-null at this point.
                if (value != null) {
                    (target as PedometerFragment).binding!!.nativeAdContainer.visibility = View.GONE
                }
            }
            else -> {
                val toolbarHolder = target as FeedToolbarHolder
                // The value must be a non-null Int; null or any other type throws on the cast.
                toolbarHolder.onTotalRewardUpdated(value as Int)
            }
        }
    }
}
