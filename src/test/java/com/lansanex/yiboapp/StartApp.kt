/*
 * Walks the three main screens in order against one mock server whose replies come from JSON
 * files, waiting on each until it has loaded and printing its laid-out texts.
 */
package com.lansanex.yiboapp

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lansanex.yiboapp.data.YiboPreference
import com.lansanex.yiboapp.delegate.RechargeType
import com.lansanex.yiboapp.stub.BackendDispatcher
import com.lansanex.yiboapp.ui.MainActivity
import com.lansanex.yiboapp.ui.bet.BetActivity
import com.lansanex.yiboapp.ui.recharge.RechargeActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The app's start here: the launcher, then a bet page and a deposit page, under Robolectric
 * against the backend stand-in on this machine, printing what each screen shows.
 * Run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    private fun <T : Activity> show(type: Class<T>, intent: Intent, isShown: T.() -> Boolean) {
        // setClass fills in the activity class, so callers pass intents holding only extras.
        val activity = Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get()
        waitUntil { activity.isShown() }
        // Texts are gathered after layout, depth-first, and only from shown views.
        println("== ${type.simpleName} ==\n" + activity.window.decorView.laidOut().texts().joinToString("\n"))
    }

    @Test
    fun start() {
        // BackendDispatcher puts this server's address in place of {server} in its files.
        val server = startServer { BackendDispatcher(it.url("/").toString().removeSuffix("/")) }
        show(MainActivity::class.java, Intent()) {
            // A saved route id of 0 or more and more than three visible texts mark the main screen
            // as loaded.
            YiboPreference.instance(app).CHOOSE_ROUTE_ID >= 0 && window.decorView.texts().size > 3
        }
        show(BetActivity::class.java, Intent().putExtra(BetActivity.EXTRA_LOTTERY_CODE, "1")) {
            // At least one ball of the latest draw is shown.
            findViewById<RecyclerView>(R.id.lastOpenResultRecycleView).childCount > 0
        }
        val payMethod = Intent().putExtra(RechargeActivity.EXTRA_RECHARGE_TYPE, RechargeType.ONLINE.name)
            .putExtra(RechargeActivity.EXTRA_PAY_ID, 1).putExtra(RechargeActivity.EXTRA_PAY_NAME, "支付宝")
        show(RechargeActivity::class.java, payMethod) {
            findViewById<View>(R.id.hot_tag).visibility == View.VISIBLE &&
                findViewById<View>(R.id.recharge_coupons_layout).visibility == View.VISIBLE
        }
        // Stops the server the three screens shared.
        server.shutdown()
    }
}
