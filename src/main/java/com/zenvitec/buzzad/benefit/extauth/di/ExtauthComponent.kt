package com.zenvitec.buzzad.benefit.extauth.di

import android.content.Context
import com.zenvitec.buzzad.benefit.extauth.presentation.ExternalAuthViewManager
import com.zenvitec.buzzad.benefit.extauth.presentation.view.ExternalAuthFragment

/**
 * The external-auth screen and its view manager, built from one context.
 */
interface ExtauthComponent {
    interface Factory {
        fun create(context: Context): ExtauthComponent
    }

    fun inject(externalAuthViewManager: ExternalAuthViewManager)
    fun inject(externalAuthFragment: ExternalAuthFragment)
}
