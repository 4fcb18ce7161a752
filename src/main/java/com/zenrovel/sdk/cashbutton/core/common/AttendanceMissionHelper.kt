/*
 * Decides when to show an attendance mission popup and a user guide for it, calls ApiMission for
 * mission state, actions and rewards, and stores the results in
 * PrefRepository.PopupAttendanceMission. show fetches the user's mission, and action posts an
 * attendance action only when hasPopup passes. A successful reply with at least one mission state
 * is saved by savePriticipateDateTime and then shown in AttendanceMissionPopupDialog. Some server
 * error codes mark the mission completed locally through attendanceMissionForceComplete, which
 * makes hasPopup return false afterwards. The guide is gated separately by hasGuidePopup, which
 * stops passing once setGuideShowDate has stored a timestamp.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.mission.ResMission
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiMission
import com.zenrovel.sdk.cashbutton.core.widget.dialog.AttendanceMissionPopupDialog
import com.zenrovel.sdk.cashbutton.core.widget.popup.AttendanceUserGuidePopupLayout
import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.joda.time.DateTime

object AttendanceMissionHelper {
    internal const val NAME = "AttendanceMissionHelper"

    // ============================================================================================
    // popup
    // ============================================================================================
    internal val hasGuidePopup: Boolean
        get() {
            // The checks run in order and the first one that fails returns false, so its log line
            // names the reason the guide is hidden.
            if (!CashButtonConfig.isLoginVerify) {
                LogTracer.i { "$NAME -> guide-> !hasGuidePopup -> !isLoginVerify (from server)" }
                return false
            }
            if (!CashButtonConfig.cashButtonStatus) {
                LogTracer.i { "$NAME -> guide-> !hasPopup -> !PrefRepository.Config.useCashButton (from server)" }
                return false
            }
            if (CashButtonConfig.inspecting) {
                LogTracer.i { "$NAME -> guide-> !hasPopup ->CashButtonConfig.inspecting (from server)" }
                return false
            }
            if (AppConstants.Setting.Mission.attendance.isEmpty()) {
                LogTracer.i { "$NAME -> guide-> !hasPopup ->  AppConstants.Setting.Mission.attendance.isEmpty() (from server)" }
                return false
            }

            // When the server turns the guide off, this returns false without writing a log line.
            if (!AppConstants.Setting.Mission.guideSetting.attendance.show) return false
            LogTracer.i { "$NAME -> guide-> !hasPopup ->  AppConstants.Setting.Mission.guideSetting.attendance.show ${PrefRepository.PopupAttendanceMission.showGuideDateTime}" }
            // The guide is allowed only while showGuideDateTime is still zero. setGuideShowDate
            // always writes the current time plus some days in milliseconds, which is nonzero, so
            // once it has run this stays false.
            return (PrefRepository.PopupAttendanceMission.showGuideDateTime == 0L)
        }

    internal val hasPopup: Boolean
        get() {
            // Unlike hasGuidePopup, this gate does not check the login or cash button status. It
            // only looks at inspection, local completion, the attendance setting and whether the
            // popup was already handled today.
            if (CashButtonConfig.inspecting) {
                LogTracer.i { "$NAME -> guide-> !hasPopup ->CashButtonConfig.inspecting (from server)" }
                return false
            }
            if (PrefRepository.PopupAttendanceMission.isCompleted) {
                LogTracer.i { "$NAME -> !hasPopup -> Mission Completed" }
                return false
            }
            if (AppConstants.Setting.Mission.attendance.isEmpty()) {
                LogTracer.i { "$NAME -> !hasPopup -> AppConstants.Setting.App.missionSetting.attendance.isEmpty()" }
                return false
            }
            if (PrefRepository.PopupAttendanceMission.isShowToday) {
                LogTracer.i { "$NAME -> !hasPopup ->  isShowToday ${PrefRepository.PopupAttendanceMission.showDay}" }
                return false
            }
            return true
        }

    private fun showMissionPopup(activity: Activity, mission: ResMission) {
        // The popup is skipped for a finishing activity. runOnUiThread runs the block at once on
        // the main thread and posts it otherwise, so the dialog is always built on the UI thread.
        if (!activity.isFinishing) {
            activity.runOnUiThread {
                AttendanceMissionPopupDialog(activity, mission, object : AttendanceMissionPopupDialog.IPopupAction {
                    override fun onAction(actionType: AttendanceMissionPopupDialog.PopupActionType) {
                        // Only DISMISS records today's DateTime in showDay. Any other action type
                        // leaves the stored day unchanged.
                        if (actionType == AttendanceMissionPopupDialog.PopupActionType.DISMISS) {
                            // 오늘 다시 보지 않기
                            PrefRepository.PopupAttendanceMission.showDay = DateTime().toString()
                        }
                    }
                }).show()
            }
        }
    }

    internal fun setGuideShowDate() {
        LogTracer.i { "$NAME -> setGuideShowDate() -> ${AppConstants.Setting.Mission.guideSetting.attendance.dayInterval}" }
        // For example, a dayInterval of 3 stores the epoch milliseconds of this moment three days
        // from now.
        PrefRepository.PopupAttendanceMission.showGuideDateTime =
            DateTime().plusDays(AppConstants.Setting.Mission.guideSetting.attendance.dayInterval).millis
    }

    // ============================================================================================
    // guide
    // ============================================================================================
    /**
     * 출석 미션 사용자 가이드 - 최초 한번만 노출
     */
    internal fun showGuidePopup(
        parentView: CashButtonLayout,
        activity: Activity,
        customCashButtonView: View? = null,
        callback: (Boolean) -> Unit = {},
    ) {
        // If the gate fails, the callback gets false at once and no layout is created. Otherwise
        // the same callback is handed to the guide layout.
        if (!hasGuidePopup) {
            callback.invoke(false)
            return
        }

        AttendanceUserGuidePopupLayout(
            parentView = parentView,
            context = activity,
            customCashButtonView = customCashButtonView,
            callback = callback
        ).show(500)
    }

    internal fun dismissGuidePopup(viewGroup: ViewGroup): Boolean {
        var isShowGuide: Boolean = false
        // Only direct children of viewGroup are searched, and only the first guide layout found is
        // handled.
        val guideLayout: View? = viewGroup.children.firstOrNull { it is AttendanceUserGuidePopupLayout }
        guideLayout?.let {
            if (it is AttendanceUserGuidePopupLayout) {
                it.hide()
                it.removeView(it)
                // The result is the guide's visibility read after hide() returns, so it is true
                // only if the layout is still VISIBLE at that point.
                isShowGuide = (it.visibility == View.VISIBLE)
                LogTracer.i { "$NAME -> dismissGuidePopup has GuideLayout -> $isShowGuide" }
            }
        } ?: run {
            isShowGuide = false
            LogTracer.i { "$NAME -> dismissGuidePopup -> $isShowGuide" }
        }
        return isShowGuide
    }

    // ============================================================================================
    // display
    // ============================================================================================
    private fun requestMission(activity: Activity) {
        // A success with an empty missionStates list stores nothing and shows nothing.
        ApiMission.getUser(object : IEnvelopeCallback<ResMission> {
            override fun onSuccess(success: ResMission) {
                LogTracer.i { "$NAME -> requestMission -> onSuccess ${success.missionStates.size}" }
                if (success.missionStates.size > 0) {
                    savePriticipateDateTime(success)
                    showMissionPopup(activity, success)
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                LogTracer.i { "$NAME ->  requestMission -> onFailure ${failure.serverMessage}" }
                // The error code is matched as a substring of serverCode. The toast below is shown
                // for every failure, including one that was just force-completed.
                if (failure.serverCode.contains("err_already_give_reward_another_phone"))
                    attendanceMissionForceComplete()
                failure.showToast(activity)
            }
        })
    }

    internal fun action(activity: Activity) {
        // Posting an action is skipped entirely unless the hasPopup conditions all pass.
        if (hasPopup) {
            requestMissionAction(activity)
        }
    }

    private fun requestMissionAction(activity: Activity) {
        ApiMission.postAction(object : IEnvelopeCallback<ResMission> {
            override fun onSuccess(success: ResMission) {
                LogTracer.i { "$NAME -> requestMissionAction -> onSuccess ${success.missionStates.size}" }
                if (success.missionStates.size > 0) {
                    savePriticipateDateTime(success)
                    showMissionPopup(activity, success)
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                // Unlike requestMission, failures here show no toast. "Already actioned" records
                // today in showDay, the same as dismissing the popup. Any other error code is only
                // logged.
                if (failure.serverCode.contains("err_already_give_reward_another_phone"))
                    attendanceMissionForceComplete()
                else if (failure.serverCode.contains("err_not_participate_mission"))
                    attendanceMissionForceComplete()
                else if (failure.serverCode.contains("err_already_action_mission"))
                    PrefRepository.PopupAttendanceMission.showDay = DateTime().toString()
                LogTracer.i { "$NAME ->  requestMissionAction -> onFailure ${failure.serverMessage}" }
            }
        })
    }

    internal fun requestGiveReward(
        activity: Activity,
        giveID: String,
        callback: IEnvelopeCallback<in ResMission>,
    ) {
        ApiMission.postGive(
            giveID,
            object : IEnvelopeCallback<ResMission> {
                override fun onSuccess(success: ResMission) {
                    // The caller's callback is notified before the completion state is saved and
                    // before the optional reward toast.
                    callback.onSuccess(success)
                    savePriticipateDateTime(success)
                    if (success.rewardMessage.isNotEmpty()) {
                        activity.showToast(success.rewardMessage)
                    }
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    // For this code the caller's callback is never invoked, and a dialog is shown
                    // instead of a toast.
                    if (failure.serverCode.contains("err_already_give_reward_another_phone")) {
                        failure.showDialog(activity)
                        attendanceMissionForceComplete()
                    } else {
                        callback.onFailure(failure)
                        failure.showToast(activity)
                    }
                }
            }
        )
    }

    private fun savePriticipateDateTime(mission: ResMission) {
        // isCompleted is overwritten with the server value each time, so it can go back to false.
        // participatedDay is replaced only when participateDateTime is not null.
        PrefRepository.PopupAttendanceMission.isCompleted = mission.isComplete
        mission.participateDateTime?.toString()?.let {
            PrefRepository.PopupAttendanceMission.participatedDay = it
        }
    }

    private fun attendanceMissionForceComplete() {
        // Builds a participation timestamp two months before now. The format is local time with a
        // numeric zone offset without a colon, such as +0900.
        val date = Calendar.getInstance()
        date.time = Date()
        val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
        date.add(Calendar.MONTH, -2)

        // Both fields are set together, so the stored state reads as completed with an old
        // participation day.
        PrefRepository.PopupAttendanceMission.apply {
            isCompleted = true
            participatedDay = sdf.format(date.time).toString()
        }
    }

    internal fun show(activity: Activity) {
        // show calls requestMission directly, without the hasPopup gate that action applies.
        requestMission(activity)
    }
}
