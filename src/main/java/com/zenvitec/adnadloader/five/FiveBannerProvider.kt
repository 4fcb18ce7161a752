/*
 * Loads a Five custom-layout banner and places it in an app-supplied container. load initializes
 * the SDK if needed and returns a Single that succeeds once the layout reports LOADED, storing the
 * layout in customLayout. bind must follow a successful load: it reads customLayout, hides the
 * container's views except the path to the media container, and moves the layout there. It also
 * installs a listener that forwards later load, error and click events. onDestroy clears
 * customLayout, after which bind reports "No fill".
 */
package com.zenvitec.adnadloader.five

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.AdnBannerViewBinder
import com.zenvitec.adnadloader.SdkBannerProvider
import com.zenvitec.lib.BuzzLog
import com.five_corp.ad.FiveAd
import com.five_corp.ad.FiveAdConfig
import com.five_corp.ad.FiveAdCustomLayout
import com.five_corp.ad.FiveAdFormat
import com.five_corp.ad.FiveAdInterface
import com.five_corp.ad.FiveAdListener
import com.five_corp.ad.FiveAdState
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.util.EnumSet

class FiveBannerProvider(
    val adnAdLoadData: AdnAdLoadData
) : SdkBannerProvider {
    /**
     * Set only by a successful load and cleared by any error or onDestroy; a bind that runs before
     * a load succeeds sees null.
     */
    var customLayout: FiveAdCustomLayout? = null

    fun initSdk(context: Context) {
        val config = FiveAdConfig(adnAdLoadData.publisherId)
        // Only the custom-layout format is enabled, matching the FiveAdCustomLayout that
        // loadLayoutAd creates; test mode is off.
        config.formats = EnumSet.of(FiveAdFormat.CUSTOM_LAYOUT)
        config.isTest = false
        FiveAd.initialize(context, config)
    }

    override fun load(context: Context): Single<View> {
        // Initialization is skipped once the SDK reports it is initialized, so later loads keep
        // the first config.
        if (!FiveAd.isInitialized()) {
            initSdk(context)
        }
        val provider = this
        // No request starts until the Single is subscribed, and each subscription starts a new
        // request with a new layout.
        return Single.create({ e ->
            loadLayoutAd(context, provider, e)
        })
    }

    override fun bind(context: Context, viewBinder: AdnBannerViewBinder) {
        // Without a loaded layout, the failure goes to the binder's listener, if there is one, and
        // the binder's views are left untouched.
        val layout = customLayout ?: run {
            viewBinder.bannerAdEventListener?.onAdFailed(IllegalStateException("No fill"))
            return
        }
        viewBinder.containerView.hideViewTree()

        // undo hideViewTree for the media container and all of its ancestors
        var mediaViewContainer: View? = viewBinder.mediaViewContainer
        // The walk does not stop at containerView; it climbs to the root and sets every parent it
        // meets to VISIBLE, including parents that hideViewTree never touched.
        while (mediaViewContainer != null) {
            mediaViewContainer.visibility = View.VISIBLE
            mediaViewContainer = mediaViewContainer.parent as? View
        }

        // The first attach reports onAdLoaded at once; each later load callback attaches again and
        // reports loaded again.
        layout.attachView(viewBinder)
        layout.setListener(object : FiveAdListener {
            override fun onFiveAdLoad(fiveAdInterface: FiveAdInterface) {
                layout.attachView(viewBinder)
            }

            override fun onFiveAdError(fiveAdInterface: FiveAdInterface, errorCode: FiveAdListener.ErrorCode) {
                // An error after binding drops the layout, so later binds fail with "No fill"
                // until a load succeeds again.
                customLayout = null
                viewBinder.bannerAdEventListener?.onAdFailed(
                    IllegalStateException("FiveBannerProvider ${errorCode.name}")
                )
            }

            override fun onFiveAdClick(fiveAdInterface: FiveAdInterface) {
                viewBinder.bannerAdEventListener?.onAdClicked()
            }

            override fun onFiveAdClose(fiveAdInterface: FiveAdInterface) {}
            override fun onFiveAdImpressionImage(fiveAdInterface: FiveAdInterface) {}
            override fun onFiveAdPause(fiveAdInterface: FiveAdInterface) {}
            override fun onFiveAdRecover(fiveAdInterface: FiveAdInterface) {}
            override fun onFiveAdReplay(fiveAdInterface: FiveAdInterface) {}
            override fun onFiveAdResume(fiveAdInterface: FiveAdInterface) {}
            override fun onFiveAdStall(fiveAdInterface: FiveAdInterface) {}
            override fun onFiveAdStart(fiveAdInterface: FiveAdInterface) {}
            override fun onFiveAdViewThrough(fiveAdInterface: FiveAdInterface) {}
        })
    }

    // Moves the ad view into the binder's media container and reports it as loaded
    fun View.attachView(binder: AdnBannerViewBinder) {
        // The view leaves its old parent first because addView throws IllegalStateException for a
        // child that already has a parent.
        val viewParent = parent
        if (viewParent is ViewGroup) {
            viewParent.removeView(this)
        }
        // Clearing first keeps exactly one ad in the container; binding twice still leaves a
        // single view.
        binder.mediaViewContainer.removeAllViews()
        binder.mediaViewContainer.addView(this)
        binder.bannerAdEventListener?.onAdLoaded()
    }

    // Recursively sets every descendant of this group to GONE
    fun ViewGroup.hideViewTree() {
        // The group's own visibility is not changed, only that of its descendants.
        val count = childCount
        for (index in 0 until count) {
            val child = getChildAt(index)
            child.visibility = View.GONE
            if (child is ViewGroup) {
                child.hideViewTree()
            }
        }
    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    /**
     * Only the reference is dropped; the layout view stays in whatever container bind put it in.
     */
    override fun onDestroy() {
        customLayout = null
    }

    companion object {
        /**
         * Creates a new layout for the placement id and turns its load callbacks into one success
         * or error on the emitter.
         */
        fun loadLayoutAd(
            context: Context,
            provider: FiveBannerProvider,
            emitter: SingleEmitter<View>,
        ) {
            val layout = FiveAdCustomLayout(context, provider.adnAdLoadData.placementId)
            layout.setListener(object : FiveAdListener {
                override fun onFiveAdLoad(fiveAdInterface: FiveAdInterface) {
                    // A load callback in any state other than LOADED counts as a failure and ends
                    // the Single with an error naming that state.
                    if (fiveAdInterface.state == FiveAdState.LOADED) {
                        provider.customLayout = layout
                        // The isDisposed check drops callbacks that arrive after the subscriber
                        // has gone, instead of delivering them.
                        if (!emitter.isDisposed) {
                            emitter.onSuccess(layout)
                        }
                    } else {
                        BuzzLog.e("FiveBannerProvider","AD not loaded: ${fiveAdInterface.state}")
                        if (!emitter.isDisposed) {
                            emitter.onError(IllegalStateException("FiveBannerProvider AD not loaded: ${fiveAdInterface.state}"))
                        }
                    }
                }

                override fun onFiveAdError(fiveAdInterface: FiveAdInterface, errorCode: FiveAdListener.ErrorCode) {
                    BuzzLog.d("FiveBannerProvider", errorCode.name)
                    // Clears a layout stored by an earlier load, so bind cannot pick up that old
                    // ad after this failure.
                    provider.customLayout = null
                    if (!emitter.isDisposed) {
                        emitter.onError(IllegalStateException("FiveBannerProvider ${errorCode.name}"))
                    }
                }

                override fun onFiveAdClick(fiveAdInterface: FiveAdInterface) {}
                override fun onFiveAdClose(fiveAdInterface: FiveAdInterface) {}
                override fun onFiveAdImpressionImage(fiveAdInterface: FiveAdInterface) {}
                override fun onFiveAdPause(fiveAdInterface: FiveAdInterface) {}
                override fun onFiveAdRecover(fiveAdInterface: FiveAdInterface) {}
                override fun onFiveAdReplay(fiveAdInterface: FiveAdInterface) {}
                override fun onFiveAdResume(fiveAdInterface: FiveAdInterface) {}
                override fun onFiveAdStall(fiveAdInterface: FiveAdInterface) {}
                override fun onFiveAdStart(fiveAdInterface: FiveAdInterface) {}
                override fun onFiveAdViewThrough(fiveAdInterface: FiveAdInterface) {}
            })
            // The request is asynchronous, and its result arrives only through the listener set
            // above.
            layout.loadAdAsync()
        }
    }
}
