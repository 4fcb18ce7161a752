/*
 * Drives a feed screen: it loads a remote config, then, once a tab is chosen and the screen is
 * resumed, fills feedListItems from the loader's cache or a network fetch, and exposes loading,
 * error and row-change state as LiveData. Each running job (feed fetch, SDK ads, banner providers,
 * HTML) adds a LoadingType entry, and loading stays true while any entry is pending; this holds
 * back empty-response errors and auto-loading. Fetching and publishing items first checks privacy
 * acceptance and a valid request for the current tab and filter. Ads that fail are remembered by
 * id and dropped whenever the list is rebuilt from cache.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.viewmodel

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvitec.adnadloader.SdkBannerProvider
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.network.ApiException
import com.zenvitec.buzzad.benefit.presentation.feed.FeedRemoteConfigService
import com.zenvitec.buzzad.benefit.presentation.feed.SingleLiveEvent
import com.zenvitec.buzzad.benefit.presentation.feed.ad.FeedBannerProviderLoader
import com.zenvitec.buzzad.benefit.presentation.feed.ad.FeedSdkAdsLoader
import com.zenvitec.buzzad.benefit.presentation.feed.domain.FeedListItemLoader
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRequestData
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase
import com.zenvitec.lib.BuzzLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

internal class FeedAdViewModel(
    private val context: Context,
    private val privacyPolicyUseCase: PrivacyPolicyUseCase,
    private val sdkLoader: FeedSdkAdsLoader,
    private val bannerProviderLoader: FeedBannerProviderLoader,
    private val feedListItemLoader: FeedListItemLoader,
    private val totalRewardUseCase: TotalRewardUseCase,
    feedRemoteConfigService: FeedRemoteConfigService
) : ViewModel() {

    /**
     * -1 means no tab has been chosen yet; tryLoadInitialItems does nothing until setTabIndex
     * replaces it.
     */
    private var selectedTabIndex = -1
    /**
     * Set by onResume and never reset here; the initial load waits for it.
     */
    private var resumed = false

    /**
     * Empty until the initial load picks a default through resolveFilterName; onFilterChanged
     * compares against it to skip repeats.
     */
    var currentFilter: String = ""
    val filterNames = MutableLiveData<List<String>>()
    val isFilterVisible = MutableLiveData<Boolean>(false)

    val feedListItems = MutableLiveData<List<FeedListItem>?>()

    // Ids of ads that could not be shown; they are left out of the published list
    private val unavailableAdIds = mutableSetOf<Long>()

    val loading = MutableLiveData<Boolean>(false)
    /**
     * Can hold the same type more than once, e.g. two banner loads each add SDK_BANNER;
     * removeLoadingType drops one entry, removeAllLoadingType drops all of them.
     */
    private val loadingTypes = MutableLiveData<MutableList<LoadingType>>(mutableListOf())
    val error = MutableLiveData<Throwable?>()
    /**
     * Position of a row whose SDK content became ready, so the view can rebind it; set by banner
     * loads and the SDK loader listener.
     */
    val changedSdkItemIndex = MutableLiveData<Int?>()
    val loadIfSpaceAvailable = SingleLiveEvent<Void>()

    val remoteConfig: MutableLiveData<FeedRemoteConfig?> = MutableLiveData()

    /**
     * cancelLoading replaces this container, so subscriptions added afterwards go into the new one
     * and are still disposed in onCleared.
     */
    private var compositeDisposable = CompositeDisposable()
    private var remoteConfigDisposable: Disposable? = null

    init {
        // loading follows whether any loading type is pending
        loadingTypes.observeForever { loading.value = !it.isNullOrEmpty() }
        // A failed config load is published through error; remoteConfig stays null and every load path then
        // reports the config error.
        remoteConfigDisposable = feedRemoteConfigService.getFeedRemoteConfig()
            .doOnSuccess {
                // The config is stored before tryLoadInitialItems runs, so the initial load can
                // start here if the tab and resume have already arrived.
                remoteConfig.value = it
                tryLoadInitialItems()
            }
            .subscribe({ }, { error.value = it })
    }

    /**
     * Returns null when there is no config, or when the config gives no request for this tab and
     * filter; every caller treats null as an error.
     */
    private fun getRequestData(remoteConfig: FeedRemoteConfig?): FeedRequestData? {
        return remoteConfig?.getRequestData(
            selectedTabIndex,
            currentFilter.takeIf { it != "" }
        )
    }

    /**
     * Builds a new list instead of editing the current one, then assigns it so the observer in
     * init recomputes loading.
     */
    private fun removeAllLoadingType(loadingType: LoadingType) {
        loadingTypes.value = (loadingTypes.value?.toMutableList() ?: mutableListOf())
            .filter { it != loadingType }
            .toMutableList()
    }

    /**
     * When the filter UI is on for the tab, the first configured filter name becomes the default;
     * otherwise the empty string, which getRequestData passes on as null.
     */
    fun resolveFilterName(remoteConfig: FeedRemoteConfig?): String {
        return if (remoteConfig?.isFilterUiEnabled(selectedTabIndex) == true) {
            remoteConfig.getFilterNames(selectedTabIndex)[0]
        } else {
            ""
        }
    }

    // 노출가능한 Item이 있는지 판단
    // SdkAd 아이템은 sdkLoadListener에서 onSdkAdsNoFill을 통해 가능 여부 결정
    // SdkBanner PFM 아이템은 여기에서 판단

    fun reportEmptyResponse() {
        // Reports only once nothing is loading, so an SDK or banner load that might still fill is
        // not reported as empty too early.
        if (loading.value != true && !itemsAvailable()) {
            error.value = AdError(ApiException.ErrorType.EMPTY_RESPONSE)
        }
    }

    @VisibleForTesting
    fun addLoadingType(loadingType: LoadingType) {
        // Duplicates are kept, so each add needs its own remove before loading turns false.
        loadingTypes.value = (loadingTypes.value?.toMutableList() ?: mutableListOf()).apply { add(loadingType) }
    }

    @VisibleForTesting
    // Name the merged callback MultiTaskCallback uses.
    internal fun finishLoading(loadingType: LoadingType) = removeLoadingType(loadingType)

    fun removeLoadingType(loadingType: LoadingType) {
        // remove drops only the first matching entry; e.g. [SDK_BANNER, SDK_BANNER] becomes
        // [SDK_BANNER] and loading stays true.
        loadingTypes.value = (loadingTypes.value?.toMutableList() ?: mutableListOf()).apply { remove(loadingType) }
    }

    private fun fetchItems(reset: Boolean) {
        if (!privacyPolicyUseCase.isAccepted()) {
            error.value = AdError(IllegalStateException("Privacy Policy is not accepted"))
            return
        }
        val requestData = getRequestData(remoteConfig.value)
        if (requestData == null) {
            error.value = AdError(IllegalStateException("Remote Config is not loaded or Invalid Tab / Filter"))
            return
        }
        // a feed fetch is already running
        if (loadingTypes.value?.contains(LoadingType.FEED_LIST_ITEM) != false) return
        addLoadingType(LoadingType.FEED_LIST_ITEM)
        // Clears any earlier error so shouldAutoLoad is not blocked once this fetch succeeds.
        error.value = null
        // Work runs on the io scheduler and results come back on the main thread, where
        // LiveData.setValue must be called; the subscription joins compositeDisposable so
        // cancelLoading and onCleared can drop it.
        compositeDisposable.add(
            feedListItemLoader.fetch(
                reset,
                revenueTypesOf(requestData),
                categoriesOf(requestData),
                cpsCategoriesOf(requestData),
                requestData.articleConfig.enabled
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The entry is removed before publishing, so loading is already false when
                    // observers receive the new list.
                    removeLoadingType(LoadingType.FEED_LIST_ITEM)
                    // Fetched items are read back from the loader's cache rather than taken from
                    // the fetch result.
                    publishFeedListItems()
                }, {
                    removeLoadingType(LoadingType.FEED_LIST_ITEM)
                    error.value = it
                })
        )
    }

    private fun categoriesOf(requestData: FeedRequestData): Array<String>? {
        return requestData.adConfig.queryParams.categories?.toTypedArray()
    }

    fun getBannerProvider(feedListItem: FeedListItem): SdkBannerProvider? {
        if (feedListItem !is FeedListItem.SdkBanner) return null
        // Once a load has been attempted, the loader is asked for the provider, which it may still
        // lack; otherwise a load starts and null is returned until it ends.
        return if (isLoadAttemptedBannerAd(feedListItem.nativeAd)) {
            bannerProviderLoader.getBannerProvider(feedListItem.nativeAd)
        } else {
            val nativeAd = feedListItem.nativeAd
            // Counts as loading until the load ends, which holds back reportEmptyResponse.
            addLoadingType(LoadingType.SDK_BANNER)
            compositeDisposable.add(
                bannerProviderLoader.loadBannerProvider(context, nativeAd)
                    .subscribe(
                        {
                            removeLoadingType(LoadingType.SDK_BANNER)
                            // Tells the view which row to rebind; indexOf gives -1 if the current
                            // list no longer holds the item, and null if there is no list.
                            changedSdkItemIndex.value = feedListItems.value?.indexOf(feedListItem)
                        },
                        {
                            removeLoadingType(LoadingType.SDK_BANNER)
                            onBannerError(feedListItem)
                        }
                    )
            )
            null
        }
    }

    private fun cpsCategoriesOf(requestData: FeedRequestData): Array<String>? {
        return requestData.adConfig.queryParams.cpsCategories?.toTypedArray()
    }

    private fun cancelLoading() {
        // clear disposes every running subscription so their callbacks never reach LiveData;
        // emptying loadingTypes then turns loading false.
        compositeDisposable.clear()
        compositeDisposable = CompositeDisposable()
        loadingTypes.value = mutableListOf()
    }

    /**
     * A null list gives false; e.g. a list of only two SdkAd rows counts as available only if
     * sdkLoader.isAdnFilled is true.
     */
    fun itemsAvailable(): Boolean {
        // Rows that are neither UI objects nor SDK-backed make the feed available whatever the SDK
        // loaders report.
        val regularItemCount = feedListItems.value?.count {
            it !is FeedListItem.UiObjects && it !is FeedListItem.SdkBanner && it !is FeedListItem.SdkAd
        } ?: 0
        val sdkAdCount = feedListItems.value?.filterIsInstance<FeedListItem.SdkAd>()?.size ?: 0
        val sdkBannerCount = feedListItems.value?.filterIsInstance<FeedListItem.SdkBanner>()?.size ?: 0
        return regularItemCount > 0 ||
            (sdkAdCount > 0 && sdkLoader.isAdnFilled) ||
            (sdkBannerCount > 0 && bannerProviderLoader.isFilled)
    }

    private fun revenueTypesOf(requestData: FeedRequestData): Array<String>? {
        return requestData.adConfig.queryParams.revenueTypes?.toTypedArray()
    }

    /**
     * Called from the config success, onResume and setTabIndex, so it runs when the last of
     * config, tab and resume arrives; once filterNames holds a value, later calls skip the block.
     */
    fun tryLoadInitialItems() {
        val remoteConfig = remoteConfig.value ?: return
        // TODO 개선 필요, TabIndex 없으면 그대로 빠져나가는 것이 맞는건지 고려
        if (selectedTabIndex != -1 && resumed && filterNames.value == null) {
            // Filter names, visibility and the default filter are set before the request is built,
            // because getRequestData reads currentFilter.
            filterNames.value = remoteConfig.getFilterNames(selectedTabIndex)
            isFilterVisible.value = remoteConfig.isFilterUiEnabled(selectedTabIndex)
            currentFilter = resolveFilterName(remoteConfig)

            // load cache
            if (this.remoteConfig.value != null) {
                if (!privacyPolicyUseCase.isAccepted()) {
                    error.value = AdError(IllegalStateException("Privacy Policy is not accepted"))
                    return
                }
                val requestData = getRequestData(this.remoteConfig.value)
                if (requestData != null) {
                    val cachedItems = feedListItemLoader.loadCache(
                        false,
                        revenueTypesOf(requestData),
                        categoriesOf(requestData),
                        cpsCategoriesOf(requestData),
                        requestData.articleConfig.enabled
                    )
                    // With nothing cached, the first page is fetched with reset true; otherwise
                    // cached items are shown without a network call.
                    if (cachedItems.isEmpty()) {
                        fetchItems(reset = true)
                    } else {
                        publishFeedListItems()
                    }
                } else {
                    error.value = AdError(IllegalStateException("Remote Config is not loaded or Invalid Tab / Filter"))
                }
            }
        }
    }

    /**
     * A refresh wipes items, errors, SDK state and ad exclusions and cancels running work, then
     * fetches with reset true; without refresh it keeps all state and fetches with reset false,
     * and it is skipped if a fetch is already running.
     */
    fun load(refresh: Boolean) {
        if (!privacyPolicyUseCase.isAccepted()) {
            error.value = AdError(IllegalStateException("Privacy Policy is not accepted"))
        } else if (getRequestData(remoteConfig.value) == null) {
            error.value = AdError(IllegalStateException("Remote Config is not loaded or Invalid Tab / Filter"))
        } else {
            if (refresh) {
                feedListItemLoader.reset()
                feedListItems.value = null
                // The filter returns to the tab's default.
                currentFilter = resolveFilterName(remoteConfig.value)
                error.value = null
                loading.value = false
                loadingTypes.value = mutableListOf()
                sdkLoader.clear()
                unavailableAdIds.clear()
                // Disposes in-flight callbacks that would otherwise publish results from before
                // the refresh.
                cancelLoading()
            }
            fetchItems(refresh)
        }
    }

    fun loadSdkAds() {
        // Adds one SDK entry per call; the listener callbacks below remove all SDK entries at
        // once.
        addLoadingType(LoadingType.SDK)
        sdkLoader.loadAds(feedListItems.value ?: emptyList(), object : FeedSdkAdsLoader.SdkLoadEventListener {
            override fun onComplete() {
                removeAllLoadingType(LoadingType.SDK)
                // An SdkAd that still has no renderer is excluded by id from later publishes; the
                // current list is not rebuilt here.
                feedListItems.value?.filterIsInstance<FeedListItem.SdkAd>()?.forEach { sdkAd ->
                    if (sdkLoader.getSdkRenderer(sdkAd.nativeAd) == null) {
                        unavailableAdIds.add(sdkAd.ad.id)
                    }
                }
            }

            override fun onSdkAdsNoFill() {
                removeAllLoadingType(LoadingType.SDK)
                // Runs after the SDK entries are removed, so the loading check inside can pass.
                reportEmptyResponse()
                // Every SdkAd in the current list is marked unavailable.
                feedListItems.value?.let { items ->
                    unavailableAdIds.addAll(items.filterIsInstance<FeedListItem.SdkAd>().map { it.ad.id })
                }
            }

            override fun onNotifyItemChanged(itemIndex: Int) {
                changedSdkItemIndex.value = itemIndex
            }
        })
    }

    /**
     * Rebuilds the whole list from the loader cache for the current tab and filter on every call.
     */
    internal fun publishFeedListItems() {
        if (!privacyPolicyUseCase.isAccepted()) {
            error.value = AdError(IllegalStateException("Privacy Policy is not accepted"))
            return
        }
        val requestData = getRequestData(remoteConfig.value)
        if (requestData == null) {
            error.value = AdError(IllegalStateException("Remote Config is not loaded or Invalid Tab / Filter"))
            return
        }
        // Example: a cache of AdHolder items A (id 7) and B (id 9), with 9 in unavailableAdIds and
        // the filter UI on, gives [Filter, A, PrivacyPolicy].
        val cachedItems = feedListItemLoader.loadCache(
            false,
            revenueTypesOf(requestData),
            categoriesOf(requestData),
            cpsCategoriesOf(requestData),
            requestData.articleConfig.enabled
        ).filter { !(it is FeedListItem.AdHolder && unavailableAdIds.contains(it.ad.id)) }
        feedListItems.value = mutableListOf<FeedListItem>().apply {
            if (isFilterVisible.value == true) {
                add(FeedListItem.Filter(filterNames.value ?: emptyList()))
            }
            addAll(cachedItems)
            add(FeedListItem.PrivacyPolicy)
        }
        // Every publish notifies the total reward use case.
        updateTotalReward()
    }

    fun onBannerError(feedListItem: FeedListItem) {
        if (feedListItem is FeedListItem.SdkBanner) {
            // The ad is excluded only when the list is next published; reportEmptyResponse runs
            // for any item type.
            bannerProviderLoader.onBannerRefreshFailed(feedListItem.nativeAd)
            unavailableAdIds.add(feedListItem.ad.id)
        }
        reportEmptyResponse()
    }

    public override fun onCleared() {
        BuzzLog.i(TAG, "onCleared")
        super.onCleared()
        // Both the item loads and the config subscription are disposed, so no callback touches
        // LiveData after clearing.
        compositeDisposable.dispose()
        remoteConfigDisposable?.dispose()
    }

    fun onFilterChanged(filterType: String) {
        // Choosing the current filter again does nothing.
        if (filterType == currentFilter) return
        // Running loads are cancelled first so results for the old filter are not published.
        cancelLoading()
        currentFilter = filterType
        error.value = null
        // The list is rebuilt from cache under the new filter before loadIfSpaceAvailable fires.
        publishFeedListItems()
        loadIfSpaceAvailable.call()
    }

    fun onResume() {
        resumed = true
        tryLoadInitialItems()
    }

    fun setTabIndex(tabIndex: Int) {
        selectedTabIndex = tabIndex
        tryLoadInitialItems()
    }

    fun shouldAutoLoad(lastVisiblePosition: Int): Boolean {
        // A null loading value counts as not loading.
        val isLoading = loading.value ?: false
        // position of the last item that is not a UI-only element
        val lastContentIndex = feedListItems.value?.indexOfLast { it !is FeedListItem.UiObjects } ?: -1
        // Example: 10 rows whose last two are UI objects give lastContentIndex 7, so position 7 or
        // beyond counts as the end; a null list gives -1 and any position counts.
        val reachedEnd = lastVisiblePosition >= lastContentIndex
        // Auto-loading also needs the config flag, no pending load and no error.
        return remoteConfig.value?.autoLoadingEnabled == true && !isLoading && error.value == null && reachedEnd
    }

    fun getSdkRenderer(nativeAd: NativeAd): SdkRenderer? {
        return sdkLoader.getSdkRenderer(nativeAd)
    }

    fun isLoadAttemptedBannerAd(nativeAd: NativeAd): Boolean {
        return bannerProviderLoader.hasAttemptedBannerLoad(nativeAd)
    }

    fun isLoadAttemptedSdkAd(nativeAd: NativeAd): Boolean {
        return sdkLoader.hasAdLoadAttempted(nativeAd)
    }

    fun onHtmlLoadFinished() {
        removeLoadingType(LoadingType.HTML)
    }

    fun onHtmlLoading() {
        addLoadingType(LoadingType.HTML)
    }

    fun updateTotalReward() {
        totalRewardUseCase.notifyDataChanged()
    }

    companion object {
        private const val TAG = "FeedAdViewModel"
    }

    /**
     * The kinds of work counted in loadingTypes; HTML entries are added and removed only through
     * onHtmlLoading and onHtmlLoadFinished.
     */
    enum class LoadingType {
        FEED_LIST_ITEM,
        SDK,
        SDK_BANNER,
        HTML
    }
}
