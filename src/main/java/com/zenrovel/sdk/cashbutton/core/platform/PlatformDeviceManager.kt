/*
 * Reads device facts through the app context and runs the advertising-ID flow. The Android ID and
 * a connectivity label come straight from system services. For the advertising ID,
 * requestDeviceADID looks up the info on a short-lived background thread. Then, on the main
 * thread, setDeviceAdID either offers the ads-privacy settings dialog when limited tracking is on,
 * or saves the ID in PrefRepository.Account, posts it to the server only when it differs from the
 * saved one, and hands it to the caller. ADIDTask performs the same lookup as an AsyncTask and
 * delivers the raw AdInfo on the main thread without saving anything.
 */
package com.zenrovel.sdk.cashbutton.core.platform

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.provider.Settings
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.widget.dialog.MessageDialog

internal object PlatformDeviceManager {

    /**
     * Reads the ANDROID_ID secure setting through the app context's content resolver.
     */
    fun getDeviceAndroidID(): String {
        return Settings.Secure.getString(CashButtonConfig.appContext.contentResolver, Settings.Secure.ANDROID_ID)
    }

    /**
     * Returns "wifi", "mobile" or an empty string, judged by the transport of the active network.
     */
    fun getDeviceConnectivityTypeName(): String {
        val manager =
            CashButtonConfig.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // On API 23 and later, the active network's capabilities decide. Wi-Fi is checked before
        // cellular, so a network that reports both transports yields "wifi".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork: Network? = manager.activeNetwork
            val capabilities = manager.getNetworkCapabilities(activeNetwork)
            if (capabilities != null) {
                if (capabilities.hasTransport(TRANSPORT_WIFI)) {
                    return "wifi"
                } else if (capabilities.hasTransport(TRANSPORT_CELLULAR)) {
                    return "mobile"
                }
            }
            // Reached when there is no active network, when no capabilities are reported for it,
            // or when its transport is neither Wi-Fi nor cellular.
            return ""
        } else {
            // Older APIs only ask whether Wi-Fi is connected, so every other state, including no
            // connection at all, reports "mobile".
            val info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            return if (info?.isConnected == true) "wifi" else "mobile"
        }
    }

    /**
     * Runs on the main thread when reached from requestDeviceADID. With limited ad tracking on,
     * the ID is neither saved nor posted and callback is never called. Otherwise callback receives
     * the ID.
     */
    internal fun setDeviceAdID(
        context: Activity,
        useLimitTrackingPopup: Boolean,
        info: AdvertisingInfoManager.AdInfo,
        callback: (String) -> Unit
    ) {
        if (info.isLimitAdTrackingEnabled) {
            LogTracer.i {
                "PlatformDeviceManager -> requestDeviceADID : ${info.isLimitAdTrackingEnabled}, useLimitTrackingPopup $useLimitTrackingPopup "
            }
            if (useLimitTrackingPopup) {
                this.showLimitAdTrackingDialog(context)
            }
        } else {
            val account = PrefRepository.Account
            // Compares against the saved ID before overwriting it. Because the ID is stored ahead
            // of the request, a later call with the same ID skips the post whatever this request's
            // outcome was.
            val isNew = (account.adid != info.id)
            account.adid = info.id
            LogTracer.i { "PlatformDeviceManager -> requestDeviceADID isNew : $isNew : AdID : ${info.id} " }
            if (isNew) {
                // On success a toast is shown on the activity. On failure nothing happens.
                ApiAccount.postDeviceADID(info.id
                    , response = object : IEnvelopeCallback<ResVoid> {
                        override fun onSuccess(success: ResVoid) {
                            context.showToast(R.string.zenrovel_string_google_adid_toast_message)
                        }
                        override fun onFailure(failure: EnvelopeFailure) {
                        }
                    })
            }
            // At this point account.adid equals info.id, which was just stored.
            callback(account.adid)
        }
    }

    /**
     * The advertising info lookup runs on a new HandlerThread, which quits once it has the info.
     * The rest, callback included, runs on the main thread, so toasts shown there still appear.
     */
    fun requestDeviceADID(context: Activity, useLimitTrackingPopup: Boolean = true, callback: (String) -> Unit) {
        val handlerThread = HandlerThread("PlatformDeviceManager.requestDeviceADID")
        handlerThread.start()
        Handler(handlerThread.looper).post {
            // The finally quits the thread's looper even when the lookup throws. In that case info
            // is never assigned and setDeviceAdID does not run.
            val info = try {
                AdvertisingInfoManager.requestAdvertisingInfo(context)
            } finally {
                handlerThread.quit()
            }
            context.runOnUiThread { setDeviceAdID(context, useLimitTrackingPopup, info, callback = callback) }
        }
    }




    /**
     * Posting through runOnUiThread lets this be called from any thread; on the main thread it
     * runs at once. The dialog is not cancelable, so the user must press one of the two buttons.
     */
    private fun showLimitAdTrackingDialog(context: Activity) {
        context.runOnUiThread {
            MessageDialog.create(context).apply {
                cancelable(false)
                message(R.string.zenrovel_string_turn_off_personal_optimization_selection_for_ads)
                positive(textRes = R.string.zenrovel_string_button_setting_turn_off, callback = object :
                    MessageDialog.IDialogEvent {
                    override fun onCallback(dialog: DialogInterface) {
                        dialog.dismiss()
                        // Starts the ads-privacy settings activity named by this intent action.
                        val intent = Intent("com.google.android.gms.settings.ADS_PRIVACY")
                        context.startActivity(intent)
                    }
                })
                negative(textRes = R.string.zenrovel_string_button_cancel, callback = object :
                    MessageDialog.IDialogEvent {
                    override fun onCallback(dialog: DialogInterface) {
                        dialog.dismiss()
                    }
                })
                show()
            }
        }
    }


    /**
     * Does the same lookup as requestDeviceADID: doInBackground runs it on the AsyncTask executor,
     * and onPostExecute passes the AdInfo to callback on the main thread. Nothing is saved or
     * posted.
     */
    class ADIDTask(
        private val context: Activity,
        private val callback: (AdvertisingInfoManager.AdInfo) -> Unit
    ) : AsyncTask<Void, Void, AdvertisingInfoManager.AdInfo>() {
        override fun doInBackground(vararg params: Void?): AdvertisingInfoManager.AdInfo {
            return AdvertisingInfoManager.requestAdvertisingInfo(context)
        }

        override fun onPostExecute(result: AdvertisingInfoManager.AdInfo) = callback(result)
    }
}
