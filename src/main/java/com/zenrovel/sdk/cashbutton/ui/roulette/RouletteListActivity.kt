/*
 * Shows the roulette games fetched from the server, an auto-scrolling winner ranking and the
 * user's ticket counters. onCreate wires the winner list, the game list container and the two
 * ticket acquire buttons, seeds the ticket values from AppDataStore, then starts the game and
 * ranking requests. Their callbacks either fill the adapters or put the game list into an error
 * state with a retry action. Later cash and ticket changes arrive as action names in
 * onReceiveFlower, which rereads AppDataStore and pushes the new values into the views. Tapping a
 * game row opens RouletteViewActivity for that game's id.
 */
package com.zenrovel.sdk.cashbutton.ui.roulette

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResRanking
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResRouletteGames
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item.RouletteGameEntity
import com.zenrovel.sdk.cashbutton.core.extension.extraBoolean
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toLocaleOver
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.itemdecoration.VerticalDividerItemDecoration
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiRoulette
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowRouletteBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyRouletteListActivityBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

internal class RouletteListActivity : AppBaseActivity<AvtcbLyRouletteListActivityBinding>() {
    companion object {
        const val NAME: String = "RouletteListActivity"
        const val CODE: String = "00000"
        const val extraKeyName = "bundle:show-ticket-acquire"

        /**
         * FLAG_ACTIVITY_CLEAR_TOP makes an instance already in the task come forward with the
         * activities above it removed, rather than stacking a second copy. The boolean is stored
         * under extraKeyName, the same key onCreate reads back. The intent goes to the start
         * extension with the NONE transition value, together with finishCurrent.
         */
        fun start(activity: Activity, showTicketAcquire: Boolean = false, finishCurrent: Boolean = false) {
            val intent = Intent(activity, RouletteListActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra(extraKeyName, showTicketAcquire)
            activity.start(intent, ActivityTransitionType.NONE.value, finishCurrent)
        }
    }

    /**
     * One instance is shared by the winner RecyclerView and WinnerDisplayAdapter, which gets the
     * same object in onCreate.
     */
    private lateinit var layoutManager: RecyclerView.LayoutManager
    private lateinit var winnerDisplayAdapter: WinnerDisplayAdapter
    private var showTicketAcquire: Boolean = false
    /**
     * These three counters mirror AppDataStore values and change only through the setters below,
     * which also update the matching views.
     */
    private var ticketQuantity: Int = 0
    private var ticketReceivableCount: Int = 0
    private var rvTicketReceivableCount: Int = 0

    /**
     * Holds a fixed list; each successful games response builds a new adapter instead of updating
     * an existing one.
     */
    inner class RouletteListAdapter(private val rouletteGames: List<RouletteGameEntity>) : RecyclerView.Adapter<RouletteListAdapter.ItemViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val itemBinding = AvtcbLyListRowRouletteBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ItemViewHolder(itemBinding)
        }

        override fun getItemCount(): Int = rouletteGames.size

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bindView(rouletteGames[position])
        }

        inner class ItemViewHolder(private val itemBinding: AvtcbLyListRowRouletteBinding) : RecyclerView.ViewHolder(itemBinding.root) {
            fun bindView(entity: RouletteGameEntity) {
                //title
                itemBinding.avtCpLrrlTvTitle.text = entity.title
                // The color is picked by matching the game id against four known ids. Any other id
                // falls back to the same color as the last listed case.
                itemBinding.avtCpLrrlTvTitle.setTextColor(
                    when (entity.rouletteID) {
                        "e9fbcf2c4dec4d99a22b18178ead8121" -> Color.parseColor("#CC4600") // 7000
                        "7757eca039204d55a70e57be0b58317d" -> Color.parseColor("#EB8E00") // lucky
                        "cd9701659e3142fabeb812c883555855" -> Color.parseColor("#C81451") // 600
                        "c5861a343270469e8ab7ad96cc9ff65d" -> Color.parseColor("#0091EA") // 50
                        else -> Color.parseColor("#0091EA") // 기본색상
                    }
                )
                // amount
                val amount: Int = entity.participateItems.firstOrNull()?.amount ?: 0
                // Only the first participate item counts. An empty list or an amount of zero or
                // less gives the bare label; for example, an amount of 3 gives "티켓 3" and 0 gives
                // "티켓".
                itemBinding.avtCpLrrlTvActionAmount.text = if (amount > 0) "티켓 $amount" else "티켓"
                // image
                if (entity.imageUrl.isNotEmpty()) {
                    // A remote image is used when a URL is present; if loading fails, the silver
                    // coin drawable is shown instead.
                    glider.load(entity.imageUrl).error(R.drawable.avtcb_vd_coin_stroke_silver_10x10).into(itemBinding.avtCpLrrlIvIcon)
                } else {
                    // With no URL, a bundled drawable is chosen by the same id matching as the
                    // title color, and unknown ids get the silver coin.
                    itemBinding.avtCpLrrlIvIcon.setImageResource(
                        when (entity.rouletteID) {
                            "e9fbcf2c4dec4d99a22b18178ead8121" -> R.drawable.avtcb_ir_cash_roulette_7000_list // 7000
                            "7757eca039204d55a70e57be0b58317d" -> R.drawable.avtcb_ir_cash_roulette_lucky_list // lucky
                            "cd9701659e3142fabeb812c883555855" -> R.drawable.avtcb_ir_cash_roulette_600_list // 600
                            "c5861a343270469e8ab7ad96cc9ff65d" -> R.drawable.avtcb_ir_cash_roulette_50_list // 50
                            else -> R.drawable.avtcb_vd_coin_stroke_silver_10x10
                        }
                    )
                }

                // The listener is set again on every bind, so a recycled row always opens the game
                // that is currently bound to it.
                itemView.setOnClickListener {
                    RouletteViewActivity.start(this@RouletteListActivity, entity.rouletteID, false)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra is treated as false.
        showTicketAcquire = extraBoolean(extraKeyName) ?: false
        layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // The adapter receives the same layoutManager that is attached to the RecyclerView just
        // below.
        winnerDisplayAdapter = WinnerDisplayAdapter(context = this, layoutManager = layoutManager)
        binding.avtCpRlaRcvWinnerList.adapter = winnerDisplayAdapter
        binding.avtCpRlaRcvWinnerList.layoutManager = layoutManager
        binding.avtCpRlaRcvWinnerList.setHasFixedSize(true)
        // the winner list scrolls by itself and swallows all touches
        binding.avtCpRlaRcvWinnerList.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            // Intercepted events go to this listener's onTouchEvent, which
            // SimpleOnItemTouchListener leaves empty, so the rows never receive taps or drags.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                return true
            }
        })

        // The game list gets its own LinearLayoutManager, because a LayoutManager cannot be
        // attached to two RecyclerViews at once.
        binding.avtCpRlaWrapList.setListLayoutManager(LinearLayoutManager(this))
        binding.avtCpRlaWrapList.setListHasFixedSize(true)
        binding.avtCpRlaWrapList.setListAddItemDecoration(
            VerticalDividerItemDecoration(this, R.drawable.avtcb_d_v_l_dfe4e9_s24_e24, 1, false)
        )
        // The list stays in LOADING until the first response. A failure switches it to ERROR, and
        // the retry action simply reissues the same request.
        binding.avtCpRlaWrapList.setStatus(status = ComplexListView.ComplexStatus.LOADING)
        binding.avtCpRlaWrapList.actionRetry {
            requestRouletteList()
        }

        binding.avtCpRlaHeader.actionClose {
            finish()
        }

        // The views are seeded from the store here, because onReceiveFlower only reports changes
        // made later.
        setTicketQuantity(quantity = AppDataStore.Ticket.quantity)
        setTicketReceivableCount(count = AppDataStore.TicketCondition.receivableCount)
        setRvTicketReceivableCount(count = AppDataStore.RvTicketCondition.receivableCount)
        // The two buttons get distinct arguments, 1 and 2. The first shows ticketReceivableCount
        // and the second shows rvTicketReceivableCount through the setters.
        binding.avtCpRlaButtonCashTicketAcquire.initialize(this, 1)
        binding.avtCpRlaButtonCashTicketRvAcquire.initialize(this, 2)


        // Both requests run at the same time. Only the game list shows the loading dialog, while
        // the ranking fills in silently.
        requestRouletteList()
        requestRouletteWinnerList()

    }

    override fun onDestroy() {
        super.onDestroy()
        // A failure during teardown is logged rather than thrown. If release throws, destroyed is
        // skipped.
        try {
            binding.avtCpFmfLinearBannerView.release()
            winnerDisplayAdapter.destroyed()
        } catch (ex: Exception) {
            LogTracer.e { "RouletteListActivity -> onDestroy -> Exception { ${ex.message}}" }
        }
    }

    override fun onPause() {
        super.onPause()
        binding.avtCpFmfLinearBannerView.onPause()
    }

    override fun onReceiveFlower(actionName: String) {
        super.onReceiveFlower(actionName)
        // Action names not listed here get only the base class handling.
        when (actionName) {
            Flower.ACTION_NAME_CASH_UPDATE -> binding.avtCpRlaHeader.refreshBalance()
            Flower.ACTION_NAME_TICKET_CONDITION -> setTicketReceivableCount(count = AppDataStore.TicketCondition.receivableCount)
            Flower.ACTION_NAME_RV_TICKET_CONDITION -> setRvTicketReceivableCount(count = AppDataStore.RvTicketCondition.receivableCount)
            Flower.ACTION_NAME_TICKET_QUANTITY -> setTicketQuantity(quantity = AppDataStore.Ticket.quantity)
        }
    }

    override fun onResume() {
        super.onResume()
        binding.avtCpFmfLinearBannerView.onResume()
    }

    private fun requestRouletteList() {
        // The dialog is dismissed in both callbacks, so a retry after an error shows it again and
        // hides it again.
        loadingDialog.show()
        ApiRoulette.getGames(object : IEnvelopeCallback<ResRouletteGames> {
            override fun onFailure(failure: EnvelopeFailure) {
                binding.avtCpRlaWrapList.setStatus(status = ComplexListView.ComplexStatus.ERROR)
                loadingDialog.dismiss()
            }

            override fun onSuccess(success: ResRouletteGames) {
                // A retry after an error reaches this point too, replacing the list content with a
                // fresh adapter.
                binding.avtCpRlaWrapList.setListAdapter(adapter = RouletteListAdapter(success.rouletteGameList))
                loadingDialog.dismiss()
            }
        })
    }

    private fun setRvTicketReceivableCount(count: Int) {
        rvTicketReceivableCount = count
        binding.avtCpRlaButtonCashTicketRvAcquire.ticketCount = rvTicketReceivableCount
    }

    private fun setTicketQuantity(quantity: Int) {
        ticketQuantity = quantity
        // The quantity passes through toLocaleOver with an overValue of 9999, and the result fills
        // the placeholder of the string resource.
        binding.avtCpRlaTvCashTicketQuantity.text =
            getString(R.string.zenrovel_string_cash_my_ticket_quantity).format(ticketQuantity.toLocaleOver(overValue = 9999))
    }

    private fun setTicketReceivableCount(count: Int) {
        ticketReceivableCount = count
        binding.avtCpRlaButtonCashTicketAcquire.ticketCount = ticketReceivableCount
    }

    private fun requestRouletteWinnerList() {
        ApiRoulette.getRanking(object : IEnvelopeCallback<ResRanking> {
            override fun onFailure(failure: EnvelopeFailure) {
                // Callbacks can arrive after the user has closed the screen, so the adapter is not
                // touched once the activity is finishing.
                if (currentActivity.isFinishing) {
                    return
                }
                // On failure, null is passed to setWinners, and the adapter decides what to show
                // for it.
                winnerDisplayAdapter.setWinners(winners = null)
            }

            override fun onSuccess(success: ResRanking) {
                if (currentActivity.isFinishing) {
                    return
                }
                // Any exception from setWinners is discarded, which leaves the winner list as it
                // was.
                try {
                    winnerDisplayAdapter.setWinners(winners = success.rankingList)
                } catch (exception: Exception) {
                    /* ignore */
                }
            }
        })
    }
}
