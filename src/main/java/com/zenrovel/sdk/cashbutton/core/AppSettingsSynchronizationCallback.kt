/*
 * Turns a settings response into the SDK's stored configuration. onSuccess reads each optional
 * JSON section of ResSettings, builds setting objects with fallback values, and pushes them into
 * the matching AppConstants.Setting groups, then hands ad network and placement data to
 * AppDataStore.AppSettings. A section missing from the response skips its own update, except the
 * combined App update, which always runs and gets null for each absent part. The supplied callback
 * runs on both success and failure, so whatever waits on it proceeds whatever the network outcome;
 * on success it runs only after every store has been written.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResSettings
import com.zenrovel.sdk.cashbutton.core.entity.settings.ButtonRefreshSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.CashTicketSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.CashWithdrawSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.GuideSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.InviteSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.PopADSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.RewardCPCSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.RvTicketSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.SlideADSetting
import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toFloatValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONObjectValue
import com.zenrovel.sdk.cashbutton.core.extension.toLongValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

/**
 * Each of onSuccess and onFailure calls the held callback once, so the continuation it carries
 * runs once per delivered response.
 */
internal class AppSettingsSynchronizationCallback(private val callback: () -> Unit) :
    IEnvelopeCallback<ResSettings> {

    /**
     * Nothing is stored on failure. The callback runs first so the caller is not left waiting, and
     * the raw failure text is logged after it.
     */
    override fun onFailure(failure: EnvelopeFailure) {
        this.callback()
        LogTracer.e { "AppDataStore#AppSettings -> synchronization -> getTicket -> onFailure -> ${failure.rawValue}" }
    }

    override fun onSuccess(success: ResSettings) {
        // term falls back to 0 and animationInterval to 250 when the keys are missing; cash and
        // maximumCash use the extension's own default. The value is null when the response has no
        // buttonRefresh section.
        val buttonRefresh: ButtonRefreshSetting? = success.buttonRefresh?.let {
            ButtonRefreshSetting(
                it.toIntValue("term", 0),
                it.toIntValue("cash"),
                it.toIntValue("maximumCash"),
                it.toLongValue("animationInterval", 250)
            )
        }
        val slideAD: SlideADSetting? = success.slideAD?.let {
            SlideADSetting(
                it.toIntValue("overCount"),
                it.toIntValue("benefitOverCount")
            )
        }
        val popAD: PopADSetting? = success.popAD?.let {
            val intervalPolicies = arrayListOf<PopADSetting.IntervalPolicy>()
            // Each policy entry handed to the lambda by until becomes one IntervalPolicy; a
            // missing intervalPolicy array leaves the list empty rather than null.
            it.toJSONArrayValue("intervalPolicy")?.until { intervalPolicyValue ->
                intervalPolicies.add(
                    PopADSetting.IntervalPolicy(
                        intervalPolicyValue.toIntValue("max"),
                        intervalPolicyValue.toIntValue("interval")
                    )
                )
            }

            // closeDelay is read as an int and widened, so 1500 becomes 1500L. bannerCenter falls
            // back to false and closeButtonSize to 1f when absent.
            PopADSetting(
                it.toIntValue("closeDelay").toLong(),
                it.toFloatValue("position"),
                it.toIntValue("interval"),
                it.toBooleanValue("bannerCenter", false),
                it.toFloatValue("closeButtonSize", 1f),
                intervalPolicies
            )
        }
        val invite: InviteSetting? = success.invite?.let {
            InviteSetting(
                dailyLimit = it.toIntValue("dailyLimit"),
                useInvite = it.toBooleanValue("useInvite")
            )
        }
        val cashWithdraw: CashWithdrawSetting? = success.cashWithdraw?.let {
            CashWithdrawSetting(
                exchangeRate = it.toFloatValue("exchangeRate"),
                commission = it.toIntValue("commission"),
                onetimeLimit = it.toIntValue("onetimeLimit"),
            )
        }
        // Ticket.use is written directly here, not through the App update below, and only when a
        // ticket section exists; otherwise this method leaves it untouched.
        success.ticket?.let {
            AppConstants.Setting.Ticket.use = it.toBooleanValue("use")
        }
        // Passed to App.updateSettings as cashSetting; null when the response has no cashTicket
        // section.
        val ticketCash: CashTicketSetting? = success.cashTicket?.let {
            CashTicketSetting(
                period = it.toIntValue("period"),
                limitCount = it.toIntValue("limitCount"),
                position = it.toFloatValue("position"),
                interval = it.toIntValue("interval"),
            )
        }
        // Passed to App.updateSettings as rvSetting; null when cashRvTicket is absent.
        val ticketRvCash: RvTicketSetting? = success.cashRvTicket?.let {
            RvTicketSetting(
                period = it.toIntValue("period"),
                limitCount = it.toIntValue("limitCount")
            )
        }
        success.appInfo?.let {
            val appName = it.toStringValue("name")
            val appInitial = it.toStringValue("initial")
            val usePick = it.toBooleanValue("usePick")
            val usePurchase = it.toBooleanValue("usePurchase")
            val useTransfer = it.toBooleanValue("useTransfer")
            val useExcludeADNetwork = it.toBooleanValue("useExcludeADNetwork")
            val useExcludeBoxADNetwork = it.toBooleanValue("useExcludeBoxADNetwork")
            val useExcludeTicketADNetwork = it.toBooleanValue("useExcludeTicketADNetwork")
            // The only field in this block with an explicit fallback: a missing
            // positionExcludeADNetwork gives 1.2f.
            val positionExcludeADNetwork = it.toFloatValue("positionExcludeADNetwork", 1.2f)

            // All app info values go in one call. store and exchange are passed on as nested JSON
            // objects and may be null.
            AppConstants.Setting.AppInfo.updateSettings(
                name = appName,
                initial = appInitial,
                usePick = usePick,
                usePurchase = usePurchase,
                useTransfer = useTransfer,
                useExcludeADNetwork = useExcludeADNetwork,
                useExcludeBoxADNetwork = useExcludeBoxADNetwork,
                useExcludeTicketADNetwork = useExcludeTicketADNetwork,
                positionExcludeADNetwork = positionExcludeADNetwork,
                store = it.toJSONObjectValue("store"),
                exchange = it.toJSONObjectValue("exchange")
            )
        }
        success.mission?.let {
            val attendance = it.toStringValue("attendance")
            // The starting guide hides the attendance guide and leaves dayInterval at its default.
            // It is replaced only when guide holds an attendance object.
            var guideSetting = GuideSetting(
                attendance = GuideSetting.Attendance(
                    show = false
                )
            )
            if (it.has("guide")) {
                // If guide has no attendance key, or either nested value is not an object, the
                // inner let yields null and the elvis keeps the hidden default. For example, a
                // mission with guide set to an empty object still gives show = false.
                guideSetting = it.toJSONObjectValue("guide")?.let { guideObject ->
                    if (guideObject.has("attendance")) {
                        guideObject.toJSONObjectValue("attendance")?.let { attendanceObject ->
                            val show = attendanceObject.toBooleanValue("show")
                            val dayInterval = attendanceObject.toIntValue("dayInterval")
                            GuideSetting(
                                attendance = GuideSetting.Attendance(
                                    show = show,
                                    dayInterval = dayInterval
                                )
                            )
                        }
                    } else {
                        null
                    }
                } ?: guideSetting
            }

            AppConstants.Setting.Mission.updateSettings(
                attendance = attendance,
                guide = guideSetting
            )
        }
        success.cashBox?.let {
            val useCashBox = it.toBooleanValue("useCashBox")
            val passNoAD = it.toBooleanValue("passNoAD")
            val popAD = it.toJSONObjectValue("popAD")
            // Fallback when popAD is missing: close delay 1500, position 0.5f, interval 1. When
            // popAD is present only closeDelay and position come from it, and the interval stays
            // fixed at 1.
            var popADSetting = PopADSetting(1500, 0.5f, 1)
            if (popAD != null) {
                popADSetting = PopADSetting(
                    popAD.toIntValue("closeDelay").toLong(),
                    popAD.toFloatValue("position"),
                    1
                )
            }

            AppConstants.Setting.CashBox.updateSettings(
                useCashBox = useCashBox,
                passNoAD = passNoAD,
                popADSetting = popADSetting
            )
        }
        success.poppopBox?.let {
            val cashPopLogo = it.toStringValue("cashPopLogo")
            val usePoppopBox = it.toBooleanValue("usePoppopBox")
            val passNoAD = it.toBooleanValue("passNoAD")
            val popAD = it.toJSONObjectValue("popAD")
            // Same fallback and fixed interval of 1 as the cash box block above.
            var popADSetting = PopADSetting(1500, 0.5f, 1)
            if (popAD != null) {
                popADSetting = PopADSetting(
                    popAD.toIntValue("closeDelay").toLong(),
                    popAD.toFloatValue("position"),
                    1
                )
            }

            AppConstants.Setting.PopPopBox.updateSettings(
                cashPopLogo = cashPopLogo,
                usePopPopBox = usePoppopBox,
                passNoAD = passNoAD,
                popADSetting = popADSetting
            )
        }
        success.attendanceBox?.let {
            val useAttendanceBox = it.toBooleanValue("useAttendanceBox")
            val passNoAD = it.toBooleanValue("passNoAD")
            val popAD = it.toJSONObjectValue("popAD")
            // Same fallback rule again: only closeDelay and position are read, and the interval is
            // always 1.
            var popADSetting = PopADSetting(1500, 0.5f, 1)
            if (popAD != null) {
                popADSetting = PopADSetting(
                    popAD.toIntValue("closeDelay").toLong(),
                    popAD.toFloatValue("position"),
                    1
                )
            }
            AppConstants.Setting.AttendanceBox.updateSettings(
                useAttendanceBox = useAttendanceBox,
                passNoAD = passNoAD,
                popADSetting = popADSetting
            )
        }
        success.notificationBar?.let {
            // use falls back to true when missing.
            val useBar = it.toBooleanValue("use", true)
            // Reads a boolean also named guide inside the guide object. It is true when the object
            // or its key is absent, so a notificationBar of just use=false gives use=false and
            // guide=true.
            val useGuide = it.toJSONObjectValue("guide")?.toBooleanValue("guide", true) ?: true
            AppConstants.Setting.NotificationBar.updateSettings(
                use = useBar,
                guide = useGuide
            )
        }
        success.bubbleTip?.let { bubbleTip ->
            val dayInterval = bubbleTip.toIntValue("dayInterval")
            // Unlike the snooze period below, closeInterval has no explicit fallback and uses the
            // extension's default.
            val closeInterval = bubbleTip.toLongValue("closeInterval")
            AppConstants.Setting.BubbleTip.updateSettings(
                dayInterval = dayInterval,
                closeInterval = closeInterval
            )
        }
        success.news?.let {
            // Only news.pick.use is read; a news section without a pick object changes nothing.
            it.toJSONObjectValue("pick")?.let { newsPick ->
                val use = newsPick.toBooleanValue("use")
                AppConstants.Setting.NewsPicks.updateSettings(use = use)
            }
        }
        success.tutorial?.let {
            val tutorialUse = it.toBooleanValue("use")

            AppConstants.Setting.Tutorial.updateSettings(use = tutorialUse)
        }
        success.snooze?.let {
            // A missing period is stored as 0.
            val period = it.toLongValue("period", 0)
            AppConstants.Setting.Snooze.updateSettings(period = period)
        }
        success.rewardBanner?.let { rewardBanner ->
            val ace = rewardBanner.toJSONObjectValue("ace")
            val quantumbit = rewardBanner.toJSONObjectValue("quantumbit")

            // Each network starts disabled with zero reward and frequency. A missing ace object
            // therefore disables ace while quantumbit can still be enabled, and the reverse.
            var aceCPCSetting = RewardCPCSetting(use = false, reward = 0, frequency = 0)
            if (ace != null) {
                aceCPCSetting = RewardCPCSetting(
                    use = ace.toBooleanValue("use"),
                    reward = ace.toIntValue("reward"),
                    frequency = ace.toIntValue("frequency")
                )
            }

            // Same disabled fallback for quantumbit when its object is absent.
            var quantumbitCPCSetting = RewardCPCSetting(use = false, reward = 0, frequency = 0)
            if (quantumbit != null) {
                quantumbitCPCSetting = RewardCPCSetting(
                    use = quantumbit.toBooleanValue("use"),
                    reward = quantumbit.toIntValue("reward"),
                    frequency = quantumbit.toIntValue("frequency")
                )
            }

            AppConstants.Setting.CPC.updateSettings(
                ace = aceCPCSetting,
                quantumbit = quantumbitCPCSetting
            )
        }

        // 설정값 갱신
        AppConstants.Setting.App.updateSettings(
            buttonRefreshSetting = buttonRefresh,
            slideADSetting = slideAD,
            popADSetting = popAD,
            inviteSetting = invite,
            cashWithdrawSetting = cashWithdraw,
            cashSetting = ticketCash,
            rvSetting = ticketRvCash
        )

        // Ad network and placement data are stored after the App settings update, and each only
        // when its section is present.
        success.adNetwork?.let {
            AppDataStore.AppSettings.setADNetwork(it)
        }
        success.adPlacement?.let {
            AppDataStore.AppSettings.setADPlacement(it)
        }
        // The callback runs only after every store above is written, so code it triggers reads the
        // new settings. The success log comes after it.
        this.callback()
        LogTracer.i { "AppDataStore#AppSettings -> synchronization -> getSettings -> onSuccess -> ${success.rawValue}" }
    }
}
