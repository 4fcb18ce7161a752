/*
 * Builds one RecyclerView ListAdapter that shows a mixed feed of articles, native, SDK, banner,
 * CPS and HTML ads, a filter row and a privacy banner. Each row kind is handed to its own delegate
 * adapter, picked by the item's view type for creation and by the item's class for binding. Before
 * delegating a bind, the current session id and launcher are copied into the shared delegate. The
 * filter adapter is built at construction and rebuilt by refresh, and the view model's filter
 * names feed whichever filter adapter is current.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.feed.ad.AdsAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.ad.HtmlAdView
import com.zenvitec.buzzad.benefit.presentation.feed.ad.SdkAdsAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.ad.SdkBannerAdsAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.article.ArticlesAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.filter.FeedFilter
import com.zenvitec.buzzad.benefit.presentation.feed.filter.FilterAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.filter.OnFilterChangedListener
import com.zenvitec.buzzad.benefit.presentation.feed.privacy.FeedPrivacyPolicyBanner
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedAdViewModel
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener

internal class FeedAdapterManager(
    context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private var sessionId: String?,
    config: FeedConfig,
    private val viewModel: FeedAdViewModel,
    nativeAdEventListener: NativeAdEventListener,
    private val filterEventListener: FilterEventListener,
) {
    /**
     * Both SDK adapters are created here directly, while the other delegates come from the config.
     */
    var sdkAdsAdapter: SdkAdsAdapter = SdkAdsAdapter()
    var sdkBannerAdsAdapter: SdkBannerAdsAdapter = SdkBannerAdsAdapter()
    /**
     * A launcher set in the config wins; otherwise the one from the global BuzzAdBenefitBase
     * instance is used.
     */
    private var launcher: Launcher = config.launcher ?: BuzzAdBenefitBase.getInstance().launcher
    /**
     * Built once per manager; refresh does not rebuild these delegates.
     */
    val adsAdapter: AdsAdapter<*> = config.buildAdsAdapter()
    var cpsAdsAdapter: AdsAdapter<*> = config.buildCpsAdsAdapter()
    val articlesAdapter: ArticlesAdapter<*> = config.buildArticlesAdapter()
    /**
     * Stays null only until the init block below runs setupFilterAdapter.
     */
    var filterAdapter: FilterAdapter? = null

    /**
     * This must stay below the filterAdapter declaration: initializers run in source order, so
     * moving it above would let the null initializer overwrite the adapter built here.
     */
    init {
        setupFilterAdapter(context, config)
    }

    /**
     * One ListAdapter serves every row kind and forwards creation, binding, recycling and detach
     * to the delegates above.
     */
    val listAdapter =
        object : ListAdapter<FeedListItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<FeedListItem>() {
            override fun areItemsTheSame(
                oldItem: FeedListItem,
                newItem: FeedListItem,
            ): Boolean {
                // Items match only when they are fully equal, so DiffUtil compares contents only
                // for equal pairs.
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: FeedListItem,
                newItem: FeedListItem,
            ): Boolean {
                // Only ad holders with the same ad id, articles with the same article id, or
                // filter rows with equal filter lists count as unchanged. Any other pair, such as
                // two privacy rows, returns false and is rebound.
                return (oldItem is FeedListItem.AdHolder && newItem is FeedListItem.AdHolder && oldItem.ad.id == newItem.ad.id) ||
                    (oldItem is FeedListItem.Article && newItem is FeedListItem.Article && oldItem.nativeArticle.id == newItem.nativeArticle.id) ||
                    (oldItem is FeedListItem.Filter && newItem is FeedListItem.Filter && oldItem.filters == newItem.filters)
            }
        }) {
            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int,
            ): RecyclerView.ViewHolder {
                // getItemViewType returns the item's viewType, so this dispatch relies on each
                // item's viewType equalling its ViewType ordinal. Any value not listed falls
                // through to the general ads adapter.
                return when (viewType) {
                    FeedListItem.ViewType.ARTICLE.ordinal -> {
                        articlesAdapter.onCreateViewHolder(parent, viewType)
                    }
                    FeedListItem.ViewType.SDK_AD.ordinal -> {
                        sdkAdsAdapter.onCreateViewHolder(parent, viewType)
                    }
                    FeedListItem.ViewType.SDK_BANNER.ordinal -> {
                        sdkBannerAdsAdapter.onCreateViewHolder(parent, viewType)
                    }
                    FeedListItem.ViewType.FILTER.ordinal -> {
                        // Non-null here because the init block always assigns filterAdapter; the
                        // !! throws if that ever stops holding.
                        filterAdapter!!.onCreateViewHolder(parent, viewType)
                    }
                    FeedListItem.ViewType.PRIVACY_POLICY.ordinal -> {
                        // The privacy row has no delegate: an empty holder wraps a banner themed
                        // for this unit, and binding leaves it untouched.
                        object : RecyclerView.ViewHolder(
                            FeedPrivacyPolicyBanner(parent.context).apply {
                                setBuzzAdTheme(FeedThemeManager.get(config.unitId))
                            },
                        ) {
                        }
                    }
                    FeedListItem.ViewType.HTML_AD.ordinal -> {
                        object : RecyclerView.ViewHolder(
                            LayoutInflater.from(parent.context)
                                .inflate(R.layout.bzv_view_html_view, parent, false),
                        ) {
                        }
                    }
                    FeedListItem.ViewType.CPS_AD.ordinal -> {
                        // The CPS delegate may return a nullable holder; !! turns a null into an
                        // exception here.
                        cpsAdsAdapter.onCreateViewHolder(parent, viewType)!!
                    }
                    else -> {
                        adsAdapter.onCreateViewHolder(parent, viewType)
                    }
                }
            }

            override fun getItemViewType(position: Int): Int {
                return getItem(position).viewType
            }

            override fun onBindViewHolder(
                holder: RecyclerView.ViewHolder,
                position: Int,
            ) {
                // Delegates are single instances shared by every row of their kind, so session id
                // and launcher are pushed into them on each bind before the row is drawn.
                when (val item = getItem(position)) {
                    is FeedListItem.Article -> {
                        articlesAdapter.sessionId = sessionId
                        articlesAdapter.launcher = launcher
                        articlesAdapter.onBindViewHolder(
                            holder as ArticlesAdapter.ArticleViewHolder,
                            item.nativeArticle,
                        )
                    }
                    is FeedListItem.SdkAd -> {
                        val nativeAd = item.nativeAd
                        // An SDK ad is drawn only once the view model has attempted to load it.
                        // Otherwise this bind only starts loadSdkAds and leaves the holder as
                        // created.
                        if (viewModel.isLoadAttemptedSdkAd(nativeAd)) {
                            sdkAdsAdapter.sessionId = sessionId
                            sdkAdsAdapter.launcher = launcher
                            sdkAdsAdapter.onBindViewHolder(holder, viewModel.getSdkRenderer(nativeAd), nativeAd)
                        } else {
                            viewModel.loadSdkAds()
                        }
                    }
                    is FeedListItem.SdkBanner -> {
                        val nativeAd = item.nativeAd
                        val bannerProvider = viewModel.getBannerProvider(item)
                        sdkBannerAdsAdapter.sessionId = sessionId
                        sdkBannerAdsAdapter.launcher = launcher
                        sdkBannerAdsAdapter.onBindViewHolder(
                            holder as SdkBannerAdsAdapter.ViewHolder,
                            nativeAd,
                            bannerProvider,
                            bannerProvider?.let {
                                object : SdkBannerAdsAdapter.SdkBannerRequestListener {
                                    override fun onSuccess() {}

                                    override fun onError() {
                                        // Lets the view model react to the failed banner item.
                                        viewModel.onBannerError(item)
                                    }
                                }
                            },
                        )
                    }
                    is FeedListItem.Filter -> {
                        filterAdapter?.onBindViewHolder(holder, position)
                    }
                    is FeedListItem.PrivacyPolicy -> Unit
                    is FeedListItem.HtmlAd -> {
                        // The row starts hidden and onHtmlLoading is reported before show, so each
                        // load is bracketed by onHtmlLoadFinished on either success or failure.
                        val htmlView = holder.itemView.findViewById<View>(R.id.htmlView) as HtmlAdView
                        htmlView.sessionId = sessionId
                        htmlView.launcher = launcher
                        holder.itemView.visibility = View.GONE
                        viewModel.onHtmlLoading()
                        htmlView.setOnHtmlAdEventListener(
                            object : HtmlAdView.HtmlAdEventListener {
                                override fun onHtmlLoaded() {
                                    holder.itemView.visibility = View.VISIBLE
                                    viewModel.onHtmlLoadFinished()
                                }

                                override fun onHtmlLoadFailed(throwable: Throwable) {
                                    // A failed HTML ad stays collapsed instead of showing an empty
                                    // view.
                                    holder.itemView.visibility = View.GONE
                                    viewModel.onHtmlLoadFinished()
                                }

                                override fun onImpressed() {}
                                override fun onClicked() {}
                            },
                        )
                        htmlView.show(item.ad)
                    }
                    is FeedListItem.CpsAd -> {
                        cpsAdsAdapter.sessionId = sessionId
                        cpsAdsAdapter.launcher = launcher
                        cpsAdsAdapter.onBindViewHolder(holder as AdsAdapter.NativeAdViewHolder, item.nativeAd)
                        // Re-register so the listener is attached only once
                        item.nativeAd.removeNativeAdEventListener(nativeAdEventListener)
                        item.nativeAd.addNativeAdEventListener(nativeAdEventListener)
                    }
                    is FeedListItem.NativeAdHolder -> {
                        // Unlike the CPS branch, the listener is added here without a prior
                        // removal.
                        adsAdapter.sessionId = sessionId
                        adsAdapter.launcher = launcher
                        adsAdapter.onBindViewHolder(holder as AdsAdapter.NativeAdViewHolder, item.nativeAd)
                        item.nativeAd.addNativeAdEventListener(nativeAdEventListener)
                    }
                    else -> Unit
                }
            }

            override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
                // The banner delegate is told first, so it can release its state before the base
                // class detaches.
                sdkBannerAdsAdapter.onDetachedFromRecyclerView(recyclerView)
                super.onDetachedFromRecyclerView(recyclerView)
            }

            override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
                // Banner holders are recycled only through their delegate, and super is not called
                // for them. Other holders whose root view is an HtmlAdView have it destroyed
                // before the default recycling.
                when (holder) {
                    is SdkBannerAdsAdapter.ViewHolder -> {
                        sdkBannerAdsAdapter.onViewRecycled(holder)
                    }
                    else -> {
                        if (holder.itemView is HtmlAdView) {
                            (holder.itemView as HtmlAdView).onDestroy()
                        }
                        super.onViewRecycled(holder)
                    }
                }
            }
        }

    /**
     * Only the filter row is rebuilt, for example to pick up the theme of a new unitId. The other
     * delegates and the launcher keep their constructor values.
     */
    fun refresh(
        context: Context,
        config: FeedConfig,
    ) {
        setupFilterAdapter(context, config)
    }

    private fun setupFilterAdapter(
        context: Context,
        config: FeedConfig,
    ) {
        // Each call makes a fresh adapter themed from FeedThemeManager for the config's unit.
        val adapter =
            FilterAdapter(
                context,
                FeedThemeManager.get(config.unitId),
            ).apply {
                // Starts empty until filterNames emits. LiveData then delivers the latest value
                // once the owner is active; a refreshed adapter takes the current value at once.
                setFilters(listOf())
                setOnFilterChangedListener(
                    object : OnFilterChangedListener {
                        override fun onFilterChanged(filter: FeedFilter) {
                            val type = filter.type
                            // The click event fires only for a real change: with "A" current,
                            // tapping "A" sends no event, yet onFilterChanged("A") is still called
                            // on the view model.
                            if (type != viewModel.currentFilter) {
                                filterEventListener.onClicked(filter)
                            }
                            viewModel.onFilterChanged(type)
                        }
                    },
                )
            }
        // Reading this before the assignment tells the first call apart from a refresh.
        val firstSetup = filterAdapter == null
        filterAdapter = adapter
        if (firstSetup) {
            // Only one observer is ever registered, and it writes to the filterAdapter field
            // rather than the local adapter, so after a refresh it feeds the newest adapter. Each
            // name is used as both FeedFilter arguments, e.g. "News" becomes FeedFilter("News",
            // "News").
            viewModel.filterNames.observe(lifecycleOwner) { names -> filterAdapter?.setFilters(names.map { FeedFilter(it, it) }) }
        } else {
            // A null value means no names have arrived yet; the new adapter then stays empty until
            // the existing observer delivers them.
            viewModel.filterNames.value?.let { names -> adapter.setFilters(names.map { FeedFilter(it, it) }) }
        }
    }

    /**
     * Receives a filter only when the user picks one that differs from the view model's current
     * filter.
     */
    interface FilterEventListener {
        fun onClicked(filter: FeedFilter)
    }
}
