/*
 * Binding for one PK10 info cell, whose whole layout is a single TextView.
 */
package com.lansanex.yiboapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lansanex.yiboapp.R

/** The views of item_open_result_info.xml that the code reads. */
class ItemOpenResultInfoBinding private constructor(
    val root: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.item_open_result_info, parent, attachToParent))

        @JvmStatic
        fun bind(view: View) = ItemOpenResultInfoBinding(
            view as TextView,
        )
    }
}
