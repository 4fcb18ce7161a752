/*
 * Shows a full-screen dimmed popup with an event image, a description and a list of attendance
 * mission rows, and lets the user claim a reward from each row. show() fills the views and loads
 * the rows from the constructor's ResMission before the window appears. A row click is routed by
 * the stored account provider type, either to a registration prompt or to requestGiveReward.
 * requestGiveReward shows a loading layer and replaces the rows with the server's returned states.
 * Every dismiss() call reports DISMISS to the IPopupAction passed in.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.AttendanceMissionHelper
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.mission.ResMission
import com.zenrovel.sdk.cashbutton.core.entity.network.response.mission.item.ResUserMissionStateEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NoticeParcel
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentAttendancePopupDialogBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowAttendanceBinding
import com.zenrovel.sdk.cashbutton.ui.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.notice.NoticeViewActivity
import com.bumptech.glide.Glide

/**
 * The activity inflates rows, formats strings and launches screens; resMission supplies the image
 * URL, notice ID and first rows; popupAction hears about dismissal.
 */
internal class AttendanceMissionPopupDialog(private val activity: Activity, private val resMission: ResMission, private val popupAction: IPopupAction) : BaseCustomDialog<AvtcbLyComponentAttendancePopupDialogBinding>(activity, R.style.Zenrovel_Widget_Dialog_Popup), View.OnClickListener {

    companion object {
        const val NAME = "AttendanceMissionPopupDialog"
    }

    /**
     * Only DISMISS is sent by this class; LANDING is never emitted here.
     */
    enum class PopupActionType {
        DISMISS, LANDING
    }

    interface IPopupAction {
        fun onAction(actionType: PopupActionType)
    }

    /**
     * copyFrom keeps the window's current attributes, then size, dim and animation are overridden
     * so the popup fills the screen behind a 0.8 dim.
     */
    init {
        window?.apply {
            attributes = WindowManager.LayoutParams().apply {
                copyFrom(attributes)
                dimAmount = 0.8f
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                windowAnimations = R.style.Zenrovel_Animation_Dialog
            }
        }
        setCancelable(true)
    }

    /**
     * Runs on every show(), so showing again resets the loading layer and reloads rows from the
     * original resMission, not from any reward response.
     */
    private fun onPreDialogShow() {
        binding.avtCpCapdlTvEventDescription.text = activity.getString(R.string.zenrovel_string_attendance_popup_detail_description).toHtml

        Glide.with(activity)
            .load(resMission.popupImgUrl)
            .into(binding.avtCpCapdlIvEventItem)

        binding.avtCpCapdlIvClose.setOnClickListener(this)
        binding.avtCpCapdlButtonEventDetail.setOnClickListener(this)

        binding.avtCpCapdlLyEventLoading.toVisible(false)

        binding.avtCpCapdlRcvEventList.apply {
            layoutManager = LinearLayoutManager(activity)
            // The qualified this is needed because a bare adapter inside apply would resolve to
            // the RecyclerView's own adapter property.
            adapter = this@AttendanceMissionPopupDialog.adapter
        }
        adapter.setData(resMission.missionStates)
    }

    /**
     * The callback fires after the window is removed, so the listener can react once the popup is
     * gone.
     */
    override fun dismiss() {
        super.dismiss()
        popupAction.onAction(PopupActionType.DISMISS)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.avt_cp_capdl_iv_close -> {
                dismiss()
            }
            // Sets the window animation attribute to -1 and opens the notice screen for
            // resMission.noticeID; the dialog itself stays open.
            R.id.avt_cp_capdl_button_event_detail -> {
                window?.apply {
                    attributes = WindowManager.LayoutParams().apply {
                        copyFrom(attributes)
                        dimAmount = 0.8f
                        width = WindowManager.LayoutParams.MATCH_PARENT
                        height = WindowManager.LayoutParams.MATCH_PARENT
                        windowAnimations = -1
                    }
                }
                NoticeViewActivity.start(activity, noticeParcel = NoticeParcel(resMission.noticeID))
            }
        }
    }

    /**
     * Initializers and init blocks run in declaration order, so this is still unset during init.
     * Only show() and later calls read it.
     */
    private val adapter = AttendanceMissionStateAdapter()

    /**
     * On success the rows are replaced by success.missionStates. On failure only the loading layer
     * is hidden, so the old rows stay as they were. Callbacks touch binding directly, so they
     * assume the dialog's views still exist.
     */
    fun requestGiveReward(giveID: String) {
        LogTracer.i { "AttendanceMissionPopupDialog -> requestGiveReward -> $giveID" }

        binding.avtCpCapdlLyEventLoading.toVisible(true)
        AttendanceMissionHelper.requestGiveReward(activity, giveID, object : IEnvelopeCallback<ResMission> {
            override fun onFailure(failure: EnvelopeFailure) {
                LogTracer.i { "AttendanceMissionPopupDialog -> requestGiveReward -> onFailure -> ${failure.serverMessage}" }
                binding.avtCpCapdlLyEventLoading.toVisible(false)
            }

            override fun onSuccess(success: ResMission) {
                LogTracer.i { "AttendanceMissionPopupDialog -> requestGiveReward ->onSuccess" }
                binding.avtCpCapdlLyEventLoading.toVisible(false)
                adapter.setData(success.missionStates)
            }
        })
    }

    /**
     * The views must be filled before super.show() so the first frame already has its image
     * request, listeners and rows.
     */
    override fun show() {
        onPreDialogShow()
        super.show()
    }

    inner class AttendanceMissionStateAdapter : RecyclerView.Adapter<AttendanceMissionStateAdapter.AttendanceMissionViewHolder>() {
        /**
         * Starts empty so getItemCount returns 0 until setData is called.
         */
        private var missionStates = listOf<ResUserMissionStateEntity>()
        fun setData(missionStates: List<ResUserMissionStateEntity>) {
            this.missionStates = missionStates
            // The whole list is redrawn, since the new list may differ from the old one in any
            // row.
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: AttendanceMissionViewHolder, position: Int) {
            holder.bind(missionStates[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttendanceMissionViewHolder {
            return AttendanceMissionViewHolder(AvtcbLyListRowAttendanceBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun getItemCount(): Int {
            return missionStates.size
        }

        inner class AttendanceMissionViewHolder(private val itemBinding: AvtcbLyListRowAttendanceBinding) : RecyclerView.ViewHolder(itemBinding.root) {
            fun bind(resUserMissionStateEntity: ResUserMissionStateEntity) {

                // isRewardGived picks the button label, and itemName fills its format argument.
                val textID = when (resUserMissionStateEntity.isRewardGived) {
                    false -> R.string.zenrovel_string_attendance_popup_mission_states_action
                    true -> R.string.zenrovel_string_attendance_popup_mission_states_action_completed
                }

                itemBinding.avtCpLraButtonAction.apply {
                    text = activity.getString(textID, resUserMissionStateEntity.itemName)
                    // Rows with an empty itemName show no action button at all.
                    toVisible(resUserMissionStateEntity.itemName.isNotEmpty())
                    // A claimed reward disables the button, so its click listener cannot fire
                    // again for that row.
                    isEnabled = resUserMissionStateEntity.isRewardGived.not()
                    // The background is chosen by missionActionValue: "5" and "3" get their own
                    // drawables, and any other value, e.g. "1", falls back to the third.
                    setBackgroundResource(when (resUserMissionStateEntity.missionActionValue) {
                        "5" -> R.drawable.avtcb_slt_button_f06292_ced4db
                        "3" -> R.drawable.avtcb_slt_button_ff9100_ced4db
                        else -> R.drawable.avtcb_slt_button_0091ea_ced4db
                    })
                }

                itemBinding.avtCpLraTvDay.apply {
                    // The same missionActionValue string is passed as the day label's format
                    // argument.
                    text = activity.getString(R.string.zenrovel_string_attendance_popup_mission_states_day, resUserMissionStateEntity.missionActionValue)
                }

                // Clicks on rows that are not done are ignored. For GUEST accounts, a row with
                // value "5" opens a confirm dialog that leads to AccountRegisterActivity instead
                // of claiming; other GUEST rows claim directly. RECOVERY accounts always claim,
                // and other provider types do nothing.
                itemBinding.avtCpLraButtonAction.setOnClickListener {
                    if (resUserMissionStateEntity.isDone) {
                        when (PrefRepository.Account.providerType) {
                            UserProviderType.GUEST -> {
                                if (resUserMissionStateEntity.missionActionValue == "5") {
                                    val callback = activity.getString(R.string.zenrovel_string_verify_account_action_attendance_mission)
                                    MessageDialogHelper.determine(activity, message = callback,
                                        R.string.zenrovel_string_button_account_code_issue,
                                        R.string.zenrovel_string_button_cancel,
                                        positive = {
                                            AccountRegisterActivity.start(activity, false)
                                        }).show()
                                } else {
                                    requestGiveReward(giveID = resUserMissionStateEntity.giveID)
                                }
                            }
                            UserProviderType.RECOVERY -> {
                                requestGiveReward(giveID = resUserMissionStateEntity.giveID)
                            }
                            else -> {}
                        }
                    }
                }

                itemBinding.root.apply {
                    // Rows that are not done are dimmed to 0.3 alpha, matching the click handler
                    // that ignores them.
                    alpha = if (resUserMissionStateEntity.isDone) 1.0f else 0.3f
                }
            }

        }

    }
}
