/*
 * A user's lottery ticket holds one number slot per lottery day, with unfilled slots left null. It
 * is judged against its lottery's current day, which decides whether a draw is allowed, which slot
 * indices are offered, and whether the ticket has failed.
 */
package com.zenvitec.lottery

class LotteryTicket(
        val lottery: Lottery,
        val numbers: List<Int?>
) {

    /**
     * Holds the indices day - 1 and day when a draw is allowed, and is empty otherwise. For
     * example, day 3 gives [2, 3].
     */
    val drawableIndices: ArrayList<Int>
        get() = ArrayList<Int>().also {
            if (drawable()) {
                it.add(lottery.day - 1)
                it.add(lottery.day)
            }
        }

    val isComplete: Boolean
        get() = countFilledNumbers() == Lottery.LOTTERY_DAYS

    /**
     * The ticket may lag the day by at most one filled slot. For example, on day 3 a ticket with 2
     * or 3 filled slots is drawable.
     */
    fun drawable() =
            lottery.active && (lottery.day == countFilledNumbers() || lottery.day == countFilledNumbers() + 1)

    /**
     * For example, an active lottery on day 4 with 2 filled slots fails, and so does an inactive
     * one whose filled count differs from its day.
     */
    fun failed() =
            !lottery.active && lottery.day != countFilledNumbers() || lottery.active && countFilledNumbers() < lottery.day - 1

    // Number of slots on the ticket that already hold a drawn number.
    fun countFilledNumbers() = numbers.filterNotNull().size

    fun isWinner(): Boolean {
        val winningNumbers = lottery.winningNumbers
        return !winningNumbers.isNullOrEmpty() && winningNumbers.containsAll(numbers)
    }
}
