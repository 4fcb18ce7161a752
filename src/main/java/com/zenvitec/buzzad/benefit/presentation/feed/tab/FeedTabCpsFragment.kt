/*
 * Shows the CPS ad tab as a single RecyclerView whose rows come from the feedListItems LiveData of
 * an activity-scoped FeedCpsViewModel. Each row kind is delegated to its own helper adapter:
 * category filter, spotlight, sort or CPS ad. init stores the config, scroll listener and factory,
 * but initViewModel only proceeds once both init and onViewCreated have run, because it needs the
 * config, the factory and a view. It then registers the LiveData observers and builds the
 * adapters. The list, loading and error observers share the error frame and the progress bar.
 * Scrolling or a finished layout pass can request the next page with load(false).
 */
package com.zenvitec.buzzad.benefit.presentation.feed.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedDividerItemDecoration
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedLinearLayoutManager
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.ad.AdSortingAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.ad.AdsAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.ad.AdsAdapter.NativeAdViewHolder
import com.zenvitec.buzzad.benefit.presentation.feed.ad.SpotlightedAdsAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.category.CategoryAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.category.FeedCategory
import com.zenvitec.buzzad.benefit.presentation.feed.category.OnCategoryChangedListener
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.error.DefaultFeedErrorViewHolder
import com.zenvitec.buzzad.benefit.presentation.feed.error.FeedErrorViewHolder
import com.zenvitec.buzzad.benefit.presentation.feed.privacy.FeedPrivacyPolicyBanner
import com.zenvitec.buzzad.benefit.presentation.feed.privacy.PrivacyPolicyItemDecoration
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedCpsViewModel
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import java.util.Locale

class FeedTabCpsFragment : FeedTabFragment() {

    companion object

    private var feedConfig: FeedConfig? = null
    /**
     * Null until initViewModel succeeds and cleared again in onDestroyView, so each new view gets
     * a fresh lookup with its own observers and adapters.
     */
    private var viewModel: FeedCpsViewModel? = null
    private var viewModelFactory: ViewModelProvider.Factory? = null
    private var eventTracker: FeedEventTracker? = null
    private var feedLayoutManager: FeedLinearLayoutManager? = null
    private var feedScrollListener: FeedFragment.FeedScrollListener? = null
    private var errorViewHolder: FeedErrorViewHolder? = null
    /**
     * At most one pending layout listener is kept here, so repeated loadIfSpaceAvailable signals
     * replace it instead of stacking listeners.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Used only to create and bind CPS_AD rows inside listAdapter.
     */
    private var cpsAdsAdapter: AdsAdapter<NativeAdViewHolder>? = null
    private var spotlightedAdsAdapter: SpotlightedAdsAdapter? = null
    private var categoryAdapter: CategoryAdapter? = null
    private var adSortingAdapter: AdSortingAdapter? = null

    /**
     * Without an activity or a config this returns before storing anything, so the tab stays
     * empty. If the view does not exist yet, initViewModel does nothing and the call in
     * onViewCreated finishes the setup.
     */
    override fun init(
        feedConfig: FeedConfig?,
        feedScrollListener: FeedFragment.FeedScrollListener?,
        feedViewModelFactory: FeedViewModelFactory
    ) {
        if (activity == null || feedConfig == null) {
            return
        }
        this.viewModelFactory = feedViewModelFactory
        this.feedConfig = feedConfig
        eventTracker = FeedEventTracker(feedConfig.unitId)
        this.feedScrollListener = feedScrollListener
        initViewModel()
    }

    private fun initViewModel() {
        val activity = activity
        // The viewModel != null check makes this idempotent, so observers and adapters are set up
        // once per view even though init and onViewCreated both call it.
        if (feedConfig == null || activity == null || view == null || viewModelFactory == null || viewModel != null) {
            return
        }
        // Scoping the lookup to the activity means the fragment receives the activity's
        // FeedCpsViewModel of this class, which outlives this view; only the fragment's reference
        // is dropped in onDestroyView.
        viewModel = ViewModelProvider(activity, viewModelFactory!!)[FeedCpsViewModel::class.java]
        observeFeedListItems()
        observeSpotlightedAds()
        observeErrors()
        observeLoading()
        observeTotalReward()
        observeCategories()
        observeLoadIfSpaceAvailable()
        setupAdapters()
    }

    override fun getTotalReward(): Int {
        // Gives 0 when there is no view model yet or no reward value has been posted.
        return viewModel?.totalReward?.value ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.bz_fragment_feed_ad_tab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Covers the case where init ran before the view existed and therefore returned early.
        initViewModel()
        feedScrollListener?.let {
            setFeedScrollListener(it)
        }
        val tabContainerView = view.findViewById<FrameLayout>(R.id.tabContainer)
        // The tag is read from the fragment arguments and is null when that argument is missing.
        tabContainerView.tag = arguments?.getString("com.zenvitec.buzzad.benefit.presentation.feed.tab.CONTAINER_TAG")
    }

    override fun notifyAppBarOffsetChanged() {
        view?.findViewById<RecyclerView>(R.id.feedListView)?.v0()
    }

    /**
     * Rebuilding the category adapter and refilling it from the current categoryData comes before
     * the full reload with load(true). The existing rows stay on screen until feedListItems emits
     * again.
     */
    override fun refresh() {
        feedConfig?.let {
            setupCategoryAdapter(it)
        }
        viewModel?.load(true)
    }

    override fun setFeedScrollListener(feedScrollListener: FeedFragment.FeedScrollListener) {
        this.feedScrollListener = feedScrollListener
        // Every listener change scrolls the list back to the top. requireView makes this callable
        // only while the fragment has a view.
        resetScrollPosition()
    }

    override fun onParticipated(view: NativeAdView, nativeAd: NativeAd) {
        super.onParticipated(view, nativeAd)
        // A participation can change the reward; updateTotalReward recomputes it, and
        // observeTotalReward forwards the new value.
        viewModel?.updateTotalReward()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the next onViewCreated pass initViewModel's guard and rewire
        // everything to the new viewLifecycleOwner.
        viewModel = null
    }

    private fun observeFeedListItems() {
        viewModel?.feedListItems?.observe(
            viewLifecycleOwner,
            object : Observer<List<FeedListItem>?> {
                override fun onChanged(feedListItems: List<FeedListItem>?) {
                    // The full list, including FeedListItem.UiObjects rows, is shown. The
                    // emptiness check ignores UiObjects, so a list holding only such rows counts
                    // as empty and leaves the error frame to updateErrorViewVisibility.
                    listAdapter.submitList(feedListItems)
                    val filteredFeedListItems =
                        feedListItems?.filterNot { it is FeedListItem.UiObjects }.orEmpty()
                    if (filteredFeedListItems.isEmpty()) {
                        updateErrorViewVisibility()
                    } else {
                        hideStatusViews()
                    }
                }
            })
    }

    private fun updateErrorViewVisibility() {
        // True only when the view model reports no items and holds a non-null error. Without a
        // view model, null == false is false, so the frame is hidden.
        val isError = viewModel?.itemsAvailable() == false && viewModel?.error?.value != null

        view?.findViewById<FrameLayout>(R.id.feedErrorViewFrame)?.visibility =
            if (isError) View.VISIBLE else View.GONE
    }

    private fun hideStatusViews() {
        view?.findViewById<FrameLayout>(R.id.feedErrorViewFrame)?.visibility = View.GONE
        view?.findViewById<ProgressBar>(R.id.feedLoadingView)?.visibility = View.GONE
    }

    private fun observeErrors() {
        // Only non-null errors re-evaluate visibility here; a cleared error is hidden later by the
        // loading or list observers.
        viewModel?.error?.observe(viewLifecycleOwner) {
            it?.let {
                updateErrorViewVisibility()
            }
        }
    }

    private fun observeLoading() {
        viewModel?.loading?.observe(viewLifecycleOwner) {
            // A null value counts as not loading. During a load the error frame is hidden
            // outright; afterwards its visibility is recomputed from the error and item state.
            val isLoading = it == true
            val visibility = if (isLoading) View.VISIBLE else View.GONE
            view?.findViewById<ProgressBar>(R.id.feedLoadingView)?.visibility = visibility

            if (isLoading) {
                view?.findViewById<FrameLayout>(R.id.feedErrorViewFrame)?.visibility =
                    View.GONE
            } else {
                updateErrorViewVisibility()
            }
        }
    }

    private fun observeSpotlightedAds() {
        viewModel?.spotlightedAds?.observe(
            viewLifecycleOwner,
            object : Observer<List<NativeAd>> {
                override fun onChanged(ads: List<NativeAd>) {
                    // The ads go to the spotlight helper, not to listAdapter; the helper redraws
                    // its row through the UiRefresher given in setupSpotlightedAdsAdapter.
                    spotlightedAdsAdapter?.setAds(ads)
                }
            })
    }

    private fun observeTotalReward() {
        viewModel?.totalReward?.observe(
            viewLifecycleOwner,
            object : Observer<Int?> {
                override fun onChanged(reward: Int?) {
                    // Every reward value, null included, is passed on unchanged to the inherited
                    // totalRewardSubject.
                    totalRewardSubject.onNext(reward)
                }
            })
    }

    private fun observeCategories() {
        viewModel?.categoryData?.observe(
            viewLifecycleOwner,
            object : Observer<List<String>> {
                override fun onChanged(categories: List<String>) {
                    // setCategories drops an empty list, so the category adapter keeps its
                    // previous entries in that case.
                    setCategories(categories)
                }
            })
    }

    private fun observeLoadIfSpaceAvailable() {
        viewModel?.loadIfSpaceAvailable?.observe(
            viewLifecycleOwner,
            object : Observer<Void?> {
                override fun onChanged(aVoid: Void?) {
                    // Removes any listener left over from an earlier signal that has not fired to
                    // completion, so at most one is ever registered.
                    globalLayoutListener?.let {
                        val feedListView = requireView().findViewById<RecyclerView>(R.id.feedListView)
                        feedListView.viewTreeObserver.removeOnGlobalLayoutListener(it)
                        globalLayoutListener = null
                    }
                    // Once the list has laid out all items, load more if the last item is already visible
                    globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // Until listAdapter's count matches the view model's list size, the
                            // submitted list has not been applied yet, so the listener stays
                            // registered and checks again on the next layout pass. Only when the
                            // counts match does it remove itself and decide on loading.
                            val prevItemCount = listAdapter.itemCount
                            val currentItemCount = viewModel?.feedListItems?.value?.size ?: 0
                            if (prevItemCount == currentItemCount) {
                                val feedListView =
                                    requireView().findViewById<RecyclerView>(R.id.feedListView)
                                feedListView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                globalLayoutListener = null
                                val lastVisibleItemPosition =
                                    feedLayoutManager?.findLastVisibleItemPosition() ?: 0
                                // For example, with 10 rows and last visible position 9, 9 >= 9
                                // holds, so the screen is not filled and the next page is
                                // requested.
                                if (lastVisibleItemPosition >= listAdapter.itemCount - 1) {
                                    viewModel?.load(false)
                                }
                            }
                        }
                    }
                    val feedListView = requireView().findViewById<RecyclerView>(R.id.feedListView)
                    feedListView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
                }
            })
    }

    private fun setupAdapters() {
        // Without this guard, the requireView and childFragmentManager calls in the setup helpers
        // would fail on a detached fragment.
        if (!isAdded) {
            return
        }
        feedConfig?.let {
            // The spotlight adapter builds its own separate instance through buildCpsAdsAdapter;
            // this one serves only the plain CPS rows.
            cpsAdsAdapter = it.buildCpsAdsAdapter()
            setupSpotlightedAdsAdapter(it)
            setupCategoryAdapter(it)
            setupSortingAdapter(it)
            setupErrorView()
            // Runs last because attaching listAdapter lets onCreateViewHolder run, and it
            // dereferences the helper adapters with !!.
            setupFeedList(it)
        }
    }

    private fun setupSpotlightedAdsAdapter(feedConfig: FeedConfig) {
        spotlightedAdsAdapter = SpotlightedAdsAdapter(
            feedConfig.unitId,
            feedConfig.buildCpsAdsAdapter(),
            childFragmentManager,
            object : SpotlightedAdsAdapter.UiRefresher {
                override fun onUiRefreshNeeded(position: Int) {
                    val feedListView = requireView().findViewById<RecyclerView>(R.id.feedListView)
                    // Posting defers notifyItemChanged until the current callback has returned, so
                    // it does not run in the middle of a bind or layout pass. The position is one
                    // in listAdapter.
                    feedListView.post { listAdapter.notifyItemChanged(position) }
                }
            })
        spotlightedAdsAdapter?.setOnNativeAdEventListener(this)
    }

    private fun setupFeedList(feedConfig: FeedConfig) {
        requireView().findViewById<RecyclerView>(R.id.feedListView).apply {
            adapter = listAdapter
        }
        // This one manager is shared by the divider decoration, the scroll listener,
        // loadMoreIfNeeded and the layout listener above.
        feedLayoutManager = FeedLinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.feedListView).layoutManager = feedLayoutManager

        val feedDividerItemDecoration = FeedDividerItemDecoration(feedConfig, feedLayoutManager!!)
        requireView().findViewById<RecyclerView>(R.id.feedListView).addItemDecoration(feedDividerItemDecoration)
        val privacyPolicyItemDecoration = PrivacyPolicyItemDecoration()
        requireView().findViewById<RecyclerView>(R.id.feedListView).addItemDecoration(privacyPolicyItemDecoration)
        // Decorations and this listener are added once per view, since setupAdapters is reached
        // only through the guard in initViewModel.
        requireView().findViewById<RecyclerView>(R.id.feedListView).addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // RecyclerView also calls onScrolled with zero deltas after layout changes;
                    // those calls skip auto-loading but still report the offset and range to
                    // feedScrollListener.
                    if (dx != 0 || dy != 0) {
                        loadMoreIfNeeded()
                    }
                    feedScrollListener?.onScroll(
                        feedLayoutManager?.calculatedVerticalScrollOffset ?: 0,
                        requireView().findViewById<RecyclerView>(R.id.feedListView).computeVerticalScrollRange()
                    )
                }
            })
    }

    /**
     * Created with the fragment, this adapter outlives individual views; row views come from the
     * helper adapters chosen by view type.
     */
    private val listAdapter: ListAdapter<FeedListItem, RecyclerView.ViewHolder> = object : ListAdapter<FeedListItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<FeedListItem>() {
        override fun areItemsTheSame(oldItem: FeedListItem, newItem: FeedListItem): Boolean {
            // Items count as the same only when they are equal. The content check below runs only
            // for such pairs.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: FeedListItem, newItem: FeedListItem): Boolean {
            // Because && binds tighter than ||, each line is a separate same-type test. AdHolder,
            // Article and Filter pairs compare ids or categories, and Sort pairs always match. Any
            // pair not covered by these four branches is reported as changed and rebound.
            return (oldItem is FeedListItem.AdHolder && newItem is FeedListItem.AdHolder) && (oldItem as? FeedListItem.AdHolder)?.ad?.id == (newItem as? FeedListItem.AdHolder)?.ad?.id
                    || ((oldItem is FeedListItem.Article && newItem is FeedListItem.Article) && (oldItem as? FeedListItem.Article)?.nativeArticle?.id == (newItem as? FeedListItem.Article)?.nativeArticle?.id)
                    || ((oldItem is FeedListItem.Filter && newItem is FeedListItem.Filter) && (oldItem as? FeedListItem.Filter)?.categories == (newItem as? FeedListItem.Filter)?.categories)
                    || ((oldItem is FeedListItem.Sort && newItem is FeedListItem.Sort))
        }
    }) {
        override fun getItemViewType(position: Int): Int {
            // onCreateViewHolder compares this value with the FeedListItem.ViewType ordinals; any
            // other value gets an empty placeholder view.
            return getItem(position).viewType
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = getItem(position)

            if (item is FeedListItem.Filter) {
                // The helper adapters receive the position in listAdapter, not a position within
                // their own data.
                categoryAdapter?.onBindViewHolder(holder, position)
            } else if (item is FeedListItem.Spotlight) {
                spotlightedAdsAdapter?.onBindViewHolder(holder, position)
            } else if (item is FeedListItem.Sort) {
                adSortingAdapter?.onBindViewHolder(holder, position)
            } else if (item is FeedListItem.PrivacyPolicy) {
                // The privacy policy banner needs no binding
            } else if (item is FeedListItem.CpsAd) {
                // The cast assumes CPS_AD holders come from cpsAdsAdapter, which
                // onCreateViewHolder guarantees. Registering the fragment as listener routes
                // participation to onParticipated.
                cpsAdsAdapter?.onBindViewHolder(holder as NativeAdViewHolder, item.nativeAd)
                (holder.itemView as NativeAdView).addOnNativeAdEventListener(this@FeedTabCpsFragment)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                // These !! dereferences require setupAdapters to have built every helper before
                // the first layout, which the ordering in setupAdapters ensures.
                FeedListItem.ViewType.FILTER.ordinal -> categoryAdapter!!.onCreateViewHolder(parent, viewType)
                FeedListItem.ViewType.SPOTLIGHT.ordinal -> spotlightedAdsAdapter!!.onCreateViewHolder(parent, viewType)
                FeedListItem.ViewType.SORT.ordinal -> adSortingAdapter!!.onCreateViewHolder(parent, viewType)
                FeedListItem.ViewType.PRIVACY_POLICY.ordinal -> {
                    val privacyPolicyBanner = FeedPrivacyPolicyBanner(parent.context)
                    object : RecyclerView.ViewHolder(privacyPolicyBanner) {}
                }
                FeedListItem.ViewType.CPS_AD.ordinal -> cpsAdsAdapter!!.onCreateViewHolder(parent, viewType)
                else -> object : RecyclerView.ViewHolder(View(parent.context)) {}
            }
        }
    }

    private fun loadMoreIfNeeded() {
        // Defaults to position 0 without a layout manager. shouldAutoLoad decides whether that
        // position is close enough to the end, and every triggered load is also tracked.
        val lastVisibleItemPosition = feedLayoutManager?.findLastVisibleItemPosition() ?: 0
        if (viewModel?.shouldAutoLoad(lastVisibleItemPosition) == true) {
            viewModel?.load(false)
            trackAutoLoading()
        }
    }

    private fun resetScrollPosition() {
        requireView().findViewById<RecyclerView>(R.id.feedListView).apply {
            // Besides disabling the overscroll effect and letting rows draw into the padding, this
            // returns the list to its first row.
            overScrollMode = View.OVER_SCROLL_NEVER
            clipToPadding = false

            layoutManager?.scrollToPosition(0)
        }
    }

    private fun trackAutoLoading() {
        eventTracker?.trackEvent(
            FeedEventTracker.EventType.FEED_SCROLL_DOWN,
            FeedEventTracker.EventName.TRIGGER_AUTO_LOADING
        )
    }

    private fun setupSortingAdapter(feedConfig: FeedConfig) {
        // requireContext would throw without a context, so setup is skipped instead, leaving any
        // previous sort adapter in place.
        if (!isAdded || context == null) {
            return
        }
        adSortingAdapter = AdSortingAdapter(requireContext(), feedConfig.tabSelectedColor)
        adSortingAdapter?.run {
            setOnSortTypeSelectedListener(object : AdSortingAdapter.OnSortTypeSelectedListener {
                override fun onSortTypeSelected(sortType: AdSortingAdapter.SortType) {
                    viewModel?.onSortTypeSelected(sortType)
                    trackSortClick(sortType)
                }
            })
        }
    }

    private fun setupCategoryAdapter(feedConfig: FeedConfig) {
        if (!isAdded || context == null) {
            return
        }

        categoryAdapter = CategoryAdapter(
            requireContext(),
            feedConfig.filterTextSelectedColor,
            feedConfig.filterTextDefaultColor,
            feedConfig.filterBackgroundSelectedColor,
            feedConfig.filterBackgroundDefaultColor
        )

        // Categories that arrived before this adapter existed (for example on refresh) would not
        // be re-sent by the observer, so they are copied in right away.
        val categories = viewModel?.categoryData?.value
        categories?.let {
            setCategories(categories)
        }

        categoryAdapter?.run {
            setOnCategoryChangedListener(object : OnCategoryChangedListener {
                override fun onCategoryChanged(category: FeedCategory) {
                    val categoryTag = category.tag
                    // A click is tracked only when the tag differs from the current category, but
                    // the view model is told about every selection, including a repeated one.
                    if (categoryTag != viewModel?.currentCategory) {
                        trackCategoryClick(category)
                    }
                    viewModel?.onCategoryChanged(categoryTag)
                }
            })
        }
    }

    private fun setupErrorView() {
        if (activity == null || view?.findViewById<FrameLayout>(R.id.feedErrorViewFrame) == null) {
            return
        }
        // Falls back to the default holder when the config builds none.
        errorViewHolder = feedConfig?.buildFeedErrorViewHolder() ?: DefaultFeedErrorViewHolder()
        // Clearing first keeps exactly one error view in the frame, even if setup runs again.
        requireView().findViewById<FrameLayout>(R.id.feedErrorViewFrame).removeAllViews()
        requireView().findViewById<FrameLayout>(R.id.feedErrorViewFrame).addView(
            errorViewHolder!!.getErrorView(activity!!)
        )
    }

    private fun setCategories(categories: List<String>) {
        // An empty list leaves the adapter's current categories as they are. Each string is passed
        // as both arguments of FeedCategory.
        if (categories.isNotEmpty()) {
            categoryAdapter?.run {
                val feedCategories = ArrayList<FeedCategory>()
                for (category in categories) {
                    feedCategories.add(FeedCategory(category, category))
                }
                setCategories(feedCategories)
            }
        }
    }

    private fun trackCategoryClick(category: FeedCategory) {
        val details: MutableMap<String, String> = LinkedHashMap()
        val categoryTag = category.tag
        // Lowercasing with Locale.ROOT keeps the logged value independent of the device locale.
        details[FeedEventTracker.EventAttributeKey.OPTION.toString()] =
            categoryTag.lowercase(Locale.ROOT)
        eventTracker?.trackEvent(
            FeedEventTracker.EventType.FEED_CLICK,
            FeedEventTracker.EventName.SHOPPING_FILTER,
            details
        )
    }

    private fun trackSortClick(sortType: AdSortingAdapter.SortType) {
        val details: MutableMap<String, String> = LinkedHashMap()
        // The enum constant's name is logged in lowercase, using the same locale-independent rule
        // as the category click.
        details[FeedEventTracker.EventAttributeKey.OPTION.toString()] =
            sortType.name.lowercase(Locale.ROOT)
        eventTracker?.trackEvent(
            FeedEventTracker.EventType.FEED_CLICK,
            FeedEventTracker.EventName.SHOPPING_SORT,
            details
        )
    }
}
