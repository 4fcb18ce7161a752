/*
 * Runs the pedometer screen: a switch toggles between an intro panel and a dashboard with a row of
 * milestone progress views, and a native ad list sits below. onAttach injects dependencies, builds
 * the ViewModel once and subscribes to its LiveData; those observers redraw progress, open the
 * reward sheet, show the error toast, show or hide the ad and reset the switch. onCreateView
 * inflates the binding and wires the ad adapter, then onViewCreated applies config colors and text
 * and sets the switch state and its click handler. Turning the switch on asks for
 * ACTIVITY_RECOGNITION, and onRequestPermissionsResult activates tracking and loads an ad only
 * when that is granted.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.PopContentActivity
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.databinding.BenefitPopPedometerFragmentBinding
import com.zenvitec.buzzad.benefit.presentation.feed.ad.AdsAdapter
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import com.zenvitec.dagger.base.ViewModelFactory
import com.zenvitec.lib.BuzzLog
import com.zenvitec.pedometer.model.Milestone
import javax.inject.Inject

/**
 * Of the NativeAdEventListener callbacks here, only onParticipated does any work; the others are
 * empty.
 */
class PedometerFragment : Fragment(), NativeAdEventListener {
    override fun onImpressed(nativeAd: NativeAd) {
    }

    companion object {
        /**
         * Key under which onCreateView looks for a PopEventSession in the arguments; any other
         * Parcelable stored there yields null through the safe cast.
         */
        const val EXTRA_POP_EVENT_SESSION =
            "com.zenvitec.buzzad.benefit.pop.pedometer.PedometerFragment.EXTRA_POP_EVENT_SESSION"

        @JvmStatic
        fun newInstance(): PedometerFragment {
            return PedometerFragment()
        }
    }

    val TAG = "PedometerFragment"

    /**
     * Set in onCreateView and cleared in onDestroyView; observers that may fire without a view
     * test this field instead of calling binding.
     */
    private var _binding: BenefitPopPedometerFragmentBinding? = null

    // Only valid between onCreateView and onDestroyView
    internal val binding get() = _binding!!

    @Inject
    lateinit var pedometerConfig: PedometerConfig

    @Inject
    lateinit var popConfig: PopConfig

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Created once in onAttach; the isInitialized guard stops a re-attach from building it again
     * and adding a second set of observers.
     */
    lateinit var pedometerViewModel: PedometerViewModel

    /**
     * Assigned in onCreateView only when a context exists; the nativeAd observer and
     * onParticipated both write to it.
     */
    internal lateinit var pedometerAdAdapter: AdsAdapter<AdsAdapter.NativeAdViewHolder>

    /**
     * Passed along with the FEED_SHOW events tracked in onViewCreated.
     */
    internal var popEventSession: PopEventSession? = null

    /**
     * Does nothing if the fragment has no activity or the activity is finishing.
     */
    internal fun showRewardBottomSheet(
        currentUserStep: Long,
        milestone: Milestone
    ) {
        activity?.let {
            if (!it.isFinishing) {
                val transaction = it.supportFragmentManager.beginTransaction()

                // Any sheet already shown under the same tag is removed, so only one reward sheet
                // is on screen; show() below commits the removal with the new sheet.
                it.supportFragmentManager
                    .findFragmentByTag(PedometerRewardBottomSheet.TAG)
                    ?.let { bottomSheet ->
                        transaction.remove(bottomSheet)
                    }

                PedometerRewardBottomSheet
                    .newInstance(currentUserStep, milestone)
                    .apply {
                        // The fullscreen style has to be set before show(), which creates the
                        // dialog.
                        setStyle(
                            DialogFragment.STYLE_NORMAL,
                            R.style.Theme_Zenvitec_FullscreenDialog
                        )
                        show(
                            transaction,
                            PedometerRewardBottomSheet.TAG
                        )
                    }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast because the intro interstitial observer casts the activity to
        // PopContentActivity to show its ad.
        if (activity !is PopContentActivity) throw IllegalStateException("Activity is not PopContentActivity")

        // Injection must come first, since viewModelFactory is lateinit and used on the next line.
        BuzzAdPopInternal.getPedometerComponent().inject(this)
        if (::pedometerViewModel.isInitialized.not()) {
            // The ViewModel is scoped to this fragment's own viewModelStore, not to the activity.
            pedometerViewModel = ViewModelProvider(viewModelStore, viewModelFactory)
                .get(PedometerViewModel::class.java)
                .apply {
                    // Observers use the fragment as owner, so they outlive any single view; a null
                    // step is drawn as 0 steps.
                    step.observe(this@PedometerFragment) { currentStep ->
                        showPedometerProgress(milestonesIfNotEmpty(), currentStep ?: 0)
                    }
                    milestones.observe(this@PedometerFragment) { currentMilestones ->
                        showPedometerProgress(currentMilestones, step.value ?: 0)
                    }
                    // Uses the last known step count, or 0, for the sheet's step figure.
                    showRequestRewardSuccessBottomSheet.observe(this@PedometerFragment) { milestone ->
                        showRewardBottomSheet(step.value ?: 0, milestone!!)
                    }
                    showRequestRewardErrorToast.observe(this@PedometerFragment) {
                        context?.let { Toast.makeText(it, R.string.pop_pedometer_toast_error, Toast.LENGTH_SHORT).show() }
                    }
                    // Replaces whatever the adapter held with a one-item list and reveals the
                    // container if a view exists.
                    nativeAd.observe(this@PedometerFragment) { ad ->
                        pedometerAdAdapter.setAds(arrayListOf(ad))
                        _binding?.nativeAdContainer?.visibility = View.VISIBLE
                    }
                    nativeAdError.observe(this@PedometerFragment) {
                        _binding?.nativeAdContainer?.visibility = View.GONE
                    }
                    // Activation failure rolls the screen back: switch unchecked and intro shown,
                    // skipped when no view exists.
                    activationFailure.observe(this@PedometerFragment) {
                        if (_binding != null) {
                            binding.switchPedometer.isChecked = false
                            updateDashboardVisibility(false)
                        }
                    }
                    showIntroInterstitialAd.observe(this@PedometerFragment) {
                        // No interstitial is shown when the config has no intro unit id.
                        pedometerConfig.pedometerIntroUnitId?.let { (activity as? PopContentActivity)?.showInterstitialAd(it) }
                    }
                }
        }

        // Runs on every attach, before the activation check below.
        pedometerViewModel.clearPedometerState()

        // An already active pedometer gets its ad requested right away, before any view exists.
        if (pedometerViewModel.isActivated()) {
            pedometerViewModel.loadAd()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = BenefitPopPedometerFragmentBinding.inflate(inflater, container, false)
        val root = binding.root

        context?.let {
            pedometerAdAdapter = popConfig.getFeedConfig().buildAdsAdapter()
            pedometerAdAdapter.setOnNativeAdEventListener(this)
            // Shows an ad the ViewModel already holds, such as one loaded during onAttach.
            pedometerViewModel.nativeAd.value?.let { ad ->
                pedometerAdAdapter.setAds(arrayListOf(ad))
                binding.nativeAdContainer.visibility = View.VISIBLE
            }

            // Finds the same RecyclerView as binding.nativeAdContainer and gives it the adapter
            // and a vertical layout manager.
            root.findViewById<RecyclerView>(R.id.nativeAdContainer).apply {
                adapter = pedometerAdAdapter
                layoutManager = LinearLayoutManager(it)
            }
        }
        arguments?.let {
            popEventSession =
                it.getParcelable<Parcelable>(EXTRA_POP_EVENT_SESSION) as? PopEventSession
        }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, binding throws; only _binding may be touched until the next onCreateView.
        _binding = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // 2000 is the request code sent by the switch click listener in onViewCreated.
            2000 -> {
                // An empty result, as when the request is cancelled, counts as denial; only index
                // 0 is checked because one permission is requested.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pedometerViewModel.trackEvent(
                        PopEventTracker.EventType.PEDOMETER_ENABLE,
                        PopEventTracker.EventName.PEDOMETER
                    )
                    updateDashboardVisibility(true)
                    // Activation comes before the ad load, mirroring the already-activated path in
                    // onAttach.
                    pedometerViewModel.activate()
                    pedometerViewModel.loadAd()
                } else {
                    // On denial only the switch is reset; the intro stays visible because the
                    // click listener did not switch panels.
                    binding.switchPedometer.isChecked = false
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Disabling also hides the ad container, while enabling leaves it to the nativeAd observer to
     * show.
     */
    internal fun updateDashboardVisibility(isEnabled: Boolean) {
        if (isEnabled) {
            binding.layoutPedometerDescription.visibility = View.GONE
            binding.layoutPedometerDashboard.visibility = View.VISIBLE
        } else {
            binding.layoutPedometerDescription.visibility = View.VISIBLE
            binding.layoutPedometerDashboard.visibility = View.GONE
            binding.nativeAdContainer.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backButton.setOnClickListener {
            activity?.onBackPressed()
        }
        binding.tutorialButton.setOnClickListener {
            PermissionUtils.navigateActivityRecognitionSettings(context)
        }

        // Draws progress from current ViewModel values; a fresh view has an empty progress layout,
        // so this builds the views.
        showPedometerProgress(
            pedometerViewModel.milestonesIfNotEmpty(),
            pedometerViewModel.step.value ?: 0
        )
        binding.title.setText(pedometerConfig.toolbarTitle)
        binding.imagePedometerIntro.setImageResource(pedometerConfig.introImageResId)
        binding.textPedometerIntroTitle.setText(pedometerConfig.introTitle)
        binding.textPedometerIntroDescription.setText(pedometerConfig.introDescription)
        context?.let {
            val switchPedometer = binding.switchPedometer
            // ColorStateList matches states in order: the checked set first, then the empty set,
            // which matches every other state. Track alpha is 77 of 255, about 30% opacity.
            val thumbColor =
                pedometerConfig.switchThumbActiveColor
            val thumbInactiveColor =
                pedometerConfig.switchThumbInactiveColor
            val trackInactiveColor =
                pedometerConfig.switchTrackInactiveColor
            DrawableCompat.setTintList(
                switchPedometer.thumbDrawable, ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf()
                    ), intArrayOf(
                        thumbColor,
                        thumbInactiveColor
                    )
                )
            )
            // The active track uses the active thumb color at reduced alpha
            DrawableCompat.setTintList(
                switchPedometer.trackDrawable, ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf()
                    ),
                    intArrayOf(
                        Color.argb(
                            77,
                            Color.red(thumbColor),
                            Color.green(thumbColor),
                            Color.blue(thumbColor)
                        ),
                        Color.argb(
                            77,
                            Color.red(trackInactiveColor),
                            Color.green(trackInactiveColor),
                            Color.blue(trackInactiveColor)
                        )
                    )
                )
            )
        }
        binding.switchPedometer.apply {
            // The switch is hidden when isPedometerPop holds, but its checked state is still set
            // and used below.
            visibility = if (pedometerViewModel.isPedometerPop) View.GONE else View.VISIBLE
            // The stored activation state decides which screen is shown and whether the main or
            // the intro FEED_SHOW event is tracked.
            isChecked = pedometerViewModel.isActivated()
            if (this.isChecked) {
                pedometerViewModel.trackEvent(
                    PopEventTracker.EventType.FEED_SHOW,
                    PopEventTracker.EventName.PEDOMETER_MAIN,
                    popEventSession
                )
            } else {
                pedometerViewModel.trackEvent(
                    PopEventTracker.EventType.FEED_SHOW,
                    PopEventTracker.EventName.PEDOMETER_INTRO,
                    popEventSession
                )
            }
            updateDashboardVisibility(isChecked)
            // A click listener is used, not a change listener, so setting isChecked in code
            // elsewhere does not trigger it; inside, isChecked already holds the new state.
            // Turning on only requests permission, and the dashboard waits for the result.
            setOnClickListener {
                if (isChecked) {
                    requestPermissions(arrayOf(Manifest.permission.ACTIVITY_RECOGNITION), 2000)
                } else {
                    updateDashboardVisibility(false)
                    pedometerViewModel.deactivate()
                }
            }
        }
    }

    /**
     * An empty progress layout means the views were never built, so they are created; otherwise
     * the existing views are updated in place.
     */
    internal fun showPedometerProgress(milestones: List<Milestone>?, currentUserStep: Long) {
        if (binding.layoutPedometerProgress.childCount <= 0) {
            initPedometerProgressView(milestones, currentUserStep)
        } else {
            updatePedometerProgressView(milestones, currentUserStep)
        }
    }

    private fun initPedometerProgressView(
        milestones: List<Milestone>?,
        currentUserStep: Long
    ) {
        val context = context
        // Missing milestones or a detached fragment leaves the layout empty, so the next call
        // tries to build again.
        if (milestones == null || context == null) {
            BuzzLog.w(
                TAG,
                "initPedometerProgressView failure: invalid milestones"
            )
            return
        }
        binding.layoutPedometerProgress.removeAllViews()
        for (milestone in milestones) {
            val progressView =
                PedometerProgressView(context)
            progressView.milestone = milestone
            binding.layoutPedometerProgress.addView(progressView)

            // addView gives the child default LinearLayout params, which this cast and the sizes
            // below depend on.
            val layoutParams = progressView.layoutParams as LinearLayout.LayoutParams
            // dp to px rounded to the nearest pixel: at density 2.625, 80dp gives 210 px and the
            // 12dp top margin gives 31.5 + 0.5 = 32 px.
            layoutParams.width = (80f * context.resources.displayMetrics.density + 0.5f).toInt()
            layoutParams.topMargin = (12f * context.resources.displayMetrics.density + 0.5f).toInt()

            // The Long step count is narrowed to Int, keeping only its low 32 bits.
            progressView.count = currentUserStep.toInt()
            progressView.setProgressColor(
                pedometerConfig.milestoneProgressColor,
                pedometerConfig.milestoneProgressGuideColor
            )
            pedometerConfig.milestoneRewardIconResId?.let {
                progressView.setMilestoneRewardIcon(it)
            }
            progressView.setOnClickListener(ViewClickListener(this, 0))

            val textColor = pedometerConfig.rewardAvailableTextColor
            val background =
                pedometerConfig.rewardAvailableBackgroundResId
            progressView.setRewardAvailableTextColor(textColor)
            progressView.setRewardAvailableBackground(background)
        }
    }

    internal fun updatePedometerProgressView(
        milestones: List<Milestone>?,
        currentUserStep: Long
    ) {
        // A list whose size differs from the number of built views is not applied, so the views
        // keep their old milestones until rebuilt.
        if (milestones == null || milestones.size != binding.layoutPedometerProgress.childCount) {
            BuzzLog.w(
                TAG,
                "updatePedometerProgressView failure: invalid milestones"
            )
            return
        }

        binding.layoutPedometerProgress.childCount.let {
            if (it > 0) {
                for (i in 0 until it) {
                    val progressView =
                        binding.layoutPedometerProgress.getChildAt(i) as PedometerProgressView
                    progressView.count = currentUserStep.toInt()
                    // Milestones are matched to views by index, in the order the views were added.
                    progressView.milestone = milestones[i]
                }
            }
        }
    }

    override fun onClicked(nativeAd: NativeAd) {
    }

    override fun onRewardRequested(nativeAd: NativeAd) {
    }

    override fun onRewarded(
        nativeAd: NativeAd,
        nativeAdRewardResult: RewardResult
    ) {
    }

    override fun onParticipated(nativeAd: NativeAd) {
        // Puts the participated ad back into the adapter as a one-item list so its row is redrawn.
        pedometerAdAdapter.setAds(arrayListOf(nativeAd))
    }
}
