/*
 * Reacts to LiveData emissions for five screens, choosing the behaviour by the kind given at
 * construction. Each branch casts both the stored target and the emitted value to the types it
 * expects. Kind 0 opens a pedometer intro interstitial, kind 1 fills the weekly bar chart, and
 * kind 2 rebinds the feed header with a reward. Kind 3 chooses between loading an exit
 * interstitial and finishing the activity, and any other kind sets the ad view model's loading
 * flag from whether a list is non-empty. A value of the wrong type, or a null where a branch uses
 * !!, throws inside onChanged.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Observer
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFullscreenActivity
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderViewAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.FeedInterstitialDialog
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedAdViewModel
import java.io.Serializable

public class MultiEventObserver : Observer<Any?> {
    public val kind: Int
    public val target: Any

    public constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    public override fun onChanged(value: Any?) {
        when (this.kind) {
            0 -> {
                var fragment: PedometerFragment = this.target as PedometerFragment
                var shouldShow: Boolean? = value as Boolean?
                var pedometerConfig: PedometerConfig? = fragment.popConfig.pedometerConfig
                if (pedometerConfig == null) {
                    return
                }
                var pedometerIntroUnitId: String? = pedometerConfig.pedometerIntroUnitId
                // A missing or empty intro unit id means there is nothing to show, so the emission
                // is dropped.
                if (pedometerIntroUnitId == null || pedometerIntroUnitId.length == 0) {
                    return
                }
                // shouldShow is unwrapped only after the config checks, so a null emission throws
                // only when a config and a unit id are both present.
                if (shouldShow!!) {
                    var context: Context? = fragment.context
                    // The interstitial starts only for true while the fragment still has a
                    // context; false, or a detached fragment, ends with no action.
                    if (context != null) {
                        var intent: Intent = Intent(
                            context,
                            FeedInterstitialDialog::class.java
                        )
                        intent.putExtra(FeedInterstitialDialog.KEY_UNIT_ID, pedometerIntroUnitId)
                        // The launcher is cast so that the Serializable overload of putExtra is
                        // used; a launcher that does not implement Serializable throws here.
                        intent.putExtra(
                            FeedInterstitialDialog.KEY_LAUNCHER,
                            fragment.popConfig.launcher as Serializable
                        )
                        intent.putExtra(FeedInterstitialDialog.KEY_IS_EXIT_AD, false)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        context.startActivity(intent)
                        return
                    }
                }
            }

            1 -> {
                (this.target as PedometerHistoryFragment).binding!!.barChartWeek.setChartData(
                    value as ArrayList<BarChartEntity>
                )
            }

            2 -> {
                var fragment: FeedFragment = this.target as FeedFragment
                var reward: Int? = value as Int?
                var headerViewAdapter: FeedHeaderViewAdapter? = fragment.headerViewAdapter
                if (headerViewAdapter != null) {
                    // reward!! is reached only when an adapter exists, so a null reward with no
                    // header adapter passes without error.
                    headerViewAdapter.onBindView(fragment.headerView, reward!!)
                }
            }

            3 -> {
                var activity: FeedFullscreenActivity = this.target as FeedFullscreenActivity
                // For true with a usable exit unit id, loading the ad replaces finishing, and the
                // return below skips finish().
                if (value as Boolean) {
                    var exitInterstitialUnitId: String? = activity.feedConfig
                        .exitInterstitialUnitId
                    if (!(exitInterstitialUnitId == null || exitInterstitialUnitId.length == 0)) {
                        activity.viewModel.loadInterstitialAd(
                            activity,
                            activity.feedConfig.exitInterstitialUnitId!!
                        )
                        return
                    }
                }
                // Reached for false, or for true when the exit unit id is null or empty, and
                // closes the activity at once.
                activity.finish()
            }

            else -> {
                (this.target as FeedAdViewModel).loading.setValue(
                    !(value as List<*>).isEmpty()
                )
            }
        }
    }
}
