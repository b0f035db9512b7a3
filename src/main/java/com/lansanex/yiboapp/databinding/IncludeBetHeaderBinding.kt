/*
 * Binding for the header included in activity_bet.xml. ActivityBetBinding calls bind on the
 * include's root, and there is no inflate because the header lives only inside that layout.
 */
package com.lansanex.yiboapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lansanex.yiboapp.R

/** The views of include_bet_header.xml that the code reads. */
class IncludeBetHeaderBinding private constructor(
    val root: View,
    val lastOpenResultRecycleView: RecyclerView,
    val emptyOpenNumer: TextView,
    val pk10InfoRecycleView: RecyclerView,
    val lastQihao: TextView,
) {
    companion object {
        /**
         * The period label is lastQihao here but qihao in the simple layout, so code serving both
         * must pick the right field.
         */
        @JvmStatic
        fun bind(view: View) = IncludeBetHeaderBinding(
            view,
            view.findViewById(R.id.lastOpenResultRecycleView),
            view.findViewById(R.id.emptyOpenNumer),
            view.findViewById(R.id.pk10InfoRecycleView),
            view.findViewById(R.id.lastQihao),
        )
    }
}
