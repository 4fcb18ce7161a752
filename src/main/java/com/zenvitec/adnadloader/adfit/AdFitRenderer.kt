/*
 * Renders a native ad with the AdFit SDK by moving the app's own views into AdFit's container
 * views and binding them. render first hooks up the optional click listener. It then uses
 * wrapChildren to wrap the container's children in an AdFitNativeAdView and the media view's
 * children in an AdFitMediaView. Next it registers the title, media and any optional views on a
 * layout builder, adds a sponsored label, and binds the built layout through adBinder. destroy
 * unbinds that same binder, so it belongs after render.
 */
package com.zenvitec.adnadloader.adfit

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.zenvitec.adnadloader.R
import com.zenvitec.adnadloader.AdnViewBinder
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.imageloader.ImageLoader
import com.kakao.adfit.ads.na.AdFitMediaView
import com.kakao.adfit.ads.na.AdFitNativeAdBinder
import com.kakao.adfit.ads.na.AdFitNativeAdLayout
import com.kakao.adfit.ads.na.AdFitNativeAdView

class AdFitRenderer(val adBinder: AdFitNativeAdBinder) : SdkRenderer() {
    /**
     * Unwraps only one level: if the view's context is a ContextWrapper whose base context is an
     * Activity, that Activity is returned, otherwise the view's own context is returned unchanged.
     */
    fun resolveActivityContext(view: View): Context {
        val context = view.context
        return if (context is ContextWrapper && context.baseContext is Activity) {
            context.baseContext
        } else {
            context
        }
    }

    fun wrapChildren(parent: ViewGroup, target: ViewGroup) {
        // The wrapper copies parent's layout params as FrameLayout params, so it takes over the
        // size the parent gave its children.
        target.layoutParams = FrameLayout.LayoutParams(parent.layoutParams)

        // The children are captured before removeAllViews, because getChildAt finds nothing
        // afterwards. They are re-added to target in their original order, and target ends up as
        // parent's only child.
        val children = (0 until parent.childCount).map { parent.getChildAt(it) }
        parent.removeAllViews()

        children.forEach { target.addView(it) }
        parent.addView(target)
    }

    override fun render(adnViewBinder: AdnViewBinder, imageLoader: ImageLoader) {
        // The SDK click listener is installed only when the binder supplies one. With null,
        // adBinder is given no listener.
        adnViewBinder.sdkAdClickListener?.also {
            adBinder.setOnAdClickListener(object : AdFitNativeAdBinder.OnAdClickListener {
                override fun onAdClicked(view: View) {
                    it.onAdClicked(view)
                }
            })
        }

        val containerView = adnViewBinder.containerView
        val context = resolveActivityContext(containerView)
        val wrappedContainer = AdFitNativeAdView(context)
        wrapChildren(containerView, wrappedContainer)

        val layoutBuilder = AdFitNativeAdLayout.Builder(wrappedContainer)
            .setTitleView(adnViewBinder.titleTextView)

        val mediaViewContainer = adnViewBinder.mediaView
        val context2 = resolveActivityContext(mediaViewContainer)
        val wrappedMediaView = AdFitMediaView(context2)
        wrapChildren(mediaViewContainer, wrappedMediaView)
        layoutBuilder.setMediaView(wrappedMediaView)

        adnViewBinder.bodyTextView?.apply { layoutBuilder.setBodyView(this) }
        adnViewBinder.profileIconView?.apply { layoutBuilder.setProfileIconView(this) }
        adnViewBinder.profileNameTextView?.apply { layoutBuilder.setProfileNameView(this) }

        // The CTA view is optional and, when present, gets its own click handler built from the
        // same binder.
        adnViewBinder.ctaView?.setOnClickListener(AdFitClickHandler(adnViewBinder, 0))

        // Unlike the other optional views, a missing sponsoredLayout throws. By then the container
        // and media views have already been wrapped, and bind is never reached.
        adnViewBinder.sponsoredLayout?.apply {
            val sponsoredText = createSponsoredTextView(this.context)
            addView(sponsoredText)
        } ?: throw RuntimeException("sponsoredLayout is required for AdFit Native Ad")

        // bind comes last, after every view has been registered on the builder.
        adBinder.bind(layoutBuilder.build())
    }

    override fun destroy() {
        adBinder.unbind()
    }

    /** The "sponsored" label AdFit asks every native ad to show. */
    fun createSponsoredTextView(context: Context): TextView = TextView(context).apply {
        text = context.getString(R.string.libs_adfit_sponsored)
    }
}
