/*
 * Runs the overlay permission request as a short-lived activity and reports the outcome on RxBus
 * as a PopPermissionCompleteEvent before finishing. onCreate either shows the explanation dialog
 * through OverlayPermissionUseCase or, when nothing needs asking, publishes completion at once.
 * After the user continues to system settings, the result arrives either as a new intent carrying
 * request code 100 or as a plain return that onResume catches through waitingForPermission.
 */
package com.zenvitec.buzzad.benefit.pop.permission

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zenvitec.buzzad.benefit.pop.PopOverlayPermissionConfig
import com.zenvitec.buzzad.benefit.pop.bi.AttributeMapBuilderImpl
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.eventbus.PopPermissionCompleteEvent
import com.zenvitec.lib.rxbus.RxBus
import io.mattcarroll.hover.overlay.OverlayPermission

internal class BuzzPermissionActivity : AppCompatActivity() {
    companion object {
        const val KEY_POP_UNIT_ID = "com.zenvitec.buzzad.benefit.pop.permission.KEY_POP_UNIT_ID"
        const val KEY_POP_NAME_RES_ID = "com.zenvitec.buzzad.benefit.pop.permission.KEY_POP_NAME_RES_ID"

        @JvmStatic
        fun getIntent(context: Context, popUnitId: String, popNameResId: Int): Intent {
            return Intent(context, BuzzPermissionActivity::class.java).apply {
                putExtra(KEY_POP_UNIT_ID, popUnitId)
                putExtra(KEY_POP_NAME_RES_ID, popNameResId)
                // NEW_TASK lets callers start this from a non-activity context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }

    /**
     * Set once the user continues from the dialog to settings, so that onResume can tell a return
     * from settings apart from the first resume.
     */
    internal var waitingForPermission: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = applicationContext
        if (!OverlayPermissionUseCase.hasPermission(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A missing unit id falls back to an empty string, which is used only for event
            // tracking.
            val popUnitId = intent.getStringExtra(KEY_POP_UNIT_ID) ?: ""
            val config = PopOverlayPermissionConfig.Builder(intent.getIntExtra(KEY_POP_NAME_RES_ID, 0))
                .settingsIntent(OverlayPermission.createIntentToRequestOverlayPermission(this))
                .setOnCancelListener {
                    RxBus.publish(PopPermissionCompleteEvent(isGrant = false))
                    finish()
                }
                .setOnContinueListener {
                    waitingForPermission = true
                }
                .requestCode(100)
                .build()

            PopEventTracker(popUnitId, AttributeMapBuilderImpl()).apply {
                OverlayPermissionUseCase(this).requestPermissionWithDialog(this@BuzzPermissionActivity, config)
            }
        } else {
            RxBus.publish(PopPermissionCompleteEvent())
            finish()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent?.getBooleanExtra("com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_RESULT", false) == true) {
            if (intent.getIntExtra("com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_REQUEST_CODE", 0) == 100) {
                RxBus.publish(PopPermissionCompleteEvent())
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Coming back after the user chose to continue to the settings screen
        if (waitingForPermission) {
            RxBus.publish(PopPermissionCompleteEvent(isGrant = false))
            finish()
        }
    }
}
