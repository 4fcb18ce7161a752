/*
 * Hosts a benefit ad feed and, when NewsPicks is enabled, a news page in a ViewPager that cannot
 * be swiped, with header buttons to switch between them. onCreate builds the FeedConfig, and
 * onViewCreated then uses it to build the BuzzAdFeed, whose fragment becomes pager page 0. The
 * pager stays hidden until the feed load reports back, and the result picks the starting page.
 * onResume posts a delayed check that starts the cash pop and then clears the activity's landing
 * flag.
 */
package com.zenrovel.sdk.cashbutton.ui.feed

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecBenefitHelper
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension.fadeIn
import com.zenrovel.sdk.cashbutton.core.extension.isAlwaysFinishActivitiesEnabled
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyFeedMainFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.main.MainBaseFragment
import com.zenrovel.sdk.cashbutton.ui.newspick.NewsPickMainFragment
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeed
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment

internal class FeedMainFragment :
    MainBaseFragment<AvtcbLyFeedMainFragmentBinding>(),
    View.OnClickListener {

    var isOptInAndShowPopButtonClick = false
    /**
     * Read by getCount on each call. With NewsPicks off there is one page, so the news page at
     * index 1 never exists.
     */
    private val maxPage: Int
        get() = if (AppConstants.Setting.NewsPicks.use) {
            2
        } else {
            1
        }

    /**
     * Assigned in onCreate and read in onViewCreated. The fragment lifecycle runs onCreate first,
     * so it is set by the time it is read.
     */
    private lateinit var feedConfig: FeedConfig

    /**
     * Skipped while the activity is finishing. Text is written only while the label is visible. If
     * setting it throws, the catch writes "-" under the same visibility check and logs the
     * exception.
     */
    fun feedTotalReward(reward: String) {
        LogTracer.e { "FeedMainFragment ->  feedTotalReward $reward" }
        if (parentActivity.isFinishing.not()) {
            try {
                if (binding.avtCpCfhlTvTotalReward.visibility == View.VISIBLE) {
                    binding.avtCpCfhlTvTotalReward.text = reward
                }
            } catch (ex: Exception) {
                if (binding.avtCpCfhlTvTotalReward.visibility == View.VISIBLE) {
                    binding.avtCpCfhlTvTotalReward.text = "-"
                }

                LogTracer.e { "FeedMainFragment ->  feedTotalReward -> Exception { $ex " }
            }
        }
    }

    /**
     * Clicks with a null view are ignored.
     */
    override fun onClick(view: View?) {
        view ?: return

        when (view.id) {
            R.id.avt_cp_cfhl_feed_inquiry -> {
                ZenviTecBenefitHelper.showInquiryPage(view.context)
            }
            R.id.avt_cp_cfhl_iv_bubble_notify_close -> {
                // Persisting false stops onSuccess from fading the tips bubble in on later loads.
                PrefRepository.Tips.showFeedTips = false
                binding.avtCpCfhlLyBubbleTips.toVisible(false)
            }
            else -> {
                // Maps the tab buttons to pages: news goes to 1, while feed and any other id go to
                // 0. The scroll is animated.
                val currentTab = when (view.id) {
                    R.id.avt_cp_cfhl_button_news -> 1
                    R.id.avt_cp_cfhl_button_feed -> 0
                    else -> 0
                }
                binding.avtCpCfhlVpContent.setCurrentItem(currentTab, true)
            }
        }
    }

    companion object {
        internal const val CODE: String = "00000"
        internal const val NAME: String = "FeedMainFragment"

        fun createInstance() = FeedMainFragment()
    }

    //<editor-fold desc="Lifecycles" defaultstate="collapsed">

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Consent is granted before the feed config is built with the custom header adapter and
        // opt-in pop button handler classes.
        ZenviTecBenefitHelper.grantConsent()
        //
        feedConfig = ZenviTecBenefitHelper.getFeedConfig(context = parentActivity)
            .feedHeaderViewAdapterClass(CustomFeedHeaderViewAdapter::class.java)
            .optInAndShowPopButtonHandlerClass(CustomOptInAndShowPopButtonHandler::class.java)
            .build()
    }

    override fun onResume() {
        // Runs 500 ms later on the main thread, so the permission and flag checks use the state at
        // that time. The cash pop starts only when overlay permission, the pop setting and
        // isLandingCheckPermission all hold.
        Handler(Looper.getMainLooper()).postDelayed({
            LogTracer.i { "FeedMainFragment-> onResume(1) ${ZenviTecBenefitHelper.hasOverlayPermissionForCashPop(parentActivity)} // ${ZenviTecBenefitHelper.isPopEnable(parentActivity)} // ${parentActivity.isLandingCheckPermission}" }
            if (ZenviTecBenefitHelper.hasOverlayPermissionForCashPop(parentActivity) &&
                ZenviTecBenefitHelper.isPopEnable(parentActivity) &&
                parentActivity.isLandingCheckPermission
            ) {
                ZenviTecBenefitHelper.startCashPop(parentActivity)

                // For the weather app, the notification bar is also switched to cash and a balance
                // update is pushed.
                if (AppConstants.Setting.AppInfo.isHaruWeatherApp) {
                    PrefRepository.NotificationBar.useCash = true
                    Flower.updatedReceivableBalance()
                }
            }
            // Cleared whether or not the pop started, so later resumes start it only if the
            // activity sets the flag again.
            parentActivity.isLandingCheckPermission = false
        }, 500)

        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.avtCpFmfHeader.actionClose {
            parentActivity.actionClose()
        }

        // The feed's fragment is handed to the adapter as page 0.
        val buzzBenefitFeed = BuzzAdFeed.Builder().feedConfig(feedConfig).build()
        val feedFragment = buzzBenefitFeed.getFragment()
        val newsPickAdapter = ScreenSlidePagerAdapter(childFragmentManager, feedFragment = feedFragment)
        binding.avtCpCfhlVpContent.adapter = newsPickAdapter

        // With swiping off, pages change only through the tab buttons and the load callbacks.
        binding.avtCpCfhlVpContent.setSwipePagingEnabled(false)

        binding.avtCpCfhlVpContent.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // The button for the current page is disabled and the other is enabled. The feed
            // header and tips bubble are shown only on page 0. The adapter refresh acts only for
            // page 1.
            override fun onPageSelected(position: Int) {
                newsPickAdapter.refresh(currentPosition = position)

                binding.avtCpCfhlButtonFeed.isEnabled = (position == 1)
                binding.avtCpCfhlButtonNews.isEnabled = (position == 0)

                binding.avtCpCfhlFeedHeader.toVisible(position == 0)

                binding.avtCpCfhlLyBubbleTips.toVisible(position == 0)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // Hidden until the feed load reports success or error, and both callbacks show it again.
        binding.avtCpCfhlVpContent.toVisible(false)

        binding.avtCpCfhlFeedInquiry.toVisible(true)
        binding.avtCpCfhlButtonFeed.setOnClickListener(this)
        binding.avtCpCfhlButtonNews.setOnClickListener(this)
        binding.avtCpCfhlFeedInquiry.setOnClickListener(this)
        binding.avtCpCfhlIvBubbleNotifyClose.setOnClickListener(this)

        // Both load callbacks dismiss this dialog, but only when isAvailable holds.
        loadingDialog.show()
        buzzBenefitFeed.load(
            object : BuzzAdFeed.FeedLoadListener {
                override fun onError(error: AdError) {
                    if (isAvailable) {
                        loadingDialog.dismiss()
                        binding.avtCpCfhlVpContent.toVisible(true)
                        // A failed feed load opens page 1 without animation. With a single page,
                        // ViewPager clamps the index to 0.
                        binding.avtCpCfhlVpContent.setCurrentItem(1, false)
                    }
                }

                override fun onSuccess() {
                    if (isAvailable) {
                        loadingDialog.dismiss()
                        binding.avtCpCfhlVpContent.toVisible(true)
                        binding.avtCpCfhlVpContent.setCurrentItem(0, false)

                        // availableRewards is shown as the total reward, for example 1200 becomes
                        // "1200".
                        feedTotalReward(buzzBenefitFeed.availableRewards.toString())

                        // The bubble fades in over 400 ms unless the user has closed it before.
                        if (PrefRepository.Tips.showFeedTips) {
                            binding.avtCpCfhlLyBubbleTips.fadeIn(400)
                        }
                    }
                }
            }
        )

        // Hidden when NewsPicks is off, which matches the one-page count from maxPage.
        binding.avtCpCfhlButtonNews.isVisible = AppConstants.Setting.NewsPicks.use
        if (isAvailable) {
            // Warns the user when the device setting that always finishes activities is enabled.
            if (parentActivity.isAlwaysFinishActivitiesEnabled()) {
                MessageDialogHelper.confirm(
                    activity = parentActivity,
                    messageId = R.string.zenrovel_string_message_is_always_activity_finished_on_warn_text_2
                ).show()
            }
        }
    }

    override fun onPause() { //onPause() 에서는 사용하지 않음
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Exceptions from updateMark are logged and not rethrown.
     */
    override fun receiveOnMark() {
        try {
            updateMark()
        } catch (ex: Exception) {
            LogTracer.e { "FeedMainFragment -> receiveOnMark -> Exception { $ex " }
        }
    }

    override fun receiveBalanceUpdate() {
        // Asks the header view to reload the balance it shows.
        binding.avtCpFmfHeader?.refreshBalance()
    }

    private fun updateMark() {
    }

    //</editor-fold>

    inner class ScreenSlidePagerAdapter(fm: FragmentManager, val feedFragment: FeedFragment) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        var initialized = false

        /**
         * Created together with the adapter. The behavior flag passed to FragmentPagerAdapter
         * keeps only the current page resumed.
         */
        val newsPickFragment = NewsPickMainFragment()

        /**
         * The news fragment actually placed in the pager, which may be one kept by the fragment manager.
         */
        private var attachedNewsPickFragment: NewsPickMainFragment? = null

        /**
         * FragmentPagerAdapter can reuse a fragment still held by the fragment manager instead of
         * calling getItem, so the instance that is actually placed is recorded here.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = super.instantiateItem(container, position)
            if (item is NewsPickMainFragment) attachedNewsPickFragment = item
            return item
        }

        /**
         * Position 0 is the feed and every other position is the news page.
         */
        override fun getItem(position: Int): Fragment = if (position == 0) {
            feedFragment
        } else {
            newsPickFragment
        }

        /**
         * Acts only for page 1 while isAvailable holds. It falls back to the adapter's own
         * instance when nothing has been attached yet.
         */
        fun refresh(currentPosition: Int) {
            if (currentPosition != 1 || !isAvailable) return
            (attachedNewsPickFragment ?: newsPickFragment).refresh()
        }

        /**
         * Delegates to maxPage, so the count follows the NewsPicks setting at call time.
         */
        override fun getCount(): Int {
            return maxPage
        }
    }
}
