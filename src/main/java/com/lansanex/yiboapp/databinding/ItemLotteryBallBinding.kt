/*
 * Binding for one ball: the background image that gets tinted, the number, the ballSign text and
 * the zodiac text. It is used through LotteryBallViewHolder.
 */
package com.lansanex.yiboapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lansanex.yiboapp.R

/** The views of item_lottery_ball.xml that the code reads. */
class ItemLotteryBallBinding private constructor(
    val root: View,
    val ballImg: ImageView,
    val ballText: TextView,
    val ballSign: TextView,
    val zodiacText: TextView,
) {
    companion object {
        /**
         * Inside adapters, pass the parent with attachToParent false so the ball keeps its layout
         * size.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.item_lottery_ball, parent, attachToParent))

        @JvmStatic
        fun bind(view: View) = ItemLotteryBallBinding(
            view,
            view.findViewById(R.id.ballImg),
            view.findViewById(R.id.ballText),
            view.findViewById(R.id.ballSign),
            view.findViewById(R.id.zodiacText),
        )
    }
}
