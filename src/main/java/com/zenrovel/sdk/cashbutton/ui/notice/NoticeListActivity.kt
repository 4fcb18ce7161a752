/*
 * Fetches the notices once, orders them, and gives them to a ComplexListView, which switches
 * between loading, error and list states. A failed load shows the error state, and its retry runs
 * the same request. Each row shows subject and date, and a tap opens that notice by its ID alone.
 */
package com.zenrovel.sdk.cashbutton.ui.notice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResNoticeList
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.item.NoticeItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NoticeParcel
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiSupport
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowNoticeBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyNoticeListActivityBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

/**
 * Lists the notices (ApiSupport.getNotices); notices marked displayTop come first. Tapping a row
 * opens it in NoticeViewActivity.
 */
internal class NoticeListActivity : AppBaseActivity<AvtcbLyNoticeListActivityBinding>() {

    /**
     * NAME and CODE are plain constants of this screen.
     */
    companion object {
        const val NAME = "NoticeListActivity"
        const val CODE: String = "00100"

        /**
         * CLEAR_TOP brings an instance already on the task stack forward instead of stacking a
         * second list.
         */
        fun start(activity: Activity) {
            activity.start(
                Intent(activity, NoticeListActivity::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) },
                ActivityTransitionType.NONE.value,
                false
            )
        }
    }

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.avtCpNlaHeader.actionBack {
            this.finish()
        }
        binding.avtCpNlaWrapList.setListHasFixedSize(true)
        binding.avtCpNlaWrapList.setListLayoutManager(LinearLayoutManager(this))
        // The loading state is set here and again inside requestNoticeList, so the list never
        // starts out blank.
        binding.avtCpNlaWrapList.setStatus(ComplexListView.ComplexStatus.LOADING)
        // Retry is registered before the first request, so an early failure can already be
        // retried.
        binding.avtCpNlaWrapList.actionRetry {
            requestNoticeList()
        }
        requestNoticeList()
    }

    private fun requestNoticeList() {
        binding.avtCpNlaWrapList.setStatus(ComplexListView.ComplexStatus.LOADING)
        ApiSupport.getNotices(response = object : IEnvelopeCallback<ResNoticeList> {
            override fun onFailure(failure: EnvelopeFailure) {
                // Callbacks that arrive after the screen began finishing are dropped, so no view
                // is touched on a closing activity.
                if (isFinishing) return
                binding.avtCpNlaWrapList.setStatus(ComplexListView.ComplexStatus.ERROR)
            }

            override fun onSuccess(success: ResNoticeList) {
                if (isFinishing) return
                // The sort is stable: items whose displayTop is greater come first, and the server
                // order is kept within each group. Example: A(false), B(true), C(false), D(true)
                // becomes B, D, A, C.
                val notices = success.noticeList.sortedByDescending { it.displayTop }
                // Each success builds a new adapter, which replaces the rows shown before.
                binding.avtCpNlaWrapList.setListAdapter(NoticeListAdapter(notices))
            }
        })
    }

    inner class NoticeListAdapter(private val notices: List<NoticeItemEntity>) :
        RecyclerView.Adapter<NoticeListAdapter.ItemViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
            ItemViewHolder(AvtcbLyListRowNoticeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bindView(notices[position])
        }

        override fun getItemCount(): Int = notices.size

        inner class ItemViewHolder(private val itemBinding: AvtcbLyListRowNoticeBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {
            fun bindView(entity: NoticeItemEntity) {
                itemBinding.avtCpLrnlTvTitle.text = entity.subject
                // A notice without a date shows an empty date line.
                itemBinding.avtCpLrnlTvDatetime.text = entity.noticeDateTime?.toString("yyyy.MM.dd") ?: ""
                itemBinding.root.setOnClickListener {
                    // Only the notice ID is passed, so the view screen loads the notice's content
                    // itself.
                    NoticeViewActivity.start(this@NoticeListActivity, NoticeParcel(noticeID = entity.noticeID))
                }
            }
        }
    }
}
