/*
 * Shows a screen listing terms documents, where tapping a row opens that document in
 * TermsViewActivity by its id. onCreate wires the header's back action, sets up the list with a
 * fixed size, a vertical layout and dividers, marks it loading, and then loads it. The list comes
 * from TermsEntity.createTermsList, built with this activity as context. Each load wraps it in a
 * new inner adapter.
 */
package com.zenrovel.sdk.cashbutton.ui.terms

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.TermsParcel
import com.zenrovel.sdk.cashbutton.core.entity.terms.TermsEntity
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toPX
import com.zenrovel.sdk.cashbutton.core.itemdecoration.VerticalDividerItemDecoration
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowTermsContentBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyTermsListActivityBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

internal class TermsListActivity : AppBaseActivity<AvtcbLyTermsListActivityBinding>() {

    companion object {
        const val NAME = "TermsListActivity"
        const val CODE: String = "00100"
        /**
         * FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing instance in the task
         * instead of stacking a second copy; no transition animation is used.
         */
        fun start(activity: Activity) {
            activity.start(
                Intent(activity, TermsListActivity::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) },
                ActivityTransitionType.NONE.value,
                false
            )
        }
    }

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding.avtCpTlaHeader.actionBack {
            this.finish()
        }
        this.binding.avtCpTlaWrapList.setListHasFixedSize(true)
        this.binding.avtCpTlaWrapList.setListLayoutManager(LinearLayoutManager(this@TermsListActivity))
        // Dividers are also drawn after the last row, with a margin of 1 converted to pixels by
        // toPX.
        this.binding.avtCpTlaWrapList.setListAddItemDecoration(
            decoration = VerticalDividerItemDecoration(
                context = this@TermsListActivity,
                drawableRes = R.drawable.avtcb_d_v_l_dfe4e9_s24,
                margin = 1.toPX.toInt(),
                includeLastDivider = true
            )
        )
        // The list is put in loading state before the first request; the retry action reruns the
        // same load.
        this.binding.avtCpTlaWrapList.setStatus(status = ComplexListView.ComplexStatus.LOADING)
        this.binding.avtCpTlaWrapList.actionRetry {
            requestTermsList()
        }
        this.requestTermsList()
    }


    /**
     * Loads synchronously. Every call sets a fresh adapter, so a retry replaces the rows instead
     * of adding to them.
     */
    private fun requestTermsList() {
        TermsEntity.createTermsList(context = this).let { terms ->
            this.binding.avtCpTlaWrapList.setListAdapter(adapter = TermsListAdapter(terms = terms))
        }
    }

    /**
     * Declared inner so its rows can reach the activity's currentActivity when they open a
     * document.
     */
    inner class TermsListAdapter(private val terms: List<TermsEntity>) : RecyclerView.Adapter<TermsListAdapter.ItemViewHolder>() {
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bindView(entity = this.terms[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val binding: AvtcbLyListRowTermsContentBinding = AvtcbLyListRowTermsContentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ItemViewHolder(itemBinding = binding)
        }

        override fun getItemCount(): Int {
            return this.terms.size
        }

        inner class ItemViewHolder(private val itemBinding: AvtcbLyListRowTermsContentBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {
            fun bindView(entity: TermsEntity) {
                this.itemBinding.avtCpLrtclTvTitle.text = entity.title
                // The listener is set again on every bind, so a recycled row opens the document it
                // now shows.
                this.itemBinding.root.setOnClickListener {
                    TermsViewActivity.start(activity = this@TermsListActivity.currentActivity, parcel = TermsParcel(id = entity.id))
                }
            }
        }
    }

}
