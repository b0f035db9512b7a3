package com.lansanex.yiboapp

import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.lansanex.yiboapp.adapter.Pk10InfoAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun pk10() {
        val context = RuntimeEnvironment.getApplication()
        val rv = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); adapter = Pk10InfoAdapter("3,8,1,2,4,5,6,7,9,10".split(",")) }
        FrameLayout(context).addView(rv)
        rv.measure(1000, 1000); rv.layout(0, 0, 1000, 1000)
        assertEquals(listOf("11", "小", "单", "虎", "虎", "虎", "虎", "虎"), (0 until rv.childCount).map { (rv.getChildAt(it) as TextView).text.toString() })
    }
}
