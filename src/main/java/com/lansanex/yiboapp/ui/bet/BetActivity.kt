/*
 * Opens one lottery's bet page. It picks the full or simple layout from the intent, loads the
 * draws through BetPresenter, and lets BetActivityDelegate fill the last-draw views. After that it
 * makes the last-draw row open a drop-down list of the draws.
 */
package com.lansanex.yiboapp.ui.bet

import android.os.Bundle
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lansanex.yiboapp.adapter.DropDownOpenResultAdapter
import com.lansanex.yiboapp.databinding.ActivityBetBinding
import com.lansanex.yiboapp.databinding.ActivityBetSimpleBinding
import com.lansanex.yiboapp.delegate.BetActivityDelegate
import com.lansanex.yiboapp.enums.LotteryType
import kotlinx.coroutines.launch

/**
 * The bet page of one lottery: its latest draw, and a tap on it drops down the recent draws.
 */
class BetActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras give "" and false.
        val presenter = BetPresenter(
            intent.getStringExtra(EXTRA_LOTTERY_CODE) ?: "",
            intent.getBooleanExtra(EXTRA_IS_OFFICIAL, false)
        )
        // The simple layout is all last-draw row, so its whole root is the tap target; the full
        // layout uses only the header's root. binding stays whichever class was inflated.
        val (binding, root, lastResultRow) = if (intent.getBooleanExtra(EXTRA_IS_SIMPLE, false)) {
            ActivityBetSimpleBinding.inflate(layoutInflater).let { Triple(it, it.root, it.root) }
        } else {
            ActivityBetBinding.inflate(layoutInflater).let { Triple(it, it.root, it.betHeader.root) }
        }
        setContentView(root)

        // Runs on lifecycleScope, so it stops when the Activity is destroyed.
        lifecycleScope.launch {
            val openResults = presenter.fetchOpenResults()
            BetActivityDelegate.upViewByLastResult(this@BetActivity, binding, presenter, openResults)
            // Set only after the results arrive, so taps before that do nothing.
            lastResultRow.setOnClickListener {
                val list = RecyclerView(this@BetActivity).apply {
                    layoutManager = LinearLayoutManager(context)
                    // A null result list shows an empty drop-down, and getByLotType shows an
                    // unknown cpTypeCode as SSC.
                    adapter = DropDownOpenResultAdapter(
                        openResults ?: emptyList(), LotteryType.getByLotType(presenter.cpTypeCode), presenter.isOfficial()
                    )
                }
                // Focusable, so the popup takes focus and the back key closes it.
                PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                    .showAsDropDown(lastResultRow)
            }
        }
    }

    companion object {
        /**
         * Intent keys that callers must use when starting this Activity.
         */
        const val EXTRA_LOTTERY_CODE = "lotteryCode"
        const val EXTRA_IS_OFFICIAL = "isOfficial"
        const val EXTRA_IS_SIMPLE = "isSimple"
    }
}
