/*
 * Holds the settings for the potto unit, built through a Builder. The Builder's defaults are the
 * library's own string resources, a default placeholder class and a tutorial URL. Each Builder
 * setter returns the builder for chaining. build copies the current values into a PottoConfig
 * through the private constructor, so later builder calls do not change a config already built.
 * launcher is always null, and onInitialized does nothing.
 */
package com.zenvitec.buzzad.benefit.pop.potto

import android.content.Context
import androidx.annotation.StringRes
import com.zenvitec.buzzad.benefit.config.UnitConfig
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.potto.customization.DefaultPottoPlaceHolder
import com.zenvitec.buzzad.benefit.pop.potto.customization.PottoPlaceHolder
import com.zenvitec.buzzad.benefit.presentation.Launcher

class PottoConfig private constructor(builder: Builder) : UnitConfig {
    override val launcher: Launcher? = null
    override val unitId: String = builder.unitId
    val titleResId = builder.titleResId
    val drawOneMoreDescriptionResId = builder.drawOneMoreDescriptionResId
    val noticeDescriptionResId = builder.noticeDescriptionResId
    val placeHolderClass = builder.placeHolderClass
    val tutorialUrl = builder.tutorialUrl

    override fun onInitialized(context: Context) {
        // no-op
    }

    /**
     * unitId is required up front and has no setter. The other fields start at defaults and can
     * only be changed through the fluent methods, because their property setters are private.
     */
    class Builder(val unitId: String) {
        @StringRes var titleResId: Int = R.string.pop_potto_title
            private set
        @StringRes var drawOneMoreDescriptionResId: Int = R.string.pop_potto_toast_draw_one_more
            private set
        @StringRes var noticeDescriptionResId: Int = R.string.pop_potto_snackbar_success
            private set

        /**
         * Stored as a Class rather than an instance, for example
         * placeHolderClass(MyHolder::class.java). The type bound accepts only PottoPlaceHolder
         * subtypes.
         */
        var placeHolderClass: Class<out PottoPlaceHolder> = DefaultPottoPlaceHolder::class.java
            private set

        var tutorialUrl: String = "https://potto-tutorial.example/home"
            private set

        fun titleResId(@StringRes titleResId: Int): Builder = apply { this.titleResId = titleResId }

        fun drawOneMoreDescriptionResId(@StringRes drawOneMoreDescriptionResId: Int): Builder = apply { this.drawOneMoreDescriptionResId = drawOneMoreDescriptionResId }

        fun noticeDescriptionResId(@StringRes noticeDescriptionResId: Int): Builder = apply { this.noticeDescriptionResId = noticeDescriptionResId }

        fun placeHolderClass(placeHolderClass: Class<out PottoPlaceHolder>): Builder = apply { this.placeHolderClass = placeHolderClass }

        fun tutorialUrl(tutorialUrl: String): Builder = apply { this.tutorialUrl = tutorialUrl }

        fun build(): PottoConfig = PottoConfig(this)
    }
}
