/*
 * Implements a bottom-sheet activity that asks the user to opt in to Pop. getIntent packs the
 * fragment provider class, a wrap-content flag and the feed unit id. The base sheet uses the
 * provider to create OptInAndShowPopFragment with those extras as arguments. The fragment and this
 * activity get the same OptInAndShowPopViewModel from the activity scope: the fragment's buttons
 * set its flags, and the observers registered here react. The open event is sent once per sheet,
 * even across recreation, via saved state. onNewIntent finishes the flow when a settings result
 * reports success for request code 100.
 */
package com.zenvitec.buzzad.benefit.pop.optin

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.buzzad.benefit.extauth.presentation.view.InterstitialNativeAdLoadedObserver
import com.zenvitec.buzzad.benefit.extauth.presentation.view.InterstitialSdkAdLoadedObserver
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal
import com.zenvitec.buzzad.benefit.pop.bi.AttributeMapBuilderImpl
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowPopSuccessEvent
import com.zenvitec.buzzresource.bottomsheet.ZenvitecBottomSheet
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.rxbus.RxBus

class OptInAndShowPopActivity : ZenvitecBottomSheet() {
    companion object {
        const val KEY_FEED_UNIT_ID = "com.zenvitec.buzzad.benefit.pop.optin.KEY_FEED_UNIT_ID"
        /**
         * This saved-state key keeps the open event from being tracked again after recreation.
         */
        private const val KEY_IS_FIRST_OPEN_EVENT_SENT =
            "com.zenvitec.buzzad.benefit.pop.optin.KEY_IS_FIRST_OPEN_EVENT_SENT"
        private val TAG = OptInAndShowPopActivity::class.java.simpleName

        @JvmStatic
        fun getIntent(context: Context, feedUnitId: String): Intent {
            return Intent(context, OptInAndShowPopActivity::class.java)
                .apply {
                    // The base sheet reads these two extras to build and size its content, and
                    // passes KEY_FEED_UNIT_ID on to the fragment.
                    putExtra(
                        "com.zenvitec.buzzresource.bottomsheet.KEY_VIEW_PROVIDER",
                        OptInAndShowPopBottomSheetFragmentProvider::class.java,
                    )
                    putExtra("com.zenvitec.buzzresource.bottomsheet.KEY_WRAP_CONTENT", true)
                    putExtra(KEY_FEED_UNIT_ID, feedUnitId)
                    // This flag is needed because callers such as OptInAndShowPopCommand may start
                    // the sheet from a non-activity context.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
        }
    }

    private lateinit var viewModel: OptInAndShowPopViewModel
    /**
     * This stays null when the intent has no feed unit id, and every tracking call is then
     * skipped.
     */
    private var popEventTracker: PopEventTracker? = null
    private var isFirstOpenEventSent = false

    // region Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            isFirstOpenEventSent =
                it.getBoolean(KEY_IS_FIRST_OPEN_EVENT_SENT)
        }

        val feedUnitId = intent.getStringExtra(KEY_FEED_UNIT_ID)
        if (feedUnitId == null) {
            BuzzLog.d(TAG, "Could not get feed unit id from intent.")
        }

        popEventTracker =
            feedUnitId?.let {
                PopEventTracker(
                    feedUnitId,
                    AttributeMapBuilderImpl(),
                )
            }

        // The provider is scoped to this activity, so the fragment's
        // ViewModelProvider(requireActivity()) returns this same instance.
        viewModel = ViewModelProvider(this).get(OptInAndShowPopViewModel::class.java)
        viewModel.shouldContinue.observe(this, InterstitialNativeAdLoadedObserver(this, 1))
        viewModel.shouldFinish.observe(this, InterstitialSdkAdLoadedObserver(this, 1))

        // On a fresh start the flag is false, so the event is sent once. After recreation, the
        // restored true prevents a second send.
        if (!isFirstOpenEventSent) {
            popEventTracker?.let {
                it.trackEvent(
                    PopEventTracker.EventType.BOTTOMSHEET_SHOW,
                    PopEventTracker.EventName.FEED_TO_POP_OPT_IN,
                    it.buildPermissionAttributeMap(isPermissionRequired()),
                )
            }
            isFirstOpenEventSent = true
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // A missing intent or extra counts as failure.
        val isSuccess =
            intent?.getBooleanExtra(
                "com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_RESULT",
                false,
            ) ?: false
        // Both conditions are needed. A success with any other request code, or a missing code
        // (read as 0), leaves the sheet open.
        if (isSuccess &&
            intent?.getIntExtra(
                "com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_REQUEST_CODE",
                0,
            ) == 100
        ) {
            // Pop is preloaded and shown, and listeners are notified through RxBus, before the
            // sheet closes.
            BuzzAdPopInternal.component.preloadAndShowPopUseCase().execute()
            RxBus.publish(OptInAndShowPopSuccessEvent())
            finish()
        }
    }

    /**
     * This persists the once-only flag that onCreate restores.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(
            KEY_IS_FIRST_OPEN_EVENT_SENT,
            isFirstOpenEventSent,
        )
    }
    // endregion

    private fun isPermissionRequired(): Boolean =
        !BuzzAdPop.hasPermission(applicationContext) && isOverlayPermissionSupported()

    /**
     * Overlay permission exists only on Android 6.0 (API 23) and higher.
     */
    private fun isOverlayPermissionSupported() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
}
