/*
 * Shows a news article in a WebView and pays a cash reward once a 10-second countdown has ended
 * and the page has been scrolled past a required fraction. onCreate reads the launch parcel,
 * requestNewsContent fetches the article link, and loadUrl loads it, then after two seconds starts
 * the countdown and tips bubble unless this news ID is already in the rewarded list. The timer's
 * end sets isTimeCompleted, after which the scroll callback calls requestReward at most once per
 * activity instance. finish tears down the WebView and cancels the timer before the activity
 * closes.
 */
package com.zenrovel.sdk.cashbutton.ui.newspick

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.webkit.WebView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimationEventCallback
import com.zenrovel.sdk.cashbutton.core.entity.network.response.news.ResNews
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NewsPickViewParcel
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension.fadeIn
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension.fadeOut
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension.scaleIn
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiNews
import com.zenrovel.sdk.cashbutton.core.widget.ScrollWebView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyNewsPickViewActivityBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

class NewsPickViewActivity : AppBaseActivity<AvtcbLyNewsPickViewActivityBinding>() {

    override val activityTransitionType = ActivityTransitionType.NONE

    companion object {

        const val NAME = "NewsPickViewActivity"
        const val CODE = "00000"

        /**
         * Launches the activity with FLAG_ACTIVITY_CLEAR_TOP, so an instance already in the task
         * has the activities above it closed; the extra key must match the one read in onCreate.
         */
        fun start(activity: Activity, parcel: NewsPickViewParcel, animate: Boolean = false) {
            Intent(activity, NewsPickViewActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("parcel:news-pick-view", parcel)
                activity.start(this, ActivityTransitionType.NONE.value, animate)
            }
        }
    }

    private var countDownTimer: CountDownTimer? = null
    /**
     * Countdown length in milliseconds, also used as the progress bar maximum, so progress values
     * are elapsed milliseconds.
     */
    internal val millisInFuture = 10_000L
    private val countDownInterval = 100L

    var newsID = ""
    var rewardCash = 1
    /**
     * Fraction of the scrollable distance the reader must pass, stored as 0..1 after onCreate
     * divides the parcel's percent value.
     */
    private var scrollOffset: Float = 0F

    var isTimeCompleted = false
    private var isScrollCompleted = false

    /**
     * The same list is read by isRewarded and extended by addReward, which writes it back to
     * PrefRepository.
     */
    private val rewarded = PrefRepository.NewsPick.rewarded

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.avtCpNpvaWvView.settings.javaScriptEnabled = true
        binding.avtCpNpvaHeader.actionBack {
            this@NewsPickViewActivity.finish()
        }

        binding.avtCpNpvaIvBubbleClose.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View?) {
                    binding.avtCpNpvaLyBubbleTips.toVisible(false)
                    PrefRepository.Tips.showNewsPickTips = false
                }
            }
        )

        // Without a parcel, a generic error toast is shown and the activity finishes once the
        // toast callback runs.
        val parcel = this.extraParcel("parcel:news-pick-view") as NewsPickViewParcel?
        parcel?.let {
            newsID = it.newsID
            rewardCash = it.rewardCash
            // Percent to fraction, e.g. 70 becomes 0.7.
            scrollOffset = it.scrollOffeset * 0.01F

            // Already-rewarded news hides the reward progress, and loadUrl later skips the
            // countdown as well.
            binding.avtCpNpvaLyRewardProgress.visibility = if(isRewarded().not()) View.VISIBLE else View.GONE
            requestNewsContent()
        } ?: run {
            showToast(R.string.zenrovel_string_message_error_common) {
                this@NewsPickViewActivity.finish()
            }
        }
    }


    private fun requestNewsContent() {
        loadingDialog.show()
        ApiNews.getNews(
            newsID,
            object : IEnvelopeCallback<ResNews> {
                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog.dismiss()
                    failure.showToast(this@NewsPickViewActivity)
                }
                override fun onSuccess(success: ResNews) {
                    // A response without a news item only dismisses the loading dialog, leaving
                    // the WebView empty.
                    success.newsItem?.let {
                        loadUrl(it.link)
                    } ?: loadingDialog.dismiss()
                }
            }
        )
    }

    private fun loadUrl(url: String) {
        binding.avtCpNpvaWvView.loadUrl(url)
        binding.avtCpNpvaWvView.setScrollCallback(callbackScroll)
        // The fixed two-second delay is not tied to the page finishing its load; the countdown
        // starts after it whether or not loading is done.
        binding.avtCpNpvaWvView.postDelayed({
            loadingDialog.dismiss()

            if (isRewarded().not()) {
                binding.avtCpNpvaLyRewardProgressAnimationGroup.scaleIn {
                    animateProgress()
                    showBubbleTips()
                }
            }
        }, 2_000L)
    }

    internal fun isRewarded(): Boolean {
        return rewarded.contains(newsID)
    }

    /**
     * Newest IDs go to index 0; once the list passes 500 entries only the first 300 are persisted,
     * e.g. 501 entries store the 300 most recent.
     */
    internal fun addReward(newsID: String) {
        rewarded.add(0, newsID)
        if (rewarded.size > 500) {
            PrefRepository.NewsPick.rewarded = rewarded.subList(0, 300)
        } else {
            PrefRepository.NewsPick.rewarded = rewarded
        }
    }

    /**
     * The progress bar runs from 0 to millisInFuture, matching the elapsed milliseconds passed in
     * onTick.
     */
    internal fun animateProgress() {
        binding.avtCpNpvaRewardProgress.setProgressMin(0F)
        binding.avtCpNpvaRewardProgress.setProgressMax(millisInFuture)

        countDownTimer = object : CountDownTimer(millisInFuture, countDownInterval){
            override fun onFinish() {
                try {
                    binding.avtCpNpvaTvRewardTimeText.text = "0"
                    binding.avtCpNpvaLyRewardProgressAnimationGroup.fadeOut(
                        object: AnimationEventCallback() {
                            override fun onAnimationEnd(animation: Animation?) {
                                // Set only after the fade-out ends, so the scroll callback cannot
                                // request a reward before the countdown UI is gone.
                                isTimeCompleted = true
                                binding.avtCpNpvaLyRewardProgressAnimationGroup.toVisible(false)
                                binding.avtCpNpvaLyRewardCashInfo.fadeIn()
                            }
                        }
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Runs every 100 ms; view updates are wrapped in try so a failure is only printed and
            // does not stop the timer.
            override fun onTick(millisUntilFinished: Long) {
                try {
                    // Holds elapsed milliseconds, e.g. millisUntilFinished 7,350 gives 2,650.
                    val finishedSeconds = millisInFuture - millisUntilFinished
                    // Integer division plus one rounds the display up, so 7,350 ms left shows 8
                    // and 350 ms left shows 1.
                    val remainingSeconds = (millisUntilFinished / 1_000).toInt() + 1
                    binding.avtCpNpvaRewardProgress.updateSmoothProgressValue(finishedSeconds)
                    binding.avtCpNpvaTvRewardTimeText.text = remainingSeconds.toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        countDownTimer?.start()
    }

    internal fun showBubbleTips() {
        if (isRewarded().not()) {
            // Shown only while the tips preference is true; the bubble's close button sets it
            // false so later articles skip it.
            if (PrefRepository.Tips.showNewsPickTips) {
                binding.avtCpNpvaLyBubbleTips.setAlpha(0F)
                binding.avtCpNpvaLyBubbleTips.toVisible(true)

                val fadeIn = ObjectAnimator.ofFloat(binding.avtCpNpvaLyBubbleTips, "alpha", 0F, 1F)
                val scaleX = ObjectAnimator.ofFloat(binding.avtCpNpvaLyBubbleTips, "scaleX", 0.8F, 1.2F, 1F)
                val scaleY = ObjectAnimator.ofFloat(binding.avtCpNpvaLyBubbleTips, "scaleY", 0.8F, 1.2F, 1F)
                // After a 250 ms delay, fades in over 250 ms while scaling 0.8 to 1.2 and back to
                // 1 with an overshoot.
                AnimatorSet().run {
                    duration = 250
                    startDelay = 250
                    interpolator = OvershootInterpolator()
                    playTogether(fadeIn, scaleX, scaleY)
                    start()
                }
            }
        }
    }

    /**
     * Each teardown has its own try so a WebView error does not skip cancelling the timer, which
     * keeps onTick and onFinish from updating views afterwards.
     */
    override fun finish() {

        try {
            binding.avtCpNpvaWvView.loadUrl("about:blank")
            binding.avtCpNpvaWvView.clearCache(true)
            binding.avtCpNpvaWvView.removeAllViews()
            binding.avtCpNpvaWvView.destroy()
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> finish -> e:$e" }
        }

        try {
            countDownTimer?.cancel()
            countDownTimer = null
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> finish -> e:$e" }
        }

        super.finish()
    }

    /**
     * Back first walks the WebView's page history and only closes the activity when there is none
     * left.
     */
    override fun onBackPressed() {
        if (binding.avtCpNpvaWvView.canGoBack()) {
            binding.avtCpNpvaWvView.goBack()
            return
        }
        super.onBackPressed()
    }

    private fun requestReward() {
        ApiNews.postNewsReward(
            newsID,
            object : IEnvelopeCallback<ResNews> {
                override fun onFailure(failure: EnvelopeFailure) {
                    LogTracer.e { "NewsPickMainFragment -> requestReward -> onFailure $failure" }

                    // On failure the reward indicator switches to the grey coin and colour,
                    // undoing the blue state set by the scroll callback.
                    binding.avtCpNpvaLyBubbleTips.toVisible(false)
                    binding.avtCpNpvaTvRewardCashText.setTextColor(Color.parseColor("#757575"))
                    binding.avtCpNpvaIvRewardCashIcon.setImageResource(R.drawable.avtcb_vd_coin_off_16x16)

                    // This server code also records the ID locally, so the countdown is not shown
                    // again for this news.
                    if (failure.serverCode.contains("err_not_already_reward")) {
                        addReward(newsID)
                    }

                    failure.showToast(this@NewsPickViewActivity)
                }

                override fun onSuccess(success: ResNews) {
                    LogTracer.i { "NewsPickMainFragment -> requestReward -> onSuccess" }
                    // The toast is shown inside the cash sync callback, while addReward below runs
                    // at once without waiting for it.
                    AppDataStore.Cash.synchronization { _, _ ->
                        binding.avtCpNpvaLyBubbleTips.toVisible(false)
                        showToast("${rewardCash}캐시 적립되었습니다.")
                    }
                    addReward(newsID)
                }
            }
        )
    }

    private val callbackScroll = object : ScrollWebView.IScrollComputeCallback {
        override fun onScrollCompute(view: WebView?, scrollY: Int, scrollRange: Int, visibleHeight: Int) {
            if (view == null) return
            binding.avtCpNpvaProgressLoader.run {
                // The bar's maximum is the scrollable distance, total range minus the visible
                // height.
                max = scrollRange - visibleHeight
                progress = scrollY
                // E.g. range 5,000, visible 1,000 and fraction 0.7 require scrollY of at least
                // 2,800.
                val offsetScroll = ((scrollRange - visibleHeight) * scrollOffset).toInt()
                // reward once the timer has finished and the reader scrolled past the required offset
                if (isTimeCompleted && isScrollCompleted.not() && offsetScroll <= scrollY) {
                    // Set before the request so later scroll events in this activity instance do
                    // not send it again.
                    isScrollCompleted = true
                    binding.avtCpNpvaTvRewardCashText.setTextColor(Color.parseColor("#0091EA"))
                    binding.avtCpNpvaIvRewardCashIcon.setImageResource(R.drawable.avtcb_vd_coin_blue_16x16)
                    requestReward()
                }
            }
        }
    }

}
