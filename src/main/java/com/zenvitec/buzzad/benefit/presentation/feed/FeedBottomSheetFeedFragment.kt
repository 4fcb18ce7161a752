/*
 * Hosts the feed inside the bottom-sheet dialog as a toolbar area above a FeedFragment child.
 * onAttach reads the FeedConfig and injects the fields. onViewCreated then initializes the
 * FeedFragment, adds it if it is new, and builds the optional toolbar from the config. The
 * activity-scoped FeedViewModel is shared with the dialog fragment. Toolbar taps reach its
 * onMenuClicked through FeedBottomSheetFeedFragmentMenuClickListener, and its totalReward feeds
 * the toolbar. On first creation only, a SHOW event is logged and a lifecycle event tracker is
 * registered.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.buzzad.benefit.pop.MultiValueObserver
import com.zenvitec.buzzad.benefit.presentation.bi.FeedActivityEventTracker
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.BzFragmentFeedBottomSheetFeedBinding
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.BuzzToolbarHolder
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedToolbarHolder
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.dagger.base.Injection

class FeedBottomSheetFeedFragment : Fragment(), FeedFragment.FeedEventListener {
    lateinit var feedConfig: FeedConfig

    /**
     * Shares the dialog fragment's instance through the activity store, and needs the factory
     * injected in onAttach first.
     */
    internal val viewModel: FeedViewModel by lazy { ViewModelProvider(requireActivity(), feedViewModelFactory).get(FeedViewModel::class.java) }
    lateinit var feedViewModelFactory: FeedViewModelFactory
    lateinit var toolbarMenuFactory: FeedToolbarMenuFactory
    lateinit var feedEventTracker: FeedEventTracker

    /**
     * Non-null only between onCreateView and onDestroyView, and the `binding!!` uses below rely on
     * that window.
     */
    private var binding: BzFragmentFeedBottomSheetFeedBinding? = null
    /**
     * Kept so onResume can refresh badges. It stays null when the config builds no toolbar.
     */
    private var toolbarHolder: FeedToolbarHolder? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Unlike the dialog fragment there is no presence check, so a missing or wrong value
        // throws here.
        feedConfig = arguments?.getSerializable(FEED_CONFIG) as FeedConfig
        val buzzAdBenefit = Injection.providerMap["BuzzAdBenefit"] as FeedComponentProvider?
            ?: throw IllegalStateException("BuzzAdBenefit must be initialized first")
        buzzAdBenefit.getFeedComponent(feedConfig).inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BzFragmentFeedBottomSheetFeedBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy, which this fragment instance can outlive.
        binding = null
    }

    /**
     * Called by FeedFragment as its event listener. For example, a visible banner logs
     * PROFILE_BANNER with VISIBILITY=true.
     */
    override fun onFeedInit(profileBannerVisibility: Boolean) {
        val attributes = HashMap<String, Any>()
        attributes[FeedEventTracker.EventAttributeKey.VISIBILITY.toString()] = profileBannerVisibility
        feedEventTracker.trackEvent(
            FeedEventTracker.EventType.FEED,
            FeedEventTracker.EventName.PROFILE_BANNER,
            attributes
        )
    }

    override fun onResume() {
        super.onResume()

        // Only a BuzzToolbarHolder has badges to refresh, so null or other holder types are
        // skipped.
        if (toolbarHolder is BuzzToolbarHolder) {
            (toolbarHolder as BuzzToolbarHolder).updateNotificationBadges()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // init runs on a restored FeedFragment as well as on a new one, so the instance actually
        // shown always gets the current config, listener and entry point.
        val feedFragment = (childFragmentManager.findFragmentByTag("FeedFragment") ?: FeedFragment()).also {
            (it as FeedFragment).init(
                feedConfig,
                this,
                arguments?.getParcelable<EntryPoint>(ENTRY_POINT)
            )
        }

        // Only a newly created FeedFragment is added. A restored one is already in the container.
        if (childFragmentManager.findFragmentByTag("FeedFragment") == null) {
            childFragmentManager.beginTransaction().apply {
                replace(binding!!.feedFragmentContainer.id, feedFragment, "FeedFragment")
                commit()
            }
        }

        // When the config builds no toolbar holder, the whole toolbar setup and reward observation
        // below are skipped.
        toolbarHolder = feedConfig.buildFeedToolbarHolder()?.also { feedToolbarHolder ->
            if (feedToolbarHolder is BuzzToolbarHolder) {
                // The theme is looked up by unit id, and the same lookup sets the toolbar height
                // below.
                toolbarMenuFactory.setBuzzAdFeedTheme(FeedThemeManager[feedConfig.unitId])
                feedToolbarHolder.setToolbarMenuFactory(toolbarMenuFactory)
                feedToolbarHolder.setToolbarMenuClickListener(FeedBottomSheetFeedFragmentMenuClickListener(this))
            }

            // Update height
            binding!!.toolbarLayout.apply {
                layoutParams = layoutParams.apply {
                    // The height is changed only while attached to a context. Reassigning
                    // layoutParams makes the new height take effect.
                    this@FeedBottomSheetFeedFragment.context?.let {
                        height = FeedThemeManager[feedConfig.unitId].getToolbarHeight(it)
                    }
                }
            }

            binding!!.toolbarLayout.run {
                visibility = View.VISIBLE
                addView(feedToolbarHolder.getView(requireActivity(), feedConfig.unitId))
            }
            // Pushes totalReward updates into the toolbar holder for the lifetime of this view.
            viewModel.totalReward.observe(
                viewLifecycleOwner,
                MultiValueObserver(feedToolbarHolder, 2)
            )
        }
        // Only on first creation, so recreating after a configuration change does not log SHOW
        // again or register a second tracker.
        if (savedInstanceState == null) {
            lifecycle.addObserver(
                FeedActivityEventTracker(
                    feedEventTracker, hashMapOf<String, Any>(
                        FeedEventTracker.EventAttributeKey.UNIT_ID.toString() to feedConfig.unitId
                    )
                )
            )
            feedEventTracker.trackEvent(
                FeedEventTracker.EventType.FEED, FeedEventTracker.EventName.SHOW,
                hashMapOf(
                    FeedEventTracker.EventAttributeKey.UNIT_ID.toString() to feedConfig.unitId
                )
            )
        }
    }

    /**
     * Argument keys the dialog fragment uses when building this fragment's bundle.
     */
    companion object {
        const val TAG = "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFeedFragment"
        /**
         * For example, this resolves to
         * "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFeedFragment.FEED_CONFIG".
         */
        const val FEED_CONFIG = "$TAG.FEED_CONFIG"
        const val ENTRY_POINT = "$TAG.ENTRY_POINT"
    }
}
