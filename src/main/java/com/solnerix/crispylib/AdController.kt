/*
 * Shows or hides the ad banners and the cash button of a MainActivity2 screen according to
 * purchased and subscribed. For non-paying users initLayout builds the banners into their
 * containers, attaches layout listeners, wires both exit buttons and preloads interstitial and
 * rewarded ads, then calls loadContent; paying users only get reloadContent. loadContent picks the
 * portrait or landscape banner by isLandscape, onPageLoaded hides the banners and the cash button,
 * and hideEndingViews shows the cash button again for non-paying users.
 */
package com.solnerix.crispylib

import android.content.res.Configuration
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.button.MaterialButton
import kotlin.jvm.internal.Ref

class AdController(): MainActivity2() {
    /**
     * Every use goes through ?., so while this is null the cash-button show and hide calls do
     * nothing.
     */
    var cashButtonLayout: CashButtonLayout? = null
    public override fun initLayout() {
        // Paying users skip all ad setup here, so no AdView is created or added by this method for
        // them.
        if (purchased || subscribed) {
            reloadContent()
        }
        else {
            prepareAds()

            // The completion callback is empty, so nothing waits for initialization before the ad
            // views below are created and loaded.
            MobileAds.initialize(
                getActivity()
            ) { _ ->
            }

            bannerAd = AdView(getActivity())
            val adLayout = getActivity().findViewById<View>(R.id.adLayout) as LinearLayout
            adLayout.addView(bannerAd)
            // The listener receives this controller and the container and is called by the view
            // tree on its global layout passes.
            adLayout.viewTreeObserver.addOnGlobalLayoutListener(
                PortraitAdLayoutListener(
                    this,
                    adLayout
                )
            )

            // The landscape container and secondaryBanner are set up only when
            // requestedOrientation differs from Configuration.ORIENTATION_PORTRAIT; otherwise
            // secondaryBanner is not created in this method.
            if (getActivity().requestedOrientation != Configuration.ORIENTATION_PORTRAIT) {
                val adLayoutLandscape =
                    getActivity().findViewById<View>(com.solnerix.subwaymaster.R.id.adLayoutLandscape) as LinearLayout

                secondaryBanner = AdView(getActivity())
                adLayoutLandscape.addView(secondaryBanner)

                adLayoutLandscape.viewTreeObserver.addOnGlobalLayoutListener(
                    LandscapeAdLayoutListener(
                        this,
                        adLayoutLandscape
                    )
                )
            }

            tertiaryBanner = AdView(getActivity())
            // The FrameLayout sits in a Ref.ObjectRef so EndingAdLayoutListener shares the same
            // mutable holder.
            val adEndingView = Ref.ObjectRef<FrameLayout>().apply { element = getActivity().findViewById(com.solnerix.subwaymaster.R.id.adEndingView) }
            adEndingView.element.addView(tertiaryBanner)

            adEndingView.element.viewTreeObserver.addOnGlobalLayoutListener(EndingAdLayoutListener(this, adEndingView))

            getActivity().findViewById<MaterialButton>(
                com.solnerix.subwaymaster.R.id.exitButton).setOnClickListener(
                com.zenvitec.buzzad.benefit.pop.pedometer.ClickDispatcher(this, 3))

            getActivity().findViewById<MaterialButton>(
                com.solnerix.subwaymaster.R.id.realExitButton).setOnClickListener(
                com.zenvitec.buzzad.benefit.pop.optin.DelegatingBranchClickListener(this, 3))

            // Each ad kind is requested twice, once with true and once with false, before
            // loadContent sets visibility.
            loadInterstitialAd(true)
            loadInterstitialAd(false)

            loadRewardedAd(true)
            loadRewardedAd(false)

            loadContent()
        }

        if (!purchased && !subscribed && !(purchased || subscribed)) {
            CashButtonLayout.init(getActivity(),
                PedometerCancelListener(this)
            )
        }
    }

    public override fun onPageLoaded() {
        val adLayout = getActivity().findViewById<View>(R.id.adLayout) as LinearLayout
        var adLayoutLandscape: LinearLayout? = null
        if (getActivity().requestedOrientation != Configuration.ORIENTATION_PORTRAIT) {
            adLayoutLandscape =
                getActivity().findViewById<View>(com.solnerix.subwaymaster.R.id.adLayoutLandscape) as LinearLayout
        }

        // tertiaryBanner is not touched here, so the ending banner keeps its visibility while the
        // others are hidden.
        bannerAd?.visibility = View.GONE
        if (getActivity().requestedOrientation != Configuration.ORIENTATION_PORTRAIT) {
            secondaryBanner?.visibility = View.GONE
            adLayoutLandscape?.visibility = View.GONE
        }
        adView?.visibility = View.GONE
        adLayout.visibility = View.GONE

        cashButtonLayout?.setCashButtonHide()
    }

    override fun hideEndingViews() {
        // super runs first; the cash button then reappears only when neither purchased nor
        // subscribed is set.
        super.hideEndingViews()
        if (!purchased && !subscribed){
            cashButtonLayout?.setCashButtonShow()
        }
    }

    /**
     * Non-paying users see exactly one of the portrait and landscape banners, chosen by
     * isLandscape; paying users see neither, and onAdsHidden runs.
     */
    public override fun loadContent() {
        var adLayout = getActivity().findViewById<View>(R.id.adLayout) as LinearLayout
        // Stays null when requestedOrientation equals ORIENTATION_PORTRAIT, so every ?. call on it
        // below does nothing in that case.
        var adLayoutLandscape: LinearLayout? = null
        if (getActivity().requestedOrientation != Configuration.ORIENTATION_PORTRAIT) {
            adLayoutLandscape =
                getActivity().findViewById<View>(com.solnerix.subwaymaster.R.id.adLayoutLandscape) as LinearLayout
        }

        // Paying users get every container and banner set to GONE, tertiaryBanner included, before
        // onAdsHidden runs.
        if (purchased || subscribed) {
            adLayout.visibility = View.GONE
            if (getActivity().requestedOrientation != Configuration.ORIENTATION_PORTRAIT) {
                adLayoutLandscape?.visibility = View.GONE
            }
            bannerAd?.visibility = View.GONE
            secondaryBanner?.visibility = View.GONE
            adView?.visibility = View.GONE
            tertiaryBanner?.visibility = View.GONE

            onAdsHidden()
        }
        else {
            // tertiaryBanner and adView show whatever isLandscape is; only the portrait and
            // landscape pair depends on it.
            tertiaryBanner?.visibility = View.VISIBLE
            adView?.visibility = View.VISIBLE

            // Example: isLandscape true with a non-portrait requestedOrientation shows
            // adLayoutLandscape and secondaryBanner and hides adLayout and bannerAd; with a
            // portrait requestedOrientation only secondaryBanner's visibility changes on that
            // side.
            if (isLandscape) {
                if (getActivity().requestedOrientation != Configuration.ORIENTATION_PORTRAIT) {
                    adLayoutLandscape?.visibility = View.VISIBLE
                }
                secondaryBanner?.visibility = View.VISIBLE
                adLayout.visibility = View.GONE
                bannerAd?.visibility = View.GONE
            }
            else {
                if (getActivity().requestedOrientation != Configuration.ORIENTATION_PORTRAIT) {
                    adLayoutLandscape?.visibility = View.GONE
                }
                secondaryBanner?.visibility = View.GONE
                adLayout.visibility = View.VISIBLE
                bannerAd?.visibility = View.VISIBLE
            }
        }

        // The cash button follows the same purchased or subscribed test as the ads, hidden for
        // paying users and shown for the rest.
        if (purchased || subscribed) {
            cashButtonLayout?.setCashButtonHide()
        }
        else {
            cashButtonLayout?.setCashButtonShow()
        }
    }


}
