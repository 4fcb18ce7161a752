/*
 * Shows the end-of-video panel and turns its three buttons into store actions. The constructor
 * inflates the panel, adds it to the container and wires the click listeners. After registerStore
 * subscribes it, each newState call sets visibility from the current state: the whole panel
 * follows videoState.isFinished, the go-to and alert buttons swap on a reward postback error, and
 * the replay button follows campaignState.allowReplay. releaseStore removes the subscription.
 */
package com.zenvitec.buzzvideo.components.finished

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.model.VideoError
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber
import com.zenvitec.buzzvideo.redux.SystemAction

class FinishedPanelComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    val store: Store<T>
) : UiComponent, StoreSubscriber<T> {
    /**
     * Exposes the inflated root's id so a parent can target this view, for example in a
     * ConstraintSet.
     */
    override val containerId: Int
        get() = uiView.id

    /**
     * Inflated with attachToRoot false, so the container's layout params apply but the view is
     * added only once, by init. Kotlin runs property initializers and init blocks in textual
     * order, so these views must stay declared above the init block that uses them.
     */
    private val uiView: View = LayoutInflater.from(container.context)
        .inflate(R.layout.bz_video_finished_panel, container, false)
    private val replayButton: LinearLayout = uiView.findViewById(R.id.finishedPanelReplayButton)
    private val gotoButton: LinearLayout = uiView.findViewById(R.id.finishedPanelGotoButton)
    private val alertButton: LinearLayout = uiView.findViewById(R.id.finishedPanelAlertButton)

    init {
        container.addView(uiView)
        // Keep this dispatch order: the replay action reaches the store before StartPlay does.
        replayButton.setOnClickListener {
            // 비디오 Replay 상태로 전환
            store.dispatch(SystemAction.SetReplayByFinishedPanel)
            // 영상 처음부터 재생 요청
            store.dispatch(SystemAction.StartPlay)
        }
        gotoButton.setOnClickListener {
            store.dispatch(SystemAction.GoToLpByFinishedPanel)
        }
        // 리워드 포스트백 에러인 경우 Dialog 노출되도록
        alertButton.setOnClickListener {
            store.dispatch(SystemAction.ShowRewardPostbackAlertDialog)
        }
    }

    /**
     * Each branch writes VISIBLE or GONE explicitly, so the result depends only on the incoming
     * state and not on earlier calls; before the first call the layout's own visibility shows.
     */
    override fun newState(state: T) {
        if (state.buzzVideoState().videoState.isFinished) {
            uiView.visibility = View.VISIBLE
        } else {
            uiView.visibility = View.GONE
        }

        val currentVideoError = state.buzzVideoState().errorState.currentError
        // After this block exactly one of the go-to and alert buttons is visible.
        if (VideoError.isRewardPostbackError(currentVideoError)) {
            // 리워드 포스트백 에러 발생 시 이동하기 버튼 노출되지 않도록
            gotoButton.visibility = View.GONE
            alertButton.visibility = View.VISIBLE
        } else {
            // 리워드 포스트백 에러가 없는 경우에 이동하기 버튼 노출되도록
            gotoButton.visibility = View.VISIBLE
            alertButton.visibility = View.GONE
        }

        if (state.buzzVideoState().campaignState.allowReplay) {
            replayButton.visibility = View.VISIBLE
        } else {
            replayButton.visibility = View.GONE
        }
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }
}
