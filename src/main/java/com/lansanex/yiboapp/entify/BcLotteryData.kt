/*
 * numbers splits haoMa again on every read, and a null haoMa gives no balls.
 */
package com.lansanex.yiboapp.entify

/**
 * One draw: its period, its numbers as "1,2,3" and its date in milliseconds.
 */
class BcLotteryData(
    val qiHao: String = "",
    val haoMa: String? = null,
    val date: Long = 0,
) {
    val numbers: List<String>
        get() = haoMa?.split(",") ?: emptyList()
}
