/*
 * A fragment that shows the potto lottery screen: a native ad, a placeholder panel with two action
 * buttons and a row of daily status items. onAttach injects dependencies and gets a PottoViewModel
 * scoped to the host activity, then subscribes observers to its LiveData. onCreateView inflates
 * the binding and adds the ad view holder. onViewCreated builds the title, the placeholder and the
 * buttons, hides every section and then starts the lottery fetch. updatePlaceHolder and
 * updateDailyStatus redraw the screen from a Potto, and an ad click binds the ad and asks the view
 * model to draw.
 */
package com.zenvitec.buzzad.benefit.pop.potto

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.zenvitec.adnadloader.adfit.AdFitClickHandler
import com.zenvitec.buzzad.benefit.extauth.presentation.view.GenderInvalidObserver
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.databinding.BzPottoFragmentBinding
import com.zenvitec.buzzad.benefit.pop.pedometer.ClickRouter
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerMilestoneRewardObserver
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerMilestonesObserver
import com.zenvitec.buzzad.benefit.pop.pedometer.StepAndPottoObserver
import com.zenvitec.buzzad.benefit.pop.potto.customization.PottoPlaceHolder
import com.zenvitec.buzzad.benefit.pop.potto.model.Potto
import com.zenvitec.buzzad.benefit.presentation.media.DefaultCtaView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import com.zenvitec.buzzresource.materialStyle
import com.zenvitec.buzzresource.setImageViewSaturation
import com.google.android.material.snackbar.Snackbar

class PottoFragment : Fragment(), NativeAdEventListener {

    companion object {
        /**
         * Argument key under which onCreateView looks for a PopEventSession parcelable.
         */
        const val EXTRA_POP_EVENT_SESSION = "com.zenvitec.buzzad.benefit.pop.potto.PottoFragment.EXTRA_POP_EVENT_SESSION"

        @JvmStatic
        fun newInstance() = PottoFragment()
    }

    /**
     * Set by the potto component in onAttach, unless it was assigned before attach.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned in onCreateView; callers in this package dereference it with !!, so they must only
     * run while the view exists.
     */
    internal var binding: BzPottoFragmentBinding? = null
    /**
     * Makes the notice in updateDailyStatus appear once per fragment instance; a newly created
     * fragment starts at false again.
     */
    private var noticeShown = false
    internal var popEventSession: PopEventSession? = null
    lateinit var popEventTracker: PopEventTracker
    internal lateinit var pottoViewModel: PottoViewModel
    private lateinit var placeHolder: PottoPlaceHolder
    internal lateinit var pottoAdViewHolder: PottoAdViewHolder

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Injection happens only when no factory has been assigned, so a factory set beforehand is
        // kept.
        if (!this::viewModelFactory.isInitialized) BuzzAdPopInternal.getPottoComponent().inject(this)

        if (!::pottoViewModel.isInitialized) {
            // The view model lives in the host activity's store, so it outlives this fragment and
            // is shared with anything else in that activity that asks for PottoViewModel.
            pottoViewModel = ViewModelProvider(
                activity as ViewModelStoreOwner,
                viewModelFactory,
            ).get(PottoViewModel::class.java).also { vm ->
                vm.potto.observe(this, PottoStateObserver(this, vm))
                vm.nativeAd.observe(this, GenderInvalidObserver(this, 1))
                // When drawnNumber is null, no observer is registered for it.
                vm.drawnNumber?.observe(this, StepAndPottoObserver(this, vm, 1))
                // No merged observer holds these two branches: a failed ad hides its container, a
                // failed lottery fetch shows the placeholder in the FAILED state.
                vm.nativeAdError.observe(this) { binding?.nativeAdContainer?.visibility = View.GONE }
                vm.pottoError.observe(this) {
                    // A fetch clears the error with null, which shows nothing.
                    if (it != null) {
                        // The error shows the placeholder panel even though onViewCreated hid it.
                        binding?.placeholderLayout?.visibility = View.VISIBLE
                        placeHolder.updateView(PottoPlaceHolder.State.FAILED)
                    }
                }
                vm.drawPottoError.observe(this, PottoActionObserver(vm, this, 0))
            }
        }
    }

    /**
     * The view is inflated without attaching it to the container, and the binding is stored first
     * so the rest of setup can use it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        BzPottoFragmentBinding.inflate(inflater, container, false).also { binding = it }.root.apply {
            // The ad view holder is created only when a context exists; onClicked uses it later.
            this@PottoFragment.context?.let { context ->
                pottoAdViewHolder = PottoAdViewHolder(context).apply {
                    setOnNativeAdListener(this@PottoFragment)
                }
                findViewById<ViewGroup>(R.id.nativeAdContainer).addView(pottoAdViewHolder.view)
            }

            arguments?.let {
                // If the argument is missing or of another type, the safe cast leaves
                // popEventSession null.
                popEventSession = it.getParcelable<Parcelable?>(EXTRA_POP_EVENT_SESSION) as? PopEventSession
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        context?.let { context ->
            // Set title
            binding!!.title.text = context.getString(pottoViewModel.titleResId)

            // The placeholder class is instantiated reflectively through its no-argument
            // constructor. The cast fails if that class is not a PottoPlaceHolder.
            placeHolder = pottoViewModel.placeHolderClass.newInstance() as PottoPlaceHolder
            binding!!.placeholderCustomContainer.addView(placeHolder.getView(context))
        }

        binding!!.backButton.setOnClickListener(ClickRouter(this, 1))
        binding!!.tutorialButton.setOnClickListener(AdFitClickHandler(this, 1))

        context?.let { context ->
            binding!!.placeholderButton.setRewardImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.benefit_pop_ic_potto_ball),
                ContextCompat.getDrawable(context, R.drawable.benefit_pop_ic_potto_ball),
            )
            binding!!.placeholderButton.showRewardImage(DefaultCtaView.ImageType.Default)
            binding!!.placeholderButton.setOnClickListener(PottoClickDispatcher(this, 0))

            binding!!.placeholderDrawButton.setRewardImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.benefit_pop_ic_potto_ball),
                ContextCompat.getDrawable(context, R.drawable.bz_ic_checked_circle),
            )
            binding!!.placeholderDrawButton.showRewardImage(DefaultCtaView.ImageType.Default)
            binding!!.placeholderDrawButton.setOnClickListener(PottoDrawDismissClickListener(this, context, 0))

            // Start in grayscale until the potto state is loaded
            binding!!.pottoBackground.setImageViewSaturation(0f)

            // Every section starts hidden until updatePlaceHolder or the error observers change
            // its visibility.
            binding!!.nativeAdContainer.visibility = View.GONE
            binding!!.placeholderLayout.visibility = View.GONE
            binding!!.placeholderDrawButton.visibility = View.GONE
            binding!!.placeholderButton.visibility = View.GONE
            // The fetch starts only after the views and placeHolder are set up, so its results
            // find them ready.
            pottoViewModel.fetchLotteryTicket()

            // Records that the potto screen was opened. It runs on every onViewCreated, so it also
            // runs after the view is recreated.
            pottoViewModel.savePottoOpen()
        }
    }

    /**
     * On a non-failed potto, lastDay outranks drawable. For example, lastDay=true gives LAST_DAY
     * with the result button even when drawable is true. lastDay=false with drawable=true gives
     * DRAWABLE with the draw button, and lastDay=false with drawable=false gives ALREADY_DRAWN
     * with no buttons.
     */
    fun updatePlaceHolder(currentPotto: Potto) {
        if (!currentPotto.failed) {
            if (!currentPotto.lastDay) {
                if (currentPotto.drawable) {
                    placeHolder.updateView(PottoPlaceHolder.State.DRAWABLE)
                    binding!!.placeholderDrawButton.visibility = View.VISIBLE
                    binding!!.placeholderButton.visibility = View.GONE
                    binding!!.placeholderDrawButton.setRewardText(getContext()?.getString(R.string.pop_potto_button))
                    // The image is reset to Default each time, so a previous image state does not
                    // carry over.
                    binding!!.placeholderDrawButton.showRewardImage(DefaultCtaView.ImageType.Default)
                } else {
                    placeHolder.updateView(PottoPlaceHolder.State.ALREADY_DRAWN)
                    binding!!.placeholderDrawButton.visibility = View.GONE
                    binding!!.placeholderButton.visibility = View.GONE
                }
            } else {
                placeHolder.updateView(PottoPlaceHolder.State.LAST_DAY)
                binding!!.placeholderDrawButton.visibility = View.GONE
                binding!!.placeholderButton.visibility = View.VISIBLE
                binding!!.placeholderButton.setRewardText(getContext()?.getString(R.string.pop_potto_button_result))
            }
        } else {
            // A failed potto never offers the draw button.
            binding!!.placeholderDrawButton.visibility = View.GONE

            // For a failed potto, zero drawn numbers means the user never took part, while one or
            // more drawn numbers means a real failure.
            if (currentPotto.drawnNumberSize() == 0) {
                placeHolder.updateView(PottoPlaceHolder.State.NEVER_PARTICIPATED)
            } else {
                placeHolder.updateView(PottoPlaceHolder.State.FAILED)
            }

            // The result button is shown on the last day whether or not the potto failed.
            if (currentPotto.lastDay) {
                binding!!.placeholderButton.visibility = View.VISIBLE
                binding!!.placeholderButton.setRewardText(getContext()?.getString(R.string.pop_potto_button_result))
            } else {
                binding!!.placeholderButton.visibility = View.GONE
            }
        }
    }

    fun updateDailyStatus(currentPotto: Potto) {
        val context = context ?: return

        // The rows are rebuilt from scratch on each call, so repeated updates replace the rows
        // instead of appending to them.
        binding!!.dailyStatusItemsContainer.removeAllViews()
        currentPotto.items.forEachIndexed { index, potto ->
            PottoDailyStatusItemView(context).apply {
                setDate(potto.date)
                // Every row is disabled once the whole potto has failed.
                isEnabled = currentPotto.failed.not()
                // For example, number=null with drawable gives Drawable, and number=null without
                // drawable gives Disabled("?"). Number 7 on a failed potto gives Disabled("7");
                // otherwise it gives Drawn("7").
                setDailyStatus(when {
                    // 추첨하지 못한 경우
                    potto.number == null -> {
                        if (potto.drawable) {
                            PottoDailyStatusItemView.PottoDailyStatus.Drawable
                        } else {
                            PottoDailyStatusItemView.PottoDailyStatus.Disabled("?")
                        }
                    }
                    // 최종 실패한 경우
                    currentPotto.failed -> PottoDailyStatusItemView.PottoDailyStatus.Disabled(potto.number.toString())
                    // 추첨한 경우
                    else -> PottoDailyStatusItemView.PottoDailyStatus.Drawn(potto.number.toString())
                })
            }.also {
                binding!!.dailyStatusItemsContainer.addView(it)
            }
        }

        // The background is grayscale on failure and full colour otherwise, which replaces the 0f
        // set in onViewCreated.
        if (currentPotto.failed) {
            binding!!.pottoBackground.setImageViewSaturation(0f)
        } else {
            binding!!.pottoBackground.setImageViewSaturation(1f)
        }

        // Show one-time notice when a draw is available.
        if (currentPotto.drawable && noticeShown.not()) {
            val noticeText = context.resources.getString(pottoViewModel.noticeDescriptionResId)
            // When the fragment is not attached, the notice falls back to a toast.
            if (isAdded) {
                showSnackbar(context, binding!!.snackbarLocation, noticeText)
            } else {
                Toast.makeText(context, noticeText, Toast.LENGTH_LONG).show()
            }
            // The flag is set even when a toast was shown, so the notice appears at most once.
            noticeShown = true
        }
    }

    fun showSnackbar(
        context: Context,
        view: View,
        message: String,
    ) {
        // The OK action adds only a button; the Snackbar dismisses itself when the button is
        // tapped.
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).apply {
            materialStyle(context)
            setAction(android.R.string.ok) { }
        }.show()
    }

    /**
     * Impression, reward, participation and reward-request callbacks are left empty; only clicks
     * act.
     */
    override fun onImpressed(nativeAd: NativeAd) {
    }

    override fun onClicked(nativeAd: NativeAd) {
        // The clicked ad is bound into the holder before the draw request is made, and 2000L is
        // passed to draw as given.
        pottoAdViewHolder.bind(nativeAd)
        pottoViewModel.draw(2000L)
    }

    override fun onRewarded(nativeAd: NativeAd, nativeAdRewardResult: RewardResult) {
    }

    override fun onParticipated(nativeAd: NativeAd) {
    }

    override fun onRewardRequested(nativeAd: NativeAd) {
    }
}
