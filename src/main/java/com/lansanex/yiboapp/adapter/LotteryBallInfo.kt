/*
 * LotteryBallInfo is the display setup one adapter shares across all its balls, and
 * SpecialBallType marks which draw entries are labels rather than numbers. lhcBallRootSize
 * defaults to 32 dp, turned into pixels by the display density when the object is built.
 */
package com.lansanex.yiboapp.adapter

import com.lansanex.yiboapp.enums.LotteryType
import com.lansanex.yiboapp.extensions.dp

/**
 * What one ball shows. An empty zodiac is worked out from ballNumber and date.
 */
data class LotteryBallInfo(
    val lotteryType: LotteryType,
    val isOfficial: Boolean = false,
    val date: Long = 0,
    val ballNumber: String = "",
    val specialBallType: SpecialBallType = SpecialBallType.NORMAL,
    val lhcBallRootSize: Int = 32.dp,
    val isShowZodiac: Boolean = true,
    val zodiac: String = "",
)

/**
 * Entries of a draw that are not numbers: ballList holds the text they show.
 */
enum class SpecialBallType(val ballList: List<String> = emptyList()) {
    /**
     * NORMAL and K3_SUM carry an empty ballList, so only the labelled types can be matched by
     * their text.
     */
    NORMAL,
    BIG_SMALL(listOf("大", "小")),
    SINGLE_DOUBLE(listOf("单", "双")),
    K3_SUM,
    PLUS(listOf("+")),
    EQUAL(listOf("=")),
}
