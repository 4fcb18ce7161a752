/*
 * Full-screen dialog fragment telling the user whether a pedometer milestone is reached, with a
 * native ad below. newInstance packs step and milestone into arguments and onCreate reads them
 * back. onAttach injects dependencies, creates the view model once, observes its ad LiveData and
 * starts an ad load. onCreateView builds the ad holder; the LiveData later binds the ad into it or
 * hides it on error. onViewCreated fills the title, description and image from step against the
 * milestone. The host must be PopContentActivity, or onAttach throws.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.buzzad.benefit.pop.PopContentActivity
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal
import com.zenvitec.buzzad.benefit.pop.databinding.BenefitPopPedometerRewardBottomSheetBinding
import com.zenvitec.buzzad.benefit.pop.presentation.DefaultPopNativeAdViewHolder
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import com.zenvitec.buzzresource.setImageViewSaturation
import com.zenvitec.dagger.base.ViewModelFactory
import com.zenvitec.pedometer.model.Milestone
import javax.inject.Inject

class PedometerRewardBottomSheet : DialogFragment(),
    NativeAdEventListener {
    private var step: Long = 0
    private var milestone: Milestone? = null
    private var binding: BenefitPopPedometerRewardBottomSheetBinding? = null
    @Inject
    lateinit var pedometerConfig: PedometerConfig
    private lateinit var pedometerAdViewHolder: DefaultPopNativeAdViewHolder
    lateinit var viewModel: PedometerRewardBottomSheetViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Runs once the dialog exists, so its window animation and full-screen size can be set.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.attributes?.windowAnimations = R.style.Animation_Zenvitec_PopBottomSheetDialogAnimation
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity !is PopContentActivity) {
            throw IllegalStateException("Activity is not PopContentActivity")
        }

        BuzzAdPopInternal.getPedometerComponent().inject(this)
        // onAttach can run again on the same instance, so the view model and observers are set up
        // only once, while loadAd runs on every attach.
        if (!this::viewModel.isInitialized) {
            viewModel = ViewModelProvider(viewModelStore, viewModelFactory)
                .get(PedometerRewardBottomSheetViewModel::class.java)
            // Observers use the fragment as owner, so values arrive only once it is started, after
            // onCreateView has created pedometerAdViewHolder.
            viewModel.nativeAd.observe(this) { nativeAd ->
                pedometerAdViewHolder.bind(nativeAd)
            }
            viewModel.nativeAdError.observe(this) {
                pedometerAdViewHolder.view.visibility = View.GONE
            }
        }
        viewModel.loadAd()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments give step 0 and a null milestone; with no milestone, onViewCreated
        // leaves the title and description as the layout has them.
        step = arguments?.getLong(KEY_STEP) ?: 0
        milestone = arguments?.getParcelable(KEY_MILESTONE)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding exists only between onCreateView and onDestroyView, and the !! uses below rely
        // on that window.
        binding = BenefitPopPedometerRewardBottomSheetBinding.inflate(inflater, container, false)
        val view = binding!!.root

        // The ad holder's view is put into nativeAdContainer, and this fragment receives its ad
        // events.
        context?.let {
            pedometerAdViewHolder = DefaultPopNativeAdViewHolder(it)
            pedometerAdViewHolder.setOnNativeAdListener(this)
            val adView = view.findViewById<ViewGroup>(R.id.nativeAdContainer)
            adView.addView(pedometerAdViewHolder.view)
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.imagePedometerReward.setImageResource(pedometerConfig.bottomSheetImageResId)

        milestone?.let {
            // Reached when step is at least the milestone step. Step 10000 against 8000 gives the
            // success text and full saturation; step 6000 against 8000 formats the remaining 2000
            // into the in-progress text and sets saturation to 0.
            if (step >= it.step) {
                binding!!.textPedometerRewardTitle.text = getString(R.string.pop_pedometer_dialog_success)
                binding!!.textPedometerRewardDescription.text = String.format(pedometerConfig.bottomSheetSuccessString, it.point.toString())
                setImageViewSaturation(binding!!.imagePedometerReward, 1f)
            } else {
                binding!!.textPedometerRewardTitle.text = getString(R.string.pop_pedometer_dialog_todo)
                binding!!.textPedometerRewardDescription.text =
                    String.format(pedometerConfig.bottomSheetInProgressString, it.step - step)
                    setImageViewSaturation(binding!!.imagePedometerReward, 0f)
            }
        }
        binding!!.closeButton.setOnClickListener { dismiss() }
        // A tap anywhere on the root also dismisses.
        binding!!.rootView.setOnClickListener { dismiss() }
    }

    /**
     * The reward, request, impression and click callbacks do nothing here.
     */
    override fun onRewarded(nativeAd: NativeAd, nativeAdRewardResult: RewardResult) = Unit

    override fun onRewardRequested(nativeAd: NativeAd) = Unit

    /**
     * After participation the ad is bound again so the holder shows its updated state.
     */
    override fun onParticipated(nativeAd: NativeAd) {
        pedometerAdViewHolder.bind(nativeAd)
    }

    override fun onImpressed(nativeAd: NativeAd) = Unit

    override fun onClicked(nativeAd: NativeAd) = Unit

    companion object {
        val TAG = "PedometerRewardBottomSheet"
        /**
         * Argument keys shared by newInstance and onCreate.
         */
        val KEY_STEP = "KEY_STEP"
        val KEY_MILESTONE = "KEY_MILESTONE"

        @JvmStatic
        fun newInstance(step: Long, milestone: Milestone?): PedometerRewardBottomSheet {
            val pedometerRewardBottomSheet = PedometerRewardBottomSheet()
            val bundle = Bundle()
            bundle.putLong(KEY_STEP, step)
            // A null milestone is simply not stored, and onCreate then reads back null.
            milestone?.let { bundle.putParcelable(KEY_MILESTONE, milestone) }
            pedometerRewardBottomSheet.arguments = bundle
            return pedometerRewardBottomSheet
        }
    }
}
