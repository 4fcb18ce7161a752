/*
 * Keeps the SDK's persistent state in one private SharedPreferences file and exposes each value as
 * a property delegated to Pref, so a read or write goes straight to the preferences with nothing
 * cached here. Nested objects group keys under a dotted prefix such as "account." or "tips.", and
 * Account.clear depends on that prefix to find its keys. Some values are stored raw (text, JSON
 * text or a string set) and wrapped by a typed property that converts them on every read and
 * write. The functions marked @JvmName give Java callers names that do not clash with the
 * accessors Kotlin generates for the properties. Every access goes through
 * CashButtonConfig.appContext, so that context must be available before any property is touched.
 */
package com.zenrovel.sdk.cashbutton.core.repository.local

import android.content.Context
import android.content.SharedPreferences
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.entity.banking.BankingRecentlyEntity
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.item.OfferWallTabEntity
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONObject
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

// Persistent SDK state in one SharedPreferences file, grouped by feature; every access reads or writes the file.
object PrefRepository {
    /**
     * The file is looked up on each access instead of being held in a field; Android caches the
     * SharedPreferences instance per file name, so repeated lookups return the same object.
     */
    private val preferences: SharedPreferences
        get() = CashButtonConfig.appContext.getSharedPreferences("zenrovel_cashbutton_preference", Context.MODE_PRIVATE)

    /**
     * The storage type is picked from the default's runtime type on read and from the assigned
     * value's type on write. Any default that is not String, Int, Long, Float or Boolean is read
     * as a string set, and a missing set comes back empty rather than as the default.
     */
    private class Pref<T>(private val key: String, private val default: T) : ReadWriteProperty<Any, T> {
        // The cast assumes the stored value has the same type as the default; if a key held
        // another type, SharedPreferences would throw ClassCastException on read.
        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Any, property: KProperty<*>): T = with(preferences) {
            when (default) {
                is String -> getString(key, default)
                is Int -> getInt(key, default)
                is Long -> getLong(key, default)
                is Float -> getFloat(key, default)
                is Boolean -> getBoolean(key, default)
                else -> getStringSet(key, emptySet())?.toSet()
            } as T
        }

        // Each assignment is its own edit. A value of a type not listed writes nothing, although
        // the empty edit is still applied, and set elements are stored through toString.
        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            // The first apply is Kotlin's scope function; the trailing apply() is Editor.apply,
            // which updates memory at once and writes to disk in the background.
            preferences.edit().apply {
                when (value) {
                    is String -> putString(key, value)
                    is Int -> putInt(key, value)
                    is Long -> putLong(key, value)
                    is Float -> putFloat(key, value)
                    is Boolean -> putBoolean(key, value)
                    is Set<*> -> putStringSet(key, value.map { it.toString() }.toSet())
                }
            }.apply()
        }
    }

    /**
     * Day of year, 1 to 366, in the default time zone. The year is not included, so a tip closed
     * on day 45 is also treated as closed on day 45 of any other year.
     */
    private val todayOfYear: Int
        get() = DateTime().dayOfYear().get()

    val instance: PrefRepository
        get() = this

    /**
     * The property instance already compiles to a getInstance() method, so this function needs
     * another JVM name.
     */
    @JvmName("obtainInstance")
    fun getInstance(): PrefRepository = this

    fun clearAccounts() = Account.clear()

    object Account {
        var accessToken by Pref("account.accessToken", "")

        // Renamed because setAccessToken is already the JVM name of the accessToken property
        // setter; the same clash is why the other update functions below are renamed.
        @JvmName("updateAccessToken")
        fun setAccessToken(value: String) {
            accessToken = value
        }

        var adid by Pref("account.adid", "")
        var ageVerified by Pref("account.ageVerified", false)
        var allowCashPopNotificationBar by Pref("account.allowCashPopNotificationBar", false)
        var allowNotificationBar by Pref("account.allowNotificationBar", true)

        @JvmName("updateAllowNotificationBar")
        fun setAllowNotificationBar(value: Boolean) {
            allowNotificationBar = value
        }

        // Tells a stored value apart from none: allowNotificationBar reads true when the key is
        // missing, and only this check shows whether the user ever chose.
        val hasAllowNotificationBar: Boolean
            get() = preferences.contains("account.allowNotificationBar")
        var birthYear by Pref("account.birthYear", "")
        var cash by Pref("account.cash", 0)
        var coin by Pref("account.coin", 0)
        var email by Pref("account.email", "")
        var emailVerified by Pref("account.emailVerified", false)
        // Holds the server letter; gender converts it on each read, so an unknown or empty letter
        // reads as NONE, and storing NONE writes "".
        private var genderValue by Pref("account.gender", "")
        var gender: UserGenderType
            get() = UserGenderType.from(genderValue)
            set(value) {
                genderValue = value.value
            }
        var inviteCode by Pref("account.inviteCode", "")
        var nickname by Pref("account.nickname", "")
        var phoneNumber by Pref("account.phoneNumber", "")
        var phoneNumberVerified by Pref("account.phoneNumberVerified", false)
        // Stores the provider's value text; providerType converts it with UserProviderType.from on
        // every read.
        private var providerValue by Pref("account.providerType", "")
        var providerType: UserProviderType
            get() = UserProviderType.from(providerValue)
            set(value) {
                providerValue = value.value
            }
        var providerUserID by Pref("account.providerUserID", "")
        var termsType by Pref("account.termsType", 0)
        var termsContent by Pref("account.termsContent", "")
        var userGroupName by Pref("account.userGroupName", "")
        var userID by Pref("account.userID", "")
        var userLevelUp by Pref("account.userLevelUp", false)
        var updateZenvitecProfile by Pref("account.updateZenvitecProfile", false)

        // Dashboard banners show from the day after the dashboard was first opened.
        fun isConditionToSeeTheDashBoardBanner(): Boolean = try {
            // firstShowDay is parsed as an ISO date and compared by calendar day: first shown
            // yesterday gives true, first shown today gives false, and empty or unparsable text
            // gives false.
            DashBoard.firstShowDay.isNotEmpty() &&
                    DateTime.parse(DashBoard.firstShowDay).withTimeAtStartOfDay().isBefore(DateTime().withTimeAtStartOfDay())
        } catch (e: Exception) {
            false
        }

        fun clear() {
            // Keys come from a snapshot of all entries; allowNotificationBar is kept, so the
            // user's notification choice outlives the clear.
            val keys = preferences.all.keys.filter { it.startsWith("account.") && it != "account.allowNotificationBar" }
            preferences.edit().apply { keys.forEach { remove(it) } }.apply()
        }
    }

    object AttendanceBox {
        var attendanceBoxSyncTime by Pref("attendanceBox.syncTime", 0L)
        var isAvailable by Pref("attendanceBox.isAvailable", false)
        var showInterstitial by Pref("attendanceBox.showInterstitial", false)
    }

    object BankTransfer {
        /**
         * JSON array text of saved accounts; "[]" reads as an empty list.
         */
        private var json by Pref("bankTransfer.recently", "[]")

        // The two most recent transfer accounts, newest first.
        val recentlies: ArrayList<BankingRecentlyEntity>
            get() {
                // Parsed anew on every read. A failure is logged, and the entries added before it
                // are still returned.
                val list = arrayListOf<BankingRecentlyEntity>()
                try {
                    val array = JSONArray(json)
                    val reader = BankTransferRecentlyAccountReader(list)
                    for (index in 0 until array.length()) reader(index, array.getJSONObject(index))
                } catch (e: Exception) {
                    LogTracer.e(trace = BankTransferRecentlyFailure(e))
                }
                return list
            }

        /**
         * The new account goes first and any older entry with the same bank code and account
         * number is dropped, so re-adding moves it to the front: [A, B] plus B gives [B, A].
         */
        fun addRecentlyAccount(entity: BankingRecentlyEntity) {
            try {
                val array = JSONArray()
                (listOf(entity) + recentlies.filterNot { it.bankCode == entity.bankCode && it.bankAccountNumber == entity.bankAccountNumber })
                    .forEach {
                        array.put(JSONObject().put("bankCode", it.bankCode).put("bankName", it.bankName).put("bankIcon", it.bankIcon)
                            .put("imageUrl", it.imageUrl).put("bankAccountName", it.bankAccountName).put("bankAccountNumber", it.bankAccountNumber))
                    }
                json = array.toString()
            } catch (e: Exception) {
                LogTracer.e(trace = BankTransferAddRecentlyAccountFailure(e))
            }
        }
    }

    object BuzzBenefit {
        var feedUnitID by Pref("buzzBenefit.feedUnitID", "")
        var popUnitID by Pref("buzzBenefit.popUnitID", "")
    }

    object CashBox {
        var cashBoxSyncTime by Pref("cashBox.syncTime", 0L)
        var isAvailable by Pref("cashBox.isAvailable", false)
        var isFirst by Pref("cashBox.isFirst", true)
        var showInterstitial by Pref("cashBox.showInterstitial", false)
    }

    // -999f: no position stored yet.
    object CashButton {
        /**
         * Kept private so that each change goes through the logging setters below.
         */
        private var x by Pref("cashButton.positionX", -999f)
        private var y by Pref("cashButton.positionY", -999f)
        var positionX: Float
            get() = x
            set(value) {
                LogTracer.i(trace = CashButtonPositionXLog(value))
                x = value
            }
        var positionY: Float
            get() = y
            set(value) {
                LogTracer.i(trace = CashButtonPositionYLog(value))
                y = value
            }
        /**
         * Both coordinates must have been stored; one stored coordinate alone still reads as no
         * position.
         */
        val hasPositionValue: Boolean
            get() = x != -999f && y != -999f
    }

    object CashButtonAdvertise {
        var cpcAdsRewardAllow by Pref("cashButtonAdvertise.cpcAdsRewardAllow", false)
        var cpcAdsRewardAmount by Pref("cashButtonAdvertise.cpcAdsRewardAmount", 0)
        var cpcAdsRewardFrequency by Pref("cashButtonAdvertise.cpcAdsRewardFrequency", 0L)
        var popupAdsViewCount by Pref("cashButtonAdvertise.popupAdsViewCount", 0)
    }

    object Config {
        var isCheckShakeItAlarm by Pref("config.isCheckShakeItAlarm", false)
        var useCashButton by Pref("config.useCashButton", true)
    }

    object DashBoard {
        var firstShowDay by Pref("dashBoard.firstShowDay", "")
    }

    object Invite {
        var customMessage by Pref("invite.customMessage", "")
    }

    object IsNew {
        var cashBalance by Pref("isNew.cashBalance", false)
        var inventory by Pref("isNew.inventory", false)
        var more by Pref("isNew.more", false)
        var newsPick by Pref("isNew.newsPick", true)
        var offerwall by Pref("isNew.offerwall", false)
        var pick by Pref("isNew.pick", false)
    }

    // Day (yyyyMMdd) each once-a-day event log was last sent.
    object Log {
        var allowNotificationBarLogTime by Pref("log.allowNotificationBar", 0L)
        var feedVisitLogTime by Pref("log.feedVisit", 0L)
        var offerWallVisitLogTime by Pref("log.offerWallVisit", 0L)
        var popFeedVisitLogTime by Pref("log.popFeedVisit", 0L)
    }

    object NewsPick {
        private var json by Pref("newsPick.rewarded", "[]")
        /**
         * Each read builds a new list, so changing the returned list stores nothing; the list must
         * be assigned back. Text that is not a JSON array reads as an empty list.
         */
        var rewarded: MutableList<String>
            get() = try {
                JSONArray(json).let { array -> MutableList(array.length()) { array.optString(it) } }
            } catch (e: Exception) {
                mutableListOf()
            }
            set(value) {
                json = JSONArray(value).toString()
            }
    }

    object NotificationBar {
        var initialize by Pref("notificationBar.initialize", false)
        var showGuideDateTime by Pref("notificationBar.showGuideDateTime", 0L)
        var showBatteryIgnorePupupDateTime by Pref("notificationBar.showBatteryIgnorePopupDateTime", 0L)
        var useCash by Pref("notificationBar.useCash", true)
        var useCashNotify by Pref("notificationBar.useCashNotify", true)

        /**
         * True once the current time reaches the stored millis; with the default 0 it is true
         * until a date is stored.
         */
        fun isExpireBatteryOptimizationShowDateTime(): Boolean = DateTime().millis >= showBatteryIgnorePupupDateTime
    }

    object OfferWall {
        var conditionTime by Pref("offerWall.conditionTime", 0L)
        /**
         * Kept as a string set, so duplicate ids collapse and the order of hiddenItems is not
         * preserved.
         */
        private var hidden by Pref<Set<String>>("offerWall.hiddenItems", emptySet())
        var hiddenItems: Array<String>
            get() = hidden.toTypedArray()
            set(value) {
                hidden = value.toSet()
            }
        var outList by Pref("offerWall.outList", "")

        // Raw response of the offerwall tab request (an array, or an object with "tabs").
        var tabJson by Pref("offerWall.tabJson", "")
        /**
         * Empty tabJson gives an empty list. Text starting with "[" after leading spaces is read
         * as the array, and anything else as an object whose "tabs" array is used, an empty one if
         * it is missing. A parse error is logged, and the tabs read before it are kept.
         */
        internal val tabList: ArrayList<OfferWallTabEntity>
            get() {
                val tabList = arrayListOf<OfferWallTabEntity>()
                try {
                    if (tabJson.isNotEmpty()) {
                        val array = if (tabJson.trimStart().startsWith("[")) JSONArray(tabJson) else JSONObject(tabJson).optJSONArray("tabs") ?: JSONArray()
                        val reader = OfferWallTabListReader(tabList)
                        for (index in 0 until array.length()) reader(array.getJSONObject(index))
                    }
                } catch (e: Exception) {
                    LogTracer.e(trace = OfferWallTabListFailure(e))
                }
                return tabList
            }
        var useExternal by Pref("offerWall.useExternal", false)
    }

    object Platform {
        var crashLog by Pref("platform.crashLog", "")
        var innerCrashLog by Pref("platform.innerCrashLog", "")

        @JvmName("updateInnerCrashLog")
        fun setInnerCrashLog(value: String) {
            innerCrashLog = value
        }

        var syncTimeNotifyService by Pref("platform.syncTimeNotifyService", 0L)
    }

    object PopPopBox {
        var cashPopFeedTotalReward by Pref("popPopBox.cashPopFeedTotalReward", 0)
        var isAvailable by Pref("popPopBox.isAvailable", false)

        /**
         * A Boolean property named isAvailable already compiles to an isAvailable() getter, so
         * this function needs another JVM name.
         */
        @JvmName("checkAvailable")
        fun isAvailable(): Boolean = isAvailable

        var isFirst by Pref("popPopBox.isFirst", true)
        var poppopBoxSyncTime by Pref("popPopBox.syncTime", 0L)
        var showInterstitial by Pref("popPopBox.showInterstitial", false)
        var usePopPopBox by Pref("popPopBox.usePopPopBox", false)
    }

    object PopupAttendanceMission {
        var isCompleted by Pref("attendanceMission.isCompleted", false)
        var participatedDay by Pref("attendanceMission.participatedDay", "")
        var showDay by Pref("attendanceMission.showDay", "")
        var showGuideDateTime by Pref("attendanceMission.showGuideDateTime", 0L)
        /**
         * Compared by calendar day: showDay is parsed and formatted as yyyyMMdd, the same as
         * today. Empty or unparsable text gives false.
         */
        val isShowToday: Boolean
            get() = try {
                showDay.isNotEmpty() && DateTime.parse(showDay).toString("yyyyMMdd") == DateTime().toString("yyyyMMdd")
            } catch (e: Exception) {
                false
            }
    }

    // ONETIME and NEVER hold popup ids, TODAY holds "yyyyMMdd:popupID".
    object PopupNotice {
        var allDays by Pref<Set<String>>("popupNotice.allDays", emptySet())
        var oneDays by Pref<Set<String>>("popupNotice.oneDays", emptySet())
        var oneTimes by Pref<Set<String>>("popupNotice.oneTimes", emptySet())

        /**
         * Each add reads the whole set, adds one entry and writes it back; an id already present
         * leaves the set unchanged.
         */
        fun addAllDays(popupID: String) {
            allDays = allDays + popupID
        }

        /**
         * Entries from earlier days are never removed here, so the set grows by one entry for each
         * new day and popup.
         */
        fun addOneDays(popupID: String) {
            oneDays = oneDays + (DateTime().toString("yyyyMMdd") + ":" + popupID)
        }

        fun addOneTime(popupID: String) {
            oneTimes = oneTimes + popupID
        }
    }

    object RvTicket {
        var conditionTime by Pref("rvTicket.conditionTime", 0L)
        var receivableCount by Pref("rvTicket.receivableCount", 0)
    }

    object Snooze {
        var period by Pref("snooze.period", 0L)

        @JvmName("updatePeriod")
        fun setPeriod(periodRemain: Long) {
            period = periodRemain
        }

        // A period of 1000 or more snoozes the button until it is turned on again.
        val isInfinityMode: Boolean
            get() = period >= 1000L
        /**
         * Expiry time of the snooze, as stored millis.
         */
        var snoozeExpireDate by Pref("snooze.expireDate", 0L)

        /**
         * Renamed because the property's own getter already compiles to getSnoozeExpireDate().
         */
        @JvmName("readSnoozeExpireDate")
        fun getSnoozeExpireDate(): Long = snoozeExpireDate
    }

    object Ticket {
        var conditionTime by Pref("ticket.conditionTime", 0L)
        var quantity by Pref("ticket.quantity", 0)
        var receivableCount by Pref("ticket.receivableCount", 0)
        var use by Pref("ticket.use", false)
    }

    // A *DateTime tip value is the day of year the tip was last closed; the tip shows on any other day.
    object Tips {
        var messageNotifyTips by Pref("tips.messageNotifyTips", "")
        var showAttendanceBoxDailyGuideTips by Pref("tips.showAttendanceBoxDailyGuideTips", false)

        @JvmName("updateShowAttendanceBoxDailyGuideTips")
        fun setShowAttendanceBoxDailyGuideTips(value: Boolean) {
            showAttendanceBoxDailyGuideTips = value
        }

        /**
         * The default -1 never equals a day of year, so the tip shows until the first close stores
         * the day.
         */
        var showAttendanceBoxTipDateTime by Pref("tips.showAttendanceBoxTipDateTime", -1)
        val showAttendanceBoxTips: Boolean
            get() = showAttendanceBoxTipDateTime != todayOfYear
        var showCashBoxTipsDateTime by Pref("tips.showCashBoxTipsDateTime", -1)
        val showCashBoxTips: Boolean
            get() = showCashBoxTipsDateTime != todayOfYear
        var showPopPopBoxTipDateTime by Pref("tips.showPopPopBoxTipDateTime", -1)
        val showPopPopBoxTips: Boolean
            get() = showPopPopBoxTipDateTime != todayOfYear
        var showOfferwallTotalRewardDateTime by Pref("tips.showOfferwallTotalRewardDateTime", -1)
        val hasOfferWallTotalRewardTips: Boolean
            get() = showOfferwallTotalRewardDateTime != todayOfYear
        var showCashButtonFirstGuideTips by Pref("tips.showCashButtonFirstGuideTips", true)
        var showCashButtonOverlayTips by Pref("tips.showCashButtonOverlayTips", true)

        // Shown first on install, then each time the retry date set after showing has passed.
        private var cashButtonTips by Pref("tips.showCashButtonTips", true)
        /**
         * Setting false hides the tip only until a stored retry date passes. For example, with the
         * flag false and the retry date at 0 this reads false; once a retry date is stored and its
         * time has come, it reads true again.
         */
        var showCashButtonTips: Boolean
            get() = cashButtonTips || (hasShowCashButtonTipsRetryExpireDateTime && DateTime().millis >= showCashButtonTipsRetryExpireDateTime)
            set(value) {
                cashButtonTips = value
            }
        var showCashButtonTipsRetryExpireDateTime by Pref("tips.showCashButtonTipsRetryExpireDateTime", 0L)
        /**
         * 0 means no retry date has been set.
         */
        val hasShowCashButtonTipsRetryExpireDateTime: Boolean
            get() = showCashButtonTipsRetryExpireDateTime != 0L
        var showCashTicketFirstGuideTips by Pref("tips.showCashTicketFirstGuideTips", true)

        // Coins collected since the empty-coin tip was last closed.
        var showDashBoardEmptyCoinTipsCount by Pref("tips.showDashBoardEmptyCoinTipsCount", 0)
        val hasShowEmptyCoinTips: Boolean
            get() = showDashBoardEmptyCoinTipsCount > 0
        var showFeedTips by Pref("tips.showFeedTips", true)
        var showNewsPickTips by Pref("tips.showNewsPickTips", true)
        var showNotifyTips by Pref("tips.showNotifyTips", false)
    }

    object Tutorial {
        var isFirst by Pref("tutorial.isFirst", true)
        /**
         * A property named isFirst already compiles to a setFirst setter, so this setter needs
         * another JVM name.
         */
        @set:JvmName("setFirstValue")
        var first: Boolean
            get() = isFirst
            set(value) {
                isFirst = value
            }
    }
}
