/*
 * Opens the deposit page for one online pay method against a mock server serving coupons, the
 * deposit gift strategy and hot tags, and checks the coupon row, the gift worked out from the
 * typed amount and the hot tag's look. Each start launches a new server, and the wait covers both
 * the hot tag and the test's own readiness condition.
 */
package com.lansanex.yiboapp

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.drawable.toBitmap
import com.lansanex.yiboapp.delegate.RechargeType
import com.lansanex.yiboapp.ui.recharge.RechargeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RechargeActivityTest {

    /** The deposit page of 支付宝, once its hot tag and what isReady waits for have loaded. */
    private fun startRecharge(coupons: String = "", strategy: String = "", isReady: RechargeActivity.() -> Boolean): RechargeActivity {
        serve(
            "/native/recharge_coupons_unused_list.do" to """{"content":{"rechargeCouponsRecordUnusedList":[$coupons]}}""",
            "/userCenter/finance/getDepositStrategyList.do" to "[$strategy]",
            "/native/onlineHotTag.do" to """{"content":{"支付宝":{"title":"推荐","colorCode":"#FF5722"}}}""",
        )
        val intent = Intent(app, RechargeActivity::class.java)
            .putExtra(RechargeActivity.EXTRA_RECHARGE_TYPE, RechargeType.ONLINE.name)
            .putExtra(RechargeActivity.EXTRA_PAY_ID, 3)
            .putExtra(RechargeActivity.EXTRA_PAY_NAME, "支付宝")
        return Robolectric.buildActivity(RechargeActivity::class.java, intent).setup().get().apply {
            waitUntil { findViewById<View>(R.id.hot_tag).visibility == View.VISIBLE && isReady() }
        }
    }

    private fun RechargeActivity.isShown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    private fun RechargeActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun coupons_hiddenWithNone_shownWithSome_andThePickedOneIsNamedAndAttached() {
        // The coupon row shows while the coupons load, then hides when there are none.
        startRecharge { !isShown(R.id.recharge_coupons_layout) }

        val activity = startRecharge(coupons = """{"id":7,"couponsName":"满100减10"}""") {
            // A click listener on the button marks the coupons as loaded.
            findViewById<View>(R.id.rechargeCouponsBtn).hasOnClickListeners()
        }
        activity.findViewById<View>(R.id.rechargeCouponsBtn).performClick()
        waitUntil { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.run { performItemClick(getChildAt(0), 0, 0) }
        assertEquals("更换优惠卷", activity.text(R.id.rechargeCouponsBtn))
        assertEquals("满100减10", activity.text(R.id.rechargeCouponsName))
        val params = hashMapOf<String, Any>()
        // The picked coupon's id 7 goes into the request parameters as a Long.
        activity.rechargeDelegate.attachRechargeCouponId(params)
        assertEquals(7L, params["rechargeCouponsRecordId"])
    }

    @Test
    fun giftStrategy_showsItsRules_andWorksOutTheGiftAsTheAmountIsTyped() {
        // giftType 2 is a percentage: 10% of the amount, from 100 upward, at most 500.
        val percent = startRecharge(strategy = """{"valueType":1,"minMoney":100,"giftType":2,"giftValue":10,"upperLimit":500}""") {
            isShown(R.id.deposit_strategy_layout)
        }
        assertEquals("・存款满 100 元\n・存款赠送 10%\n・单次最高优惠金额 500 元", percent.text(R.id.depositStrategyDesc))
        val amount = percent.findViewById<EditText>(R.id.edtTransferAmount)
        amount.setText("500")
        // 500 × 10% = 50.
        assertEquals("¥50", percent.text(R.id.depositStrategyMoney))
        // The gift stops at its upper limit; below the minimum, and for text that is no number, it is ¥0.
        amount.setText("10000")
        // 10000 × 10% = 1000, cut to 500.
        assertEquals("¥500", percent.text(R.id.depositStrategyMoney))
        amount.setText("50")
        // 50 is below minMoney 100.
        assertEquals("¥0", percent.text(R.id.depositStrategyMoney))
        amount.setText(".")
        assertEquals("¥0", percent.text(R.id.depositStrategyMoney))

        // giftType 1 is a fixed gift; with no minMoney even an amount of 1 earns it, and 8.50 is
        // shown as 8.5.
        val fixed = startRecharge(strategy = """{"valueType":1,"giftType":1,"giftValue":8.50}""") { isShown(R.id.deposit_strategy_layout) }
        assertEquals("・存款赠送 8.5 元", fixed.text(R.id.depositStrategyDesc))
        fixed.findViewById<EditText>(R.id.edtTransferAmount).setText("1")
        assertEquals("¥8.5", fixed.text(R.id.depositStrategyMoney))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun hotTag_showsItsTitleInItsColour() {
        val hotTag = startRecharge { true }.findViewById<TextView>(R.id.hot_tag)
        assertEquals("推荐", hotTag.text)
        // Samples the centre of the background drawn at 8 × 8.
        assertEquals(Color.parseColor("#FF5722"), hotTag.background.toBitmap(8, 8).getPixel(4, 4))
    }
}
