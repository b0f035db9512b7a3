/*
 * Shows the latest draw's balls, where the list may hold extra label entries, and
 * getSpecialBallType decides position by position which entries are labels.
 * updateOpenNumberLotteryBall swaps in a new draw and redraws every row.
 */
package com.lansanex.yiboapp.adapter

import com.lansanex.yiboapp.enums.LotteryType

/**
 * The balls of the latest draw, with the entries BetActivityDelegate appends: for K3 the sum and
 * its two labels, for LHC the "+" before the special number.
 */
class OpenResultLotteryBallAdapter(
    numbers: List<String>,
    lotteryType: LotteryType,
    isOfficial: Boolean,
    date: Long,
    ballWidth: Int,
) : LotteryBallAdapter(
    numbers,
    LotteryBallInfo(lotteryType = lotteryType, isOfficial = isOfficial, date = date, lhcBallRootSize = ballWidth)
) {
    /**
     * Replaces the whole list, so every position is read again from index 0 on the next bind.
     */
    fun updateOpenNumberLotteryBall(list: List<String>) {
        numbers = list
        notifyDataSetChanged()
    }

    /**
     * "+" is matched first, for any lottery; other positions count as labels only for K3. For a K3
     * list of 1, 2, 3, 6, 小, 双, positions 3 to 5 are the sum, big or small, and odd or even.
     */
    override fun getSpecialBallType(position: Int): SpecialBallType = when {
        numbers[position] == SpecialBallType.PLUS.ballList.first() -> SpecialBallType.PLUS
        !ballInfo.lotteryType.isK3 -> SpecialBallType.NORMAL
        // K3 draws are three numbers, then the sum, big or small and odd or even.
        position == 3 -> SpecialBallType.K3_SUM
        position == 4 -> SpecialBallType.BIG_SMALL
        position == 5 -> SpecialBallType.SINGLE_DOUBLE
        else -> SpecialBallType.NORMAL
    }
}
