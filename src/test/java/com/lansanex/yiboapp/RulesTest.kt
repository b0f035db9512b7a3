/*
 * Checks rules kept in adapters, the route dialog and LotteryType, without starting an activity.
 */
package com.lansanex.yiboapp

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lansanex.yiboapp.adapter.Pk10InfoAdapter
import com.lansanex.yiboapp.adapter.RouteChooseAdapter
import com.lansanex.yiboapp.entify.RealDomainWraper
import com.lansanex.yiboapp.enums.LotteryType
import com.lansanex.yiboapp.view.dialog.RouteChooseDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RulesTest {

    /**
     * A route carrying only the fields these rules read.
     */
    private fun route(name: String, delay: Long = 0, sortNo: Int = 0, createDatetime: Long = 0) =
        RealDomainWraper.ContentBean().also {
            it.name = name
            it.delay = delay
            it.sortNo = sortNo
            it.createDatetime = createDatetime
        }

    @Test
    fun pk10Info_keepsOnlyTheCellsWorkedOutBeforeBadInput() {
        // "x" fails on the first sum, so no cell is kept.
        assertEquals(0, Pk10InfoAdapter(listOf("1", "x", "3")).itemCount)
        // Nine numbers: the sum, its size and its parity, then the first dragon/tiger pair fails.
        assertEquals(3, Pk10InfoAdapter((1..9).map { "$it" }).itemCount)
    }

    @Test
    fun routeRows_showTheirDelayBand_andRowsOutside1To999AreDisabled() {
        // Values at and across each band edge; 0 and 1000 fall outside 1..999.
        val delays = listOf(0L, 100, 101, 300, 500, 999, 1000)
        val list = RecyclerView(app).apply {
            layoutManager = LinearLayoutManager(app)
            adapter = RouteChooseAdapter(delays.map { route("r$it", it) }) { _, _ -> }
            FrameLayout(app).addView(this)
        }.laidOut()
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // 100 shows signal5, 101 and 300 signal4, 500 signal3, 999 signal2, and out-of-range
        // delays signal1.
        assertEquals(
            listOf(R.drawable.signal1, R.drawable.signal5, R.drawable.signal4, R.drawable.signal4, R.drawable.signal3, R.drawable.signal2, R.drawable.signal1),
            rows.map { shadowOf(it.findViewById<ImageView>(R.id.ivRouteSignal).drawable).createdFromResId }
        )
        // Out-of-range delays show --ms.
        assertEquals(listOf("--ms", "100ms", "101ms", "300ms", "500ms", "999ms", "--ms"), rows.map { it.texts()[1] })
        assertEquals(listOf(false, true, true, true, true, true, false), rows.map(View::isEnabled))
    }

    @Test
    fun routes_sortBySortNo_thenNewestFirst() {
        val routes = mutableListOf(route("a", sortNo = 2), route("b", sortNo = 1, createDatetime = 1), route("c", sortNo = 1, createDatetime = 2))
        // The dialog sorts the list passed to it in place.
        RouteChooseDialog(app, routes) {}
        // b and c share sortNo 1 and c, with the later createDatetime, comes first; a, with sortNo
        // 2, is last.
        assertEquals(listOf("c", "b", "a"), routes.map { it.name })
    }

    @Test
    fun lotteryType_byCode_withSscForAnUnknownCode() {
        assertEquals(LotteryType.LHC, LotteryType.getByLotType("6"))
        // An unknown code falls back to SSC rather than failing.
        assertEquals(LotteryType.SSC, LotteryType.getByLotType("999"))
    }
}
