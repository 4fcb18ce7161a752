/*
 * Holds colors and logo images for the push consent screens on top of a shared base theme. The
 * base values are copied at construction, and the setters can be chained. The confirm and cancel
 * colors stay null until set, and until then they read as the base primary color.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.zenvitec.buzzad.benefit.notification.R
import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecTheme

class BuzzAdPushTheme(zenvitecTheme: ZenvitecTheme<*>) : ZenvitecTheme<BuzzAdPushTheme>() {

    /**
     * Confirm button background color
     */
    private var _colorConfirm: Int? = null

    /**
     * Cancel button background color
     */
    private var _colorCancel: Int? = null

    /**
     * 푸시 수신 동의 화면 상단 로고 이미지
     */
    var registerLogoImage: Int = DEFAULT_LOGO
        private set

    /**
     * 푸시 수신 미동의 안내 화면 상단 로고 이미지
     */
    var unregisterLogoImage: Int = DEFAULT_LOGO
        private set

    companion object {
        @JvmField
        val DEFAULT_LOGO = R.drawable.benefit_notiplus_dialog_image_background

        @JvmStatic
        val default: BuzzAdPushTheme
            get() = BuzzAdPushTheme(BuzzAdTheme.getGlobalTheme())
    }

    /**
     * When the source is a push theme, its push-specific fields are copied too; any other theme
     * gives only the base fields, so the push fields keep their defaults.
     */
    init {
        if (zenvitecTheme is BuzzAdPushTheme)
            apply(zenvitecTheme)
        else
            super.apply(zenvitecTheme)
    }

    /**
     * Copies every field, including colors that were never set, so a source with no cancel color
     * leaves this theme's cancel color unset as well.
     */
    fun apply(buzzAdPushTheme: BuzzAdPushTheme) {
        super.apply(buzzAdPushTheme)
        _colorConfirm = buzzAdPushTheme._colorConfirm
        _colorCancel = buzzAdPushTheme._colorCancel
        registerLogoImage = buzzAdPushTheme.registerLogoImage
        unregisterLogoImage = buzzAdPushTheme.unregisterLogoImage
    }

    fun colorCancel(
        @ColorInt colorCancel: Int
    ): BuzzAdPushTheme {
        _colorCancel = colorCancel
        return this
    }

    fun colorConfirm(
        @ColorInt colorConfirm: Int
    ): BuzzAdPushTheme {
        _colorConfirm = colorConfirm
        return this
    }

    fun getColorCancel(): Int {
        // The fallback is read at call time, so a later change to the primary color still applies
        // while no cancel color is set.
        return _colorCancel ?: colorPrimary
    }

    fun getColorConfirm(): Int {
        return _colorConfirm ?: colorPrimary
    }

    fun registerLogoImage(
        @DrawableRes registerLogoImage: Int
    ): BuzzAdPushTheme {
        this.registerLogoImage = registerLogoImage
        return this
    }

    fun unregisterLogoImage(
        @DrawableRes unregisterLogoImage: Int
    ): BuzzAdPushTheme {
        this.unregisterLogoImage = unregisterLogoImage
        return this
    }
}
