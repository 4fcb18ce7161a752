/*
 * Converts a LotteryTicket into a Potto. Each ticket number gets a localized short weekday label,
 * and the ticket's and lottery's status flags are copied across.
 */
package com.zenvitec.buzzad.benefit.pop.potto.model

import android.content.Context
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.lottery.LotteryTicket

class PottoMapper(val context: Context) {
    fun transform(lotteryTicket: LotteryTicket): Potto {
        val lotteryId = lotteryTicket.lottery.id
        val items = lotteryTicket.numbers.withIndex().map { indexedValue ->
            val date = when (indexedValue.index) {
                0 -> context.getString(R.string.bz_day_of_week_mon_short)
                1 -> context.getString(R.string.bz_day_of_week_tue_short)
                2 -> context.getString(R.string.bz_day_of_week_wed_short)
                3 -> context.getString(R.string.bz_day_of_week_thu_short)
                4 -> context.getString(R.string.bz_day_of_week_fri_short)
                5 -> context.getString(R.string.bz_day_of_week_sat_short)
                else -> ""
            }

            // An item is drawable only if its index is in drawableIndices; for example, index 2
            // with drawableIndices [2] gives a drawable Wednesday item.
            return@map PottoItem(indexedValue.value, date, lotteryTicket.drawableIndices.contains(indexedValue.index))
        }
        val failed = lotteryTicket.failed()
        val playing = lotteryTicket.drawable()
        val win = lotteryTicket.isWinner()
        val complete = lotteryTicket.isComplete
        val lastDay = lotteryTicket.lottery.isLastDay
        // Null entries are dropped, and a lottery with no winningNumbers leaves the field null.
        val winningNumbers = lotteryTicket.lottery.winningNumbers?.filterNotNull()

        return Potto(lotteryId, items, failed, playing, win, complete, lastDay, winningNumbers)
    }
}
