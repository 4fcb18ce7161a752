/*
 * User taps on the video screen, expressed as actions for the store. Most are payload-free
 * objects; the back button and the progress call-to-action also carry an Android Context.
 */
package com.zenvitec.buzzvideo.redux

import android.content.Context

sealed class ScreenAction : BuzzVideoAction {
    object ClickSurface : ScreenAction()
    object ClickPlayBtn : ScreenAction()
    object ClickPauseBtn : ScreenAction()
    object ClickReplayBtn : ScreenAction()
    data class ClickBackBtn(val context: Context) : ScreenAction()
    object ClickCloseBtn : ScreenAction()
    object ClickFullscreenBtn : ScreenAction()
    object ClickLandingBtn : ScreenAction()
    data class ClickCallToActionOnProgress(val context: Context) : ScreenAction()
    object ClickAdChoiceOnProgress : ScreenAction()
    object ClickRewardAlertBtn : ScreenAction()
}
