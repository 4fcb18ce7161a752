/*
 * Hosts the profile form bottom sheet when the launching context cannot show a fragment itself.
 * The unit id arrives as the KEY_UNIT_ID extra and is passed to
 * ProfileFormViewManager.openProfileForm. The fragment finishes this activity when it is
 * dismissed, so the activity stays open only as long as the form.
 */
package com.zenvitec.buzzad.benefit.profile.presentation.view

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.zenvitec.buzzad.benefit.base.R
import com.zenvitec.buzzad.benefit.profile.presentation.ProfileFormViewManager
import com.zenvitec.lib.BuzzLog

class ProfileFormDummyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        BuzzLog.d(TAG, "onCreate")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bz_profile_form_dummy_activity)
        // A re-created host gets its form back from the fragment manager.
        if (savedInstanceState == null) openProfileForm()
    }

    override fun onDestroy() {
        super.onDestroy()
        BuzzLog.d(TAG, "onDestroy")
    }

    /**
     * A launch delivered to the running instance shows the form again instead of creating a new
     * activity.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        openProfileForm()
    }

    fun openProfileForm() {
        // Without the extra, no form is shown.
        val unitId = intent.getStringExtra(KEY_UNIT_ID) ?: return
        ProfileFormViewManager.openProfileForm(this, unitId)
    }

    companion object {
        const val KEY_UNIT_ID = "com.zenvitec.buzzad.benefit.profile.presentation.view.ProfileFormDummyActivity.KEY_UNIT_ID"

        private const val TAG = "ProfileFormDummyActivity"
    }
}
