/*
 * Binding over a coupon row that is already inflated: its button and the coupon name.
 */
package com.lansanex.yiboapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.lansanex.yiboapp.R

/** The views of view_recharge_coupons_item.xml that the code reads. */
class ViewRechargeCouponsItemBinding private constructor(
    val root: View,
    val rechargeCouponsBtn: Button,
    val rechargeCouponsName: TextView,
) {
    companion object {
        /**
         * Both ids must be found in the given view, or construction throws.
         */
        @JvmStatic
        fun bind(view: View) = ViewRechargeCouponsItemBinding(
            view,
            view.findViewById(R.id.rechargeCouponsBtn),
            view.findViewById(R.id.rechargeCouponsName),
        )
    }
}
