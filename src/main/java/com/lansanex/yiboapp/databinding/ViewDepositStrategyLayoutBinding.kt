/*
 * Binding over a deposit gift block that is already inflated, so it has bind but no inflate. It
 * covers the block, its icon, the description, and the amount's title and value.
 */
package com.lansanex.yiboapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lansanex.yiboapp.R

/** The views of view_deposit_strategy_layout.xml that the code reads. */
class ViewDepositStrategyLayoutBinding private constructor(
    val root: View,
    val depositStrategyLayout: View,
    val imgDepositStrategy: ImageView,
    val depositStrategyDesc: TextView,
    val depositStrategyMoneyTitle: TextView,
    val depositStrategyMoney: TextView,
) {
    companion object {
        /**
         * The view passed in must contain all five ids, or the non-null check throws.
         */
        @JvmStatic
        fun bind(view: View) = ViewDepositStrategyLayoutBinding(
            view,
            view.findViewById(R.id.depositStrategyLayout),
            view.findViewById(R.id.imgDepositStrategy),
            view.findViewById(R.id.depositStrategyDesc),
            view.findViewById(R.id.depositStrategyMoneyTitle),
            view.findViewById(R.id.depositStrategyMoney),
        )
    }
}
