/*
 * Builds a single-choice list dialog from coupons set before it is shown, and reports the pick
 * through the constructor callback.
 */
package com.lansanex.yiboapp.fragment.rechargeCoupon

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lansanex.yiboapp.entify.RechargeCouponsRecordBean

/**
 * Lists the unused coupons; picking one hands it to onPick, and the last row hands null to clear
 * the choice.
 */
class RechargeCouponDialogFragment(
    private val onPick: (RechargeCouponsRecordBean?) -> Unit
) : DialogFragment() {
    private var couponList: List<RechargeCouponsRecordBean> = emptyList()

    /**
     * Read only when the dialog is created, so call this before show().
     */
    fun resetCouponList(list: List<RechargeCouponsRecordBean>) {
        couponList = list
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The extra row is at index couponList.size. With two coupons, rows 0 and 1 pick them, and
        // row 2 makes getOrNull return null.
        val names = couponList.map { it.couponsName } + "不使用优惠卷"
        return AlertDialog.Builder(requireContext())
            .setTitle("选择充值优惠券")
            .setItems(names.toTypedArray()) { _, which -> onPick(couponList.getOrNull(which)) }
            .create()
    }
}
