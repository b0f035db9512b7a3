/*
 * Code sends type, not the ordinal: USDT's ordinal is 3, but its server number is 4.
 */
package com.lansanex.yiboapp.delegate

/**
 * The kinds of deposit, by the number the server knows them as: the payType of the coupon calls
 * and the depositType of the gift strategy.
 */
enum class RechargeType(val type: Int) {
    ONLINE(1),
    FAST(2),
    BANK(3),
    USDT(4),
}
