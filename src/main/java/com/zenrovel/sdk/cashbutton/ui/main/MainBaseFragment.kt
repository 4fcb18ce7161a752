/*
 * Base for fragments hosted by MainActivity. On creation it keeps the host activity and builds a
 * loading dialog for it; the dialog is dismissed on stop and again on destroy. Each resume is
 * logged and reported as an event. onReceiveEvent routes action names to empty hooks that
 * subclasses override.
 */
package com.zenrovel.sdk.cashbutton.ui.main

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.platform.EventLogger
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment

internal abstract class MainBaseFragment<B : ViewBinding> : AppBaseFragment<B>() {
    lateinit var parentActivity: MainActivity
    lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be a MainActivity: any other host, or none, makes this cast throw.
        parentActivity = activity as MainActivity
        loadingDialog = LoadingDialog(parentActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any error from dismissing is only logged, so the rest of teardown still runs.
        try {
            loadingDialog.dismiss()
            LogTracer.i { "${this::class.java.simpleName} -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "${this::class.java.simpleName} -> onDestroy -> dismiss -> error -> $e" }
        }
    }

    override fun onResume() {
        super.onResume()
        LogTracer.i { "${this::class.java.simpleName} -> onResume()" }
        // The event is keyed by the concrete subclass, so each screen reports under its own class.
        EventLogger.sendEvent(this::class.java)
    }

    override fun onStop() {
        super.onStop()
        try {
            loadingDialog.dismiss()
            LogTracer.i { "${this::class.java.simpleName} -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "${this::class.java.simpleName} -> onStop -> dismiss -> error -> $e" }
        }
    }

    fun onReceiveEvent(actionName: String) {
        // Sign-up and profile update share one hook; unmatched names do nothing.
        if (actionName == Flower.ACTION_NAME_SIGN_UP || actionName == Flower.ACTION_NAME_PROFILE_UPDATE) {
            receiveProfileUpdate()
        } else if (actionName == Flower.ACTION_NAME_CASH_UPDATE) {
            receiveBalanceUpdate()
        } else if (actionName == Flower.ACTION_NAME_MENU_ON_MARK) {
            receiveOnMark()
        } else if (actionName == Flower.ACTION_NAME_CHANGE_HARU_NOTIFICATION_SETTING) {
            receiveHaruNotificationSetting()
        }
    }

    open fun receiveProfileUpdate() {}

    open fun receiveBalanceUpdate() {}

    open fun receiveOnMark() {}

    open fun receiveHaruNotificationSetting() {}
}
