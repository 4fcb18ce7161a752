/*
 * Adds premium status, billing, ads and a notification channel on top of WebPageController's page
 * handling. Premium state lives in the companion object as two flags, so every instance reads the
 * same isPremium. initBillingClient connects the shared BillingClient once. After a successful
 * setup it queries owned subscriptions and the subscription product details. A confirmed purchase
 * or a reward sets a flag and calls reloadContent, which reloads the page through buildUrl so the
 * premium host takes effect. The ad loaders fill nullable fields asynchronously, and those fields
 * stay null until a load succeeds.
 */
package com.solnerix.crispylib

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.LinearLayout
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.solnerix.subwaymaster.R
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.snackbar.Snackbar
import com.solnerix.subwaymaster.AppOpenManager
import kotlin.jvm.internal.Ref

/**
 * Instance fields hold ads and view state, while purchase flags and the BillingClient are static
 * in the companion and shared by all instances.
 */
open class MainActivity2 : WebPageController() {

    open fun initLayout() {}

    /**
     * The parent's hiding runs first. Non-premium users also get the endingPopup layout hidden,
     * and premium users keep whatever state super left it in.
     */
    override fun hideEndingViews() {
        super.hideEndingViews()
        if (!isPremium) {
            getActivity().findViewById<LinearLayout>(R.id.endingPopup).visibility = View.GONE
        }
    }

    class Holder
    final override fun buildUrl(url:String):String
    {
        currentUrl = url
        return if (isPremium) url.replace("sampledev.example", "sampledevplus.example") else url
    }

    open var stateHolder = Holder()
    open var initialized = false
    lateinit var crispyAppManager: AppOpenManager
    open var loading = false
    open var visible = false
    open var premiumShown = false
    open var endingShown = false
    open var bannerAd: AdView? = null
    open var adView: AdView? = null
    open var secondaryBanner: AdView? = null
    open var tertiaryBanner: AdView? = null
    open var rewardedAd: RewardedAd? = null
    open var rewardedAdAlt: RewardedAd? = null
    open var adsEnabled = false
    open var interstitialAd: InterstitialAd? = null
    open var interstitialAltAd: InterstitialAd? = null
    open var interstitialReady = false
    var showSecondRewardedAd = false
    var noPurchase = false
    /**
     * Setting the static subscribed flag makes isPremium true for every instance, and the reload
     * then serves the premium URL.
     */
    fun rewardWithoutAd()
    {
        subscribed = true
        reloadContent()
    }
    /**
     * crispyAppManager is lateinit and must be assigned before this runs, or Kotlin throws
     * UninitializedPropertyAccessException. The banner loading indicator is hidden and then shown
     * again to restart it. The page reload goes through buildUrl, so the host swap follows the
     * current premium flags.
     */
    fun reloadContent()
    {
        crispyAppManager.setAdEnabled(false)
        hideBannerLoading()
        showBannerLoading()
        if (webView != null) {
            webView!!.loadUrl(buildUrl(currentUrl))
        }
        clearHistoryPending = true
        loadContent()
    }
    /**
     * Both branches request the same ad unit, nextedUnitID1. The flag only chooses whether the
     * result lands in interstitialAd with InterstitialAdCallback or in interstitialAltAd with
     * InterstitialAltAdCallback. Loading is asynchronous, so the chosen field stays unchanged
     * until one of the callbacks runs, and a failed load sets it to null.
     */
    fun loadInterstitialAd(isNeeded : Boolean) {
        if (isNeeded) {
            var adRequest : AdRequest = AdRequest.Builder().build()
            InterstitialAd.load(activity, activity.getString(
                R.string.nextedUnitID1
            ), adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {

                    interstitialAd = null
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    ad.setFullScreenContentCallback(InterstitialAdCallback(this@MainActivity2))
                }
            })
        }
        else
        {
            var adRequest : AdRequest = AdRequest.Builder().build()
            InterstitialAd.load(activity, activity.getString(
                R.string.nextedUnitID1
            ), adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {

                    interstitialAltAd = null
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAltAd = ad
                    ad.setFullScreenContentCallback(InterstitialAltAdCallback(this@MainActivity2))
                }
            })
        }
    }

    /**
     * This mirrors loadInterstitialAd with ad unit rewardUnitID1. The flag only picks whether the
     * asynchronous result is stored in rewardedAd or in rewardedAdAlt, and a failed load nulls
     * that field.
     */
    fun loadRewardedAd(isNeeded:Boolean) {
        if (isNeeded) {
            val adRequest = AdRequest.Builder().build()

            RewardedAd.load(activity, activity.getString(
                R.string.rewardUnitID1
            ),
                adRequest, object : RewardedAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        rewardedAd = null
                    }

                    override fun onAdLoaded(ad: RewardedAd) {
                        rewardedAd = ad
                    }
                })

            if (rewardedAd != null) {
                rewardedAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdShowedFullScreenContent() {   }
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    }

                    // Clearing the field after dismissal means a shown ad is not kept, so another
                    // show needs a new load.
                    override fun onAdDismissedFullScreenContent() {
                        rewardedAd = null
                    }
                }
            }
        } else {
            val adRequest = AdRequest.Builder().build()
            RewardedAd.load(activity, activity.getString(
                R.string.rewardUnitID1
            ),
                adRequest, object : RewardedAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        rewardedAdAlt = null
                    }

                    override fun onAdLoaded(ad: RewardedAd) {
                        rewardedAdAlt = ad
                    }
                })
            if (rewardedAdAlt != null) {
                rewardedAdAlt!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdShowedFullScreenContent() {
                    }
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    }

                    override fun onAdDismissedFullScreenContent() {
                        rewardedAdAlt = null
                    }
                }
            }
        }

    }
    open fun onPageLoaded() {}

    open fun loadContent() {}

    /**
     * launchBillingFlow reads this list by position and force-unwraps the entry, so the entry at
     * any position offered to the user must be non-null.
     */
    open var skuDetailsList = ArrayList<SkuDetails?>()
    /**
     * This is registered as the BillingClient's PurchasesUpdatedListener in initBillingClient.
     * subscriptionListener receives the owned-subscription query result once setup succeeds.
     */
    open val purchaseListener: PurchasesUpdatedListener = com.zenvitec.adnadloader.outbrain.CallbackDispatcher(this, 10)
    open val subscriptionListener: PurchasesResponseListener = com.zenvitec.bi.data.repository.event.CallbackAdapter(
        this,
        6
    )

    /**
     * The static billingSetupStarted flag lets only the first call build and connect a client. A
     * later disconnect clears the flag, so the next call builds and connects a fresh client.
     */
    fun initBillingClient()
    {
        if (!billingSetupStarted) {
            billingSetupStarted = true
            val startActivity = getActivity()
            billingClient = BillingClient.newBuilder(startActivity)
                .setListener(purchaseListener)
                .enablePendingPurchases()
                .build()

            // Fifteen product IDs are queried as subscriptions. The result callback receives the
            // slot list and this activity.
            fun loadSkuList() {
                var skSubscriptions = ArrayList<String>()
                skSubscriptions.add("premium_1month")
                skSubscriptions.add("premium_3month")
                skSubscriptions.add("premium_12month")
                skSubscriptions.add("whitenoise_premium_1month")
                skSubscriptions.add("whitenoise_premium_3month")
                skSubscriptions.add("whitenoise_premium_12month")
                skSubscriptions.add("subway_premium_1month")
                skSubscriptions.add("subway_premium_3month")
                skSubscriptions.add("subway_premium_12month")
                skSubscriptions.add("realtor_premium_1month")
                skSubscriptions.add("realtor_premium_3month")
                skSubscriptions.add("realtor_premium_12month")

                skSubscriptions.add("studynote_1month")
                skSubscriptions.add("studynote_3month")
                skSubscriptions.add("studynote_1year")

                // Twenty empty slots, filled in by the SKU details callback
                val skuDetailsSlots = Ref.ObjectRef<ArrayList<SkuDetails?>>()
                skuDetailsSlots.element = ArrayList()
                for (i in 0 until 20) {
                    skuDetailsSlots.element.add(null)
                }

                val params = SkuDetailsParams.newBuilder()
                params.setSkusList(skSubscriptions).setType(BillingClient.SkuType.SUBS)
                billingClient.querySkuDetailsAsync(
                    params.build(),
                    com.zenvitec.buzzad.benefit.core.article.data.source.ResponseCallbackDispatcher(skuDetailsSlots, this@MainActivity2, 2)
                )
            }

            // Only an OK setup result triggers the two queries. Any other code leaves
            // billingSetupStarted true, so initBillingClient does nothing more until a disconnect
            // clears the flag.
            val billingClientStateListener = object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, subscriptionListener)
                        loadSkuList()
                    }
                }

                override fun onBillingServiceDisconnected() {
                    billingSetupStarted = false
                }
            }

            // startConnection returns immediately, and the listener above runs later when setup
            // finishes or the service drops.
            billingClient.startConnection(billingClientStateListener)
        }
    }

    /**
     * Premium users see the snackbar instead of a purchase flow. For others, a pos outside
     * skuDetailsList throws IndexOutOfBoundsException, and a null entry throws
     * NullPointerException from the force-unwrap.
     */
    fun launchBillingFlow(pos:Int)
    {
        if (isPremium) {
            this.showPurchaseSnackbar()

        } else {
            val flowParams =
                BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(pos)!!).build()
            val responseCode = billingClient.launchBillingFlow(activity, flowParams)
        }
    }

    /**
     * Only the PURCHASED state grants access, so pending or other states change nothing. An
     * unacknowledged purchase is acknowledged with a listener that ignores the result. The
     * purchased flag is set and the page reloaded without waiting for that acknowledgment to
     * finish.
     */
    fun handlePurchase(purchase: Purchase) {
        fun giveContent() {

            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged) {
                    val params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken).build()

                    val listener2 = AcknowledgePurchaseResponseListener {}

                    billingClient.acknowledgePurchase(params, listener2)
                }
                purchased = true
                reloadContent()
            }
        }

        giveContent()
    }

    /**
     * Each StyledTextPart records the builder's length before its text is appended, so its start
     * offset matches where that text sits in the final string. The purchaseuser text is drawn at
     * 1.5 times normal size.
     */
    fun showPurchaseSnackbar()
    {
        val textParts = ArrayList<StyledTextPart>()
        val promotionTextBuilder = StringBuilder()
        textParts.add(StyledTextPart(promotionTextBuilder.length, "", ForegroundColorSpan(Color.BLACK)))
        promotionTextBuilder.append("")
        val purchaseText = getActivity().getString(R.string.purchaseuser)
        textParts.add(StyledTextPart(promotionTextBuilder.length, purchaseText, RelativeSizeSpan(1.5f)))
        promotionTextBuilder.append(purchaseText)
        val acitivity = getActivity()
        val promotionText = SpannableStringBuilder(promotionTextBuilder.toString())
        // Each style covers from the part's start to start plus its text length, with the start
        // inclusive and the end exclusive.
        for (part in textParts) {
            for (style in part.styles) {
                promotionText.setSpan(style, part.start, part.start + part.text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        // The snackbar is attached to the window's root view and anchored to the bottomBarId view,
        // so it appears above that bar.
        val promotionSnackbar = Snackbar.make(acitivity, acitivity.window.decorView.rootView, promotionText, Snackbar.LENGTH_SHORT)
        promotionSnackbar.setAnchorView(acitivity.findViewById(bottomBarId))
        promotionSnackbar.show()
    }

    companion object
    {
        // The channel is only created on API 26 and later, where notification channels exist. It
        // uses the fixed ID ChannelNotification01, and creating a channel with an existing ID does
        // not add a second one. The system service is fetched through the activity property of the
        // passed MainActivity2.
        @JvmStatic
        fun createNotificationChannel2(activity:MainActivity2) {
            // Create the NotificationChannel, only on API 26+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val name: CharSequence = "Channel Name"
                val description = "Channel Description"
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val channel = NotificationChannel("ChannelNotification01", name, importance)
                channel.description = description
                // Register the channel with the system
                val notificationManager = activity.activity.getSystemService(
                    Context.NOTIFICATION_SERVICE
                ) as NotificationManager
                notificationManager.createNotificationChannel(channel)
            }
        }

        // purchased is set by handlePurchase and subscribed by rewardWithoutAd, and both start
        // false.
        var purchased = false
        var subscribed = false
        // Any use before initBillingClient assigns it throws, for example launchBillingFlow for a
        // non-premium user.
        lateinit var billingClient: BillingClient

        var billingSetupStarted = false

        // This is recomputed on every read, so a change to either flag shows up immediately in
        // buildUrl, hideEndingViews and launchBillingFlow.
        val isPremium: Boolean
            get() {
                return purchased || subscribed
            }
    }
}
