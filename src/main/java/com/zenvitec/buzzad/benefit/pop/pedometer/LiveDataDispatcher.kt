package com.zenvitec.buzzad.benefit.pop.pedometer

import android.view.View
import androidx.lifecycle.Observer
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFullscreenActivity
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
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
                // The margin is updated before the reward notification view is created and added.
                updateNotificationLayoutMargin()
                (feedConfig.buildBaseRewardNotificationAdapter()).run {
                    context?.let { c ->
                        onCreateView(c, notificationLayout).run {
                            onBindView(this, totalReward)
                            notificationLayout.addView(this)
                        }
                    }
                }
                // Only a positive total slides the notification in; a total of 0 or below slides it out.
                if (totalReward > 0) {
                    slideInFromTop(notificationLayout)
                } else {
                    slideOutToTop(notificationLayout)
                }
            }
            3 -> (target as FeedFullscreenActivity).run {
                val isProcessing = t as Boolean
                if (isProcessing) {
                    // The progress bar is visible only while the value is true.
                    binding.progressBar.visibility = View.VISIBLE
                } else {
                    binding.progressBar.visibility = View.GONE
                }
            }
            4 -> (target as FeedTabAdFragment).run {
                val items = t as List<FeedListItem>?
                adapterManager?.listAdapter?.submitList(items?.toList())
                // A null viewModel counts as no items, so the error view is updated.
                if (viewModel?.itemsAvailable() == true) {
                    _binding!!.feedErrorViewFrame.visibility = View.GONE
                    _binding!!.feedLoadingView.visibility = View.GONE
                } else {
                    updateErrorViewVisibility()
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
