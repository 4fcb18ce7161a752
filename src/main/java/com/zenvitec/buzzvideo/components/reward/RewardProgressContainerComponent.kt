/*
 * Adds a wrap-content frame holding a centred 32 dp text to the given container, then shows and
 * fills it from each new store state. The frame is visible only while the campaign is not
 * participated, reward time is left, and the video has started but not finished. registerStore and
 * releaseStore bracket the subscription, so newState runs only between those calls.
 */
package com.zenvitec.buzzvideo.components.reward

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.components.dpToPx
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

/**
 * Shows the seconds left until the reward while an unrewarded video plays.
 */
class RewardProgressContainerComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiComponent, StoreSubscriber<T> {
    /**
     * The generated id lets callers refer to the frame through containerId. The frame starts GONE,
     * so nothing shows before the first state arrives.
     */
    private val uiView: FrameLayout = FrameLayout(container.context).apply {
        id = ViewCompat.generateViewId()
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        visibility = View.GONE
    }

    private val leftTimeText: TextView = TextView(container.context).apply {
        gravity = Gravity.CENTER
        val size = dpToPx(container.context, 32)
        layoutParams = FrameLayout.LayoutParams(size, size)
    }

    override val containerId: Int
        get() = uiView.id

    init {
        uiView.addView(leftTimeText)
        // The frame is attached in the constructor, so creating the component already changes the
        // container's view tree.
        container.addView(uiView)
    }

    override fun newState(state: T) {
        val buzzVideoState = state.buzzVideoState()
        val leftTime = buzzVideoState.rewardState.leftTimeForReward
        val shown = !buzzVideoState.campaignState.isParticipated && leftTime > 0 && buzzVideoState.videoState.isStarted &&
                !buzzVideoState.videoState.isFinished
        uiView.visibility = if (shown) View.VISIBLE else View.GONE
        // The background and text size are reapplied from the state on every update. For example,
        // 1500 ms left shows 2, and exactly 1000 ms shows 1.
        if (shown) {
            leftTimeText.setBackgroundResource(buzzVideoState.uiResourceState.videoUiConfig.rewardProgressInnerTextResId)
            leftTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, buzzVideoState.rewardState.rewardProgressInnerTextSizeSp)
            // milliseconds left, shown as whole seconds rounded up
            leftTimeText.text = ((leftTime + 999) / 1000).toString()
        }
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }
}
