/*
 * Carries one lottery's code and official flag, and loads its recent draws with a suspending
 * requestApi call, so fetchOpenResults must run inside a coroutine; the content is copied out only
 * from within ifSuccess.
 */
package com.lansanex.yiboapp.ui.bet

import com.lansanex.yiboapp.entify.BcLotteryData
import com.lansanex.yiboapp.network.requestApi

/**
 * The lottery being bet on: its code, whether it is official, and its recent draws.
 */
class BetPresenter(val cpTypeCode: String, private val official: Boolean) {

    fun isOfficial() = official

    /** The recent draws, newest first; null when the request fails. */
    suspend fun fetchOpenResults(): List<BcLotteryData>? {
        var openResults: List<BcLotteryData>? = null
        requestApi { getOpenResults(cpTypeCode) }.ifSuccess { openResults = it.content }
        return openResults
    }
}
