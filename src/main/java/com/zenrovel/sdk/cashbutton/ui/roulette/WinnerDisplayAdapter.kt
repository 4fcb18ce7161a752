/*
 * Shows a rotating list of winner rows in a RecyclerView, moving to the next row on each tick of a
 * main-looper handler. setWinners swaps in the data, or two fixed filler rows when given nothing,
 * refreshes the list, resets the position and restarts the loop. startAutoScroll re-posts itself
 * after every tick, so one chain of runnables drives the scrolling. The view holders read the
 * adapter's list, empty flag and context to pick the text they show. destroyed drops the context
 * and handler, which ends the chain.
 */
package com.zenrovel.sdk.cashbutton.ui.roulette

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.item.WinnerEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item.RankingEntity
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.toFeedTime
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowWinnerDisplayBinding

import java.lang.ref.WeakReference

/**
 * The layoutManager must be the one attached to the RecyclerView showing this adapter, since ticks
 * scroll through it directly; init calls setWinners() with no list, so the filler rows appear and
 * the loop starts at once.
 */
internal class WinnerDisplayAdapter(
    context: Context?, layoutManager: RecyclerView.LayoutManager
) : RecyclerView.Adapter<WinnerDisplayAdapter.ItemViewHolder>() {

    private var context: Context? = context
    private var noneHandler: NoneLeakHandler? = null
    private var winners: MutableList<RankingEntity> = mutableListOf()
    /**
     * True only while the filler rows are shown; it turns a repeated empty setWinners into a no-op
     * and makes bindView use the filler template.
     */
    private var isEmpty: Boolean = false
    /**
     * Index of the row the next tick scrolls to; it wraps back to 0 after the last row.
     */
    private var currentPosition = 0
    private val layoutManager: RecyclerView.LayoutManager = layoutManager

    init {
        this.setWinners()
    }

    /**
     * Sets the smooth-scroll speed, because calculateSpeedPerPixel divides it by densityDpi: at
     * 420 dpi a pixel takes 500 / 420, about 1.19 ms.
     */
    private val millisPerInch = 500f
    private val scrollLoopInterval = 5000L

    @Suppress("SameParameterValue")
    private fun makeScroller(position: Int): LinearSmoothScroller {
        val scroller = object : LinearSmoothScroller(CashButtonConfig.appContext) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return millisPerInch / displayMetrics.densityDpi
            }
        }
        // The target has to be set before the scroller is handed to startSmoothScroll, which
        // scrolls toward it.
        scroller.targetPosition = position
        return scroller
    }

    /**
     * With both fields null, startAutoScroll returns at its first check, so a tick already queued
     * runs once more and no further tick is posted. Rows bound afterwards show "-" as their title.
     */
    fun destroyed() {
        try {
            this.context = null
            this.noneHandler = null
        } catch (e: Exception) {
            LogTracer.i { "WinnerDisplayAdapter -> destroyed -> Exception { ${e.message} }" }
        }
    }

    fun setWinners(winners: MutableList<RankingEntity>? = null) {
        // When filler rows are already showing, the method returns early: no refresh, and the
        // running loop is left alone. Otherwise two filler rows with no date replace the list.
        if (winners.isNullOrEmpty()) {
            if (this.isEmpty) {
                return
            }
            this.winners = mutableListOf()
            this.winners.add(RankingEntity("1시간에 2장씩", "티켓을 모아", null))
            this.winners.add(RankingEntity("꽝 없는 캐시뽑기", "에서 대박을 노려보세요!", null))
            this.isEmpty = true
        } else {
            this.isEmpty = false
            // The passed list itself is stored, not a copy.
            this.winners = winners
        }
        this.notifyDataSetChanged()
        // Only the first call creates the handler; each call clears pending ticks before starting
        // the loop again, so callbacks never stack up.
        if (this.noneHandler == null) {
            this.noneHandler = NoneLeakHandler(context)
        }
        this.noneHandler?.removeCallbacksAndMessages(null)
        // Restarting at 0 makes the first tick on new data jump to the top instead of animating.
        this.currentPosition = 0
        startAutoScroll()
    }

    fun startAutoScroll() {
        // With fewer than two rows there is nothing to rotate, so no tick is posted.
        if (this.context == null || this.noneHandler == null || this.winners.size <= 1) return
        this.noneHandler?.postDelayed(
            {
                // Position 0 uses a plain jump, so the wrap from the last row back to the top is
                // instant; every other step animates.
                if (this.currentPosition == 0) {
                    this.layoutManager.scrollToPosition(0)
                } else {
                    this.layoutManager.startSmoothScroll(makeScroller(this.currentPosition))
                }
                // Example with 3 rows: the ticks target 0, 1, 2, then 3 > 3 is false, so the next
                // target is 0 again.
                this.currentPosition = if (this.winners.size > this.currentPosition + 1) this.currentPosition + 1 else 0
                startAutoScroll()
            }, scrollLoopInterval
        )
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindView(entity = this.winners[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding: AvtcbLyListRowWinnerDisplayBinding = AvtcbLyListRowWinnerDisplayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(itemBinding = binding)
    }

    override fun getItemCount(): Int {
        return this.winners.size
    }

    inner class ItemViewHolder(private val itemBinding: AvtcbLyListRowWinnerDisplayBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        fun bindView(entity: RankingEntity) {
            // Title choice: an empty nickname gets a fixed string; the filler rows get the filler
            // template and real rows the winner template, both formatted with nickname and
            // rewardText and read as HTML. "-" is shown when the context is gone or toHtml gives
            // null.
            this.itemBinding.avtCpLrwdlTvTitle.text = when (entity.nickname.isEmpty()) {
                true -> {
                    this@WinnerDisplayAdapter.context?.let { context ->
                        context.getString(R.string.zenrovel_string_who_won_null).toHtml ?: "-"
                    } ?: "-"
                }
                false -> {
                    when (this@WinnerDisplayAdapter.isEmpty) {
                        true -> {
                            this@WinnerDisplayAdapter.context?.let { context ->
                                String.format(
                                    context.getString(R.string.zenrovel_string_who_won_null_display),
                                    entity.nickname, entity.rewardText
                                ).toHtml ?: "-"
                            } ?: "-"
                        }
                        false -> {
                            this@WinnerDisplayAdapter.context?.let { context ->
                                String.format(
                                    context.getString(R.string.zenrovel_string_who_won_display),
                                    entity.nickname, entity.rewardText
                                ).toHtml ?: "-"
                            } ?: "-"
                        }
                    }
                }
            }
            // The date is hidden when it is null, as on the filler rows, or when the nickname is
            // empty; otherwise it is shown as feed time.
            entity.createDateTime.let { dateTime ->
                if (dateTime == null) {
                    this.itemBinding.avtCpLrwdlTvDatetime.text = ""
                    this.itemBinding.avtCpLrwdlTvDatetime.visibility = View.GONE
                } else {
                    this.itemBinding.avtCpLrwdlTvDatetime.text = dateTime.toFeedTime()
                    this.itemBinding.avtCpLrwdlTvDatetime.visibility = if (entity.nickname.isNotEmpty()) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * Keeps the context in a WeakReference. postDelayed reaches sendMessageAtTime, which queues
     * nothing and returns false once that reference is empty, so the loop also stops then.
     */
    inner class NoneLeakHandler(val context: Context?) : Handler(Looper.getMainLooper()) {
        private val weakReference: WeakReference<Context?> = WeakReference(context)

        override fun sendMessageAtTime(msg: Message, uptimeMillis: Long): Boolean {
            if (this.weakReference.get() == null) return false
            return super.sendMessageAtTime(msg, uptimeMillis)
        }

        override fun handleMessage(msg: Message) {
            // posted runnables do the work; messages carry nothing to handle
            this.weakReference.get()
        }
    }

    companion object {
        /**
         * Copies each winner's nickname, reward text and date into a new RankingEntity, keeping
         * the order; an empty list gives an empty result.
         */
        fun convertWinnerToRanking(winners: ArrayList<WinnerEntity>): MutableList<RankingEntity> {
            return mutableListOf<RankingEntity>().apply {
                winners.forEach { winner ->
                    this.add(RankingEntity(winner.nickname, winner.rewardText, winner.createDateTime))
                }
            }
        }

    }
}
