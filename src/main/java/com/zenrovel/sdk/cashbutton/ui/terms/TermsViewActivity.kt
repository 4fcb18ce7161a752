/*
 * Shows one terms document in a web view, picked by the id in a TermsParcel passed through the
 * intent. start stores the parcel under the same key that onCreate reads. onCreate looks up the
 * matching entry in the terms list and either loads its link or shows an error toast and finishes.
 * While the page loads, a dialog covers it, and a scroll callback keeps a progress bar in step
 * with the reading position.
 */
package com.zenrovel.sdk.cashbutton.ui.terms

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.TermsParcel
import com.zenrovel.sdk.cashbutton.core.entity.terms.TermsEntity
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.widget.ScrollWebView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyTermsViewActivityBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

internal class TermsViewActivity : AppBaseActivity<AvtcbLyTermsViewActivityBinding>() {
    companion object {
        const val CODE = "00100"
        const val NAME = "TermsViewActivity"
        fun start(activity: Activity, parcel: TermsParcel) = activity.run {
            Intent(activity, TermsViewActivity::class.java)
                .apply {
                    // The key must match the one read in onCreate, or the lookup finds nothing and
                    // falls through to the error branch.
                    putExtra("parcel:terms", parcel)
                    // With CLEAR_TOP, if this activity is already in the task, the activities
                    // above it are closed instead of stacking another copy.
                    this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                .run {
                    activity.start(this, ActivityTransitionType.NONE.value, false)
                }
        }
    }

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    // Mirrors the web view's scroll position on the progress bar
    private val callbackScroll = object : ScrollWebView.IScrollComputeCallback {
        override fun onScrollCompute(
            webView: WebView?,
            scrollY: Int,
            computeVerticalScrollRange: Int,
            computeVerticalScrollExtent: Int
        ) {
            webView?.let {
                // The bar's maximum is the distance the page can scroll, so with a range of 3000
                // and an extent of 1000 the max is 2000, and a scrollY of 2000 fills the bar at
                // the bottom.
                binding.avtCpTvaProgressLoader.max = computeVerticalScrollRange - computeVerticalScrollExtent
                binding.avtCpTvaProgressLoader.progress = scrollY
            }
        }
    }

    private fun requestTerms(url: String) {
        loadingDialog.show()
        binding.avtCpTvaWvView.loadUrl(url)
        binding.avtCpTvaWvView.setScrollCallback(callbackScroll)
        // The dialog closes after a fixed 2000 ms, whether or not the page has finished loading.
        binding.avtCpTvaWvView.postDelayed({
            loadingDialog.dismiss()
        }, 2000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val terms = extraParcel<TermsParcel>("parcel:terms")
        val termsId = terms?.id ?: ""
        val viewingTerm = TermsEntity.createTermsList(this).firstOrNull { it.id == termsId }
        if (viewingTerm != null) {
            binding.avtCpTvaHeader.actionBack { this.finish() }
            requestTerms(url = viewingTerm.linkUrl)
        } else {
            this.showToast(com.zenrovel.sdk.cashbutton.R.string.zenrovel_string_message_error_common) {
                this.finish()
            }
        }
    }

}
