/*
 * Supplies the pedometer history screen with its data. It keeps the current step count live,
 * builds the per-day step series and totals for the last 30 and 7 days, and loads an optional
 * native ad. Construction seeds the step count from BuzzAdPopPedometer, subscribes to
 * PedometerStepEvent on RxBus and requests the step history once. onCleared disposes the bus
 * subscription. The ad is loaded only when the fragment calls loadAd and only if a history unit id
 * is configured; the result lands in nativeAd or nativeAdError.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.di.PopUnitId
import com.zenvitec.buzzad.benefit.pop.eventbus.PedometerStepEvent
import com.zenvitec.buzzad.benefit.pop.navigation.PopNavigator
import com.zenvitec.buzzad.benefit.pop.util.SingleLiveEvent
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.rxbus.RxBus
import com.zenvitec.pedometer.BuzzPedometer
import com.zenvitec.pedometer.model.StepHistory
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class PedometerHistoryViewModel(
        pedometerConfig: PedometerConfig,
        private val popEventTracker: PopEventTracker,
        @PopUnitId private val popUnitId: String
) : ViewModel() {

    val TAG = "PedometerViewModel"
    val step: MutableLiveData<Long> = MutableLiveData()
    val stepHistoryWeek = SingleLiveEvent<ArrayList<Long>>()
    val stepHistoryMonth = SingleLiveEvent<ArrayList<Long>>()
    val stepCountWeek = SingleLiveEvent<Long>()
    val stepCountMonth = SingleLiveEvent<Long>()

    val nativeAd: MutableLiveData<NativeAd> = MutableLiveData()
    private var nativeAdLoader: NativeAdLoader? = null
    val nativeAdError = MutableLiveData<AdError>()

    /**
     * Holds the subscriptions made in init so that onCleared can dispose them.
     */
    private val disposables: ArrayList<Disposable> = ArrayList()

    /**
     * The week figures are the last 7 entries of the same 30-day walk, not a separate query.
     */
    val month = 30
    val week = 7

    lateinit var pedometerStateUseCase: PedometerStateUseCase

    init {
        // With a null or blank unit id there is no loader, so loadAd does nothing and neither ad
        // LiveData is ever set.
        if (!pedometerConfig.pedometerHistoryUnitId.isNullOrBlank()) {
            nativeAdLoader = NativeAdLoader(pedometerConfig.pedometerHistoryUnitId)
        }

        // The current count is set right away. Later bus updates use postValue, which may be
        // called from a background thread.
        step.value = BuzzAdPopPedometer.getStepCount()
        disposables.add(RxBus.register(PedometerStepEvent::class.java)
                .subscribe({
                    step.postValue(it.count)
                }, { e ->
                    BuzzLog.e(TAG, "Fail to handle error for PedometerStepEvent", e)
                }))

        getStepHistory()
    }

    override fun onCleared() {
        super.onCleared()
        disposables.forEach {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    fun getStepHistory() {
        // The listener assigns with .value, which LiveData allows only on the main thread.
        BuzzAdPopPedometer.getStepHistory(month, object : BuzzPedometer.OnStepHistoryListener {
            override fun onLoad(steps: MutableList<StepHistory>) {
                val stepHashMap = steps.mapStepsByDay()
                val calendar = Calendar.getInstance()
                val monthSteps = arrayListOf<Long>()
                val weekSteps = arrayListOf<Long>()
                // Walk the last [month] days oldest first; the final [week] days also feed the weekly chart.
                calendar.add(Calendar.DAY_OF_YEAR, -(month - 1))
                var monthSum = 0L
                var weekSum = 0L
                // Example: if today is day 100, the walk covers days 71 to 100. Iterations 24 to
                // 30 (days 94 to 100) pass the check monthInterval > 23 and also feed the week
                // lists. A day with no entry adds 0 to each list and leaves the sums unchanged.
                for (monthInterval in 1..month) {
                    // Days are matched by day-of-year alone, with the year ignored.
                    val entryDay = calendar.get(Calendar.DAY_OF_YEAR)
                    if (stepHashMap.containsKey(entryDay)) {
                        val value = stepHashMap[entryDay] ?: 0L

                        monthSteps.add(value)
                        monthSum += value

                        if (monthInterval > month - week) {
                            weekSteps.add(value)
                            weekSum += value
                        }
                    } else {
                        monthSteps.add(0)
                        if (monthInterval > month - week) {
                            weekSteps.add(0)
                        }
                    }
                    calendar.add(Calendar.DAY_OF_YEAR, 1)
                }
                stepHistoryMonth.value = monthSteps
                stepHistoryWeek.value = weekSteps
                stepCountWeek.value = weekSum
                stepCountMonth.value = monthSum

            }
        })
    }

    /**
     * Builds a map from each entry's day-of-year to its step count. An entry on an already seen
     * day overwrites the earlier value. An entry whose date fails to parse is logged and skipped.
     */
    private fun List<StepHistory>.mapStepsByDay(): HashMap<Int, Long> {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val map = HashMap<Int, Long>()

        this.forEach {
            try {
                dateFormat.parse(it.date)?.also { parsed ->
                    val calendar = Calendar.getInstance().apply {
                        this.time = parsed
                    }
                    map[calendar.get(Calendar.DAY_OF_YEAR)] = it.step
                }
            } catch (e: Exception) {
                BuzzLog.w(TAG, "Fail to parse StepHistory date format")
            }
        }

        return map
    }

    /**
     * Tracks the tutorial click before launching the URL with the unit id and event session.
     */
    fun navigateToTutorial(context: Context, tutorialUrl: String, popEventSession: PopEventSession?) {
        popEventTracker.trackEvent(PopEventTracker.EventType.PEDOMETER_CLICK, PopEventTracker.EventName.TUTORIAL)
        PopNavigator().launchUri(context, Uri.parse(tutorialUrl), popUnitId, popEventSession)
    }

    fun loadAd() {
        nativeAdLoader?.loadAd(object : NativeAdLoader.OnAdLoadedListener {
            override fun onLoadError(error: AdError) {
                // Only the error LiveData is updated, so nativeAd keeps any earlier value.
                nativeAdError.value = error
                BuzzLog.e(TAG, "Fail to load pedometer ad: ${error.localizedMessage}")
            }

            override fun onAdLoaded(nativeAd: NativeAd) {
                this@PedometerHistoryViewModel.nativeAd.value = nativeAd
            }

        })
    }

    /**
     * Passes null attributes to the three-argument overload.
     */
    fun trackEvent(eventType: PopEventTracker.EventType, eventName: PopEventTracker.EventName) =
            trackEvent(eventType, eventName, null)


    fun trackEvent(eventType: PopEventTracker.EventType,
                   eventName: PopEventTracker.EventName,
                   attributes: Map<String, Any?>?) =
            popEventTracker.trackEvent(eventType, eventName, attributes)
}
