/*
 * Holds the SDK's in-memory app state in nested singletons, each seeding a value from
 * PrefRepository when first accessed and refreshing it through an Api* request whose response goes
 * to a named callback object. Most setters compare with the current value, write a change back to
 * preferences and then fire a Flower notification so listeners redraw. Several sections gate their
 * requests on a date or hour stamp kept in preferences, so a dispatcher can call them often while
 * a request goes out only when the stamp no longer matches. AppSettings turns a settings JSON into
 * advertising network and placement settings that fall back, section by section, to the values
 * already in AppConstants. AppPopups filters popup notices into a queue by how each was dismissed
 * before, and CashUpButton picks which box the button shows next.
 */
package com.zenrovel.sdk.cashbutton.core

import android.content.Context

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.entity.base.CashUpBoxType
import com.zenrovel.sdk.cashbutton.core.entity.base.PopupNoticeType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.item.PopupItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.settings.ADNetworkSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.ADPlacementSetting
import com.zenrovel.sdk.cashbutton.core.extension.toJSONObjectValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAdvertising
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiApp
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAttendanceBox
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiCash
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiCashBox
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInventory
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiPopPopBox
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiSupport
import com.bumptech.glide.Glide

import java.util.LinkedList
import java.util.Queue

import org.joda.time.DateTime
import org.json.JSONObject

object AppDataStore {

    fun appCloseSynchronization() {}

    /**
     * Routes the caller's callback through an AppStartSynchronization wrapper into the settings
     * request, so the only work started here is that settings call; what runs after the response
     * is decided by the wrapper.
     */
    fun appStartSynchronization(callback: () -> Unit) {
        AppSettings.synchronization(AppStartSynchronization(callback))
    }

    /**
     * Same settings request as appStartSynchronization, but with the fixed
     * BootSynchronizationAction instead of a caller-supplied callback, so the boot path has no
     * completion hook of its own.
     */
    fun bootSynchronization() {
        AppSettings.synchronization(BootSynchronizationAction)
    }

    /**
     * The two setters are internal, so only SDK code reaches them; synchronization is the public
     * entry that requests the settings.
     */
    object AppSettings {
        /**
         * Each ad network is replaced only when toJSONObjectValue returns an object for its key;
         * when it returns null the current AppConstants value is kept. For example, a config
         * holding only a "vungle" object changes the Vungle setting and leaves the other five
         * networks as they were.
         */
        internal fun setADNetwork(config: JSONObject) {
            val networkIgaWorks =
                config.toJSONObjectValue("igaworks")?.let { overrideOptions ->
                    ADNetworkSetting.IGAWorks(
                        appKey = overrideOptions.toStringValue("appKey"),
                        hashKey = overrideOptions.toStringValue("hashKey")
                    )
                }
            val networkManPlus =
                config.toJSONObjectValue("manPlus")?.let { overrideOptions ->
                    ADNetworkSetting.ManPlus(
                        publisherCode = overrideOptions.toStringValue("publisherCode"),
                        mediaCode = overrideOptions.toStringValue("mediaCode")
                    )
                }
            val networkUnityAds =
                config.toJSONObjectValue("unityAds")?.let { overrideOptions ->
                    ADNetworkSetting.UnityAds(gameID = overrideOptions.toStringValue("gameID"))
                }
            val networkVungle =
                config.toJSONObjectValue("vungle")?.let { overrideOptions ->
                    ADNetworkSetting.Vungle(appID = overrideOptions.toStringValue("appID"))
                }
            val networkZenvitec =
                config.toJSONObjectValue("zenvitec")?.let { overrideOptions ->
                    val popupId = overrideOptions.toStringValue("popUnitID")
                    // The unit IDs are read into locals first so the same popup and feed values go
                    // both into the setting and into preferences.
                    val feedId = overrideOptions.toStringValue("feedUnitID")
                    val nativeId = overrideOptions.toStringValue("nativeUnitID")
                    ADNetworkSetting.Zenvitec(
                        nativeUnitID = nativeId,
                        feedUnitID = feedId,
                        popUnitID = popupId
                    ).also {
                        // The Zenvitec popup and feed unit IDs are also written to preferences, but
                        // only when the "zenvitec" key is present. The native unit ID is not
                        // persisted.
                        PrefRepository.BuzzBenefit.popUnitID = popupId
                        PrefRepository.BuzzBenefit.feedUnitID = feedId
                    }
                }
            val networkFennera =
                config.toJSONObjectValue("fennera")?.let { overrideOptions ->
                    ADNetworkSetting.Fennera(mediaKey = overrideOptions.toStringValue("mediaKey"))
                }
            // Built whole from the six parts, so updateSettings always receives a complete network
            // setting; the fallbacks are read from AppConstants before it is replaced.
            val adNetworkSetting = ADNetworkSetting(
                igaWorks = networkIgaWorks
                    ?: AppConstants.Setting.Advertise.network.igaWorks,
                manPlus = networkManPlus
                    ?: AppConstants.Setting.Advertise.network.manPlus,
                unityAds = networkUnityAds ?: AppConstants.Setting.Advertise.network.unityAds,
                vungle = networkVungle ?: AppConstants.Setting.Advertise.network.vungle,
                zenvitec = networkZenvitec ?: AppConstants.Setting.Advertise.network.zenvitec,
                fennera = networkFennera ?: AppConstants.Setting.Advertise.network.fennera,
            )
            // Only the network argument is passed here; placement is updated the same way by a
            // separate call in setADPlacement.
            AppConstants.Setting.Advertise.updateSettings(network = adNetworkSetting)
        }

        /**
         * Same override-or-keep rule as setADNetwork, over seven placement sections. CashTicket,
         * CashBox, PopPopBox and AttendanceBox read the same nine keys, RvTicket reads only the
         * seven linear and interstitial keys, and InApp and CashButton each have their own small
         * set.
         */
        internal fun setADPlacement(config: JSONObject) {
            val placementInApp =
                config.toJSONObjectValue("inApp")?.let { overrideOptions ->
                    ADPlacementSetting.InApp(
                        linearSSP = overrideOptions.toStringValue("linearSSP"),
                        linearNative = overrideOptions.toStringValue("linearNative"),
                        cpcReward = overrideOptions.toStringValue("cpcReward")
                    )
                }
            val placementCashButton =
                config.toJSONObjectValue("cashButton")?.let { overrideOptions ->
                    ADPlacementSetting.CashButton(
                        popupSSP = overrideOptions.toStringValue("popupSSP"),
                        popupNative = overrideOptions.toStringValue("popupNative")
                    )
                }
            val placementCashTicket =
                config.toJSONObjectValue("cashTicket")?.let { overrideOptions ->
                    ADPlacementSetting.CashTicket(
                        popupSSP = overrideOptions.toStringValue("popupSSP"),
                        popupNative = overrideOptions.toStringValue("popupNative"),
                        linearSSP = overrideOptions.toStringValue("linearSSP"),
                        interstitialOpenVideo = overrideOptions.toStringValue("interstitialOpenVideo"),
                        interstitialOpenSSP = overrideOptions.toStringValue("interstitialOpenSSP"),
                        interstitialOpenNative = overrideOptions.toStringValue("interstitialOpenNative"),
                        interstitialOpenBackfill = overrideOptions.toStringValue("interstitialOpenBackfill"),
                        interstitialCloseSSP = overrideOptions.toStringValue("interstitialCloseSSP"),
                        interstitialCloseNative = overrideOptions.toStringValue("interstitialCloseNative")
                    )
                }
            val placementCashBox =
                config.toJSONObjectValue("cashBox")?.let { overrideOptions ->
                    ADPlacementSetting.CashBox(
                        popupSSP = overrideOptions.toStringValue("popupSSP"),
                        popupNative = overrideOptions.toStringValue("popupNative"),
                        linearSSP = overrideOptions.toStringValue("linearSSP"),
                        interstitialOpenVideo = overrideOptions.toStringValue("interstitialOpenVideo"),
                        interstitialOpenSSP = overrideOptions.toStringValue("interstitialOpenSSP"),
                        interstitialOpenNative = overrideOptions.toStringValue("interstitialOpenNative"),
                        interstitialOpenBackfill = overrideOptions.toStringValue("interstitialOpenBackfill"),
                        interstitialCloseSSP = overrideOptions.toStringValue("interstitialCloseSSP"),
                        interstitialCloseNative = overrideOptions.toStringValue("interstitialCloseNative")
                    )
                }
            val placementRvTicket =
                config.toJSONObjectValue("rvTicket")?.let { overrideOptions ->
                    ADPlacementSetting.RvTicket(
                        linearSSP = overrideOptions.toStringValue("linearSSP"),
                        interstitialOpenVideo = overrideOptions.toStringValue("interstitialOpenVideo"),
                        interstitialOpenSSP = overrideOptions.toStringValue("interstitialOpenSSP"),
                        interstitialOpenNative = overrideOptions.toStringValue("interstitialOpenNative"),
                        interstitialOpenBackfill = overrideOptions.toStringValue("interstitialOpenBackfill"),
                        interstitialCloseSSP = overrideOptions.toStringValue("interstitialCloseSSP"),
                        interstitialCloseNative = overrideOptions.toStringValue("interstitialCloseNative")
                    )
                }
            // The PopPopBox section is read from the key "poppopBox", whose casing differs from
            // the type name, so a config using "popPopBox" would fall back to the current value.
            val placementPopCashBox =
                config.toJSONObjectValue("poppopBox")?.let { overrideOptions ->
                    ADPlacementSetting.PopPopBox(
                        popupSSP = overrideOptions.toStringValue("popupSSP"),
                        popupNative = overrideOptions.toStringValue("popupNative"),
                        linearSSP = overrideOptions.toStringValue("linearSSP"),
                        interstitialOpenVideo = overrideOptions.toStringValue("interstitialOpenVideo"),
                        interstitialOpenSSP = overrideOptions.toStringValue("interstitialOpenSSP"),
                        interstitialOpenNative = overrideOptions.toStringValue("interstitialOpenNative"),
                        interstitialOpenBackfill = overrideOptions.toStringValue("interstitialOpenBackfill"),
                        interstitialCloseSSP = overrideOptions.toStringValue("interstitialCloseSSP"),
                        interstitialCloseNative = overrideOptions.toStringValue("interstitialCloseNative")
                    )
                }
            val placementAttendCashBox =
                config.toJSONObjectValue("attendanceBox")?.let { overrideOptions ->
                    ADPlacementSetting.AttendanceBox(
                        popupSSP = overrideOptions.toStringValue("popupSSP"),
                        popupNative = overrideOptions.toStringValue("popupNative"),
                        linearSSP = overrideOptions.toStringValue("linearSSP"),
                        interstitialOpenVideo = overrideOptions.toStringValue("interstitialOpenVideo"),
                        interstitialOpenSSP = overrideOptions.toStringValue("interstitialOpenSSP"),
                        interstitialOpenNative = overrideOptions.toStringValue("interstitialOpenNative"),
                        interstitialOpenBackfill = overrideOptions.toStringValue("interstitialOpenBackfill"),
                        interstitialCloseSSP = overrideOptions.toStringValue("interstitialCloseSSP"),
                        interstitialCloseNative = overrideOptions.toStringValue("interstitialCloseNative")
                    )
                }
            val adPlacementSetting = ADPlacementSetting(
                inApp = placementInApp
                    ?: AppConstants.Setting.Advertise.placement.inApp,
                cashButton = placementCashButton
                    ?: AppConstants.Setting.Advertise.placement.cashButton,
                cashTicket = placementCashTicket
                    ?: AppConstants.Setting.Advertise.placement.cashTicket,
                rvTicket = placementRvTicket
                    ?: AppConstants.Setting.Advertise.placement.rvTicket,
                cashBox = placementCashBox
                    ?: AppConstants.Setting.Advertise.placement.cashBox,
                poppopBox = placementPopCashBox
                    ?: AppConstants.Setting.Advertise.placement.poppopBox,
                attendanceBox = placementAttendCashBox
                    ?: AppConstants.Setting.Advertise.placement.attendanceBox
            )
            AppConstants.Setting.Advertise.updateSettings(placement = adPlacementSetting)
        }

        /**
         * The response is handled by AppSettingsSynchronizationCallback, which is given callback.
         */
        fun synchronization(callback: () -> Unit) {
            ApiApp.getSettings(response = AppSettingsSynchronizationCallback(callback))
        }
    }

    object AppPopups {
        /**
         * FIFO of popups still eligible for display, kept in the order they arrived; it is
         * internal, so SDK code outside this object can read it, and fillPopupNoticeItems refills
         * it wholesale.
         */
        internal val popupQueues: Queue<PopupItemEntity> = LinkedList<PopupItemEntity>()

        /**
         * Returns true when the popup has not been dismissed under its display type. ONETIME and
         * NEVER look up the bare popupID in two separate preference sets, so an ID stored in one
         * set does not hide a popup of the other type. Because the when is used as an expression
         * it must cover every PopupNoticeType, so a new type needs a branch here.
         */
        private fun verify(popupID: String, displayType: PopupNoticeType): Boolean {
            return when (displayType) {
                PopupNoticeType.ONETIME -> {
                    !PrefRepository.PopupNotice.oneTimes.contains(popupID)
                }

                PopupNoticeType.NEVER -> {
                    !PrefRepository.PopupNotice.allDays.contains(popupID)
                }

                PopupNoticeType.TODAY -> {
                    // The key pairs today's local date stamp with the ID, in the form yyyyMMdd +
                    // ":" + "p7" for an ID "p7"; a key saved on an earlier day no longer matches,
                    // so the popup shows again the next day.
                    val checkDate = DateTime().toString("yyyyMMdd") + ":" + popupID
                    !PrefRepository.PopupNotice.oneDays.contains(checkDate)
                }
            }
        }

        /**
         * Replaces rather than appends: the queue is emptied first, so an empty list leaves it
         * empty and a second call with the same list does not duplicate entries. Items are
         * filtered by verify and enqueued in input order; the queue itself does not deduplicate,
         * so a popupID repeated within appPopups is queued twice.
         */
        internal fun fillPopupNoticeItems(appPopups: List<PopupItemEntity>) {
            if (popupQueues.isNotEmpty()) {
                popupQueues.clear()
            }
            appPopups.forEach { data ->
                if (verify(data.popupID, data.displayType)) {
                    // preload the popup image so it is cached before display
                    Glide.with(CashButtonConfig.appContext).load(data.imageUrl).preload()
                    // Glide's preload runs asynchronously, so the item is enqueued before its
                    // image is necessarily in the cache.
                    popupQueues.add(data)
                }
            }
        }

        fun synchronization(callback: () -> Unit) {
            ApiSupport.getPopups(AppPopupsSynchronizationCallback(callback))
        }
    }

    object Exchange {
        private const val NAME = "AppDataStore#Exchange"

        /**
         * The setter forces false whenever AppConstants.Setting.AppInfo.useExchange is false, so
         * with exchange disabled no assignment, including the one from exchangeTransactionID, can
         * make it true. The stored value is not reconsidered if useExchange changes later.
         */
        internal var isAvailable: Boolean = false
            set(value) {
                field = if (AppConstants.Setting.AppInfo.useExchange.not()) false else value
            }
        internal var customErrorMessage: String = ""
        /**
         * Assigning an empty string only stores it; isAvailable and Flower are untouched, so
         * clearing the ID does not reset availability. A non-empty ID, even the same one again,
         * logs, sets isAvailable and calls Flower.requestExchangeRequest on every assignment.
         */
        internal var exchangeTransactionID: String = ""
            set(transactionID) {
                field = transactionID
                if (transactionID.isNotEmpty()) {
                    LogTracer.i(trace = ExchangeTransactionIdLog)
                    // Set before the Flower call so whatever that call triggers already sees the
                    // updated availability.
                    this.isAvailable = true
                    Flower.requestExchangeRequest()
                }
            }
    }

    object CashUpButton {
        /**
         * Remembers the box chosen last and starts at POPPOP_BOX, so on the first call with both
         * boxes enabled and available the cash box is chosen.
         */
        var type: CashUpBoxType = CashUpBoxType.POPPOP_BOX

        /**
         * Alternates between the two boxes when both are enabled and available, otherwise settles
         * on one, and stores the result in type. With both enabled: both available and type
         * POPPOP_BOX gives CASH_BOX, and the next call gives POPPOP_BOX; only CashBox available
         * gives CASH_BOX; neither available falls to the else and gives POPPOP_BOX.
         */
        fun getNextType(): CashUpBoxType {
            val checkCashBox = AppConstants.Setting.CashBox
            val checkPoppopBox = AppConstants.Setting.PopPopBox
            return when {
                checkCashBox.useCashBox && CashBox.isAvailable && type != CashUpBoxType.CASH_BOX -> {
                    type = CashUpBoxType.CASH_BOX
                    type
                }

                checkPoppopBox.usePopPopBox && PopPopBox.isAvailable && type != CashUpBoxType.POPPOP_BOX -> {
                    type = CashUpBoxType.POPPOP_BOX
                    type
                }

                else -> {
                    // Reached when no switch was possible. The pop-pop box is chosen when it is
                    // enabled and the cash box is disabled or unavailable, even if the pop-pop box
                    // is unavailable itself. With only the cash box enabled, this is skipped and
                    // the next branch returns CASH_BOX whether or not it is available.
                    if (checkPoppopBox.usePopPopBox && (checkCashBox.useCashBox.not() || CashBox.isAvailable.not())) {
                        type = CashUpBoxType.POPPOP_BOX
                        type
                    } else if (checkCashBox.useCashBox && (checkPoppopBox.usePopPopBox.not() || PopPopBox.isAvailable.not())) {
                        type = CashUpBoxType.CASH_BOX
                        type
                    } else if (checkPoppopBox.usePopPopBox && CashBox.isAvailable.not() && PopPopBox.isAvailable.not()) {
                        type = CashUpBoxType.POPPOP_BOX
                        type
                    } else {
                        // Returned only when neither box is enabled in AppConstants; every case
                        // with at least one enabled box is caught by an earlier branch.
                        type = CashUpBoxType.NONE
                        type
                    }
                }
            }
        }
    }

    object AttendanceBox {
        private const val NAME = "AppDataStore#AttendanceBox"

        /**
         * Seeded from preferences when the object is first accessed. Assigning an equal value does
         * nothing; a change is persisted first and then announced through the tips and
         * availability notifications, in that order.
         */
        var available: Boolean = PrefRepository.AttendanceBox.isAvailable
            internal set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.AttendanceBox.isAvailable = value
                    Flower.showAttendanceBoxTips()
                    Flower.attendanceBoxAvailableUpdate()
                }
            }
        /**
         * Persisted on change only, with no Flower notification, unlike available.
         */
        var showInterstitial =
            PrefRepository.AttendanceBox.showInterstitial   // 광고 활성화 여부
            internal set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.AttendanceBox.showInterstitial = value
                }
            }

        /**
         * The property and the function below return the same value; the function's JVM name is
         * changed to checkAvailable because both would otherwise compile to a JVM method
         * isAvailable() and clash.
         */
        val isAvailable: Boolean
            get() = this.available

        @JvmName("checkAvailable")
        fun isAvailable(): Boolean = this.available

        /**
         * Stores today's day stamp, the digits of yyyyMMdd as a Long. This is the only writer of
         * attendanceBoxSyncTime shown here, so until it runs with today's stamp each dispatcher
         * call sends another request.
         */
        internal fun setTimeChecker() {
            val checkDate = DateTime().toString("yyyyMMdd").toLong()
            PrefRepository.AttendanceBox.attendanceBoxSyncTime = checkDate
        }

        /**
         * Cheap to call often: a request goes out only when today's stamp differs from the stored
         * one, while the tips are refreshed on every call from the cached state, before any
         * response arrives. Because the test is inequality, a stored stamp from a later day, as
         * after the clock is moved back, also triggers a request.
         */
        fun synchronizationFromDispatcher() {
            val checkDate = DateTime().toString("yyyyMMdd").toLong()
            val boxDate = PrefRepository.AttendanceBox.attendanceBoxSyncTime
            if (checkDate != boxDate) {
                // On a new day the daily guide tips follow the synchronized availability.
                synchronization(callback = AttendanceBoxGuideTipsSetter)
            }
            Flower.showAttendanceBoxTips()
            LogTracer.i(trace = AttendanceBoxSyncLogMessage(checkDate, boxDate))
        }

        /**
         * The default callback is AttendanceBoxSynchronizationAction, while the dispatcher path
         * passes AttendanceBoxGuideTipsSetter instead.
         */
        fun synchronization(callback: () -> Unit = AttendanceBoxSynchronizationAction) {
            ApiAttendanceBox.getAttendanceBoxUser(AttendanceBoxSynchronizationCallback(callback))
        }
    }

    object PopPopBox {
        private const val NAME = "AppDataStore#PopPopBox"

        var isAvailable: Boolean = PrefRepository.PopPopBox.isAvailable
            internal set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.PopPopBox.isAvailable = value
                    Flower.showPopPopBoxTips()
                    Flower.poppopBoxAvailableUpdate()
                }
            }
        /**
         * Persisted on change only and not announced through Flower.
         */
        var isFirst: Boolean = PrefRepository.PopPopBox.isFirst
            internal set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.PopPopBox.isFirst = value
                }
            }
        var showInterstitial =
            PrefRepository.PopPopBox.showInterstitial   // 광고 활성화 여부
            internal set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.PopPopBox.showInterstitial = value
                }
            }

        /**
         * Here the property itself is named isAvailable, so its getter and this function would
         * share the JVM signature isAvailable(); the JvmName renames the function. The same
         * applies to isFirst below.
         */
        @JvmName("checkAvailable")
        fun isAvailable(): Boolean = this.isAvailable

        @JvmName("checkFirst")
        fun isFirst(): Boolean = this.isFirst

        internal fun setTimeChecker() {
            val checkDate = DateTime().toString("yyyyMMdd").toLong()
            PrefRepository.PopPopBox.poppopBoxSyncTime = checkDate
        }

        /**
         * Unlike AttendanceBox, the new-day request uses the default PopPopBoxSyncNoop; tips are
         * refreshed on every call regardless of the date check.
         */
        fun synchronizationFromDispatcher() {
            val checkDate = DateTime().toString("yyyyMMdd").toLong()
            val boxDate = PrefRepository.PopPopBox.poppopBoxSyncTime
            if (checkDate != boxDate) {
                synchronization()
            }
            Flower.showPopPopBoxTips()
            LogTracer.i(trace = PopPopBoxSyncLogMessage(checkDate, boxDate))
        }

        fun synchronization(callback: () -> Unit = PopPopBoxSyncNoop) {
            ApiPopPopBox.getPopPopBoxUser(PopPopBoxSyncCallback(callback))
        }
    }

    object CashBox {
        private const val NAME = "AppDataStore#CashBox"

        /**
         * Read by CashUpButton.getNextType on each call; the setter persists and notifies only on
         * change.
         */
        var isAvailable: Boolean = PrefRepository.CashBox.isAvailable
            internal set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.CashBox.isAvailable = value
                    Flower.showCashBoxTips()
                    Flower.cashBoxAvailableUpdate()
                }
            }
        var isFirst: Boolean = PrefRepository.CashBox.isFirst
            internal set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.CashBox.isFirst = value
                }
            }
        var showInterstitial: Boolean = PrefRepository.CashBox.showInterstitial
            internal set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.CashBox.showInterstitial = value
                }
            }

        @JvmName("checkAvailable")
        fun isAvailable(): Boolean = this.isAvailable

        @JvmName("checkFirst")
        fun isFirst(): Boolean = this.isFirst

        internal fun setTimeChecker() {
            val checkDate = DateTime().toString("yyyyMMdd").toLong()
            PrefRepository.CashBox.cashBoxSyncTime = checkDate
        }

        /**
         * Same daily gate as PopPopBox: when the stored stamp equals today's, the call only
         * refreshes tips and logs.
         */
        fun synchronizationFromDispatcher() {
            val checkDate = DateTime().toString("yyyyMMdd").toLong()
            val boxDate = PrefRepository.CashBox.cashBoxSyncTime
            if (checkDate != boxDate) {
                synchronization()
            }
            Flower.showCashBoxTips()
            LogTracer.i(trace = CashBoxSyncLogMessage(checkDate, boxDate))
        }

        fun synchronization(callback: () -> Unit = CashBoxSyncNoop) {
            ApiCashBox.getCashBoxUser(CashBoxSyncCallback(callback))
        }
    }


    object Ticket {
        private const val NAME = "AppDataStore#Ticket"

        /**
         * Listeners are notified on every set, even when the quantity is unchanged.
         */
        var quantity: Int = PrefRepository.Ticket.quantity
            internal set(value) {
                field = value
                Flower.ticketQuantityUpdate()
            }

        /**
         * When PrefRepository.Ticket.use is false the method logs and returns without calling
         * callback, so a caller waiting on it gets no completion. Otherwise it asks ApiInventory
         * for the count of the single ID in the array.
         */
        fun synchronization(callback: () -> Unit = TicketSyncNoop) {
            if (PrefRepository.Ticket.use.not()) {
                LogTracer.i(trace = TicketSyncDisabledLog)
                return
            }
            ApiInventory.getTicketCount(
                arrayOf("e1af96f44db641a2b718bfb1d558eba4"),
                TicketSyncCallback(callback)
            )
        }
    }

    object TicketCondition {
        private const val NAME = "AppDataStore#TicketCondition"

        /**
         * Persisted and announced through ticketConditionUpdate only when the value changes.
         */
        var receivableCount: Int = PrefRepository.Ticket.receivableCount
            internal set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.Ticket.receivableCount = value
                    Flower.ticketConditionUpdate()
                }
            }

        /**
         * Both synchronization paths end here; it uses the same ID string as
         * Ticket.synchronization, with 1 as the second argument where RvTicketCondition passes 2.
         */
        private fun request(callback: (Int) -> Unit = TicketConditionRequestNoop) {
            ApiInventory.getTicket("e1af96f44db641a2b718bfb1d558eba4", 1, TicketConditionRequestCallback(callback))
        }

        internal fun setTimeChecker() {
            // Hour stamp: the digits of yyyyMMddHH as a ten-digit Long, so the gate below reopens
            // with each clock hour rather than each day.
            val timeCheck = DateTime().toString("yyyyMMddHH").toLong()
            PrefRepository.Ticket.conditionTime = timeCheck
        }

        /**
         * A request goes out when the current hour stamp differs from the stored one; until
         * setTimeChecker records the current hour, every call within that hour requests again.
         */
        fun synchronizationFromDispatcher() {
            val checkDate = DateTime().toString("yyyyMMddHH").toLong()
            val boxDate = PrefRepository.Ticket.conditionTime
            if (checkDate != boxDate) {
                synchronization()
            }
            LogTracer.i(trace = TicketConditionSynchronizationFromDispatcherMessage(checkDate, boxDate))
        }

        /**
         * Short-circuits once receivableCount reaches the configured limit: callback gets the
         * cached count at once and no request is made. For example, with limitCount 3 a count of 3
         * or 4 returns immediately, while 2 goes to the server.
         */
        fun synchronization(callback: (Int) -> Unit = TicketConditionSynchronizationCallback) {
            if (receivableCount >= AppConstants.Setting.App.cashTicket.limitCount) {
                LogTracer.i(trace = TicketConditionSynchronizationMessage)
                callback.invoke(receivableCount)
                return
            }
            this.request(callback = callback)
        }

        /**
         * Always requests, skipping the limit check, so it is the path that refreshes a count
         * already at the limit.
         */
        fun synchronizationUpdate(callback: (Int) -> Unit = TicketConditionSynchronizationUpdateCallback) {
            this.request(callback = callback)
        }
    }

    /**
     * Plain in-memory guide settings with no persistence or notification; the colors are kept as
     * raw strings and are not checked here.
     */
    object DashBoard {
        var guideMessageTextColor: String = ""
        var guideMessageBgColor: String = ""
        var guideMessage: String = ""
        /**
         * Derived from the message alone, so an empty message turns the guide off whatever the
         * color fields hold.
         */
        val useGuideMessage: Boolean
            get() = this.guideMessage.isNotEmpty()
    }

    object Coin {
        private const val NAME = "AppDataStore#Coin"

        /**
         * Seeded from PrefRepository.Account.coin; a change is persisted and triggers coinUpdate,
         * while an equal value does neither.
         */
        var balance: Int = PrefRepository.Account.coin
            internal set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.Account.coin = value
                    Flower.coinUpdate()
                }
            }
        /**
         * Plain in-memory counter with no setter logic; nothing here persists it.
         */
        var accumulatedCash = 0

        /**
         * Stops without a request once balance reaches maximumCash, and unlike TicketCondition it
         * does not invoke callback in that case. For example, with maximumCash 100 a balance of
         * 100 returns at once, while 99 requests the button.
         */
        fun synchronization(callback: (Int) -> Unit = CoinSyncNoop) {
            if (balance >= AppConstants.Setting.App.buttonRefresh.maximumCash) {
                LogTracer.i(trace = CoinSyncLogMessage)
                return
            }
            ApiCash.getButton(CoinSyncCallback(callback))
        }

        /**
         * Always posts; no balance limit is checked here, and context is passed to
         * CoinSaveCallback along with callback.
         */
        fun requestSaveCoin(context: Context, callback: (Int) -> Unit) {
            ApiCash.postButton(CoinSaveCallback(callback, context))
        }
    }

    object Cash {
        /**
         * Preferences are written only on change, but cashUpdate fires on every set so listeners
         * refresh after each sync.
         */
        var balance = PrefRepository.Account.cash
            internal set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.Account.cash = value
                }
                Flower.cashUpdate()
            }

        /**
         * Replaces the balance with cash through the setter, so persistence and notification
         * follow the setter's rules.
         */
        fun updateValue(cash: Int) {
            this.balance = cash
        }

        /**
         * Read-modify-write in Int arithmetic, so a sum past Int.MAX_VALUE wraps to a negative
         * number without error.
         */
        fun plus(value: Int) {
            this.balance = this.balance + value
        }

        /**
         * The response goes to CashSyncCallback with the two-argument callback; this method does
         * not change balance itself.
         */
        fun synchronization(callback: (Int, Boolean) -> Unit) {
            ApiCash.getBalance(CashSyncCallback(callback))
        }
    }

    object OfferwallTab {
        private const val NAME = "AppDataStore#OfferwallTab"

        /**
         * Returns true when a request is due: the current hour stamp has reached or passed the
         * stored conditionTime, or no tabs are cached. With conditionTime holding hour stamp H, a
         * call in hour H or later is due and a call before H is not, so the stored value acts as a
         * threshold, unlike the inequality gates elsewhere; an empty tab list forces a request at
         * any time.
         */
        private fun isSynchronization(): Boolean {
            val offerwallTabList = PrefRepository.OfferWall.tabList
            val checkDate = DateTime().toString("yyyyMMddHH").toLong()
            val boxDate = PrefRepository.OfferWall.conditionTime
            LogTracer.i(trace = OfferwallTabSyncLogMessage(checkDate, boxDate, offerwallTabList))
            return if (checkDate >= boxDate || offerwallTabList.isEmpty()) {
                true
            } else {
                false
            }
        }

        /**
         * When no request is due, callback runs synchronously and the cached tabs are left as they
         * are; otherwise callback is handed to OfferwallTabSyncCallback.
         */
        fun synchronization(callback: () -> Unit = OfferwallTabSyncNoop) {
            if (!this.isSynchronization()) {
                callback.invoke()
            } else {
                ApiAdvertising.getOfferwallTabs(OfferwallTabSyncCallback(callback))
            }
        }
    }

    object RvTicketCondition {
        private const val NAME = "AppDataStore#RvTicketCondition"

        /**
         * Same structure as TicketCondition, backed by PrefRepository.RvTicket and
         * AppConstants.Setting.App.rvTicket.limitCount; persisted and announced only on change.
         */
        var receivableCount: Int = PrefRepository.RvTicket.receivableCount
            internal set(value) {
                if (field != value) {
                    field = value
                    PrefRepository.RvTicket.receivableCount = value
                    Flower.rvTicketConditionUpdate()
                }
            }

        private fun request(callback: (Int) -> Unit = RvTicketConditionRequestNoop) {
            ApiInventory.getTicket("e1af96f44db641a2b718bfb1d558eba4", 2, RvTicketConditionRequestCallback(callback))
        }

        internal fun setTimeChecker() {
            val timeCheck = DateTime().toString("yyyyMMddHH").toLong()
            PrefRepository.RvTicket.conditionTime = timeCheck
        }

        /**
         * Logs before the check here, whereas TicketCondition logs after it; a request goes out
         * when the hour stamp differs from the stored one.
         */
        fun synchronizationFromDispatcher() {
            val checkDate = DateTime().toString("yyyyMMddHH").toLong()
            val boxDate = PrefRepository.RvTicket.conditionTime
            LogTracer.i(trace = RvTicketConditionSynchronizationFromDispatcherMessage(checkDate, boxDate))
            if (checkDate != boxDate) {
                synchronization()
            }
        }

        /**
         * Same limit short-circuit as TicketCondition.synchronization: at or above limitCount the
         * cached count is passed to callback and no request is made.
         */
        fun synchronization(callback: (Int) -> Unit = RvTicketConditionSynchronizationNoop) {
            if (receivableCount >= AppConstants.Setting.App.rvTicket.limitCount) {
                LogTracer.i(trace = RvTicketConditionSynchronizationMessage)
                callback.invoke(receivableCount)
                return
            }
            this.request(callback = callback)
        }

        /**
         * Skips the limit check and always requests.
         */
        fun synchronizationUpdate(callback: (Int) -> Unit = RvTicketConditionSynchronizationUpdateNoop) {
            this.request(callback = callback)
        }
    }

}
