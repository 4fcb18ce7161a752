/*
 * A base for screens that inflates each subclass's view binding by reflection, sets it as content,
 * and creates a loading dialog and a broadcast receiver in onCreate. The receiver is registered
 * through Flower and removed in onDestroy. Each non-empty action it hears goes to onReceiveFlower,
 * which subclasses extend after calling super. For several session-wide actions the base closes
 * the screen, but an InspectionActivity or VerifyPhoneNumberActivity stays open for its own
 * action. onResume shows a store-review dialog once when a shared flag is set, and finish and
 * onStop dismiss the loading dialog.
 */
package com.zenrovel.sdk.cashbutton.ui.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.extension.eTrace
import com.zenrovel.sdk.cashbutton.core.extension.partnerAppName
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.ui.account.verify.VerifyPhoneNumberActivity
import com.zenrovel.sdk.cashbutton.ui.inspection.InspectionActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType

abstract class AppBaseActivity<B : ViewBinding> : AppCompatActivity() {
    /**
     * finish passes the pair of animation resources in this type's value to
     * overridePendingTransition, and subclasses override it to change that animation.
     */
    open val activityTransitionType: ActivityTransitionType
        get() = ActivityTransitionType.NONE

    /**
     * Reading this before super.onCreate has run throws, because bindViewActivity assigns it
     * there.
     */
    lateinit var binding: B

    // Inflates the binding class given as type argument through its static inflate(LayoutInflater) method.
    @SuppressLint("CheckResult")
    private fun bindViewActivity() {
        // This works only when the concrete class extends AppBaseActivity directly with its
        // binding type. Reflection failures throw at once instead of leaving binding unset.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        try {
            @Suppress("UNCHECKED_CAST")
            binding =
                type
                    .getDeclaredMethod(
                        "inflate",
                        LayoutInflater::class.java
                    )
                    .invoke(null, layoutInflater) as B
            // The root is set as content only after the cast succeeds, so a failed inflate leaves
            // no partial view.
            setContentView(binding.root)
        } catch (e: InvocationTargetException) {
            // The error that inflate itself threw is unwrapped from the reflection wrapper so that
            // it becomes the visible cause.
            throw IllegalStateException("Cannot inflate ${type.name}", e.targetException ?: e)
        } catch (e: NoSuchMethodException) {
            throw IllegalStateException("Cannot inflate ${type.name}", e)
        } catch (e: IllegalAccessException) {
            throw IllegalStateException("Cannot inflate ${type.name}", e)
        }
    }

    private lateinit var flower: BroadcastReceiver
    /**
     * This is built with the application context when the object is constructed, so its requests
     * follow the application lifecycle rather than this screen's.
     */
    val glider: RequestManager = Glide.with(CashButtonConfig.appContext)
    lateinit var currentActivity: Activity
    lateinit var loadingDialog: LoadingDialog

    /**
     * A failure to dismiss is only logged, so the screen still finishes and applies its exit
     * animation.
     */
    override fun finish() {
        super.finish()
        try {
            loadingDialog.dismiss()
        } catch (e: Exception) {
            LogTracer.e { "loadingDialog -> dismiss -> error -> ${e.eTrace}" }
        }
        overridePendingTransition(activityTransitionType.value.first, activityTransitionType.value.second)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    open fun postMainLooper(delay: Long = 0L, callback: (() -> Unit) = {}) {
        // Even with a delay of 0, the callback runs after the current main-thread message returns.
        // A finish requested from a broadcast therefore runs once that dispatch has completed.
        Handler(mainLooper).postDelayed({
            callback()
        }, delay)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is set up first so that subclasses can use it as soon as their
        // super.onCreate call returns.
        this.bindViewActivity()
        this.currentActivity = this
        this.loadingDialog = LoadingDialog(activity = this)
        this.flower = FlowerReceiver()
        Flower.registerFlowerReceiver(this, this.flower)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // unregisterReceiver throws if the receiver is not registered with this context, for
            // example when onCreate stopped before registration. The error is logged rather than
            // thrown again.
            this.unregisterReceiver(this.flower)
        } catch (e: Exception) {
            LogTracer.e { "${javaClass.simpleName} -> onDestroy -> unregisterReceiver -> Exception -> ${e.eTrace}" }
        }
        LogTracer.i { "${javaClass.simpleName} -> onDestroy" }
    }

    inner class FlowerReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            // Broadcasts with no intent, no action or an empty action are ignored.
            intent?.let { outerIntent ->
                outerIntent.action?.let { flowerActionName ->
                    if (flowerActionName.isNotEmpty()) {
                        onReceiveFlower(flowerActionName)
                    }
                }
            }
        }
    }
    @Suppress("MemberVisibilityCanBePrivate")
    open fun onReceiveFlower(actionName: String) {
        // Actions not listed here are ignored by the base. Subclasses handle their own actions
        // after calling super, as with CASH_UPDATE.
        when (actionName) {
            Flower.ACTION_NAME_INSPECTION -> {
                // For example, an inspection broadcast leaves an open InspectionActivity in place
                // and closes every other open base screen.
                when (this) {
                    is InspectionActivity -> {
                    }
                    else -> postMainLooper { finish() }
                }
            }
            Flower.ACTION_NAME_NEED_PHONE_VERIFICATION -> {
                when (this) {
                    is VerifyPhoneNumberActivity -> {
                    }
                    else -> postMainLooper { finish() }
                }
            }
            Flower.ACTION_NAME_FORBIDDEN -> {
                postMainLooper { finish() }
            }
            Flower.ACTION_NAME_UNAUTHORIZED -> {
                postMainLooper { finish() }
            }
            Flower.ACTION_NAME_WITHDRAW -> {
                postMainLooper { finish() }
            }
            Flower.ACTION_NAME_CONFIG_UPDATE -> {
                postMainLooper { finish() }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the dialog is shown, so only the first base screen to resume
        // after it is set shows the popup.
        AppConstants.Setting.App.let {
            if (it.hasCommentPopup) {
                it.hasCommentPopup = false
                showStoreCommentPopup()
            }
        }
    }

    private fun showStoreCommentPopup() {
        // No dialog appears when storeSetting is null or its url is empty. The app name falls back
        // to partnerAppName when the configured name is empty.
        AppConstants.Setting.AppInfo.let app@{ appInfo ->
            appInfo.storeSetting?.let storeSetting@{ storeSetting ->
                storeSetting.url.takeIf { it.isNotEmpty() }?.let url@{ url ->
                    val appName = if (appInfo.name.isEmpty()) {
                        this.partnerAppName
                    } else {
                        appInfo.name
                    }
                    MessageDialogHelper.determine(
                        this@AppBaseActivity,
                        message = getString(R.string.zenrovel_string_landing_comment, appName),
                        positiveId = R.string.zenrovel_string_button_comment,
                        negativeId = R.string.zenrovel_string_button_cancel,
                        positive = {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            startActivity(intent)
                        },
                        negative = {

                        }
                    ).show()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            // The dialog is dismissed when the screen goes to the background as well, not only
            // when finish is called.
            this.loadingDialog.dismiss()
        } catch (e: Exception) {
            LogTracer.e { "loadingDialog -> dismiss -> error -> ${e.eTrace}" }
        }
    }

}
