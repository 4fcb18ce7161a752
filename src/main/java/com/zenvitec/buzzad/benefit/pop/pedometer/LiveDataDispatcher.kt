package com.zenvitec.buzzad.benefit.pop.pedometer

import android.view.View
import androidx.lifecycle.Observer
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFullscreenActivity
import com.zenvitec.buzzad.benefit.presentation.feed.tab.FeedTabAdFragment
import com.zenvitec.buzzad.benefit.profile.presentation.view.ProfileFormFragment

// Shared observer; kind selects which target's handler runs.
class LiveDataDispatcher(val target: Any, val kind: Int) : Observer<Any?> {
    /**
     * t is cast to the type tied to kind. A null reaching a non-null cast (Boolean, Int) throws.
     */
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> (target as PedometerHistoryFragment).run {
                // Null means no error. Any AdError hides the native ad container, and binding!! throws
                // if binding is null.
                val isStepFail = t as AdError?
                isStepFail?.let { _ ->
                    binding!!.nativeAdContainer.visibility = View.GONE
                }
            }
            1 -> (target as FeedBottomSheetActivity).run {
                val isFail = t as Boolean
                if (isFail) {
                    finish()
                }
            }
            2 -> (target as FeedFragment).run {
                val totalReward = t as Int
                // e() runs before the reward notification view is created and added to l.
                e()
                (b_3.buildBaseRewardNotificationAdapter()).run {
                    context?.let { c ->
                        onCreateView(c, l).run {
                            onBindView(this, totalReward)
                            l.addView(this)
                        }
                    }
                }
                // Only a positive total calls j(l). A total of 0, or below 0, calls g(l).
                if (totalReward > 0) {
                    j(l)
                } else {
                    g(l)
                }
            }
            3 -> (target as FeedFullscreenActivity).run {
                val isProcessing = t as Boolean
                if (isProcessing) {
                    // The progress bar is visible only while the value is true.
                    c.progressBar.visibility = View.VISIBLE
                } else {
                    c.progressBar.visibility = View.GONE
                }
            }
            4 -> (target as FeedTabAdFragment).run {
                val items = t as List<Any>?
                m?.listAdapter?.submitList(items?.toList())
                // A null f counts as no items, so f() runs.
                if (f?.itemsAvailable() == true) {
                    n!!.feedErrorViewFrame.visibility = View.GONE
                    n!!.feedLoadingView.visibility = View.GONE
                } else {
                    f()
                }
            }
            else -> (target as ProfileFormFragment).run {
                // True shows the birth-year error, and false clears it.
                val isBirthYearInvalid = t as Boolean
                if (isBirthYearInvalid) {
                    showBirthYearError()
                } else {
                    hideBirthYearError()
                }
            }
        }
    }
}
