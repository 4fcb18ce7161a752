/*
 * Runs a roulette screen. On creation it checks the roulette ID from the intent parcel against
 * AppConstants.Setting.CashRoulette.infoTable, fills in the ticket counts and plate images, then
 * requests game info and the winner ranking. A play tap posts a participation request, and on
 * success the plate spins to an angle chosen from the result, with a RoulettePlateAnimatorListener
 * attached. showResult, which RoulettePlateSpinEnd calls, fills in and reveals the result panel.
 * isPlaying blocks back and close during a spin, while isPlayable, recomputed whenever the needed
 * or held ticket count changes, enables the play button.
 */
package com.zenrovel.sdk.cashbutton.ui.roulette

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResParticipateRoulette
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResRanking
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResRouletteGame
import com.zenrovel.sdk.cashbutton.core.entity.parcel.RouletteParcel
import com.zenrovel.sdk.cashbutton.core.entity.roulette.RouletteInfoEntity
import com.zenrovel.sdk.cashbutton.core.extension.compoundDrawablesWithIntrinsicBounds
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.toLocaleOver
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiRoulette
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyRouletteViewActivityBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import kotlin.random.Random

internal class RouletteViewActivity : AppBaseActivity<AvtcbLyRouletteViewActivityBinding>() {

    companion object {
        internal const val CODE: String = "00000"
        internal const val NAME = "RouletteViewActivity"
        /**
         * FLAG_ACTIVITY_CLEAR_TOP makes an instance already on the stack come forward and clears
         * the activities above it. The ID travels in a RouletteParcel under the key
         * "parcel:roulette-view", the same key onCreate reads.
         */
        internal fun start(activity: Activity, rouletteID: String, isBubbling: Boolean = false) {
            val intent = Intent(activity, RouletteViewActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("parcel:roulette-view", RouletteParcel(rouletteID = rouletteID))
            activity.start(intent, ActivityTransitionType.NONE.value, isBubbling)
        }
    }

    /**
     * The ticket cost of one play. It starts at 0, is set from rouletteInfo.ticketCount in
     * onCreate, and may be replaced by the server value in requestRouletteGame.
     */
    private var needTicketQuantity = 0
    /**
     * Tickets held, mirrored from AppDataStore.Ticket.quantity in onCreate and on each
     * ticket-quantity Flower action.
     */
    private var ticketQuantity = 0
    private lateinit var rouletteID: String
    private lateinit var rouletteInfo: RouletteInfoEntity
    private lateinit var layoutManager: RecyclerView.LayoutManager
    /**
     * Stays null until a ranking response with a non-empty list arrives, which is why onDestroy
     * uses a safe call.
     */
    private var winnerDisplayAdapter: WinnerDisplayAdapter? = null

    /**
     * Set true when a spin starts and back to false by RoulettePlateSpinEnd. While it is true,
     * back and the header close action do nothing.
     */
    internal var isPlaying: Boolean = false
    private var isPlayable: Boolean = false
        set(value) {
            field = value
            binding.avtCpRvaLyRoulettePlay.isEnabled = isPlayable
            binding.avtCpRvaTvRoulettePlay.compoundDrawablesWithIntrinsicBounds(
                if (isPlayable) {
                    R.drawable.avtcb_vd_ticket_button_on
                } else {
                    R.drawable.avtcb_vd_ticket_button_off
                }
            )
        }

    /**
     * The screen is playable only when the cost does not exceed the tickets held. For example, a
     * need of 3 with 2 held gives false, and with 3 held gives true. The need label is formatted
     * from a string resource and rendered as HTML.
     */
    internal fun setNeedTicketQuantity(value: Int) {
        this.needTicketQuantity = value
        this.isPlayable = this.needTicketQuantity <= this.ticketQuantity

        this.binding.avtCpRvaTvCashTicketNeedCount.text = this.getString(R.string.zenrovel_string_cash_roulette_ticket_need_count).format(this.needTicketQuantity).toHtml
    }

    /**
     * Recomputes isPlayable with the same rule as setNeedTicketQuantity, so either setter can run
     * last and the result is still correct.
     */
    private fun setTicketQuantity(value: Int) {
        this.ticketQuantity = value
        this.isPlayable = this.needTicketQuantity <= this.ticketQuantity

        this.binding.avtCpRvaTvCashTicketCount.text = this.ticketQuantity.toLocaleOver(9999)
    }

    /**
     * The order matters: a running spin blocks back entirely, then an open result panel is closed
     * instead of leaving, and only otherwise does the activity finish.
     */
    override fun onBackPressed() {
        if (this.isPlaying) return

        if (this.binding.avtCpRvaLyRouletteResultContainer.visibility == View.VISIBLE) {
            this.binding.avtCpRvaLyRouletteResultContainer.toVisible(false)
            return
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each failure path toasts and finishes inside the toast callback, then returns at once so
        // the rest of onCreate never reads the lateinit rouletteID or rouletteInfo before they are
        // assigned.
        val parcel: RouletteParcel = this.extraParcel("parcel:roulette-view") ?: run {
            showToast(R.string.zenrovel_string_message_error_common) {
                this.finish()
            }
            return
        }

        // This containsKey check is what guards the !! lookup below.
        if (!AppConstants.Setting.CashRoulette.infoTable.containsKey(parcel.rouletteID)) {
            showToast(R.string.zenrovel_string_message_error_common) {
                this.finish()
            }
            return
        }
        this.rouletteID = parcel.rouletteID
        this.rouletteInfo = AppConstants.Setting.CashRoulette.infoTable[parcel.rouletteID]!!

        // Mirrors onBackPressed: closing is ignored while the plate is spinning.
        this.binding.avtCpRvaHeader.actionClose {
            if (this.isPlaying.not()) {
                finish()
            }
        }

        // Kept as a field because WinnerDisplayAdapter is given the same layout manager when the
        // ranking arrives.
        this.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        this.binding.avtCpRvaRcvWinnerList.setHasFixedSize(true)
        this.binding.avtCpRvaRcvWinnerList.layoutManager = this.layoutManager
        // the winner list scrolls by itself; touches are swallowed
        this.binding.avtCpRvaRcvWinnerList.addOnItemTouchListener(
            object : RecyclerView.SimpleOnItemTouchListener() {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    return true
                }
            })

        // Inside this block, plain this means AppDataStore.Ticket, hence the labelled
        // this@RouletteViewActivity calls. Setting the held count before the need count leaves a
        // brief true isPlayable while the need is still 0, which the next call recomputes.
        with(AppDataStore.Ticket) {
            this@RouletteViewActivity.setTicketQuantity(this.quantity)
            this@RouletteViewActivity.setNeedTicketQuantity(this@RouletteViewActivity.rouletteInfo.ticketCount) // need default.

            this@RouletteViewActivity.binding.avtCpRvaIvRoulettePlate.setImageResource(this@RouletteViewActivity.rouletteInfo.plateResId)
            this@RouletteViewActivity.binding.avtCpRvaIvRouletteBet.setImageResource(this@RouletteViewActivity.rouletteInfo.plateBetResId)
            this@RouletteViewActivity.binding.avtCpRvaTvRouletteResultClose.setOnClickListener {
                this@RouletteViewActivity.binding.avtCpRvaLyRouletteResultContainer.toVisible(false)
            }
            // Repeated taps go through setOnClickWithDebounce, and the button is also disabled
            // through isPlayable once a spin begins.
            this@RouletteViewActivity.binding.avtCpRvaLyRoulettePlay.setOnClickWithDebounce {
                this@RouletteViewActivity.requestPlayRoulette()
            }
            // Both network requests are issued from inside AppDataStore.Ticket.synchronization.
            this.synchronization {
                this@RouletteViewActivity.requestRouletteGame()
                this@RouletteViewActivity.requestRouletteWinnerList()
            }
        }
    }

    /**
     * Release errors are logged and not rethrown, so destruction always completes after
     * super.onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()

        try {
            this.binding.avtCpFmfLinearBannerView.release()
            this.winnerDisplayAdapter?.destroyed()
        } catch (ex: Exception) {
            LogTracer.e { "$NAME -> onDestroy -> Exception { $ex }" }
        }
    }

    override fun onPause() {
        super.onPause()
        this.binding.avtCpFmfLinearBannerView.onPause()
    }

    /**
     * Updates are posted to the main looper, so they run on the UI thread whichever thread
     * delivers the action.
     */
    override fun onReceiveFlower(actionName: String) {
        super.onReceiveFlower(actionName = actionName)

        if (actionName == Flower.ACTION_NAME_CASH_UPDATE) {
            Handler(Looper.getMainLooper()).post {
                this@RouletteViewActivity.binding.avtCpRvaHeader.refreshBalance()
            }
        } else if (actionName == Flower.ACTION_NAME_TICKET_QUANTITY) {
            Handler(Looper.getMainLooper()).post {
                this@RouletteViewActivity.setTicketQuantity(AppDataStore.Ticket.quantity)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        this.binding.avtCpFmfLinearBannerView.onResume()
    }

    /**
     * On success the spin starts. On failure a dialog is shown with an empty callback, so the
     * screen stays open and can be retried.
     */
    private fun requestPlayRoulette() {
        ApiRoulette.postParticipate(
            rouletteID = this.rouletteID,
            callback = object : IEnvelopeCallback<ResParticipateRoulette> {
                override fun onSuccess(success: ResParticipateRoulette) {
                    this@RouletteViewActivity.animateRoulettePlate(rouletteResult = success)
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    failure.showDialog(activity = this@RouletteViewActivity) { }
                }
            }
        )
    }

    /**
     * On failure the dialog callback finishes the activity. On success the ticket cost and the
     * header title come from the server.
     */
    private fun requestRouletteGame() {
        ApiRoulette.getGame(
            rouletteID = this.rouletteID,
            callback = object : IEnvelopeCallback<ResRouletteGame> {
                override fun onFailure(failure: EnvelopeFailure) {
                    failure.showDialog(activity = this@RouletteViewActivity) {
                        finish()
                    }
                }

                override fun onSuccess(success: ResRouletteGame) {
                    // Uses the amount of the participate item with this fixed ID. If no entry
                    // matches, it falls back to the local rouletteInfo.ticketCount. For example,
                    // an amount of 5 makes the need 5 and recomputes isPlayable.
                    this@RouletteViewActivity.setNeedTicketQuantity(value = (success.participateItems.find { it.itemID == "e1af96f44db641a2b718bfb1d558eba4" }?.amount ?: this@RouletteViewActivity.rouletteInfo.ticketCount)) // need update.
                    this@RouletteViewActivity.binding.avtCpRvaHeader.updateTitleText(text = success.title)
                }
            }
        )
    }

    /**
     * Both callbacks first check currentActivity.isFinishing, so the views of a closing screen are
     * left untouched.
     */
    private fun requestRouletteWinnerList() {
        ApiRoulette.getRanking(
            callback = object : IEnvelopeCallback<ResRanking> {
                override fun onFailure(failure: EnvelopeFailure) {
                    if (this@RouletteViewActivity.currentActivity.isFinishing.not()) {
                        this@RouletteViewActivity.binding.avtCpRvaRcvWinnerList.toVisible(false)
                        this@RouletteViewActivity.binding.avtCpRvaTvWinnerListNull.toVisible(true)
                    }
                }

                override fun onSuccess(success: ResRanking) {
                    if (this@RouletteViewActivity.currentActivity.isFinishing.not()) {
                        try {
                            val rankings = success.rankingList
                            // A null or empty list, or any exception while building the list,
                            // hides the RecyclerView and shows the empty placeholder.
                            if (rankings.isNullOrEmpty()) {
                                this@RouletteViewActivity.binding.avtCpRvaRcvWinnerList.toVisible(false)
                                this@RouletteViewActivity.binding.avtCpRvaTvWinnerListNull.toVisible(true)
                            } else {
                                // Each successful response builds a new adapter and replaces the
                                // field, and the RecyclerView gets that new adapter.
                                this@RouletteViewActivity.winnerDisplayAdapter = WinnerDisplayAdapter(
                                    context = this@RouletteViewActivity,
                                    layoutManager = this@RouletteViewActivity.layoutManager
                                )
                                this@RouletteViewActivity.winnerDisplayAdapter?.let {
                                    this@RouletteViewActivity.binding.avtCpRvaRcvWinnerList.adapter = it
                                    it.setWinners(success.rankingList)
                                    it.startAutoScroll()
                                    this@RouletteViewActivity.binding.avtCpRvaRcvWinnerList.toVisible(true)
                                    this@RouletteViewActivity.binding.avtCpRvaTvWinnerListNull.toVisible(false)
                                } ?: run {
                                    this@RouletteViewActivity.binding.avtCpRvaRcvWinnerList.toVisible(false)
                                    this@RouletteViewActivity.binding.avtCpRvaTvWinnerListNull.toVisible(true)
                                }
                            }
                        } catch (ex: Exception) {
                            this@RouletteViewActivity.binding.avtCpRvaRcvWinnerList.toVisible(false)
                            this@RouletteViewActivity.binding.avtCpRvaTvWinnerListNull.toVisible(true)
                        }
                    }
                }
            }
        )
    }

    /**
     * Sets isPlaying before the animation starts and disables the button. isPlayable stays false
     * until setTicketQuantity or setNeedTicketQuantity next runs.
     */
    private fun animateRoulettePlate(rouletteResult: ResParticipateRoulette) {
        this.isPlaying = true
        this.isPlayable = false
        val endAngle: Float = if (rouletteResult.isWin) {
            this.rouletteInfo.winAngle
        } else {
            // A loss picks a random entry from loseAngle. An empty list would make
            // Random.nextInt(0) throw IllegalArgumentException.
            this.rouletteInfo.loseAngle[Random.nextInt(this.rouletteInfo.loseAngle.size)]
        }
        // The rotation always starts at 0 and adds ten full turns, so the plate comes to rest at
        // endAngle. For example, a winAngle of 45 animates 0 to 3645 degrees and ends visually at
        // 45. It decelerates over 5000 ms.
        ObjectAnimator.ofFloat(this.binding.avtCpRvaIvRoulettePlate, "rotation", (0f), (endAngle) + (360f * 10)).apply {
            this.interpolator = DecelerateInterpolator()
            this.duration = 5000
            this.addListener(
                RoulettePlateAnimatorListener(activity = this@RouletteViewActivity, rouletteResult = rouletteResult)
            )
            this.start()
        }
    }

    internal fun showResult(rouletteResult: ResParticipateRoulette) {
        // Posting to the main looper lets RoulettePlateSpinEnd call this from any thread.
        Handler(Looper.getMainLooper()).post {
            LogTracer.i { "RESULT -> $rouletteResult" }
            // The fixed suffix is appended after a space only when rewardText lacks it, so it
            // never appears twice.
            if (rouletteResult.rewardText.contains(other = "\ub2f9\ucca8", ignoreCase = false).not()) {
                this.binding.avtCpRvaIvRouletteResultText.text = "${rouletteResult.rewardText} \ub2f9\ucca8"
            } else {
                this.binding.avtCpRvaIvRouletteResultText.text = rouletteResult.rewardText
            }
            this.binding.avtCpRvaIvRouletteResultIcon.setImageResource(
                if (rouletteResult.isWin) {
                    this.rouletteInfo.winIconResId
                } else {
                    this.rouletteInfo.loseIconResId
                }
            )
            this.binding.avtCpRvaLyRouletteResultContainer.toVisible(true)

            // Works as a one-way latch: false becomes isWin, and once true it stays true. For
            // example, false plus a win gives true, and true plus a loss stays true.
            AppConstants.Setting.App.apply {
                if (this.hasCommentPopup.not()) {
                    this.hasCommentPopup = rouletteResult.isWin
                }
            }
        }
    }

}
