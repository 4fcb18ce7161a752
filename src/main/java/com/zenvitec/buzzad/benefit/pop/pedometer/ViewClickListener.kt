/*
 * Handles clicks by kind. Kind 0 acts on a pedometer progress view according to its current state,
 * and kinds 1 and 2 send fullscreen and landing actions to component stores. Any other kind passes
 * the target, cast to Context, to the channel launcher's click handler. Kind 0 casts the clicked
 * view itself, so it must be attached to a PedometerProgressView.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import android.content.Context
import android.view.View
import com.zenvitec.buzzad.benefit.presentation.video.custom.CustomOverlayComponent
import com.zenvitec.buzzvideo.components.finished.FinishedPanelComponent
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.dordavel.channel.plugin.android.ChannelLauncherView

/** Click listener shared by several screens; [kind] selects the handler applied to [target]. */
public class ViewClickListener : View.OnClickListener {
    public val kind: Int
    public val target: Any

    public constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    public override fun onClick(view: View?) {
        when (this.kind) {
            0 -> {
                var fragment: PedometerFragment = this.target as PedometerFragment
                var progressView: PedometerProgressView = view as PedometerProgressView
                var state: PedometerProgressView.ProgressState = progressView.state
                // A click in any state other than these two does nothing.
                when (state) {
                    PedometerProgressView.ProgressState.REWARD_AVAILABLE -> {
                        fragment.pedometerViewModel.requestReward()
                    }

                    PedometerProgressView.ProgressState.IN_PROGRESS -> {
                        var step: Long? = fragment.pedometerViewModel.step.value
                        // A step that has not been emitted yet counts as 0, and milestone!! throws
                        // if the progress view has no milestone set.
                        fragment.showRewardBottomSheet(step ?: 0L, progressView.milestone!!)
                    }

                    else -> {}
                }
            }

            1 -> {
                (this.target as CustomOverlayComponent<*>).store
                    .dispatch(ScreenAction.ClickFullscreenBtn)
            }

            2 -> {
                (this.target as FinishedPanelComponent<*>).store
                    .dispatch(ScreenAction.ClickLandingBtn)
            }

            else -> {
                // Any kind above 2, or a negative one, ends up here.
                ChannelLauncherView.onLauncherClick(this.target as Context, view)
            }
        }
    }
}
