package com.zenvitec.buzzvideo.redux

/**
 * Actions the components raise for the middlewares (orientation, landing, replay, reward alert).
 */
sealed class SystemAction : BuzzVideoAction {
    object StartPlay : SystemAction()
    object ClickForLanding : SystemAction()
    object GoToLpByFinishedPanel : SystemAction()
    object SetReplayByFinishedPanel : SystemAction()
    object SetLandscapeOrientation : SystemAction()
    object SetPortraitOrientation : SystemAction()
    object ShowRewardPostbackAlertDialog : SystemAction()
}
