/*
 * View binding for the route chooser dialog: the route list and the connection labels, looked up
 * once so callers need no findViewById.
 */
package com.lansanex.yiboapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lansanex.yiboapp.R

/** The views of dialog_route_url_choose.xml that the code reads. */
class DialogRouteUrlChooseBinding private constructor(
    val root: View,
    val rcyRouteUrls: RecyclerView,
    val tvConnect: TextView,
    val tvConnectType: TextView,
    val tvIp: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.dialog_route_url_choose, null, false))

        /**
         * Each id must exist in dialog_route_url_choose.xml, or the non-null parameter check
         * throws when bind runs.
         */
        @JvmStatic
        fun bind(view: View) = DialogRouteUrlChooseBinding(
            view,
            view.findViewById(R.id.rcyRouteUrls),
            view.findViewById(R.id.tvConnect),
            view.findViewById(R.id.tvConnectType),
            view.findViewById(R.id.tvIp),
        )
    }
}
