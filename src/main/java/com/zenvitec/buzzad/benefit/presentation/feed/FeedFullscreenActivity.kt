/*
 * Hosts a full-screen feed screen. onCreate first resolves a FeedConfig from the deep link's
 * unit_id query or from the serialized intent extra, and finishes at once if it finds none. It
 * then injects dependencies from the feed component built for that config, sets up the toolbar,
 * and places a FeedFragment under the tag "FeedFragment". From then on, LiveData from
 * FeedViewModel drive the screen: the progress bar, hiding the toolbar, and either opening an exit
 * interstitial bottom sheet or finishing. The back press feeds into the same path by removing the
 * feed fragment and notifying the view model.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import com.zenvitec.buzzad.benefit.BenefitBI
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.pop.pedometer.MultiEventObserver
import com.zenvitec.buzzad.benefit.presentation.bi.FeedActivityEventTracker
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.BzFeedFullscreenActivityBinding
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet.FeedInterstitialAdBottomSheetDialog
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet.FeedNativeAdBottomSheetDialog
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet.FeedSdkAdBottomSheetDialog
import com.zenvitec.buzzad.benefit.presentation.feed.settings.SettingsFragment
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.BuzzToolbarHolder
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.DefaultFeedToolbarHolder
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedToolbarHolder
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.MenuType
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.buzzad.benefit.util.InquiryManager
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.BuzzLog

import java.io.File
import javax.inject.Inject

class FeedFullscreenActivity : AppCompatActivity(), FeedFragment.FeedEventListener {

    companion object {
        private const val TAG = "com.zenvitec.buzzad.benefit.presentation.feed.FeedFullscreenActivity"
        const val EXTRA_FEED_CONFIG = "com.zenvitec.buzzad.benefit.presentation.feed.FeedFullscreenActivity.EXTRA_FEED_CONFIG"
        const val EXTRA_BUNDLE = "com.zenvitec.buzzad.benefit.presentation.feed.FeedFullscreenActivity.EXTRA_BUNDLE"
        /**
         * This key is read from the bundle stored under EXTRA_BUNDLE, not from the intent's own
         * extras.
         */
        const val EXTRA_ENTRY_POINT = "com.zenvitec.buzzad.benefit.presentation.feed.FeedFullscreenActivity.EXTRA_ENTRY_POINT"
    }

    internal lateinit var binding: BzFeedFullscreenActivityBinding
    /**
     * Assigned in onCreate before injection; if onCreate finishes early for lack of a config, it
     * stays uninitialized.
     */
    lateinit var feedConfig: FeedConfig
    private var toolbarHolder: FeedToolbarHolder? = null
    /**
     * The first access must come after inject(this), because it reads the injected
     * feedViewModelFactory; the observers in onCreate are that first access.
     */
    internal val viewModel: FeedViewModel by lazy {
        ViewModelProvider(this, feedViewModelFactory).get(FeedViewModel::class.java)
    }

    @Inject lateinit var feedViewModelFactory: FeedViewModelFactory
    @Inject lateinit var buzzRoulette: SdkFeedGame
    @Inject lateinit var authManager: AuthManager
    @Inject lateinit var feedEventTracker: FeedEventTracker
    @Inject lateinit var toolbarMenuFactory: FeedToolbarMenuFactory

    /**
     * Pops fragments added to the back stack first, such as the settings screen. Otherwise, while
     * isProcessing is anything other than false (true or still null) and the feed fragment exists,
     * back removes the feed fragment and reports it to the view model instead of closing. The
     * isFeedFragmentDestroyed observer then decides what happens next.
     */
    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentByTag(
            "FeedFragment"
        )
        when {
            supportFragmentManager.backStackEntryCount > 0 -> {
                super.onBackPressed()
            }
            viewModel.isProcessing.value != false && currentFragment != null -> {
                supportFragmentManager.beginTransaction().remove(currentFragment).commit()
                binding.toolbarLayout.visibility = View.GONE
                viewModel.onFeedFragmentDestroyed()
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.TRANSPARENT
        }

        binding = BzFeedFullscreenActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Zero animation resources suppress the window transition animation for this launch.
        this.overridePendingTransition(0, 0)

        // A deep link that carries unit_id takes precedence over the config passed as an extra.
        val unitId = intent?.data?.getQueryParameter("unit_id")
        var unitConfig: FeedConfig? = if (intent?.data != null && unitId != null) {
            BuzzAdBenefitBase.getInstance().config.getUnitConfig(
                unitId,
                FeedConfig::class.java
            )
        } else null

        if (unitConfig == null) {
            try {
                // The cast or deserialization can throw; a missing extra simply yields null and is
                // handled below.
                unitConfig = intent.getSerializableExtra(EXTRA_FEED_CONFIG) as FeedConfig?
            } catch (throwable: Throwable) {
                val errorMessage = throwable.message ?: ""
                BuzzLog.e(TAG, "Fail to get FeedConfig :$errorMessage")

                // The debug event records the error message and the APK file's modification time;
                // the time is 0L when the path is unavailable or the lookup throws.
                val params = hashMapOf<String, Any>(
                    "message" to errorMessage,
                    // last modification time of the installed APK
                    "installed" to try {
                        val packageInfo = packageManager?.getApplicationInfo(packageName, 0)
                        val apkPath = packageInfo?.sourceDir
                        apkPath?.let { File(it).lastModified() } ?: 0L
                    } catch (e: Exception) {
                        0L
                    }
                )
                BenefitBI.trackEvent("", "debug", "fail_to_get_feedconfig", params)
                // Returning here keeps the rest of onCreate from running with feedConfig unset.
                finish()
                return
            }
            if (unitConfig == null) {
                BuzzLog.e(TAG, "FeedConfig should be set for FeedFullscreenActivity.")
                finish()
                return
            }
        }
        // This must be set before the injection below, which builds the component from it; if no
        // FeedComponentProvider is registered under "BuzzAdBenefit", the chain throws
        // IllegalStateException.
        feedConfig = unitConfig

        (Injection.providerMap["BuzzAdBenefit"] as FeedComponentProvider?
            ?: throw IllegalStateException("BuzzAdBenefit must be initialized first"))
            .getFeedComponent(feedConfig)
            .inject(this)

        // Fires after the back press removes the feed fragment.
        viewModel.isFeedFragmentDestroyed.observe(this) { destroyed ->
            if (destroyed == true) {
                binding.toolbarLayout.visibility = View.GONE
            }
            // The event reaches one observer only: the exit interstitial loads from here, or the
            // activity finishes.
            MultiEventObserver(this, 3).onChanged(destroyed)
        }
        // When the exit interstitial fails to load, there is nothing to show, so the activity
        // simply closes.
        viewModel.isInterstitialAdLoadFailure.observe(this) { failed ->
            if (failed == true) {
                finish()
            }
        }
        // Native and SDK interstitial loads each open the bottom sheet that shows their kind of ad.
        viewModel.isInterstitialNativeAdLoaded.observe(this) { loaded ->
            if (loaded == true) {
                showInterstitialAdDialog(FeedNativeAdBottomSheetDialog())
            }
        }
        viewModel.isInterstitialSdkAdLoaded.observe(this) { loaded ->
            if (loaded == true) {
                showInterstitialAdDialog(FeedSdkAdBottomSheetDialog())
            }
        }
        // Null is treated like false, so the bar stays hidden until processing is explicitly true.
        viewModel.isProcessing.observe(this) { processing ->
            binding.progressBar.visibility = if (processing == true) View.VISIBLE else View.GONE
        }

        // Roulette is set up only when integrated, and the ROULETTE menu action relies on this
        // setup.
        if (buzzRoulette.isIntegrated) {
            buzzRoulette.init(application)
            buzzRoulette.setProfile(authManager.userProfile)
        }

        val themeUnitId = feedConfig.unitId
        toolbarMenuFactory.setBuzzAdFeedTheme(FeedThemeManager.get(themeUnitId))
        // The holder may be null. In that case the whole apply block is skipped: no menu, no
        // height change, no toolbar view, and totalReward is not observed.
        toolbarHolder = feedConfig.buildFeedToolbarHolder()?.apply {
            if (this is BuzzToolbarHolder) {
                setToolbarMenuFactory(toolbarMenuFactory)
                setToolbarMenuClickListener(object :
                        BuzzToolbarHolder.MenuClickListener {
                        override fun onClick(type: MenuType) {
                            when (type) {
                                // The settings screen is added over the feed with a back stack
                                // entry, so the first branch of onBackPressed pops it before the
                                // feed itself is affected.
                                MenuType.SETTINGS -> {
                                    val fragment = SettingsFragment.newInstance().apply {
                                        arguments = Bundle().apply {
                                            // The key must match the one SettingsFragment reads
                                            // its config from.
                                            putSerializable(
                                                "com.zenvitec.buzzad.benefit.presentation.feed.settings.EXTRA_FEED_CONFIG",
                                                feedConfig
                                            )
                                        }
                                    }
                                    // The four animations are enter, exit, pop-enter and pop-exit,
                                    // so the screen slides the same way when opened and when
                                    // popped.
                                    supportFragmentManager.beginTransaction().setCustomAnimations(
                                        R.anim.zenvitec_slide_in_from_right_to_left,
                                        R.anim.zenvitec_slide_out_from_left_to_right,
                                        R.anim.zenvitec_slide_in_from_right_to_left,
                                        R.anim.zenvitec_slide_out_from_left_to_right
                                    ).apply {
                                        add(R.id.feedContainer, fragment)
                                        addToBackStack(null)
                                        commit()
                                    }
                                }
                                MenuType.ROULETTE -> {
                                    buzzRoulette.start(this@FeedFullscreenActivity)
                                    feedEventTracker.trackEvent(
                                        FeedEventTracker.EventType.SHOW
                                        , FeedEventTracker.EventName.ROULETTE
                                    )
                                }
                                MenuType.INQUIRY -> {
                                    InquiryManager.showInquiryPage(this@FeedFullscreenActivity, feedConfig.unitId)
                                }
                                else -> {
                                }
                            }
                        }
                    })
            }

            // A default holder is themed directly, while a BuzzToolbarHolder gets the theme
            // through the menu factory set above.
            if (this is DefaultFeedToolbarHolder) {
                setTheme(FeedThemeManager.get(themeUnitId))
            }

            var layoutParams = binding.toolbarLayout.layoutParams
            // The toolbar height comes from the unit's theme, not from the layout XML.
            layoutParams.height = FeedThemeManager.get(themeUnitId).getToolbarHeight(
                this@FeedFullscreenActivity
            )
            binding.toolbarLayout.layoutParams = layoutParams
            binding.toolbarLayout.visibility = View.VISIBLE
            // Inside apply, getView and onTotalRewardUpdated resolve to the holder's own members.
            binding.toolbarLayout.addView(getView(this@FeedFullscreenActivity, feedConfig.unitId))
            // Reward updates reach the toolbar only while it exists, since this observer is
            // registered only inside the non-null branch.
            viewModel.totalReward.observe(this@FeedFullscreenActivity) { totalReward ->
                onTotalRewardUpdated(totalReward)
            }
        }

        // Before API 21, drawable tinting is unavailable here, so a SRC_IN color filter gives the
        // same solid gray.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.progressBar.indeterminateDrawable
                .setTint(ContextCompat.getColor(this, R.color.bzv_gray_darker))
        } else {
            binding.progressBar.indeterminateDrawable.setColorFilter(
                ContextCompat.getColor(this, R.color.bzv_gray_darker)
                , PorterDuff.Mode.SRC_IN
            )
        }

        val bundle = intent.getBundleExtra(EXTRA_BUNDLE)
        // This is null when the intent has no bundle or the bundle has no entry point.
        val entryPoint: EntryPoint? = bundle?.getParcelable(EXTRA_ENTRY_POINT)

        // After recreation, the FragmentManager has already restored the fragment under its tag,
        // so it is reused. init is called again in both cases, because FeedFragment receives its
        // config and listener this way rather than through saved arguments.
        val feedFragment = (supportFragmentManager.findFragmentByTag(
            "FeedFragment"
        ) ?: FeedFragment()) as FeedFragment
        feedFragment.init(feedConfig, this, entryPoint)

        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, feedFragment, "FeedFragment").commit()

        // On recreation, savedInstanceState is non-null, which keeps the lifecycle tracker and the
        // SHOW event from being registered or sent twice.
        if (savedInstanceState == null) {
            lifecycle.addObserver(FeedActivityEventTracker(
                feedEventTracker, hashMapOf<String, Any>(
                    FeedEventTracker.EventAttributeKey.UNIT_ID.toString() to feedConfig.unitId
                )
            ))

            feedEventTracker.trackEvent(
                FeedEventTracker.EventType.FEED,
                FeedEventTracker.EventName.SHOW,
                hashMapOf<String, Any>(
                    FeedEventTracker.EventAttributeKey.UNIT_ID.toString() to feedConfig.unitId
                )
            )
        }
    }

    /**
     * FeedFragment calls this through the listener passed to init, reporting whether the profile
     * banner is shown.
     */
    override fun onFeedInit(profileBannerVisibility: Boolean) {
        feedEventTracker.trackEvent(
            FeedEventTracker.EventType.FEED
            , FeedEventTracker.EventName.PROFILE_BANNER
            , hashMapOf<String, Any>(
                FeedEventTracker.EventAttributeKey.VISIBILITY.toString() to profileBannerVisibility
            )
        )
    }

    /**
     * Both native and SDK dialogs receive the same arguments: an exit flag and the unit id, under
     * keys named after FeedInterstitialAdBottomSheetDialog. They are also shown under the same
     * tag.
     */
    fun showInterstitialAdDialog(dialog: DialogFragment) {
        val bundle = Bundle().apply {
            putBoolean(
                "com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet.FeedInterstitialAdBottomSheetDialog.IS_EXIT",
                true
            )
            putString(
                "com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet.FeedInterstitialAdBottomSheetDialog.UNIT_ID",
                feedConfig.unitId
            )
        }
        dialog.arguments = bundle
        dialog.show(
            supportFragmentManager,
            "com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet.FeedInterstitialAdBottomSheetDialog"
        )
    }
}
