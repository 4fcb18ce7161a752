/*
 * Shows a single notice fetched from the server. start packs a NoticeParcel into the intent;
 * onCreate reads it back and either shows an error toast and closes, or requests the notice by its
 * ID. A loading dialog is open for the whole request. On success the title, date and an HTML body
 * fill the screen; on failure an error dialog is shown.
 */
package com.zenrovel.sdk.cashbutton.ui.notice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResNotice
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NoticeParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiSupport
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyNoticeViewActivityBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

internal class NoticeViewActivity : AppBaseActivity<AvtcbLyNoticeViewActivityBinding>() {
    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    /**
     * Each callback dismisses the loading dialog first, so it closes on either outcome.
     */
    private fun requestNotice(code: String) {
        this.loadingDialog.show()
        ApiSupport.getNotice(code, object : IEnvelopeCallback<ResNotice> {
            override fun onFailure(failure: EnvelopeFailure) {
                this@NoticeViewActivity.loadingDialog.dismiss()
                failure.showDialog(this@NoticeViewActivity) {}
            }

            override fun onSuccess(success: ResNotice) {
                this@NoticeViewActivity.loadingDialog.dismiss()
                binding.avtCpNvaTvTitle.text = success.subject
                // If the notice has no date, the text becomes null and the field shows nothing.
                binding.avtCpNvaTvDatetime.text = success.noticeDateTime?.toString("yyyy.MM.dd")
                // The body is placed into the format argument of the string resource, so the
                // WebView receives the whole page built around it.
                val htmlData = getString(R.string.zenrovel_string_notice_detail_html, success.body)
                binding.avtCpNvaWbContent.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null parcel, for example when the activity is launched without start, ends with the
        // toast and then finish.
        when (val parcel = this.extraParcel<NoticeParcel>(EXTRA_DATA)) {
            null -> {
                this.showToast(R.string.zenrovel_string_message_error_common) {
                    this.finish()
                }
            }
            else -> {
                this.requestNotice(parcel.noticeID)
            }
        }
        // The back action is set up in both branches, so it also works while the request is
        // running.
        binding.avtCpNvaHeader.actionBack {
            this.finish()
        }
    }

    companion object {
        const val CODE = "00100"
        const val NAME = "NoticeViewActivity"
        /**
         * start writes this key and onCreate reads it.
         */
        private const val EXTRA_DATA = "parcel:notice"

        fun start(activity: Activity, noticeParcel: NoticeParcel) {
            Intent(activity, NoticeViewActivity::class.java).apply {
                putExtra(EXTRA_DATA, noticeParcel)
                // CLEAR_TOP removes any activities that sit above an existing instance in the
                // task.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.start(this, ActivityTransitionType.NONE.value, false)
            }
        }
    }
}
