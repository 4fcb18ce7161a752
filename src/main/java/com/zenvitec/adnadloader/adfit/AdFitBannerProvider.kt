/*
 * Loads an AdFit banner view and later places it in a host layout. load creates a BannerAdView for
 * each subscription, and its listener stores the loaded view in bannerView. bind needs that stored
 * view: it hides the container's other content, shows the media container and attaches the banner.
 * The lifecycle methods forward to the stored view, and onDestroy clears it, so a bind after
 * destroy reports no fill.
 */
package com.zenvitec.adnadloader.adfit

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.AdnBannerViewBinder
import com.zenvitec.adnadloader.SdkBannerProvider
import com.kakao.adfit.ads.ba.BannerAdView
import io.reactivex.Single
import java.io.IOException

class AdFitBannerProvider(
    val adnAdLoadData: AdnAdLoadData
): SdkBannerProvider {
    /**
     * Set only by AdFitBannerLoadListener on success. It is null before a load completes and after
     * onDestroy.
     */
    var bannerView: BannerAdView? = null

    override fun load(context: Context): Single<View> {
        return Single.create { emitter ->
            val view = BannerAdView(context)
            view.loadAd()

            view.setAdListener(AdFitBannerLoadListener(this, view, emitter))
        }
    }

    override fun bind(
        context: Context,
        viewBinder: AdnBannerViewBinder
    ) {
        val view = bannerView
        if (view == null) {
            // Without a loaded view, the failure goes to the event listener instead of being
            // thrown.
            viewBinder.bannerAdEventListener?.onAdFailed(IllegalStateException("No fill"))
            return
        }

        // hide all child views in container view
        hideChildViews(viewBinder.containerView)

        // make the media container and all of its ancestors visible
        var currentView: View? = viewBinder.mediaViewContainer
        // Walks up through the parents so that a media container inside a hidden ancestor becomes
        // visible. The loop stops at the first parent that is not a View.
        while (currentView != null) {
            currentView.visibility = View.VISIBLE
            currentView = currentView.parent as? View
        }

        // move the banner view from its old parent into the media container
        val parent = view.parent
        // A view can have only one parent, so addView would throw if the banner were still
        // attached elsewhere.
        if (parent is ViewGroup) {
            parent.removeView(view)
        }
        viewBinder.mediaViewContainer.removeAllViews()
        viewBinder.mediaViewContainer.addView(bannerView)
        viewBinder.bannerAdEventListener?.onAdLoaded()

        // Replaces the load-time listener that was cleared on success, so later load, failure and
        // click events reach the binder's listener.
        bannerView?.setAdListener(AdFitBannerAdListener(viewBinder, this))
    }

    override fun onResume() {
        bannerView?.resume()
    }

    override fun onDestroy() {
        bannerView?.destroy()
        bannerView = null
    }

    override fun onPause() {
        bannerView?.pause()
    }

    fun hideChildViews(viewGroup: ViewGroup) {
        val childCount = viewGroup.childCount
        if (childCount <= 0) {
            return
        }

        for (index in 0 until childCount) {
            val childView = viewGroup.getChildAt(index)

            childView.visibility = View.GONE

            if (childView is ViewGroup) {
                // Recursion makes every descendant GONE. bind then re-shows only the path up from
                // the media container.
                hideChildViews(childView)
            }
        }
    }

    companion object {
        // maps an AdFit error code to the matching exception
        @JvmStatic
        fun getExceptionFromErrorCode(provider: AdFitBannerProvider, errorCode: Int): Exception {
            // Codes not listed here fall back to a plain Exception. Only 202 becomes an
            // IOException, which marks a network failure.
            return when(errorCode) {
                302 -> IllegalStateException("No Fill: $errorCode")
                301 -> IllegalStateException("Received invalid data type: $errorCode")
                202 -> IOException("Failed to request ad due to network problem: $errorCode")
                501 -> IllegalStateException("Failed to load ads: $errorCode")
                601 -> IllegalStateException("Unknown error has occurred in the SDK: $errorCode")
                else -> Exception("Unknown Error: $errorCode")
            }
        }
    }
}
