/*
 * Shows the landing page in a WebView and watches every address it goes to. Each address that
 * passes through shouldOverrideUrlLoading or onPageStarted is checked with isDestination. The
 * first match sends the reward request, and isRewardRequested keeps later matches from sending it
 * again. Addresses that are not http or https are handed to other apps instead of being loaded in
 * the page.
 */
package com.zenrovel.sdk.cashbutton.ui.cpc

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.parcel.QuantumBitViewParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAdvertising
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyQuantumBitRewardCpcViewActivityBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

/**
 * Landing page of a reward CPC banner click. The page in the parcel is loaded; once the browsing
 * reaches the advertiser's destination (destUrl, or the store page of packageName) the click is
 * confirmed with ApiAdvertising.putRewardCPC, once per screen.
 */
internal class QuantumBitRewardCpcViewActivity : AppBaseActivity<AvtcbLyQuantumBitRewardCpcViewActivityBinding>() {

    /**
     * NAME and CODE are plain constants of this screen.
     */
    companion object {
        const val NAME = "QuantumBitRewardCpcViewActivity"
        const val CODE: String = "00100"

        fun start(activity: Activity, parcel: QuantumBitViewParcel) {
            activity.start(
                Intent(activity, QuantumBitRewardCpcViewActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra(QuantumBitViewParcel.NAME, parcel)
                },
                ActivityTransitionType.NONE.value,
                false
            )
        }
    }

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    /**
     * The parcel is kept in a field because isDestination and requestReward read it again on later
     * page events.
     */
    private var parcel: QuantumBitViewParcel? = null
    /**
     * Both hooks can report the same destination, so the flag is set before the call goes out. It
     * is never reset, even after a failed request, so there is at most one attempt per screen.
     */
    private var isRewardRequested = false

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.avtCpQbrcvaHeader.actionBack {
            this.finish()
        }
        parcel = extraParcel(QuantumBitViewParcel.NAME)
        val landing = parcel
        // Without a parcel there is no page to load; the toast's callback finishes the screen.
        if (landing == null) {
            showToast(R.string.zenrovel_string_message_error_common) {
                this.finish()
            }
            return
        }
        // JavaScript and DOM storage are turned on so that landing pages built with scripts can
        // run.
        binding.avtCpQbrcvaWvView.settings.javaScriptEnabled = true
        binding.avtCpQbrcvaWvView.settings.domStorageEnabled = true
        binding.avtCpQbrcvaWvView.webViewClient = object : WebViewClient() {
            // Both overloads route to handleUrl, so older and newer WebView versions behave alike.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                handleUrl(request.url.toString())

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = handleUrl(url)

            // Loads that never pass through shouldOverrideUrlLoading, such as the first loadUrl,
            // still reach this hook, so the destination is also checked here.
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                binding.avtCpQbrcvaProgressLoader.visibility = View.VISIBLE
                if (isDestination(url)) requestReward()
            }

            override fun onPageFinished(view: WebView, url: String) {
                binding.avtCpQbrcvaProgressLoader.visibility = View.GONE
            }
        }
        // The landing page is loaded only after the client is set, so its first navigation is
        // already watched.
        binding.avtCpQbrcvaWvView.loadUrl(landing.landingUrl)
    }

    /**
     * An empty destUrl or packageName skips its check, because startsWith("") would match every
     * address. Example: with destUrl D, the address D followed by a query string matches; with
     * packageName P, any address containing id=P matches.
     */
    private fun isDestination(url: String): Boolean {
        val landing = parcel ?: return false
        if (landing.destUrl.isNotEmpty() && url.startsWith(landing.destUrl)) return true
        return landing.packageName.isNotEmpty() && url.contains("id=${landing.packageName}")
    }

    /** http(s) stays in the page; other schemes (market:, intent:) go to the app that handles them. */
    private fun handleUrl(url: String): Boolean {
        if (isDestination(url)) requestReward()
        // Returning false lets the WebView load http and https addresses itself.
        if (url.startsWith("http://") || url.startsWith("https://")) return false
        try {
            // An intent: address carries the intent itself; like a browser, only its browsable
            // form is started, never a named component.
            startActivity(if (url.startsWith("intent:")) Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
                component = null
                selector = null
            } else Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> handleUrl -> Exception { ${e.message} }" }
        }
        // True is returned even when starting the app failed, so the WebView never tries to load a
        // non-http address itself.
        return true
    }

    private fun requestReward() {
        val landing = parcel ?: return
        if (isRewardRequested) return
        isRewardRequested = true
        ApiAdvertising.putRewardCPC(landing.clickID, object : IEnvelopeCallback<ResVoid> {
            override fun onSuccess(success: ResVoid) {
                LogTracer.i { "$NAME -> putRewardCPC -> onSuccess" }
                // RESULT_OK is set only on success, so the result tells the caller that the click
                // was confirmed.
                setResult(RESULT_OK)
                showToast(R.string.zenrovel_string_reward_cpc_complete_message, Toast.LENGTH_SHORT)
            }

            override fun onFailure(failure: EnvelopeFailure) {
                LogTracer.i { "$NAME -> putRewardCPC -> onFailure" }
                // After a failure the flag stays set, so revisiting the destination does not send
                // the request again.
                failure.showToast(this@QuantumBitRewardCpcViewActivity)
            }
        })
    }

    /**
     * Back first walks the WebView's own history; only on its first page does it leave the screen.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (binding.avtCpQbrcvaWvView.canGoBack()) {
            binding.avtCpQbrcvaWvView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The WebView is destroyed before super.onDestroy, while the binding still holds it.
     */
    override fun onDestroy() {
        binding.avtCpQbrcvaWvView.destroy()
        super.onDestroy()
    }
}
