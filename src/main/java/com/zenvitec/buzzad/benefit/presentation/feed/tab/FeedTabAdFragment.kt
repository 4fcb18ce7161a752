/*
 * Shows one feed tab's ad items from a FeedAdViewModel in a RecyclerView, with an error frame
 * shown while the view model reports no items. Setup runs in tryInitViews only once init has
 * stored the config and the view exists. It wires LiveData observers to the adapter, the
 * swipe-refresh spinner and the error view, then builds the adapter manager, error holder and list
 * decorations. Real scrolls can trigger auto-loading and report offsets to the scroll listener. A
 * one-shot global layout listener loads more when the list ends on screen. The view binding is
 * valid only between onCreateView and onDestroyView.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.FeedAdapterManager
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedDividerItemDecoration
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedLinearLayoutManager
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.BzFragmentFeedAdTabBinding
import com.zenvitec.buzzad.benefit.presentation.feed.error.DefaultFeedErrorViewHolder
import com.zenvitec.buzzad.benefit.presentation.feed.error.FeedErrorViewHolder
import com.zenvitec.buzzad.benefit.presentation.feed.filter.FeedFilter
import com.zenvitec.buzzad.benefit.presentation.feed.privacy.PrivacyPolicyItemDecoration
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedAdViewModel
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import java.util.Locale

internal class FeedTabAdFragment : FeedTabFragment() {
    /**
     * Assigned only in tryInitViews, so every earlier caller reaches it through a safe call and
     * does nothing.
     */
    internal var viewModel: FeedAdViewModel? = null
    /**
     * Set only by init; refresh and tryInitViews check isInitialized, because reading it before
     * init would throw.
     */
    private lateinit var feedConfig: FeedConfig
    private lateinit var viewModelFactory: ViewModelProvider.Factory
    private var layoutManager: FeedLinearLayoutManager? = null
    internal var adapterManager: FeedAdapterManager? = null
    private var errorViewHolder: FeedErrorViewHolder? = null
    private lateinit var eventTracker: FeedEventTracker
    private var scrollListener: FeedFragment.FeedScrollListener? = null

    /**
     * The getter below throws a NullPointerException outside the view's life, so
     * notifyAppBarOffsetChanged and setFeedScrollListener must only run while the view exists.
     */
    internal var _binding: BzFragmentFeedAdTabBinding? = null
    private val binding: BzFragmentFeedAdTabBinding
        get() = _binding!!
    /**
     * Kept so that a new loadIfSpaceAvailable event can remove the previous pending listener
     * before adding another.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun init(
        feedConfig: FeedConfig?,
        feedScrollListener: FeedFragment.FeedScrollListener?,
        feedViewModelFactory: FeedViewModelFactory,
    ) {
        // With no activity or no config nothing is stored, and tryInitViews stays a no-op until
        // init is called again.
        if (activity == null || feedConfig == null) return
        this.feedConfig = feedConfig
        this.viewModelFactory = feedViewModelFactory
        this.eventTracker = FeedEventTracker(feedConfig.unitId)
        this.scrollListener = feedScrollListener
        tryInitViews()
    }

    override fun notifyAppBarOffsetChanged() {
        // Makes the list recompute every decoration's offsets on its next layout.
        binding.feedListView.invalidateItemDecorations()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root =
            BzFragmentFeedAdTabBinding.inflate(inflater, container, false).also {
                _binding = it
            }
        return root.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onParticipated(nativeAd: NativeAd) {
        super.onParticipated(nativeAd)
        // The parent first forwards the event to the outside listener; the total reward is then
        // recomputed.
        viewModel?.updateTotalReward()
    }

    override fun onResume() {
        super.onResume()
        viewModel?.onResume()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // This is the second caller of tryInitViews. If init ran before the view existed, setup
        // happens here.
        tryInitViews()

        // Reapplies a listener given before the view existed, so the new list gets the same scroll
        // settings.
        val currentScrollListener = scrollListener
        if (currentScrollListener != null) {
            setFeedScrollListener(currentScrollListener)
        }

        // Becomes null when the arguments lack CONTAINER_TAG.
        binding.tabContainer.tag = arguments?.getString(CONTAINER_TAG)
    }

    override fun refresh() {
        // The early returns leave the whole method, so a detached fragment, or one without a
        // context, skips the reload as well.
        if (this::feedConfig.isInitialized) {
            if (!isAdded) {
                return
            }
            val context = context ?: return
            adapterManager?.refresh(context, feedConfig)
        }
        viewModel?.load(true)
    }

    override fun setFeedScrollListener(feedScrollListener: FeedFragment.FeedScrollListener) {
        scrollListener = feedScrollListener
        binding.feedListView.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            clipToPadding = false
            layoutManager?.scrollToPosition(0)
        }
    }

    private fun tryInitViews() {
        // Setup needs both the config from init and a created view, so it is called from init and
        // from onViewCreated and runs on whichever comes last. A list with a layout manager means
        // setup already ran for this view, which stops a second set of observers and decorations.
        if (!this::feedConfig.isInitialized || view == null || _binding?.feedListView?.layoutManager != null) {
            return
        }
        // The provider is keyed to this fragment's viewModelStore, so a recreated view gets back
        // the same view model instance.
        viewModel = ViewModelProvider(this.viewModelStore, viewModelFactory).get(FeedAdViewModel::class.java)
        viewModel?.setTabIndex(tabIndex)
        // The observers are tied to viewLifecycleOwner and end with the view. A new view has a
        // list with no layout manager, so setup runs again and registers them afresh.
        viewModel?.feedListItems?.observe(viewLifecycleOwner) { items ->
            adapterManager?.listAdapter?.submitList(items)
            updateErrorViewVisibility()
        }
        viewModel?.error?.observe(viewLifecycleOwner) { error ->
            updateErrorViewVisibility()
            // The error frame is still updated, but filling in the error needs a context, so that
            // step is skipped when detached.
            if (!isAdded) return@observe
            errorViewHolder?.setError(requireContext(), error)
        }
        viewModel?.loading?.observe(viewLifecycleOwner) { loading ->
            _binding?.swipeRefresh?.isRefreshing = loading
        }
        viewModel?.changedSdkItemIndex?.observe(viewLifecycleOwner) {
            // A null index only refreshes the error view's visibility.
            it?.let { index -> _binding?.feedListView?.adapter?.notifyItemChanged(index) }
            updateErrorViewVisibility()
        }
        viewModel?.loadIfSpaceAvailable?.observe(viewLifecycleOwner) {
            layoutListener?.let {
                _binding?.feedListView?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
            }
            // Loads more once the list has been laid out and its last item is visible
            layoutListener =
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val listAdapter = adapterManager?.listAdapter ?: return
                        val feedCount = viewModel?.feedListItems?.value?.size ?: 0
                        // Waits until the adapter's count has caught up with the view model's
                        // list, so the visibility check below sees the final layout.
                        if (listAdapter.itemCount == feedCount) {
                            _binding?.feedListView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                            layoutListener = null
                            val lastVisibleItem = layoutManager?.findLastVisibleItemPosition() ?: 0
                            // With 5 items all on screen, the last visible position 4 is at least
                            // 5 - 1, so the next page is requested.
                            if (lastVisibleItem >= listAdapter.itemCount - 1) {
                                viewModel?.load(false)
                            }
                        }
                    }
                }.also {
                    _binding?.feedListView?.viewTreeObserver?.addOnGlobalLayoutListener(it)
                }
        }
        // The observers are already registered at this point, so a detached fragment keeps them
        // but gets no adapter.
        if (!isAdded) return
        val appContext = context ?: return
        val currentViewModel = viewModel ?: return

        val lifecycleOwner = viewLifecycleOwner
        adapterManager =
            FeedAdapterManager(
                appContext,
                lifecycleOwner,
                sessionId,
                feedConfig,
                currentViewModel,
                this,
                object : FeedAdapterManager.FilterEventListener {
                    override fun onClicked(filter: FeedFilter) {
                        trackFilterClickEvent(filter)
                    }
                },
            )

        if (activity != null) {
            // The config's own error holder is used if it builds one, otherwise the default;
            // earlier children are removed so only one error view is shown.
            binding.feedErrorViewFrame?.also {
                errorViewHolder =
                    feedConfig.buildFeedErrorViewHolder() ?: DefaultFeedErrorViewHolder()
                it.removeAllViews()
                it.addView(errorViewHolder?.getErrorView(requireActivity()))
            }
        }

        binding.feedListView.also {
            it.adapter = adapterManager?.listAdapter
            val feedLayoutManager = FeedLinearLayoutManager(appContext)
            layoutManager = feedLayoutManager
            // Setting the layout manager is what marks setup as done for the guard at the top of
            // this method.
            it.layoutManager = feedLayoutManager
            it.addItemDecoration(FeedDividerItemDecoration(feedConfig, feedLayoutManager))
            it.addItemDecoration(PrivacyPolicyItemDecoration())
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int,
                ) {
                    super.onScrolled(recyclerView, dx, dy)
                    // RecyclerView also calls onScrolled with 0, 0 after a layout change, so only
                    // real movement may auto-load, while the offset is reported in either case.
                    if (dx != 0 || dy != 0) {
                        tryAutoLoad()
                    }
                    scrollListener?.onScroll(
                        layoutManager?.calculatedVerticalScrollOffset ?: 0,
                        binding.feedListView.computeVerticalScrollRange(),
                    )
                }
            })
        }
    }

    private fun tryAutoLoad() {
        val lastVisibleItem = layoutManager?.findLastVisibleItemPosition() ?: 0
        val currentViewModel = viewModel
        // The view model decides from the last visible position. The scroll event is tracked only
        // when a load is actually started.
        if (currentViewModel != null && currentViewModel.shouldAutoLoad(lastVisibleItem)) {
            currentViewModel.load(false)
            eventTracker.trackEvent(
                eventType = FeedEventTracker.EventType.FEED_SCROLL_DOWN,
                eventName = FeedEventTracker.EventName.TRIGGER_AUTO_LOADING,
                sessionId = sessionId,
            )
        }
    }

    private fun trackFilterClickEvent(filter: FeedFilter) {
        // Null values are dropped before tracking. The only entry here is the lowercased filter
        // type, so "Game" is sent as "game".
        val eventAttributes = mutableMapOf<String, String?>()
        eventAttributes[FeedEventTracker.EventAttributeKey.OPTION.toString()] =
            filter.type.lowercase(Locale.ROOT)
        eventTracker.trackEvent(
            eventType = FeedEventTracker.EventType.FEED_CLICK,
            eventName = FeedEventTracker.EventName.ACTION_FILTER,
            attributes = eventAttributes.mapNotNull { (key, value) -> value?.let { key to it } }.toMap(),
            sessionId = sessionId,
        )
    }

    internal fun updateErrorViewVisibility() {
        // A missing view model counts as empty, so the error frame shows.
        val isEmpty = viewModel?.itemsAvailable() != true
        binding.feedErrorViewFrame.visibility = if (isEmpty) View.VISIBLE else View.GONE
        if (isEmpty) {
            // The full rebind is posted to the list's queue so that it runs after the current
            // layout pass, not during it.
            binding.feedListView.post {
                adapterManager?.listAdapter?.notifyDataSetChanged()
            }
        }
    }
}
