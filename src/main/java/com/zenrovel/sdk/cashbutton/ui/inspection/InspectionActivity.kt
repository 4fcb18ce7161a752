/*
 * Shows a maintenance notice built from CashButtonConfig.inspectionSetting: the time window, a
 * message with a string-resource fallback, and an optional button that opens a link. The companion
 * start helper launches it, and back presses are ignored, so the close button is the way out.
 */
package com.zenrovel.sdk.cashbutton.ui.inspection

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyInspectionActivityBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

internal class InspectionActivity : AppBaseActivity<AvtcbLyInspectionActivityBinding>() {

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    companion object {
        const val NAME = "InspectionActivity"
        const val CODE = "00000"

        fun start(activity: Activity) {
            activity.start(
                Intent(activity, InspectionActivity::class.java).apply {
                    // CLEAR_TOP clears activities above an existing instance of this screen
                    // instead of stacking another copy.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                },
                ActivityTransitionType.NONE.value,
                false
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inspectionSetting = CashButtonConfig.inspectionSetting
        if (inspectionSetting != null) {
            try {
                // Each end of the window falls back to an empty string when unset. The period text
                // is written and shown only when both ends are present, so a start time without an
                // end leaves the view at its layout default.
                val startDateDay = inspectionSetting.startDateTime?.toString("MM.dd HH:mm") ?: ""
                val endDateDay = inspectionSetting.endDateTime?.toString("MM.dd HH:mm") ?: ""
                if (startDateDay.isNotEmpty() && endDateDay.isNotEmpty()) {
                    binding.avtCpIaTvPeriod.text = String.format(
                        getString(R.string.zenrovel_string_inspection_period),
                        startDateDay,
                        endDateDay
                    )
                    binding.avtCpIaTvPeriod.toVisible(true)
                }
            } catch (e: Exception) {
                // Any exception while formatting hides the period line instead of failing
                // onCreate.
                binding.avtCpIaTvPeriod.toVisible(false)
            }
            // An empty configured message falls back to the bundled description string.
            if (inspectionSetting.message.isNotEmpty()) {
                binding.avtCpIaTvMessage.text = inspectionSetting.message
            } else {
                binding.avtCpIaTvMessage.setText(R.string.zenrovel_string_inspection_description)
            }
            if (inspectionSetting.link.isNotEmpty()) {
                binding.avtCpIaButtonLink.toVisible(true)
                binding.avtCpIaButtonLink.setOnClickListener {
                    // The link string is parsed as-is and handed to whatever app handles
                    // ACTION_VIEW.
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(inspectionSetting.link)
                        )
                    )
                }
            } else {
                binding.avtCpIaButtonLink.toVisible(false)
            }
        } else {
            // Without a setting, only the period line is hidden; the message and link views keep
            // their layout defaults.
            binding.avtCpIaTvPeriod.toVisible(false)
        }
        binding.avtCpIaButtonClose.setOnClickListener { finish() }
    }

    /**
     * Skipping super keeps back presses from finishing the screen, so only the close button calls
     * finish.
     */
    override fun onBackPressed() {
        // No Actions ..
    }
}
