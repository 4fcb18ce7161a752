/*
 * Carries the views that one banner ad is shown in, plus an optional event listener, for
 * SdkBannerProvider.bind. The Builder requires the container and the media container. The title,
 * body, icon, call-to-action, listener and sponsored layout stay null unless set. build copies the
 * current values into a new object whose fields cannot be reassigned.
 */
package com.zenvitec.adnadloader

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

class AdnBannerViewBinder private constructor(val containerView: FrameLayout,
                                              val titleTextView: TextView?,
                                              val bodyTextView: TextView?,
                                              val iconView: ImageView?,
                                              val mediaViewContainer: ViewGroup,
                                              val ctaView: TextView?,
                                              val bannerAdEventListener: SdkBannerProvider.BannerAdEventListener?,
                                              val sponsoredLayout: ViewGroup?) {

    /**
     * equals and hashCode cover only the two constructor views, and those views are private, so
     * callers read them from the built binder.
     */
    data class Builder(private val containerView: FrameLayout,
                       private val mediaViewContainer: ViewGroup) {

        private var titleTextView: TextView? = null
        private var bodyTextView: TextView? = null
        private var iconView: ImageView? = null
        private var ctaView: TextView? = null
        /**
         * Receives the load, failure and click callbacks declared by
         * SdkBannerProvider.BannerAdEventListener.
         */
        private var bannerAdEventListener: SdkBannerProvider.BannerAdEventListener? = null
        private var sponsoredLayout: ViewGroup? = null

        fun setTitleTextView(titleTextView: TextView?): Builder {
            this.titleTextView = titleTextView
            return this
        }

        fun setBodyTextView(bodyTextView: TextView?): Builder {
            this.bodyTextView = bodyTextView
            return this
        }

        /**
         * The argument is dropped and nothing is stored, because the binder has no profile-name
         * field; the call only returns the builder.
         */
        fun setProfileNameTextView(profileNameTextView: TextView?): Builder {
            return this
        }

        fun setIconView(iconView: ImageView?): Builder {
            this.iconView = iconView
            return this
        }

        fun setCtaView(ctaView: TextView?): Builder {
            this.ctaView = ctaView
            return this
        }

        fun setBannerAdEventListener(bannerAdEventListener: SdkBannerProvider.BannerAdEventListener?): Builder {
            this.bannerAdEventListener = bannerAdEventListener
            return this
        }
        fun setSponsoredLayout(sponsoredLayout: ViewGroup?): Builder {
            this.sponsoredLayout = sponsoredLayout
            return this
        }

        /**
         * Arguments are positional, and titleTextView, bodyTextView and ctaView share a type, so
         * reordering them would still compile but put views in the wrong fields.
         */
        fun build(): AdnBannerViewBinder {
            return AdnBannerViewBinder(containerView,
                    titleTextView,
                    bodyTextView,
                    iconView,
                    mediaViewContainer,
                    ctaView,
                    bannerAdEventListener,
                    sponsoredLayout)
        }
    }
}
