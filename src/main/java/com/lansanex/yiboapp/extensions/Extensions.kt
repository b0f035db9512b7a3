/*
 * Small helpers: dp to pixels, the check for config switches, a class-name tag, and plain number
 * text.
 */
package com.lansanex.yiboapp.extensions

import android.content.res.Resources
import java.math.BigDecimal

/** dp to px, rounded. */
val Int.dp: Int
    get() = toDouble().dp

/**
 * At density 2.0, 32 dp gives 32 × 2 + 0.5 = 64.5, which truncates to 64.
 */
val Double.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5).toInt()

/** A config switch is on only when its value is "on". */
fun String?.isOn() = this == "on"

/**
 * Lets Java call isOnValue(x) as a static function.
 */
@JvmName("isOnValue")
fun isOn(value: String?) = value.isOn()

val Any.TAG: String
    get() = javaClass.simpleName

/** The number as people write it: 10.50 shows as 10.5, 100.0 as 100. */
fun Number.toUiString(): String = BigDecimal(toString()).stripTrailingZeros().toPlainString()
