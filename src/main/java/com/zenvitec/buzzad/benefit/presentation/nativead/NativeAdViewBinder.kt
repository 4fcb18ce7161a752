/*
 * A binder is built once per set of views, and bind is called per ad: it fills the text, icon and
 * media, hands the views to NativeAdView.bind as click targets, and then writes the CTA. The CTA
 * is written again through ctaUpdater on each click, reward or participation of the ad, as long as
 * the view still shows it.
 */
package com.zenvitec.buzzad.benefit.presentation.nativead

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zenvitec.buzzad.benefit.presentation.media.CtaView
import com.zenvitec.buzzad.benefit.presentation.media.DefaultCtaView
import com.zenvitec.buzzad.benefit.presentation.media.MediaView

/**
 * Fills the views of a NativeAdView from a NativeAd (title, description, icon, media, CTA) and
 * registers them, plus any extra clickable views, as the ad's click targets.
 */
class NativeAdViewBinder private constructor(builder: Builder) {
    private val nativeAdView: NativeAdView = builder.nativeAdView
    private val mediaView: MediaView? = builder.mediaView
    private val titleTextView: TextView? = builder.titleTextView
    private val descriptionTextView: TextView? = builder.descriptionTextView
    private val iconImageView: ImageView? = builder.iconImageView
    private val ctaView: View? = builder.ctaView
    /**
     * Copied from the builder, so views added to the builder after build do not reach this binder.
     */
    private val clickableViews: List<View> = builder.clickableViews.toList()

    fun bind(nativeAd: NativeAd) {
        val ad = nativeAd.ad
        titleTextView?.text = ad.title
        descriptionTextView?.text = ad.description
        iconImageView?.let { Glide.with(it).load(ad.iconUrl).into(it) }
        mediaView?.setNativeAd(nativeAd, nativeAdView)
        // The same updater is not added twice to one ad, but each binder has its own, so another
        // binder on the same ad adds another.
        nativeAd.addNativeAdEventListener(ctaUpdater)

        val clickables = ArrayList<View>()
        // The media view comes first among the targets, and NativeAdView.onSdkAdClicked looks for
        // the first MediaView there to send taps to its video player; views left null are skipped.
        listOfNotNull(mediaView, titleTextView, descriptionTextView, iconImageView, ctaView).forEach { clickables.add(it) }
        clickables.addAll(clickableViews)
        nativeAdView.bind(nativeAd, clickables)
        // After the view holds this ad, so the check in bindCta lets it through.
        bindCta(nativeAd)
    }

    private val ctaUpdater = object : NativeAdEventListener {
        // An impression changes neither reward nor participation, so the CTA is left as it is.
        override fun onImpressed(nativeAd: NativeAd) {}
        override fun onClicked(nativeAd: NativeAd) = bindCta(nativeAd)
        override fun onRewarded(nativeAd: NativeAd, rewardResult: com.zenvitec.buzzad.benefit.presentation.reward.RewardResult?) = bindCta(nativeAd)
        override fun onParticipated(nativeAd: NativeAd) = bindCta(nativeAd)
    }

    /**
     * The CTA shows the reward while there is one to be had, then the participated state.
     */
    private fun bindCta(nativeAd: NativeAd) {
        // Each bind builds a new binder, so an ad that the view no longer shows must not write it.
        if (nativeAd !== nativeAdView.nativeAd) return
        // With an ad reward of 50 this is 50 and the CTA shows +50; once the ad is participated it
        // is 0.
        val reward = nativeAd.availableReward
        // The first matching branch wins, so a view that is both a DefaultCtaView and a CtaView
        // gets the DefaultCtaView branch.
        when (val cta = ctaView) {
            is DefaultCtaView -> {
                cta.setCallToActionText(nativeAd.ad.callToAction)
                if (nativeAd.isParticipated) {
                    cta.setRewardText(null)
                    cta.showRewardImage(DefaultCtaView.ImageType.Participated)
                } else if (reward > 0) {
                    cta.setRewardText("+$reward")
                    cta.showRewardImage(DefaultCtaView.ImageType.Default)
                } else {
                    cta.setRewardText(null)
                    cta.showRewardImage(null)
                }
            }
            is CtaView -> {
                cta.ctaTextView()?.text = nativeAd.ad.callToAction
                // A plain CtaView has no participated image, and its reward text is emptied once
                // nothing is left to earn.
                cta.rewardTextView()?.text = if (reward > 0) "+$reward" else ""
            }
            is TextView -> cta.text = nativeAd.ad.callToAction
        }
    }

    /**
     * The ad view and media view are fixed at construction; every other view is optional, and a
     * null one is not filled or registered.
     */
    class Builder(internal val nativeAdView: NativeAdView, internal val mediaView: MediaView?) {
        internal var titleTextView: TextView? = null
        internal var descriptionTextView: TextView? = null
        internal var iconImageView: ImageView? = null
        internal var ctaView: View? = null
        internal val clickableViews = ArrayList<View>()

        fun titleTextView(view: TextView?): Builder = apply { titleTextView = view }

        fun descriptionTextView(view: TextView?): Builder = apply { descriptionTextView = view }

        fun iconImageView(view: ImageView?): Builder = apply { iconImageView = view }

        fun ctaView(view: View?): Builder = apply { ctaView = view }

        fun addClickableView(view: View): Builder = apply { clickableViews.add(view) }

        fun build(): NativeAdViewBinder = NativeAdViewBinder(this)
    }
}
