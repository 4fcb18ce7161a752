/*
 * Holds the identifiers and appearance settings for a pedometer pop unit, built by filling a
 * Builder and then calling build. The Builder resolves each default from the Context when it is
 * created: strings come through getString and colors through ContextCompat.getColor, so the
 * defaults follow the app's resources and the configuration at that moment. Chained setter methods
 * overwrite those values. build hands the Builder to the private constructor, which copies each
 * value once into a read-only property, so later Builder changes do not reach configs already
 * built.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.config.UnitConfig
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.message.DefaultPopPedometerMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopPedometerMessageView
import com.zenvitec.buzzad.benefit.presentation.Launcher

/**
 * The constructor is private, so instances come only from Builder.build, and every property is a
 * val fixed at that moment.
 */
@Suppress("MaxLineLength")
class PedometerConfig private constructor(builder: Builder) : UnitConfig {

    /**
     * Required Builder argument that satisfies UnitConfig; it is copied as given, with no check
     * for an empty string.
     */
    override val unitId: String = builder.unitId
    val rewardUnitId: String = builder.rewardUnitId
    /**
     * Stores a Class object, not an instance, and defaults to DefaultPopPedometerMessageView when
     * the Builder setter is never called.
     */
    val pedometerMessageViewClass: Class<out PopPedometerMessageView> = builder.pedometerMessageViewClass
    /**
     * Stays null unless pedometerHistoryUnitId is called on the Builder, and the same holds for
     * pedometerIntroUnitId below.
     */
    val pedometerHistoryUnitId: String? = builder.pedometerHistoryUnitId
    val pedometerIntroUnitId: String? = builder.pedometerIntroUnitId
    val tutorialUrl: String = builder.tutorialUrl
    val toolbarTitle: String = builder.toolbarTitle
    /**
     * Read from the Builder field introImageDrawableResId, so the two names differ between Builder
     * and config.
     */
    @DrawableRes val introImageResId: Int = builder.introImageDrawableResId
    val introTitle: String = builder.introTitle
    val introDescription: String = builder.introDescription
    /**
     * Color properties hold resolved ARGB ints, not resource IDs, so they can be applied to views
     * directly.
     */
    @ColorInt val switchThumbActiveColor: Int = builder.switchThumbActiveColor
    @ColorInt val switchThumbInactiveColor: Int = builder.switchThumbInactiveColor
    @ColorInt val switchTrackInactiveColor: Int = builder.switchTrackInactiveColor
    @ColorInt val milestoneProgressColor: Int = builder.milestoneProgressColor
    @ColorInt val milestoneProgressGuideColor: Int = builder.milestoneProgressGuideColor
    @DrawableRes val milestoneRewardIconResId: Int? = builder.milestoneRewardIconResId
    @DrawableRes val bottomSheetImageResId: Int = builder.bottomSheetImageResId
    val bottomSheetSuccessString: String = builder.bottomSheetSuccessString
    val bottomSheetInProgressString: String = builder.bottomSheetInProgressString
    @ColorInt val popIconProgressColor: Int = builder.popIconProgressColor
    @ColorInt val popIconProgressGuideColor: Int = builder.popIconProgressGuideColor
    @DrawableRes val popIconRewardIconResId: Int? = builder.popIconRewardIconResId
    @ColorInt val popIconBackgroundColor: Int = builder.popIconBackgroundColor
    @ColorInt val popIconTextColor: Int = builder.popIconTextColor
    @ColorInt val rewardAvailableTextColor: Int = builder.rewardAvailableTextColor
    @DrawableRes val rewardAvailableBackgroundResId: Int = builder.rewardAvailableBackgroundResId
    @ColorInt val stepHistoryPrimaryColor: Int = builder.stepHistoryPrimaryColor
    /**
     * Carried over unchanged from the Builder, default 100f, with no range check applied.
     */
    val pedometerMessageViewVisibleThreshold: Float = builder.pedometerMessageViewVisibleThreshold

    /**
     * Computed on each read and returns null every time, so this unit supplies no Launcher.
     */
    override val launcher: Launcher?
        get() = null

    /**
     * The body is empty, so initialization with a Context changes no state in this config.
     */
    override fun onInitialized(context: Context) {
    }

    /**
     * Keeps the Context as a public property; property initializers use it to resolve every
     * resource-based default the moment the Builder is constructed.
     */
    class Builder(
        val context: Context,
        val unitId: String,
        val rewardUnitId: String,
    ) {
        /**
         * Every var here has a private setter, so outside code can read the current value but
         * changes it only through the same-named chaining method.
         */
        var pedometerMessageViewClass: Class<out PopPedometerMessageView> =
            DefaultPopPedometerMessageView::class.java
            private set
        var pedometerHistoryUnitId: String? = null
            private set
        var pedometerIntroUnitId: String? = null
            private set
        /**
         * A fixed literal default, not read from resources, unlike the title and description
         * defaults below.
         */
        var tutorialUrl: String = "https://sites.example/pop-pedometer-onboarding/"
            private set
        /**
         * Resolved once when the Builder is created, so a locale change after that does not update
         * this default.
         */
        var toolbarTitle: String = context.getString(R.string.pop_pedometer_title)
            private set
        @DrawableRes var introImageDrawableResId: Int = R.drawable.bz_bg_pop_pedometer_placeholder
            private set
        var introTitle: String = context.getString(R.string.pop_pedometer_activate)
            private set
        var introDescription: String = context.getString(R.string.pop_pedometer_activate_description)
            private set
        /**
         * Colors are resolved to ints at this point, so the matching setters expect a color value;
         * an R.color ID passed to them would be stored as if it were a color.
         */
        @ColorInt var switchThumbActiveColor: Int = ContextCompat.getColor(context, R.color.bz_pop_switch_thumb_active)
            private set
        @ColorInt var switchThumbInactiveColor: Int = ContextCompat.getColor(context, R.color.bz_pop_switch_thumb_inactive)
            private set
        @ColorInt var switchTrackInactiveColor: Int = ContextCompat.getColor(context, R.color.bz_pop_switch_track_inactive)
            private set
        @ColorInt var milestoneProgressColor: Int = ContextCompat.getColor(context, R.color.bz_circle_progress_view_progress)
            private set
        @ColorInt var milestoneProgressGuideColor: Int = ContextCompat.getColor(context, R.color.bz_circle_progress_view_guide)
            private set
        @DrawableRes val milestoneRewardIconResId: Int? = null
        @DrawableRes var bottomSheetImageResId: Int = R.drawable.bz_bg_pop_pedometer_reward_placeholder
            private set
        var bottomSheetSuccessString: String = context.getString(R.string.pop_pedometer_dialog_success_description)
            private set
        var bottomSheetInProgressString: String = context.getString(R.string.pop_pedometer_dialog_todo_description)
            private set
        /**
         * By default the pop icon draws white progress over a transparent guide, on the background
         * color set further down.
         */
        @ColorInt var popIconProgressColor: Int = ContextCompat.getColor(context, android.R.color.white)
            private set
        @ColorInt var popIconProgressGuideColor: Int = ContextCompat.getColor(context, android.R.color.transparent)
            private set
        @DrawableRes val popIconRewardIconResId: Int? = null
        @ColorInt var popIconBackgroundColor: Int = ContextCompat.getColor(context, R.color.bz_pop_icon_pedometer_bg_color)
            private set
        @ColorInt var popIconTextColor: Int = ContextCompat.getColor(context, android.R.color.white)
            private set
        /**
         * The reward-available text and the step history share one default color resource, and
         * each can be overridden on its own.
         */
        @ColorInt var rewardAvailableTextColor: Int = ContextCompat.getColor(context, R.color.bzv_status_best)
            private set
        @DrawableRes var rewardAvailableBackgroundResId: Int = R.drawable.benefit_pop_bg_reward_available
            private set
        @ColorInt var stepHistoryPrimaryColor: Int = ContextCompat.getColor(context, R.color.bzv_status_best)
            private set
        /**
         * Default used when pedometerMessageViewVisibleThreshold is never called.
         */
        var pedometerMessageViewVisibleThreshold: Float = 100f
            private set

        /**
         * Each setter assigns its field and returns this, so calls chain in any order; calling the
         * same setter twice keeps the last value.
         */
        fun pedometerMessageViewClass(pedometerMessageViewClass: Class<out PopPedometerMessageView>): Builder {
            this.pedometerMessageViewClass = pedometerMessageViewClass
            return this
        }

        fun rewardAvailableTextColor(
            @ColorInt rewardAvailableTextColor: Int,
        ): Builder {
            this.rewardAvailableTextColor = rewardAvailableTextColor
            return this
        }

        fun rewardAvailableBackgroundResId(
            @DrawableRes rewardAvailableBackgroundResId: Int,
        ): Builder {
            this.rewardAvailableBackgroundResId = rewardAvailableBackgroundResId
            return this
        }

        /**
         * Takes a non-null String, so once set there is no call that puts the field back to null.
         */
        fun pedometerHistoryUnitId(pedometerHistoryUnitId: String): Builder {
            this.pedometerHistoryUnitId = pedometerHistoryUnitId
            return this
        }

        fun pedometerIntroUnitId(pedometerIntroUnitId: String): Builder {
            this.pedometerIntroUnitId = pedometerIntroUnitId
            return this
        }

        fun tutorialUrl(tutorialUrl: String): Builder {
            this.tutorialUrl = tutorialUrl
            return this
        }

        fun toolbarTitle(toolbarTitle: String): Builder {
            this.toolbarTitle = toolbarTitle
            return this
        }

        /**
         * Expects a drawable resource ID, unlike the color setters, which expect resolved color
         * ints.
         */
        fun introImageDrawableResId(introImageDrawableResId: Int): Builder {
            this.introImageDrawableResId = introImageDrawableResId
            return this
        }

        fun introTitle(introTitle: String): Builder {
            this.introTitle = introTitle
            return this
        }

        fun introDescription(introDescription: String): Builder {
            this.introDescription = introDescription
            return this
        }

        fun switchThumbActiveColor(switchThumbActiveColor: Int): Builder {
            this.switchThumbActiveColor = switchThumbActiveColor
            return this
        }

        fun switchThumbInactiveColor(switchThumbInactiveColor: Int): Builder {
            this.switchThumbInactiveColor = switchThumbInactiveColor
            return this
        }

        fun switchTrackInactiveColor(switchTrackInactiveColor: Int): Builder {
            this.switchTrackInactiveColor = switchTrackInactiveColor
            return this
        }

        fun milestoneProgressColor(milestoneProgressColor: Int): Builder {
            this.milestoneProgressColor = milestoneProgressColor
            return this
        }

        fun milestoneProgressGuideColor(milestoneProgressGuideColor: Int): Builder {
            this.milestoneProgressGuideColor = milestoneProgressGuideColor
            return this
        }

        /**
         * Sets the drawable resource ID that the config exposes as bottomSheetImageResId.
         */
        fun bottomSheetImageResId(bottomSheetImageResId: Int): Builder {
            this.bottomSheetImageResId = bottomSheetImageResId
            return this
        }

        /**
         * Replaces the resource-based default with the given string as is, so it no longer follows
         * resources or locale.
         */
        fun bottomSheetSuccessString(bottomSheetSuccessString: String): Builder {
            this.bottomSheetSuccessString = bottomSheetSuccessString
            return this
        }

        fun bottomSheetInProgressString(bottomSheetInProgressString: String): Builder {
            this.bottomSheetInProgressString = bottomSheetInProgressString
            return this
        }

        fun popIconProgressColor(popIconProgressColor: Int): Builder {
            this.popIconProgressColor = popIconProgressColor
            return this
        }

        fun popIconProgressGuideColor(popIconProgressGuideColor: Int): Builder {
            this.popIconProgressGuideColor = popIconProgressGuideColor
            return this
        }

        fun popIconBackgroundColor(popIconBackgroundColor: Int): Builder {
            this.popIconBackgroundColor = popIconBackgroundColor
            return this
        }

        fun popIconTextColor(popIconTextColor: Int): Builder {
            this.popIconTextColor = popIconTextColor
            return this
        }

        fun stepHistoryPrimaryColor(stepHistoryPrimaryColor: Int): Builder {
            this.stepHistoryPrimaryColor = stepHistoryPrimaryColor
            return this
        }

        /**
         * Stores any Float, including negative values or NaN, without validation.
         */
        fun pedometerMessageViewVisibleThreshold(
            pedometerMessageViewVisibleThreshold: Float,
        ): Builder {
            this.pedometerMessageViewVisibleThreshold = pedometerMessageViewVisibleThreshold
            return this
        }

        /**
         * Each call makes a new PedometerConfig from the Builder's current values, so one Builder
         * can produce several configs if setters are called between builds.
         */
        fun build() = PedometerConfig(this)
    }
}
