/*
 * Pedometer preview message that picks a title from step progress and shows a countdown line, with
 * a fixed five-second duration. The step data arrives through the four-argument updateView, which
 * PopPedometerMessageView calls.
 */
package com.zenvitec.buzzad.benefit.pop.message

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.pedometer.model.Milestone

open class DefaultPopPedometerMessageView @JvmOverloads constructor(context: Context) :
    PopPedometerMessageView(context) {
    private lateinit var titleText: TextView
    private lateinit var descriptionText: TextView

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.bz_view_custom_pedometer_preview_message, this)

        titleText = findViewById(R.id.textTitle)
        descriptionText = findViewById(R.id.textDescription)
    }

    override fun updateView(currentStep: Long, targetMilestone: Milestone?, rewardableMilestone: Milestone?, remainSeconds: Int) {
        // A rewardable milestone takes priority over the target. If neither branch matches, the
        // title keeps its previous text: that happens when there is no target, or when currentStep
        // is already at or past the target's step.
        if (rewardableMilestone != null) {
            // show congrats
            val reward = rewardableMilestone.point.toString()
            titleText.text = context.getString(R.string.pop_pedometer_preview_done, reward)
        } else if (targetMilestone != null && currentStep < targetMilestone.step) {
            // For example, a target step of 5000 and a current step of 3200 give "1800" as the
            // format argument.
            val stepLeft = (targetMilestone.step - currentStep).toString()
            titleText.text = context.getString(R.string.pop_pedometer_preview_todo, stepLeft)
        }
        descriptionText.text = context.getString(R.string.bz_pop_message_view_description, remainSeconds)
    }

    override fun getMessage(): String {
        // This can still be the layout's default title if neither branch in updateView has set it
        // yet.
        return titleText.text.toString()
    }

    override fun getDurationInSeconds(): Int = 5
}
