/*
 * Loads an IGAWorks SSP native ad as a View through an RxJava Single, then moves its content into
 * banner views supplied by the host. load wraps a NativeAdLoader, which initializes the SDK,
 * inflates the ad layout, attaches a view binder and a listener, and on success stores the ad and
 * its main image in this provider's fields. bind depends on those fields, so it only shows an ad
 * after a load has succeeded. onDestroy releases the stored ad and clears both fields.
 */
package com.zenvitec.adnadloader.igaworks

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.AdnBannerViewBinder
import com.zenvitec.adnadloader.R
import com.zenvitec.adnadloader.SdkBannerProvider
import com.zenvitec.lib.BuzzLog
import com.igaworks.ssp.IgawSSP
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.IgawNativeAd
import com.igaworks.ssp.part.nativead.binder.IgawViewBinder
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class IgaworksNativeBannerProvider(
    private val adLoadData: AdnAdLoadData
) : SdkBannerProvider {
    /**
     * Written by the loader callbacks and read by bind; it holds at most one ad, and a different
     * ad replaced here is destroyed first.
     */
    private var nativeAd: IgawNativeAd? = null
    /**
     * The ad's main image, set on load success; bind moves this view out of the ad and into the
     * host's media container.
     */
    private var mainImageView: ImageView? = null

    private class NativeAdLoader(
        private val context: Context,
        private val provider: IgaworksNativeBannerProvider
    ) : SingleOnSubscribe<View> {
        override fun subscribe(emitter: SingleEmitter<View>) {
            // The SDK is initialized on every subscription, before any ad view is created.
            IgawSSP.init(context)

            // Inflated against a throwaway FrameLayout with attachToRoot false, so layout params
            // resolve without attaching the view; the cast throws if the layout root is not an
            // IgawNativeAd.
            val ad = LayoutInflater.from(context).inflate(
                R.layout.view_igaworks_native_banner,
                FrameLayout(context),
                false
            ) as IgawNativeAd

            ad.setPlacementId(provider.adLoadData.placementId)
            // These IDs must match the ad layout, because bind later looks up the same IDs to read
            // the content the SDK filled in.
            val binder = IgawViewBinder.Builder(R.id.igawNativeAdView)
                .titleViewId(R.id.igawNativeAdTitle)
                .iconImageViewId(R.id.igawNativeAdIcon)
                .mainImageViewId(R.id.igawNativeAdMainImage)
                .descViewId(R.id.igawNativeAdDescription)
                .callToActionId(R.id.igawNativeAdCtaPlaceholder)
                .build()
            ad.setIgawViewBinder(binder)
            ad.setNativeAdEventCallbackListener(object : INativeAdEventCallbackListener {
                override fun onNativeAdLoadSuccess() {
                    if (!emitter.isDisposed) {
                        // A previous ad is destroyed only when it is a different instance, so the
                        // current ad is never destroyed by its own success.
                        provider.nativeAd?.takeIf { it !== ad }?.destroy()
                        provider.nativeAd = ad
                        provider.mainImageView = ad.findViewById(R.id.igawNativeAdMainImage)
                        emitter.onSuccess(ad)
                    } else {
                        // The subscriber is gone, so this ad is never handed out and is released
                        // here.
                        ad.destroy()
                    }
                }

                override fun onNativeAdLoadFailed(errorCode: SSPErrorCode?) {
                    // A failure also drops the previously stored ad, so a later bind reports "Ad
                    // not available".
                    provider.nativeAd?.destroy()
                    provider.nativeAd = null
                    if (!emitter.isDisposed) {
                        emitter.onError(IgaworksException(errorCode?.errorMessage))
                    }
                }

                override fun onClicked() {
                }

                override fun onImpression() {
                }
            })
            ad.loadAd()
        }
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    /**
     * Children are collected first and removed afterwards, because removing while indexing up to
     * childCount would shift indices and skip views.
     */
    private fun removeNativeAdViews(parentView: FrameLayout) {
        val nativeAdViews = mutableListOf<View?>()
        (0 until parentView.childCount).forEach {
            if (parentView.getChildAt(it) is IgawNativeAd) {
                nativeAdViews.add(parentView.getChildAt(it))
            }
        }
        nativeAdViews.forEach {
            parentView.removeView(it)
        }
    }

    override fun bind(context: Context, viewBinder: AdnBannerViewBinder) {
        val nativeAdView = nativeAd
        // This path is taken when bind runs before any successful load, or after a load failure or
        // onDestroy.
        if (nativeAdView == null) {
            viewBinder.bannerAdEventListener?.onAdFailed(IllegalStateException("Ad not available"))
            return
        }

        // Removes ad views left by an earlier bind, then detaches this ad from its current parent,
        // because a View can have only one parent.
        removeNativeAdViews(viewBinder.containerView)
        (nativeAdView.parent as? ViewGroup)?.removeView(nativeAdView)
        // Index 0 places the ad view beneath the container's existing children.
        viewBinder.containerView.addView(nativeAdView, 0)

        // Each field follows the same pattern: copy the content into the host view, make that view
        // and its ancestors visible, and hide the ad's own view so nothing shows twice. A missing
        // source view hides the host view instead.
        val titleTextView = nativeAdView.findViewById<TextView?>(R.id.igawNativeAdTitle)
        if (titleTextView == null) {
            viewBinder.titleTextView?.visibility = View.GONE
        } else {
            viewBinder.titleTextView?.text = titleTextView.text
            makeAncestorsVisible(viewBinder.titleTextView)
            titleTextView.visibility = View.GONE
        }

        val descTextView = nativeAdView.findViewById<TextView?>(R.id.igawNativeAdDescription)
        if (descTextView == null) {
            viewBinder.bodyTextView?.visibility = View.GONE
        } else {
            viewBinder.bodyTextView?.text = descTextView.text
            makeAncestorsVisible(viewBinder.bodyTextView)
            descTextView.visibility = View.GONE
        }

        val ctaTextView = nativeAdView.findViewById<TextView?>(R.id.igawNativeAdCtaPlaceholder)
        if (ctaTextView == null) {
            viewBinder.ctaView?.visibility = View.GONE
        } else {
            viewBinder.ctaView?.text = ctaTextView.text
            makeAncestorsVisible(viewBinder.ctaView)
            ctaTextView.visibility = View.GONE
        }

        val iconImageView = nativeAdView.findViewById<ImageView?>(R.id.igawNativeAdIcon)
        if (iconImageView == null) {
            viewBinder.iconView?.visibility = View.GONE
        } else {
            viewBinder.iconView?.setImageDrawable(iconImageView.drawable)
            makeAncestorsVisible(viewBinder.iconView)
            iconImageView.visibility = View.GONE
        }

        val mainImageView = mainImageView
        if (mainImageView == null) {
            viewBinder.mediaViewContainer.visibility = View.GONE
        } else {
            (mainImageView.parent as? ViewGroup)?.removeView(mainImageView)
            viewBinder.mediaViewContainer.apply {
                removeAllViews()
                addView(mainImageView)
            }
            makeAncestorsVisible(this.mainImageView)
        }

        viewBinder.bannerAdEventListener?.onAdLoaded()
        // This replaces the loader's listener, so later events reach this binder's listener; a
        // later load failure destroys the ad and clears nativeAd.
        nativeAdView.setNativeAdEventCallbackListener(object : INativeAdEventCallbackListener {
            override fun onNativeAdLoadSuccess() {
                viewBinder.bannerAdEventListener?.onAdLoaded()
            }

            override fun onNativeAdLoadFailed(errorCode: SSPErrorCode?) {
                nativeAd?.destroy()
                nativeAd = null
                viewBinder.bannerAdEventListener?.onAdFailed(
                    IgaworksException(errorCode?.errorMessage)
                )
            }

            override fun onClicked() {
                viewBinder.bannerAdEventListener?.onAdClicked()
            }

            override fun onImpression() {
                BuzzLog.i(TAG, "Ad Impressed")
            }
        })
    }

    /**
     * Walks up the parent chain, making each view visible, and stops at the first parent that is
     * not a View; tailrec turns the recursion into a loop.
     */
    private tailrec fun makeAncestorsVisible(view: View?) {
        if (view == null) {
            return
        }
        view.visibility = View.VISIBLE
        makeAncestorsVisible(view.parent as? View)
    }

    /**
     * After this, bind reports failure until a new load succeeds.
     */
    override fun onDestroy() {
        nativeAd?.destroy()
        nativeAd = null
        mainImageView = null
    }

    /**
     * Nothing loads until the Single is subscribed, and each subscription starts a separate load
     * that replaces the stored ad.
     */
    override fun load(context: Context): Single<View> {
        return Single.create(NativeAdLoader(context, this))
    }

    companion object {
        private const val TAG = "IgaworksNativeBannerProvider"
    }
}
