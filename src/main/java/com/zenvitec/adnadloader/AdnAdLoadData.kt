/*
 * Describes one ad request: the network and placement to load, plus optional display and tracking
 * settings that stay null unless set. Objects come only from Builder, and build copies the
 * builder's current values, so setter calls made afterwards leave objects that were already built
 * unchanged.
 */
package com.zenvitec.adnadloader

/**
 * The constructor is private so that construction goes through Builder.
 */
class AdnAdLoadData private constructor(val type: AdnNetwork,
                                        val placementId: String,
                                        val adInfoIconPosition: AdInfoIconPosition?,
                                        val autoPlayPolicy: AutoPlayPolicy?,
                                        val publisherId: String?,
                                        val referralUrl: String?) {

    enum class AdInfoIconPosition {
        LEFT_TOP,
        LEFT_BOTTOM,
        RIGHT_TOP,
        RIGHT_BOTTOM
    }

    enum class AutoPlayPolicy {
        DISABLED,
        ENABLED,
        ON_WIFI
    }

    enum class AdnNetwork {
        ADFIT_BANNER,
        ADFIT_NATIVE,
        FIVE_BANNER,
        OUTBRAIN,
        IGAWORKS_NATIVE,
        IGAWORKS_BANNER

    }

    /**
     * As a data class, its equals and hashCode compare only type and placementId, because the
     * optional settings are declared in the body.
     */
    data class Builder(val type: AdnNetwork,
                       val placementId: String) {
        private var adInfoIconPosition: AdInfoIconPosition? = null
        private var autoPlayPolicy: AutoPlayPolicy? = null
        private var publisherId: String? = null
        private var referralUrl: String? = null
        /**
         * Each setter returns the same builder for chaining, and passing null clears a value set
         * earlier.
         */
        fun setAdInfoIconPosition(adInfoIconPosition: AdInfoIconPosition?): Builder {
            this.adInfoIconPosition = adInfoIconPosition
            return this
        }

        fun setAutoPlayPolicy(autoPlayPolicy: AutoPlayPolicy?): Builder {
            this.autoPlayPolicy = autoPlayPolicy
            return this
        }

        fun setPublisherId(publisherId: String?): Builder {
            this.publisherId = publisherId
            return this
        }

        fun setReferralUrl(referralUrl: String?): Builder {
            this.referralUrl = referralUrl
            return this
        }

        fun build(): AdnAdLoadData {
            return AdnAdLoadData(type, placementId, adInfoIconPosition, autoPlayPolicy, publisherId, referralUrl)
        }
    }

}
