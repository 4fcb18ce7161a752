/*
 * Base class for a feed header that shows pedometer progress and forwards pedometer events to a
 * listener supplied by the subclass. onCreateView injects PopConfig, builds the icon params,
 * subscribes to step and milestone events and then inflates the view; onDestroyView disposes those
 * subscriptions. Step events come from the shared lib RxBus, while milestone events come from the
 * pop event bus. The navigate methods publish onto the pop event bus.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal
import com.zenvitec.buzzad.benefit.pop.eventbus.PedometerMilestoneReachEvent
import com.zenvitec.buzzad.benefit.pop.eventbus.PedometerMilestoneUpdateEvent
import com.zenvitec.buzzad.benefit.pop.eventbus.PedometerStepEvent
import com.zenvitec.buzzad.benefit.pop.eventbus.PopNavigateToPedometer
import com.zenvitec.buzzad.benefit.pop.eventbus.PopNavigateToPedometerHistory
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderViewAdapter
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.rxbus.RxBus
import com.zenvitec.pedometer.model.Milestone
import io.reactivex.disposables.Disposable
import javax.inject.Inject

abstract class PedometerPopHeaderViewAdapter : FeedHeaderViewAdapter {

    companion object {
        const val TAG = "PedometerPopHeaderViewAdapter"
    }

    /**
     * Collects the subscriptions made in registerRxBus so that onDestroyView can dispose them.
     */
    private val disposables: ArrayList<Disposable> = ArrayList()

    @Inject
    internal lateinit var popConfig: PopConfig

    /**
     * Assigned in onCreateView, and the getters below read through it, so calling them earlier
     * throws UninitializedPropertyAccessException. Each getter returns live values rather than a
     * snapshot.
     */
    lateinit var pedometerPopIconParams: PedometerPopIconParams

    abstract val popPedometerHeaderEventListener: PopPedometerHeaderEventListener

    /**
     * Receives forwarded events. It is set from popPedometerHeaderEventListener in onCreateView
     * but can be replaced later, and events that arrive while it is null are dropped.
     */
    var listener: PopPedometerHeaderEventListener? = null

    fun getMaxProgress(): Int = pedometerPopIconParams.maxProgress
    fun getProgress(): Int = pedometerPopIconParams.progress
    fun isRewardable(): Boolean = pedometerPopIconParams.isRewardable
    fun getStep(): Long = pedometerPopIconParams.step
    fun getMilestones(): List<Milestone> = pedometerPopIconParams.milestones

    open fun createView(context: Context, parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.bz_view_pop_pedometer_feed_header, parent, false)
        return view
    }

    override fun onBindView(view: View, reward: Int) {
        // Do nothing
    }

    /**
     * Injection must run first because popConfig is read immediately after. Throws
     * IllegalStateException when no pedometer config is set. Subscriptions are made before the
     * view is inflated.
     */
    override fun onCreateView(context: Context, parent: ViewGroup): View {
        BuzzAdPopInternal.component.inject(this)

        listener = popPedometerHeaderEventListener
        val pedometerConfig = popConfig.pedometerConfig ?: throw IllegalStateException("PedometerConfig must be set")
        pedometerPopIconParams = PedometerPopIconParams(pedometerConfig)

        registerRxBus()

        return createView(context, parent)
    }

    /**
     * Disposes each subscription that is not already disposed.
     */
    override fun onDestroyView() {
        for (disposable in disposables) {
            if (!disposable.isDisposed) {
                disposable.dispose()
            }
        }
    }

    /**
     * An error in any of the three streams is logged under TAG and not rethrown.
     */
    private fun registerRxBus() {
        BuzzLog.d(TAG, "registerRxBus")
        val stepChangeDisposable = RxBus.register(PedometerStepEvent::class.java)
            .subscribe(this::onStepChanged, { throwable -> BuzzLog.e(TAG, throwable) })
        disposables.add(stepChangeDisposable)

        val milestoneReachDisposable = com.zenvitec.buzzad.benefit.pop.eventbus.RxBus.listen(PedometerMilestoneReachEvent::class.java)
            .subscribe({ event -> listener?.onMilestoneReached(event.milestones) }, { throwable -> BuzzLog.e(TAG, throwable) })
        disposables.add(milestoneReachDisposable)

        val milestoneUpdateDisposable = com.zenvitec.buzzad.benefit.pop.eventbus.RxBus.listen(PedometerMilestoneUpdateEvent::class.java)
            .subscribe({ event -> listener?.onMilestoneUpdated(event.milestones) }, { throwable -> BuzzLog.e(TAG, throwable) })
        disposables.add(milestoneUpdateDisposable)
    }

    private fun onStepChanged(pedometerStepEvent: PedometerStepEvent) {
        listener?.onStepChanged(pedometerStepEvent.count)
    }

    /**
     * Only publishes the event; the navigation itself is done by whatever subscribes to
     * PopNavigateToPedometer on the pop event bus.
     */
    fun navigateToPedometer() {
        com.zenvitec.buzzad.benefit.pop.eventbus.RxBus.publish(PopNavigateToPedometer())
    }

    fun navigateToPedometerHistory() {
        com.zenvitec.buzzad.benefit.pop.eventbus.RxBus.publish(PopNavigateToPedometerHistory())
    }

    interface PopPedometerHeaderEventListener {
        fun onStepChanged(step: Long)
        fun onMilestoneReached(milestones: List<Milestone>)
        fun onMilestoneUpdated(milestones: List<Milestone>)
    }
}
