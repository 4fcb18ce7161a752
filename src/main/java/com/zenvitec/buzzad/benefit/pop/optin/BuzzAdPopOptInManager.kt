package com.zenvitec.buzzad.benefit.pop.optin

import android.content.Context
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop

/**
 * A manager class for handling BuzzAd Pop opt-in
 * @property dataStore used to save whether the user has opted in BuzzAd Pop
 */
class BuzzAdPopOptInManager(private val dataStore: DataStore) {
    companion object {
        const val PREF_KEY_ENABLED_POP = "enabled-pop"
    }

    /**
     * Pop counts as enabled only when the stored flag is true and overlay permission is held. A
     * missing flag reads as disabled.
     */
    fun isPopEnabledAndHasPermission(context: Context): Boolean {
        return (dataStore.get(PREF_KEY_ENABLED_POP, Boolean::class.java) != null &&
                dataStore.get(PREF_KEY_ENABLED_POP, Boolean::class.java)!! &&
                BuzzAdPop.hasPermission(context))
    }

    fun disablePop() {
        dataStore.set(PREF_KEY_ENABLED_POP, false)
    }

    fun enablePop() {
        dataStore.set(PREF_KEY_ENABLED_POP, true)
    }

    /**
     * An unset flag reads as false, so pop stays off until enablePop is called.
     */
    fun isPopEnabled(): Boolean {
        return dataStore.get(PREF_KEY_ENABLED_POP, Boolean::class.java) ?: false
    }
}
