/*
 * Handles LiveData emissions by kind. Kind 0 hides the pedometer dashboard, kind 1 fills the
 * monthly bar chart, kind 2 passes a total reward to the toolbar holder, and any other kind sets a
 * nullable bitmap on the subway map image.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import android.graphics.Bitmap
import androidx.lifecycle.Observer
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedToolbarHolder
import com.solnerix.subwaymaster.SubwayMapFragment

public class MultiValueObserver : Observer<Any?> {
    public val kind: Int
    public val target: Any

    public constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    public override fun onChanged(value: Any?) {
        when (this.kind) {
            // The emitted value is ignored, so any emission, even null, hides the dashboard.
            0 -> {
                (target as PedometerFragment).updateDashboardVisibility(false)
            }

            1 -> {
                (this.target as PedometerHistoryFragment).binding!!.barChartMonth.setChartData(
                    value as ArrayList<BarChartEntity>
                )
            }

            2 -> {
                (this.target as FeedToolbarHolder).onTotalRewardUpdated(value as Int)
            }

            else -> {
                (this.target as SubwayMapFragment).image.setImageBitmap(value as Bitmap?)
            }
        }
    }
}
