/*
 * Turns a six-mark ball number and a draw time into a zodiac animal by way of the ICU Chinese
 * calendar's year in the sixty-year cycle.
 */
package com.lansanex.yiboapp.utils

import android.content.Context
import android.icu.util.ChineseCalendar

object Mytools {
    private val SHENXIAO = listOf("鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪")

    /**
     * The zodiac of a six-mark number: 1 is the animal of the draw date's lunar year, 2 the animal
     * before it, and so on, every twelve numbers round again. Text that is not a number gives "".
     */
    @JvmStatic
    fun getShenxiaoFromNumberAndDate(context: Context, number: String, date: Long): String {
        val value = number.toIntOrNull() ?: return ""
        // ChineseCalendar's YEAR runs 1..60 in the sixty-year cycle, and year 1 is a rat year.
        val yearIndex = ChineseCalendar().apply { timeInMillis = date }.get(ChineseCalendar.YEAR) - 1
        // Counts back value - 1 animals from the year's own, and floorMod keeps the index in
        // 0..11: in cycle year 41, yearIndex is 40, so number 1 gives 40 mod 12 = 4 (龙), 2 gives
        // 39 → 3 (兔) and 13 gives 28 → 4 (龙 again).
        return SHENXIAO[Math.floorMod(yearIndex - (value - 1), 12)]
    }
}
