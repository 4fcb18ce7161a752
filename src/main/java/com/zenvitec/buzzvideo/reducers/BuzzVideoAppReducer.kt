/*
 * Applies each action to the BuzzVideoState inside BuzzVideoAppState and leaves the rest of the
 * app state alone. invoke takes out the inner state and lets reduce build a changed copy for the
 * actions it knows. It wraps that copy back into the outer state only when it differs. Unknown
 * actions fall to the else branch and get the inner state back unchanged, so invoke then returns
 * the very same outer object.
 */
package com.zenvitec.buzzvideo.reducers

import com.zenvitec.buzzvideo.model.VideoError
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState
import com.zenvitec.buzzvideo.redux.BuzzVideoState
import com.zenvitec.buzzvideo.redux.CallingStateAction
import com.zenvitec.buzzvideo.redux.CampaignAction
import com.zenvitec.buzzvideo.redux.ConfigAction
import com.zenvitec.buzzvideo.redux.ControllerAction
import com.zenvitec.buzzvideo.redux.DescriptionAction
import com.zenvitec.buzzvideo.redux.ErrorEvents
import com.zenvitec.buzzvideo.redux.ErrorState
import com.zenvitec.buzzvideo.redux.FullscreenAction
import com.zenvitec.buzzvideo.redux.LandingAction
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.buzzvideo.redux.Reducer
import com.zenvitec.buzzvideo.redux.RewardEvents
import com.zenvitec.buzzvideo.redux.StateAction
import com.zenvitec.buzzvideo.redux.UiResourceAction
import com.zenvitec.buzzvideo.redux.UpdateVisibilityAction
import com.zenvitec.buzzvideo.redux.VideoAction

/**
 * The reducer of the video player's store: each action gives a copy of the state with its change;
 * an action that changes nothing gives the same state.
 */
class BuzzVideoAppReducer : Reducer<BuzzVideoAppState> {
    /**
     * Reads state.buzzVideoState, the only part of the outer state this reducer replaces.
     */
    override fun invoke(action: Action, state: BuzzVideoAppState): BuzzVideoAppState {
        val old = state.buzzVideoState
        // Nested states change by a copy inside a copy, so each case builds new objects only along
        // the path it changes and shares the rest with the old state.
        val new = reduce(action, old)
        // == calls equals, and data-class copies compare field by field. A Paused action while
        // isPlaying is already false therefore gives an equal copy, and the original state object
        // is returned instead of a new one.
        return if (new == old) state else state.copy(buzzVideoState = new)
    }

    /**
     * Rules beyond plain setters: SetClickBeacons drops null entries, and SetExtra drops keys with
     * null values, so {a=1, b=null} is stored as {a=1}. Error replaces the whole error state.
     * ClearRewardPostbackErrorStatus clears it only when the current error is a reward postback
     * error. VideoOverlayDestroyed also collapses fullscreen. FinishedStateChanged(true) forces
     * isPlaying to false, while false keeps it. Replayed also rewinds currentPosition to 0, which
     * VideoAction.Replay does not. PlayerEvents.Error clears loading and playing.
     * UpdateBuzzVideoState swaps in the given state whole.
     */
    private fun reduce(action: Action, s: BuzzVideoState): BuzzVideoState = when (action) {
        is StateAction.UpdateBuzzVideoState -> action.state
        is UpdateVisibilityAction -> s.copy(visible = action.visible)
        is CallingStateAction.SetCalling -> s.copy(isCalling = action.isCalling)

        is CampaignAction.SetIsParticipated -> s.copy(campaignState = s.campaignState.copy(isParticipated = action.isParticipated))
        is CampaignAction.SetId -> s.copy(campaignState = s.campaignState.copy(id = action.id))
        is CampaignAction.SetClickBeacons -> s.copy(campaignState = s.campaignState.copy(clickBeacons = action.clickBeacons.filterNotNull()))
        is CampaignAction.SetExtra -> s.copy(campaignState = s.campaignState.copy(extra = action.extra.mapNotNull { (k, v) -> v?.let { k to it } }.toMap()))
        is CampaignAction.SetPayload -> s.copy(campaignState = s.campaignState.copy(payload = action.payload))
        is CampaignAction.UpdateVideoItem -> s.copy(campaignState = s.campaignState.copy(videoItem = action.videoItem))

        is ConfigAction.SetAutoPlayType -> s.copy(configState = s.configState.copy(autoPlayType = action.autoPlayType))
        is ConfigAction.SetAutoPlayEnabled -> s.copy(configState = s.configState.copy(autoPlayEnabled = action.autoPlayEnabled))
        is ConfigAction.SetShadowEnabled -> s.copy(configState = s.configState.copy(shadowEnabled = action.shadowEnabled))

        is ControllerAction.SetControllerVisibility -> s.copy(controllerState = s.controllerState.copy(controllerShown = action.shown))
        is DescriptionAction.SetDescriptionText -> s.copy(descriptionState = s.descriptionState.copy(descriptionText = action.text))
        is UiResourceAction.SetVideoUiConfig -> s.copy(uiResourceState = s.uiResourceState.copy(videoUiConfig = action.videoUiConfig))

        is ErrorEvents.Error -> s.copy(errorState = ErrorState(action.videoError))
        is ErrorEvents.ClearRewardPostbackErrorStatus ->
            if (VideoError.isRewardPostbackError(s.errorState.currentError)) s.copy(errorState = ErrorState()) else s

        is FullscreenAction.Expand -> s.copy(fullscreenState = s.fullscreenState.copy(isExpanded = true))
        is FullscreenAction.Collapse -> s.copy(fullscreenState = s.fullscreenState.copy(isExpanded = false))

        is LandingAction.LandingToVideoOverlay, is LandingAction.VideoOverlayCreated ->
            s.copy(landingState = s.landingState.copy(isLandedToVideoOverlay = true))
        is LandingAction.VideoOverlayDestroyed ->
            s.copy(
                landingState = s.landingState.copy(isLandedToVideoOverlay = false),
                fullscreenState = s.fullscreenState.copy(isExpanded = false)
            )

        is RewardEvents.RewardProgressLeftTimeChanged -> s.copy(rewardState = s.rewardState.copy(leftTimeForReward = action.leftTime))
        is RewardEvents.RequestedRewardOnProgress -> s.copy(rewardState = s.rewardState.copy(requestedRewardOnProgress = true))

        is VideoAction.SetVolume -> s.copy(videoState = s.videoState.copy(volume = action.volume))
        is VideoAction.Replay -> s.copy(videoState = s.videoState.copy(isFinished = false))

        is PlayerEvents.PlayerReady -> s.copy(videoState = s.videoState.copy(isPlayerReady = true))
        is PlayerEvents.Resumed -> s.copy(videoState = s.videoState.copy(isPlaying = true))
        is PlayerEvents.Paused -> s.copy(videoState = s.videoState.copy(isPlaying = false))
        is PlayerEvents.Replayed -> s.copy(videoState = s.videoState.copy(isFinished = false, currentPosition = 0L))
        is PlayerEvents.RenderedFirstFrame -> s.copy(videoState = s.videoState.copy(isLoading = false))
        is PlayerEvents.Playing -> s.copy(videoState = s.videoState.copy(isPlaying = action.isPlaying))
        is PlayerEvents.Loading -> s.copy(videoState = s.videoState.copy(isLoading = action.isLoading))
        is PlayerEvents.StartedStateChanged -> s.copy(videoState = s.videoState.copy(isStarted = action.isStarted))
        is PlayerEvents.FinishedStateChanged -> s.copy(
            videoState = s.videoState.copy(isFinished = action.isFinished, isPlaying = if (action.isFinished) false else s.videoState.isPlaying)
        )
        is PlayerEvents.ProgressChanged -> s.copy(
            videoState = s.videoState.copy(currentPosition = action.currentPosition, totalDuration = action.totalDuration)
        )
        is PlayerEvents.Error -> s.copy(videoState = s.videoState.copy(isLoading = false, isPlaying = false))

        else -> s
    }
}
