/*
 * Shows a reward banner that first tries an external network's AdView and, when that fails, falls
 * back to a QuantumBit image ad fetched from the server, with a house banner behind it while
 * nothing is loaded. requestAD builds AdData from settings and account prefs and attaches an
 * AdView, whose events reach the inner CPCRewardAdsCallback; that callback either checks reward
 * eligibility with the server or calls requestQuantumBitRewardCpc. Reward eligibility, amount and
 * last-check time live in PrefRepository.CashButtonAdvertise and are shared by both paths. Success
 * ends in setCpcBannerView and failure in onFailedCpcBanner, each of which notifies the
 * CpcListener. release tears down the AdView, the banner frame and any pending expiry runnable.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.AdvertiseLoader
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResCheckDirectBanner
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResRewardCpc
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResRewardCpcClick
import com.zenrovel.sdk.cashbutton.core.entity.parcel.QuantumBitViewParcel
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.toInVisible
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.platform.PlatformDeviceManager
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAdvertising
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentBannerRewardCpcBinding
import com.zenrovel.sdk.cashbutton.ui.cpc.QuantumBitRewardCpcViewActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velviria.man.data.AdData
import com.velviria.man.view.AdView
import org.joda.time.DateTime

class RewardCpcBannerView(
    context: Context,
    attrs: AttributeSet? = null
) : BaseFrameLayout<AvtcbLyComponentBannerRewardCpcBinding>(context, attrs),
    AdvertiseLoader {

    /**
     * The three codes are read once at construction and parsed with toInt in requestAD; a
     * non-numeric value throws there, is caught, and sends the request to the QuantumBit fallback.
     */
    private val publisherCode: String =
        AppConstants.Setting.Advertise.network.manPlus.publisherCode
    private val mediaCode: String =
        AppConstants.Setting.Advertise.network.manPlus.mediaCode
    private val sectionCode: String =
        AppConstants.Setting.Advertise.placement.inApp.cpcReward    // InApp CPC Reward
    /**
     * Whether an ad currently fills the reward frame; it is changed only through
     * setLoadedRewardCPC, so listener notification and house banner visibility stay in step with
     * it.
     */
    private var isLoadedRewardCPC: Boolean = false
    var hasCpcReward: Boolean = false
        set(value) {
            field = value
            binding.avtCpCbrlRewardCpcBannerPoint.toVisible(field)
        }
    /**
     * Read once at construction; when false, every fallback path ends in onFailedCpcBanner instead
     * of a server request.
     */
    private var useQuantumBit: Boolean =
        AppConstants.Setting.CPC.quantumbit.use
    /**
     * True from the moment a QuantumBit ad is shown until it is clicked or its time limit runs
     * out; the click handler verifies only while it is true.
     */
    internal var verificationQuantumBitCPC: Boolean = false
    /**
     * Held so the pending expiry can be removed from mHandler; the runnable clears this field
     * itself when it runs.
     */
    internal var expireQuantumBitCPCRunnable: Runnable? = null
    /**
     * SystemClock.elapsedRealtime of the last handled network-banner click, used for the 13-second
     * click gate.
     */
    private var lastClickTime = 0L

    /**
     * onLoadeError follows onFailedCpcBanner, onLoaded receives the reward frame after
     * setCpcBannerView, and onRefreshOffset fires when the loaded state flips or after a network
     * request is started.
     */
    interface CpcListener {
        fun onLoadeError()
        fun onRefreshOffset()
        fun onLoaded(view: ViewGroup)
        fun onRewarded()
    }

    var callback: CpcListener? = null

    private var rewardCpcBannerView: AdView? = null

    /**
     * The listener is told only on a real change: false to true fires onRefreshOffset, true to
     * true does not. House banner visibility is always driven by the inverse of the flag.
     */
    private fun setLoadedRewardCPC(value: Boolean) {
        val isLoadChanged = isLoadedRewardCPC != value
        isLoadedRewardCPC = value
        if (isLoadChanged) {
            callback?.onRefreshOffset()
        }
        binding.avtCpCbrlHouseBanner.toInVisible(!isLoadedRewardCPC)
    }

    internal val mHandler: Handler

    init {
        // The banking house banner is loaded right away so the area is not empty before any ad
        // arrives.
        binding.avtCpCbrlHouseBanner.load(HouseBannerView.HouseBannerType.BANKING)
        // Bound to the main looper so delayed claims and expiries run on the UI thread.
        mHandler = Handler(Looper.getMainLooper())
        if (isVerified()) {
            AdView.p
        }
    }

    /**
     * Shared success path for both ad sources; hasReward is false for house ads or when the server
     * says the ad is not rewardable, which hides the point label while still showing the ad.
     */
    internal fun setCpcBannerView(hasReward: Boolean) {
        LogTracer.i { "$NAME -> setCpcBannerView hasCpcReward : $hasReward" }
        hasCpcReward = hasReward
        setLoadedRewardCPC(true)
        binding.avtCpCbrlFrameRewardBanner.toVisible(true)
        callback?.onLoaded(binding.avtCpCbrlFrameRewardBanner)
    }

    /**
     * Clears the frame before a new ad is attached so an old AdView or QuantumBit image does not
     * stay stacked under the new one.
     */
    private fun removeBannerLayout() {
        if (binding.avtCpCbrlFrameRewardBanner.childCount > 0) {
            binding.avtCpCbrlFrameRewardBanner.removeAllViewsInLayout()
        }
    }

    /**
     * Shared terminal failure: drops the reward, marks unloaded so the house banner shows again,
     * empties and hides the frame, then notifies the listener.
     */
    internal fun onFailedCpcBanner() {
        LogTracer.i { "$NAME -> onFailedCpcBanner()" }
        hasCpcReward = false
        setLoadedRewardCPC(false)
        removeBannerLayout()
        binding.avtCpCbrlFrameRewardBanner.toVisible(false)
        callback?.onLoadeError()
    }

    /**
     * Claims the direct banner reward once. The allow gate makes a repeated call a no-op after a
     * claim, and both outcomes set allow to false and stamp the time, so the next chance only
     * comes from a server check made at least 10 minutes later in onAdSuccessCode. An exception
     * thrown while issuing the call is only logged.
     */
    internal fun requestRewardDirectBanner() {
        if (!PrefRepository.CashButtonAdvertise.cpcAdsRewardAllow) return
        try {
            ApiAdvertising.postBannerDirectReward(object : IEnvelopeCallback<ResVoid> {
                override fun onSuccess(success: ResVoid) {
                    LogTracer.i { "$NAME -> requestRewardDirectBanner -> onSuccess" }
                    PrefRepository.CashButtonAdvertise.apply {
                        cpcAdsRewardAllow = false
                        cpcAdsRewardFrequency = DateTime().millis
                    }
                    setCpcBannerView(false)
                    context.showToast(R.string.zenrovel_string_reward_cpc_complete_message, Toast.LENGTH_SHORT)
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    PrefRepository.CashButtonAdvertise.apply {
                        cpcAdsRewardAllow = false
                        cpcAdsRewardFrequency = DateTime().millis
                    }
                    hasCpcReward = false
                    failure.showToast(context)
                }
            })
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> requestRewardDirectBanner -> Exception { e:$e }" }
        }
    }

    override fun onPause() {
        // Returns early when no ad view or web view exists; the web view itself is paused only
        // below API level M.
        if (rewardCpcBannerView == null) return
        LogTracer.i { "admanview onPause" }
        val webView =
            rewardCpcBannerView?.webViewBridge?.webView
                ?: return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            webView.onPause()
        }
    }

    /**
     * Resume tells the ad controller the banner is shown and resumes its web view.
     */
    override fun onResume() {
        if (rewardCpcBannerView == null) return
        rewardCpcBannerView?.controller?.onShow()
        rewardCpcBannerView?.webViewBridge?.webView?.onResume()
    }

    /**
     * Resets the loaded flag and badge before destroying the AdView, then empties the frame and
     * unposts any QuantumBit expiry.
     */
    override fun release() {
        setLoadedRewardCPC(false)
        hasCpcReward = false
        rewardCpcBannerView?.onDestroy()
        rewardCpcBannerView = null
        removeBannerLayout()
        removeQuantumBitCPCExpireCallback()
    }

    override fun requestAD() {
        LogTracer.i { "$NAME -> requestAD()" }
        // Without device and age verification the banner fails at once, with no ad request.
        if (!isVerified()) {
            onFailedCpcBanner()
            return
        }
        // The label is filled from the cached reward amount so it is ready before a server check
        // replaces the amount.
        binding.avtCpCbrlRewardCpcBannerPoint.text = context.getString(
            R.string.zenrovel_string_cpc_reward_message
        ).format(PrefRepository.CashButtonAdvertise.cpcAdsRewardAmount)
        try {
            val data = AdData().apply {
                setPlacement(
                    NAME,
                    publisherCode.toInt(),
                    mediaCode.toInt(),
                    sectionCode.toInt(),
                    AppConstants.Setting.AppInfo.storeSetting?.url,
                    context.packageName,
                    AppConstants.Setting.AppInfo.name
                )
                val account = PrefRepository.Account
                // Gender is sent as "1" for male, "2" for female and an empty string when unset.
                val gender = when (account.gender) {
                    UserGenderType.MALE -> "1"
                    UserGenderType.FEMALE -> "2"
                    UserGenderType.NONE -> ""
                }
                val age = AppConstants.Account.age.toString()
                val userId: String = AppConstants.Account.userID
                val email: String = account.email
                this.gender = gender
                this.age = age
                this.userId = userId
                this.email = email
                ageLevel = if (account.ageVerified) 1 else 0
            }
            LogTracer.i { "$NAME -> $data" }
            // Resets the loaded state and frame before creating the new AdView, so a previous ad's
            // state does not carry over; if it was loaded, onRefreshOffset fires here.
            setLoadedRewardCPC(false)
            removeBannerLayout()
            rewardCpcBannerView = AdView(context)
            rewardCpcBannerView?.addBannerView(binding.avtCpCbrlFrameRewardBanner)
            rewardCpcBannerView?.setData(data, CPCRewardAdsCallback())
            rewardCpcBannerView?.let {
                Handler(Looper.getMainLooper())
                it.request()
            }
            // Queued on the frame so the listener runs on the UI thread after this method returns
            // and the new ad view has been added.
            binding.avtCpCbrlFrameRewardBanner.post { callback?.onRefreshOffset() }
        } catch (e: Exception) {
            // Any exception while building the data or the AdView, such as a failed toInt,
            // switches to the QuantumBit fallback.
            LogTracer.i { "$NAME -> reqeustAD error -> $e" }
            /*MAN 에러 시*/
            requestQuantumBitRewardCpc()
        }
    }

    /**
     * Receives the network AdView's events: load success, failure and error codes, and user clicks
     * or close.
     */
    inner class CPCRewardAdsCallback : com.velviria.man.AdListener {

        override fun onAdEvent(
            adData: Any?,
            mediaCode: String?,
            type: String,
            status: String?,
            errMsg: String?
        ) {
            LogTracer.i { "$NAME -> com.mz.common.listener.AdListener -> onAdEvent $type" }
            // Only "click" and "close" are handled; other event types are just logged.
            when (type) {
                "click" -> {
                    // Clicks count only while a reward badge is shown. Example with the gate
                    // below: a click at 100000 ms, then 108000 ms gives 8000 and is ignored, while
                    // 114000 ms gives 14000 and passes. lastClickTime is updated even when rewards
                    // are not allowed.
                    if (!hasCpcReward) return
                    // ignore repeated clicks within 13 seconds
                    if (SystemClock.elapsedRealtime() - lastClickTime < 13000L) return
                    if (PrefRepository.CashButtonAdvertise.cpcAdsRewardAllow) {
                        context.showToast(R.string.zenrovel_string_cpc_reward_click_message, Toast.LENGTH_LONG)
                        // The badge is hidden at once so further clicks return early, and the
                        // claim is sent 13 seconds later on mHandler.
                        hasCpcReward = false
                        mHandler.postDelayed({ requestRewardDirectBanner() }, 13000L)
                    }
                    lastClickTime = SystemClock.elapsedRealtime()
                }

                "close" -> rewardCpcBannerView?.onDestroy()
            }
        }

        /**
         * A failed load moves on to the QuantumBit server ad.
         */
        override fun onAdFailCode(
            adData: Any?,
            mediaCode: String?,
            type: String?,
            status: String?,
            jsonDataString: String?
        ) {
            LogTracer.i { "$NAME -> CPCRewardAdsCallback -> onAdFailCode -> { errorCode:$status $type  $jsonDataString $hasCpcReward}" }
            /*MAN Ad Load Error -> QuantumBit.Server.Load */
            requestQuantumBitRewardCpc()
        }

        /**
         * An ad error is treated like a failed load and moves on to the QuantumBit ad.
         */
        override fun onAdErrorCode(
            adData: Any?,
            mediaCode: String?,
            type: String?,
            status: String?,
            errMsg: String?
        ) {
            LogTracer.i { "$NAME -> CPCRewardAdsCallback -> onAdErrorCode -> { errorCode:$status $type  $hasCpcReward}" }
            /*MAN Ad Error -> QuantumBit.Server.Load */
            requestQuantumBitRewardCpc()
        }

        /**
         * Status "200" with type "house" shows the ad without a reward. Any other "200" uses the
         * cached decision when the last check is under 600000 ms old, for example checked at t and
         * now t+300000, but asks the server at t+700000. Any non-200 status moves on to the
         * QuantumBit ad.
         */
        override fun onAdSuccessCode(
            adData: Any?,
            mediaCode: String?,
            type: String?,
            status: String,
            bannerHieght: String?
        ) {
            LogTracer.i { "$NAME -> CPCRewardAdsCallback -> onAdSuccessCode [ $type ] status : $status  isFree : ${type == "house"}" }
            when (status) {
                "200" -> {
                    if (type == "house") {
                        /*MAN Ad Loaded whiteLabel*/
                        setCpcBannerView(false)
                    } else {
                        /*MAN Ad Loaded and free Ad True*/
                        val now = DateTime().millis
                        // re-check the reward state at most every 10 minutes
                        if (now - PrefRepository.CashButtonAdvertise.cpcAdsRewardFrequency < 600000L) {
                            setCpcBannerView(PrefRepository.CashButtonAdvertise.cpcAdsRewardAllow)
                        } else {
                            ApiAdvertising.getBannerDirectReward(object :
                                IEnvelopeCallback<ResCheckDirectBanner> {
                                // Stores the server's decision, amount and check time, then
                                // updates the label and shows the banner with the reward badge set
                                // from rewardable.
                                override fun onSuccess(success: ResCheckDirectBanner) {
                                    LogTracer.i { "$NAME -> CPCRewardAdsCallback -> getBannerDirectReward ->onSuccess(${success.rewardable})" }
                                    PrefRepository.CashButtonAdvertise.apply {
                                        cpcAdsRewardAllow = success.rewardable
                                        cpcAdsRewardAmount = success.reward
                                        cpcAdsRewardFrequency = DateTime().millis
                                    }
                                    binding.avtCpCbrlRewardCpcBannerPoint.text =
                                        context.getString(
                                            R.string.zenrovel_string_cpc_reward_message
                                        ).format(success.reward)
                                    setCpcBannerView(success.rewardable)
                                }

                                // On a failed check the reward is disabled and the time stamped,
                                // so the next 10 minutes reuse that false decision, and the
                                // QuantumBit ad is requested.
                                override fun onFailure(failure: EnvelopeFailure) {
                                    PrefRepository.CashButtonAdvertise.apply {
                                        cpcAdsRewardAllow = false
                                        cpcAdsRewardFrequency = DateTime().millis
                                    }
                                    hasCpcReward = false
                                    requestQuantumBitRewardCpc()
                                }
                            })
                        }
                    }
                }
                //광고가 없을 때
                else -> {
                    /*No ad Ad Load Error -> QuantumBit.Server.Load */
                    requestQuantumBitRewardCpc()
                }
            }
        }

        /**
         * Permission setting events are ignored.
         */
        override fun onPermissionSetting(adData: Any?, mediaCode: String?) {
        }
    }

    private val deviceAdid: String
        get() = PrefRepository.Account.adid

    /**
     * Both the device API-level gate and the account's age verification must hold.
     */
    private fun isVerified(): Boolean {
        return AppConstants.Device.allowAdsApiLevel && PrefRepository.Account.ageVerified
    }

    /**
     * Only creates the runnable; the caller must post it. If it fires while the ad still awaits a
     * click, the banner fails, so an unclicked QuantumBit ad is removed after its time limit.
     */
    internal fun addQuantumBitCPCExpireCallback() {
        expireQuantumBitCPCRunnable = Runnable {
            if (verificationQuantumBitCPC) {
                verificationQuantumBitCPC = false
                onFailedCpcBanner()
            }
            expireQuantumBitCPCRunnable = null
        }
    }

    /**
     * Unposts the runnable but leaves the field set.
     */
    internal fun removeQuantumBitCPCExpireCallback() {
        expireQuantumBitCPCRunnable?.let {
            mHandler.removeCallbacks(it)
        }
    }

    /**
     * Builds a full-size ImageView; the Glide load is deferred with post so it runs on the UI
     * thread once the view is attached. A load failure fails the whole banner, and returning false
     * leaves Glide's normal handling in place.
     */
    internal fun addQuantumBitView(success: ResRewardCpc) = ImageView(context).apply {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        post {
            Glide.with(context)
                .load(success.imageUrl)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        LogTracer.i { "$NAME -> getRewardCPC -> onSuccess -> onLoadFailed()" }
                        onFailedCpcBanner()
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }
                })
                .into(this)
        }
    }

    /**
     * Fallback source. It empties the frame, fetches an ad for the device ADID, attaches its
     * image, shows the reward amount, marks the banner loaded with a reward, then opens the click
     * window and posts expiry after limitSeconds × 1000 ms, for example 30 gives 30000 ms.
     */
    internal fun requestQuantumBitRewardCpc() {
        if (!useQuantumBit) {
            LogTracer.i { "$NAME -> requestQuantumBitRewardCpc -> !useQuantumBit" }
            onFailedCpcBanner()
            return
        }
        removeBannerLayout()
        ApiAdvertising.getRewardCPC(deviceAdid, object : IEnvelopeCallback<ResRewardCpc> {
            override fun onSuccess(success: ResRewardCpc) {
                LogTracer.i { "$NAME -> requestQuantumBitRewardCpc -> getRewardCPC -> onSuccess" }
                val view = addQuantumBitView(success)
                view.setOnClickListener {
                    // Requires the view's context to be an Activity; any other context throws
                    // ClassCastException here.
                    PlatformDeviceManager.requestDeviceADID(context as Activity) { adid ->
                        LogTracer.i { "$NAME -> requestQuantumBitRewardCpc -> getRewardCPC -> onSuccess : $adid" }
                        // Within the window and with an ADID, the click is verified and the window
                        // closed, so the later expiry does nothing. Otherwise the expiry is
                        // cancelled and a fresh ad is fetched.
                        if (verificationQuantumBitCPC && adid.isNotEmpty()) {
                            requestQuantumBitCPCVerify(success.cpcID)
                            verificationQuantumBitCPC = false
                        } else {
                            removeQuantumBitCPCExpireCallback()
                            requestQuantumBitRewardCpc()
                        }
                    }
                }
                binding.avtCpCbrlFrameRewardBanner.addView(view)
                binding.avtCpCbrlRewardCpcBannerPoint.text = context.getString(
                    R.string.zenrovel_string_cpc_reward_message
                ).format(success.reward)
                setCpcBannerView(true)
                // The flag is set before the expiry is posted, so the runnable sees an open window
                // until a click closes it.
                verificationQuantumBitCPC = true
                addQuantumBitCPCExpireCallback()
                expireQuantumBitCPCRunnable?.let {
                    mHandler.postDelayed(it, (success.limitSeconds * 1000).toLong())
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                LogTracer.i { "$NAME -> requestQuantumBitRewardCpc -> getRewardCPC -> onFailure" }
                onFailedCpcBanner()
            }
        })
    }

    /**
     * Reports the click to the server; success opens the landing activity with the returned click
     * data, and failure fails the banner and shows the error toast.
     */
    internal fun requestQuantumBitCPCVerify(cpcID: String) {
        ApiAdvertising.postRewardCPC(
            cpcID,
            deviceAdid,
            object : IEnvelopeCallback<ResRewardCpcClick> {
                override fun onSuccess(success: ResRewardCpcClick) {
                    LogTracer.i { "$NAME -> postRewardCPC -> onSuccess -> landingUrl : ${success.landingUrl}" }
                    val parcel = QuantumBitViewParcel(
                        success.clickID,
                        success.landingUrl,
                        success.destUrl,
                        success.packageName
                    )
                    QuantumBitRewardCpcViewActivity.start(context as Activity, parcel)
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    LogTracer.i { "$NAME -> postRewardCPC -> onFailure" }
                    onFailedCpcBanner()
                    failure.showToast(context)
                }
            })
    }

    companion object {
        /**
         * Used as the log prefix and as the placement name in AdData.
         */
        const val NAME = "RewardCpcBannerView"
    }
}
