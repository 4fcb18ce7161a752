/*
 * Shows progress toward a single step milestone as a ring with a max-count label, plus a reward
 * line that switches between in-progress, reward-available and completed looks. Assigning
 * milestone or count re-runs refresh, which picks the state from the milestone's reached and
 * rewarded flags, sets visibilities through applyState and pushes count to the ring. The private
 * maxCount mirrors the milestone's step into both the label and the ring's range. The colour,
 * background and icon setters only restyle child views and do not call refresh.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.presentation.theme.RewardIconView
import com.zenvitec.buzzresource.BuzzCircleProgressView
import com.zenvitec.pedometer.model.Milestone

/**
 * 만보기 Milestone 달성 UI 를 관리하는 View Class.
 */
internal class PedometerProgressView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {
    private val rootView: View

    /**
     * maxCount is set from the milestone's step before refresh, so the label and ring range are
     * already updated; a step of 5000 gives the label "5000", and a null milestone gives 0.
     */
    var milestone: Milestone? = null
        set(value) {
            field = value
            maxCount = value?.step?.toInt() ?: 0
            refresh()
        }
    /**
     * Current steps drawn on the ring; every assignment redraws the whole state.
     */
    var count: Int = 0
        set(value) {
            field = value
            refresh()
        }

    private val maxCountText: TextView
    private val progressView: BuzzCircleProgressView

    private val milestoneRewardIcon: RewardIconView
    private val rewardAvailableText: TextView
    private val inProgressText: TextView

    private val completedLayout: RelativeLayout
    private val circleProgressLayout: RelativeLayout
    private val completedText: TextView

    /**
     * Records the last state applied by applyState; assigning it from outside changes no
     * visibility.
     */
    var state: ProgressState = ProgressState.IN_PROGRESS
    /**
     * The setter keeps the label and the ring's 0..maxCount range in step; the initial 0 does not
     * run it.
     */
    private var maxCount = 0
        set(value) {
            field = value
            maxCountText.text = value.toString()
            progressView.setProgressSettings(0, value)
        }

    /**
     * The layout is inflated into this view, then refresh runs with no milestone, which yields
     * IN_PROGRESS.
     */
    init {
        rootView = inflate(context, R.layout.benefit_pop_pedometer_progress_view, this)
        maxCountText = rootView.findViewById(R.id.textMaxProgress)
        progressView = rootView.findViewById(R.id.circleProgressView)
        milestoneRewardIcon = rootView.findViewById(R.id.imageViewPointAvailable)
        rewardAvailableText = rootView.findViewById(R.id.textRewardAvailable)
        inProgressText = rootView.findViewById(R.id.textInProgress)
        completedLayout = rootView.findViewById(R.id.layoutCompleted)
        circleProgressLayout = rootView.findViewById(R.id.layoutCircleProgressView)
        completedText = rootView.findViewById(R.id.textCompleted)

        refresh()
    }

    /**
     * Both texts are rebuilt on every call from the milestone's point, 0 without one; a point of
     * 50 gives "+50 " followed by the string resource. The states differ only in which views are
     * visible.
     */
    private fun applyState(newState: ProgressState) {
        val reward = milestone?.point ?: 0
        val progressingText = "+${reward} ${context.getString(R.string.pop_pedometer_milestone_todo)}"
        val availableText = "+${reward} ${context.getString(R.string.pop_pedometer_milestone_success)}"

        inProgressText.text = progressingText
        rewardAvailableText.text = availableText

        when (newState) {
            ProgressState.IN_PROGRESS -> {
                completedLayout.visibility = View.GONE
                circleProgressLayout.visibility = View.VISIBLE
                completedText.visibility = View.GONE
                inProgressText.visibility = View.VISIBLE
                rewardAvailableText.visibility = View.GONE
            }
            ProgressState.REWARD_AVAILABLE -> {
                completedLayout.visibility = View.GONE
                circleProgressLayout.visibility = View.VISIBLE
                completedText.visibility = View.GONE
                inProgressText.visibility = View.GONE
                rewardAvailableText.visibility = View.VISIBLE
            }
            // Only this state shows completedLayout and hides circleProgressLayout.
            ProgressState.COMPLETED -> {
                completedLayout.visibility = View.VISIBLE
                circleProgressLayout.visibility = View.GONE
                completedText.visibility = View.VISIBLE
                inProgressText.visibility = View.GONE
                rewardAvailableText.visibility = View.GONE
            }
        }
        state = newState
    }

    /**
     * Reached and rewarded gives COMPLETED; reached but not rewarded gives REWARD_AVAILABLE, with
     * the icon replacing the max-count label; not reached or no milestone gives IN_PROGRESS with
     * the label. COMPLETED leaves the label and icon visibility as they were.
     */
    private fun refresh() {
        if (milestone?.reached == true) {
            if (milestone?.rewarded == true) {
                applyState(ProgressState.COMPLETED)
            } else {
                maxCountText.visibility = View.GONE
                milestoneRewardIcon.visibility = View.VISIBLE
                applyState(ProgressState.REWARD_AVAILABLE)
            }
        } else {
            maxCountText.visibility = View.VISIBLE
            milestoneRewardIcon.visibility = View.GONE
            applyState(ProgressState.IN_PROGRESS)
        }
        // The ring receives count in every state, after the state switch.
        progressView.setProgress(count)
    }

    /**
     * Sets the image shown in place of the max-count label in the REWARD_AVAILABLE state.
     */
    fun setMilestoneRewardIcon(milestoneRewardIcon: Int) {
        this.milestoneRewardIcon.setImageResource(milestoneRewardIcon)
    }

    fun setProgressColor(colorProgress: Int, colorProgressGuide: Int) {
        progressView.setProgressColor(colorProgress, colorProgressGuide)
    }

    fun setRewardAvailableBackground(rewardAvailableBackground: Int) {
        rewardAvailableText.setBackgroundResource(rewardAvailableBackground)
    }

    fun setRewardAvailableTextColor(colorRewardAvailableText: Int) {
        rewardAvailableText.setTextColor(colorRewardAvailableText)
    }

    enum class ProgressState {
        IN_PROGRESS, REWARD_AVAILABLE, COMPLETED
    }
}
