/*
 * Builds the pedometer header for a pop feed and keeps its step count, progress ring and state
 * panels in step with pedometerPopIconParams. createView inflates two layouts and nests the
 * pedometer one into the feed header only in PEDOMETER_POP mode. In that mode it binds every
 * lateinit view, refreshes them, and then applies the styling from buildPopHeaderConfig.
 * updatePedometerStat re-reads the params; it runs after binding and on each
 * popPedometerHeaderEventListener callback, so it must not run before createView has taken the
 * pedometer branch.
 */
package com.zenvitec.buzzad.benefit.pop.presentation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zenvitec.buzzad.benefit.extauth.provider.ClickDispatcher
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.pedometer.ActionClickListener
import com.zenvitec.buzzad.benefit.pop.pedometer.BuzzAdPopPedometer
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerPopHeaderConfig
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerPopHeaderViewAdapter
import com.zenvitec.buzzresource.BuzzCircleProgressView
import com.zenvitec.pedometer.model.Milestone

open class DefaultPedometerPopHeaderViewAdapter : PedometerPopHeaderViewAdapter() {
    companion object {
        /**
         * Serves as the lower bound of the progress ring, so progress runs from 0 up to
         * maxProgress.
         */
        const val initialStepCount = 0
    }

    /**
     * These views are assigned only in createView's PEDOMETER_POP branch; reading them in any
     * other mode throws UninitializedPropertyAccessException.
     */
    lateinit var layoutSteps: ViewGroup
    lateinit var textStepCount: TextView
    lateinit var pedometerStepCountDescription: TextView
    lateinit var pedometerInProgressDescription: TextView
    lateinit var pedometerRewardableDescription: TextView
    lateinit var buzzCircleProgressView: BuzzCircleProgressView
    lateinit var buzzCircleProgressViewIcon: ImageView
    lateinit var pedometerInProgressDescriptionIcon: ImageView
    lateinit var pedometerDashboardBoundary: ImageView
    lateinit var pedometerDescription: ViewGroup

    /**
     * Only one of these two panels is visible at a time, chosen by updatePedometerStat from
     * isRewardable.
     */
    lateinit var pedometerInProgress: ViewGroup
    lateinit var pedometerRewardable: ViewGroup

    /**
     * Open so subclasses can supply their own text, colors and icons; the default builds a config
     * without setting anything.
     */
    open fun buildPopHeaderConfig(context: Context): PedometerPopHeaderConfig {
        return PedometerPopHeaderConfig.Builder(context).build()
    }

    override fun createView(context: Context, parent: ViewGroup): View {
        val layoutInflater = LayoutInflater.from(context)
        // Both layouts are inflated without attaching to parent; only popHeaderView is returned.
        val popHeaderView =
            layoutInflater.inflate(R.layout.bz_view_pop_pedometer_feed_header, parent, false)

        val popPedometerHeaderView =
            layoutInflater.inflate(R.layout.bz_pop_view_pedometer_pop_header_view, parent, false)

        val pedometerLayout = popHeaderView.findViewById<ViewGroup>(R.id.pedometerLayout)
        if (popConfig.popMode == PopConfig.PopMode.PEDOMETER_POP) {
            pedometerLayout.visibility = View.VISIBLE

            // The steps area registers ActionClickListener with this adapter and 1, while the
            // description area uses ClickDispatcher with 2.
            layoutSteps = popPedometerHeaderView.findViewById<ViewGroup>(R.id.layoutSteps).apply {
                setOnClickListener(ActionClickListener(this@DefaultPedometerPopHeaderViewAdapter, 1))
            }
            pedometerStepCountDescription = popPedometerHeaderView.findViewById(R.id.pedometerStepCountDescription)
            textStepCount = popPedometerHeaderView.findViewById(R.id.textStepCount)
            // This initial value from BuzzAdPopPedometer is replaced by
            // pedometerPopIconParams.step when updatePedometerStat runs below.
            textStepCount.setText(BuzzAdPopPedometer.getStepCount().toString())
            buzzCircleProgressView =
                popPedometerHeaderView.findViewById<BuzzCircleProgressView>(R.id.buzzCircleProgressView).apply {
                    setProgressSettings(initialStepCount, pedometerPopIconParams.maxProgress)
                    setProgress(pedometerPopIconParams.progress)

                }
            buzzCircleProgressViewIcon =
                popPedometerHeaderView.findViewById(R.id.buzzCircleProgressViewIcon)
            pedometerInProgressDescriptionIcon =
                popPedometerHeaderView.findViewById(R.id.pedometerInProgressDescriptionIcon)
            pedometerDescription =
                popPedometerHeaderView.findViewById<ViewGroup>(R.id.pedometerDescription).apply {
                    setOnClickListener(ClickDispatcher(this@DefaultPedometerPopHeaderViewAdapter, 2))

                }

            pedometerInProgress =
                popPedometerHeaderView.findViewById(R.id.pedometerInProgress)
            pedometerRewardable =
                popPedometerHeaderView.findViewById(R.id.pedometerRewardable)
            pedometerInProgressDescription =
                popPedometerHeaderView.findViewById(R.id.pedometerInProgressDescription)
            pedometerRewardableDescription =
                popPedometerHeaderView.findViewById(R.id.pedometerRewardableDescription)
            pedometerDashboardBoundary =
                popPedometerHeaderView.findViewById(R.id.pedometerDashboardBoundary)

            // The refresh runs only after every view it touches has been bound.
            pedometerLayout.addView(popPedometerHeaderView)
            updatePedometerStat()

            if (popConfig.popMode == PopConfig.PopMode.PEDOMETER_POP) {
                // Styling comes after the refresh and sets only text, colors and images, so the
                // panel visibility chosen by updatePedometerStat stays in place.
                val pedometerPopHeaderConfig = buildPopHeaderConfig(popHeaderView.context)

                pedometerStepCountDescription.setText(pedometerPopHeaderConfig.stepCountDescription)
                buzzCircleProgressView.setProgressColor(
                    pedometerPopHeaderConfig.progressChartColor,
                    pedometerPopHeaderConfig.progressChartGuideColor
                )
                buzzCircleProgressViewIcon.setImageResource(
                    pedometerPopHeaderConfig.progressIconResId
                )
                pedometerInProgressDescriptionIcon.setImageResource(
                    pedometerPopHeaderConfig.descriptionIconResId
                )
                pedometerInProgressDescription.setText(pedometerPopHeaderConfig.inProgressDescription)
                pedometerRewardableDescription.setText(pedometerPopHeaderConfig.rewardableDescription)
                pedometerDashboardBoundary.setImageResource(
                    pedometerPopHeaderConfig.dashboardBoundaryImageResId
                )
            }
        } else {
            // In other modes the pedometer area is hidden and no lateinit view is bound.
            pedometerLayout.visibility = View.GONE
        }

        return popHeaderView
    }

    /**
     * Reads pedometerPopIconParams on each call; for example, isRewardable true hides the
     * in-progress panel and shows the rewardable one.
     */
    fun updatePedometerStat() {
        if (pedometerPopIconParams.isRewardable) {
            pedometerInProgress.visibility = View.GONE
            pedometerRewardable.visibility = View.VISIBLE
        } else {
            pedometerInProgress.visibility = View.VISIBLE
            pedometerRewardable.visibility = View.GONE
        }
        buzzCircleProgressView.setProgress(pedometerPopIconParams.progress)
        textStepCount.text = pedometerPopIconParams.step.toString()
    }

    /**
     * The getter creates a new listener on each access, and every callback ignores its argument
     * and refreshes from pedometerPopIconParams.
     */
    override val popPedometerHeaderEventListener: PopPedometerHeaderEventListener
        get() = object : PopPedometerHeaderEventListener {
            override fun onMilestoneUpdated(milestones: List<Milestone>) {
                updatePedometerStat()
            }

            override fun onMilestoneReached(milestones: List<Milestone>) {
                updatePedometerStat()
            }

            override fun onStepChanged(step: Long) {
                updatePedometerStat()
            }
        }
}
