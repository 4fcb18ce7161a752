/*
 * Shows a full-screen tutorial dialog that cannot be cancelled and walks the user through three
 * steps by tapping a guide floating button. Each tap collects cash through the button, plays a
 * coin-fly animation that bumps a tips counter and the cash total, and moves tutorialStepType from
 * FIRST to SECOND to FINAL, swapping step images and fading views in. show() wires the listeners
 * and draws step one. Both the skip button and the tap on the final step lead to dismiss(), which
 * clears the first-run tutorial flag and notifies the DismissCallback.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentPopupTutorialGuideBinding
import com.zenrovel.sdk.cashbutton.ui.CoinFlyAnimator

internal class TutorialDialog(
    val activity: Activity
) : BaseCustomDialog<AvtcbLyComponentPopupTutorialGuideBinding>(
    activity,
    R.style.Zenrovel_Widget_Dialog_Popup
) {
    /**
     * Moves coins between the two fly-coin views and the guide button's coin view; acquireCash is
     * its only caller here.
     */
    internal val coinFlyAnimator: CoinFlyAnimator = CoinFlyAnimator(
        activity,
        binding.avtCpAlcigTvFlyCoin,
        binding.avtCpBaseIvFlyCoin,
        binding.avtCpAlcigIvGuideFloatingButton.cashButtonCoin
    )
    /**
     * Stays null unless setDismissCallBack is called, in which case dismiss only updates the
     * preference. A callback set after dismissal is not called for it.
     */
    private var mDismissCallback: DismissCallback? = null

    /**
     * The cast throws during construction if the click-guide background is not an
     * AnimationDrawable. Each step starts it only when it is not already running, so later steps
     * do not restart it.
     */
    private val fingerClickAnimator: AnimationDrawable = binding.avtCpAlcigIvGuideClick.background as AnimationDrawable
    /**
     * Advanced only by the floating button's click handler. onPreDialogShow does not reset it, so
     * a second show() draws step one while the field keeps its old value.
     */
    private var tutorialStepType = TutorialStepType.FIRST

    fun setDismissCallBack(dismissCallback: DismissCallback) {
        mDismissCallback = dismissCallback
    }

    init {
        // The window attributes are copied first, so only the dim, size and animation change. A
        // dim of 0.8 darkens the screen behind the full-screen guide.
        this.window?.apply {
            val params = WindowManager.LayoutParams()
            params.copyFrom(this.attributes)
            params.dimAmount = 0.8f
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            params.windowAnimations = R.style.Zenrovel_Animation_Dialog
            this.attributes = params
        }
        // Back presses and outside touches do not close the dialog. Only skip or the tap on the
        // final step closes it.
        setCancelable(false)
    }

    override fun show() {
        super.show()
        onPreDialogShow()
    }

    override fun dismiss() {
        super.dismiss()
        // The flag is cleared on every dismissal, through skip or the final tap, before the
        // callback runs.
        PrefRepository.Tutorial.first = false
        mDismissCallback?.onDismiss()
    }

    private fun onPreDialogShow() {
        // Each tap collects cash, refreshes the button, then advances. The first tap goes FIRST to
        // SECOND and calls setTwoStep. The second goes SECOND to FINAL and calls setThreeStep. The
        // third stays FINAL and posts a dismiss 500 ms later.
        binding.avtCpAlcigIvGuideFloatingButton.setOnClickWithDebounce {
            acquireCash()
            binding.avtCpAlcigIvGuideFloatingButton.requestRefresh()
            LogTracer.w { "CashButtonLayout -> TutorialGuideView -> FloatingButton -> tutorialStepType : $tutorialStepType" }
            when (tutorialStepType) {
                TutorialStepType.FIRST -> {
                    tutorialStepType = TutorialStepType.SECOND
                    setTwoStep()
                }

                TutorialStepType.SECOND -> {
                    tutorialStepType = TutorialStepType.FINAL
                    setThreeStep()
                }

                TutorialStepType.FINAL -> {
                    Handler(Looper.getMainLooper()).postDelayed({
                        // Taps during the 500 ms delay each post another dismiss. This check keeps
                        // the later posts from dismissing a dialog that is already closed.
                        if (isShowing) dismiss()
                    }, 500)
                }
            }
        }

        // Skip closes at once. setThreeStep hides it, so on the final step only the button tap
        // ends the tutorial.
        binding.avtCpAlcigTvSkip.setOnClickListener {
            dismiss()
        }
        // setOneStep also calls acquireCash, so one collection happens on show before any tap.
        setOneStep()
    }

    /**
     * Fades the view from fully transparent to opaque over duration milliseconds. The staggered
     * durations make the title appear at 500 ms, then the description rows from 1500 to 2100 ms,
     * with the finger hint at 2000 ms.
     */
    private fun setObjectAnimation(view: View, duration: Long) {
        val animator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f)
        animator.duration = duration
        animator.start()
    }

    /**
     * Step one shows only the first description row. Rows 2 to 4 are hidden because later steps
     * make them visible.
     */
    private fun setOneStep() {
        binding.avtCpAlcigIvGuideFloatingButton.requestRefresh()
        acquireCash()
        if (!fingerClickAnimator.isRunning) fingerClickAnimator.start()
        setObjectAnimation(binding.avtCpAlctgStepIvTitle, 500)
        setObjectAnimation(binding.avtCpAlctgStepLyDescription1, 1500)
        setObjectAnimation(binding.avtCpAlcigIvGuideClick, 2000)
        binding.avtCpAlctgStepIvTitle.setImageResource(R.drawable.avtcb_ic_tutorial_step_one_title)
        binding.avtCpAlctgStepIvIcon1.setImageResource(R.drawable.avtcb_ic_tutorial_step_one_description)

        binding.avtCpAlctgLyTutorialGuide.toVisible(true)
        binding.avtCpAlcigIvGuideFloatingButton.toVisible(true)
        binding.avtCpAlcigIvGuideClick.toVisible(true)
        binding.avtCpAlcigTvSkip.toVisible(true)
        binding.avtCpAlctgStepLyDescription1.toVisible(true)
        binding.avtCpAlctgStepLyDescription2.toVisible(false)
        binding.avtCpAlctgStepLyDescription3.toVisible(false)
        binding.avtCpAlctgStepLyDescription4.toVisible(false)
    }

    /**
     * Same layout as step two with the step-three images, but skip is hidden.
     */
    private fun setThreeStep() {
        if (!fingerClickAnimator.isRunning) fingerClickAnimator.start()
        setObjectAnimation(binding.avtCpAlctgStepIvTitle, 500)
        setObjectAnimation(binding.avtCpAlctgStepLyDescription1, 1500)
        setObjectAnimation(binding.avtCpAlctgStepLyDescription2, 1700)
        setObjectAnimation(binding.avtCpAlctgStepLyDescription3, 1900)
        setObjectAnimation(binding.avtCpAlctgStepLyDescription4, 2100)
        setObjectAnimation(binding.avtCpAlcigIvGuideClick, 2000)

        binding.avtCpAlctgStepIvTitle.setImageResource(R.drawable.avtcb_ic_tutorial_step_three_title)
        binding.avtCpAlctgStepIvIcon1.setImageResource(R.drawable.avtcb_ic_tutorial_step_three_description1)
        binding.avtCpAlctgStepIvIcon2.setImageResource(R.drawable.avtcb_ic_tutorial_step_three_description2)
        binding.avtCpAlctgStepIvIcon3.setImageResource(R.drawable.avtcb_ic_tutorial_step_three_description3)
        binding.avtCpAlctgStepIvIcon4.setImageResource(R.drawable.avtcb_ic_tutorial_step_three_description4)

        binding.avtCpAlcigTvSkip.toVisible(false)
        binding.avtCpAlctgStepLyDescription1.toVisible(true)
        binding.avtCpAlctgStepLyDescription2.toVisible(true)
        binding.avtCpAlctgStepLyDescription3.toVisible(true)
        binding.avtCpAlctgStepLyDescription4.toVisible(true)

        binding.avtCpAlctgLyTutorialGuide.toVisible(true)
        binding.avtCpAlcigIvGuideFloatingButton.toVisible(true)
        binding.avtCpAlcigIvGuideClick.toVisible(true)
    }

    /**
     * Shows all four description rows with step-two images and keeps skip visible.
     */
    private fun setTwoStep() {
        if (!fingerClickAnimator.isRunning) fingerClickAnimator.start()
        setObjectAnimation(binding.avtCpAlctgStepIvTitle, 500)
        setObjectAnimation(binding.avtCpAlctgStepLyDescription1, 1500)
        setObjectAnimation(binding.avtCpAlctgStepLyDescription2, 1700)
        setObjectAnimation(binding.avtCpAlctgStepLyDescription3, 1900)
        setObjectAnimation(binding.avtCpAlctgStepLyDescription4, 2100)
        setObjectAnimation(binding.avtCpAlcigIvGuideClick, 2000)

        binding.avtCpAlctgStepIvTitle.setImageResource(R.drawable.avtcb_ic_tutorial_step_two_title)
        binding.avtCpAlctgStepIvIcon1.setImageResource(R.drawable.avtcb_ic_tutorial_step_two_description1)
        binding.avtCpAlctgStepIvIcon2.setImageResource(R.drawable.avtcb_ic_tutorial_step_two_description2)
        binding.avtCpAlctgStepIvIcon3.setImageResource(R.drawable.avtcb_ic_tutorial_step_two_description3)
        binding.avtCpAlctgStepIvIcon4.setImageResource(R.drawable.avtcb_ic_tutorial_step_two_description4)

        binding.avtCpAlcigTvSkip.toVisible(true)
        binding.avtCpAlctgStepLyDescription1.toVisible(true)
        binding.avtCpAlctgStepLyDescription2.toVisible(true)
        binding.avtCpAlctgStepLyDescription3.toVisible(true)
        binding.avtCpAlctgStepLyDescription4.toVisible(true)

        binding.avtCpAlctgLyTutorialGuide.toVisible(true)
        binding.avtCpAlcigIvGuideFloatingButton.toVisible(true)
        binding.avtCpAlcigIvGuideClick.toVisible(true)
    }

    private fun acquireCash() {
        // A negative coin value skips both the animation and the rewards. The animation runs
        // through the activity's UI thread.
        binding.avtCpAlcigIvGuideFloatingButton.cashAction { coin ->
            if (coin >= 0) activity.runOnUiThread {
                coinFlyAnimator.requestFlyCoin {
                    // Inside the lambda given to requestFlyCoin, the tips counter goes up by one
                    // and cash always goes up by 1, whatever the coin value.
                    PrefRepository.Tips.showDashBoardEmptyCoinTipsCount = (PrefRepository.Tips.showDashBoardEmptyCoinTipsCount + 1)
                    AppDataStore.Cash.plus(1)
                }
            }
        }
    }

    /**
     * The declaration order matches the transitions in the click handler. FINAL has no successor.
     */
    enum class TutorialStepType {
        FIRST,
        SECOND,
        FINAL
    }

    /**
     * Called from dismiss after the tutorial flag has been cleared.
     */
    internal interface DismissCallback {
        fun onDismiss()
    }
}
