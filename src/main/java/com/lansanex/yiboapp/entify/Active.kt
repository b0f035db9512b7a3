/*
 * Gson shapes of the promotion answers; ActivePagerFragment shows name and title.
 */
package com.lansanex.yiboapp.entify

class ActiveResult(
    val title: String = "",
)

class ActiveTypeInfo(
    val name: String = "",
    val sort: Int = 0,
)

class AboutUsBean

class HelpCenterResponse

class OfficialLotteryInfo
