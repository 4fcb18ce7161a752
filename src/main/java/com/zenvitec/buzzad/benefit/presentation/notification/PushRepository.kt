/*
 * Keeps push-notification settings in a DataStore and fetches the remote schedule config from the
 * server. fetchPushHoursOption runs asynchronously and stores either the server's config or a
 * built-in three-entry fallback as JSON. It then derives a space-separated hours-option string
 * from that config, and needToFetch decides when the next fetch is due. needToNotify compares the
 * current hour with the stored push hours and the last-notified time recorded by
 * setLastNotifiedAt, and needToClearNotification measures one hour from that same time. The app
 * id, auth manager and HTTP client are read from singletons at construction, so BuzzAdBenefitBase
 * and the injection module must be set up first.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import android.content.Context

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.models.PushRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.notification.data.source.remote.PushHttpClient
import com.zenvitec.buzzad.benefit.presentation.notification.data.source.remote.PushParams
import com.zenvitec.buzzad.benefit.presentation.notification.domain.Injection
import com.zenvitec.lib.BuzzLog
import com.google.gson.Gson

import java.util.Calendar

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PushRepository(
    private val dataStore: DataStore,
    private val pushHourParser: PushHourParser,
) {
    val TAG = "PushRepository"
    val appId: String = (BuzzAdBenefitBase.getInstance()).core.appId
    val authManager: AuthManager = (BuzzAdBenefitBase.getInstance()).core.authManager
    val retrofit: PushHttpClient = Injection.retrofit.create(PushHttpClient::class.java)

    /**
     * Holds the time of the last store of hours or hours option; both setters update it, and
     * needToFetch reads it.
     */
    private val prefKeyLastFetchedAt = "com.zenvitec.buzzad.benefit.presentation.notification.PREF_KEY_LAST_FETCHED_AT"

    private val keyNotiPlusLastNotifiedAt = "com.zenvitec.buzzad.benefit.presentation.notification.KEY_NOTI_PLUS_LAST_NOTIFIED_AT"

    private val keyNotiPlusHoursOption = "com.zenvitec.buzzad.benefit.presentation.notification.KEY_NOTI_PLUS_HOURS_OPTION"
    private val keyNotiPlusHours = "com.zenvitec.buzzad.benefit.presentation.notification.KEY_NOTI_PLUS_HOURS"

    private val keyNotiPlusRemoteConfig = "com.zenvitec.buzzad.benefit.presentation.notification.KEY_NOTI_PLUS_REMOTE_CONFIG"

    private val keyNotiPlusEnabled = "com.zenvitec.buzzad.benefit.presentation.notification.KEY_NOTI_PLUS_ENABLED"

    /**
     * 24 hours in milliseconds: 24 × 60 × 60 × 1000.
     */
    private val fetchIntervalMillis = 86400000L

    fun fetchPushHoursOption(
        context: Context,
        onFetchResultListener: OnFetchResultListener,
    ) {
        BuzzLog.d(TAG, "BuzzAdPush fetchPushHoursOption")
        // The params are built from the current user profile at the moment of the call.
        val pushParams = PushParams(context, appId, authManager.userProfile).toMap()
        // enqueue returns at once and the callback runs later. In every outcome, the stored config
        // and hours option are replaced before the listener is called.
        retrofit.fetchConfig(pushParams)
            .enqueue(
                object : Callback<PushRemoteConfig> {
                    override fun onFailure(
                        call: Call<PushRemoteConfig>,
                        t: Throwable,
                    ) {
                        BuzzLog.e(TAG, "Failed to fetch notifications.", t)
                        // When the request fails outright, a fixed fallback with entries at 09:00,
                        // 17:00 and 21:00 is stored, so a config exists even when the server
                        // cannot be reached.
                        setPushRemoteConfig(
                            JSONObject(
                                "{\n" +
                                    "    \"configs\": [\n" +
                                    "        {\n" +
                                    "            \"title\": \"리워드 광고 구독하기\",\n" +
                                    "            \"description\": \"오직 한 시간, 너무 쉬운 포인트 쌓기 참여하세요!\",\n" +
                                    "            \"schedule_hour_minute\": \"09:00\"\n" +
                                    "        },\n" +
                                    "        {\n" +
                                    "            \"title\": \"리워드 광고 구독하기\",\n" +
                                    "            \"description\": \"오직 한 시간, 너무 쉬운 포인트 쌓기 참여하세요!\",\n" +
                                    "            \"schedule_hour_minute\": \"17:00\"\n" +
                                    "        },\n" +
                                    "        {\n" +
                                    "            \"title\": \"리워드 광고 구독하기\",\n" +
                                    "            \"description\": \"오직 한 시간, 너무 쉬운 포인트 쌓기 참여하세요!\",\n" +
                                    "            \"schedule_hour_minute\": \"21:00\"\n" +
                                    "        }\n" +
                                    "    ]\n" +
                                    "}",
                            ),
                        )
                        // Reads the config back from the DataStore and joins each entry's hour
                        // with single spaces; trim drops the trailing space. Storing the result
                        // through setPushHoursOption also stamps the last-fetch time.
                        val buf = StringBuilder("")
                        getPushRemoteConfig()?.configs?.forEach {
                            buf.append(it.hour)
                            buf.append(" ")
                        }
                        setPushHoursOption(buf.trim().toString())
                        // Failure is reported even though fallback data is now stored.
                        onFetchResultListener.onFetchFail()
                    }

                    override fun onResponse(
                        call: Call<PushRemoteConfig>,
                        response: Response<PushRemoteConfig>,
                    ) {
                        if (response.isSuccessful) {
                            val body = response.body()
                            BuzzLog.d(TAG, "BuzzAdPush pushRemoteConfig = $body")
                            // A successful status with no body, or with no configs, is handled
                            // like a failure and gets the same fallback.
                            if (body == null || body.configs.isNullOrEmpty()) {
                                BuzzLog.e(TAG, "Fetch notifications empty response")
                                setPushRemoteConfig(
                                    JSONObject(
                                        "{\n" +
                                            "    \"configs\": [\n" +
                                            "        {\n" +
                                            "            \"title\": \"리워드 광고 구독하기\",\n" +
                                            "            \"description\": \"오직 한 시간, 너무 쉬운 포인트 쌓기 참여하세요!\",\n" +
                                            "            \"schedule_hour_minute\": \"09:00\"\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"title\": \"리워드 광고 구독하기\",\n" +
                                            "            \"description\": \"오직 한 시간, 너무 쉬운 포인트 쌓기 참여하세요!\",\n" +
                                            "            \"schedule_hour_minute\": \"17:00\"\n" +
                                            "        },\n" +
                                            "        {\n" +
                                            "            \"title\": \"리워드 광고 구독하기\",\n" +
                                            "            \"description\": \"오직 한 시간, 너무 쉬운 포인트 쌓기 참여하세요!\",\n" +
                                            "            \"schedule_hour_minute\": \"21:00\"\n" +
                                            "        }\n" +
                                            "    ]\n" +
                                            "}",
                                    ),
                                )
                                val buf = StringBuilder("")
                                getPushRemoteConfig()?.configs?.forEach {
                                    buf.append(it.hour)
                                    buf.append(" ")
                                }
                                setPushHoursOption(buf.trim().toString())
                                onFetchResultListener.onFetchFail()
                            } else {
                                // The body is serialized again with Gson, so it is stored in the
                                // same JSON form that getPushRemoteConfig parses.
                                val pushRemoteConfigJson = Gson().toJson(body)
                                setPushRemoteConfig(JSONObject(pushRemoteConfigJson))
                                val buf = StringBuilder("")
                                getPushRemoteConfig()?.configs?.forEach {
                                    buf.append(it.hour)
                                    buf.append(" ")
                                }
                                setPushHoursOption(buf.trim().toString())
                                // Only this branch reports success to the listener.
                                onFetchResultListener.onFetchSuccess()
                            }
                        } else {
                            // A non-2xx status also stores the fallback and reports failure.
                            BuzzLog.e(TAG, "Fetch notifications empty response")
                            setPushRemoteConfig(
                                JSONObject(
                                    "{\n" +
                                        "    \"configs\": [\n" +
                                        "        {\n" +
                                        "            \"title\": \"리워드 광고 구독하기\",\n" +
                                        "            \"description\": \"오직 한 시간, 너무 쉬운 포인트 쌓기 참여하세요!\",\n" +
                                        "            \"schedule_hour_minute\": \"09:00\"\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"title\": \"리워드 광고 구독하기\",\n" +
                                        "            \"description\": \"오직 한 시간, 너무 쉬운 포인트 쌓기 참여하세요!\",\n" +
                                        "            \"schedule_hour_minute\": \"17:00\"\n" +
                                        "        },\n" +
                                        "        {\n" +
                                        "            \"title\": \"리워드 광고 구독하기\",\n" +
                                        "            \"description\": \"오직 한 시간, 너무 쉬운 포인트 쌓기 참여하세요!\",\n" +
                                        "            \"schedule_hour_minute\": \"21:00\"\n" +
                                        "        }\n" +
                                        "    ]\n" +
                                        "}",
                                ),
                            )
                            val buf = StringBuilder("")
                            getPushRemoteConfig()?.configs?.forEach {
                                buf.append(it.hour)
                                buf.append(" ")
                            }
                            setPushHoursOption(buf.trim().toString())
                            onFetchResultListener.onFetchFail()
                        }
                    }
                },
            )
    }

    /**
     * True when no fetch was ever recorded. Otherwise either condition suffices: more than 24 h
     * have passed, or the options list is empty. For example, after a fetch at time T that stored
     * options, the next fetch is due only after T + 86,400,000.
     */
    fun needToFetch(): Boolean {
        val prevFetchedAt = dataStore.get(prefKeyLastFetchedAt, Long::class.java)
        if (prevFetchedAt == null) {
            BuzzLog.d(TAG, "BuzzAdPush needToFetch true")
            return true
        }
        val result = prevFetchedAt + fetchIntervalMillis < System.currentTimeMillis() || getPushHoursOption().isEmpty()
        BuzzLog.d(TAG, "BuzzAdPush needToFetch $result")
        return result
    }

    /**
     * True only when the current hour is one of the stored push hours and no notification was
     * recorded in that same day-of-year and hour. Example: with hours 9, 17 and 21 at 17:20, a
     * last notification at 09:05 today gives true, but one at 17:02 today gives false. Calling
     * setLastNotifiedAt after notifying is what keeps this from firing twice within the hour.
     */
    fun needToNotify(): Boolean {
        val notifyHours = pushHourParser.convertFormattedStringToHours(getPushHours())
        val myCalendar = Calendar.getInstance()
        val nowDay = myCalendar[Calendar.DAY_OF_YEAR]
        val nowHour = myCalendar[Calendar.HOUR_OF_DAY]
        notifyHours.forEach {
            if (nowHour == it) {
                val lastNotifiedTime = getLastNotifiedAt()
                // getLastNotifiedAt returns -1 when nothing was recorded, which takes the else
                // branch and allows the notification.
                if (lastNotifiedTime > 0) {
                    val lastNotifiedCalendar = Calendar.getInstance()
                    lastNotifiedCalendar.timeInMillis = lastNotifiedTime
                    val lastNotifiedDay = lastNotifiedCalendar[Calendar.DAY_OF_YEAR]
                    val lastNotifiedHour = lastNotifiedCalendar[Calendar.HOUR_OF_DAY]
                    if (lastNotifiedDay != nowDay || lastNotifiedHour != nowHour) {
                        BuzzLog.d(TAG, "BuzzAdPush needToNotify true")
                        return true
                    }
                } else {
                    BuzzLog.d(TAG, "BuzzAdPush needToNotify true")
                    return true
                }
            }
        }
        BuzzLog.d(TAG, "BuzzAdPush needToNotify false")
        return false
    }

    private fun getLastNotifiedAt(): Long {
        return dataStore.get(keyNotiPlusLastNotifiedAt, Long::class.java) ?: -1
    }

    fun getPushHours(): String {
        return dataStore.get(keyNotiPlusHours, String::class.java) ?: ""
    }

    /**
     * Storing hours also resets the last-fetch time, so needToFetch waits another 24 h from this
     * call.
     */
    fun setPushHours(hours: List<Int>) {
        val hoursString = pushHourParser.convertHoursToFormattedString(hours)
        dataStore.set(keyNotiPlusHours, hoursString)
        dataStore.set(prefKeyLastFetchedAt, System.currentTimeMillis())
    }

    /**
     * When nothing is stored, an empty string is parsed; if the parsed list is empty, needToFetch
     * asks for a new fetch.
     */
    fun getPushHoursOption(): List<Int> {
        return pushHourParser.convertFormattedStringToHours(dataStore.get(keyNotiPlusHoursOption, String::class.java) ?: "")
    }

    fun setPushHoursOption(pushHoursOption: String) {
        dataStore.set(keyNotiPlusHoursOption, pushHoursOption)
        dataStore.set(prefKeyLastFetchedAt, System.currentTimeMillis())
    }

    /**
     * True when more than 3,600,000 ms (one hour) have passed since the last notification. With
     * none recorded, the stored -1 makes the difference larger than an hour, so this is also true.
     */
    fun needToClearNotification(): Boolean {
        return System.currentTimeMillis() - getLastNotifiedAt() > 60 * 60 * 1000
    }

    fun setLastNotifiedAt() {
        dataStore.set(keyNotiPlusLastNotifiedAt, Calendar.getInstance().timeInMillis)
    }

    fun setPushEnabled(enable: Boolean) {
        dataStore.set(keyNotiPlusEnabled, enable)
    }

    /**
     * Defaults to false when the flag was never set.
     */
    fun isPushEnabled(): Boolean {
        return dataStore.get(keyNotiPlusEnabled, Boolean::class.java) ?: false
    }

    fun setPushRemoteConfig(jsonObject: JSONObject) {
        dataStore.set(keyNotiPlusRemoteConfig, jsonObject.toString())
    }

    /**
     * Each call has Gson build a new PushRemoteConfig from the stored string; the result is null
     * when nothing has been stored yet.
     */
    fun getPushRemoteConfig(): PushRemoteConfig? {
        val gsonBuilder = Gson()
        val remoteConfig = dataStore.get(keyNotiPlusRemoteConfig, String::class.java)
        return if (remoteConfig != null) {
            gsonBuilder.fromJson(remoteConfig, PushRemoteConfig::class.java)
        } else {
            null
        }
    }

    /**
     * Called from the Retrofit callback after the config and hours option have been stored;
     * onFetchFail still comes after the fallback has been stored.
     */
    interface OnFetchResultListener {
        fun onFetchSuccess()

        fun onFetchFail()
    }
}
