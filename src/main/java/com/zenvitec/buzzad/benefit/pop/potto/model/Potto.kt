/*
 * Holds one lottery ticket's state for display: its per-day items and outcome flags, plus an
 * all-default empty instance.
 */
package com.zenvitec.buzzad.benefit.pop.potto.model

/**
 * Lottery ticket information, mapped from [LotteryTicket].
 */
class Potto(
    val lotteryId: Long,
    val items: List<PottoItem>,
    val failed: Boolean = false,
    val drawable: Boolean = false,
    val win: Boolean = false,
    val complete: Boolean = false,
    val lastDay: Boolean = false,
    val winningNumbers: List<Int>? = null
) {
    companion object {
        fun empty(): Potto {
            return Potto(0, ArrayList())
        }
    }

    /**
     * Counts the items whose number is non-null, so an empty ticket gives 0.
     */
    fun drawnNumberSize(): Int {
        return items.count { it.number != null }
    }
}
