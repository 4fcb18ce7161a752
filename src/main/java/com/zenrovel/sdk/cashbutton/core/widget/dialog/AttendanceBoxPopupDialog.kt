/*
 * A bottom sheet with a close icon and a button that opens the attendance box screen, or shows a
 * toast when AppDataStore says the box is unavailable. onCreateView inflates the layout.
 * onActivityCreated, which runs after the view exists, wires both buttons. The activity used for
 * launching the screen and for the toast is the one passed to the constructor, or the attached
 * activity when none was passed.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.ui.attendancebox.AttendanceBoxViewActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AttendanceBoxPopupDialog(activity: Activity? = null) : BottomSheetDialogFragment() {

    /**
     * When the constructor gets null, this is set in onActivityCreated, before any click handler
     * can read it.
     */
    lateinit var dialogActivity: Activity
    init {
        activity?.let { dialogActivity = it }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A sheet that the fragment manager re-creates, after a rotation or a restore, is built
        // without arguments and takes the activity it is attached to.
        if (!::dialogActivity.isInitialized) dialogActivity = requireActivity()

        // The view and the lookup may both be null, and then the icon simply has no listener.
        view?.findViewById<ImageView>(R.id.avt_cp_cabpdl_iv_close)?.let {
            it.setOnClickListener { dismiss() }
        }

        view?.findViewById<Button>(R.id.avt_cp_cabpdl_attendance_box_exe_button)?.let {
            it.setOnClickListener {
                // Availability is read at tap time, not when the sheet opens, so a change after
                // opening still counts.
                if (AppDataStore.AttendanceBox.isAvailable()) {
                    AttendanceBoxViewActivity.start(dialogActivity, false)
                    // The sheet is closed only after the screen has been launched. When the box is
                    // unavailable, it stays open for another try.
                    dismiss()
                } else {
                    dialogActivity?.showToast(R.string.zenrovel_string_attendance_box_toast_is_not_available_info_message_in_popup)
                }
            }
        }

    }

    /**
     * attachToRoot is false, so the container supplies only the layout parameters and the fragment
     * attaches the view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.avtcb_ly_component_attendance_box_popup_dialog, container, false)
    }

    companion object {
        const val NAME: String = "AttendanceBoxPopupDialog"
    }
}
