/*
 * A lottery round with its current day, its active state and its optional winning numbers.
 */
package com.zenvitec.lottery

class Lottery(
        val id: Long,
        val active: Boolean,
        val day: Int,
        val winningNumbers: List<Int?>?
) {
    companion object {
        const val LOTTERY_DAYS = 6
    }

    /**
     * True only on day 6, the final day of the round.
     */
    val isLastDay: Boolean
        get() = day == LOTTERY_DAYS
}
