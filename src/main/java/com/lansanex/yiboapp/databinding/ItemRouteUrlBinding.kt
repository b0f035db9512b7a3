/*
 * Binding for one row of the route chooser: the signal icon, the route name, the probed delay and
 * the radio button.
 */
package com.lansanex.yiboapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.lansanex.yiboapp.R

/** The views of item_route_url.xml that the code reads. */
class ItemRouteUrlBinding private constructor(
    val root: View,
    val ivRouteSignal: ImageView,
    val tvRouteName: TextView,
    val tvRouteDelay: TextView,
    val rbRouteChoose: RadioButton,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.item_route_url, parent, attachToParent))

        /**
         * Ids are looked up once per row, so a recycled RouteChooseViewHolder reuses them without
         * searching the view tree again.
         */
        @JvmStatic
        fun bind(view: View) = ItemRouteUrlBinding(
            view,
            view.findViewById(R.id.ivRouteSignal),
            view.findViewById(R.id.tvRouteName),
            view.findViewById(R.id.tvRouteDelay),
            view.findViewById(R.id.rbRouteChoose),
        )
    }
}
