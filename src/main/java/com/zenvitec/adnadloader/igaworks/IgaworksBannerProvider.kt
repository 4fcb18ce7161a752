/*
 * Loads a 300x250 Igaworks SSP banner through an RxJava Single, then moves that loaded view into
 * the binder's media container. State is shared through bannerAd: loadBanner sets it when a load
 * succeeds and clears it on failure, bind needs it present and displayed, and onDestroy stops and
 * drops it. The expected order is load, then bind, with onPause, onResume and onDestroy forwarded
 * to the ad.
 */
package com.zenvitec.adnadloader.igaworks

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.AdnBannerViewBinder
import com.zenvitec.adnadloader.SdkBannerProvider
import com.igaworks.ssp.AdSize
import com.igaworks.ssp.IgawSSP
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.banner.IgawBannerAd
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class IgaworksBannerProvider(val adnAdLoadData: AdnAdLoadData) : SdkBannerProvider {

    var bannerAd: IgawBannerAd? = null

    override fun load(context: Context): Single<View> {
        return Single.create(MultiTaskCallback(context, this, 0) as SingleOnSubscribe<View>)
    }

    override fun bind(context: Context, viewBinder: AdnBannerViewBinder) {
        val ad = bannerAd

        if (ad == null || !ad.isDisplayed) {
            viewBinder.bannerAdEventListener?.onAdFailed(IllegalStateException("No fill"))
            return
        }

        // Every descendant of the container is hidden, then the walk below makes the media
        // container and each ancestor up to the root visible again. For container > frame > media,
        // frame and media first go GONE, then media, frame and container become VISIBLE, while
        // sibling views stay hidden.
        hideChildViews(viewBinder.containerView)

        var parent: View? = viewBinder.mediaViewContainer
        while (parent != null) {
            parent.visibility = View.VISIBLE
            parent = parent.parent as? View
        }

        (ad.parent as? ViewGroup)?.removeView(ad)

        // The ad was detached from any earlier parent just above, because addView throws when a
        // view already has one; emptying the container leaves the ad as its only child.
        viewBinder.mediaViewContainer.removeAllViews()
        viewBinder.mediaViewContainer.addView(ad)

        // addView gave the ad layout params of the container's type, so these casts hold.
        // FrameLayout centers the ad, ConstraintLayout pins all four edges to the parent, and any
        // other container keeps its default params.
        if (viewBinder.mediaViewContainer is FrameLayout) {
            val lp = ad.layoutParams as FrameLayout.LayoutParams
            lp.gravity = Gravity.CENTER
            ad.layoutParams = lp
        } else if (viewBinder.mediaViewContainer is ConstraintLayout) {
            val lp = ad.layoutParams as ConstraintLayout.LayoutParams
            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            ad.layoutParams = lp
        }

        viewBinder.bannerAdEventListener?.onAdLoaded()

        // This replaces the listener set in loadBanner, so later ad events reach the binder's
        // listener. A failed receive also clears bannerAd, which makes the next bind report No
        // fill.
        bannerAd?.setBannerEventCallbackListener(object : IBannerEventCallbackListener {
            override fun OnBannerAdClicked() {
                viewBinder.bannerAdEventListener?.onAdClicked()
            }

            override fun OnBannerAdReceiveFailed(errorCode: SSPErrorCode?) {
                bannerAd = null
                viewBinder.bannerAdEventListener?.onAdFailed(IgaworksException(errorCode?.errorMessage))
            }

            override fun OnBannerAdReceiveSuccess() {
                viewBinder.bannerAdEventListener?.onAdLoaded()
            }
        })
    }

    override fun onPause() {
        bannerAd?.onPause()
    }

    override fun onResume() {
        bannerAd?.onResume()
    }

    override fun onDestroy() {
        bannerAd?.stopAd()
        bannerAd = null
    }

    companion object {
        @JvmStatic
        fun loadBanner(context: Context, provider: IgaworksBannerProvider, emitter: SingleEmitter<in View>) {
            IgawSSP.init(context)

            val ad = IgawBannerAd(context)
            ad.setPlacementId(provider.adnAdLoadData.placementId)
            ad.setAdSize(AdSize.BANNER_300x250)
            ad.setRefreshTime(30)
            ad.loadAd()
            ad.setBannerEventCallbackListener(object : IBannerEventCallbackListener {
                override fun OnBannerAdReceiveSuccess() {
                    provider.bannerAd = ad
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(ad)
                    }
                }

                override fun OnBannerAdReceiveFailed(errorCode: SSPErrorCode?) {
                    provider.bannerAd = null
                    if (!emitter.isDisposed) {
                        emitter.onError(IgaworksException(errorCode?.errorMessage))
                    }

                    ad.setBannerEventCallbackListener(null)
                    ad.stopAd()
                }

                override fun OnBannerAdClicked() {
                    // do nothing
                }
            })
        }
    }

    fun hideChildViews(viewGroup: ViewGroup) {
        viewGroup.childCount.takeIf { it > 0 }?.let {
            for (i in 0 until it) {
                val child = viewGroup.getChildAt(i)
                child.visibility = View.GONE
                if (child is ViewGroup) {
                    hideChildViews(child)
                }
            }
        }
    }
}
