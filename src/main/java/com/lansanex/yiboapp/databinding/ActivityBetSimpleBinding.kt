/*
 * View binding for activity_bet_simple.xml. Here the last-draw views sit directly in the layout
 * rather than in an include, so BetActivity makes the whole root the tap target.
 */
package com.lansanex.yiboapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lansanex.yiboapp.R

/** The views of activity_bet_simple.xml that the code reads. */
class ActivityBetSimpleBinding private constructor(
    val root: View,
    val lastOpenResultRecycleView: RecyclerView,
    val emptyOpenNumer: TextView,
    val pk10InfoRecycleView: RecyclerView,
    val qihao: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_bet_simple, null, false))

        /**
         * Every id must be present, since a null from findViewById fails the constructor's
         * non-null check and throws.
         */
        @JvmStatic
        fun bind(view: View) = ActivityBetSimpleBinding(
            view,
            view.findViewById(R.id.lastOpenResultRecycleView),
            view.findViewById(R.id.emptyOpenNumer),
            view.findViewById(R.id.pk10InfoRecycleView),
            view.findViewById(R.id.qihao),
        )
    }
}
