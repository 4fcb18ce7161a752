/*
 * Runs the cash-ticket screen. After an age check and a ticket-condition sync, it either shows the
 * ticket image at once (ad-free mode) or first loads an opening interstitial and a popup ad. The
 * user then taps the ticket piece by piece until a ticket request is posted to the server. The
 * opening ad queue, popup coordinator and closing ad queue are kept in fields so the lifecycle
 * callbacks can pause, resume and release them. The popup ad view is placed as soon as it loads
 * but is only made visible once enough pieces are collected. Leaving after a ticket has been
 * granted goes through a closing ad before the screen finishes.
 */
package com.zenrovel.sdk.cashbutton.ui.ticket

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.OvershootInterpolator

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.IPopupADCoordinatorCallback
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.PopupADCoordinator
import com.zenrovel.sdk.cashbutton.core.advertise.queue.ADQueue
import com.zenrovel.sdk.cashbutton.core.advertise.queue.ADQueueFactory
import com.zenrovel.sdk.cashbutton.core.advertise.queue.IADQueueCallback
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase
import com.zenrovel.sdk.cashbutton.core.common.AgeVerifyHelper
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimatorEventCallback
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension
import com.zenrovel.sdk.cashbutton.core.extension.isAlwaysFinishActivitiesEnabled
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.toPX
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInventory
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyCashTicketAcquireActivityBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

import org.joda.time.Period
import org.joda.time.PeriodType

internal class CashTicketAcquireActivity : AppBaseActivity<AvtcbLyCashTicketAcquireActivityBinding>() {
    // MARK: - Static
    companion object {
        internal const val CODE = "00000"
        internal const val NAME = "CashTicketAcquireActivity"

        /**
         * Starts this screen with FLAG_ACTIVITY_CLEAR_TOP, so an instance already in the task is
         * brought forward instead of stacked. isAnimated is passed to the start extension as
         * willFinish.
         */
        fun start(activity: Activity, isAnimated: Boolean = false) {
            val intent = Intent(activity, CashTicketAcquireActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            activity.start(
                intent = intent,
                transitionType = ActivityTransitionType.NONE.value,
                willFinish = isAnimated
            )
        }
    }

    // MARK: - Variables
    internal val ticketPieces = intArrayOf(
        R.drawable.avtcb_ir_cash_ticket_part_00, R.drawable.avtcb_ir_cash_ticket_part_01, R.drawable.avtcb_ir_cash_ticket_part_02,
        R.drawable.avtcb_ir_cash_ticket_part_03, R.drawable.avtcb_ir_cash_ticket_part_04, R.drawable.avtcb_ir_cash_ticket_part_05,
        R.drawable.avtcb_ir_cash_ticket_part_06, R.drawable.avtcb_ir_cash_ticket_part_07, R.drawable.avtcb_ir_cash_ticket_part_08,
        R.drawable.avtcb_ir_cash_ticket_part_09, R.drawable.avtcb_ir_cash_ticket_part_10
    )
    /**
     * Cached receivable count. It drives the acquire button's enabled state and its label.
     */
    private var acquirableTicketCount: Int = 0
    private val closeButtonSize: Float = AppConstants.Setting.App.popAD.closeButtonSize
    internal var isTicketAcquired: Boolean = false
    internal var isPopupExposed: Boolean = false
    /**
     * Taps needed per ticket. With eleven images, tap n shows image n, so the tenth tap shows the
     * last image.
     */
    private val totalCollectCount: Int = 10
    private var currentCollectCount: Int = 0
    /**
     * Popup offset used when allowExcludeNetwork is true. It is scaled by 67 here and converted
     * with toPX in showPopupAD.
     */
    private val popupExtendPosition: Float = AppConstants.Setting.AppInfo.positionExcludeADNetwork * 67f
    /**
     * Popup offset used when allowExcludeNetwork is false. It goes through the same scaling and
     * conversion as the extended offset.
     */
    private val popupBasePosition: Float = AppConstants.Setting.App.cashTicket.position * 67f
    /**
     * Collect count at which the popup ad is revealed. For example, with an interval of 5 the
     * popup appears right after the fifth tap.
     */
    private val popupBaseExposeCount: Int = AppConstants.Setting.App.cashTicket.interval
    /**
     * Kept so a new request can release the previous queue and so pause, resume and destroy reach
     * it.
     */
    private var openAdQueue: ADQueue? = null
    private var popupADCoordinator: PopupADCoordinator? = null
    private var closeAdQueue: ADQueue? = null
    /**
     * Set from the age verification result. When true, no opening ad is requested and showPopupAD
     * returns without revealing the popup.
     */
    internal var adFreeMode: Boolean = false
    /**
     * Copied from the coordinator's extendAdView flag. It picks the popup offset and decides
     * whether the close-position view is shown.
     */
    internal var allowExcludeNetwork: Boolean = false

    // MARK: - BaseActivity
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.avtCpCtaaIvPageClose.setOnClickWithDebounce {
            exitActivity()
        }
        // Uses a shorter debounce than the other buttons so quick tapping is allowed. It matches
        // the 75 ms bounce animation in actionTicketCollect.
        binding.avtCpCtaaIvCashTicketPiece.setOnClickWithDebounce(delay = 75L) {
            this.actionTicketCollect()
        }
        // Starts a new round: it loads the opening ad again and, through its callbacks, reloads
        // the ticket pieces.
        binding.avtCpCtaaButtonAcquire.setOnClickWithDebounce {
            this.requestInterstitialAdvertise()
        }

        // Example: a setting of 1.5 gives 24 before toPX conversion. This local value shadows the
        // field of the same name.
        val closeButtonSize: Int = (16f * closeButtonSize).toPX.toInt()
        binding.avtCpCtaaIvPopupAdsClose.apply {
            layoutParams = layoutParams.apply {
                width = closeButtonSize
                height = closeButtonSize
            }
        }
        // Only hides the popup. isPopupExposed stays true, so the popup does not come back until
        // actionTicketPiecesLoad resets the round.
        binding.avtCpCtaaIvPopupAdsClose.setOnClickWithDebounce {
            binding.avtCpCtaaLyPopupAdsContainer.toVisible(false)
        }
        this.viewTicketConfig()
        // Shows the cached count right away. The sync below, and later flower events, refresh it.
        this.setAcquirableTicketCount(AppDataStore.TicketCondition.receivableCount)

        when {
            // When the device setting for always finishing activities is on, ads are not
            // requested. The user gets a warning and the screen exits.
            this.isAlwaysFinishActivitiesEnabled() -> {
                this.actionAlwaysActivityFinished()
            }

            else -> {
                // adFreeMode is set before the sync starts, so the branch inside the sync callback
                // reads the verified value.
                AgeVerifyHelper.ageVerify(this@CashTicketAcquireActivity, AgeVerifyHelper.Position.CASH_TICKET) { success: Boolean ->
                    this.adFreeMode = success
                    AppDataStore.TicketCondition.synchronizationUpdate { receivableCount ->
                        when {
                            // A count of zero or less means nothing can be received, so the user
                            // is told and the screen exits.
                            receivableCount > 0 -> {
                                when {
                                    this.adFreeMode -> {
                                        this.actionTicketPiecesLoad()
                                    }

                                    else -> {
                                        this.requestInterstitialAdvertise()
                                    }
                                }
                            }

                            else -> {
                                this.actionAlreadyReceived()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any exception raised while releasing the banner, coordinator or queues is logged instead
        // of being thrown out of onDestroy.
        try {
            with(binding) {
                avtCpCtaaLinearBannerView.release()
                popupADCoordinator?.release()
                openAdQueue?.release()
                closeAdQueue?.release()
            }
        } catch (e: Exception) {
            LogTracer.e { "CashTicketAcquireActivity -> onDestroy -> Exception { ${e.stackTraceToString()} }" }
        }
    }

    override fun onPause() {
        super.onPause()
        binding.avtCpCtaaLinearBannerView.onPause()
        popupADCoordinator?.onPause()
        openAdQueue?.onPause()
        closeAdQueue?.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.avtCpCtaaLinearBannerView.onResume()
        popupADCoordinator?.onResume()
        // The popup container is hidden on every resume, for example when returning from an
        // interstitial.
        binding.avtCpCtaaLyPopupAdsContainer.toVisible(false)
        openAdQueue?.onResume()
        closeAdQueue?.onResume()
    }

    override fun onReceiveFlower(actionName: String) {
        super.onReceiveFlower(actionName)
        when (actionName) {
            Flower.ACTION_NAME_TICKET_CONDITION -> {
                // The refresh is posted to the main looper before touching the button views.
                postMainLooper {
                    this@CashTicketAcquireActivity.setAcquirableTicketCount(AppDataStore.TicketCondition.receivableCount)
                }
            }
        }
    }

    // Back navigation is disabled on this screen
    override fun onBackPressed() {}

    private fun actionAlwaysActivityFinished() {
        MessageDialogHelper.confirm(
            activity = this,
            messageId = R.string.zenrovel_string_message_is_always_activity_finished_on_warn_text
        ) {
            this@CashTicketAcquireActivity.exitActivity()
        }.show()
    }

    /**
     * An error code of 9999 selects the unknown-server message. Any other code, including the
     * default 0, selects the insufficient-ads message. Either way the screen finishes from the
     * toast callback.
     */
    private fun actionAdvertisementInsufficient(errorCode: Int = 0) {
        this.showToast(
            messageID = if (errorCode == 9999) {
                R.string.zenrovel_string_advertisement_is_unknown_server
            } else {
                R.string.zenrovel_string_cash_ticket_advertisement_is_insufficient
            }
        ) {
            this@CashTicketAcquireActivity.finish()
        }
    }

    /**
     * Confirm dialog shown when the sync reports no receivable tickets. Confirming goes through
     * exitActivity, so the closing ad runs only if a ticket was already granted.
     */
    internal fun actionAlreadyReceived() {
        MessageDialogHelper.confirm(
            activity = this,
            messageId = R.string.zenrovel_string_cash_ticket_already_received_all_your_tickets
        ) {
            this@CashTicketAcquireActivity.exitActivity()
        }.show()
    }

    internal fun actionTicketPiecesLoad() {
        // After a 500 ms delay it swaps the loading layout for the collection layout and shows the
        // first image. The collect count and the popup flag are reset only when the scale-in ends.
        this.postMainLooper(delay = 500) {
            binding.avtCpCtaaLyLoadingContainer.toVisible(false)
            binding.avtCpCtaaButtonAcquire.toVisible(false)
            binding.avtCpCtaaLyCashTicketAcquire.toVisible(true)
            binding.avtCpCtaaIvCashTicketPiece.setImageResource(this@CashTicketAcquireActivity.ticketPieces[0])
            binding.avtCpCtaaTvCashTicketAcquireTips.setText(R.string.zenrovel_string_cash_ticket_acquire_collect_tip)

            with(AnimationExtension) {
                binding.avtCpCtaaIvCashTicketPiece.scaleIn(
                    interpolator = OvershootInterpolator(),
                    duration = 500L,
                    animationEnd = {
                        this@CashTicketAcquireActivity.isPopupExposed = false
                        this@CashTicketAcquireActivity.setCurrentCollectCount(0)
                    }
                )
            }
        }
    }

    private fun actionTicketCollect() {
        // The guard ignores taps once all ten are done. Example: at a count of 4, a tap raises it
        // to 5 and shows part_05.
        if (this.currentCollectCount < this.totalCollectCount) {
            this.setCurrentCollectCount(this.currentCollectCount + 1)
            binding.avtCpCtaaIvCashTicketPiece.setImageResource(this.ticketPieces[this.currentCollectCount])

            AnimatorSet().apply {
                duration = 75L
                interpolator = OvershootInterpolator()
                playTogether(
                    ObjectAnimator.ofFloat(binding.avtCpCtaaIvCashTicketPiece, "scaleX", 1.2f, 0.8f, 1.2f, 1.0f),
                    ObjectAnimator.ofFloat(binding.avtCpCtaaIvCashTicketPiece, "scaleY", 1.2f, 0.8f, 1.2f, 1.0f)
                )
            }.start()

            when {
                // The popup opens at most once per round because isPopupExposed is set inside
                // showPopupAD. The 50 ms post runs it after the tap animation has started.
                this@CashTicketAcquireActivity.isPopupExposed.not() && this.currentCollectCount >= this.popupBaseExposeCount -> {
                    Handler(Looper.getMainLooper()).postDelayed({
                        this@CashTicketAcquireActivity.showPopupAD()
                    }, 50)
                }
            }

            when {
                // The tenth tap posts the ticket request. Further taps are dropped by the guard
                // above.
                this.currentCollectCount >= this.totalCollectCount -> {
                    this.requestCashTicketing()
                }
            }
        }
    }

    internal fun actionTicketCollectComplete() {
        // Spins the ticket two full turns (720°) over 750 ms while it shrinks to half size and
        // back. When it ends, it shows the completion tip and the acquire button for the next
        // ticket.
        AnimatorSet().apply {
            duration = 750
            playTogether(
                ObjectAnimator.ofFloat(binding.avtCpCtaaIvCashTicketPiece, "scaleX", 1.0f, .50f, 1.0f),
                ObjectAnimator.ofFloat(binding.avtCpCtaaIvCashTicketPiece, "scaleY", 1.0f, .50f, 1.0f),
                ObjectAnimator.ofFloat(binding.avtCpCtaaIvCashTicketPiece, "rotationY", 0f, 720f)
            )
            addListener(object : AnimatorEventCallback() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.avtCpCtaaTvCashTicketAcquireTips.setText(R.string.zenrovel_string_cash_ticket_acquire_collect_complete)
                    binding.avtCpCtaaButtonAcquire.toVisible(true)
                }
            })
        }.start()
    }

    private fun requestCashTicketing() {
        // Requests one ticket for a fixed placement ID. On success the ticket is marked acquired,
        // so exitActivity will show the closing ad, and the ticket and condition data are synced.
        // On failure a dialog is shown, then the screen finishes.
        ApiInventory.postTicket(
            placementID = "e1af96f44db641a2b718bfb1d558eba4",
            1,
            callback = object : IEnvelopeCallback<ResVoid> {
                override fun onSuccess(response: ResVoid) {
                    this@CashTicketAcquireActivity.isTicketAcquired = true
                    this@CashTicketAcquireActivity.actionTicketCollectComplete()
                    AppDataStore.Ticket.synchronization()
                    AppDataStore.TicketCondition.synchronizationUpdate()
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    failure.showDialog(activity = this@CashTicketAcquireActivity) {
                        this@CashTicketAcquireActivity.finish()
                    }
                }
            }
        )
    }

    internal fun requestInterstitialAdvertise() {
        // Shows the loading layout while the opening queue loads. A load leads on to the popup
        // request, completion reloads the pieces, and failure shows a toast and finishes.
        binding.avtCpCtaaLyLoadingContainer.toVisible(true)
        binding.avtCpCtaaLyCashTicketAcquire.toVisible(false)
        binding.avtCpCtaaLyPopupAdsContainer.toVisible(false)

        val queue: ADQueue = ADQueueFactory.createADQueue(
            activity = this@CashTicketAcquireActivity,
            adQueueType = ADQueueFactory.ADQueueType.TICKET_OPEN,
            callback = object : IADQueueCallback {
                override fun onLoaded(adLoader: ADLoaderBase) {
                    this@CashTicketAcquireActivity.requestPopupAdvertise(adLoader)
                }

                override fun onFailed(errorCode: Int) {
                    this@CashTicketAcquireActivity.actionAdvertisementInsufficient(errorCode)
                }

                override fun onComplete(completed: Boolean) {
                    this@CashTicketAcquireActivity.actionTicketPiecesLoad()
                }

                override fun onOpened() {}
            }
        )
        LogTracer.i { "CashTicketAcquireActivity -> requestInterstitialAdvertise -> ADQueue.requestAD()" }
        // The acquire button can call this again, so the earlier queue is released before it is
        // replaced.
        openAdQueue?.release()
        openAdQueue = queue
        queue.requestAD()
    }

    private fun requestPopupAdvertise(openADLoader: ADLoaderBase? = null) {
        // On success the popup view is inserted while its container stays hidden, then the opening
        // ad is shown. Failure ends the screen through the insufficient-ads toast.
        val coordinator = PopupADCoordinator(
            activity = this,
            placementType = PopupADCoordinator.PlacementType.TICKET,
            callback = object : IPopupADCoordinatorCallback {
                override fun onSuccess(adView: View, extendAdView: Boolean) {
                    this@CashTicketAcquireActivity.allowExcludeNetwork = extendAdView
                    binding.avtCpCtaaLyPopupAdsContainer.toVisible(false)
                    binding.avtCpCtaaLyPopupAdsContent.removeAllViews()
                    binding.avtCpCtaaLyPopupAdsContent.addView(adView)
                    // Posting defers showing the opening ad until after the popup view has been
                    // added. Without a loader, the pieces load directly.
                    binding.avtCpCtaaLyPopupAdsContent.post {
                        LogTracer.i { "CashTicketAcquireActivity --> requestPopupAdvertise -> openADLoader?.show()" }
                        openADLoader?.show() ?: actionTicketPiecesLoad()
                    }

                }

                override fun onFailure(extendAdView: Boolean) {
                    this@CashTicketAcquireActivity.actionAdvertisementInsufficient()
                }
            }
        )
        // Releases any earlier coordinator so only one popup request stays alive.
        popupADCoordinator?.release()
        popupADCoordinator = coordinator
        coordinator.requestAD()
    }

    private fun exitActivity() {
        when {
            // With no ticket granted, the screen closes at once. Otherwise a loading dialog covers
            // the closing-ad load.
            this.isTicketAcquired.not() -> {
                this.finish()
                return
            }
        }

        val queue: ADQueue = ADQueueFactory.createADQueue(
            activity = this@CashTicketAcquireActivity,
            adQueueType = ADQueueFactory.ADQueueType.TICKET_CLOSE,
            callback = object : IADQueueCallback {
                // Each callback dismisses the loading dialog. Failure and completion finish the
                // screen, while a loaded ad is shown first.
                override fun onLoaded(adLoader: ADLoaderBase) {
                    loadingDialog.dismiss()
                    adLoader.show()
                }

                override fun onOpened() {
                    loadingDialog.dismiss()
                }

                override fun onFailed(errorCode: Int) {
                    loadingDialog.dismiss()
                    this@CashTicketAcquireActivity.finish()
                }

                override fun onComplete(completed: Boolean) {
                    loadingDialog.dismiss()
                    this@CashTicketAcquireActivity.finish()
                }
            }
        )
        loadingDialog.show()
        // Kept in a field so lifecycle pause, resume and destroy reach the closing queue.
        closeAdQueue = queue
        queue.requestAD()
    }

    /**
     * Values above the last image index (10) are ignored, so the count can never index past
     * ticketPieces.
     */
    internal fun setCurrentCollectCount(value: Int) {
        when {
            value <= this.ticketPieces.size - 1 -> {
                this.currentCollectCount = value
            }
        }
    }

    private fun setAcquirableTicketCount(value: Int) {
        // A count of 0 disables the acquire button. The label is formatted with the count and the
        // configured limit.
        this.acquirableTicketCount = value
        binding.avtCpCtaaButtonAcquire.isEnabled = this.acquirableTicketCount > 0
        binding.avtCpCtaaButtonAcquire.text = this.getString(R.string.zenrovel_string_cash_ticket_acquirable_count)
            .format(this.acquirableTicketCount, AppConstants.Setting.App.cashTicket.limitCount)
    }

    private fun showPopupAD() {
        // The flag is set before the ad-free check, so ad-free mode also counts the popup as shown
        // and does not retry each tap.
        this.isPopupExposed = true

        when {
            this.adFreeMode -> {
                return
            }
        }

        try {
            // Sets the height of the offset view above the popup content. A failure here is logged
            // and the popup is still shown.
            binding.avtCpCtaaVwPopupAdsContentPosition.apply {
                layoutParams = layoutParams.apply {
                    height = when (this@CashTicketAcquireActivity.allowExcludeNetwork) {
                        true -> popupExtendPosition.toPX.toInt()
                        else -> popupBasePosition.toPX.toInt()
                    }
                }
            }
        } catch (e: Exception) {
            LogTracer.e { "CashTicketAcquireActivity -> showPopupAD -> Exception -> ${e.stackTraceToString()}" }
        }
        // The close-position view is visible only for the extended popup layout.
        binding.avtCpCtaaIvPopupAdsClosePosition.toVisible(this.allowExcludeNetwork)
        binding.avtCpCtaaLyPopupAdsContainer.toVisible(true)
    }

    private fun viewTicketConfig() {
        // The period is read as minutes and normalized into hours and minutes. Example: 90 gives 1
        // hour 30 minutes and renders as "1시간30분". 60 renders only the hour part, since zero
        // minutes is skipped.
        val period: Int = AppConstants.Setting.App.cashTicket.period
        val limitCount: Int = AppConstants.Setting.App.cashTicket.limitCount

        var tempMinutes: String = ""
        val loadWaitMinutes: String = Period(0, 0).plusMinutes(period).normalizedStandard(PeriodType.time()).let { timeSpend ->
            when {
                timeSpend.hours > 0 -> {
                    tempMinutes += "${timeSpend.hours}시간"
                }
            }
            when {
                timeSpend.minutes > 0 -> {
                    tempMinutes += "${timeSpend.minutes}분"
                }
            }
            tempMinutes
        }

        // The same condition text fills both the loading tip and the collection tip.
        val conditionText = this@CashTicketAcquireActivity
            .getString(R.string.zenrovel_string_cash_ticket_acquire_condition)
            .format(loadWaitMinutes, limitCount)
        binding.avtCpCtaaTvLoadingTips.text = conditionText.toHtml
        binding.avtCpCtaaTvCashTicketTips.text = conditionText.toHtml
        binding.avtCpCtaaTvLoadingWait.text = this@CashTicketAcquireActivity
            .getString(R.string.zenrovel_string_cash_ticket_acquire_wait)
            .toHtml
    }
}
