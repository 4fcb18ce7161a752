/*
 * Shows a list of questions and answers read from a bundled JSON asset, where tapping a row opens
 * or closes its answer. onCreate sets up the back action and the list container, then calls
 * requestFaqList, which parses the asset through loadFaqAsset and sets a new FaqListAdapter on the
 * container. The retry action calls the same requestFaqList.
 */
package com.zenrovel.sdk.cashbutton.ui.faq

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.faq.FaqEntity
import com.zenrovel.sdk.cashbutton.core.extension.assetText
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyFaqActivityBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowFaqContentBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import org.json.JSONArray

internal class FaqActivity : AppBaseActivity<AvtcbLyFaqActivityBinding>() {

    companion object {
        const val CODE = "00100"
        const val NAME = "FaqActivity"

        /**
         * FLAG_ACTIVITY_CLEAR_TOP means that if a FaqActivity is already in the task, the
         * activities above it are closed rather than a new copy being stacked on top of them.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, FaqActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            activity.start(intent, ActivityTransitionType.NONE.value, false)
        }
    }

    override val activityTransitionType: ActivityTransitionType
        get() = ActivityTransitionType.NONE

    /**
     * Builds one FaqEntity per element that until yields, in asset order, reading section,
     * question and answer by key. If the text is not a JSON array, the JSONArray constructor
     * throws JSONException, and this method does not catch it.
     */
    private fun loadFaqAsset(): List<FaqEntity> {
        return mutableListOf<FaqEntity>().apply {
            val faqLocalData = assetText(name = "faq.json")
            JSONArray(faqLocalData).until {
                add(FaqEntity(section = it.toStringValue("section"), question = it.toStringValue("question"), answer = it.toStringValue("answer")))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.avtCpFaHeader.actionBack { finish() }
        binding.avtCpFaWrapFaqList.run {
            setListHasFixedSize(true)
            setListLayoutManager(LinearLayoutManager(this@FaqActivity))
            setStatus(ComplexListView.ComplexStatus.LOADING)
            actionRetry { requestFaqList() }
            requestFaqList()
        }
    }

    private fun requestFaqList() {
        // Each call builds a new adapter over a newly parsed list, so any rows that were open
        // before are shown closed again.
        binding.avtCpFaWrapFaqList.setListAdapter(FaqListAdapter(loadFaqAsset()))
    }


    inner class FaqListAdapter(private val faqs: List<FaqEntity>) : RecyclerView.Adapter<FaqListAdapter.ItemViewHolder>() {

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bindView(entity = faqs[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(
                    itemBinding = AvtcbLyListRowFaqContentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        override fun getItemCount(): Int = faqs.size

        /**
         * The answer's visibility and the arrow image are the only state a row has, and none of it
         * is kept per position in the adapter.
         */
        inner class ItemViewHolder(private val itemBinding: AvtcbLyListRowFaqContentBinding) : RecyclerView.ViewHolder(itemBinding.root) {
            fun bindView(entity: FaqEntity) {
                itemBinding.run {
                    // Every bind resets the row to closed because RecyclerView reuses holders.
                    // Without the reset, a row recycled while open would show the next question
                    // already expanded. It also means an open row that is scrolled away and back
                    // comes back closed.
                    avtCpLrfclTvContent.run {
                        text = entity.answer
                        visibility = View.GONE
                    }
                    avtCpLrfclIvArrow.setImageResource(R.drawable.avtcb_vd_drop_black_12x6)
                    avtCpLrfclTvTitle.run {
                        text = entity.question
                    }
                    // The current visibility of the answer decides the toggle: if it is visible,
                    // it is hidden and the drop arrow is shown; otherwise it is shown with the
                    // fold arrow.
                    avtCpLrfclLyAction.setOnClickListener {
                        if (avtCpLrfclTvContent.visibility == View.VISIBLE) {
                            avtCpLrfclTvContent.visibility = View.GONE
                            avtCpLrfclIvArrow.setImageResource(R.drawable.avtcb_vd_drop_black_12x6)
                        } else {
                            avtCpLrfclTvContent.visibility = View.VISIBLE
                            avtCpLrfclIvArrow.setImageResource(R.drawable.avtcb_vd_fold_black_12x6)
                        }
                    }
                }
            }
        }
    }

}
