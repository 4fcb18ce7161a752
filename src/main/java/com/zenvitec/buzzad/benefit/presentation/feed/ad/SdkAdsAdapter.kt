/*
 * Renders an ad through an external SdkRenderer into a FrameLayout item. It inflates a
 * NativeAdView, lets the renderer fill the view's subviews through an AdnViewBinder, then binds
 * the NativeAd onto the same view with NativeAdViewBinder. Because getItemCount returns 0,
 * RecyclerView's own bind path never runs. Callers create holders with onCreateViewHolder and call
 * the three-argument onBindViewHolder themselves. A null renderer collapses the item instead of
 * showing it.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.adnadloader.AdnViewBinder
import com.zenvitec.adnadloader.SdkAdClickListener
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.buzzad.benefit.presentation.BuzzImageLoader
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.media.CtaView
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdViewBinder

internal class SdkAdsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Copied onto each NativeAdView at bind time, so a later change only reaches views bound
     * afterwards.
     */
    var sessionId: String? = null
    var launcher: Launcher? = null

    override fun getItemCount(): Int {
        return 0
    }

    /**
     * Hiding sets the size to 0x0 as well as GONE, so the item takes no space; showing restores
     * MATCH_PARENT width and WRAP_CONTENT height. The params are reassigned at the end because
     * mutating the existing object alone does not request a relayout.
     */
    fun View.setItemVisible(visible: Boolean) {
        val layoutParams = layoutParams
        if (visible) {
            this.visibility = View.VISIBLE
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            this.visibility = View.GONE
            layoutParams.width = 0
            layoutParams.height = 0
        }
        this.layoutParams = layoutParams
    }

    fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        sdkRenderer: SdkRenderer?,
        nativeAd: NativeAd
    ) {
        // The cast throws ClassCastException unless the holder's root is a FrameLayout, as the
        // container layout from onCreateViewHolder is expected to be.
        val container = holder.itemView as FrameLayout

        sdkRenderer?.let { sdkRenderer ->
            val view = LayoutInflater.from(container.context).inflate(R.layout.bz_view_feed_ad, container, false)

            // The root of bz_view_feed_ad must be a NativeAdView, or this cast throws.
            val nativeAdView = view as NativeAdView
            nativeAdView.sessionId = sessionId
            nativeAdView.launcher = launcher

            // Old children are removed first so a reused container holds only the newly bound ad.
            container.let {
                it.removeAllViews()
                it.addView(nativeAdView)
            }

            // The renderer fills the named subviews, and its clicks are forwarded to
            // nativeAdView.onSdkAdClicked.
            sdkRenderer.render(
                AdnViewBinder.Builder(nativeAdView.findViewById(R.id.nativeAdContainerView),
                nativeAdView.findViewById(R.id.textDescription),
                nativeAdView.findViewById(R.id.mediaView))
                    .setProfileIconView(nativeAdView.findViewById(R.id.imageIcon))
                    .setProfileNameTextView(nativeAdView.findViewById(R.id.textTitle))
                    .setCtaView(nativeAdView.findViewById(R.id.ctaView))
                    .setSponsoredLayout(nativeAdView.findViewById(R.id.sponsoredLayout))
                    .setSdkAdClickListener(object : SdkAdClickListener {
                        override fun onAdClicked(view: View) {
                            nativeAdView.onSdkAdClicked()
                        }
                    })
                    .build(),
                BuzzImageLoader(nativeAdView.context)
            )

            // This binding runs after render on the same mediaView and ctaView; ctaView may be
            // absent from the layout, hence the nullable type.
            val mediaView: MediaView = nativeAdView.findViewById(R.id.mediaView)
            val ctaView: CtaView? = nativeAdView.findViewById(R.id.ctaView)
            NativeAdViewBinder.Builder(nativeAdView, mediaView)
                .ctaView(ctaView)
                .build()
                .bind(nativeAd)

            container.setItemVisible(true)
        }
        // Reached only when no renderer was passed, so the container stays collapsed and any
        // earlier content is left in place but hidden.
        sdkRenderer ?: container.setItemVisible(false)
    }

    /**
     * The holder carries no fields; all per-item state lives in the container's children.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.bzv_view_feed_sdk_ad_container, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    /**
     * Left empty because binding goes through the overload above.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }
}
