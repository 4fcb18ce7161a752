/*
 * Holds the SDK's process-wide configuration and connects it to the host application. initializer
 * stores the application context, builds partner app info from the host package, reads manifest
 * meta-data into the app ID, secret, market, API name and developer and logging flags, and
 * registers LifecycleCallbacks. Those callbacks count started activities in foregroundCount, whose
 * setter starts or stops FlowEventDispatcher while the cash button is active. Snooze state lives
 * in PrefRepository.Snooze, where an expire date of exactly 0 means active; the snooze methods
 * write it and notify Flower or the notification service. initializer must run before anything
 * that reads appContext, or the lateinit access throws.
 */
package com.zenrovel.sdk.cashbutton

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecBenefitHelper
import com.zenrovel.sdk.cashbutton.core.common.ChannelTalkHelper
import com.zenrovel.sdk.cashbutton.core.entity.PartnerAppInfo
import com.zenrovel.sdk.cashbutton.core.entity.base.AppMarketType
import com.zenrovel.sdk.cashbutton.core.entity.base.AppSettingKey
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.ActivityLifeEventCallbacks
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResSettings
import com.zenrovel.sdk.cashbutton.core.entity.settings.InspectionSetting
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.toLongValue
import com.zenrovel.sdk.cashbutton.core.extension.metaValue
import com.zenrovel.sdk.cashbutton.core.extension.partnerAppPackageName
import com.zenrovel.sdk.cashbutton.core.extension.partnerAppVersionName
import com.zenrovel.sdk.cashbutton.core.extension.partnerAppVersionCode
import com.zenrovel.sdk.cashbutton.core.extension.verifyMetaValue
import com.zenrovel.sdk.cashbutton.core.flow.FlowEventDispatcher
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.ExceptionTraceHandler
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiApp
import com.zenrovel.sdk.cashbutton.core.service.CashNotifyModel
import com.zenrovel.sdk.cashbutton.core.service.CashNotifyService
import com.zenrovel.sdk.cashbutton.core.widget.dialog.SnoozeSettingPopupDialog
import com.facebook.ads.AdSettings
import org.joda.time.DateTime

object CashButtonConfig {

    const val NAME = "CashButton"
    /**
     * Version of this SDK itself, separate from partnerAppInfo, which carries the host app's
     * package and version.
     */
    const val versionName = "1.5.12"
    const val versionCode = 55

    // static values (from manifest meta-data)
    lateinit var appContext: Context
        private set
    /**
     * Built from the host package on each initializer call and kept for the rest of the process.
     */
    internal lateinit var partnerAppInfo: PartnerAppInfo
        private set
    /**
     * Assigned only inside the verifyMetaValue blocks in resolveMetaInfo, so reading it before
     * initializer has run throws UninitializedPropertyAccessException.
     */
    internal lateinit var appID: String
        private set
    internal lateinit var appSecret: String
        private set
    internal var appApiName: String? = null
        private set
    /**
     * Changes the unit of setCashButtonSnoozeOn's period from weeks to minutes and adds a toast
     * there.
     */
    internal var appDeveloper: Boolean = false
        private set

    /**
     * Starts as true, but resolveMetaInfo sets it to false when the meta-data key is absent, so
     * after initialization logging is on only when the manifest asks for it.
     */
    internal var appLogging: Boolean = true
    internal var cashButtonPosition: CashButtonPosition = CashButtonPosition.END
        private set
    internal var isLoginVerify: Boolean = true

    internal var appMarketType: AppMarketType = AppMarketType.GOOGLEPLAY
        private set

    /**
     * Any ID of 0 or below falls back to the bundled drawable; for example, assigning 0 from an
     * unset model field leaves the default icon.
     */
    var appIconResID = R.drawable.avtcb_vd_notify_app_name
        set(value) {
            field = if (value <= 0) {
                R.drawable.avtcb_vd_notify_app_name
            } else {
                value
            }
        }
    var appGrayScaleIconResID = R.drawable.cash_button_notify_small_icon
        set(value) {
            field = if (value <= 0) {
                R.drawable.cash_button_notify_small_icon
            } else {
                value
            }
        }

    // application status
    internal var foregroundCount: Int = 0
        set(value) {
            // Runs on every assignment, before the field changes, and only while the button is
            // active. First start, 0 to 1, calls start; a second activity, 1 to 2, calls start
            // again; the last stop, 1 to 0, calls stop. While snoozed the count still moves but
            // the dispatcher is left alone.
            if (this.cashButtonStatus) {
                if (value > 0) {
                    FlowEventDispatcher.start()
                } else {
                    FlowEventDispatcher.stop()
                }
            }
            field = value
        }
    internal var inspecting = false
        private set(value) {
            // Flower.inspection fires only on a real change, so repeated updates with the same
            // value do not trigger it again.
            if (field != value) {
                field = value
                Flower.inspection()
            }
        }
    internal var inspectionSetting: InspectionSetting? = null
        private set

    /**
     * Receives every lifecycle event forwarded by LifecycleCallbacks; while null, events are only
     * counted and logged.
     */
    internal var activityEventCallbacks: ActivityLifeEventCallbacks? = null

    @JvmField
    var useCustomCashButton = false

    /**
     * Read live from preferences; resetNotificationForShakeItAlarm may have forced it to false
     * during initialization.
     */
    @JvmStatic
    val allowNotificationBar: Boolean get() = PrefRepository.Account.allowNotificationBar

    @JvmStatic
    fun setAllowNotificationBar(activity: Activity, allow: Boolean) {
        // no-op
    }

    /**
     * True only after initializer has run and while the stored snooze expire date is exactly 0.
     */
    @JvmStatic
    val cashButtonState: Boolean get() = this.cashButtonStatus

    @JvmStatic
    fun callExchangeEvent(isSuccess: Boolean, customErrorMessage: String = "") {
        LogTracer.i {
            "CashButtonConfig -> callExchangeEvent -> isAvailable : ${AppDataStore.Exchange.isAvailable} -> isSuccess : $isSuccess ${if (customErrorMessage.isNotEmpty()) "/ errorMessage -> $customErrorMessage" else ""}"
        }
        // Acts once per available exchange: isAvailable is cleared before Flower is notified, so a
        // duplicate call is logged and ignored.
        if (AppDataStore.Exchange.isAvailable) {
            with(AppDataStore.Exchange) {
                isAvailable = false
                if (isSuccess) {
                    Flower.requestExchangeSuccess()
                } else {
                    // Stored before requestExchangeFailure so the failure flow can read the
                    // message; on success any earlier message is left as it was.
                    this.customErrorMessage = customErrorMessage
                    Flower.requestExchangeFailure()
                }
            }
        }
    }

    @JvmStatic
    fun initializer(application: Application, position: CashButtonPosition = CashButtonPosition.END, model: CashNotifyModel? = null) {
        // Position and icons are applied before the base initializer runs. Icons go through their
        // setters, so a model with zero IDs keeps the defaults, and a null model keeps the current
        // icons.
        this.cashButtonPosition = position
        model?.let {
            appIconResID = it.appIconResourceId
            appGrayScaleIconResID = it.statusIconResourceId
        }
        this.initializer(application = application)
    }

    @JvmStatic
    fun initializer(application: Application) {
        // appContext is assigned first because isInitialized and later steps depend on it.
        this.appContext = application
        this.partnerAppInfo = makePartnerAppInfo(context = application)
        resolveMetaInfo(context = application)

        // Each call registers a new LifecycleCallbacks, so after two calls every activity start
        // raises foregroundCount by 2.
        application.registerActivityLifecycleCallbacks(LifecycleCallbacks())
        Thread.setDefaultUncaughtExceptionHandler(ExceptionTraceHandler())
        ExceptionTraceHandler.requestExceptionTrace()

        AdSettings.addTestDevice("TEST_DEVICE_HASH_1")
        AdSettings.addTestDevice("TEST_DEVICE_HASH_2")

        ChannelTalkHelper.init(application = application)

        ZenviTecBenefitHelper.init(context = application)

        // Runs last, after meta-data is read, and may turn the notification bar preference off.
        resetNotificationForShakeItAlarm()
    }

    @JvmStatic
    fun initInviteInfo(inviteMessage: String) {
        // Saved to preferences, so the message persists across launches until it is set again.
        PrefRepository.Invite.customMessage = inviteMessage
    }

    /**
     * 스누즈를 해제하고 캐시버튼을 다시 노출한다.
     */
    @JvmStatic
    fun setCashButtonSnoozeOff() {
        LogTracer.i { "CashButtonConfig -> setCashButtonSnoozeOff }" }
        // The notification service restarts only when the notification bar setting is enabled.
        // This method reads appContext without checking isInitialized.
        if (AppConstants.Setting.NotificationBar.use) {
            CashNotifyService.start(context = appContext)
        }
        // Setting 0 makes cashButtonStatus true again, but the dispatcher reacts only at the next
        // foregroundCount change, which is why the toast asks the user to restart the app.
        PrefRepository.Snooze.snoozeExpireDate = 0L
        Toast.makeText(appContext, "캐시버튼이 활성화 되었습니다.\n앱을 재시작 하시면 캐시버튼이 노출됩니다.", Toast.LENGTH_SHORT)
            .show()
    }

    /**
     * 캐시버튼 노출을 중지 시킨다.
     * @param period 주 단위 (개발자 모드에서는 분 단위)
     */
    @JvmStatic
    fun setCashButtonSnoozeOn(period: Int) {
        // Does nothing when called before initializer.
        if (this.isInitialized) {
            LogTracer.i { "CashButtonConfig -> setCashButtonSnoozeOn: $period }" }
            // Developer mode adds minutes; otherwise period counts weeks, so period 2 adds 14
            // days. Period 0 still stores the current time, which is non-zero, so the button is
            // snoozed.
            val snoozeExpireDate = if (appDeveloper) {
                Toast.makeText(appContext, "캐시버튼이 " + period + "분간 노출되지 않습니다.", Toast.LENGTH_SHORT)
                    .show()
                DateTime().plusMinutes(period)
            } else {
                DateTime().plusDays(7 * period)
            }
            // Stops the pop and notification service first, then stores the expiry so
            // cashButtonStatus turns false before Flower.configActiveUpdate runs.
            ZenviTecBenefitHelper.stopCashPop(context = appContext)
            CashNotifyService.stop(context = appContext)
            PrefRepository.Snooze.snoozeExpireDate = snoozeExpireDate.millis
            Flower.configActiveUpdate()
        }
    }

    /**
     * 캐시버튼 가이드 메시지를 세팅한다.
     * @param guideMessage 메시지
     * @param backgroundColor 앱 메인 화면 가이드 메시지 박스의 배경색 HEX 코드을 입력해주세요. [default: #ffffff]
     * @param textColor 앱 메인 화면 가이드 메시지의 텍스트 글자 색상 HEX 코드를 입력해주세요. [default: #000000]
     *    HEX 코드 예시: (#ffffff(white), #f7f7f7(대시보드배경색), #000000(black))
     */
    @JvmStatic
    fun setGuideMessage(guideMessage: String, backgroundColor: String = "#ffffff", textColor: String = "#000000") {
        LogTracer.i { "CashButtonConfig -> setGuideMessage -> guideMessage: $guideMessage // backgroundColor: $backgroundColor // textColor: $textColor}" }
        // Colour strings are stored exactly as given; nothing here checks the hex format.
        with(AppDataStore.DashBoard) {
            this.guideMessage = guideMessage
            this.guideMessageBgColor = backgroundColor
            this.guideMessageTextColor = textColor
        }
    }

    /**
     * CashButton이 표시할 Icon을 설정한다. (option)
     * @param appIconResourceID App Icon
     * @param appGrayScaleIconResourceID Status Bar의 Noti Icon
     */
    @JvmStatic
    fun setNotificationBarResourceIcon(
        appIconResourceID: Int = R.drawable.avtcb_vd_notify_app_name,
        appGrayScaleIconResourceID: Int = R.drawable.cash_button_notify_small_icon
    ) {
        LogTracer.i { "CashButtonConfig -> setNotificationBarResourceIcon $appIconResourceID, $appGrayScaleIconResourceID" }
        // Both go through the setters, so a non-positive ID keeps the bundled default.
        appIconResID = appIconResourceID
        appGrayScaleIconResID = appGrayScaleIconResourceID
    }

    @JvmStatic
    fun actionSuggestion(activity: Activity) {
        LogTracer.i { "CashButtonConfig -> actionSuggestion" }
        ChannelTalkHelper.open(activity = activity)
    }

    internal val isInitialized: Boolean
        get() {
            return try {
                this::appContext.isInitialized
            } catch (e: Exception) {
                false
            }
        }

    /**
     * Compares the stored expiry only with 0 and never with the current time, so a date in the
     * past still reports inactive here.
     */
    internal val cashButtonStatus: Boolean
        get() {
            LogTracer.i { "CashButtonConfig -> cashButtonStatus { isInitialized: $isInitialized, snoozeExpire: ${PrefRepository.Snooze.snoozeExpireDate} PrefRepository.Snooze.isInfinityMode = ${PrefRepository.Snooze.isInfinityMode} }" }
            if (this.isInitialized) {
                return (0L == PrefRepository.Snooze.snoozeExpireDate)
            }
            return false
        }

    internal fun updateInspectingStatus(inspecting: Boolean, inspectionSetting: InspectionSetting?) {
        // inspecting is set first, so Flower.inspection runs while inspectionSetting still holds
        // the previous value.
        this.inspecting = inspecting
        this.inspectionSetting = inspectionSetting
    }

    /**
     * 스누즈 설정 팝업을 표시한다.
     */
    @JvmStatic
    fun showCashButtonSnoozePopup(activity: Activity, callback: ICashButtonSnoozeCallback) {
        // A period of 0 means no snooze settings are stored yet; they are fetched once and cached
        // in preferences.
        if (PrefRepository.Snooze.period == 0L) {
            ApiApp.getSettings(
                AppSettingKey.SNOOZE,
                object : IEnvelopeCallback<ResSettings> {
                    override fun onSuccess(success: ResSettings) {
                        // A missing snooze section or period stores 0, and showSnoozePopup then
                        // shows the common error toast instead of the dialog.
                        PrefRepository.Snooze.period = success.snooze?.toLongValue("period") ?: 0L
                        showSnoozePopup(activity = activity, callback = callback)
                    }

                    override fun onFailure(failure: EnvelopeFailure) {
                        activity.showToast(messageID = R.string.zenrovel_string_message_error_common)
                    }
                }
            )
        } else {
            showSnoozePopup(activity = activity, callback = callback)
        }
    }

    /**
     * forceShow skips the zero-period check and opens the dialog anyway; the dialog can be
     * dismissed with back or an outside tap.
     */
    internal fun showSnoozePopup(activity: Activity, forceShow: Boolean = false, callback: ICashButtonSnoozeCallback) {
        if (PrefRepository.Snooze.period == 0L && !forceShow) {
            activity.showToast(messageID = R.string.zenrovel_string_message_error_common)
            return
        }
        SnoozeSettingPopupDialog(
            activity = activity,
            callback = callback
        ).apply {
            setCancelable(true)
            show()
        }
    }

    // 설정값 초기화
    private fun resetNotificationForShakeItAlarm() {
        // One-time reset: the flag is cleared together with the preference, so later launches
        // leave allowNotificationBar untouched.
        if (PrefRepository.Config.isCheckShakeItAlarm) {
            PrefRepository.Account.allowNotificationBar = false
            PrefRepository.Config.isCheckShakeItAlarm = false
        }
    }

    /**
     * appID, secret and market are assigned through verifyMetaValue callbacks. A missing API name
     * keeps the previous value, while a missing developer or log key forces that flag to false.
     */
    private fun resolveMetaInfo(context: Context) {
        // manifest
        context.verifyMetaValue(keyName = "zenrovel_appid") { this.appID = it }
        context.verifyMetaValue(keyName = "zenrovel_appsecret") { this.appSecret = it }
        context.verifyMetaValue(keyName = "zenrovel_market") {
            this.appMarketType = AppMarketType.from(it)
        }
        context.metaValue(keyName = "zenrovel_api")?.let {
            this.appApiName = it
        }
        context.metaValue(keyName = "zenrovel_mode_developer")?.let {
            // A substring match ignoring case, so "True" or "TRUE" turns developer mode on and
            // "false" turns it off.
            this.appDeveloper = it.contains(other = "true", ignoreCase = true)
        } ?: run {
            this.appDeveloper = false
        }
        context.metaValue(keyName = "zenrovel_log")?.let {
            this.appLogging = it.contains(other = "true", ignoreCase = true)
        } ?: run {
            this.appLogging = false
        }
    }

    /**
     * Reads the host app's package name and version through Context extensions.
     */
    private fun makePartnerAppInfo(context: Context): PartnerAppInfo {
        return PartnerAppInfo(
            appPackageName = context.partnerAppPackageName,
            appVersionName = context.partnerAppVersionName,
            appVersionCode = context.partnerAppVersionCode,
        )
    }

    /**
     * Each event is forwarded to activityEventCallbacks and then logged; only start and stop
     * change foregroundCount.
     */
    class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(appActivity: Activity, bundle: Bundle?) {
            activityEventCallbacks?.onActivityCreated(activity = appActivity, bundle = bundle)
            LogTracer.i { "CashButtonConfig -> registerActivityLifecycleCallbacks -> ${appActivity.javaClass.simpleName} -> onActivityCreated" }
        }

        override fun onActivityDestroyed(appActivity: Activity) {
            activityEventCallbacks?.onActivityDestroyed(activity = appActivity)
            LogTracer.i { "CashButtonConfig -> registerActivityLifecycleCallbacks -> ${appActivity.javaClass.simpleName} -> onActivityDestroyed" }
        }

        override fun onActivityPaused(appActivity: Activity) {
            activityEventCallbacks?.onActivityPaused(activity = appActivity)
            LogTracer.i { "CashButtonConfig -> registerActivityLifecycleCallbacks -> ${appActivity.javaClass.simpleName} -> onActivityPaused" }
        }

        override fun onActivityResumed(appActivity: Activity) {
            activityEventCallbacks?.onActivityResumed(activity = appActivity)
            LogTracer.i { "CashButtonConfig -> registerActivityLifecycleCallbacks -> ${appActivity.javaClass.simpleName} -> onActivityResumed" }
        }

        override fun onActivitySaveInstanceState(appActivity: Activity, outState: Bundle) {
            activityEventCallbacks?.onActivitySaveInstanceState(activity = appActivity, outState = outState)
            LogTracer.i { "CashButtonConfig -> registerActivityLifecycleCallbacks -> ${appActivity.javaClass.simpleName} -> onActivitySaveInstanceState" }
        }

        override fun onActivityStarted(appActivity: Activity) {
            // Counted before forwarding, so the dispatcher is started before the forwarded
            // onActivityStarted runs.
            foregroundCount++
            activityEventCallbacks?.onActivityStarted(activity = appActivity)
            LogTracer.i { "CashButtonConfig -> registerActivityLifecycleCallbacks -> ${appActivity.javaClass.simpleName} -> onActivityStarted" }
        }

        override fun onActivityStopped(appActivity: Activity) {
            // Decremented before forwarding, so when the last activity stops, the dispatcher is
            // stopped before the forwarded callback sees it.
            foregroundCount--
            activityEventCallbacks?.onActivityStopped(activity = appActivity)
            LogTracer.i { "CashButtonConfig -> registerActivityLifecycleCallbacks -> ${appActivity.javaClass.simpleName} -> onActivityStopped" }
        }
    }
}
