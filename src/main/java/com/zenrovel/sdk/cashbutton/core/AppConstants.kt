/*
 * Keeps the cash button module's account, device and server settings as nested singleton objects.
 * Most setting objects expose read-only properties that hold defaults until their updateSettings
 * method replaces them. Account, Ticket, Snooze and part of PopPopBox go to PrefRepository instead
 * of keeping the value here, so reads reflect what is stored. The remaining flags with public
 * setters can be changed directly by any code in the module.
 */
package com.zenrovel.sdk.cashbutton.core

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.roulette.RouletteInfoEntity
import com.zenrovel.sdk.cashbutton.core.entity.settings.ADNetworkSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.ADPlacementSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.AppInfoSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.ButtonRefreshSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.CashTicketSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.CashWithdrawSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.GuideSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.InviteSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.PopADSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.RewardCPCSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.RvTicketSetting
import com.zenrovel.sdk.cashbutton.core.entity.settings.SlideADSetting
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import org.joda.time.DateTime
import org.json.JSONObject

// In-memory account, device and server settings.
internal object AppConstants {

    /**
     * The token and the user ID are read from PrefRepository on every access, so no copy is held
     * here; only needAgeVerification lives in memory.
     */
    object Account {
        val accessToken: String
            get() = PrefRepository.Account.accessToken

        val userID: String
            get() = PrefRepository.Account.userID

        /**
         * Held only in memory, starting false; PopPopBoxSyncCallback overwrites it from the
         * PopPopBox user response.
         */
        var needAgeVerification: Boolean = false

        val age: Int
            get() {
                // Only the first four characters are parsed, so "19901231" and "1990" both give
                // 1990; an empty or non-numeric value returns 0 instead of an age.
                val birthYear = PrefRepository.Account.birthYear.take(4).toIntOrNull() ?: return 0
                // The current year minus the birth year, ignoring month and day, so the same birth
                // year gives the same age all through a calendar year.
                return DateTime().year - birthYear
            }

        val ageRange: Pair<Int, Int>
            get() {
                // Recomputed on each read: the pair runs from the year 100 years back to the year
                // 14 years back.
                val year = DateTime().year
                return Pair(year - 100, year - 14)
            }

        /**
         * Logged in means only that a non-empty access token is stored; the token is not checked
         * any further here.
         */
        val isLogin: Boolean
            get() = PrefRepository.Account.accessToken.isNotEmpty()

        /**
         * The property's getter already has the JVM name isLogin, so this function is renamed to
         * checkLogin to avoid a clashing signature; Java callers use checkLogin().
         */
        @JvmName("checkLogin")
        fun isLogin(): Boolean = isLogin
    }

    object Device {
        /**
         * Read from Settings.Secure on every access through CashButtonConfig.appContext, and a
         * null result becomes an empty string.
         */
        @get:SuppressLint("HardwareIds")
        val androidID: String
            get() = Settings.Secure.getString(CashButtonConfig.appContext.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

        /**
         * True on API level 21 and above.
         */
        val allowAdsApiLevel: Boolean
            get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
    }

    object Setting {

        object Advertise {
            var usePrivateDns: Boolean = false

            /**
             * Both network and placement have private setters, so they change only through the
             * matching updateSettings overload, which swaps the whole object.
             */
            var network: ADNetworkSetting = ADNetworkSetting(
                igaWorks = ADNetworkSetting.IGAWorks(appKey = "", hashKey = ""),
                manPlus = ADNetworkSetting.ManPlus(publisherCode = "", mediaCode = ""),
                unityAds = ADNetworkSetting.UnityAds(gameID = ""),
                vungle = ADNetworkSetting.Vungle(appID = ""),
                zenvitec = ADNetworkSetting.Zenvitec(nativeUnitID = "", feedUnitID = "", popUnitID = ""),
                fennera = ADNetworkSetting.Fennera(mediaKey = "")
            )
                private set

            var placement: ADPlacementSetting = ADPlacementSetting(
                inApp = ADPlacementSetting.InApp("", "", ""),
                cashButton = ADPlacementSetting.CashButton("", ""),
                cashTicket = ADPlacementSetting.CashTicket("", "", "", "", "", "", "", "", ""),
                rvTicket = ADPlacementSetting.RvTicket("", "", "", "", "", "", ""),
                cashBox = ADPlacementSetting.CashBox("", "", "", "", "", "", "", "", ""),
                poppopBox = ADPlacementSetting.PopPopBox("", "", "", "", "", "", "", "", ""),
                attendanceBox = ADPlacementSetting.AttendanceBox("", "", "", "", "", "", "", "", "")
            )
                private set

            /**
             * The overload is picked by argument type: an ADNetworkSetting replaces network and an
             * ADPlacementSetting replaces placement, leaving the other one as it was.
             */
            fun updateSettings(network: ADNetworkSetting) {
                this.network = network
            }

            fun updateSettings(placement: ADPlacementSetting) {
                this.placement = placement
            }
        }

        object App {
            var buttonRefresh: ButtonRefreshSetting = ButtonRefreshSetting(0, 0, 0, 250)
                private set
            var slideAD: SlideADSetting = SlideADSetting(0, 0)
                private set
            var popAD: PopADSetting = PopADSetting(1500, 0.5f, 1)
                private set
            var invite: InviteSetting = InviteSetting(dailyLimit = 0)
                private set
            var cashWithdraw: CashWithdrawSetting = CashWithdrawSetting(0f, 0, 0)
                private set
            var cashTicket: CashTicketSetting = CashTicketSetting(0, 0, 0.5f, 0)
                private set
            var rvTicket: RvTicketSetting = RvTicketSetting(0, 0)
                private set

            /**
             * Has a public setter and is not touched by updateSettings below.
             */
            var hasCommentPopup: Boolean = false

            /**
             * Each null argument falls back to the same default as the initial value instead of
             * keeping the previous one, e.g. a null popADSetting resets popAD to
             * PopADSetting(1500, 0.5f, 1) even after an earlier call set another value.
             */
            fun updateSettings(
                buttonRefreshSetting: ButtonRefreshSetting?,
                slideADSetting: SlideADSetting?,
                popADSetting: PopADSetting?,
                inviteSetting: InviteSetting?,
                cashWithdrawSetting: CashWithdrawSetting?,
                cashSetting: CashTicketSetting?,
                rvSetting: RvTicketSetting?
            ) {
                this.buttonRefresh = buttonRefreshSetting ?: ButtonRefreshSetting(0, 0, 0, 250)
                this.slideAD = slideADSetting ?: SlideADSetting(0, 0)
                this.popAD = popADSetting ?: PopADSetting(1500, 0.5f, 1)
                this.invite = inviteSetting ?: InviteSetting(dailyLimit = 0)
                this.cashWithdraw = cashWithdrawSetting ?: CashWithdrawSetting(0f, 0, 0)
                this.cashTicket = cashSetting ?: CashTicketSetting(0, 0, 0.5f, 0)
                this.rvTicket = rvSetting ?: RvTicketSetting(0, 0)
            }
        }

        object AppInfo {
            var name: String = ""
                private set
            var initial: String = ""
                private set
            var usePick: Boolean = false
                private set
            var usePurchase: Boolean = false
                private set
            var useTransfer: Boolean = false
                private set
            var useExcludeADNetwork: Boolean = false
                private set
            var useExcludeBoxADNetwork: Boolean = false
                private set
            var useExcludeTicketADNetwork: Boolean = false
                private set
            /**
             * Stays at 1.2f until updateSettings supplies a value.
             */
            var positionExcludeADNetwork: Float = 1.2f
                private set
            var storeSetting: AppInfoSetting.StoreSetting? = null
                private set

            var useExchange: Boolean = false
                private set

            /**
             * Built on each read from initial plus a fixed suffix, so it follows the latest
             * updateSettings call.
             */
            val currencyName: String
                get() = "${initial}캐시"

            /**
             * isInitialized is checked first, so partnerAppInfo is read only after the config is
             * initialized; before that the result is false.
             */
            val isHaruWeatherApp: Boolean
                get() = CashButtonConfig.isInitialized &&
                        CashButtonConfig.partnerAppInfo.appPackageName.startsWith("com.zenrovel.aos.haru")

            /**
             * Renamed for the JVM for the same reason as Account.checkLogin: the property getter
             * already takes the name isHaruWeatherApp.
             */
            @JvmName("checkHaruWeatherApp")
            fun isHaruWeatherApp(): Boolean = isHaruWeatherApp

            fun updateSettings(
                name: String,
                initial: String,
                usePick: Boolean,
                usePurchase: Boolean,
                useTransfer: Boolean,
                useExcludeADNetwork: Boolean,
                useExcludeBoxADNetwork: Boolean,
                useExcludeTicketADNetwork: Boolean,
                positionExcludeADNetwork: Float,
                store: JSONObject?,
                exchange: JSONObject?
            ) {
                this.name = name
                this.initial = initial
                this.usePick = usePick
                this.usePurchase = usePurchase
                this.useTransfer = useTransfer
                this.useExcludeADNetwork = useExcludeADNetwork
                this.useExcludeBoxADNetwork = useExcludeBoxADNetwork
                this.useExcludeTicketADNetwork = useExcludeTicketADNetwork
                this.positionExcludeADNetwork = positionExcludeADNetwork
                // A null store clears storeSetting; otherwise only its url field is taken, through
                // toStringValue.
                this.storeSetting = store?.let { AppInfoSetting.StoreSetting(url = it.toStringValue("url")) }
                // False both when exchange is null and when it has no boolean use key.
                this.useExchange = exchange?.optBoolean("use", false) ?: false
            }
        }

        object AttendanceBox {
            var useAttendanceBox: Boolean = false
                private set
            var passNoAD: Boolean = false
                private set
            var popAD: PopADSetting = PopADSetting(1500, 0.5f, 1)
                private set

            /**
             * Unlike App.updateSettings, popADSetting is non-null here, so the caller must always
             * supply one and there is no fallback default.
             */
            fun updateSettings(useAttendanceBox: Boolean, passNoAD: Boolean, popADSetting: PopADSetting) {
                this.useAttendanceBox = useAttendanceBox
                this.passNoAD = passNoAD
                this.popAD = popADSetting
            }
        }

        object BubbleTip {
            var dayInterval: Int = 0
                private set
            var closeInterval: Long = 0L
                private set

            fun updateSettings(dayInterval: Int, closeInterval: Long) {
                this.dayInterval = dayInterval
                this.closeInterval = closeInterval
            }
        }

        object CPC {
            var ace: RewardCPCSetting = RewardCPCSetting(use = false)
                private set
            var quantumbit: RewardCPCSetting = RewardCPCSetting(use = false)
                private set

            fun updateSettings(ace: RewardCPCSetting, quantumbit: RewardCPCSetting) {
                this.ace = ace
                this.quantumbit = quantumbit
            }
        }

        object CashBox {
            var useCashBox: Boolean = false
                private set
            var passNoAD: Boolean = false
                private set
            var popAD: PopADSetting = PopADSetting(1500, 0.5f, 1)
                private set

            /**
             * Same rule as AttendanceBox: all three values are required and replace the old ones
             * together.
             */
            fun updateSettings(useCashBox: Boolean, passNoAD: Boolean, popADSetting: PopADSetting) {
                this.useCashBox = useCashBox
                this.passNoAD = passNoAD
                this.popAD = popADSetting
            }
        }

        /**
         * All four fields have public setters, so they can be set directly without any
         * updateSettings call.
         */
        object CashButton {
            var alpha: Float = 1f
            var startPositionX: Float = -999f
            var startPositionY: Float = -999f
            var useOverlayButton: Boolean = true
        }

        object CashRoulette {
            /**
             * Seven angles in 45-degree steps from 45 to 315; the same array instance goes into
             * every roulette entry, so changing an element changes all of them.
             */
            private val loseAngles = floatArrayOf(45f, 90f, 135f, 180f, 225f, 270f, 315f)

            // The roulettes the list knows by ID (50, 600, 7000 and lucky): plate, icons and tickets.
            val infoTable: HashMap<String, RouletteInfoEntity> = hashMapOf(
                "c5861a343270469e8ab7ad96cc9ff65d" to roulette(50, 1, 1),
                "cd9701659e3142fabeb812c883555855" to roulette(600, 5, 5),
                "e9fbcf2c4dec4d99a22b18178ead8121" to roulette(7000, 10, 10),
                "7757eca039204d55a70e57be0b58317d" to roulette(1000, 3, 3),
            )

            /**
             * Every entry gets the same plate, bet, win and lose drawables, the value 0f and
             * loseAngles; only the three numbers differ, e.g. roulette(600, 5, 5) passes 600 as
             * winAmount and 5 as both loseAmount and ticketCount.
             */
            private fun roulette(winAmount: Int, loseAmount: Int, ticketCount: Int) = RouletteInfoEntity(
                R.drawable.avtcb_ir_cash_roulette_plate, R.drawable.avtcb_ir_cash_roulette_bet,
                R.drawable.avtcb_ir_cash_roulette_win, 0f, winAmount,
                R.drawable.avtcb_ir_cash_roulette_lose, loseAngles, loseAmount, ticketCount,
            )
        }

        object Mission {
            var attendance: String = ""
                private set
            var guideSetting: GuideSetting = GuideSetting()
                private set

            fun updateSettings(attendance: String, guide: GuideSetting) {
                this.attendance = attendance
                this.guideSetting = guide
            }
        }

        object NewsPicks {
            var use: Boolean = false
                private set

            fun updateSettings(use: Boolean) {
                this.use = use
            }
        }

        object NotificationBar {
            /**
             * use and guide start true, unlike most flags here, so they read true until
             * updateSettings runs.
             */
            var use: Boolean = true
                private set
            var guide: Boolean = true
                private set

            /**
             * Has a public setter and is left out of updateSettings.
             */
            var useHaruNotification: Boolean = false

            fun updateSettings(use: Boolean, guide: Boolean) {
                this.use = use
                this.guide = guide
            }
        }

        object PopPopBox {
            var cashPopLogo: String = ""
                private set
            var usePopPopBox: Boolean = false
                private set
            var passNoAD: Boolean = false
                private set
            var popAD: PopADSetting = PopADSetting(1500, 0.5f, 1)
                private set

            fun updateSettings(cashPopLogo: String, usePopPopBox: Boolean, passNoAD: Boolean, popADSetting: PopADSetting) {
                this.cashPopLogo = cashPopLogo
                this.usePopPopBox = usePopPopBox
                this.passNoAD = passNoAD
                this.popAD = popADSetting
                // usePopPopBox is also written to PrefRepository.PopPopBox; the other fields of
                // this object are kept only in memory.
                PrefRepository.PopPopBox.usePopPopBox = usePopPopBox
            }
        }

        object Snooze {
            /**
             * Keeps no field here: the period goes straight to PrefRepository.Snooze.
             */
            fun updateSettings(period: Long) {
                PrefRepository.Snooze.period = period
            }
        }

        object Ticket {
            /**
             * Both the getter and the setter go to PrefRepository.Ticket.use, so there is no
             * in-memory copy that could differ from the stored value.
             */
            var use: Boolean
                get() = PrefRepository.Ticket.use
                set(value) {
                    PrefRepository.Ticket.use = value
                }
        }

        object Tutorial {
            var use: Boolean = false
                private set

            fun updateSettings(use: Boolean) {
                this.use = use
            }
        }
    }
}
