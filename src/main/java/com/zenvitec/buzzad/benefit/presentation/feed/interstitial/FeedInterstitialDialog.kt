/*
 * Shows one ad in a dialog-style activity and returns RESULT_OK or RESULT_CANCELED to the caller.
 * onCreate reads the unit id, launcher and exit flag from intent extras, wires the buttons,
 * initialises the presenter and calls show(), which starts presenter.load(). The presenter answers
 * through the view contract: showAd with an SDK renderer or a NativeAd, or showError, and each of
 * these hides the progress bar. The presenter owns all ad state, so closing by back press asks it
 * whether the dialog may close, and onDestroy hands cleanup to it.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.interstitial

import android.content.Context
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.zenvitec.adnadloader.AdnViewBinder
import com.zenvitec.adnadloader.SdkAdClickListener
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.nativead.R
import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzad.benefit.presentation.BuzzImageLoader
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.BzFeedExitInterstitialDialogBinding
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdViewBinder
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult

import java.util.Locale

class FeedInterstitialDialog : AppCompatActivity(), FeedInterstitialContract.View {
    /**
     * The presenter is built at field initialisation with this activity as its view; it reads
     * interstitialContext and interstitialView only from init and renderAd, which run after
     * binding is assigned in onCreate.
     */
    val presenter: FeedInterstitialPresenter = FeedInterstitialPresenter(this)

    lateinit var binding: BzFeedExitInterstitialDialogBinding
    lateinit var unitId: String
    lateinit var launcher: Launcher
    /**
     * The default matches the intent extra's default and chooses between the stay/close exit
     * layout and the lone close icon, and also what a back press returns.
     */
    var isExitAd: Boolean = true

    override val interstitialView: View
        get() = binding.container

    override val interstitialContext: Context
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = BzFeedExitInterstitialDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra gives an empty unit id, which still counts as initialised because the
        // presenter only checks for null.
        unitId = intent.getStringExtra(KEY_UNIT_ID) ?: ""
        // When the caller passed no launcher, the SDK-wide launcher is used; the cast requires any
        // passed extra to be a Launcher.
        launcher =
            (intent.getSerializableExtra(KEY_LAUNCHER)
                ?: BuzzAdBenefitBase.getInstance().launcher) as Launcher
        isExitAd = intent.getBooleanExtra(KEY_IS_EXIT_AD, true)

        binding.closeButton.setOnClickListener {
            finishWithoutReward()
        }

        // Staying returns RESULT_OK, while both close controls return RESULT_CANCELED.
        binding.stayButton.setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }

        // A tap on the surrounding container is treated as a back press, so it obeys the same
        // canCloseDialog gate.
        binding.container.setOnClickListener {
            onBackPressed()
        }

        binding.closeIcon.setOnClickListener {
            finishWithoutReward()
        }

        tintProgressBar(binding.progressBar)

        if (isExitAd) {
            binding.exitContainer.visibility = View.VISIBLE
            binding.closeIcon.visibility = View.GONE
        } else {
            binding.exitContainer.visibility = View.GONE
            binding.closeIcon.visibility = View.VISIBLE
        }

        // init has to come before show, because load does nothing while the presenter has no unit
        // id.
        presenter.init(unitId, launcher)
        show()
    }

    /**
     * super is not called, so back presses are ignored until the presenter reports that an error
     * was shown or an ad was impressed. Exit ads then return RESULT_OK, and other ads return
     * RESULT_CANCELED.
     */
    override fun onBackPressed() {
        if (canCloseDialog()) {
            if (isExitAd) {
                setResult(RESULT_OK)
                finish()
            } else {
                finishWithoutReward()
            }
        }
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    fun show() {
        binding.progressBar.visibility = View.VISIBLE
        presenter.load()
    }

    fun isInitialized(): Boolean = presenter.isInitialized()

    /**
     * In the SDK path, layout views are mapped to renderer slots. Clicks are routed to
     * presenter.onClicked, which fires click beacons for SDK creatives.
     */
    override fun showAd(
        sdkRenderer: SdkRenderer,
        ad: Ad,
    ) {
        val context = this

        val viewBinder =
            AdnViewBinder
                .Builder(
                    binding.nativeAdView,
                    binding.descriptionTextView,
                    binding.mediaViewContainer,
                ).setProfileIconView(binding.iconView)
                .setProfileNameTextView(binding.titleTextView)
                .setCtaView(binding.ctaViewContainer)
                .setSponsoredLayout(binding.sponsoredLayout)
                .setSdkAdClickListener(
                    object : SdkAdClickListener {
                        override fun onAdClicked(view: View) {
                            presenter.onClicked(ad)
                        }
                    },
                ).build()

        sdkRenderer.render(viewBinder, BuzzImageLoader(context))
        binding.ctaTextView.text = ad.callToAction
        binding.ctaTextView.setTextColor(BuzzAdTheme.globalTheme.colorPrimary(baseContext))

        showAdLayout()
    }

    /**
     * In the native path, a fresh MediaView replaces the container's children, so repeated calls
     * do not stack media views.
     */
    override fun showAd(nativeAd: NativeAd) {
        val ad = nativeAd.ad

        val context = interstitialContext

        val mediaView = MediaView(context)
        mediaView.setCreative(ad.creative)

        binding.mediaViewContainer.removeAllViews()
        binding.mediaViewContainer.addView(mediaView)

        val viewBinder =
            NativeAdViewBinder
                .Builder(binding.nativeAdView, mediaView)
                .titleTextView(binding.titleTextView)
                .descriptionTextView(binding.descriptionTextView)
                .iconImageView(binding.iconView)
                .addClickableView(binding.ctaTextView)
                .build()
        viewBinder.bind(nativeAd)

        updateCtaText(nativeAd)

        // The CTA label is recomputed after a click and after participation, so it follows the
        // ad's state.
        nativeAd.addNativeAdEventListener(
            object : NativeAdEventListener {
                override fun onImpressed(nativeAd: NativeAd) {}

                override fun onClicked(nativeAd: NativeAd) {
                    updateCtaText(nativeAd)
                }

                override fun onRewarded(
                    nativeAd: NativeAd,
                    nativeAdRewardResult: RewardResult?,
                ) {
                }

                override fun onParticipated(nativeAd: NativeAd) {
                    updateCtaText(nativeAd)
                }

                override fun onRewardRequested(nativeAd: NativeAd) {}
            },
        )

        showAdLayout()
    }

    override fun showLoading() {
        binding.adLayout.visibility = View.GONE
        binding.errorLayout.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding.errorLayout.visibility = View.GONE
        binding.adLayout.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
    }

    override fun showError() {
        binding.mediaImagePlaceHolder.setImageResource(
            com.zenvitec.buzzad.benefit.presentation.feed.R.drawable.bz_error_creative_state,
        )
        binding.errorLayout.visibility = View.VISIBLE
        binding.adLayout.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
    }

    fun canCloseDialog(): Boolean = presenter.canCloseDialog()

    private fun tintProgressBar(view: ProgressBar) {
        val color =
            ContextCompat.getColor(this, com.zenvitec.buzzad.benefit.presentation.feed.R.color.bzv_gray_darker)
        // setTint is available from API 21. Older versions tint through a SRC_IN color filter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.indeterminateDrawable.setTint(color)
        } else {
            view.indeterminateDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }

    private fun showAdLayout() {
        binding.errorLayout.visibility = View.GONE
        binding.adLayout.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
    }

    /**
     * The cases are checked in priority order. A clicked action ad without participation shows the
     * participating text. Otherwise, a reward above 0 with participation shows done. Otherwise, an
     * availableReward of 1500 with CTA "Install" gives "+1,500 Install", grouped with commas under
     * Locale.US. Otherwise, the plain CTA is shown.
     */
    fun updateCtaText(nativeAd: NativeAd) {
        val callToActionText = nativeAd.ad.callToAction
        val availableReward = nativeAd.availableReward
        val reward = nativeAd.ad.reward
        val isActionAd = nativeAd.ad.isActionType

        if (nativeAd.isClicked && isActionAd && !nativeAd.isParticipated) {
            binding.ctaTextView.text = getString(R.string.bz_action_ad_participating)
        } else if (reward > 0 && nativeAd.isParticipated) {
            binding.ctaTextView.text = getString(R.string.bz_cta_done)
        } else if (availableReward > 0) {
            binding.ctaTextView.text =
                String.format(
                    Locale.US,
                    "+%,d %s",
                    availableReward,
                    callToActionText,
                )
        } else {
            binding.ctaTextView.text = callToActionText
        }
    }

    fun finishWithoutReward() {
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * These are the intent extra keys that onCreate reads. Callers must use them when starting
     * this activity.
     */
    companion object {
        const val KEY_UNIT_ID = "com.zenvitec.buzzad.benefit.presentation.feed.adninterstitial.FeedInterstitialDialog.unitId"
        const val KEY_LAUNCHER = "com.zenvitec.buzzad.benefit.presentation.feed.adninterstitial.FeedInterstitialDialog.launcher"
        const val KEY_IS_EXIT_AD = "com.zenvitec.buzzad.benefit.presentation.feed.adninterstitial.FeedInterstitialDialog.isExitAd"
    }
}
