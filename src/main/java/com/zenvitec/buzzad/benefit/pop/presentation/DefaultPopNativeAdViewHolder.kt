package com.zenvitec.buzzad.benefit.pop.presentation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.presentation.media.DefaultCtaView
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdViewBinder

/**
 * The native ad card shown on the pop's pedometer and Potto screens. [view] is added to the
 * screen's ad container; [bind] shows an ad in it. Subclasses change the call-to-action through
 * [initCtaView] and [bindCtaView].
 */
open class DefaultPopNativeAdViewHolder(context: Context) {
    val view: View = LayoutInflater.from(context).inflate(R.layout.bz_view_pop_native_ad, null, false)
    private val nativeAdView: NativeAdView = view.findViewById(R.id.popNativeAdView)
    private val mediaView: MediaView = view.findViewById(R.id.popNativeAdMedia)
    private val iconView: ImageView = view.findViewById(R.id.popNativeAdIcon)
    private val titleView: TextView = view.findViewById(R.id.popNativeAdTitle)
    private val descriptionView: TextView = view.findViewById(R.id.popNativeAdDescription)
    private val ctaView: DefaultCtaView = view.findViewById(R.id.popNativeAdCta)
    private var nativeAdEventListener: NativeAdEventListener? = null
    private var isCtaViewInitialized = false

    /** The screen that is told of impressions, clicks and rewards of the shown ad. */
    fun setOnNativeAdListener(listener: NativeAdEventListener?) {
        nativeAdEventListener?.let { nativeAdView.removeOnNativeAdEventListener(it) }
        nativeAdEventListener = listener
        listener?.let { nativeAdView.addOnNativeAdEventListener(it) }
    }

    fun bind(nativeAd: NativeAd) {
        // Set up here rather than in the constructor, so a subclass's properties are ready.
        if (!isCtaViewInitialized) {
            initCtaView(ctaView)
            isCtaViewInitialized = true
        }
        NativeAdViewBinder.Builder(nativeAdView, mediaView)
            .titleTextView(titleView)
            .descriptionTextView(descriptionView)
            .iconImageView(iconView)
            .ctaView(ctaView)
            .build()
            .bind(nativeAd)
        bindCtaView(nativeAd, ctaView)
        view.visibility = View.VISIBLE
    }

    /**
     * Called once, before the first ad is shown. Returns true when it set up the call-to-action
     * itself; the default keeps the view as it is and returns false.
     */
    open fun initCtaView(ctaView: DefaultCtaView): Boolean = false

    /** Shows the ad's call to action and the reward still to be had. */
    open fun bindCtaView(nativeAd: NativeAd, ctaView: DefaultCtaView) {
        ctaView.setCallToActionText(nativeAd.ad.callToAction)
        val reward = nativeAd.availableReward
        if (nativeAd.isParticipated) {
            ctaView.setRewardText(null)
            ctaView.showRewardImage(DefaultCtaView.ImageType.Participated)
        } else if (reward > 0) {
            ctaView.setRewardText("+$reward")
            ctaView.showRewardImage(DefaultCtaView.ImageType.Default)
        } else {
            ctaView.setRewardText(null)
            ctaView.showRewardImage(null)
        }
    }
}
