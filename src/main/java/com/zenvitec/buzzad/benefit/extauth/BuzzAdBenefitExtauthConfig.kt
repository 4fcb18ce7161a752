package com.zenvitec.buzzad.benefit.extauth

import android.content.Context

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.zenvitec.buzzad.benefit.config.FeatureConfig
import com.zenvitec.buzzad.benefit.extauth.R
import com.zenvitec.buzzad.benefit.extauth.presentation.util.ColorUtil

/**
 * Config allows user to set UI related configuration as well as behavioral configuration.
 * @param publisherAppIcon app's logo icon to be used on screen. App icon image will be used if not set.
 * @param themeColor main theme color. Default color will be used if not set.
 * @param comebackDeeplink deeplink url link of app which allow user to go back to your app. Package name will be used if not set.
 * @param loginTitle title string to be shown on the top of login screen.
 * @param loginDescription description string to be shown below the title of login screen.
 */
class BuzzAdBenefitExtauthConfig(
    val publisherAppIcon: Int?,
    val themeColor: Int,
    val comebackDeeplink: String,
    val loginTitle: String,
    val loginDescription: String,
) : FeatureConfig {
    /**
     * Computed once at construction from themeColor. With these deltas, a mid-lightness color
     * (0.5) becomes 0.56 or 0.3.
     */
    val themeColorPressed: Int = ColorUtil(-0.2f, 0.06f).getPressedColor(themeColor)

    class Builder(private val context: Context) {
        private var appIcon: Int? = null
        private var themeColor: Int? = null
        private var comebackDeeplink: String? = null
        // The login title and description are read from resources when the Builder is created, so
        // they follow that context's locale.
        private var loginTitle: String = context.getString(R.string.bz_extauth_login_single_provider_title)
        private var loginDescription: String = context.getString(R.string.bz_extauth_login_single_provider_description)

        fun setAppIcon(
            @DrawableRes
            publisherAppIcon: Int,
        ) = apply { this.appIcon = publisherAppIcon }

        fun setThemeColor(
            @ColorInt
            themeColor: Int,
        ) = apply { this.themeColor = themeColor }

        fun setComebackDeeplink(comebackDeeplink: String) = apply { this.comebackDeeplink = comebackDeeplink }

        fun setLoginTitle(title: String) = apply { this.loginTitle = title }

        fun setLoginDescription(description: String) = apply { this.loginDescription = description }

        // Fills only fields that are still null, so values the caller set are kept. The defaults
        // stay in the builder, and later builds reuse them.
        fun applyDefaults() {
            if (appIcon == null) {
                // appIcon stays null if the context has no applicationInfo.
                appIcon = context.applicationInfo?.icon
            }
            if (themeColor == null) {
                themeColor = ContextCompat.getColor(context, R.color.bz_extauth_default_theme_color)
            }
            if (comebackDeeplink == null) {
                // Produces "<scheme>://<packageName><path>". Any separator must come from the path
                // resource.
                comebackDeeplink = context.getString(R.string.extauth_deeplink_scheme) + "://" + context.packageName + context.getString(R.string.extauth_deeplink_path)
            }
        }

        fun build(): BuzzAdBenefitExtauthConfig {
            // applyDefaults runs first, so themeColor and comebackDeeplink are non-null and the !!
            // below cannot throw.
            applyDefaults()
            return BuzzAdBenefitExtauthConfig(
                appIcon,
                themeColor!!,
                comebackDeeplink!!,
                loginTitle,
                loginDescription,
            )
        }
    }
}
