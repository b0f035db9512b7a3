/*
 * Fills the last-draw area of the betting screen and accepts either bet binding, taking the same
 * views from each. upViewByLastResult splits the newest draw's comma-separated numbers and
 * switches between the result list and the empty placeholder. updateLastOpenResult runs only when
 * there are numbers. It adds entries to the list by lottery type, then creates the ball adapter
 * once or passes later lists to the existing adapter.
 */
package com.lansanex.yiboapp.delegate

import android.content.Context
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lansanex.yiboapp.adapter.OpenResultLotteryBallAdapter
import com.lansanex.yiboapp.adapter.Pk10InfoAdapter
import com.lansanex.yiboapp.data.UsualMethod
import com.lansanex.yiboapp.databinding.ActivityBetBinding
import com.lansanex.yiboapp.databinding.ActivityBetSimpleBinding
import com.lansanex.yiboapp.entify.BcLotteryData
import com.lansanex.yiboapp.enums.LotteryType
import com.lansanex.yiboapp.extensions.dp
import com.lansanex.yiboapp.extensions.isOn
import com.lansanex.yiboapp.ui.bet.BetPresenter

class BetActivityDelegate {

    companion object {

        /**
         * 根据最后开奖结果显示(更新)视图
         */
        @JvmStatic
        fun upViewByLastResult(
            context: Context, binding: Any,
            presenter: BetPresenter, lotteryData: List<BcLotteryData>?,
        ) {
            // Any other binding type makes the call return without doing anything.
            val (lastOpenResultRecycleView, emptyOpenNumer) = when (binding) {
                is ActivityBetSimpleBinding -> {
                    binding.lastOpenResultRecycleView to binding.emptyOpenNumer
                }

                is ActivityBetBinding -> {
                    binding.betHeader.let {
                        it.lastOpenResultRecycleView to it.emptyOpenNumer
                    }
                }

                else -> return
            }
            // A null or empty list falls back to a default BcLotteryData, so the code below always
            // works on a single entry.
            val lastData = lotteryData?.firstOrNull() ?: BcLotteryData()
            val openNumberList = lastData.haoMa?.split(",") ?: emptyList()
            val hasOpenNumber = openNumberList.isNotEmpty()
            lastOpenResultRecycleView.isVisible = hasOpenNumber
            emptyOpenNumer.isVisible = !lastOpenResultRecycleView.isVisible
            if (hasOpenNumber) {
                updateLastOpenResult(
                    context, binding, presenter, openNumberList.toMutableList(),
                    lastData.date
                )
            }
        }

        /**
         * 显示最后一期开奖结果: 1.PK10多个View组成 2.时时彩, 快三等球形控件组成
         */
        private fun updateLastOpenResult(
            context: Context, binding: Any,
            presenter: BetPresenter, openNumberList: MutableList<String>,
            date: Long
        ) {
            val (lastOpenResultRecycleView, pk10InfoRecycleView, qihao) = when (binding) {
                is ActivityBetSimpleBinding -> {
                    Triple(
                        binding.lastOpenResultRecycleView,
                        binding.pk10InfoRecycleView,
                        binding.qihao
                    )
                }

                is ActivityBetBinding -> {
                    binding.betHeader.let {
                        Triple(
                            it.lastOpenResultRecycleView,
                            it.pk10InfoRecycleView,
                            it.lastQihao
                        )
                    }
                }

                else -> return
            }
            val lotteryType = LotteryType.getByLotType(presenter.cpTypeCode)
            if (openNumberList.isEmpty()) return
            // 是否显示为pk10类型
            // 公司开奖结果一律按照球号形式进行显示，竞速PK10按照开奖信息多元素控件进行显示。
            val isPk10Mode = !presenter.isOfficial() && lotteryType.isPk10()
            pk10InfoRecycleView.isVisible = isPk10Mode
            if (isPk10Mode) {
                // Execution does not stop here, so the ball list below is also set up with the
                // same numbers.
                pk10InfoRecycleView.adapter = Pk10InfoAdapter(openNumberList)
            } else if (lotteryType.isK3()) {
                val sanZhiXiaoDan = isOn(
                    UsualMethod.getConfigFromJson(context).k3_baozi_daXiaoDanShuang
                )

                // At least three integer entries are needed. For example, 2,3,6 gives a sum of 11,
                // and the list becomes 2,3,6,11 followed by the big and odd labels.
                val num1 = openNumberList[0].toInt()
                val num2 = openNumberList[1].toInt()
                val num3 = openNumberList[2].toInt()
                val sum = num1 + num2 + num3
                openNumberList.add("" + sum)
                // When the config flag is off, a triple such as 4,4,4 gets the sum 12 and two
                // identical markers instead of the size and parity labels.
                if (!sanZhiXiaoDan && num1 == num2 && num1 == num3) {// 不显示三只小单
                    openNumberList.add("豹");
                    openNumberList.add("豹");
                } else {
                    // Sums above 10 count as big, so 10 is small and 11 is big.
                    openNumberList.add(if (sum > 10) "大" else "小")
                    openNumberList.add(if (sum % 2 == 0) "双" else "单")
                }
            }
            var lotteryBallWidth = 32.dp
            // 显示成球
            val adapter = lastOpenResultRecycleView.adapter
            if (lotteryType.isLhc()) {
                // The "+" goes in before the last number, so 7 numbers become 8 entries with "+"
                // at index 6.
                openNumberList.add(openNumberList.size - 1, "+")
                // The ball width comes from the issue-number view's width. With 8 entries and a
                // 400 px view, widthInterval is 50 and the width is 50 + 25/8 = 53 in integer
                // maths. Other types keep 32 dp.
                val widthInterval = qihao.width / openNumberList.size
                lotteryBallWidth = widthInterval + (widthInterval / 2) / openNumberList.size
            }
            // The adapter is built only on the first call. Later calls pass only the new list, so
            // the layout manager, span count, ball width and date set here are not applied again.
            if (adapter == null) {
                if (lotteryType.isNeedFillWidth()) {
                    // One grid column per entry makes the balls share the full width.
                    lastOpenResultRecycleView.layoutManager =
                        GridLayoutManager(context, openNumberList.size)
                    lastOpenResultRecycleView.layoutParams?.width =
                        ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    lastOpenResultRecycleView.layoutManager =
                        LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    lastOpenResultRecycleView.layoutParams?.width =
                        ViewGroup.LayoutParams.WRAP_CONTENT
                }
                lastOpenResultRecycleView.adapter = OpenResultLotteryBallAdapter(
                    openNumberList, lotteryType, presenter.isOfficial(), date, lotteryBallWidth
                )
            } else if (adapter is OpenResultLotteryBallAdapter) {
                adapter.updateOpenNumberLotteryBall(openNumberList)
            }
        }
    }

}
