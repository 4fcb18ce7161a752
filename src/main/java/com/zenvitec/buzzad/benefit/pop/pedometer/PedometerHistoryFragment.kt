/*
 * Shows the pedometer step-history screen inside a PopContentActivity, with weekly and monthly bar
 * charts, recent-step titles and a native ad list. In onAttach it injects its dependencies,
 * creates the PedometerHistoryViewModel once, subscribes to that view model's LiveData and starts
 * the ad load. onCreateView inflates the binding, attaches the ads adapter to the RecyclerView and
 * reads the event session from the arguments. onViewCreated wires the back and tutorial buttons
 * and sets chart colors and titles. The binding is only usable between onCreateView and
 * onDestroyView.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.buzzad.benefit.extauth.presentation.view.InterstitialLoadFailureObserver
import com.zenvitec.buzzad.benefit.extauth.presentation.view.InterstitialNativeAdLoadedObserver
import com.zenvitec.buzzad.benefit.extauth.presentation.view.InterstitialSdkAdLoadedObserver
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.PopContentActivity
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker.EventName.DISMISS
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker.EventType.BACK
import com.zenvitec.buzzad.benefit.pop.databinding.BenefitPopPedometerHistoryFragmentBinding
import com.zenvitec.buzzad.benefit.pop.util.toFormattedNumberString
import com.zenvitec.buzzad.benefit.presentation.feed.ad.AdsAdapter
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import com.zenvitec.dagger.base.ViewModelFactory
import javax.inject.Inject

public class PedometerHistoryFragment : Fragment(), NativeAdEventListener {

    @Inject
    public lateinit var viewModelFactory: ViewModelFactory

    @Inject
    public lateinit var pedometerConfig: PedometerConfig

    @Inject
    public lateinit var popConfig: PopConfig

    val TAG: String = "PedometerFragment"
    internal var binding: BenefitPopPedometerHistoryFragmentBinding? = null

    internal lateinit var pedometerAdAdapter: AdsAdapter<AdsAdapter.NativeAdViewHolder>
    public lateinit var pedometerHistoryViewModel: PedometerHistoryViewModel
    internal var popEventSession: PopEventSession? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is checked before injection, so the fragment fails at once in any other
        // activity.
        if (activity !is PopContentActivity) {
            throw IllegalStateException("Activity is not PopContentActivity")
        }

        BuzzAdPopInternal.getPedometerComponent().inject(this)

        // onAttach can run again on the same instance, and this guard keeps the view model from
        // being rebuilt and the observers from being registered twice.
        if (!::pedometerHistoryViewModel.isInitialized) {
            pedometerHistoryViewModel =
                ViewModelProvider(viewModelStore, viewModelFactory)[PedometerHistoryViewModel::class.java]

            // Each observer is bound to the fragment's own lifecycle, not the view's, so it stays
            // registered after onDestroyView.
            pedometerHistoryViewModel.step.observe(this, StepCountObserver(this, pedometerHistoryViewModel))
            pedometerHistoryViewModel.stepHistoryMonth.observe(this, MultiValueObserver(this, 1))
            pedometerHistoryViewModel.stepHistoryWeek.observe(this, MultiEventObserver(this, 1))
            pedometerHistoryViewModel.stepCountWeek.observe(this, InterstitialLoadFailureObserver(this, 1))
            pedometerHistoryViewModel.stepCountMonth.observe(this, InterstitialNativeAdLoadedObserver(this, 2))
            pedometerHistoryViewModel.nativeAd.observe(this, InterstitialSdkAdLoadedObserver(this, 2))
            pedometerHistoryViewModel.nativeAdError.observe(this, LiveDataDispatcher(this, 0))
        }

        // This runs on every attach, outside the guard; it does nothing when the view model has no
        // ad loader.
        pedometerHistoryViewModel.loadAd()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = BenefitPopPedometerHistoryFragmentBinding.inflate(inflater, container, false)
        val root = binding!!.getRoot()
        context?.let {
            // The adapter is built only when a context is available, and the LinearLayoutManager
            // uses that same context.
            pedometerAdAdapter = popConfig.getFeedConfig().buildAdsAdapter()
            pedometerAdAdapter.setOnNativeAdEventListener(this)
            root.findViewById<RecyclerView>(R.id.nativeAdContainer).apply {
                this.adapter = pedometerAdAdapter
                this.layoutManager = LinearLayoutManager(it)
            }
        }

        arguments?.let {
            // The safe cast leaves the session null when the argument is missing or of another
            // type; the tutorial button passes it on.
            popEventSession = it.getParcelable<Parcelable>(EXTRA_POP_EVENT_SESSION) as? PopEventSession
        }

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here means the view is not kept after it is destroyed.
        binding = null
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.backButton.setOnClickListener{
            // The dismiss event is tracked before the host activity finishes.
            pedometerHistoryViewModel.trackEvent(BACK, DISMISS)
            activity?.finish()
        }
        binding!!.tutorialButton.setOnClickListener{
            // The tutorial opens only while the fragment has a context. It passes the configured
            // URL and the session read from the arguments.
            context?.let {
                pedometerHistoryViewModel.navigateToTutorial(it, pedometerConfig.tutorialUrl, popEventSession)
            }
        }

        binding!!.layoutStepHistory.visibility = View.VISIBLE
        binding!!.barChartWeek.setColor(pedometerConfig.stepHistoryPrimaryColor)
        binding!!.barChartMonth.setColor(pedometerConfig.stepHistoryPrimaryColor)
        binding!!.title.text = getString(R.string.pop_pedometer_step_history_title)
        // For 7, the days count is inserted as "7" into the string resource, then " :" is
        // appended.
        binding!!.textRecent7DaysTitle.text = formatRecentStepsTitle(7)
        binding!!.textRecent30DaysTitle.text = formatRecentStepsTitle(30)
    }

    private fun formatRecentStepsTitle(days: Int): String {
        return "${getString(R.string.pop_pedometer_step_history_steps, days.toString())} :"
    }

    /**
     * The step count is first formatted by toFormattedNumberString, then placed into the unit
     * format string.
     */
    internal fun formatSteps(steps: Long): String = String.format(getString(R.string.pop_pedometer_steps_unit_formatted), steps.toFormattedNumberString())

    override fun onImpressed(nativeAd: NativeAd) {}

    override fun onClicked(nativeAd: NativeAd) {}

    /**
     * The adapter's list is replaced by a one-item list holding only the ad that was participated
     * in.
     */
    override fun onParticipated(nativeAd: NativeAd) {
        val updatedAds = arrayListOf(nativeAd)
        pedometerAdAdapter.setAds(updatedAds)
    }

    override fun onRewarded(nativeAd: NativeAd, nativeAdRewardResult: RewardResult) {}

    override fun onRewardRequested(nativeAd: NativeAd) {}

    public companion object {
        /**
         * This key is read from the arguments in onCreateView.
         */
        public const val EXTRA_POP_EVENT_SESSION: String =
            "com.zenvitec.buzzad.benefit.pop.pedometer.PedometerHistoryFragment.EXTRA_POP_EVENT_SESSION"

        @JvmStatic
        public fun newInstance(): PedometerHistoryFragment {
            return PedometerHistoryFragment()
        }
    }
}
