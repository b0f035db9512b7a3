/*
 * Lists past draw results in a drop-down, one row per BcLotteryData. Each row shows the last six
 * characters of the period number and a nested LotteryBallAdapter row of balls. Unofficial PK10
 * draws also get a nested Pk10InfoAdapter of derived labels. The three constructor properties are
 * read on every bind, so changing them affects only rows bound afterwards.
 */
package com.lansanex.yiboapp.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lansanex.yiboapp.databinding.ItemDropDownOpenResultBinding
import com.lansanex.yiboapp.entify.BcLotteryData
import com.lansanex.yiboapp.enums.LotteryType
import com.lansanex.yiboapp.helper.ThemeHelper

class DropDownOpenResultAdapter(
    var openResultList: List<BcLotteryData>,
    var lotteryType: LotteryType,
    var isOfficial: Boolean,
) : RecyclerView.Adapter<DropDownOpenResultViewHolder>() {

    private lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DropDownOpenResultViewHolder {
        // The context is taken from the first parent only and reused for every later inflate.
        if (!this::context.isInitialized) {
            context = parent.context
        }
        val binding = ItemDropDownOpenResultBinding.inflate(LayoutInflater.from(context), parent, false)
        return DropDownOpenResultViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return openResultList.size
    }

    override fun onBindViewHolder(holder: DropDownOpenResultViewHolder, position: Int) {
        val data = openResultList[position]
        holder.binding.apply {
            // takeLast keeps at most six characters, so 1234567890 shows as 567890, and a shorter
            // number is shown whole.
            period.text = "第${data.qiHao.takeLast(6)}期"
            if (!ThemeHelper.isColorTheme()) {
                period.setTextColor(Color.WHITE)
            }

            // Fill-width types lay all balls out in one grid row with one span per number; other
            // types scroll horizontally.
            val lotteryBallLayoutManager = if (lotteryType.isNeedFillWidth) {
                GridLayoutManager(lotteryBallRecycleView.context, data.numbers.size)
            } else {
                LinearLayoutManager(lotteryBallRecycleView.context, LinearLayoutManager.HORIZONTAL, false)
            }
            lotteryBallRecycleView.layoutManager = lotteryBallLayoutManager
            // Scale 1 lets bindLotteryBallView stretch each ball to its grid cell. Otherwise rows
            // of more than eight numbers shrink to 0.8 and shorter rows to 0.95.
            lotteryBallRecycleView.adapter = LotteryBallAdapter(
                data.numbers,
                LotteryBallInfo(lotteryType = lotteryType, isOfficial = isOfficial, date = data.date),
                if (lotteryType.isNeedFillWidth) 1f else if (data.numbers.size > 8) 0.8f else 0.95f
            )

            val isNeedShowPk10Info = !isOfficial && lotteryType.isPk10
            // Visibility is set on every bind, so a recycled row that showed PK10 info hides it
            // again for other rows.
            pk10InfoRecycleView.isVisible = isNeedShowPk10Info
            if (isNeedShowPk10Info) {
                pk10InfoRecycleView.adapter = Pk10InfoAdapter(data.numbers)
            }

            dividerLine.setBackgroundColor(ThemeHelper.getThemeColor(isFullColor = true))
            dividerLineBottom.setBackgroundColor(ThemeHelper.getThemeColor(isFullColor = true))
        }
    }
}
