/*
 * Carries the views that one native ad is bound into, plus an optional click listener. The Builder
 * requires the container, the title text and the media view. Body, profile icon, profile name,
 * call-to-action, listener and sponsored layout stay null unless set. Compared with
 * AdnBannerViewBinder, the container can be any ViewGroup, the title is required, the profile name
 * is kept, and the call-to-action is a ViewGroup.
 */
package com.zenvitec.adnadloader

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

class AdnViewBinder private constructor(val containerView: ViewGroup,
                                        val titleTextView: TextView,
                                        val bodyTextView: TextView?,
                                        val profileIconView: ImageView?,
                                        val profileNameTextView: TextView?,
                                        val mediaView: ViewGroup,
                                        val ctaView: ViewGroup?,
                                        val sdkAdClickListener: SdkAdClickListener?,
                                        val sponsoredLayout: ViewGroup?) {
    /**
     * The required views are public here, and equals and hashCode of this data class compare only
     * those three.
     */
    data class Builder(val containerView: ViewGroup,
                       val titleTextView: TextView,
                       val mediaView: ViewGroup) {
        private var bodyTextView: TextView? = null
        private var profileIconView: ImageView? = null
        private var profileNameTextView: TextView? = null
        /**
         * This is a ViewGroup rather than a TextView, so a whole layout can serve as the
         * call-to-action.
         */
        private var ctaView: ViewGroup? = null
        private var sdkAdClickListener: SdkAdClickListener? = null
        private var sponsoredLayout: ViewGroup? = null

        fun setBodyTextView(bodyTextView: TextView?): Builder {
            this.bodyTextView = bodyTextView
            return this
        }

        fun setProfileIconView(profileIconView: ImageView?): Builder {
            this.profileIconView = profileIconView
            return this
        }

        fun setProfileNameTextView(profileNameTextView: TextView?): Builder {
            this.profileNameTextView = profileNameTextView
            return this
        }

        fun setCtaView(ctaView: ViewGroup?): Builder {
            this.ctaView = ctaView
            return this
        }

        fun setSdkAdClickListener(sdkAdClickListener: SdkAdClickListener?): Builder {
            this.sdkAdClickListener = sdkAdClickListener
            return this
        }

        fun setSponsoredLayout(sponsoredLayout: ViewGroup?): Builder {
            this.sponsoredLayout = sponsoredLayout
            return this
        }

        /**
         * containerView, mediaView, ctaView and sponsoredLayout are all ViewGroups, so reordering
         * these positional arguments would compile and put views in the wrong fields.
         */
        fun build(): AdnViewBinder {
            return AdnViewBinder(containerView,
                    titleTextView,
                    bodyTextView,
                    profileIconView,
                    profileNameTextView,
                    mediaView,
                    ctaView,
                    sdkAdClickListener,
                    sponsoredLayout)
        }
    }
}
