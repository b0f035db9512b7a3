/*
 * Binding for one row of the recent-draws drop-down: the period, a nested list of balls, another
 * list of PK10 info, and two dividers.
 */
package com.lansanex.yiboapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lansanex.yiboapp.R

/** The views of item_drop_down_open_result.xml that the code reads. */
class ItemDropDownOpenResultBinding private constructor(
    val root: View,
    val period: TextView,
    val lotteryBallRecycleView: RecyclerView,
    val pk10InfoRecycleView: RecyclerView,
    val dividerLine: View,
    val dividerLineBottom: View,
) {
    companion object {
        /**
         * Takes the parent so that an adapter can inflate with attachToParent false and still keep
         * the row's layout parameters.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.item_drop_down_open_result, parent, attachToParent))

        /**
         * All five ids must be present, or construction throws.
         */
        @JvmStatic
        fun bind(view: View) = ItemDropDownOpenResultBinding(
            view,
            view.findViewById(R.id.period),
            view.findViewById(R.id.lotteryBallRecycleView),
            view.findViewById(R.id.pk10InfoRecycleView),
            view.findViewById(R.id.dividerLine),
            view.findViewById(R.id.dividerLineBottom),
        )
    }
}
