/*
 * Loads the inquiry rows with one server call and shows them in a ComplexListView, which switches
 * between loading, error and list. A failed load shows the error state, and its retry action runs
 * the same request again. A tap on a row opens the inquiry screen for a result. Only a successful
 * result reloads the whole list, through onActivityResult.
 */
package com.zenrovel.sdk.cashbutton.ui.contact

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResContactRewardList
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.item.ContactRewardItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.RewardInquiryParcel
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiSupport
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyContactListActivityBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowContactRewardBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

/**
 * The missing-reward inquiries (ApiSupport.getContactRewards): one row per advertisement the user
 * may ask about. A row opens ContactInquiryActivity; a sent inquiry reloads the list.
 */
internal class ContactListActivity : AppBaseActivity<AvtcbLyContactListActivityBinding>() {

    /**
     * NAME and CODE are plain constants of this screen.
     */
    companion object {
        const val NAME = "ContactListActivity"
        const val CODE: String = "00100"

        /**
         * CLEAR_TOP brings an instance already on the task stack forward instead of stacking a
         * second list.
         */
        fun start(activity: Activity) {
            activity.start(
                Intent(activity, ContactListActivity::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) },
                ActivityTransitionType.NONE.value,
                false
            )
        }
    }

    /**
     * The transition type is NONE, the same value start passes.
     */
    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.avtCpClaHeader.actionBack {
            this.finish()
        }
        // Fixed size is set on the wrapped list, since row changes do not change the list's own
        // size.
        binding.avtCpClaWrapList.setListHasFixedSize(true)
        binding.avtCpClaWrapList.setListLayoutManager(LinearLayoutManager(this))
        // Retry is registered before the first request, so an early failure can already be
        // retried.
        binding.avtCpClaWrapList.actionRetry {
            requestContactRewards()
        }
        requestContactRewards()
    }

    /**
     * A result with a different request code, or one that is not RESULT_OK such as a cancel,
     * leaves the current list as it is.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A sent inquiry changes the row's state, so the list is fetched again.
        if (requestCode == ContactInquiryActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            requestContactRewards()
        }
    }

    /**
     * Every call, whether first load, retry or reload, sets the loading state first.
     */
    private fun requestContactRewards() {
        binding.avtCpClaWrapList.setStatus(ComplexListView.ComplexStatus.LOADING)
        ApiSupport.getContactRewards(object : IEnvelopeCallback<ResContactRewardList> {
            override fun onFailure(failure: EnvelopeFailure) {
                // Callbacks that arrive after the screen began finishing are dropped, so no view
                // is touched on a closing activity.
                if (isFinishing) return
                binding.avtCpClaWrapList.setStatus(ComplexListView.ComplexStatus.ERROR)
            }

            override fun onSuccess(success: ResContactRewardList) {
                if (isFinishing) return
                // Each success builds a new adapter from the server list, replacing the rows shown
                // before.
                binding.avtCpClaWrapList.setListAdapter(ContactRewardListAdapter(success.contactRewardList))
            }
        })
    }

    inner class ContactRewardListAdapter(private val items: List<ContactRewardItemEntity>) :
        RecyclerView.Adapter<ContactRewardListAdapter.ItemViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
            ItemViewHolder(AvtcbLyListRowContactRewardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bindView(items[position])
        }

        override fun getItemCount(): Int = items.size

        inner class ItemViewHolder(private val itemBinding: AvtcbLyListRowContactRewardBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {
            fun bindView(entity: ContactRewardItemEntity) {
                itemBinding.avtCpLrcrTvTitle.text = entity.title
                // The server's message for the inquiry's state, when it sent one.
                itemBinding.avtCpLrcrTvState.text = entity.customMsg
                itemBinding.root.setOnClickListener {
                    // The parcel carries the advertisement, its title, the existing contact and
                    // its state, so the inquiry screen can work without another list call. Its
                    // result comes back to onActivityResult above.
                    ContactInquiryActivity.startForResult(
                        this@ContactListActivity,
                        RewardInquiryParcel(
                            advertiseID = entity.advertiseID,
                            title = entity.title,
                            contactID = entity.contactID,
                            state = entity.state
                        )
                    )
                }
            }
        }
    }
}
