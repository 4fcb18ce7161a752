/*
 * Binds one OBRecommendation into the host's AdnViewBinder views and undoes those bindings in
 * destroy. render keeps the binder, so destroy and handleContainerClick can reach its views and
 * click listener. Clicks go through ClickDispatcher and OutbrainActionClickListener, each given
 * this renderer, a view and 0. A tagged disclosure icon goes into the sponsored layout only for
 * paid recommendations with a disclosure URL. Any earlier icon is removed first, so rendering
 * again into the same views does not stack icons.
 */
package com.zenvitec.adnadloader.outbrain

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.outbrain.OBSDK.Entities.OBRecommendation
import com.outbrain.OBSDK.Outbrain
import com.zenvitec.adnadloader.R
import com.zenvitec.adnadloader.AdnViewBinder
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.imageloader.ImageLoader

/**
 * Shows an Outbrain recommendation: its text as title, its source as profile name, its thumbnail in
 * the media view; a click opens the recommendation, the disclosure icon its disclosure page.
 */
class OutbrainRenderer(val recommendation: OBRecommendation) : SdkRenderer() {
    private var adnViewBinder: AdnViewBinder? = null
    private var disclosureIcon: ImageView? = null

    override fun render(adnViewBinder: AdnViewBinder, imageLoader: ImageLoader) {
        this.adnViewBinder = adnViewBinder
        // The title view is required, while profile name and body are optional; both optional
        // views show the source name.
        adnViewBinder.titleTextView.text = recommendation.content
        adnViewBinder.profileNameTextView?.text = recommendation.sourceName
        adnViewBinder.bodyTextView?.text = recommendation.sourceName

        val mediaView = adnViewBinder.mediaView
        val thumbnail = ImageView(mediaView.context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // Clearing the media view first leaves only this thumbnail when the view is reused for
        // another ad.
        mediaView.removeAllViews()
        mediaView.addView(thumbnail)
        imageLoader.displayImage(recommendation.thumbnailUrl, thumbnail)

        // Both listeners are built with the container, so a tap on the CTA is reported with the
        // container view.
        adnViewBinder.containerView.setOnClickListener(ClickDispatcher(this, adnViewBinder.containerView, 0))
        adnViewBinder.ctaView?.setOnClickListener(ClickDispatcher(this, adnViewBinder.containerView, 0))

        // findViewWithTag searches the whole subtree, so an icon from an earlier render is found
        // and detached from its own parent.
        adnViewBinder.sponsoredLayout?.findViewWithTag<View>(DISCLOSURE_TAG)?.let { (it.parent as? ViewGroup)?.removeView(it) }
        if (recommendation.isPaid && recommendation.disclosureClickUrl != null) {
            adnViewBinder.sponsoredLayout?.let { layout ->
                val disclosure = ImageView(layout.context).apply {
                    setImageResource(R.drawable.libs_outbrain_disclosure)
                    tag = DISCLOSURE_TAG
                }
                layout.addView(disclosure)
                disclosureIcon = disclosure
                disclosure.setOnClickListener(OutbrainActionClickListener(this, disclosure, 0))
            }
        }
    }

    override fun destroy() {
        // Dropping the listeners and the binder ends the references between the host views and
        // this renderer.
        adnViewBinder?.containerView?.setOnClickListener(null)
        adnViewBinder?.ctaView?.setOnClickListener(null)
        disclosureIcon?.let { (it.parent as? ViewGroup)?.removeView(it) }
        disclosureIcon = null
        adnViewBinder = null
    }

    companion object {
        private const val DISCLOSURE_TAG = "outbrain_disclosure"

        /** Opens the recommendation and tells the host of the click. */
        @JvmStatic
        fun handleContainerClick(renderer: OutbrainRenderer, container: ViewGroup) {
            // After destroy the binder is null, so a click still opens the page but the host is
            // not told.
            open(container, Outbrain.getUrl(renderer.recommendation))
            renderer.adnViewBinder?.sdkAdClickListener?.onAdClicked(container)
        }

        /** Opens the recommendation's disclosure page. */
        @JvmStatic
        fun openDisclosureUrl(renderer: OutbrainRenderer, icon: ImageView) {
            open(icon, renderer.recommendation.disclosureClickUrl)
        }

        private fun open(view: View, url: String?) {
            // A null or empty URL does nothing, so a recommendation without a disclosure URL
            // cannot open a page.
            if (url.isNullOrEmpty()) return
            // NEW_TASK is needed because the view's context may not be an Activity, and starting
            // an activity from any other context requires it.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            view.context.startActivity(intent)
        }
    }
}
