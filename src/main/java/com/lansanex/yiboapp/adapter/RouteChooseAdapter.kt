/*
 * Shows each route as a row with a signal icon, a name, a latency label and a radio button that is
 * checked for the route id saved in preferences. Clicks on a row or its radio button go to the
 * supplied callback.
 */
package com.lansanex.yiboapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lansanex.yiboapp.R
import com.lansanex.yiboapp.data.YiboPreference
import com.lansanex.yiboapp.databinding.ItemRouteUrlBinding
import com.lansanex.yiboapp.entify.RealDomainWraper

class RouteChooseAdapter(
    private val routeList: List<RealDomainWraper.ContentBean>,
    private val onItemClick: (route: RealDomainWraper.ContentBean, position: Int) -> Unit,
) : RecyclerView.Adapter<RouteChooseViewHolder>() {
    /**
     * This is set in onCreateViewHolder, which runs before any bind, so onBindViewHolder can use
     * it for colours and preferences.
     */
    private lateinit var context: Context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteChooseViewHolder {
        context = parent.context
        val binding =
            ItemRouteUrlBinding.inflate(LayoutInflater.from(context), parent, false)
        return RouteChooseViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return routeList.size
    }

    override fun onBindViewHolder(holder: RouteChooseViewHolder, position: Int) {
        val route = routeList[position]
        // The ranges are tested in order, so a boundary value goes to the lower band: 100 gives
        // signal5 and 300 gives signal4. A delay of 0, a negative delay, or 1000 or more falls to
        // gray signal1.
        val (signalResource, textColor) = when (route.delay) {
            in 1..100 -> R.drawable.signal5 to R.color.green2
            in 100..300 -> R.drawable.signal4 to R.color.green2
            in 300..500 -> R.drawable.signal3 to R.color.green2
            in 500..999 -> R.drawable.signal2 to R.color.red
            else -> R.drawable.signal1 to R.color.gray
        }
        with(holder.binding) {
            ivRouteSignal.setImageResource(signalResource)
            // A null or empty name falls back to a default label followed by the row position.
            tvRouteName.text = if (route.name.isNullOrEmpty()) "线路$position" else route.name
            tvRouteDelay.text = if ((route.delay in 1..999)) "${route.delay}ms" else "--ms"
            tvRouteDelay.setTextColor(ContextCompat.getColor(context, textColor))
            rbRouteChoose.isChecked = route.id == YiboPreference.instance(context).CHOOSE_ROUTE_ID
            (listOf(root, rbRouteChoose)).forEach {
                it.setOnClickListener {
                    onItemClick(route, position)
                }
                // Rows whose delay is outside 1..999 stay visible but cannot be clicked, which
                // matches their "--ms" label.
                it.isEnabled = route.delay in 1..999
            }
        }
    }
}
