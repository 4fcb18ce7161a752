/*
 * Shows a ticker message on a native ad when an external-auth provider asks for one. bind first
 * injects the unit's dependencies, then takes a provider ticker manager from the EXTAUTH_PROVIDER
 * feature config. If that manager says to show a message, bind registers an ad listener that
 * forwards clicks to it and hands the message to NativeAdTickerManager for display. The message
 * text comes from the provider manager's externalAuthMessage.
 */
package com.zenvitec.buzzad.benefit.presentation.media

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.config.ConfigurableFeature
import com.zenvitec.buzzad.benefit.core.extauth.ExtauthProviderConfig
import com.zenvitec.buzzad.benefit.nativead.R
import com.zenvitec.buzzad.benefit.presentation.di.NativeComponentProvider
import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderTickerManager
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdTickerManager
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import com.zenvitec.dagger.base.Injection

class TickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Kotlin runs initializers in declaration order, so this inflation happens before the
     * findViewById calls below. Moving the block after them would make those lookups find nothing.
     */
    init {
        inflate(context, R.layout.bz_view_ticker, this)
    }

    private val layoutTickerMessage = findViewById<ViewGroup>(R.id.layoutTickerMessage)
    private val textTickerMessage = findViewById<TextView>(R.id.textTickerMessage)

    /**
     * This field is not assigned in this class. Reading it before injection sets it throws
     * UninitializedPropertyAccessException, so bind injects before using it.
     */
    lateinit var nativeAdTickerManager: NativeAdTickerManager
    /**
     * While this is null, bind shows no ticker, tickerMessage is empty and clicks are not
     * forwarded.
     */
    private var extauthProviderTickerManager: ExtauthProviderTickerManager? = null

    fun bind(nativeAdView: NativeAdView, nativeAd: NativeAd) {
        val unitId = nativeAd.unitId
        injectDependencies(unitId)
        // The ticker manager is only replaced when a factory is configured
        BuzzAdBenefitBase.instance.config
            .getFeatureConfig(ConfigurableFeature.EXTAUTH_PROVIDER, ExtauthProviderConfig::class.java)
            ?.takeIf { it.extauthProviderTickerManagerFactory != null }
            ?.run {
                extauthProviderTickerManager = extauthProviderTickerManagerFactory?.getProviderTickerManager(context)
            }

        // Comparing with true treats a null manager, or one that has not been created, as not
        // showing the ticker.
        if (extauthProviderTickerManager?.shouldShowTickerMessage() == true) {
            setOnNativeAdEventListener(nativeAd)
            nativeAdTickerManager.setTickerView(this, textTickerMessage, tickerMessage)
        }
    }

    /**
     * Falls back to an empty string when there is no provider manager or it has no message.
     */
    val tickerMessage: String
        get() = extauthProviderTickerManager?.externalAuthMessage ?: ""

    fun injectDependencies(unitId: String) {
        // Throws IllegalStateException when no provider is registered under this key.
        val provider = Injection.providerMap["BuzzAdBenefit"] as NativeComponentProvider?
            ?: throw IllegalStateException("BuzzAdBenefit must be initialized first")

        val nativeComponent = provider.getNativeComponent(unitId)
        nativeComponent.inject(this)
    }

    private fun setOnNativeAdEventListener(nativeAd: NativeAd) {
        nativeAd.addNativeAdEventListener(object : NativeAdEventListener {
            override fun onImpressed(ad: NativeAd) {
            }

            override fun onClicked(ad: NativeAd) {
                // The field is read when the click happens, so the click goes to whichever manager
                // the view holds at that moment.
                extauthProviderTickerManager?.onClicked()
            }

            override fun onRewardRequested(ad: NativeAd) {
            }

            override fun onRewarded(ad: NativeAd, reward: RewardResult?) {
            }

            override fun onParticipated(ad: NativeAd) {
            }
        })
    }
}
