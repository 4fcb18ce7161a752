/*
 * Activity whose whole content is a PrivacyPolicyFragment.
 */
package com.zenvitec.buzzad.benefit.privacy

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Host of the consent screen started by PrivacyPolicyManager.showConsentUI.
 */
class PrivacyPolicyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, PrivacyPolicyFragment())
                .commit()
        }
    }
}
