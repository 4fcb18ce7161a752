/*
 * Displays one terms document in a web view. onCreate matches the TermsParcel id against the
 * entities from TermsEntity.createTermsList and loads the matching link URL, or shows an error
 * toast and finishes. requestTerms shows the loading dialog, starts the load, attaches the scroll
 * callback and hides the dialog after a fixed delay.
 */
package com.zenrovel.sdk.cashbutton.ui.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.TermsParcel
import com.zenrovel.sdk.cashbutton.core.entity.terms.TermsEntity
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.widget.ScrollWebView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyCommonTermsViewActivityBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

internal class CommonTermsViewActivity : AppBaseActivity<AvtcbLyCommonTermsViewActivityBinding>() {

    private val callbackScroll = object : ScrollWebView.IScrollComputeCallback {
        override fun onScrollCompute(view: WebView?, scrollX: Int, scrollY: Int, clampedY: Int) {
            view?.let {
                binding.avtCpCtvaProgressLoader.max = scrollY - clampedY
                binding.avtCpCtvaProgressLoader.progress = scrollX
            }
        }
    }

    /**
     * The loading dialog is dismissed 2000 ms after posting, whether or not the page has finished
     * loading. Posting through the web view runs the dismissal on its UI thread.
     */
    private fun requestTerms(linkURL: String) {
        loadingDialog.show()
        binding.avtCpCtvaWvTermsView.let {
            it.loadUrl(linkURL)
            it.setScrollCallback(callbackScroll)
            it.postDelayed({
                loadingDialog.dismiss()
            }, 2000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val parcel: TermsParcel? = extraParcel(PARCEL_TERMS)
        val termsId = parcel?.id ?: ""
        // An id that matches no entity takes the toast branch, and the toast's callback finishes
        // the activity. ContactInquiryActivity, for example, opens this screen with the id
        // "privacy".
        val terms = TermsEntity.createTermsList(this).firstOrNull { it.id == termsId }
        if (terms != null) {
            binding.let {
                // The close button is wired only when a terms entry was found. The error path
                // never reaches it.
                it.avtCpCtvaIvClose.setOnClickListener { finish() }
            }
            requestTerms(terms.linkUrl)
        } else {
            showToast(R.string.zenrovel_string_message_error_common) { finish() }
        }
    }

    companion object {
        private const val PARCEL_TERMS = "parcel:terms"
        internal const val CODE = "00000"
        internal const val NAME = "CommonTermsViewActivity"

        fun start(activity: Activity, parcel: TermsParcel) {
            Intent(activity, CommonTermsViewActivity::class.java).apply {
                putExtra(PARCEL_TERMS, parcel)
                // CLEAR_TOP clears the activities above an existing terms screen in the task
                // instead of stacking another copy on top.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.start(this, ActivityTransitionType.NONE.value, false)
            }
        }
    }

}
