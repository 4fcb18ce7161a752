/*
 * Wraps the BuzzPedometer library in a singleton that initializes only when the library is
 * present, an auth token exists and the pop unit config has a pedometer config. Init logs the
 * library in, registers step and milestone listeners, and restores activation from a persisted
 * enabled flag. Step counts go to RxBus and to the pedometer notification. Milestone changes go to
 * the pop event bus, and each reach is also tracked and recorded in PedometerStateUseCase. Each
 * public method returns null, an empty list, 0 or false, or does nothing, until init has
 * succeeded.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.annotation.Keep
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.core.utils.AppUtils
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.PopNotificationConfig
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.bi.AttributeMapBuilderImpl
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.eventbus.PedometerMilestoneReachEvent
import com.zenvitec.buzzad.benefit.pop.eventbus.PedometerMilestoneUpdateEvent
import com.zenvitec.buzzad.benefit.pop.eventbus.PedometerStepEvent
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServiceShowNotification
import com.zenvitec.buzzad.benefit.pop.optin.BuzzAdPopOptInManager
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.rxbus.RxBus
import com.zenvitec.pedometer.BuzzPedometer
import com.zenvitec.pedometer.model.ActivationFailureReason
import com.zenvitec.pedometer.model.Milestone

@Keep
object BuzzAdPopPedometer {
    interface OnActivationListener {
        /**
         * 권한이 준비되지 않았을 때 실행하는 콜백입니다.
         */
        fun onPermissionNotReady()

        /**
         * 기기 센서에 문제가 있을 때 실행하는 콜백입니다.
         */
        fun onSensorError()

        /**
         * 만보기 서비스 실행에 성공했을 때 실행하는 콜백입니다.
         */
        fun onSuccess()
    }

    /**
     * Boolean flag in dataStore: written true on activation success and false on activation
     * failure or deactivate, and read by init to re-activate.
     */
    val PREF_KEY_POP_PEDOMETER_ENABLED = "PREF_KEY_POP_PEDOMETER_ENABLED"

    val TAG: String = "BuzzAdPopPedometer"

    /**
     * Set only by init, after login and PedometerStateUseCase creation; every other public method
     * checks it first.
     */
    private var initialized: Boolean = false

    /**
     * Assigned in init after the listeners are registered; the listeners read it only inside their
     * callbacks.
     */
    private lateinit var dataStore: DataStore

    private lateinit var popEventTracker: PopEventTracker

    private lateinit var pedometerStateUseCase: PedometerStateUseCase

    private var popPedometerNotification: PedometerNotification? = null

    @JvmStatic
    fun init(context: Context, appId: String?, popUnitId: String) {
        // A missing library ends init silently, apart from the warning logged by
        // hasPedometerIntegrated.
        if (!checkPedometerIntegration()) {
            return
        }

        // Repeated init calls are ignored, so listeners and notifications are built only once.
        if (isPedometerInitialized()) {
            BuzzLog.i(TAG, "BuzzAdPopPedometer is already initialized")
            return
        }

        val authToken = BuzzAdBenefitBase.getInstance().core.authManager.getAuthToken()
        if (authToken == null) {
            Log.w(TAG, "BuzzAdPopPedometer init failure, authToken is not exist")
            return
        }

        val unitConfig = BuzzAdBenefitBase.getInstance().config.getUnitConfig<PopConfig>(popUnitId, PopConfig::class.java)
        if (unitConfig?.pedometerConfig == null) {
            Log.w(TAG, "BuzzAdPopPedometer init failure, pedometerConfig is null")
            return
        }

        // appId may be null when it comes from the manifest lookup in the two-argument init.
        if (appId != null) {
            BuzzPedometer.init(context, appId)
            BuzzPedometer.getInstance().login(authToken)

            val preferenceStore = PreferenceStore(context, appId)
            pedometerStateUseCase = PedometerStateUseCase(preferenceStore)

            // Must be set before the two listener setters below, because both return immediately
            // while the flag is false.
            initialized = true

            setStepListener(context)
            BuzzLog.i(TAG, "set step")
            setMilestoneListener()

            val coreAppId = BuzzAdBenefitBase.getInstance().core.appId
            dataStore = PreferenceStore(context, coreAppId)

            // The stored value is nullable, so comparing with true treats a missing key as
            // disabled; activation runs with no listener.
            if (dataStore.get(PREF_KEY_POP_PEDOMETER_ENABLED, Boolean::class.java) == true) {
                BuzzAdPopPedometer.activate()
            }

            popEventTracker = PopEventTracker(popUnitId, AttributeMapBuilderImpl())

            // unitConfig is known non-null here because the pedometerConfig check above returned
            // on null.
            val popNotificationConfig: PopNotificationConfig = unitConfig.getPopNotificationConfig(context)
            popPedometerNotification = PedometerNotification(context, popUnitId, popNotificationConfig)
            BuzzLog.i(TAG, "BuzzAdPopPedometer init success")
        } else {
            BuzzLog.e(TAG, "BuzzAdPopPedometer init failure. Please check AppId in manifest.")
        }
    }

    @JvmStatic
    fun init(context: Context, popUnitId: String) {
        init(context, AppUtils.getAppKeyFromManifest(context), popUnitId)
    }

    /**
     * Turns any Throwable from the class lookup into false, so init never throws for a missing
     * library.
     */
    private fun checkPedometerIntegration(): Boolean {
        return try {
            hasPedometerIntegrated()
        } catch (t: Throwable) {
            false
        }
    }

    @JvmStatic
    fun activate(listener: OnActivationListener? = null) {
        if (!isPedometerInitialized()) return

        // The enabled flag is written whether or not a listener was given. Failure reasons other
        // than permission and sensor errors reach no listener callback.
        BuzzPedometer.getInstance().activate(object : BuzzPedometer.OnActivationListener {
            override fun onFailure(error: ActivationFailureReason) {
                listener?.also {
                    if (error == ActivationFailureReason.PermissionError) {
                        it.onPermissionNotReady()
                    } else if (error == ActivationFailureReason.SensorError) {
                        it.onSensorError()
                    }
                }
                dataStore.set(PREF_KEY_POP_PEDOMETER_ENABLED, false)
            }

            override fun onSuccess() {
                listener?.also {
                    it.onSuccess()
                }

                dataStore.set(PREF_KEY_POP_PEDOMETER_ENABLED, true)
            }

        })
    }

    @JvmStatic
    fun deactivate() {
        if (!isPedometerInitialized()) return
        BuzzPedometer.getInstance().deactivate()
        dataStore.set(PREF_KEY_POP_PEDOMETER_ENABLED, false)
        // This goes to the lib RxBus, not the pop event bus that the milestone listener uses.
        com.zenvitec.lib.rxbus.RxBus.publish(PopControlServiceShowNotification())
    }

    @JvmStatic
    fun getRewardableMilestone(): Milestone? {
        if (!isPedometerInitialized()) return null

        // Returns the first match in list order; for [reached and rewarded, reached and
        // unrewarded, unreached] it returns the second.
        return getMilestones().find { it.reached && !it.rewarded }
    }

    @JvmStatic
    fun getTargetMilestone(): Milestone? {
        if (!isPedometerInitialized()) return null

        // First milestone not yet reached, or null when every milestone is reached or the list is
        // empty.
        return getMilestones().find { !it.reached }
    }

    @JvmStatic
    fun getMilestones() : List<Milestone> {
        if (!isPedometerInitialized()) return emptyList()

        return BuzzPedometer.getInstance().getMilestones()
    }

    @JvmStatic
    fun getStepCount() : Long {
        // Returns 0 before init, so callers cannot tell "not initialized" from "no steps".
        if (!isPedometerInitialized()) return 0

        return BuzzPedometer.getInstance().getStepCount()
    }

    @JvmStatic
    fun requestReward(milestone: Milestone?, onRewardResponseListener: BuzzPedometer.OnRewardResponseListener) {
        if (!isPedometerInitialized()) return

        BuzzPedometer.getInstance().requestReward(milestone, onRewardResponseListener)
    }

    @JvmStatic
    fun isActivated() : Boolean {
        if (!isPedometerInitialized()) return false

        return BuzzPedometer.getInstance().isActivated
    }

    @JvmStatic
    fun getStepHistory(days: Int, onStepHistoryListener: BuzzPedometer.OnStepHistoryListener) {
        if (!isPedometerInitialized()) return
        BuzzPedometer.getInstance().getDailyStepHistory(days, onStepHistoryListener)
    }

    @JvmStatic
    fun setMilestoneListener() {
        if (!isPedometerInitialized()) return

        BuzzPedometer.getInstance().setMilestoneListener(object : BuzzPedometer.OnMilestoneListener {
            override fun onReach(milestones: List<Milestone>) {
                // Milestone events use the pop eventbus RxBus, while step events use the lib
                // RxBus; subscribers must listen on the matching bus.
                com.zenvitec.buzzad.benefit.pop.eventbus.RxBus.publish(PedometerMilestoneReachEvent(milestones))

                // Each reach callback sends one completion event, whatever the list holds.
                popEventTracker.trackEvent(PopEventTracker.EventType.PEDOMETER_COMPLETE, PopEventTracker.EventName.MILESTONE)

                // Records the day of the week of the reach in the appId-scoped preference store,
                // separate from dataStore.
                pedometerStateUseCase.saveMilestoneReachDayOfWeek()
            }

            override fun onUpdate(milestones: List<Milestone>) {
                com.zenvitec.buzzad.benefit.pop.eventbus.RxBus.publish(PedometerMilestoneUpdateEvent(milestones))
            }
        })
    }

    private fun setStepListener(context: Context) {
        if (!isPedometerInitialized()) return

        BuzzPedometer.getInstance().setStepListener(object : BuzzPedometer.OnStepListener {
            override fun onStep(count: Long) {
                RxBus.publish(PedometerStepEvent(count))

                // Built on each step so the opt-in state is read fresh from dataStore.
                val popOptInManager =
                    BuzzAdPopOptInManager(dataStore)
                // The notification updates only while the pedometer is activated, the notification
                // exists and pop is opted in; otherwise only the bus event goes out.
                if (isActivated() && popPedometerNotification != null && popOptInManager.isPopEnabled()) {
                    popPedometerNotification?.showNotification(count)
                }
            }
            override fun onTimeSyncError() {
                // Uses the context passed to init to show the time-change toast.
                Toast.makeText(context, R.string.pop_pedometer_toast_time_changed, Toast.LENGTH_SHORT).show()
            }
        })
    }

    @JvmStatic
    fun isPedometerInitialized() = initialized

    /**
     * Class.forName throws NoClassDefFoundError or ClassNotFoundException when the pedometer
     * library is absent from the classpath.
     */
    private fun hasPedometerIntegrated() : Boolean {
        try {
            Class.forName(BuzzPedometer::class.java.name)
            return true
        } catch (e: NoClassDefFoundError) {
            BuzzLog.w(TAG, "BuzzPedometer library doesn't exist.")
        } catch (e: ClassNotFoundException) {
            BuzzLog.w(TAG, "BuzzPedometer library doesn't exist.")
        }
        return false
    }
}
