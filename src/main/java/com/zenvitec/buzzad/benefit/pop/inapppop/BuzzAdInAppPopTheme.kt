package com.zenvitec.buzzad.benefit.pop.inapppop

import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecTheme

/**
 * BuzzAdInAppPopTheme is initialized with a ZenvitecTheme instance.
 * After instantiation, you can override values of BuzzAdInAppPop theme.
 */
class BuzzAdInAppPopTheme(zenvitecTheme: ZenvitecTheme<*>) :
    ZenvitecTheme<BuzzAdInAppPopTheme>() {
    /**
     * Icon signaling reward.
     *
     * Type: Drawable Resources
     */
    var iconResId: Int = -1
        private set
    /**
     * Icon signaling completion of the reward.
     *
     * Type: Drawable Resources
     */
    var rewardReadyIconResId: Int = -2
        private set

    /**
     * BuzzAdInAppPopTheme is initialized with a ZenvitecTheme.
     * If former ZenvitecTheme is an instance of BuzzAdInAppPopTheme,
     * it is automatically copied BuzzAdInAppPopTheme values.
     *
     * @param zenvitecTheme A former ZenvitecTheme instance.
     */
    init {
        // Only another BuzzAdInAppPopTheme carries icon ids. A plain ZenvitecTheme copies the base
        // values and leaves both icon ids at their initial values.
        if (zenvitecTheme is BuzzAdInAppPopTheme) {
            apply(zenvitecTheme)
        } else {
            super.apply(zenvitecTheme)
        }
    }

    /**
     * Base values are copied first, then both icon ids, so every field matches the source
     * afterwards.
     */
    fun apply(buzzAdInAppPopTheme: BuzzAdInAppPopTheme) {
        super.apply(buzzAdInAppPopTheme)
        this.iconResId = buzzAdInAppPopTheme.iconResId
        this.rewardReadyIconResId = buzzAdInAppPopTheme.rewardReadyIconResId
    }


    /**
     * Overrides an icon signaling reward.
     * Type: Drawable Resources
     *
     * @param resId Drawable Resources
     * @return the BuzzAdInAppPopTheme for chaining.
     */
    fun iconResId(resId: Int): BuzzAdInAppPopTheme {
        this.iconResId = resId
        return this
    }

    /**
     * Overrides an icon signaling completion of the reward.
     * Type: Drawable Resources
     *
     * @param resId Drawable Resources
     * @return the BuzzAdInAppPopTheme for chaining.
     */
    fun rewardReadyIconResId(resId: Int): BuzzAdInAppPopTheme {
        this.rewardReadyIconResId = resId
        return this
    }

    companion object {
        /**
         * Creates a default theme by copying from global ZenvitecTheme
         */
        @JvmStatic
        val default: BuzzAdInAppPopTheme
            get() = BuzzAdInAppPopTheme(BuzzAdTheme.getGlobalTheme())
    }
}
