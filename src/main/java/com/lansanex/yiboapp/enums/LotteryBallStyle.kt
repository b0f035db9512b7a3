/*
 * Gives each lottery's balls their look: a fresh copy of the ball drawable with its first layer
 * tinted by style and number. LotteryType maps each lottery to one of these styles, and callers
 * pass the number as drawn text.
 */
package com.lansanex.yiboapp.enums

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import androidx.core.content.ContextCompat
import com.lansanex.yiboapp.R
import com.lansanex.yiboapp.helper.ThemeHelper

enum class LotteryBallStyle {
    LHC_BALL, PK10_BALL, K3_BALL, HAPPY_BALL, LOTTERY_BALL, PC_EGG_BALL;

    /**
     * The ball tinted for its number: LHC by the number's colour wave, PK10 a colour per number,
     * the other styles in the theme colour.
     */
    fun getBallBackgroundDrawable(context: Context, number: String, isOfficial: Boolean): Drawable {
        // Text that is not a number, such as "大", becomes 0, which is in neither LHC list and
        // takes PK10 index 9; "08" parses to 8.
        val value = number.toIntOrNull() ?: 0
        val color = when (this) {
            LHC_BALL -> when (value) {
                in LHC_RED -> Color.parseColor("#E53935")
                in LHC_BLUE -> Color.parseColor("#1E88E5")
                else -> Color.parseColor("#43A047")
            }

            // The +9 shifts the numbers so 1 takes index 0 and 10 takes index 9: (1 + 9) % 10 = 0
            // and (10 + 9) % 10 = 9.
            PK10_BALL -> Color.parseColor(PK10_COLORS[(value + 9) % 10])
            else -> ThemeHelper.getThemeColor(isFullColor = true)
        }
        // Only a LayerDrawable is tinted, and only its bottom layer; any other drawable comes back
        // untinted.
        return getLotteryBallBackground(context).apply {
            (this as? LayerDrawable)?.getDrawable(0)?.setTint(color)
        }
    }

    companion object {
        /**
         * LHC numbers in neither list, 0 included, take the third colour.
         */
        private val LHC_RED = listOf(1, 2, 7, 8, 12, 13, 18, 19, 23, 24, 29, 30, 34, 35, 40, 45, 46)
        private val LHC_BLUE = listOf(3, 4, 9, 10, 14, 15, 20, 25, 26, 31, 36, 37, 41, 42, 47, 48)
        private val PK10_COLORS = listOf(
            "#E6DE00", "#0092DD", "#4B4B4B", "#FF7600", "#17E2E5",
            "#5234FF", "#BFBFBF", "#FF2600", "#780B00", "#07BF00"
        )

        /**
         * A new, mutable ball, so tinting it leaves the other balls as they are.
         */
        fun getLotteryBallBackground(context: Context): Drawable =
            ContextCompat.getDrawable(context, R.drawable.img_lottery_ball)!!.mutate()
    }
}
