/*
 * Holds the icon, return deeplink and login texts that the external auth feature uses, and builds
 * them through a fluent Builder. The Builder starts with title and description read from string
 * resources, lets callers override any value, and fills in the icon and deeplink in build() when
 * they were not set.
 */
package com.zenvitec.buzzad.benefit.extauth

import android.content.Context
import androidx.annotation.DrawableRes
import com.zenvitec.buzzad.benefit.config.FeatureConfig

class ExtauthConfig(
        val publisherAppIcon: Int?,
        val comebackDeeplink: String,
        val loginTitle: String,
        val loginDescription: String
) : FeatureConfig {
    /**
     * The Context supplies the default title and description at construction, and the icon and
     * deeplink when build() runs.
     */
    class Builder(private val context: Context) {
        /**
         * Stays null until setAppIcon or build() assigns it.
         */
        private var appIcon: Int? = null
        private var loginTitle: String = context.getString(R.string.bz_extauth_login_single_provider_title)
        private var loginDescription: String = context.getString(R.string.bz_extauth_login_single_provider_description)
        private var comebackDeeplink: String? = null

        /**
         * Set publisher app icon.
         */
        fun setAppIcon(@DrawableRes publisherAppIcon: Int): Builder {
            this.appIcon = publisherAppIcon
            return this
        }

        /**
         * Set comeback deeplink.
         */
        fun setComebackDeeplink(comebackDeeplink: String): Builder {
            this.comebackDeeplink = comebackDeeplink
            return this
        }

        fun setLoginDescription(description: String): Builder {
            loginDescription = description
            return this
        }

        fun setLoginTitle(title: String): Builder {
            loginTitle = title
            return this
        }
        /**
         * Each call fills only the values still unset and keeps them on the Builder, so later
         * build() calls reuse them.
         */
        fun build(): ExtauthConfig {
            if (appIcon == null) {
                // Use app icon as default icon.
                appIcon = context.applicationInfo?.icon
            }

            if (comebackDeeplink == null) {
                // Joins the scheme resource, "://", the package name and the path resource.
                comebackDeeplink = "${context.getString(R.string.extauth_deeplink_scheme)}://${context.packageName}${context.getString(R.string.extauth_deeplink_path)}"
            }
            return ExtauthConfig(
                    publisherAppIcon = appIcon,
                    comebackDeeplink = comebackDeeplink!!,
                    loginTitle = loginTitle,
                    loginDescription = loginDescription
            )
        }
    }
}
