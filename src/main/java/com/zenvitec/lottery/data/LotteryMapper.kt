/*
 * Converts service lottery models into domain objects, parsing each numeric string with
 * Integer.parseInt, which throws on text that is not a number.
 */
package com.zenvitec.lottery.data

import com.zenvitec.lottery.Lottery
import com.zenvitec.lottery.LotteryTicket
import com.zenvitec.lottery.model.V1Lottery
import com.zenvitec.lottery.model.V1LotteryTicket

class LotteryMapper {

    fun transform(lotteryTicket: V1LotteryTicket): LotteryTicket {
        // The result always has exactly 6 slots. For example, ["7", "12"] becomes [7, 12, null,
        // null, null, null], and any entries past the sixth are dropped.
        val numbers = (0 until Lottery.LOTTERY_DAYS).mapTo(ArrayList(Lottery.LOTTERY_DAYS)) {
            if (it < lotteryTicket.numbers.size) ((Integer.parseInt(lotteryTicket.numbers[it]))) else null
        }

        val lottery = transform(lotteryTicket.lottery)

        return LotteryTicket(lottery, numbers)
    }

    fun transform(lottery: V1Lottery): Lottery {
        // A null list stays null, which makes isWinner return false.
        val winningNumbers = lottery.winningNumbers?.mapTo(ArrayList()) { Integer.parseInt(it) }

        // The service's drawable flag becomes the domain lottery's active state.
        return Lottery(
                lottery.id.toLong(),
                lottery.isDrawable,
                Integer.parseInt(lottery.day),
                winningNumbers)
    }
}
