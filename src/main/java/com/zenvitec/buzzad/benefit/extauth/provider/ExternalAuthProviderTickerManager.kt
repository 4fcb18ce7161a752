/*
 * Decides whether the native-ad ticker about external-auth points should be shown, builds its text
 * and counts ad clicks. The init block injects the three use cases, so every method can read the
 * current provider and the stored click count. shouldShowTickerMessage needs a current provider
 * and fewer than MAX_AD_CLICK_COUNT clicks, and onClicked increments that count. With a count of 2
 * the ticker shows. One more click raises it to 3, and 3 < 3 is false, so it stops.
 */
package com.zenvitec.buzzad.benefit.extauth.provider

import android.content.Context

import com.zenvitec.buzzad.benefit.extauth.R
import com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthProvider
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.IncrementExternalAuthAdClickCountUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAdClickCountUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthCurrentProviderUseCase
import com.zenvitec.buzzad.benefit.extauth.provider.di.DaggerExtauthProviderComponent
import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderTickerManager
import javax.inject.Inject

internal class ExternalAuthProviderTickerManager(private val context: Context) :
    ExtauthProviderTickerManager {

    @Inject
    lateinit var incrementExternalAuthAdClickCountUseCase: IncrementExternalAuthAdClickCountUseCase

    @Inject
    lateinit var loadExternalAuthAdClickCountUseCase: LoadExternalAuthAdClickCountUseCase

    @Inject
    lateinit var loadExternalAuthCurrentProviderUseCase: LoadExternalAuthCurrentProviderUseCase

    companion object {
        /**
         * Exclusive upper bound on the stored click count: the ticker shows only while the count
         * is 0, 1 or 2.
         */
        const val MAX_AD_CLICK_COUNT: Int = 3
    }

    /**
     * Injection must run before any override is called, or reading a lateinit use case throws
     * UninitializedPropertyAccessException.
     */
    init {
        DaggerExtauthProviderComponent.factory()
            .create(context).inject(this)
    }

    /**
     * With no current provider, the point name falls back to an empty string, so the message is
     * still formatted and never null.
     */
    override fun getExternalAuthMessage(): String {
        val externalAuthProvider: ExternalAuthProvider? =
            loadExternalAuthCurrentProviderUseCase.execute()

        return context.getString(
            R.string.bz_extauth_native_ad_ticker_message, externalAuthProvider?.pointName ?: ""
        )

    }

    override fun shouldShowTickerMessage(): Boolean {
        val externalAuthProvider: ExternalAuthProvider? =
            loadExternalAuthCurrentProviderUseCase.execute()
        val clickCount = loadExternalAuthAdClickCountUseCase.execute()
        // Both conditions are needed. A missing provider hides the ticker whatever the click count
        // is.
        return externalAuthProvider != null && clickCount < MAX_AD_CLICK_COUNT
    }

    /**
     * Every click increments the persisted count, which is what eventually makes
     * shouldShowTickerMessage return false.
     */
    override fun onClicked() {
        incrementExternalAuthAdClickCountUseCase.execute()
    }
}
