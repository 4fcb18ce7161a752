/*
 * Shows exactly one of four child panels (list, loading, error or empty) according to a
 * ComplexStatus, and lets callers configure the inner RecyclerView through this view. An observer
 * on the current adapter re-derives the status from the item count whenever items change. Loading
 * and error are reached only through explicit setStatus calls.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentComplexListViewBinding

internal class ComplexListView(context: Context, attrs: AttributeSet? = null) : BaseFrameLayout<AvtcbLyComponentComplexListViewBinding>(context, attrs) {

    /**
     * Starts as LOADING and changes only through setStatus, which keeps the visible panel in step
     * with it.
     */
    var status: ComplexStatus = ComplexStatus.LOADING
        private set

    /**
     * Only notifications that can change the item count are hooked; range-changed and moved events
     * keep the count, and so the status, as it was.
     */
    private val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = checkComplexStatus()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = checkComplexStatus()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = checkComplexStatus()
    }

    /**
     * The panels are set directly because setStatus(LOADING) does nothing while status already
     * equals LOADING; without these calls the visibility would be whatever the layout declares.
     */
    init {
        binding.avtCpCrwvlInnerLoading.toVisible(true)
        binding.avtCpCrwvlInnerError.toVisible(false)
        binding.avtCpCrwvlInnerEmpty.toVisible(false)
        binding.avtCpCrwvlInnerList.toVisible(false)
        setStatus(status)
    }

    /**
     * An adapter with 3 items gives CONTENT, while one with 0 items or no adapter at all gives
     * EMPTY; this method never yields LOADING or ERROR.
     */
    fun checkComplexStatus() {
        val adapter = binding.avtCpCrwvlInnerList.adapter
        if (adapter != null) {
            setStatus(if (adapter.itemCount > 0) ComplexStatus.CONTENT else ComplexStatus.EMPTY)
        } else {
            setStatus(ComplexStatus.EMPTY)
        }
    }

    /**
     * The observer is removed from the old adapter before the swap so that adapter no longer
     * drives the status, then attached to the new one; null leaves no observer and gives EMPTY.
     * Exceptions are logged, not rethrown.
     */
    fun setListAdapter(adapter: RecyclerView.Adapter<*>?) {
        try {
            binding.avtCpCrwvlInnerList.adapter?.unregisterAdapterDataObserver(observer)
            binding.avtCpCrwvlInnerList.adapter = adapter
            binding.avtCpCrwvlInnerList.adapter?.registerAdapterDataObserver(observer)
            checkComplexStatus()
        } catch (e: Exception) {
            LogTracer.e {
                "ComplexListView -> setListAdapter -> Exception -> ${e.message}"
            }
        }
    }

    /**
     * Repeating the current status does nothing; otherwise all four panels are hidden and then
     * only the matching one is shown.
     */
    fun setStatus(status: ComplexStatus) {
        if (this.status != status) {
            this.status = status
            binding.avtCpCrwvlInnerList.toVisible(false)
            binding.avtCpCrwvlInnerLoading.toVisible(false)
            binding.avtCpCrwvlInnerError.toVisible(false)
            binding.avtCpCrwvlInnerEmpty.toVisible(false)
            when (status) {
                ComplexStatus.CONTENT -> binding.avtCpCrwvlInnerList.toVisible(true)
                ComplexStatus.LOADING -> binding.avtCpCrwvlInnerLoading.toVisible(true)
                ComplexStatus.ERROR -> binding.avtCpCrwvlInnerError.toVisible(true)
                ComplexStatus.EMPTY -> binding.avtCpCrwvlInnerEmpty.toVisible(true)
            }
        }
    }

    // Disables the retry button for debounceTime after each click to block repeated taps
    fun actionRetry(debounceTime: Long = 1 * 1000L, action: () -> Unit) = with(binding) {
        avtCpCrwvlButtonRetry.run {
            // Each call replaces the previous listener; the button is disabled before action runs
            // and re-enabled through the button's own message queue.
            setOnClickListener {
                it.isEnabled = false
                it.postDelayed({ it.isEnabled = true }, debounceTime)
                action()
            }
        }
    }

    fun getListLayoutManager(): RecyclerView.LayoutManager? {
        return binding.avtCpCrwvlInnerList.layoutManager
    }

    fun setListLayoutManager(layoutManager: RecyclerView.LayoutManager?) = with(binding.avtCpCrwvlInnerList) {
        this.layoutManager = layoutManager
    }

    fun requestListPost(action: () -> Unit) {
        with(binding.avtCpCrwvlInnerList) {
            post { action() }
        }
    }

    fun requestListPostDelayed(action: () -> Unit, delayMillis: Long) {
        with(binding.avtCpCrwvlInnerList) {
            postDelayed({ action() }, delayMillis)
        }
    }

    fun setListAddItemDecoration(decoration: RecyclerView.ItemDecoration) = with(binding.avtCpCrwvlInnerList) {
        addItemDecoration(decoration)
    }

    fun setListAddOnScrollListener(onScrollListener: RecyclerView.OnScrollListener) = with(binding.avtCpCrwvlInnerList) {
        addOnScrollListener(onScrollListener)
    }

    fun setListHasFixedSize(value: Boolean) = with(binding.avtCpCrwvlInnerList) {
        setHasFixedSize(value)
    }

    fun setListScrollToPosition(position: Int) = with(binding.avtCpCrwvlInnerList) {
        scrollToPosition(position)
    }

    fun setListSmoothScrollToPosition(position: Int) = with(binding.avtCpCrwvlInnerList) {
        smoothScrollToPosition(position)
    }

    enum class ComplexStatus {
        CONTENT, LOADING, ERROR, EMPTY
    }

}
