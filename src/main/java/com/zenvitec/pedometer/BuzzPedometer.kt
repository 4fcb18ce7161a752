/*
 * Turns the step counter sensor's count since boot into a per-day count kept in SharedPreferences,
 * and tracks which server milestones that count has reached. Readings enter through onSensorCount,
 * which first calls rollDayIfNeeded; on a new day that archives the old count into the history map
 * and clears the milestone flags. getStepCount and getDailyStepHistory read the same keys.
 * fetchMilestones after login and requestReward run on OkHttp's threads, so changes to the list
 * take the instance's monitor. init must run before getInstance, activate starts the sensor, and
 * listener calls are posted to the main thread.
 */
package com.zenvitec.pedometer

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenvitec.lib.BuzzLog
import com.zenvitec.pedometer.model.ActivationFailureReason
import com.zenvitec.pedometer.model.Milestone
import com.zenvitec.pedometer.model.StepHistory
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Counts the user's steps with the device's step counter sensor, keeps a daily history, and tells
 * which daily milestones (from the pedometer server) are reached; a reached milestone's reward is
 * asked from the server.
 *
 * The server's address comes from the manifest meta-data [META_SERVER_URL]; without it there are no
 * milestones and no rewards, steps are still counted.
 */
class BuzzPedometer private constructor(context: Context, private val appId: String) {
    interface OnActivationListener {
        fun onSuccess()
        fun onFailure(error: ActivationFailureReason)
    }

    interface OnStepListener {
        fun onStep(count: Long)

        /** The device's date moved backwards: today's count was restarted. */
        fun onTimeSyncError()
    }

    interface OnMilestoneListener {
        /** Milestones reached by the last steps. */
        fun onReach(milestones: List<Milestone>)

        /** The milestone list changed (loaded, or a reward paid). */
        fun onUpdate(milestones: List<Milestone>)
    }

    interface OnRewardResponseListener {
        fun onSuccess(milestone: Milestone)
        fun onFailure()

        /** The server took the request but has not paid yet. */
        fun onPending()
    }

    interface OnStepHistoryListener {
        fun onLoad(steps: MutableList<StepHistory>)
    }

    /**
     * The application context is held when there is one, so the process-wide instance does not
     * keep the context init was given.
     */
    private val appContext: Context = context.applicationContext ?: context
    private val preferences: SharedPreferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val mainHandler = Handler(Looper.getMainLooper())
    private val gson = Gson()
    private val httpClient = OkHttpClient()
    /**
     * Read once at construction. Null turns off fetchMilestones and makes requestReward fail.
     */
    private val serverUrl: String? = readServerUrl(appContext)

    private var authToken: String? = null
    private var stepListener: OnStepListener? = null
    private var milestoneListener: OnMilestoneListener? = null
    /**
     * Kotlin runs property initializers in declaration order, so this must stay below preferences
     * and gson, which loadMilestones uses. It gives the last saved list, flags included, before
     * any server answer.
     */
    private var milestones: List<Milestone> = loadMilestones()

    private val sensorListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            // For a step counter sensor, values[0] is the step count since the device booted, as a
            // float. It is passed on as a whole number.
            onSensorCount(event.values[0].toLong())
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        }
    }

    /**
     * Read from the saved flag, so it outlives the process. The sensor registration does not, and
     * activate must run again before readings arrive.
     */
    val isActivated: Boolean
        get() = preferences.getBoolean(KEY_ACTIVATED, false)

    /** Sets the user's token for the server, and loads the milestones with it. */
    fun login(authToken: String?) {
        // Set before the fetch so the milestone request carries the token. login(null) still
        // fetches, but without the header.
        this.authToken = authToken
        fetchMilestones()
    }

    fun activate(listener: OnActivationListener?) {
        // Checked before the sensor, so a missing permission is reported as PermissionError even
        // on a device with no step counter.
        if (!hasActivityPermission()) {
            listener?.onFailure(ActivationFailureReason.PermissionError)
            return
        }
        val sensorManager = appContext.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        val sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
        if (sensorManager == null || sensor == null) {
            listener?.onFailure(ActivationFailureReason.SensorError)
            return
        }
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL)
        // Saved only after registration, so a failed activation leaves isActivated unchanged.
        preferences.edit().putBoolean(KEY_ACTIVATED, true).apply()
        listener?.onSuccess()
    }

    fun deactivate() {
        (appContext.getSystemService(Context.SENSOR_SERVICE) as? SensorManager)?.unregisterListener(sensorListener)
        preferences.edit().putBoolean(KEY_ACTIVATED, false).apply()
    }

    /** Today's steps. */
    fun getStepCount(): Long {
        // Rolling first stops a count from an earlier day being reported as today's. If the stored
        // day is yesterday with 5000 steps, the 5000 move to the history and 0 is returned.
        rollDayIfNeeded()
        return preferences.getLong(KEY_TODAY_STEPS, 0L)
    }

    fun getMilestones(): List<Milestone> = milestones

    fun setStepListener(listener: OnStepListener?) {
        stepListener = listener
    }

    fun setMilestoneListener(listener: OnMilestoneListener?) {
        milestoneListener = listener
    }

    /** The steps of the last [days] days, today included, oldest first (days without steps left out). */
    fun getDailyStepHistory(days: Int, listener: OnStepHistoryListener) {
        rollDayIfNeeded()
        val history = loadHistory()
        // Merged into this local copy only. Today's count stays under its own key.
        history[todayKey()] = preferences.getLong(KEY_TODAY_STEPS, 0L)
        val calendar = startOfToday()
        // Steps back to the first day of the window. With days = 7 it starts six days before
        // today, and the loop walks forward seven days, ending today. Zero or negative days give
        // an empty list.
        calendar.add(Calendar.DAY_OF_YEAR, -(days - 1))
        val result = mutableListOf<StepHistory>()
        // Lookups use dayKey's yyyy-MM-dd keys. The returned dates use DATE_FORMAT at local
        // midnight, so each reads as that day at 00:00:00.
        val format = SimpleDateFormat(DATE_FORMAT, Locale.getDefault())
        repeat(days) {
            val key = dayKey(calendar)
            history[key]?.let { result.add(StepHistory(format.format(calendar.time), it)) }
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }
        mainHandler.post { listener.onLoad(result) }
    }

    /** Asks the server for the reward of a reached, unrewarded milestone. */
    fun requestReward(milestone: Milestone?, listener: OnRewardResponseListener) {
        val base = serverUrl
        // Refusals are posted too, so the listener hears back on the main thread after this method
        // returns, as on the network paths.
        if (milestone == null || !milestone.reached || milestone.rewarded || base == null) {
            mainHandler.post { listener.onFailure() }
            return
        }
        val body = RequestBody.create(JSON, gson.toJson(mapOf("app_id" to appId, "milestone_id" to milestone.id, "date" to todayKey())))
        httpClient.newCall(request("$base/v1/pedometer/rewards").post(body).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                BuzzLog.e(TAG, e)
                mainHandler.post { listener.onFailure() }
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    when {
                        // 202 is tested before isSuccessful because 202 is itself a 2xx code and
                        // would otherwise mark the milestone paid.
                        it.code() == 202 -> mainHandler.post { listener.onPending() }
                        it.isSuccessful -> {
                            // Built from the milestone passed in, not from the current list. It
                            // replaces the entry with the same id; if no entry has that id, the
                            // list is saved unchanged and onSuccess still fires.
                            val rewarded = milestone.copy(rewarded = true)
                            // This is the same monitor the @Synchronized methods use, so this
                            // read-map-write of milestones cannot interleave with onSensorCount or
                            // rollDayIfNeeded.
                            synchronized(this@BuzzPedometer) {
                                updateMilestones(milestones.map { m -> if (m.id == milestone.id) rewarded else m })
                            }
                            mainHandler.post { listener.onSuccess(rewarded) }
                        }
                        else -> mainHandler.post { listener.onFailure() }
                    }
                }
            }
        })
    }

    private fun request(url: String): Request.Builder {
        val builder = Request.Builder().url(url)
        authToken?.let { builder.header("Authorization", "Bearer $it") }
        return builder
    }

    private fun fetchMilestones() {
        val base = serverUrl ?: return
        httpClient.newCall(request("$base/v1/pedometer/milestones?app_id=$appId").get().build()).enqueue(object : Callback {
            // A network failure is only logged. There is no retry and no listener call.
            override fun onFailure(call: Call, e: IOException) {
                BuzzLog.e(TAG, e)
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    if (!it.isSuccessful) return
                    // A non-2xx answer, an empty body or malformed JSON leaves the current list
                    // untouched.
                    val loaded = parseMilestones(it.body()?.string()) ?: return
                    synchronized(this@BuzzPedometer) {
                        // getStepCount may roll the day. Its lock is the one already held, which
                        // is reentrant. Reached is recomputed from today's count: at 4200 steps, a
                        // 3000-step goal is reached and a 5000-step one is not.
                        val steps = getStepCount()
                        // what was paid today stays paid
                        val paid = milestones.filter { m -> m.rewarded }.map { m -> m.id }.toSet()
                        // The day roll inside getStepCount runs first and clears rewarded, so only
                        // payments made today carry over. The server's flag can add a payment here
                        // but cannot remove one.
                        updateMilestones(loaded.map { m -> m.copy(reached = steps >= m.step, rewarded = m.rewarded || m.id in paid) })
                    }
                }
            }
        })
    }

    @Synchronized
    private fun updateMilestones(updated: List<Milestone>) {
        milestones = updated
        preferences.edit().putString(KEY_MILESTONES, gson.toJson(updated)).apply()
        mainHandler.post { milestoneListener?.onUpdate(updated) }
    }

    private fun loadMilestones(): List<Milestone> = parseMilestones(preferences.getString(KEY_MILESTONES, null)) ?: emptyList()

    /** The milestones in [json]; null for none or for malformed JSON. */
    private fun parseMilestones(json: String?): List<Milestone>? = try {
        // Gson gives null for null or empty input, and the catch turns malformed JSON into null as
        // well.
        gson.fromJson<List<Milestone>>(json, object : TypeToken<List<Milestone>>() {}.type)
    } catch (e: RuntimeException) {
        null
    }

    /**
     * The sensor counts steps since boot: today's steps grow by the difference to the last reading
     * (a smaller reading means a reboot, and counts from zero).
     */
    @Synchronized
    private fun onSensorCount(sensorCount: Long) {
        // The roll comes first so the delta lands on the right day. The sensor baseline is kept
        // across days: a reading of 10000 late at night followed by 10100 after midnight adds 100
        // to the new day.
        val timeWentBack = rollDayIfNeeded()
        val last = preferences.getLong(KEY_LAST_SENSOR_COUNT, -1L)
        val delta = when {
            // -1 means there was no earlier reading. The first reading only sets the baseline, so
            // steps from before activation are not counted.
            last < 0 -> 0L
            // A reading below the last one means the sensor restarted from zero at reboot. With
            // last 12000, a reading of 12050 adds 50; with last 12050, a reading of 30 adds 30.
            sensorCount >= last -> sensorCount - last
            else -> sensorCount
        }
        val today = preferences.getLong(KEY_TODAY_STEPS, 0L) + delta
        // Baseline and count are written in one edit so they change together.
        preferences.edit().putLong(KEY_LAST_SENSOR_COUNT, sensorCount).putLong(KEY_TODAY_STEPS, today).apply()
        mainHandler.post {
            if (timeWentBack) stepListener?.onTimeSyncError()
            stepListener?.onStep(today)
        }
        // Only goals not yet flagged are new. With goals of 3000 and 5000 and a count of 3100, the
        // 3000 goal is the one passed to onReach.
        val newlyReached = milestones.filter { !it.reached && today >= it.step }
        if (newlyReached.isNotEmpty()) {
            val updated = milestones.map { if (today >= it.step) it.copy(reached = true) else it }
            milestones = updated
            // Saved directly rather than through updateMilestones, so onReach is sent and onUpdate
            // is not.
            preferences.edit().putString(KEY_MILESTONES, gson.toJson(updated)).apply()
            val reached = newlyReached.map { it.copy(reached = true) }
            mainHandler.post { milestoneListener?.onReach(reached) }
        }
    }

    /**
     * On a new day, keeps yesterday's steps in the history and starts today from zero (milestones
     * start over too). @return whether the device date went backwards
     */
    @Synchronized
    private fun rollDayIfNeeded(): Boolean {
        val today = todayKey()
        val stored = preferences.getString(KEY_TODAY, null)
        if (stored == today) return false
        // Keys are fixed-width yyyy-MM-dd with ASCII digits, so comparing them as strings compares
        // the days. A stored key after today's means the device date moved back.
        val timeWentBack = stored != null && stored > today
        // On the first run there is no day to archive. When the date went back, the stored day's
        // count is dropped instead of archived.
        if (stored != null && !timeWentBack) {
            val history = loadHistory()
            history[stored] = preferences.getLong(KEY_TODAY_STEPS, 0L)
            // at most the last 90 days are kept
            val kept = history.toSortedMap().entries.toList().takeLast(MAX_HISTORY_DAYS).associate { it.key to it.value }
            preferences.edit().putString(KEY_HISTORY, gson.toJson(kept)).apply()
        }
        milestones = milestones.map { it.copy(reached = false, rewarded = false) }
        // KEY_LAST_SENSOR_COUNT is not reset, so the next reading still counts from the old
        // baseline.
        preferences.edit()
            .putString(KEY_TODAY, today)
            .putLong(KEY_TODAY_STEPS, 0L)
            .putString(KEY_MILESTONES, gson.toJson(milestones))
            .apply()
        return timeWentBack
    }

    private fun loadHistory(): MutableMap<String, Long> {
        // A missing or unreadable history starts empty, so counting goes on.
        val stored = preferences.getString(KEY_HISTORY, null) ?: return mutableMapOf()
        return try {
            gson.fromJson<MutableMap<String, Long>>(stored, object : TypeToken<MutableMap<String, Long>>() {}.type) ?: mutableMapOf()
        } catch (e: RuntimeException) {
            mutableMapOf()
        }
    }

    private fun hasActivityPermission(): Boolean {
        // ACTIVITY_RECOGNITION is a runtime permission from Android 10 (Q). On earlier versions
        // the sensor needs no grant.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return true
        return appContext.checkSelfPermission(Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED
    }

    private fun startOfToday(): Calendar = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    /**
     * A new formatter is made per call because SimpleDateFormat keeps mutable state and keys are
     * made on the sensor, caller and OkHttp threads. Locale.US keeps the digits ASCII whatever the
     * device locale is.
     */
    private fun dayKey(calendar: Calendar): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.time)

    private fun todayKey(): String = dayKey(startOfToday())

    companion object {
        private const val TAG = "BuzzPedometer"

        /** The manifest meta-data holding the pedometer server's base URL. */
        const val META_SERVER_URL = "com.zenvitec.pedometer.SERVER_URL"

        private const val PREFS_NAME = "com.zenvitec.pedometer"
        private const val KEY_ACTIVATED = "activated"
        private const val KEY_TODAY = "today"
        private const val KEY_TODAY_STEPS = "today_steps"
        private const val KEY_LAST_SENSOR_COUNT = "last_sensor_count"
        private const val KEY_HISTORY = "history"
        private const val KEY_MILESTONES = "milestones"
        private const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
        private const val MAX_HISTORY_DAYS = 90
        private val JSON: MediaType? = MediaType.parse("application/json; charset=utf-8")

        // Volatile so that getInstance, which takes no lock, sees the instance that init stored.
        @Volatile
        private var instance: BuzzPedometer? = null

        @JvmStatic
        @Synchronized
        fun init(context: Context, appId: String) {
            // Only the first init creates the instance. Later calls are ignored, even with another
            // appId.
            if (instance == null) {
                instance = BuzzPedometer(context, appId)
            }
        }

        /** @throws IllegalStateException before [init] */
        @JvmStatic
        fun getInstance(): BuzzPedometer =
            instance ?: throw IllegalStateException("BuzzPedometer.init must be called first")

        // metaData is null when the manifest has none, which gives null. Trimming '/' makes a base
        // that ends in a slash still join with one slash before v1.
        private fun readServerUrl(context: Context): String? = try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData?.getString(META_SERVER_URL)?.trimEnd('/')
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }
}
