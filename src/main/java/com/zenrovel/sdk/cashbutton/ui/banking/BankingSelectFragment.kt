/*
 * Lets the user pick a transfer destination, either a stored recent account or a bank from a grid
 * fetched from the server, and passes the choice to the parent activity. Both adapters share one
 * selection: a row click clears the flags in both lists, marks the clicked item, and calls
 * setCurrentBankEntity, which also enables the move button. Pressing the button copies the choice
 * into the parent's transfer entity. If that entity is valid, a real-name lookup fills in the
 * holder and moves to fragment 3; otherwise it moves to fragment 2. Network callbacks touch views
 * only when isAvailable() is true.
 */
package com.zenrovel.sdk.cashbutton.ui.banking

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.banking.BankingRecentlyEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.request.banking.ReqRealName
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.ResBanksEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.ResRealNameEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.item.BankItemEntity
import com.zenrovel.sdk.cashbutton.core.extension.toPX
import com.zenrovel.sdk.cashbutton.core.itemdecoration.GridItemDecoration
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiBanking
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.core.widget.FlexImageView
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView
import com.bumptech.glide.request.RequestOptions
import kotlinx.android.extensions.LayoutContainer

class BankingSelectFragment : BankingBaseFragment() {

    /**
     * One selection, built from either list; a pick from the bank grid leaves accountNumber and
     * accountName as empty strings.
     */
    data class SelectItemEntity(
        val bankCode: String,
        val bankName: String,
        val bankIconUrl: String,
        val accountNumber: String,
        val accountName: String,
    )

    lateinit var recentlyListAdapter: RecentlyListAdapter
    /**
     * Read from PrefRepository once, when the fragment is constructed; the isSelected flags on
     * these items hold the recent list's selection state.
     */
    private val recentlyList: ArrayList<BankingRecentlyEntity> = PrefRepository.BankTransfer.recentlies
    /**
     * Three columns with 8 units of spacing converted through toPX, matching the three-span
     * GridLayoutManager set on the bank list.
     */
    private val gridItemDecoration = GridItemDecoration(3, 8.toPX.toInt(), false, 0)
    /**
     * Assigned only when the bank list request succeeds, which is why the recent-row click checks
     * isInitialized before calling deselect.
     */
    lateinit var bankListAdapter: BankListAdapter
    /**
     * Null means nothing is chosen; it changes only through setCurrentBankEntity, which keeps the
     * move button's enabled state in step with it.
     */
    private var currentBankEntity: SelectItemEntity? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.avtcb_ly_banking_select_fragment, null)
    }

    /**
     * Called by the base fragment on a balance change; it refreshes the balance shown in the
     * header.
     */
    override fun receiveBalanceUpdate() {
        requireView().findViewById<HeaderSmallView?>(R.id.avt_cp_bsf_header)?.refreshBalance()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Back sends the parent activity to fragment index 0.
        requireView().findViewById<HeaderSmallView>(R.id.avt_cp_bsf_header)
            .actionBack { parentActivity.moveFragment(0) }

        recentlyListAdapter = RecentlyListAdapter(recentlyList)
        requireView().findViewById<RecyclerView>(R.id.avt_cp_bsf_rcv_recently).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.avt_cp_bsf_rcv_recently).adapter = recentlyListAdapter
        // The recent section is hidden when no recent accounts are stored; this is checked once,
        // at view creation.
        requireView().findViewById<LinearLayout>(R.id.avt_cp_bsf_ly_recently).visibility = if (recentlyList.isNotEmpty()) View.VISIBLE else View.GONE

        // Dismissed by the nextWorker lambda passed to requestBankList below, on both success and
        // failure.
        loadingDialog.show()

        requireView().findViewById<ComplexListView>(R.id.avt_cp_bsf_wrap_list).setListHasFixedSize(true)
        requireView().findViewById<ComplexListView>(R.id.avt_cp_bsf_wrap_list).setListLayoutManager(GridLayoutManager(parentActivity, 3))
        requireView().findViewById<ComplexListView>(R.id.avt_cp_bsf_wrap_list).setListAddItemDecoration(gridItemDecoration)
        // The list starts in LOADING. A failed request switches it to ERROR, and retry calls
        // requestBankList again; a successful request installs the adapter.
        requireView().findViewById<ComplexListView>(R.id.avt_cp_bsf_wrap_list).setStatus(ComplexListView.ComplexStatus.LOADING)
        requireView().findViewById<ComplexListView>(R.id.avt_cp_bsf_wrap_list).actionRetry {
            requestBankList {
                loadingDialog.dismiss()
            }
        }

        requireView().findViewById<Button>(R.id.avt_cp_bsf_button_move).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // A null selection is written as empty strings, so the transfer entity is always
                // overwritten with the current choice.
                parentActivity.updateTransferEntity(
                    bankCode = currentBankEntity?.bankCode ?: "",
                    bankName = currentBankEntity?.bankName ?: "",
                    bankIconUrl = currentBankEntity?.bankIconUrl ?: "",
                    accountNumber = currentBankEntity?.accountNumber ?: "",
                    accountName = currentBankEntity?.accountName ?: ""
                )
                // A valid entity goes on to the real-name lookup, which moves to index 3 only on
                // success; any other entity sends the user to index 2.
                if (parentActivity.transferEntity.isValid) {
                    requestAccountRealName()
                } else if (!parentActivity.transferEntity.isValid) {
                    parentActivity.moveFragment(2)
                }
            }
        })
        // First fetch of the bank grid; the loading dialog shown above stays up until this
        // completes.
        requestBankList {
            loadingDialog.dismiss()
        }
    }

    /**
     * Reads bankCode and accountNumber back from the transfer entity written by the button
     * handler, not from currentBankEntity.
     */
    private fun requestAccountRealName() {
        val bankCode = parentActivity.transferEntity.bankCode
        val accountNumber = parentActivity.transferEntity.accountNumber
        // Returns early only when both fields are empty; if just one is empty, the request is
        // still sent.
        if (bankCode.isEmpty() && accountNumber.isEmpty()) {
            return
        }
        val reqRealName = ReqRealName(
            bankCode = bankCode,
            accountNumber = accountNumber,
        )

        loadingDialog.show()

        // On failure, the dialog is dismissed and the failure is shown while the user stays on
        // this fragment. On success, only bankCode, accountNumber and accountName are replaced
        // with the server's values; bank name and icon stay as written. Both paths do nothing
        // unless isAvailable() is true.
        ApiBanking.getRealName(reqRealName, object : IEnvelopeCallback<ResRealNameEntity> {
            override fun onFailure(failure: EnvelopeFailure) {
                if (isAvailable()) {
                    loadingDialog.dismiss()
                    failure.showDialog(parentActivity)
                }
            }

            override fun onSuccess(success: ResRealNameEntity) {
                if (isAvailable()) {
                    loadingDialog.dismiss()
                    parentActivity.updateTransferEntity(
                        bankCode = success.bankCode,
                        accountNumber = success.accountNumber,
                        accountName = success.accountName
                    )
                    parentActivity.moveFragment(3)
                }
            }
        })
    }

    /**
     * nextWorker runs before the list status or adapter is updated, on either outcome, and only if
     * isAvailable() is true.
     */
    fun requestBankList(nextWorker: () -> Unit) {
        ApiBanking.getBanks(object : IEnvelopeCallback<ResBanksEntity> {
            override fun onFailure(failure: EnvelopeFailure) {
                if (isAvailable()) {
                    nextWorker.invoke()
                    requireView().findViewById<ComplexListView>(R.id.avt_cp_bsf_wrap_list).setStatus(ComplexListView.ComplexStatus.ERROR)
                }
            }

            override fun onSuccess(success: ResBanksEntity) {
                if (isAvailable()) {
                    nextWorker.invoke()
                    // Each success builds a new adapter over the response's items, so bank
                    // selection flags live on those BankItemEntity objects.
                    bankListAdapter = BankListAdapter(success.bankList)
                    requireView().findViewById<ComplexListView>(R.id.avt_cp_bsf_wrap_list).setListAdapter(bankListAdapter)
                }
            }
        })
    }

    /**
     * Entry point both adapters use for selection changes; the button is enabled exactly when a
     * value is held.
     */
    fun setCurrentBankEntity(value: SelectItemEntity?) {
        currentBankEntity = value
        requireView().findViewById<Button>(R.id.avt_cp_bsf_button_move).isEnabled = currentBankEntity != null
    }

    inner class RecentlyListAdapter(val recentlyList: ArrayList<BankingRecentlyEntity>) : RecyclerView.Adapter<RecentlyListAdapter.ItemViewHolder>() {
        override fun getItemCount(): Int = recentlyList.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder = ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.avtcb_ly_list_row_banking_recently_account, parent, false)
        )

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bindView(position, recentlyList[position])
        }

        /**
         * The click listener is set again on every bind and captures that bind's position and
         * item; notifyItemChanged triggers the rebind that recolors the row.
         */
        inner class ItemViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
            fun bindView(position: Int, item: BankingRecentlyEntity) {
                // selecting a recent account clears any other selection and makes it the current choice
                containerView.setOnClickListener {
                    // The bank adapter does not exist until the bank list has loaded, so a recent
                    // row can be clicked before there is anything to clear.
                    if (this@BankingSelectFragment::bankListAdapter.isInitialized) {
                        bankListAdapter.deselect()
                    }
                    // Clearing before setting the flag leaves exactly one recent item selected.
                    // For example, with item 2 selected, clicking item 0 clears item 2 and rebinds
                    // it, then marks item 0 and rebinds it.
                    deselect()
                    item.isSelected = true
                    notifyItemChanged(position)
                    setCurrentBankEntity(
                        SelectItemEntity(
                            bankCode = item.bankCode,
                            bankName = item.bankName,
                            bankIconUrl = item.bankIcon,
                            accountNumber = item.bankAccountNumber,
                            accountName = item.bankAccountName
                        )
                    )
                }
                containerView.findViewById<TextView>(R.id.avt_cp_lrbra_tv_name).text = item.bankAccountName
                containerView.findViewById<TextView>(R.id.avt_cp_lrbra_tv_number).text = item.bankName + " " + item.bankAccountNumber

                // Both branches set colors and the outline because recycled holders keep whatever
                // the previous bind applied.
                if (item.isSelected) {
                    containerView.findViewById<TextView>(R.id.avt_cp_lrbra_tv_name).setTextColor(Color.parseColor("#0091EA"))
                    containerView.findViewById<TextView>(R.id.avt_cp_lrbra_tv_number).setTextColor(Color.parseColor("#0091EA"))
                    containerView.findViewById<FrameLayout>(R.id.avt_cp_lrbra_ly_outline).setBackgroundResource(R.drawable.avtcb_shp_ol_oval_0091ea)
                } else {
                    containerView.findViewById<TextView>(R.id.avt_cp_lrbra_tv_name).setTextColor(Color.parseColor("#212121"))
                    containerView.findViewById<TextView>(R.id.avt_cp_lrbra_tv_number).setTextColor(Color.parseColor("#212121"))
                    containerView.findViewById<FrameLayout>(R.id.avt_cp_lrbra_ly_outline).setBackgroundResource(R.drawable.avtcb_shp_ol_oval_dfe4e9)
                }

                // An empty icon URL skips loading and clears the ImageView.
                if (item.bankIcon.isNotEmpty()) {
                    glider.load(item.bankIcon).apply(RequestOptions().circleCrop()).into(containerView.findViewById<ImageView>(R.id.avt_cp_lrbra_iv_icon))
                } else {
                    glider.clear(containerView.findViewById<ImageView>(R.id.avt_cp_lrbra_iv_icon))
                    containerView.findViewById<ImageView>(R.id.avt_cp_lrbra_iv_icon).setImageDrawable(null)
                }
            }
        }

        /**
         * Clears every flagged item and rebinds only the rows that changed, leaving untouched rows
         * alone.
         */
        fun deselect() {
            for (i in 0 until recentlyList.size) {
                if (recentlyList[i].isSelected) {
                    recentlyList[i].isSelected = false
                    notifyItemChanged(i)
                }
            }
        }
    }

    inner class BankListAdapter(val bankList: List<BankItemEntity>) : RecyclerView.Adapter<BankListAdapter.ItemViewHolder>() {
        override fun getItemCount(): Int = bankList.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder = ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.avtcb_ly_list_row_banking_bank, parent, false)
        )

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bindView(position, bankList[position])
        }

        inner class ItemViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
            fun bindView(position: Int, item: BankItemEntity) {
                // selecting a bank clears any other selection and makes it the current choice
                containerView.setOnClickListener {
                    // Safe to call here without a check because recentlyListAdapter is assigned in
                    // onViewCreated before the bank request starts, so it exists whenever bank
                    // rows do.
                    recentlyListAdapter.deselect()
                    deselect()
                    item.isSelected = true
                    notifyItemChanged(position)
                    // The account fields are blank because a grid pick chooses only a bank, not an
                    // account.
                    setCurrentBankEntity(
                        SelectItemEntity(
                            bankCode = item.code,
                            bankName = item.name,
                            bankIconUrl = item.imageUrl,
                            accountNumber = "",
                            accountName = ""
                        )
                    )
                }
                // A logo is shown when a URL is present; otherwise the bank name is shown as text.
                // Both visibilities are set on every bind for recycled rows.
                if (item.imageUrl.isNotEmpty()) {
                    containerView.findViewById<TextView>(R.id.avt_cp_lrbb_tv_name).visibility = View.GONE
                    containerView.findViewById<FlexImageView>(R.id.avt_cp_lrbb_iv_logo).visibility = View.VISIBLE
                    glider.load(item.imageUrl).into(containerView.findViewById<FlexImageView>(R.id.avt_cp_lrbb_iv_logo))
                } else {
                    containerView.findViewById<TextView>(R.id.avt_cp_lrbb_tv_name).visibility = View.VISIBLE
                    containerView.findViewById<FlexImageView>(R.id.avt_cp_lrbb_iv_logo).visibility = View.GONE
                    containerView.findViewById<TextView>(R.id.avt_cp_lrbb_tv_name).text = item.name
                }
                // The frame drawable marks selection and is reset on every bind, like the recent
                // rows.
                containerView.findViewById<ImageView>(R.id.avt_cp_lrbb_view_is_select).setBackgroundResource(
                    if (item.isSelected)
                        R.drawable.avtcb_shp_ol_rect_0091ea
                    else
                        R.drawable.avtcb_shp_ol_rect_dfe4e9
                )
            }
        }

        fun deselect() {
            // itemCount equals bankList.size, so this walks the whole bank list and rebinds only
            // the rows it clears.
            for (i in 0 until itemCount) {
                if (bankList[i].isSelected) {
                    bankList[i].isSelected = false
                    notifyItemChanged(i)
                }
            }
        }
    }

    companion object {
        const val CODE = "00000"
        const val NAME = "BankingSelectFragment"
        const val INDEX = 1
        /**
         * Returns a new fragment with no arguments; all state comes from PrefRepository and the
         * parent activity.
         */
        fun createInstance(): BankingSelectFragment = BankingSelectFragment()
    }
}
