/*
 * Keeps the extra recharge-screen widgets in step with the chosen payment channel: a recharge
 * coupon picker, a deposit gift panel and hot tags on online pay rows. refreshRechargeExtraInfo
 * clears the previous coupon and strategy, then starts two requests on the lifecycle's coroutine
 * scope, and their results show or hide each section and fill its text. The gift amount is worked
 * out again from the transfer amount field whenever an amount field changes, but only after a
 * strategy has loaded. fetchOnlinePayHotTag fills a map keyed by pay name that bindOnlineHotTag
 * reads when rows bind, so rows bound before it finishes show no tag.
 */
package com.lansanex.yiboapp.delegate

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.lansanex.yiboapp.R
import com.lansanex.yiboapp.databinding.ViewDepositStrategyLayoutBinding
import com.lansanex.yiboapp.databinding.ViewRechargeCouponsItemBinding
import com.lansanex.yiboapp.entify.DepositStrategy
import com.lansanex.yiboapp.entify.OnlineHotTag
import com.lansanex.yiboapp.entify.RechargeCouponsRecordBean
import com.lansanex.yiboapp.extensions.toUiString
import com.lansanex.yiboapp.fragment.rechargeCoupon.RechargeCouponDialogFragment
import com.lansanex.yiboapp.helper.ThemeHelper
import com.lansanex.yiboapp.network.ApiService
import com.lansanex.yiboapp.network.requestApi
import com.lansanex.yiboapp.network.requestApiWithWrapper
import java.math.BigDecimal
import kotlinx.coroutines.launch

class RechargeDelegate(
    val context: Context,
    lifecycle: Lifecycle,
    private val rootView: View
) {
    /**
     * Coroutines launched here are cancelled when the lifecycle is destroyed, so responses that
     * arrive later do not touch the views.
     */
    private val lifecycleScope = lifecycle.coroutineScope

    // 充值优惠券
    private var rechargeCouponsDialog: RechargeCouponDialogFragment? = null
    /**
     * Set only by the dialog callback and read by attachRechargeCouponId; null means no coupon
     * goes into the submit parameters.
     */
    private var selectedRechargeCoupons: RechargeCouponsRecordBean? = null
    /**
     * Call this whenever the recharge type or pay id changes. Both refreshes reset their state
     * first, so a coupon or strategy from the previous channel is never kept.
     */
    fun refreshRechargeExtraInfo(rechargeType: RechargeType, payId: Int) {
        refreshRechargeCoupons(rechargeType, payId)
        refreshDepositStrategy(rechargeType, payId)
    }

    /**
     * 充值可用优惠券
     */
    private fun refreshRechargeCoupons(rechargeType: RechargeType, payId: Int) {
        selectedRechargeCoupons = null
        rechargeCouponsDialog = null
        val binding = ViewRechargeCouponsItemBinding.bind(rootView.findViewById(R.id.recharge_coupons_layout))
        lifecycleScope.launch {
            // The button label is reset and the name is hidden before the request, so a previous
            // selection does not show while loading.
            binding.rechargeCouponsBtn.text = "选择充值优惠券获取优惠"
            binding.rechargeCouponsName.isVisible = false
            requestApi {
                rechargeCouponsRequest(rechargeType, payId)
            }.ifSuccess {
                val list = it.content.rechargeCouponsRecordUnusedList
                // An empty unused-coupon list hides the whole coupon section.
                binding.root.isVisible = list.isNotEmpty()
                if (binding.root.isVisible) {
                    if (rechargeCouponsDialog == null) {
                        // The callback gets null when the selection is cleared; that restores the
                        // default label and hides the name.
                        rechargeCouponsDialog = RechargeCouponDialogFragment { recordBean ->
                            selectedRechargeCoupons = recordBean
                            binding.rechargeCouponsName.isVisible = recordBean != null
                            binding.rechargeCouponsBtn.text = "选择充值优惠券获取优惠"
                            if (recordBean != null) {
                                binding.rechargeCouponsBtn.text = "更换优惠卷"
                                binding.rechargeCouponsName.text = recordBean.couponsName
                            }
                        }
                    }
                    rechargeCouponsDialog?.let { dialog ->
                        dialog.resetCouponList(list)

                        // The context must be an AppCompatActivity, or this cast throws when the
                        // button is clicked.
                        binding.rechargeCouponsBtn.setOnClickListener { dialog.show((context as AppCompatActivity).supportFragmentManager, null) }
                    }
                }
            }.ifError {
                binding.root.isVisible = false
            }
        }
    }

    /**
     * The id is added under "rechargeCouponsRecordId" only when params is non-null and a coupon is
     * selected; otherwise params is left unchanged.
     */
    fun attachRechargeCouponId(params: HashMap<String, Any>?) {
        if (params != null && selectedRechargeCoupons != null) params["rechargeCouponsRecordId"] = selectedRechargeCoupons!!.id
    }

    /**
     * 刷新充值赠送信息
     */
    private var depositStrategy: DepositStrategy? = null
    private fun refreshDepositStrategy(rechargeType: RechargeType, payId: Int) {
        depositStrategy = null
        val binding = ViewDepositStrategyLayoutBinding.bind(rootView.findViewById(R.id.deposit_strategy_layout))

        // The USDT field may be missing from the layout, hence the safe call. Edits in either
        // field trigger a recalculation, but the amount is always read from edtTransferAmount.
        listOf(
                rootView.findViewById<EditText>(R.id.edtTransferAmount),
                rootView.findViewById(R.id.edtUSDTAmount)
        ).forEach {
            it?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Until a strategy has loaded, edits do nothing.
                override fun afterTextChanged(s: Editable?) {
                    if (depositStrategy != null) {
                        if (s != null) {
                            calculateDepositStrategyMoney()
                        }
                    }
                }
            })
        }

        lifecycleScope.launch {
            requestApiWithWrapper {
                depositStrategyRequest(rechargeType, payId)
            }.ifSuccess { wrapper ->
                val arr = wrapper.content.filter { it.valueType == 1 }
                // The section shows only when a matching entry exists and the wrapper reports
                // success.
                binding.root.isVisible = arr.isNotEmpty() && wrapper.success
                if (arr.isNotEmpty()) {
                    depositStrategy = arr.first()
                    depositStrategy?.let {
                        // Calculating right away shows the gift for an amount that was typed
                        // before the strategy arrived.
                        calculateDepositStrategyMoney()
                        //优惠买卷颜色
                        ThemeHelper.tintThemeColor(binding.depositStrategyLayout.background)
                        ThemeHelper.tintThemeColor(binding.imgDepositStrategy)

                        // Lines for the minimum deposit and the two upper limits appear only when
                        // those values are above 0. giftType 1 labels the gift in 元, and any other
                        // type labels it as a percent; for example giftType 2 with giftValue 10
                        // reads "存款赠送 10%".
                        binding.depositStrategyDesc.text = StringBuilder().apply {
                            if (it.minMoney > 0) {
                                append("・存款满 ${it.minMoney.toUiString()} 元\n")
                            }
                            append("・存款赠送 ${it.giftValue.toUiString()}${if (it.giftType == 1) " 元" else "%"}")
                            if (it.upperLimit > 0) {
                                append("\n・单次最高优惠金额 ${it.upperLimit.toUiString()} 元")
                            }
                            if (it.dayUpperLimit > 0) {
                                append("\n・单日最高优惠金额 ${it.dayUpperLimit.toUiString()} 元")
                            }
                        }
                        ThemeHelper.tintThemeColor(binding.depositStrategyDesc)
                        ThemeHelper.tintThemeColor(binding.depositStrategyMoneyTitle)
                        ThemeHelper.tintThemeColor(binding.depositStrategyMoney)
                    }
                }
            }.ifError {
                binding.root.isVisible = false
            }
        }
    }

    /**
     * Writes the gift for the current transfer amount. Empty text shows ¥0. giftType 1 shows the
     * fixed giftValue whatever the amount, with no upperLimit cap. Any type other than 1 or 2
     * leaves the text empty.
     */
    private fun calculateDepositStrategyMoney() {
        val binding = ViewDepositStrategyLayoutBinding.bind(rootView.findViewById(R.id.deposit_strategy_layout))
        val enterMoneyStr = rootView.findViewById<EditText>(R.id.edtTransferAmount).text.toString()
        depositStrategy?.let {
            if (enterMoneyStr.isEmpty()) binding.depositStrategyMoney.text = "¥0"
            if (enterMoneyStr.isNotEmpty()) {
                try {
                    val enterMoney = BigDecimal(enterMoneyStr)
                    // Below minMoney no gift is earned, so the amount shows ¥0.
                    if (enterMoney >= BigDecimal(it.minMoney)) {
                        binding.depositStrategyMoney.text = when (it.giftType) {
                            1 -> "¥${it.giftValue.toUiString()}"
                            // Percent gift, for example an entry of 500 with giftValue 10 gives
                            // 500 × 10 / 100 = ¥50, at most upperLimit when one is set.
                            2 -> "¥${enterMoney.multiply(BigDecimal(it.giftValue)).divide(BigDecimal(100))
                                .let { gift -> if (it.upperLimit > 0) gift.min(BigDecimal(it.upperLimit)) else gift }.toUiString()}"
                            else -> ""
                        }
                    } else {
                        binding.depositStrategyMoney.text = "¥0"
                    }
                } catch (_: Exception) {
                    binding.depositStrategyMoney.text = "¥0"
                }
            }
        }
    }

    /**
     * Replaced as a whole on each successful fetch; a failed fetch keeps the previous map.
     */
    private var onlinePayHotTagMap: Map<String, OnlineHotTag> = emptyMap()

    fun fetchOnlinePayHotTag() = lifecycleScope.launch {
        requestApi { onlinePayHotTagRequest() }.ifSuccess {
            onlinePayHotTagMap = it.content
        }
    }

    /**
     * The row layout must contain a hot_tag TextView. The tag shows only when payName is exactly a
     * key of the fetched map.
     */
    fun bindOnlineHotTag(viewHolder: RecyclerView.ViewHolder, payName: String) {
        val view = viewHolder.itemView.findViewById<TextView>(R.id.hot_tag)
        view.isVisible = onlinePayHotTagMap.containsKey(payName)
        if (view.isVisible) {
            val hotTag = onlinePayHotTagMap[payName]
            hotTag?.let {
                view.text = it.title
                // A colorCode that Color.parseColor rejects falls back to a black tint instead of
                // throwing.
                view.background.setTint(try {
                    Color.parseColor(it.colorCode)
                } catch (_: Exception) {
                    Color.BLACK
                })
            }
        }
    }

    /**
     * Passes the enum's type value, not the enum itself, to the API.
     */
    private suspend fun ApiService.rechargeCouponsRequest(rechargeType: RechargeType, payId: Int) =
        getRechargeCouponsUnusedList(rechargeType.type, payId)

    private suspend fun ApiService.depositStrategyRequest(rechargeType: RechargeType, payId: Int) =
        getDepositStrategyList(rechargeType.type, payId)

    private suspend fun ApiService.onlinePayHotTagRequest() = getOnlineHotTag()
}
