/*
 * Gates the custom preview message using a remote config source, a local config source and the
 * stored counters. shouldUpdate reports when an hour has passed since the last successful fetch,
 * and fetchConfig stamps that time only on success. A fetched config is kept only once it is
 * passed to saveConfig. canShowCustomPreviewMessage reads the local config and counters, while
 * increaseImpressionCount, increaseClickCount and saveLastShownTime record each showing. Every
 * counter path first calls resetFrequencyCappingCountIfNeeded, so daily counts roll over before
 * being read or raised.
 */
package com.zenvitec.buzzad.benefit.pop.preview.data.repository

import com.zenvitec.buzzad.benefit.pop.di.LocalDataSource
import com.zenvitec.buzzad.benefit.pop.di.RemoteDataSource
import com.zenvitec.buzzad.benefit.pop.preview.data.CustomPreviewMessageConfigDataSource
import com.zenvitec.buzzad.benefit.pop.preview.data.CustomPreviewMessageStateDataSource
import com.zenvitec.buzzad.benefit.pop.preview.domain.CustomPreviewMessageRepository
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.CustomPreviewMessageConfig
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Fetches the custom preview message config from the server, keeps it locally, and decides with
 * the stored counters whether the message may be shown now.
 */
class CustomPreviewMessageRepositoryImpl @Inject constructor(
    @RemoteDataSource private val configDataSource: CustomPreviewMessageConfigDataSource,
    private val stateDataSource: CustomPreviewMessageStateDataSource,
    @LocalDataSource private val localConfigDataSource: CustomPreviewMessageConfigDataSource,
    private val popRemoteConfig: PopRemoteConfig,
) : CustomPreviewMessageRepository {

    override fun shouldUpdate(): Boolean {
        if (!popRemoteConfig.getCustomPreviewMessageEnabled()) {
            return false
        }
        val lastUpdatedTime = stateDataSource.loadLastUpdatedTime()
        // A negative stored time counts as never fetched. Example: fetched at 10:00, at 10:59 the
        // gap is 59 minutes and the result is false; at 11:00 the gap is exactly one hour and it
        // is true.
        return lastUpdatedTime < 0 || System.currentTimeMillis() - lastUpdatedTime >= UPDATE_INTERVAL_IN_MILLIS
    }

    override fun fetchConfig(unitId: String, onFetchedListener: CustomPreviewMessageRepository.OnFetchedListener) {
        configDataSource.fetchConfig(unitId, object : CustomPreviewMessageConfigDataSource.OnFetchedListener {
            override fun onSuccess(customPreviewMessageConfig: CustomPreviewMessageConfig?) {
                // Only success stamps the time, so after a failure shouldUpdate stays true and a
                // retry is allowed; a null config from the server also counts as success.
                stateDataSource.saveLastUpdatedTime(System.currentTimeMillis())
                onFetchedListener.onSuccess(customPreviewMessageConfig)
            }

            override fun onFail() {
                onFetchedListener.onFail()
            }
        })
    }

    override fun saveConfig(customPreviewMessageConfig: CustomPreviewMessageConfig?) {
        // Null means the server has no config for the unit, so the local copy is removed and
        // canShowCustomPreviewMessage then returns false.
        if (customPreviewMessageConfig == null) {
            localConfigDataSource.deleteConfig()
        } else {
            localConfigDataSource.saveConfig(customPreviewMessageConfig)
        }
    }

    override fun getCustomPreviewMessageConfig(): CustomPreviewMessageConfig? = localConfigDataSource.loadConfig()

    /**
     * Needs the remote switch on, a stored config with a message, the current time inside its
     * period and hours, the minimum interval since the last showing, and every cap not reached.
     */
    override fun canShowCustomPreviewMessage(timestampInMillis: Long): Boolean {
        if (!popRemoteConfig.getCustomPreviewMessageEnabled()) {
            return false
        }
        val config = getCustomPreviewMessageConfig() ?: return false
        // A stored config whose message is null or empty is never shown.
        if (config.message.isNullOrEmpty() || !isValidPeriodAndTime(timestampInMillis, config)) {
            return false
        }
        val lastShownTime = stateDataSource.loadLastShownTime()
        // A negative last shown time means never shown. Example: with minIntervalSeconds 600 and
        // the last showing at t, at t + 300000 ms the gap is under 600000 ms and the message is
        // held back.
        if (lastShownTime >= 0 && timestampInMillis - lastShownTime < TimeUnit.SECONDS.toMillis(config.minIntervalSeconds)) {
            return false
        }
        // Runs before the daily counters are read, so counts left from an earlier day cannot block
        // today's showing.
        resetFrequencyCappingCountIfNeeded()
        return isUnderCap(stateDataSource.loadDailyImpressionCount(), config.dailyImpressionCap) &&
            isUnderCap(stateDataSource.loadTotalImpressionCount(), config.totalImpressionCap) &&
            isUnderCap(stateDataSource.loadDailyClickCount(), config.dailyClickCap) &&
            isUnderCap(stateDataSource.loadTotalClickCount(), config.totalClickCap)
    }

    override fun isValidPeriodAndTime(timestampInMillis: Long, customPreviewMessageConfig: CustomPreviewMessageConfig): Boolean {
        // startAt and endAt are epoch seconds, so the timestamp is cut to seconds; a bound of 0 or
        // less is skipped.
        val seconds = TimeUnit.MILLISECONDS.toSeconds(timestampInMillis)
        if (customPreviewMessageConfig.startAt > 0 && seconds < customPreviewMessageConfig.startAt) {
            return false
        }
        if (customPreviewMessageConfig.endAt > 0 && seconds >= customPreviewMessageConfig.endAt) {
            return false
        }
        // The hour is taken in the default time zone. With startHour 9 and endHour 18, 17:59
        // passes and 18:00 fails; if startHour is not below endHour, no hour passes.
        val hour = Calendar.getInstance().apply { timeInMillis = timestampInMillis }.get(Calendar.HOUR_OF_DAY)
        return hour >= customPreviewMessageConfig.startHour && hour < customPreviewMessageConfig.endHour
    }

    override fun getIconUrl(): String? = getCustomPreviewMessageConfig()?.iconUrl

    override fun getLandingUrl(): String? = getCustomPreviewMessageConfig()?.landingUrl

    override fun getMessage(): String? = getCustomPreviewMessageConfig()?.message

    override fun increaseClickCount() {
        resetFrequencyCappingCountIfNeeded()
        stateDataSource.saveDailyClickCount(stateDataSource.loadDailyClickCount() + 1)
        stateDataSource.saveTotalClickCount(stateDataSource.loadTotalClickCount() + 1)
    }

    override fun increaseImpressionCount() {
        resetFrequencyCappingCountIfNeeded()
        stateDataSource.saveDailyImpressionCount(stateDataSource.loadDailyImpressionCount() + 1)
        stateDataSource.saveTotalImpressionCount(stateDataSource.loadTotalImpressionCount() + 1)
    }

    /**
     * The daily counters start again on the first call of each local day.
     */
    override fun resetFrequencyCappingCountIfNeeded() {
        val now = System.currentTimeMillis()
        val last = stateDataSource.loadLastFrequencyCappingUpdatedTime()
        // A stored 0 counts as never reset. Only the daily counters are cleared, and the totals
        // keep growing.
        if (last == 0L || dayOf(last) != dayOf(now)) {
            stateDataSource.saveDailyImpressionCount(0)
            stateDataSource.saveDailyClickCount(0)
            stateDataSource.saveLastFrequencyCappingUpdatedTime(now)
        }
    }

    override fun saveLastShownTime(lastShownTime: Long) {
        stateDataSource.saveLastShownTime(lastShownTime)
    }

    /**
     * A cap of 0 or less means unlimited; with a cap of 3, counts 0 to 2 pass and 3 fails.
     */
    private fun isUnderCap(count: Long, cap: Long): Boolean = cap <= 0 || count < cap

    private fun dayOf(timestampInMillis: Long): Int {
        val calendar = Calendar.getInstance().apply { timeInMillis = timestampInMillis }
        // Packs year and day of year into one number: day 45 of year Y gives Y * 1000 + 45. Since
        // a day of year is at most 366, two timestamps match only on the same local calendar day.
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR)
    }

    companion object {
        private val UPDATE_INTERVAL_IN_MILLIS = TimeUnit.HOURS.toMillis(1)
    }
}
