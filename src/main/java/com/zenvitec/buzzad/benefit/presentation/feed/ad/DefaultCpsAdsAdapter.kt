/*
 * Renders a product-price native ad into a recycled feed row: onCreateViewHolder inflates the row
 * as a NativeAdView, and onBindViewHolder fills it from the NativeAd. Binding applies the unit's
 * feed theme, gives the creative to the media view, and fills the price views from the ad's
 * product. It shows a price-comparison link when the product has a check URL, and binds the ad
 * through NativeAdViewBinder last. formatPrice turns whole prices into display text from a string
 * resource.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.presentation.feed.FeedThemeManager
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.media.DefaultCtaView
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdViewBinder
import com.zenvitec.buzzad.benefit.presentation.video.VideoErrorStatus
import com.zenvitec.buzzad.benefit.presentation.video.VideoEventListener
import java.util.Locale

internal class DefaultCpsAdsAdapter : AdsAdapter<AdsAdapter.NativeAdViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NativeAdViewHolder {
        // The layout's root must be a NativeAdView, or the cast throws. Passing parent with
        // attachToRoot false gives the row its layout params without adding it to parent.
        val adView = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.bz_view_feed_shopping_ad, parent, false) as NativeAdView
        return NativeAdViewHolder(adView)
    }

    override fun onBindViewHolder(holder: NativeAdViewHolder, nativeAd: NativeAd) {
        super.onBindViewHolder(holder, nativeAd)

        // The cast relies on the holder having been created by onCreateViewHolder around a
        // NativeAdView.
        val nativeAdView: NativeAdView = holder.itemView as NativeAdView
        val context = nativeAdView.context
        val ad = nativeAd.ad

        val mediaView = nativeAdView.findViewById<MediaView>(R.id.mediaView)
        val ctaView = nativeAdView.findViewById<DefaultCtaView>(R.id.ctaView)
        val discountedText = nativeAdView.findViewById<TextView>(R.id.discountedPriceText)
        val originalPriceText = nativeAdView.findViewById<TextView>(R.id.originalPriceText)
        val discountPercentageText = nativeAdView.findViewById<TextView>(R.id.discountPercentageText)
        val comparePriceButton = nativeAdView.findViewById<TextView>(R.id.comparePriceButton)

        val unitId = nativeAd.unitId
        // The theme is looked up per unit id and reused below for the compare button's text color.
        val feedTheme = FeedThemeManager.get(unitId)
        ctaView.setBuzzAdTheme(feedTheme)

        mediaView.creative = ad.creative
        // Only onError acts: a non-null error message is shown as a short toast, and the other
        // callbacks do nothing.
        mediaView.setVideoEventListener(object : VideoEventListener {
            override fun onVideoStarted() {
            }

            override fun onReplay() {
            }

            override fun onVideoEnded() {
            }

            override fun onLanding() {
            }

            override fun onPause() {
            }

            override fun onResume() {
            }

            override fun onError(videoErrorStatus: VideoErrorStatus, errorMessage: String?) {
                errorMessage?.let {
                    Toast.makeText(mediaView.context, it, Toast.LENGTH_SHORT).show()
                }
            }
        })

        // When the ad has no product, none of the price or compare views are written in this bind.
        ad.product?.let { product ->
            product.discountedPrice?.let { discountedPrice ->
                val discountedPriceValue = discountedPrice.toFloat()

                // Strike-through is added whenever a discounted price exists, even if the rate
                // rounds to 0; in that case the original price text is emptied.
                originalPriceText.paintFlags = originalPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                // discount rate in percent, rounded to an integer
                val rate = if (product.price > discountedPriceValue)
                    // For example, a price of 10000 discounted to 7500 gives (2500 / 10000) * 100
                    // = 25, shown as "25%". A price of 1000 discounted to 999 gives 0.1, which
                    // rounds to 0, so the else branch shows only the plain price. A discounted
                    // price at or above the price also gives 0.
                    Math.round(((product.price - discountedPriceValue) / product.price) * 100)
                else
                    0
                if (rate > 0) {
                    // Prices are truncated by toLong before formatting, so fractional parts are
                    // dropped, not rounded.
                    discountedText.text = formatPrice(context, discountedPriceValue.toLong())
                    originalPriceText.text = formatPrice(context, product.price.toLong())
                    // Locale.ROOT keeps the digits independent of the device locale, and "%%"
                    // prints a literal percent sign.
                    discountPercentageText.text = String.format(Locale.ROOT, "%d%%", rate)
                    discountPercentageText.visibility = View.VISIBLE
                } else {
                    discountedText.text = formatPrice(context, product.price.toLong())
                    originalPriceText.text = ""
                    discountPercentageText.visibility = View.GONE
                }
            } ?: apply {
                discountedText.text = formatPrice(context, product.price.toLong())
                originalPriceText.text = ""
                discountPercentageText.visibility = View.GONE
            }

            val priceCheckUrl = product.priceCheckUrl
            // Both null and empty URLs hide the button.
            if (!priceCheckUrl.isNullOrEmpty()) {
                comparePriceButton.visibility = View.VISIBLE
                comparePriceButton.setTextColor(ContextCompat.getColor(context, feedTheme.colorPrimary))
                comparePriceButton.paintFlags = comparePriceButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                // Each bind that shows the button sets a new listener, so a recycled row does not
                // keep the previous ad's click target.
                comparePriceButton.setOnClickListener(ProductClickListener(nativeAd, product, 0))
            } else {
                comparePriceButton.visibility = View.GONE
            }
        }

        // Binding runs after every view has its content. The three price texts are registered as
        // extra clickable areas alongside the CTA.
        NativeAdViewBinder.Builder(nativeAdView, mediaView)
                .ctaView(ctaView)
                .addClickableView(discountPercentageText)
                .addClickableView(discountedText)
                .addClickableView(originalPriceText)
                .build()
                .bind(nativeAd)
    }

    @VisibleForTesting
    internal fun formatPrice(context: Context, price: Long): String {
        return String.format(Locale.getDefault(), context.getString(R.string.bzv_cps_price_unit), price)
    }

    companion object
}
