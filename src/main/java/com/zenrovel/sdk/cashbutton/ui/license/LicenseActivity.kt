/*
 * Shows the text returned by assetText("license") in a scrolling-free content view, with the
 * header's back action finishing the screen. When that text is null, it shows the common error
 * toast and passes finish as the toast's callback, so the screen closes instead of staying empty.
 */
package com.zenrovel.sdk.cashbutton.ui.license

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.extension.start as startActivity
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.assetText
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyLicenseActivityBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

internal class LicenseActivity : AppBaseActivity<AvtcbLyLicenseActivityBinding>() {

    companion object {
        const val CODE = "00100"
        const val NAME = "LicenseActivity"

        fun start(activity: Activity) {
            Intent(activity, LicenseActivity::class.java).apply {
                // FLAG_ACTIVITY_CLEAR_TOP means that if a LicenseActivity already sits in the
                // task, the activities above it are cleared rather than a second copy being
                // stacked.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                activity.startActivity(this, ActivityTransitionType.NONE.value, false)
            }
        }
    }

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        assetText("license")?.let {
            // The back action is wired only when content loaded, since the failure branch closes
            // the screen itself.
            binding.avtCpLaHeader.actionBack { finish() }
            binding.avtCpLaTvContent.text = it
        } ?: run {
            showToast(R.string.zenrovel_string_message_error_common) {
                finish()
            }
        }
    }
}
