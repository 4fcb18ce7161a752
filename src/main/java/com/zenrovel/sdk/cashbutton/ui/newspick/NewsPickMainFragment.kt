/*
 * Shows a paged list of news items and loads further pages as the user scrolls. requestNewsPicks
 * asks ApiNews for currentPage, and on success sets currentPage to the returned page plus one,
 * stores hasMore and passes the response to the inner adapter. The adapter replaces its rows for
 * page 1 and appends them for any other page. Scrolling near the end requests the next page after
 * one second, as long as hasMore holds. IDs marked as rewarded in PrefRepository dim their rows,
 * and tapping a row opens NewsPickViewActivity for that item.
 */
package com.zenrovel.sdk.cashbutton.ui.newspick

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.network.response.news.ResNewsList
import com.zenrovel.sdk.cashbutton.core.entity.network.response.news.item.NewsItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.RecyclerViewScroller
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NewsPickViewParcel
import com.zenrovel.sdk.cashbutton.core.extension.toPX
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.itemdecoration.VerticalDividerItemDecoration
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiNews
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowNewsPickBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyNewsPickMainFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.main.MainBaseFragment
import com.bumptech.glide.load.resource.bitmap.CenterCrop

internal class NewsPickMainFragment : MainBaseFragment<AvtcbLyNewsPickMainFragmentBinding>() {
    companion object {
        const val CODE: String = "00000"
        const val NAME: String = "NewsPickMainFragment"

        fun createInstance() = NewsPickMainFragment()
    }

    /**
     * Read when the fragment is built and read again in onResume, so a row dims as soon as its ID
     * is added while another screen is in front.
     */
    private var rewarded: List<String> = PrefRepository.NewsPick.rewarded

    private val mAdapter = NewsPickListAdapter()

    //region request paging
    private var currentPage = 1

    /**
     * This flag gates both requestNewsPicks and the load-more callback, and bindView reads it to
     * decide on the loading row. It starts as true so the first request always goes out.
     */
    var hasMore = true

    /**
     * This returns without doing anything once hasMore is false. Otherwise it shows loadingDialog
     * and fetches currentPage, and both callbacks check isAvailable before they touch the dialog
     * or the views.
     */
    fun requestNewsPicks() {
        if (!this.hasMore) {
            LogTracer.i { "NewsPickMainFragment -> requestNewsPicks hasMore $hasMore" }
            return
        }

        LogTracer.i { "NewsPickMainFragment -> requestNewsPicks currentPage : $currentPage, hasMore : $hasMore" }

        loadingDialog.show()

        ApiNews.getNewsList(
            page = this.currentPage,
            callback = object : IEnvelopeCallback<ResNewsList> {
                // currentPage is left unchanged here, so a retry asks for the same page again.
                override fun onFailure(failure: EnvelopeFailure) {
                    if (isAvailable()) {
                        loadingDialog.dismiss()
                        LogTracer.e { "NewsPickMainFragment -> requestNewsPicks -> failure $failure" }
                        // A first page that fails shows the retry action set up in onViewCreated.
                        if (currentPage == 1) binding.avtCpNpmfWrapList.setStatus(ComplexListView.ComplexStatus.ERROR)
                    }
                }

                override fun onSuccess(success: ResNewsList) {
                    if (isAvailable()) {
                        // The next page follows the server's page, not a local counter. A response
                        // for page 3 makes the next request ask for page 4.
                        currentPage = success.page + 1
                        hasMore = success.hasMore

                        // A response for page 1 clears the rows before adding the new ones, so a
                        // reload does not duplicate them. Later pages are appended after the
                        // existing rows.
                        mAdapter.setList(success.page == 1, success)

                        loadingDialog.dismiss()

                    }
                }
            }
        )
    }
    //endregion


    //region lifecycle
    override fun onResume() {
        super.onResume()
        this.rewarded = PrefRepository.NewsPick.rewarded
        // A full rebind applies the reloaded rewarded list to every visible row's alpha.
        this.mAdapter.notifyDataSetChanged()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        val linearLayoutManager = LinearLayoutManager(parentActivity)
        val linearLayoutScroll = object : RecyclerViewScroller(linearLayoutManager) {
            override fun onLoadMore(
                page: Int,
                totalCount: Int,
                view: RecyclerView
            ) {
                // hasMore is checked here before posting. requestNewsPicks checks it again when
                // the delayed call runs.
                if (hasMore) {
                    // The request runs on the list view's handler after 1000 ms.
                    binding.avtCpNpmfWrapList.postDelayed({
                        requestNewsPicks()
                    }, 1000)
                }
            }
        }

        binding.avtCpNpmfWrapList.setListLayoutManager(linearLayoutManager)
        binding.avtCpNpmfWrapList.setListAddOnScrollListener(linearLayoutScroll)
        binding.avtCpNpmfWrapList.setListHasFixedSize(false)
        binding.avtCpNpmfWrapList.setListAdapter(adapter = mAdapter)
        binding.avtCpNpmfWrapList.setListAddItemDecoration(
            VerticalDividerItemDecoration(
                context = parentActivity,
                drawableRes = R.drawable.avtcb_d_v_l_dfe4e9_s24_t5_b5,
                margin = 11.toPX.toInt(),
                includeLastDivider = false
            )
        )
        // The list starts in LOADING. actionRetry calls requestNewsPicks again, but only while the
        // fragment is available.
        binding.avtCpNpmfWrapList.setStatus(ComplexListView.ComplexStatus.LOADING)
        binding.avtCpNpmfWrapList.actionRetry {
            if (isAvailable()) {
                requestNewsPicks()
            }
        }

        updateMark()

        requestNewsPicks()
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    //endregion

    private fun updateMark() {
    }

    //region onMark receiver
    override fun receiveOnMark() {
        // Any exception from updateMark is logged here and not passed on to the caller.
        try {
            this.updateMark()
        } catch (e: Exception) {
            LogTracer.e { "${NAME} -> receiveOnMark -> Exception { ${e.message} }" }
        }
    }
    //endregion

    //region native balance receiver
    override fun receiveBalanceUpdate() {
    }
    //endregion


    fun refresh() {
        LogTracer.i { "NewsPickMainFragment -> requestNewsPicks -> refresh()" }
    }

    inner class NewsPickListAdapter : RecyclerView.Adapter<NewsPickListAdapter.ItemViewHolder>() {
        var newsItems = mutableListOf<NewsItemEntity>()
        /**
         * The latest response is kept for its cash and scroll values. Every row's click uses them,
         * so rows from earlier pages get the values of the most recent page.
         */
        var resNewsList: ResNewsList? = null

        /**
         * reset=true empties newsItems before adding the items, and the whole list is then
         * rebound.
         */
        fun setList(reset: Boolean = false, resNewsList: ResNewsList) {
            this.resNewsList = resNewsList
            if (reset) {
                this.newsItems.clear()
            }
            this.newsItems.addAll(resNewsList.newsItems)
            this.notifyDataSetChanged()
        }

        inner class ItemViewHolder(private val itemBinding: AvtcbLyListRowNewsPickBinding) : RecyclerView.ViewHolder(itemBinding.root) {
            fun bindView(item: NewsItemEntity, position: Int) {
                with(itemBinding.root) {
                    // Rewarded rows are drawn at 0.3 alpha and all other rows fully opaque.
                    alpha = if (isRewarded(position)) 0.3F else 1F
                    itemBinding.avtCpLrnplTvTitle.text = item.title
                    itemBinding.avtCpLrnplTvGroup.text = item.author

                    // A null pubDate leaves the date text empty.
                    itemBinding.avtCpLrnplTvDate.text = item.pubDate?.toString("yyyy.MM.dd HH:mm") ?: ""

                    // The image is center-cropped, and the coin drawable is shown if loading it
                    // fails.
                    glider.load(item.image)
                        .transform(CenterCrop())
                        .error(R.drawable.avtcb_vd_coin_16x16)
                        .into(itemBinding.avtCpLrnplIvThumbnail)

                    // clipToOutline exists only from API 21, so it is set only on those versions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        itemBinding.avtCpLrnplIvThumbnail.clipToOutline = true
                    }

                    // the loading row is shown only on the last item while more pages remain
                    itemBinding.avtCpLrnplLyLoading.toVisible(position == itemCount - 1 && hasMore)

                    // A tap does nothing until a response has been stored, because resNewsList
                    // starts as null.
                    itemBinding.root.setOnClickListener {
                        resNewsList?.let { newsList ->
                            NewsPickViewActivity.start(
                                activity = parentActivity,
                                parcel = NewsPickViewParcel(
                                    newsID = item.newsID,
                                    rewardCash = newsList.cash,
                                    scrollOffeset = newsList.scroll
                                )
                            )
                        }
                    }
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): ItemViewHolder {
            val binding: AvtcbLyListRowNewsPickBinding = AvtcbLyListRowNewsPickBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ItemViewHolder(itemBinding = binding)
        }

        override fun getItemCount(): Int = newsItems.size

        override fun onBindViewHolder(
            holder: ItemViewHolder,
            position: Int
        ) {
            // When the fragment is not available, binding is skipped and the holder keeps whatever
            // it last showed.
            if (isAvailable()) {
                holder.bindView(item = newsItems[position], position = position)
            }
        }


        private fun isRewarded(position: Int): Boolean {
            // The row's newsID is looked up in the rewarded list held by the fragment.
            return rewarded.contains(newsItems[position].newsID)
        }
    }
}
