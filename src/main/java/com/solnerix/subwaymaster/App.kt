package com.solnerix.subwaymaster

import androidx.multidex.MultiDexApplication
import com.google.android.gms.ads.n

import unnamed.CrispyAppManager

class App : MultiDexApplication() {
    companion object {
        const val defaultFlag = 0
    }
    /**
     * Assigned in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var appManager: CrispyAppManager
    override fun onCreate() {
        super.onCreate()
        n.a(this)
        appManager = CrispyAppManager()
        appManager.initialize(this)
    }
}
