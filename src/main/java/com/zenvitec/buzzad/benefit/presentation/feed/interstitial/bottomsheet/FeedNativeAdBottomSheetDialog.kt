/*
 * Native-ad variant of the interstitial sheet. After the base injection, it builds an optional
 * external-auth provider manager from the feature config. It dismisses itself if the view model
 * holds no native ad, and otherwise hands interstitialNativeAd to InterstitialNativeAdObserver
 * once the view exists. The inflated root view is kept so that requestExtAuthPointHistorySnackBar
 * can attach a point-history message to it.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.config.ConfigurableFeature
import com.zenvitec.buzzad.benefit.core.extauth.ExtauthProviderConfig
import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderManager
import com.zenvitec.buzzad.benefit.presentation.feed.InterstitialNativeAdObserver
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

class FeedNativeAdBottomSheetDialog(
): FeedInterstitialAdBottomSheetDialog() {
    private var rootView: View? = null
    private var extauthProviderManager: ExtauthProviderManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stops here when the base class dismissed the sheet for a missing unit id.
        if (!isInjected) return
        val extAuthProviderFactory =
            BuzzAdBenefitBase.instance.config.getFeatureConfig(
                ConfigurableFeature.EXTAUTH_PROVIDER,
                ExtauthProviderConfig::class.java
            )?.extauthProviderManagerFactory
        // Null when the feature config or its factory is absent, in which case message requests
        // are ignored.
        extauthProviderManager = extAuthProviderFactory?.getProviderManager(
            context = requireContext(),
            lifecycle = lifecycle
        )

        // Only the value present at creation is checked.
        if (viewModel.interstitialNativeAd.value == null) {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isInjected) return
        // Tied to the view lifecycle, so observation stops when the view is destroyed rather than
        // the fragment.
        viewModel.interstitialNativeAd.observe(
            viewLifecycleOwner,
            InterstitialNativeAdObserver(this, 2)
        )
    }

    fun requestExtAuthPointHistorySnackBar(nativeAd: NativeAd) {
        // Does nothing before onCreateView or after onDestroyView.
        val rootView = rootView ?: return
        extauthProviderManager?.requestPointHistoryMessage(rootView, nativeAd.ad)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState).also { view ->
            this.rootView = view
        }
    }

    override fun onDestroyView() {
        // Cleared first so that no message is attached to a view that is being torn down.
        rootView = null
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
