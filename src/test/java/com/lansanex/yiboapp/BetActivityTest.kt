/*
 * Drives the bet page under Robolectric against a mock server that answers only the open-results
 * path, and checks how the latest draw, the summary cells and the draw list render for several
 * lottery codes.
 */
package com.lansanex.yiboapp

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lansanex.yiboapp.ui.bet.BetActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BetActivityTest {

    /** The bet page of lottery code, once the server's draws (haoMa of each, newest first) are shown. */
    private fun startBet(code: String, vararg haoMa: String, isOfficial: Boolean = false, isSimple: Boolean = false): BetActivity {
        // Each haoMa becomes one draw whose qiHao ends in its index, so the first argument is draw
        // 0, the newest, and all draws share one fixed date.
        val draws = haoMa.mapIndexed { i, it -> """{"qiHao":"2024060100$i","haoMa":"$it","date":1717200000000}""" }
        // serve answers 404 for any other path the page calls.
        serve("/native/open_results.do" to """{"success":true,"content":[${draws.joinToString(",")}]}""")
        val intent = Intent(app, BetActivity::class.java)
            .putExtra(BetActivity.EXTRA_LOTTERY_CODE, code)
            .putExtra(BetActivity.EXTRA_IS_OFFICIAL, isOfficial)
            .putExtra(BetActivity.EXTRA_IS_SIMPLE, isSimple)
        return Robolectric.buildActivity(BetActivity::class.java, intent).setup().get().apply {
            // Ready when the ball list is hidden, as with no draws, or has laid out at least one
            // ball.
            waitUntil { findViewById<View>(R.id.lastOpenResultRecycleView).visibility == View.GONE || balls().isNotEmpty() }
        }
    }

    /** The texts of each ball of the latest draw. */
    private fun BetActivity.balls() = findViewById<RecyclerView>(R.id.lastOpenResultRecycleView).laidOut()
        .let { list -> (0 until list.childCount).map { list.getChildAt(it).texts() } }

    @Test
    fun latestDraw_k3GetsSumAndLabels_aTripleGetsBao() {
        // K3 dice show no number: the sum and its labels follow them.
        assertEquals(listOf(listOf(), listOf(), listOf(), listOf("11"), listOf("大"), listOf("单")), startBet("10", "2,3,6").balls())
        // 4 + 4 + 4 = 12; for a triple in the simple layout both label cells read 豹.
        assertEquals(listOf("12", "豹", "豹"), startBet("10", "4,4,4", isSimple = true).balls().flatten())
    }

    @Test
    fun latestDraw_lhcGetsPlusBeforeTheSpecialNumber_withZodiacs() {
        // Lottery code 6 in simple mode: seven numbers become eight cells, the special number
        // preceded by a + cell.
        val balls = startBet("6", "1,2,3,4,5,6,13", isSimple = true).balls()
        // 2024 is a dragon year: 1 and 13 are dragons.
        assertEquals(listOf("1", "龙"), balls.first())
        assertEquals(listOf("+"), balls[6])
        assertEquals(listOf("13", "龙"), balls[7])
    }

    @Test
    fun latestDraw_pk10ShowsSummaryCellsOnlyWhenNotOfficial_andNoDrawShowsEmptyText() {
        // The summary cells work out 10 + 2 = 12 from the first two numbers, then 大 and 双, then
        // five dragon/tiger pairs from first against tenth (10 > 1, 龙) down to fifth against sixth
        // (5 < 6, 虎).
        val pk10 = startBet("3", "10,2,3,4,5,6,7,8,9,1")
        assertEquals(10, pk10.balls().size)
        assertEquals(
            listOf("12", "大", "双", "龙", "虎", "虎", "虎", "虎"),
            pk10.findViewById<View>(R.id.pk10InfoRecycleView).laidOut().texts()
        )
        // With isOfficial the summary list is hidden.
        assertEquals(View.GONE, startBet("3", "10,2,3,4,5,6,7,8,9,1", isOfficial = true).findViewById<View>(R.id.pk10InfoRecycleView).visibility)

        // No haoMa gives an empty content array.
        val none = startBet("1")
        assertEquals(listOf("暂无开奖结果"), none.findViewById<View>(R.id.emptyOpenNumer).texts())
    }

    @Test
    fun tappingTheLatestDraw_dropsDownARowPerDraw() {
        val activity = startBet("1", "1,2,3,4,5", "6,7,8,9,0")
        activity.findViewById<View>(R.id.betHeader).performClick()
        // The drop-down is a PopupWindow, found through the application's shadow.
        val list = shadowOf(activity.application).latestPopupWindow.contentView.laidOut()
        assertEquals(
            listOf("第601000期", "1", "2", "3", "4", "5", "第601001期", "6", "7", "8", "9", "0"),
            list.texts()
        )
    }
}
