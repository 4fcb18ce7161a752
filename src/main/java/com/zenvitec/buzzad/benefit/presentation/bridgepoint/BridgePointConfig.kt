/*
 * Holds an optional title, description and drawable resource ids for the bridge point screen, put
 * together through a fluent Builder. Each Builder setter stores one value and returns the same
 * builder. build() copies whatever was set into a new config and leaves every unset field null.
 * The config is Serializable so it can travel in a Bundle.
 */
package com.zenvitec.buzzad.benefit.presentation.bridgepoint

import androidx.annotation.DrawableRes
import java.io.Serializable

/**
 * Private constructor: outside the class, instances come only from Builder.build().
 */
class BridgePointConfig private constructor(
    var title: String?,
    var description: String?,
    @DrawableRes var topImage: Int?,
    @DrawableRes var rewardIcon: Int?,
    @DrawableRes var highlightedRewardIcon: Int?,
    @DrawableRes var appCurrencyIcon: Int?,
) : Serializable {
    class Builder {
        private var title: String? = null
        private var description: String? = null

        @DrawableRes
        private var topImageResId: Int? = null

        @DrawableRes
        private var rewardIconRes: Int? = null

        @DrawableRes
        private var highlightedRewardIconRes: Int? = null

        @DrawableRes
        private var appCurrencyIconRes: Int? = null

        fun rewardIcon(@DrawableRes rewardIconDrawableRes: Int) = apply { rewardIconRes = rewardIconDrawableRes }

        fun highlightedRewardIcon(@DrawableRes highlightedRewardIconDrawableRes: Int) = apply { highlightedRewardIconRes = highlightedRewardIconDrawableRes }

        fun appCurrencyIcon(@DrawableRes appCurrencyIconDrawableRes: Int) = apply { appCurrencyIconRes = appCurrencyIconDrawableRes }

        fun title(title: String) = apply { this.title = title }

        fun description(description: String) = apply { this.description = description }

        fun topImage(
            @DrawableRes topImageResId: Int,
        ) = apply { this.topImageResId = topImageResId }

        /**
         * The builder keeps its values after this call, so calling build again gives a second,
         * independent config with the same contents.
         */
        fun build(): BridgePointConfig =
            BridgePointConfig(title, description, topImageResId, rewardIconRes, highlightedRewardIconRes, appCurrencyIconRes)
    }
}
