/*
 * Decides whether to show the first-run tutorial, and if so shows it and reports back through a
 * callback once it closes.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.app.Activity
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.dialog.TutorialDialog

object TutorialHelper {
    const val NAME = "TutorialHelper"

    fun check(activity: Activity, callback: (isShow: Boolean) -> Unit) {
        // With no tutorial the callback gets false at once; otherwise it gets true only after the
        // dialog is dismissed.
        if (!hasTutorial) {
            callback(false)
            return
        }
        val tutorialDialog = TutorialDialog(activity)
        tutorialDialog.setDismissCallBack(object : TutorialDialog.DismissCallback {
            override fun onDismiss() {
                callback(true)
            }
        })
        tutorialDialog.show()
    }

    val hasTutorial: Boolean
        get() {
            if (!AppConstants.Setting.Tutorial.use) {
                LogTracer.i { "$NAME -> !hasTutorial -> !AppConstants.Setting.Tutorial.use" }
                return false
            }
            // Reading this property clears isFirst when the balance is zero or less, so later
            // checks stay false even after the balance rises. For example, balance 0 now and 100
            // later still gives no tutorial. A disabled setting returns before this and leaves the
            // flag alone.
            if (AppDataStore.Coin.balance <= 0) {
                LogTracer.i { "$NAME -> !hasTutorial -> AppDataStore.Coin.balance <= 0" }
                PrefRepository.Tutorial.isFirst = false
                return false
            }
            if (!PrefRepository.Tutorial.isFirst) {
                LogTracer.i { "$NAME -> !hasTutorial -> !PrefRepository.Tutorial.isFirst" }
                return false
            }
            return true
        }
}
