/*
 * Holds the colors, drawable resource ids and texts for the pedometer header dashboard. Because
 * the constructor is private, it can be built only through the nested Builder. The Builder starts
 * every value from the library's own resources, and each fluent setter replaces one value and
 * returns the same Builder for chaining. build then copies the current values into an immutable
 * config.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import android.content.Context
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.pop.R

class PedometerPopHeaderConfig private constructor(
        val progressChartColor: Int,
        val progressChartGuideColor: Int,
        val progressIconResId: Int,
        val descriptionIconResId: Int,
        val dashboardBoundaryImageResId: Int,
        val stepCountDescription: String,
        val inProgressDescription: String,
        val rewardableDescription: String
) {
    /**
     * As a data class with only context in its primary constructor, its equals, hashCode and copy
     * look at the context alone, not at the values set. copy therefore yields a Builder reset to
     * the defaults.
     */
    data class Builder(val context: Context) {

        /**
         * Defaults are read from resources when the Builder is constructed, so they follow the
         * given context's configuration. The setters are private, so values change only through
         * the fluent methods below.
         */
        var progressChartColor: Int = ContextCompat.getColor(context, R.color.bz_circle_progress_view_progress)
            private set
        var progressChartGuideColor: Int = ContextCompat.getColor(context, R.color.bz_circle_progress_view_guide)
            private set
        var progressIconResId: Int = R.drawable.bz_pop_ic_pedometer_stat
            private set
        var descriptionIconResId: Int = R.drawable.bz_pop_ic_pedometer_run
            private set
        /**
         * Unlike the other fields, this has no resource default and starts at 0. build passes it
         * on as dashboardBoundaryImageResId.
         */
        var boundaryImageResId: Int = 0
            private set
        var stepCountDescription: String = context.getString(R.string.pop_pedometer_dashboard_today_steps)
            private set
        var inProgressDescription: String = context.getString(R.string.pop_pedometer_dashboard_inprogress_description)
            private set
        var rewardableDescription: String = context.getString(R.string.pop_pedometer_dashboard_rewardable_description)
            private set

        fun progressChartColor(pedometerDashboardProgressChartColor: Int): Builder {
            progressChartColor = pedometerDashboardProgressChartColor
            return this
        }

        fun progressChartGuideColor(pedometerDashboardProgressChartGuideColor: Int): Builder {
            progressChartGuideColor = pedometerDashboardProgressChartGuideColor
            return this
        }

        fun progressIconResId(progressIconResId: Int): Builder {
            this.progressIconResId = progressIconResId
            return this
        }

        fun descriptionIconResId(descriptionIconResId: Int): Builder {
            this.descriptionIconResId = descriptionIconResId
            return this
        }

        fun boundaryImageResId(boundaryImageResId: Int): Builder {
            this.boundaryImageResId = boundaryImageResId
            return this
        }

        fun stepCountDescription(stepCountDescription: String): Builder {
            this.stepCountDescription = stepCountDescription
            return this
        }

        fun inProgressDescription(inProgressDescription: String): Builder {
            this.inProgressDescription = inProgressDescription
            return this
        }

        fun rewardableDescription(rewardableDescription: String): Builder {
            this.rewardableDescription = rewardableDescription
            return this
        }

        /**
         * Each call creates a new config from the current values, so the Builder can be changed
         * and built again without affecting configs already built.
         */
        fun build(): PedometerPopHeaderConfig {
            return PedometerPopHeaderConfig(
                    progressChartColor,
                    progressChartGuideColor,
                    progressIconResId,
                    descriptionIconResId,
                    boundaryImageResId,
                    stepCountDescription,
                    inProgressDescription,
                    rewardableDescription
            )
        }
    }
}
