/*
 * Builds an ExtauthProviderManager bound to the given context and lifecycle.
 */
package com.zenvitec.buzzad.benefit.presentation.extauth

import android.content.Context
import androidx.lifecycle.Lifecycle

interface ExtauthProviderManagerFactory {
    fun getProviderManager(context: Context, lifecycle: Lifecycle): ExtauthProviderManager
}
