/*
 * Starts the launcher screen: adds the promotions fragment, loads the stored route list, and
 * either applies the route chosen on an earlier launch again or lets RouteChooseDialog pick one.
 * The dialog and the direct path share showRoute, so the label reads the same whichever way the
 * route is set.
 */
package com.lansanex.yiboapp.ui

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.lansanex.yiboapp.R
import com.lansanex.yiboapp.data.UsualMethod
import com.lansanex.yiboapp.data.YiboPreference
import com.lansanex.yiboapp.entify.RealDomainWraper
import com.lansanex.yiboapp.fragment.ActivePagerFragment
import com.lansanex.yiboapp.view.dialog.RouteChooseDialog

/**
 * The launcher: the promotions, and the route (server line) chooser.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.activeContainer, ActivePagerFragment()).commit()
        }

        val preference = YiboPreference.instance(this)
        // The stored default "[]" gives an empty route list on the first launch.
        val routeList = Gson().fromJson(preference.getROUTE_URLS(), Array<RealDomainWraper.ContentBean>::class.java)
            .toMutableList()
        val showRoute = { route: RealDomainWraper.ContentBean ->
            findViewById<TextView>(R.id.tvRoute).text = "当前线路：${route.name}"
        }
        val routeChooseDialog = RouteChooseDialog(this, routeList, showRoute)
        findViewById<TextView>(R.id.btnRoute).setOnClickListener { routeChooseDialog.show() }

        // A route chosen on an earlier launch is used again; with none, the dialog picks one.
        val chosenRoute = routeList.find { it.id == preference.CHOOSE_ROUTE_ID }
        // Reached when no id was ever stored (-1) or the stored id is no longer in the list.
        if (chosenRoute == null) {
            routeChooseDialog.autoChooseRoute()
        } else {
            // Urls lives in memory only, and YiboApplication reset it to the packaged domain, so
            // the choice must be applied again on every launch.
            UsualMethod.chooseRouteUrl(this, chosenRoute, routeList.indexOf(chosenRoute))
            showRoute(chosenRoute)
        }
    }
}
