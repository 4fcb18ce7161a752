/*
 * Adds a full-screen overlay to the host activity's content view. The overlay holds a floating
 * cash button and a hideable bottom sheet with the dashboard, box buttons, ticket button, banners
 * and a tab menu. The host enters through init, which checks that the config is ready and the
 * button status is on, then starts app-start synchronization with an action built from the
 * activity and callback. Building the layout hides the sheet, registers MainFlower for Flower
 * broadcasts and installs activity callbacks whose destroy hook stops the animator and timers.
 * Clicks go through actionCashButton and the tab and dashboard callbacks. BehaviorBottomSheet
 * keeps clickState and the overlay button in step with the sheet, and MainFlower turns each
 * broadcast action into a task run on the UI thread.
 */
package com.zenrovel.sdk.cashbutton.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.ICashButtonBackPressedListener
import com.zenrovel.sdk.cashbutton.ICashButtonCallback
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.AgeVerifyHelper
import com.zenrovel.sdk.cashbutton.core.common.AttendanceMissionHelper
import com.zenrovel.sdk.cashbutton.core.common.BubbleTipsHelper
import com.zenrovel.sdk.cashbutton.core.common.TutorialHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.base.CashUpBoxType
import com.zenrovel.sdk.cashbutton.core.entity.base.DashboardItemType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.FlowEventDispatcher
import com.zenrovel.sdk.cashbutton.core.flow.FlowLogin
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.platform.PlatformDeviceManager
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.service.CashNotifyService
import com.zenrovel.sdk.cashbutton.core.widget.bottomtab.IBottomTabCallback
import com.zenrovel.sdk.cashbutton.core.widget.dashboard.IDashboardCallback
import com.zenrovel.sdk.cashbutton.core.widget.dialog.CashBoxGuidePopupDialog
import com.zenrovel.sdk.cashbutton.core.widget.dialog.CashPopPermissionDialog
import com.zenrovel.sdk.cashbutton.core.widget.dialog.NotificationSettingPopupDialog
import com.zenrovel.sdk.cashbutton.core.widget.dialog.PopPopBoxGuidePopupDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyCashbuttonLayoutBinding
import com.zenrovel.sdk.cashbutton.ui.history.CashHistoryListActivity
import com.zenrovel.sdk.cashbutton.ui.inspection.InspectionActivity
import com.zenrovel.sdk.cashbutton.ui.invite.InviteFriendMainActivity
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity
import com.zenrovel.sdk.cashbutton.ui.roulette.RouletteListActivity

/**
 * The SDK's on-screen entry: a floating cash button over the host activity, and a bottom sheet
 * (dashboard, boxes, banners, tabs) that the button opens. The host builds it only through
 * [init], which runs the login flow and hands the layout to the callback.
 */
class CashButtonLayout @JvmOverloads constructor(
    internal val activity: Activity,
    private val isLoginVerified: Boolean = true,
) : FrameLayout(activity) {

    companion object {
        const val NAME = "CashButtonLayout"

        // Nothing happens before CashButtonConfig.initializer ran, or while the button is snoozed.
        @JvmStatic
        fun init(activity: Activity, callback: ICashButtonCallback) {
            LogTracer.i { CashButtonLayoutInitLog() }
            if (!CashButtonConfig.isInitialized) {
                LogTracer.e { CashButtonLayoutInitNotReadyLog() }
                return
            }
            LogTracer.i { CashButtonLayoutInitStatusLog() }
            if (!CashButtonConfig.cashButtonStatus) return
            // The Play services status is only logged. init carries on whatever the result is.
            val googlePlayServiceStatus = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(activity)
            LogTracer.i { CashButtonLayoutPlayServicesLog(googlePlayServiceStatus)() }
            // init never builds the layout itself. All later work depends on the action passed to
            // the synchronization.
            AppDataStore.appStartSynchronization(CashButtonLayoutLoginFlowAction(activity, callback))
        }

        internal fun requestLoginFlow(activity: Activity, callback: ICashButtonCallback) {
            // Each call builds a new FlowLogin and starts its request at once. The callback
            // wrapper keeps the host's callback and the activity.
            FlowLogin(CashButtonLayoutLoginFlowCallback(callback, activity)).requestFlow()
        }
    }

    /**
     * clickState starts HIDDEN and goes back to HIDDEN whenever the sheet hides. On expansion, the
     * sheet callback passes along whether it is EXPANDED at that moment.
     */
    enum class State { EXPANDED, HIDDEN }

    /**
     * This inflates with this overlay as parent and attach true, so the binding's root is already
     * a child when the properties below read binding. They must therefore stay declared after it.
     */
    internal val binding: AvtcbLyCashbuttonLayoutBinding =
        AvtcbLyCashbuttonLayoutBinding.inflate(LayoutInflater.from(activity), this, true)
    /**
     * BottomSheetBehavior.from throws IllegalArgumentException unless the view's layout params are
     * CoordinatorLayout params that carry a BottomSheetBehavior.
     */
    internal val bottomSheetBehavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(binding.avtCpBaseBottomSheet)
    internal var clickState: State = State.HIDDEN
    internal val coinFlyAnimator: CoinFlyAnimator = CoinFlyAnimator(
        activity,
        binding.avtCpBaseTvFlyCoin,
        binding.avtCpBaseIvFlyCoin,
        binding.avtCpBaseCashButtonView.cashButtonCoin,
    )
    /**
     * The same instance is registered with Flower and also handed to the activity callbacks as
     * flowReceiver.
     */
    private val mainFlower = MainFlower(this)

    /**
     * Each dialog field holds the last dialog created for it. A new click replaces the stored
     * reference with a fresh dialog.
     */
    internal var cashBoxGuidePopupDialog: CashBoxGuidePopupDialog? = null
    internal var cashPopPermissionDialog: CashPopPermissionDialog? = null
    internal var notificationSettingPopupDialog: NotificationSettingPopupDialog? = null
    internal var popPopBoxGuidePopupDialog: PopPopBoxGuidePopupDialog? = null
    /**
     * Both init and every coin synchronization call checkTutorial, so this flag keeps
     * TutorialHelper.check to at most one run per layout.
     */
    private var tutorialChecked = false

    init {
        // This writes to shared config, so the flag of the layout built last is the one every
        // reader sees.
        CashButtonConfig.isLoginVerify = isLoginVerified
        // The overlay is added last, with MATCH_PARENT in both directions, so it covers the whole
        // content area above the host's own views.
        activity.findViewById<ViewGroup>(android.R.id.content).addView(
            this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // The hidden state is only accepted for a hideable sheet, so this line must come before
        // the state is set to STATE_HIDDEN.
        bottomSheetBehavior.isHideable = true
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior.addBottomSheetCallback(BehaviorBottomSheet(this))
        // The layer starts GONE to match the hidden sheet. The hidden-state callback sets it GONE
        // again on every later close.
        binding.avtCpBaseViewBackgroundActionLayer.visibility = View.GONE

        Flower.registerFlowerReceiver(activity, mainFlower)
        // Shared config holds callbacks tied to this activity. The destroy hook clears them so
        // they do not outlive it.
        CashButtonConfig.activityEventCallbacks = ActivityEventCallbacks(
            ownerActivity = activity,
            popupAdsView = binding.avtCpBasePopupAdsView,
            mediationBannerView = binding.avtCpBaseMediationBanner,
            bottomTabMenuView = binding.avtCpBaseBottomTabMenuView,
            flowReceiver = mainFlower,
            onResumed = ActivityResumeAction(this),
            onDestroyed = {
                try {
                    // The steps run in order, and an exception skips whatever is left, including
                    // the reset to null. The catch only logs the exception.
                    coinFlyAnimator.cancel()
                    binding.avtCpBaseOverlayButton.stopTimer()
                    binding.avtCpBaseDashboardView.onDestroy()
                    CashButtonConfig.activityEventCallbacks = null
                } catch (e: Exception) {
                    LogTracer.e { ActivityDestroyedExceptionLog(e)() }
                }
            },
        )
        // Click handlers and the nickname are set up before synchronization starts, so its
        // callbacks find the views already wired.
        bindViewClickEvent()
        bindNickname()
        setCashUpButton()
        initializeNotificationBar()
        binding.avtCpBaseOverlayButton.initialize()
        synchronization()
        FlowEventDispatcher.allowDispatcher()
        // With coins already counted, the tutorial is checked now. Otherwise it waits for the coin
        // synchronization callback, which calls checkTutorial whatever the balance.
        if (AppDataStore.Coin.balance > 0) checkTutorial()
    }

    /** The tutorial collects the button's coins, so it is offered once they are counted. */
    private fun checkTutorial() {
        if (tutorialChecked) return
        // The flag is set before the asynchronous check starts, so a second call while it is
        // pending returns early.
        tutorialChecked = true
        // When the tutorial is not shown, the overlay button appears with its bubble tips and the
        // attendance guide is offered. When the tutorial is shown, neither of these happens.
        TutorialHelper.check(activity) { isShow ->
            if (!isShow) {
                binding.avtCpBaseOverlayButton.showWithBubbleTips()
                // The attendance guide's cash button acts as the button itself.
                AttendanceMissionHelper.showGuidePopup(this, activity) { needButtonAction -> if (needButtonAction) actionCashButton() }
            }
        }
    }

    //region [public]
    fun setCashButtonHide() {
        LogTracer.i { CashButtonHideLog() }
        // Tips are closed and the sheet is hidden before the button and the layout. If the sheet's
        // hidden callback fires later and shows the overlay button, it stays invisible because the
        // whole layout is GONE.
        closeBubbleTips()
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        binding.avtCpBaseOverlayButton.hide()
        this.visibility = View.GONE
    }

    fun setCashButtonShow() {
        LogTracer.i { CashButtonShowLog() }
        // The layout is made visible before the overlay button is shown. The sheet stays hidden
        // and is not reopened.
        this.visibility = View.VISIBLE
        binding.avtCpBaseOverlayButton.show()
    }

    // An open sheet or guide takes the back press: it is closed and the listener hears false.
    fun onBackPressed(listener: ICashButtonBackPressedListener) {
        // The attendance guide takes the first back press. dismissGuidePopup returns true only
        // when it closed one.
        if (AttendanceMissionHelper.dismissGuidePopup(this)) {
            listener.onBackPressed(false)
            return
        }
        // Any state other than hidden, such as collapsed, dragging or settling, counts as open.
        // For example, an expanded sheet is hidden and the listener gets false. With no guide and
        // a hidden sheet, the listener gets true so the host can handle back itself.
        if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            listener.onBackPressed(false)
            return
        }
        listener.onBackPressed(true)
    }

    /** True while the sheet is docked open over the host screen. */
    fun getDockState(): Boolean = bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED
    //endregion

    //region [actions]
    @SuppressLint("ClickableViewAccessibility")
    private fun bindViewClickEvent() {
        binding.avtCpBaseCashButtonView.setOnClickListener { actionCashButton() }
        // Unlike the plain cash button view, the overlay button first reports the click through
        // Flower and then runs the same action.
        binding.avtCpBaseOverlayButton.setOnClickListener {
            Flower.clickCashButton()
            actionCashButton()
        }
        // The layer is made GONE whenever the sheet hides, so this tap is only reachable after
        // something has made it visible.
        binding.avtCpBaseViewBackgroundActionLayer.setOnClickListener {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
        binding.avtCpBaseTicketButton.action {
            // This dismisses the dashboard tips with no status argument, while the cash box click
            // dismisses only its CASH_BOX tip.
            binding.avtCpBaseDashboardBubbletips.dismiss()
            startRouletteListActivity()
        }
        binding.avtCpBaseCashBoxButton.action(CashButtonLayoutCashBoxClickAction(this))
        binding.avtCpBasePoppopBoxButton.action {
            // Each tap builds and shows a new dialog, which overwrites the field.
            popPopBoxGuidePopupDialog = PopPopBoxGuidePopupDialog(activity)
            popPopBoxGuidePopupDialog?.show()
        }
        binding.avtCpBaseAttendanceBoxButton.action {
            // This opens the offerwall tab with the attendance-box flag set, so the main screen
            // can tell it came from this button.
            MainActivity.start(activity, MainParcel(BottomTabMenuType.OFFERWALL, isClickMainAttendanceBox = true))
        }
        binding.avtCpBaseBottomTabMenuView.callback = object : IBottomTabCallback {
            override fun onSelected(selectTab: BottomTabMenuType) {
                MainActivity.start(activity, MainParcel(selectTab))
            }
        }
        binding.avtCpBaseDashboardView.callbackDashboard = object : IDashboardCallback {
            override fun onSelected(itemType: DashboardItemType, itemCode: String) {
                // Each item type and its DEFAULT_ twin lead to the same screen, and any other type
                // falls through to the USE tab. For example, DEFAULT_CASH opens the cash history
                // list.
                when (itemType) {
                    DashboardItemType.OFFERWALL, DashboardItemType.DEFAULT_OFFERWALL ->
                        MainActivity.start(activity, MainParcel(BottomTabMenuType.OFFERWALL))
                    // As the News tab does: the feed is the benefit SDK's, which starts once the age is verified.
                    DashboardItemType.NEWS_PICK, DashboardItemType.DEFAULT_NEWS_PICK -> AgeVerifyHelper.ageVerify(activity) {
                        MainActivity.start(activity, MainParcel(BottomTabMenuType.NEWS))
                    }
                    DashboardItemType.INVENTORY, DashboardItemType.DEFAULT_INVENTORY ->
                        MainActivity.start(activity, MainParcel(BottomTabMenuType.INVENTORY))
                    DashboardItemType.CASH, DashboardItemType.DEFAULT_CASH -> CashHistoryListActivity.start(activity)
                    DashboardItemType.FRIEND_INVITE, DashboardItemType.DEFAULT_FRIEND_INVITE -> InviteFriendMainActivity.start(activity)
                    else -> MainActivity.start(activity, MainParcel(BottomTabMenuType.USE))
                }
            }
        }
    }

    /** Checks inspection and login first; ActionCashButtonClick then opens the sheet or collects. */
    internal fun actionCashButton() {
        // The check's result is only logged when it is true, but it is always passed on.
        binding.avtCpBaseInspectionView.hasErrorCaseCheck { hasErrorCashCheck ->
            if (hasErrorCashCheck) LogTracer.i { ActionCashButtonLog() + hasErrorCashCheck }
            // A new click handler is built for each click and invoked with the error flag.
            ActionCashButtonClick(this)(hasErrorCashCheck)
        }
    }

    /** Collects the coins on the button once the age check (for the cash button) lets it. */
    internal fun actionCashAcquire(callback: (point: Int) -> Unit) {
        LogTracer.i { ActionCashAcquireLog() }
        // The caller's callback is wrapped together with this layout and runs only through the
        // age-check callback at the CASH_BUTTON position.
        AgeVerifyHelper.ageVerify(activity, AgeVerifyHelper.Position.CASH_BUTTON, ActionCashAcquireCallback(this, callback))
    }

    internal fun startRouletteListActivity() {
        RouletteListActivity.start(activity)
    }

    internal fun registerCashNotifyService() {
        LogTracer.i { AllowNotificationBarLog() }
        // This is called from initializeNotificationBar and from the cash box click when
        // notifications are enabled.
        CashNotifyService.start(activity)
    }

    /** Tells a partner that draws its own button to refresh it. */
    internal fun sendCustomButtonEvent() {
        // Only partners with useCustomCashButton get this broadcast. For everyone else,
        // updateBalance only refreshes the dashboard.
        if (CashButtonConfig.useCustomCashButton) {
            Flower.updatedReceivableBalance()
        }
    }

    internal fun sendExchangeEvent() {
        // This only logs. Exchange-request broadcasts end here.
        LogTracer.i { ExchangeTransactionIdLog() }
    }

    /** Asks for the advertising ID; the limit-tracking notice is shown on the way if needed. */
    internal fun deviceInfoAgreementToast() {
        // The true flag and the logger object are passed straight to the device manager.
        PlatformDeviceManager.requestDeviceADID(activity, true, DeviceInfoAgreementLogger)
    }
    //endregion

    //region [views]
    internal fun bindNickname() {
        try {
            // If reading the nickname throws, the error is logged and the label keeps its previous
            // text.
            binding.avtCpBaseTvNickname.text = PrefRepository.Account.nickname
        } catch (e: Exception) {
            LogTracer.e { BindNicknameLog(e)() }
        }
    }

    /** Shows the box the cash-up slot holds next; the other box button is hidden. */
    internal fun setCashUpButton() {
        // getNextType decides which box to show. A type that is neither CASH_BOX nor POPPOP_BOX
        // hides both buttons.
        val cashUpBoxType = AppDataStore.CashUpButton.getNextType()
        LogTracer.i { SetCashUpButtonLog(cashUpBoxType)() }
        binding.avtCpBaseCashBoxButton.toVisible(cashUpBoxType == CashUpBoxType.CASH_BOX)
        binding.avtCpBasePoppopBoxButton.toVisible(cashUpBoxType == CashUpBoxType.POPPOP_BOX)
        // Availability is refreshed only for the button that is actually shown.
        if (cashUpBoxType == CashUpBoxType.CASH_BOX) binding.avtCpBaseCashBoxButton.updateCashBoxAvailable()
        if (cashUpBoxType == CashUpBoxType.POPPOP_BOX) binding.avtCpBasePoppopBoxButton.updatePopPopBoxAvailable()
    }

    /** Dashboard tips are shown only over an open sheet. */
    internal fun showDashBoardBubbleTips() {
        // Both conditions are needed. For example, pending tips over a collapsed or hidden sheet
        // show nothing until the sheet expands.
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED && BubbleTipsHelper.hasTips) {
            binding.avtCpBaseDashboardBubbletips.show()
        }
    }

    internal fun closeBubbleTips() {
        binding.avtCpBaseDashboardBubbletips.dismiss()
    }

    internal fun updateBalance() {
        binding.avtCpBaseDashboardView.updateBalance()
        // The dashboard is updated before the custom-button broadcast is sent.
        sendCustomButtonEvent()
    }

    /** Refreshes coins and cash from the server, then the views that show them. */
    internal fun synchronization() {
        LogTracer.i { CashButtonLayoutSynchronizationLog() }
        // The coin callback may arrive off the UI thread, so the view work is posted to it.
        // checkTutorial runs after the refresh, and this is where a zero-balance start gets its
        // one tutorial check.
        AppDataStore.Coin.synchronization {
            activity.runOnUiThread {
                binding.avtCpBaseCashButtonView.requestRefresh()
                binding.avtCpBaseOverlayButton.refresh()
                checkTutorial()
            }
        }
        // The cash callback's two values are ignored. Only the dashboard balance is redrawn.
        AppDataStore.Cash.synchronization { _, _ ->
            activity.runOnUiThread { updateBalance() }
        }
        // These three updates start at once and do not wait for either synchronization.
        binding.avtCpBaseTicketButton.update()
        binding.avtCpBaseAttendanceBoxButton.updateAttendanceBoxAvailable()
        binding.avtCpBaseDashboardView.loadDashboard()
    }

    /** The first run turns the notification bar on unless the user chose before. */
    private fun initializeNotificationBar() {
        LogTracer.i { NotificationBarInitializeLog() }
        LogTracer.i { HasAllowNotificationBarLog() }
        // This block runs only on the first construction ever. For example, a first run with no
        // stored choice turns the bar on, while an earlier explicit choice is left as it is.
        if (!PrefRepository.NotificationBar.initialize) {
            PrefRepository.NotificationBar.initialize = true
            if (!PrefRepository.Account.hasAllowNotificationBar) {
                PrefRepository.Account.allowNotificationBar = true
            }
        }
        // This runs on every construction, so the notify service is started each time the setting
        // allows it.
        if (PrefRepository.Account.allowNotificationBar) {
            registerCashNotifyService()
        }
    }
    //endregion

    /** Follows the sheet: expanded runs the open-side effects, hidden brings the button back. */
    class BehaviorBottomSheet(internal val layout: CashButtonLayout) : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            LogTracer.i { CashButtonLayoutStateChangedLog(this, newState)() }
            // The overlay button hears every state, including dragging and settling, before the
            // switch handles the two cases.
            layout.binding.avtCpBaseOverlayButton.onStateChanged(newState)
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    // The listener learns whether the expansion followed a click that set
                    // clickState to EXPANDED.
                    BottomSheetStateChangedListener(this)(layout.clickState == State.EXPANDED)
                }
                BottomSheetBehavior.STATE_HIDDEN -> {
                    LogTracer.i { CashButtonLayoutBottomSheetHiddenLog() }
                    // On hide, the background layer is removed, the banner is paused, popup ads
                    // are hidden, tips are closed, clickState is reset and the overlay button
                    // comes back.
                    layout.binding.avtCpBaseViewBackgroundActionLayer.visibility = View.GONE
                    layout.binding.avtCpBaseLinearBanner.onPause()
                    layout.binding.avtCpBasePopupAdsView.hide()
                    layout.closeBubbleTips()
                    layout.clickState = State.HIDDEN
                    layout.binding.avtCpBaseOverlayButton.show()
                }
            }
        }

        /**
         * onSlide must be overridden because it is abstract in BottomSheetCallback. Slide offsets
         * are not used.
         */
        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    /** The layout's receiver for Flower actions; each action runs its task on the UI thread. */
    class MainFlower(internal val layout: CashButtonLayout) : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent or an intent with no action is ignored.
            if (intent == null) return
            val actionName = intent.action ?: return
            // An action with no branch returns before anything is posted. Each known action maps
            // to exactly one task.
            val task: Runnable = when (actionName) {
                Flower.ACTION_NAME_CONFIG_UPDATE -> MainFlowerSynchronizationTask(this)
                Flower.ACTION_NAME_CASH_UPDATE -> MainFlowerBalanceUpdateTask(this)
                Flower.ACTION_NAME_TICKET_QUANTITY,
                Flower.ACTION_NAME_TICKET_CONDITION,
                Flower.ACTION_NAME_RV_TICKET_CONDITION -> MainFlowerTicketButtonUpdateTask(this)
                Flower.ACTION_NAME_PROFILE_UPDATE -> MainFlowerProfileUpdateTask(this)
                Flower.ACTION_NAME_OFFERWALL_LIST_UPDATE,
                Flower.ACTION_NAME_MENU_ON_MARK -> MainFlowerTabMarkUpdateTask(this)
                Flower.ACTION_NAME_COIN_UPDATE -> MainFlowerCoinUpdateTask(this)
                Flower.ACTION_NAME_CASH_BUTTON_DISMISS -> MainFlowerCashButtonDismissTask(this)
                Flower.ACTION_NAME_SIGN_UP -> MainFlowerSignUpSyncTask(this)
                Flower.ACTION_NAME_UNAUTHORIZED -> MainFlowerUnauthorizedSyncTask(this)
                Flower.ACTION_NAME_WITHDRAW -> MainFlowerWithdrawTask(this)
                Flower.ACTION_NAME_LANDING -> MainFlowerLandingTask(this, intent)
                Flower.ACTION_NAME_NOTIFY_TIPS -> MainFlowerBubbleTipsTask(this)
                Flower.ACTION_NAME_NEED_PHONE_VERIFICATION -> MainFlowerPhoneVerificationTask(this)
                // This runs the same shutdown as the forbidden case, then opens the inspection
                // screen only if config still reports that inspection is in progress.
                Flower.ACTION_NAME_INSPECTION -> Runnable {
                    MainFlowerShutdownTask(this).run()
                    if (CashButtonConfig.inspecting) InspectionActivity.start(layout.activity)
                }
                // A forbidden action shuts the layout down without opening any extra screen.
                Flower.ACTION_NAME_FORBIDDEN -> MainFlowerShutdownTask(this)
                Flower.ACTION_NAME_CASH_BOX_AVAILABLE -> MainFlowerCashBoxAvailableTask(this)
                Flower.ACTION_NAME_CASH_BOX_SHOW_TIPS -> MainFlowerCashBoxTipsTask(this)
                Flower.ACTION_NAME_POP_POP_BOX_AVAILABLE -> MainFlowerPopPopBoxAvailableTask(this)
                Flower.ACTION_NAME_POP_POP_BOX_SHOW_TIPS -> MainFlowerPopPopBoxTipsTask(this)
                Flower.ACTION_NAME_ATTENDANCE_BOX_AVAILABLE -> MainFlowerAttendanceBoxAvailableTask(this)
                Flower.ACTION_NAME_ATTENDANCE_BOX_SHOW_TIPS -> MainFlowerAttendanceBoxTipsTask(this)
                Flower.ACTION_NAME_EXCHANGE_REQUEST -> Runnable { layout.sendExchangeEvent() }
                else -> return
            }
            // runOnUiThread runs the task at once on the UI thread, or posts it there from any
            // other thread.
            layout.activity.runOnUiThread(task)
        }
    }
}
