/*
 * Shows a banner ad supplied by an SdkBannerProvider and fires the accompanying NativeAd's
 * impression and click beacons. Callers invoke the four-argument onBindViewHolder directly, since
 * getItemCount is 0. ViewHolder.bindBannerView inflates the banner layout, builds a
 * CampaignInteractor, collapses the item and hands the provider an AdnBannerViewBinder carrying an
 * event listener. On load, the listener starts impression tracking, restores size and margins,
 * fades the item in, resumes the provider and reports success. A missing provider or a failed load
 * hides and clears the holder and reports an error; clear also runs when a holder is recycled.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.adnadloader.AdnBannerViewBinder
import com.zenvitec.adnadloader.SdkBannerProvider
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor
import com.zenvitec.buzzad.benefit.presentation.common.ImpressionTracker
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import io.reactivex.disposables.CompositeDisposable

internal class SdkBannerAdsAdapter : RecyclerView.Adapter<SdkBannerAdsAdapter.ViewHolder>() {
    private val compositeDisposable = CompositeDisposable()

    var sessionId: String? = null
    var launcher: Launcher? = null

    /**
     * Reports each bind's outcome: onSuccess after the banner has loaded and been shown, onError
     * when the provider is null or the load fails.
     */
    interface SdkBannerRequestListener {
        fun onSuccess()
        fun onError()
    }

    override fun getItemCount(): Int {
        return 0
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        compositeDisposable.dispose()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * sessionId and launcher are copied to the holder before binding because bindBannerView reads
     * them when building the CampaignInteractor.
     */
    fun onBindViewHolder(
        holder: ViewHolder,
        nativeAd: NativeAd,
        sdkBannerProvider: SdkBannerProvider?,
        listener: SdkBannerRequestListener?
    ) {
        holder.sessionId = sessionId
        holder.launcher = launcher
        sdkBannerProvider?.let {
            holder.bindBannerView(nativeAd, sdkBannerProvider, listener)
        } ?: kotlin.run {
            holder.hideItemView()
            holder.clear()
            listener?.onError()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    }

    /**
     * Clearing pauses the provider and destroys the impression tracker, so a reused holder stops
     * reporting for its previous ad.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        holder.clear()
        super.onViewRecycled(holder)
    }

    class ViewHolder private constructor(view : View) : RecyclerView.ViewHolder(view) {

        private var impressionTracker: ImpressionTracker? = null
        private var campaignInteractor: CampaignInteractor? = null
        /**
         * Applied to all four sides once a banner loads, and reset to zero while hidden.
         */
        private val margin = view.context.resources.getDimensionPixelSize(R.dimen.bzv_space_16)

        private var bannerProvider: SdkBannerProvider? = null
        var sessionId: String? = null
        var launcher: Launcher? = null

        fun bindBannerView(
            nativeAd: NativeAd,
            bannerProvider: SdkBannerProvider,
            listener: SdkBannerRequestListener?
        ) {
            val container = itemView as FrameLayout
            container.removeAllViews()
            // With a non-null root and no attach flag, inflate attaches the layout to the
            // container and returns the container itself.
            val view = LayoutInflater.from(container.context).inflate(R.layout.bz_view_feed_adn_banner, container)
            val context = itemView.context
            val buzzAdBenefitBase = BuzzAdBenefitBase.getInstance()
            // Falls back to the global launcher when none was set on the holder.
            campaignInteractor = CampaignInteractor(
                context = context,
                sessionId = sessionId,
                campaignEventDispatcher = buzzAdBenefitBase.core.campaignEventDispatcher,
                launcher = launcher ?: buzzAdBenefitBase.launcher
            )
            // The item stays collapsed until onAdLoaded, so a slow or failed load never shows an
            // empty slot.
            hideItemView()

            this.bannerProvider = bannerProvider
            val bannerAdEventListener = object : SdkBannerProvider.BannerAdEventListener {
                override fun onAdLoaded() {
                    // The tracker is created only after a load, so impression beacons are tied to
                    // a shown banner.
                    impressionTracker = ImpressionTracker(
                        itemView,
                        0.5f,
                        {
                            campaignInteractor?.callImpressionBeacons(nativeAd.ad.impressionBeacons)
                        }
                    )

                    (itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        // This undoes hideItemView; the cast requires the parent to supply
                        // MarginLayoutParams.
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                        setMargins(
                            margin,
                            margin,
                            margin,
                            margin
                        )
                    }.let {
                        itemView.layoutParams = it
                    }
                    itemView.visibility = View.VISIBLE

                    val fadeInAnimation = AnimationUtils.loadAnimation(itemView.context, R.anim.zenvitec_fade_in_short)
                    (itemView as FrameLayout).startAnimation(fadeInAnimation)

                    // The label reaches the holder's field, which is null here if clear ran before
                    // the load finished.
                    this@ViewHolder.bannerProvider?.onResume()
                    listener?.onSuccess()
                }

                // The holder is collapsed and released just as for a missing provider, so the
                // caller sees the same onError path.
                override fun onAdFailed(throwable: Throwable) {
                    hideItemView()
                    clear()
                    listener?.onError()
                }

                // Does nothing once clear has nulled campaignInteractor.
                override fun onAdClicked() {
                    campaignInteractor?.callClickBeacons(nativeAd.ad.clickBeacons)
                }
            }

            // All views are looked up inside the layout just inflated into itemView.
            val adnViewBinder = AdnBannerViewBinder.Builder(
                itemView as FrameLayout,
                itemView.findViewById(R.id.mediaViewContainer)
            )
                .setTitleTextView(itemView.findViewById(R.id.textTitle))
                .setBodyTextView(itemView.findViewById(R.id.textDescription))
                .setIconView(itemView.findViewById(R.id.imageIcon))
                .setCtaView(itemView.findViewById(R.id.ctaTextView))
                .setBannerAdEventListener(bannerAdEventListener)
                .build()

            // Binding starts the load; results arrive only through bannerAdEventListener.
            bannerProvider.bind(view.context, adnViewBinder)
        }

        /**
         * Zero height and margins plus GONE leave no gap in the list; width is not touched.
         */
        fun hideItemView() {
            (itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                height = 0
                setMargins(
                    0,
                    0,
                    0,
                    0
                )
            }.let {
                itemView.layoutParams = it
            }
            itemView.visibility = View.GONE
        }

        /**
         * Each step skips state that is already null, so a second call does nothing more. The
         * layout is not collapsed here; callers pair it with hideItemView when needed.
         */
        fun clear() {
            bannerProvider?.onPause()
            bannerProvider = null
            (itemView.findViewById<View>(R.id.mediaViewContainer) as? ViewGroup)?.removeAllViews()
            campaignInteractor = null
            impressionTracker?.destroy()
            impressionTracker = null
        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                // attachToRoot is false because RecyclerView attaches holder views itself.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.bz_view_feed_banner, parent, false)
                return ViewHolder(view)
            }
        }
    }

    companion object
}
