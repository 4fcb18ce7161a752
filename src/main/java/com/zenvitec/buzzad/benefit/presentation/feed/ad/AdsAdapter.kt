package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdViewBinder

/**
 * Adapter of native ads in a feed list. It can hold its own list (setAds) or be driven item by
 * item through onBindViewHolder(holder, nativeAd). The default row is bz_view_feed_ad; subclasses
 * supply their own rows and may call super to get the session, launcher and listener wiring.
 */
open class AdsAdapter<VH : AdsAdapter.NativeAdViewHolder> : RecyclerView.Adapter<VH>() {
    var sessionId: String? = null
    var launcher: Launcher? = null
    private var nativeAdEventListener: NativeAdEventListener? = null
    private val ads: MutableList<NativeAd> = ArrayList()

    open class NativeAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun setAds(nativeAds: List<NativeAd>) {
        ads.clear()
        ads.addAll(nativeAds)
        notifyDataSetChanged()
    }

    fun setOnNativeAdEventListener(listener: NativeAdEventListener?) {
        nativeAdEventListener = listener
    }

    override fun getItemCount(): Int = ads.size

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.bz_view_feed_ad, parent, false)
        return NativeAdViewHolder(view) as VH
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        onBindViewHolder(holder, ads[position])
    }

    /**
     * Binds the default views of the row that exist (title, description, icon, media, CTA) and
     * hands the row's session, launcher and event listener to the ad.
     */
    open fun onBindViewHolder(holder: NativeAdViewHolder, nativeAd: NativeAd) {
        val nativeAdView = holder.itemView as? NativeAdView ?: return
        nativeAdView.sessionId = sessionId
        nativeAdView.launcher = launcher
        nativeAdEventListener?.let { nativeAd.addNativeAdEventListener(it) }

        val mediaView: MediaView? = nativeAdView.findViewById(R.id.mediaView)
        NativeAdViewBinder.Builder(nativeAdView, mediaView)
            .titleTextView(nativeAdView.findViewById<TextView>(R.id.textTitle))
            .descriptionTextView(nativeAdView.findViewById<TextView>(R.id.textDescription))
            .iconImageView(nativeAdView.findViewById<ImageView>(R.id.imageIcon))
            .ctaView(nativeAdView.findViewById<View>(R.id.ctaView))
            .build()
            .bind(nativeAd)
    }
}
