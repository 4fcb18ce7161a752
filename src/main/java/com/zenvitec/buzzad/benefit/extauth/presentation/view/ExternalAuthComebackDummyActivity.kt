/*
 * Activity that sets its layout and then calls finish inside onCreate, so starting it only brings
 * the app back into the foreground and closes it again.
 */
package com.zenvitec.buzzad.benefit.extauth.presentation.view

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.zenvitec.buzzad.benefit.extauth.R

/**
 * A dummy activity, just comeback and finish
 */
class ExternalAuthComebackDummyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bz_external_auth_comeback_dummy_activity)
        finish()
    }
}
