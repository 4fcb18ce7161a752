/*
 * Sets up the app when its process starts: it initializes the Mobile Ads SDK and the cash-button
 * configuration, then creates and initializes the AppOpenManager that it keeps in appManager.
 */
package com.solnerix.subwaymaster

import androidx.multidex.MultiDexApplication
import com.google.android.gms.ads.MobileAds
import com.zenrovel.sdk.cashbutton.CashButtonConfig

class App : MultiDexApplication() {
    companion object {
        const val defaultFlag = 0
    }
    lateinit var appManager: AppOpenManager
    override fun onCreate() {
        super.onCreate()
        MobileAds.initialize(this)
        CashButtonConfig.initializer(this)
        appManager = AppOpenManager()
        appManager.initialize(this)
    }
}
