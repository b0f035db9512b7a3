/*
 * View binding for activity_bet.xml: inflate builds the view tree with no parent, and bind wraps
 * the included last-draw header.
 */
package com.lansanex.yiboapp.databinding

import android.view.LayoutInflater
import android.view.View
import com.lansanex.yiboapp.R

/** The views of activity_bet.xml that the code reads. */
class ActivityBetBinding private constructor(
    val root: View,
    val betHeader: IncludeBetHeaderBinding,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_bet, null, false))

        /**
         * The layout must hold the betHeader include; without it the non-null check throws.
         */
        @JvmStatic
        fun bind(view: View) = ActivityBetBinding(
            view,
            IncludeBetHeaderBinding.bind(view.findViewById(R.id.betHeader)),
        )
    }
}
