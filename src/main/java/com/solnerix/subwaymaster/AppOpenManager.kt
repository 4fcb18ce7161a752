/*
 * Shows an app open ad whenever the app process returns to the foreground, loading one on demand.
 * initialize registers for activity callbacks, which keep currentActivity on the latest started or
 * resumed activity, and for process lifecycle events, whose ON_START calls showAd. showAd shows
 * the cached ad or falls back to loadAd, and a successful load calls showAd again. Each show time
 * is stored in shared preferences, and showAd skips showing within AD_INTERVAL_MS of it. Nothing
 * is shown until setAdEnabled(true).
 */
package com.solnerix.subwaymaster

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

class AppOpenManager(): LifecycleObserver, Application.ActivityLifecycleCallbacks
{
    private var appOpenAd: AppOpenAd? = null
    private var application: MultiDexApplication? = null
    private var currentActivity: Activity? = null
    private var loadCallback: AppOpenAd.AppOpenAdLoadCallback? = null
    // While true, showAd neither shows nor loads, because the ad stays cached until dismissal and
    // loadAd returns early.
    private var isAdShowing: Boolean = false
    private var isAdEnabled: Boolean = false

    private var adLoadedTimestamp = 0L

    companion object
    {
        // Minimum gap in SystemClock.elapsedRealtime milliseconds between shown ads.
        const val AD_INTERVAL_MS = 10000
    }

    fun initialize(myApp: MultiDexApplication)
    {
        application = myApp
        if (application != null)
            application!!.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    // Both return null or do nothing when no activity is current. The stored value counts from
    // device boot.
    fun getLastAdTimestamp() = currentActivity?.getSharedPreferences("SubwayMasterMain", Context.MODE_PRIVATE)?.getLong("LastOpeningAd", 0)
    fun saveLastAdTimestamp() { currentActivity?.getSharedPreferences("SubwayMasterMain", Context.MODE_PRIVATE)?.edit()?.putLong("LastOpeningAd", SystemClock.elapsedRealtime())?.apply() }

    fun loadAd()
    {
        // Do not load ad if there is an unused ad.
        if (isAdLoaded()) return

        // onAdLoaded caches the ad and tries to show it at once, so a load started by showAd's
        // fallback ends in a second showAd call. Failures leave appOpenAd null, so the next showAd
        // retries the load.
        loadCallback = object: AppOpenAd.AppOpenAdLoadCallback()
        {
            /** Called when an app open ad has loaded.  */
            override fun onAdLoaded(ad: AppOpenAd)
            {
                appOpenAd = ad
                adLoadedTimestamp = Date().time
                showAd()
            }

            /** Called when an app open ad has failed to load.  */
            override fun onAdFailedToLoad(loadAdError: LoadAdError) { }
        }


        // Orientation argument for AppOpenAd.load is 2 when SubwayActivity.isPhone() is true and 1
        // otherwise.
        var orientation = 1
        if (SubwayActivity.isPhone())
            orientation = 2

        AppOpenAd.load(
            application?.applicationContext!!, "ca-app-pub-0000000000000000/0000000000",
            AdRequest.Builder().build(),orientation, loadCallback!!
        )
    }

    fun isAdLoaded() = appOpenAd != null


    // The field is cleared when any activity is destroyed. Until another activity starts or
    // resumes, showAd then only loads, or does nothing if an ad is cached.
    override fun onActivityDestroyed(activity: Activity)
    {
        currentActivity = null
    }

    override fun onActivityPaused(activity: Activity)
    {

    }

    override fun onActivityResumed(activity: Activity)
    {
        currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity)
    {
        currentActivity = activity
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START )
    fun onStart()
    {
       showAd()
    }

    override fun onActivityStopped(activity: Activity)
    {

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?)
    {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle)
    {

    }




    // Disabling only blocks future shows; it does not dismiss an ad already on screen.
    fun setAdEnabled(enabled: Boolean)
    {
        isAdEnabled = enabled
        if (isAdEnabled)
        {
            showAd()
        }
    }

    fun showAd()
    {
        if (!isAdEnabled)
            return

        if (currentActivity != null && !isAdShowing && isAdLoaded())
        {
            val loadingTimestamp = getLastAdTimestamp()
            val timestamp = SystemClock.elapsedRealtime()
            val diff = timestamp - loadingTimestamp!!
            // Example: the saved time is 50,000 and now is 55,000, so diff is 5,000, which is
            // under 10,000; showAd returns and keeps the ad for a later call. At 61,000 the diff
            // is 11,000 and the ad shows. A stored 0 or a negative diff, as after a reboot
            // restarts elapsedRealtime, does not block.
            if (loadingTimestamp != 0L && diff < AD_INTERVAL_MS && diff > 0)
            {
                return
            }

            val fullScreenContentCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
                /** Called when fullscreen content is dismissed. */
                override fun onAdDismissedFullScreenContent() {
                    // If the preloaded ad arrives within AD_INTERVAL_MS of the saved show time,
                    // onAdLoaded's showAd stops at the interval check and the ad waits for the
                    // next foreground.
                    appOpenAd = null
                    isAdShowing = false
                    loadAd()
                }

                /** Called when an error occurs showing fullscreen content. */
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // The dead ad is dropped; the next showAd loads a fresh one.
                    appOpenAd = null
                    isAdShowing = false
                }

                /** Called when fullscreen content is shown. */
                override fun onAdShowedFullScreenContent() {
                    isAdShowing = true
                    saveLastAdTimestamp()
                }
            }

            appOpenAd?.fullScreenContentCallback = fullScreenContentCallback
            appOpenAd?.let {appOpenAd ->
                appOpenAd.show(currentActivity!!)
            }
        }
        else
        {
            loadAd()
        }
    }
}
