/*
 * Builds a deposit screen from its launch extras: it shows the pay name, hands the recharge type
 * and pay id to a RechargeDelegate working on the page's content view, then loads the hot tags and
 * binds the one for this pay name onto the pay row.
 */
package com.lansanex.yiboapp.ui.recharge

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.lansanex.yiboapp.R
import com.lansanex.yiboapp.delegate.RechargeDelegate
import com.lansanex.yiboapp.delegate.RechargeType
import kotlinx.coroutines.launch

/**
 * The deposit page of one pay method: its hot tag, coupons and gift.
 */
class RechargeActivity : AppCompatActivity() {
    lateinit var rechargeDelegate: RechargeDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge)
        val payName = intent.getStringExtra(EXTRA_PAY_NAME) ?: ""
        findViewById<TextView>(R.id.payName).text = payName

        rechargeDelegate = RechargeDelegate(this, lifecycle, findViewById(android.R.id.content))
        // A missing extra falls back to ONLINE, but a string naming no RechargeType makes valueOf
        // throw IllegalArgumentException and onCreate fail.
        val rechargeType = RechargeType.valueOf(intent.getStringExtra(EXTRA_RECHARGE_TYPE) ?: RechargeType.ONLINE.name)
        // A missing pay id arrives as 0.
        rechargeDelegate.refreshRechargeExtraInfo(rechargeType, intent.getIntExtra(EXTRA_PAY_ID, 0))
        lifecycleScope.launch {
            // join suspends until the fetch job finishes, so binding sees the loaded tags;
            // lifecycleScope cancels this when the activity is destroyed.
            rechargeDelegate.fetchOnlinePayHotTag().join()
            // bindOnlineHotTag takes a ViewHolder, so payRow is wrapped in an anonymous one.
            rechargeDelegate.bindOnlineHotTag(object : RecyclerView.ViewHolder(findViewById(R.id.payRow)) {}, payName)
        }
    }

    companion object {
        const val EXTRA_RECHARGE_TYPE = "rechargeType"
        const val EXTRA_PAY_ID = "payId"
        const val EXTRA_PAY_NAME = "payName"
    }
}
