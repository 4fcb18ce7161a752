/*
 * Hosts the feed as a bottom sheet dialog over an otherwise empty screen and finishes itself when
 * the feed goes away. onCreate resolves a FeedConfig, first through the unit_id query parameter of
 * the launching URI and then from the serialized intent extra. It builds the feed component from
 * that config and injects into the activity. The lazily created FeedViewModel is the shared
 * channel: its LiveData drive the activity to finish, open an exit interstitial sheet or toggle
 * the progress bar. Back presses are ignored while the view model reports processing.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.buzzad.benefit.BenefitBI
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet.FeedInterstitialAdBottomSheetDialog
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet.FeedNativeAdBottomSheetDialog
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet.FeedSdkAdBottomSheetDialog
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.BuzzLog
import java.io.File

class FeedBottomSheetActivity : AppCompatActivity() {
    lateinit var feedConfig: FeedConfig
    lateinit var feedViewModelFactory: FeedViewModelFactory

    lateinit var authManager: AuthManager

    private lateinit var progressBar: ProgressBar

    /**
     * Created on first access from the factory, so feedViewModelFactory must already be set when
     * getViewModel is first called; the view model is scoped to this activity's viewModelStore.
     */
    private val viewModelDelegate: FeedViewModel by lazy {
        val factory = feedViewModelFactory
        ViewModelProvider(viewModelStore, factory).get(FeedViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bz_activity_empty)

        progressBar = findViewById(R.id.progressBar)

        val feedUri = intent.data
        val unitId = feedUri?.getQueryParameter("unit_id")
        // A URI without unit_id, or no URI at all, skips the unit lookup and leaves the intent
        // extra as the only source.
        val extraFeedConfig = if (feedUri != null && unitId != null) {
            BuzzAdBenefitBase.getInstance().config.getUnitConfig(unitId, FeedConfig::class.java)
        } else {
            null
        }

        // The try covers both sources, so a throw while reading or casting the extra is logged and
        // reported instead of crashing. When neither source yields a config, the activity logs,
        // finishes and returns before any injection.
        val targetFeedConfig = try {
                extraFeedConfig
                    ?: intent.getSerializableExtra(EXTRA_FEED_CONFIG) as FeedConfig? ?: kotlin.run {
                    BuzzLog.e("com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity",
                            "FeedConfig should be set for FeedBottomSheetActivity.")
                    finish()
                    return
                }
        } catch (exception: Throwable) {
            val message = exception.message.orEmpty()
            BuzzLog.e("com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity",
                    "Fail to get FeedConfig :${message}")
            // installed is the last-modified time of the app's APK file in milliseconds; if the
            // package lookup throws or yields no path, it is 0.
            val eventAttributes = hashMapOf<String, Any>(
                    "message" to message,
                    "installed" to try {(packageManager?.getApplicationInfo(
                        packageName, 0)?.sourceDir?.let { File(it).lastModified() } ?: 0L) } catch (e: Exception) { 0L}
            )
            BenefitBI.trackEvent("", "debug", "fail_to_get_feedconfig", eventAttributes)
            finish()
            return
        }

        feedConfig = targetFeedConfig

        // The component is built from feedConfig, so the config must be assigned first; a missing
        // provider under the BuzzAdBenefit key throws instead of finishing.
        val feedComponentProvider = Injection.providerMap["BuzzAdBenefit"] as FeedComponentProvider?
            ?: throw IllegalStateException("BuzzAdBenefit must be initialized first")
        val feedComponent = feedComponentProvider.getFeedComponent(feedConfig)
        feedComponent.inject(this)

        // Observers are attached only after injection, because this is the first read of the lazy
        // view model, which needs the factory.
        getViewModel().isFeedFragmentDestroyed.observe(this, Observer { destroyed ->
            if (destroyed == true) {
                finish()
            }
        })
        getViewModel().isInterstitialAdLoadFailure.observe(this, Observer { failed ->
            if (failed == true) {
                finish()
            }
        })
        // A native or an SDK interstitial load each open the exit sheet that shows their kind of ad.
        getViewModel().isInterstitialNativeAdLoaded.observe(this, Observer { loaded ->
            if (loaded == true) {
                // Each true emission creates and shows a fresh dialog instance.
                showInterstitialDialog(FeedNativeAdBottomSheetDialog())
            }
        })
        getViewModel().isInterstitialSdkAdLoaded.observe(this, Observer { loaded ->
            if (loaded == true) {
                showInterstitialDialog(FeedSdkAdBottomSheetDialog())
            }
        })
        getViewModel().isProcessing.observe(this, Observer { processing ->
            progressBar.visibility = if (processing == true) View.VISIBLE else View.GONE
        })

        // Tints the spinner gray: setTint on API 21 and later, a SRC_IN color filter on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.indeterminateDrawable.setTint(ContextCompat.getColor(this, R.color.bzv_gray_darker))
        } else {
            progressBar.indeterminateDrawable.setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.bzv_gray_darker
                ),
                PorterDuff.Mode.SRC_IN
            )
        }

        // On recreation the fragment manager restores the sheet that is already shown, so a new
        // one is added only on first creation.
        if (savedInstanceState == null) {
            val feedBottomSheetFragment = FeedBottomSheetDialogFragment()
            val bundle = Bundle().apply {
                putSerializable("com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetDialogFragment.FEED_CONFIG", feedConfig)
                // The entry point is read from a nested bundle under EXTRA_BUNDLE, not from the
                // intent extras directly; when either is absent the fragment gets null.
                putParcelable(
                    "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetDialogFragment.ENTRY_POINT",
                    intent.getBundleExtra(EXTRA_BUNDLE)?.getParcelable<EntryPoint>(EXTRA_ENTRY_POINT)
                )
            }
            feedBottomSheetFragment.arguments = bundle
            feedBottomSheetFragment.show(
                supportFragmentManager,
                "com.zenvitec.buzzad.benefit.presentation.feed.BottomSheetFeedFragment"
            )
        }
    }

    fun getViewModel(): FeedViewModel {
        return viewModelDelegate
    }

    /**
     * Back is allowed only when isProcessing holds exactly false; while it is true or has no
     * value, the press is ignored.
     */
    override fun onBackPressed() {
        if (getViewModel().isProcessing.value == false) {
            super.onBackPressed()
        }
    }

    companion object {
        const val EXTRA_FEED_CONFIG = "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity.EXTRA_FEED_CONFIG"
        const val EXTRA_BUNDLE = "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity.EXTRA_BUNDLE"
        const val EXTRA_ENTRY_POINT = "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity.EXTRA_ENTRY_POINT"
    }

    /**
     * Every sheet opened here is marked as an exit sheet and gets the current unit ID, and the
     * native and SDK dialogs share one fragment tag. Needs feedConfig, which is set in onCreate.
     */
    fun showInterstitialDialog(dialog: DialogFragment) {
        val bundle = Bundle()
        bundle.putBoolean("com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet.FeedInterstitialAdBottomSheetDialog.IS_EXIT", true)
        bundle.putString("com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet.FeedInterstitialAdBottomSheetDialog.UNIT_ID", feedConfig.unitId)
        dialog.arguments = bundle
        dialog.show(
            supportFragmentManager,
            "com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet.FeedInterstitialAdBottomSheetDialog"
        )
    }
}
