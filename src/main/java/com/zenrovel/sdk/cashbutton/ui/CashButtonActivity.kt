/*
 * Activity screen whose layout binding type is given to its base activity; callers open it through
 * the companion start method.
 */
package com.zenrovel.sdk.cashbutton.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyCashButtonActivityBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

class CashButtonActivity : AppBaseActivity<AvtcbLyCashButtonActivityBinding>() {

    companion object {
        /**
         * FLAG_ACTIVITY_CLEAR_TOP reuses an instance already in the task by closing the activities
         * above it. The NONE transition value and clearStack are passed to the start extension
         * unchanged.
         */
        fun start(activity: Activity, clearStack: Boolean = false) {
            val targetIntent = Intent(activity, CashButtonActivity::class.java)
                .apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
            activity.start(targetIntent, ActivityTransitionType.NONE.value, clearStack)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
