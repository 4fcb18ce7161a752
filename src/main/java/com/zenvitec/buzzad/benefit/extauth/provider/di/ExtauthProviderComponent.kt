/*
 * A Factory makes the component from a Context, and the component offers one inject method for
 * each of the two manager types, each taking the manager instance.
 */
package com.zenvitec.buzzad.benefit.extauth.provider.di

import android.content.Context
import com.zenvitec.buzzad.benefit.extauth.provider.ExternalAuthProviderManager
import com.zenvitec.buzzad.benefit.extauth.provider.ExternalAuthProviderTickerManager

/**
 * The point message and ticker managers of the external-auth provider.
 */
internal interface ExtauthProviderComponent {
    interface Factory {
        fun create(context: Context): ExtauthProviderComponent
    }

    fun inject(instance: ExternalAuthProviderManager)
    fun inject(instance: ExternalAuthProviderTickerManager)
}
