/*
 * Gson shapes of the deposit answers: gift rules, hot tags and coupons. A field the JSON omits
 * keeps its zero or empty default.
 */
package com.lansanex.yiboapp.entify

/**
 * A gift rule of a pay method: giftType 1 gives giftValue yuan, 2 gives giftValue percent.
 */
class DepositStrategy(
    val valueType: Int = 0,
    val minMoney: Double = 0.0,
    val giftType: Int = 0,
    val giftValue: Double = 0.0,
    val upperLimit: Double = 0.0,
    val dayUpperLimit: Double = 0.0,
)

class OnlineHotTag(
    val title: String = "",
    val colorCode: String = "",
)

/**
 * RechargeCouponDialogFragment lists it by couponsName and hands the whole object back when
 * picked.
 */
class RechargeCouponsRecordBean(
    val id: Long = 0,
    val couponsName: String = "",
)

class RechargeCouponsRecordUnusedList(
    val rechargeCouponsRecordUnusedList: List<RechargeCouponsRecordBean> = emptyList(),
)

class RechargeCouponsRecordList

class RechargeCouponsUnused
