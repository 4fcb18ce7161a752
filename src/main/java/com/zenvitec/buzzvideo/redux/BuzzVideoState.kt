package com.zenvitec.buzzvideo.redux

import com.zenvitec.buzzvideo.model.OverlayDisplayType

/**
 * Everything the player view, its components and its middlewares read: one sub-state per concern.
 */
data class BuzzVideoState(
    val campaignState: CampaignState = CampaignState(),
    val configState: ConfigState = ConfigState(),
    val videoState: VideoState = VideoState(),
    val thumbnailState: ThumbnailState = ThumbnailState(),
    val uiResourceState: UiResourceState = UiResourceState(),
    val controllerState: ControllerState = ControllerState(),
    val descriptionState: DescriptionState = DescriptionState(),
    val errorState: ErrorState = ErrorState(),
    val fullscreenState: FullscreenState = FullscreenState(),
    val landingState: LandingState = LandingState(),
    val rewardState: RewardState = RewardState(),
    val visible: Boolean = true,
    val isCalling: Boolean = false
) {
    /**
     * Whether the landing screen shows the video in portrait: always for a portrait video, never for a
     * landscape one, and for a landscape video in a portrait screen while it is not expanded.
     */
    fun isPortraitOrientation(): Boolean = when (campaignState.overlayDisplayType) {
        OverlayDisplayType.PortraitFullscreen -> true
        OverlayDisplayType.LandscapeFullscreen -> false
        OverlayDisplayType.LandscapeInPortrait -> !fullscreenState.isExpanded
    }
}
